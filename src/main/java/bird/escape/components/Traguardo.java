/*
 * Builds a finish tile: the background and the finish image stacked in a group.
 */
package bird.escape.components;

import bird.escape.MainApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Traguardo extends Tessera {

	
	/**
	 * Public reference to the finish image on top of the background, reachable apart from the
	 * group.
	 */
	public Image tessera;
	public Traguardo() {
		
		Group g = new Group();
		
		Image i = new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(i);
		
		tessera = new Image(MainApp.istanza.assets.get("data/traguardo.png",Texture.class));
		g.addActor(tessera);
		

		rappresentazione = g;
		
	}

	
	
}
