/*
 * Builds a wall tile whose actor is a single image chosen by type.
 */
package bird.escape.components;

import bird.escape.MainApp;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Muro extends Tessera {

	int tipo = 1; //pieno, vuoto
	
	public Muro(int t) {
		
		tipo = t;
		
		// Type 1 uses the full wall image and 2 the empty one. Any other value leaves
		// rappresentazione null.
		switch(tipo) {
		
		case 1:
			rappresentazione = new Image(MainApp.istanza.assets.get("data/muroPieno1.png", Texture.class));
			break;
		case 2:
			rappresentazione = new Image(MainApp.istanza.assets.get("data/muroVuoto.png", Texture.class));
			break;
			
		}
		
		
	}

	
	
	
	
}
