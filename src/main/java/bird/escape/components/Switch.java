/*
 * Builds a key tile over the background, tinted from Costanti.colori. The scompare flag chooses
 * between the key image and the fixed key image.
 */
package bird.escape.components;

import bird.escape.MainApp;
import bird.escape.common.Costanti;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Switch extends Tessera {

	
	Label l;
	public int colore = 0;
	public boolean scompare = true;
	Group g;
	
	/**
	 * col is used directly as an index into Costanti.colori, so it must be a valid index there.
	 */
	public Switch(int col, boolean s) {
		
		colore = col;
		scompare = s;
		
		g = new Group();
		
		Image sfondo = new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		
		Image i;
		if(scompare)
			i = new Image(MainApp.istanza.assets.get("data/key.png",Texture.class));
		else
			i = new Image(MainApp.istanza.assets.get("data/keyFisso.png",Texture.class));
		
		i.setColor(Costanti.colori[col]);		
		g.addActor(i);
		

		rappresentazione = g;
		
	}
	
	
	
	
}
