/*
 * Builds an operation tile: an egg image over the background, with a white label of the operator
 * and value. The fade flag chooses between the egg and the fixed egg image.
 */
package bird.escape.components;

import bird.escape.MainApp;
import bird.escape.common.FontManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Operazione extends Tessera {

	public int valoreOperazione;
	public String tipoOperazione;
	public boolean fade = false;
	/**
	 * Created at field initialisation, so it already exists when the constructor adds the
	 * background, egg and label.
	 */
	Group g = new Group();

	
	Label l;
	
	public Operazione(String tipo, int valore,boolean f) {
		
		
		Image sfondo = new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		
		Image i;
		if(f)
			i = new Image(MainApp.istanza.assets.get("data/uovo.png",Texture.class));
		else
			i = new Image(MainApp.istanza.assets.get("data/uovoFisso.png",Texture.class));
		
		g.addActor(i);
		
	
		
		valoreOperazione = valore;
		tipoOperazione = tipo;
		fade = f;
		
		String s = tipo;
		
		// Only the displayed text changes: tipoOperazione keeps "*", but tipo "*" with valore 3
		// shows "x3".
		if(s.equals("*")) {
			s = "x";
		}
		
		l = new Label(s + valoreOperazione, new Label.LabelStyle(FontManager.getInstance().getU(),Color.WHITE));
		
		
		// Values below 10 sit at x=0, while two or more digits shift to x=-6. The y offset is 2 in
		// both cases.
		if(valoreOperazione<10) {
			l.setPosition(0, 2);
		} else {
			l.setPosition(-6, 2);
		}
		
		g.addActor(l);
		
		rappresentazione = g;
		
	}
	

}
