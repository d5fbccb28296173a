/*
 * Builds a gate tile: a gate image over the background, topped by a yellow label that joins the
 * operation type and value.
 */
package bird.escape.components;

import bird.escape.MainApp;
import bird.escape.common.FontManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Gate extends Tessera {
	
	public String tipoOperazione = "";
	public int valoreOperazione;


	
	public Gate(String tipo, int valore) {
		
		Group g = new Group();
		valoreOperazione = valore;
		tipoOperazione = tipo;

		Image sfondo = new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		

		Image i = new Image(MainApp.istanza.assets.get("data/gate.png", Texture.class));
		
		String stringaTipo;
		// "@" is shown as "<>" and any other type is printed as given, so tipo "+" with valore 5
		// reads "+5".
		if(tipoOperazione.equals("@")) {
			stringaTipo = "<>";
		} else {
			 stringaTipo = tipoOperazione;
		}
		
		
		g.addActor(i);

		Label l = new Label(stringaTipo +valoreOperazione, new Label.LabelStyle(FontManager.getInstance().getU(),Color.YELLOW));
		g.addActor(l);

		// Values below 10, negatives included, sit at x=4. Two or more digits shift to x=-6 to
		// leave room for the wider text.
		if(valoreOperazione<10) {
			l.setPosition(+4, 1);
		} else {
			l.setPosition(-6, 1);
		}

		
		
		rappresentazione = g;
		
		
		
	}


	
	
}
