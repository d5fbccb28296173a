/*
 * Builds an empty tile whose actor is only the background image that the other tiles place beneath
 * their content.
 */
package bird.escape.components;

import bird.escape.MainApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Vuoto extends Tessera {

	public Vuoto() {
		
		
		rappresentazione =  new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		
			
	}
	
	
}
