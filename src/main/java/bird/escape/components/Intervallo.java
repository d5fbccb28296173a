/*
 * Builds an interval tile that stores a minimum and a maximum and shows them as two lines of white
 * text over its image.
 */
package bird.escape.components;

import bird.escape.MainApp;
import bird.escape.common.FontManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Intervallo extends Tessera {

	public int min;
	public int max;
	

	public Intervallo(int minimo, int massimo) {

		min = minimo;
		max = massimo;

		Group g = new Group();
		
		Image sfondo = new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		
		Image i = new Image(MainApp.istanza.assets.get("data/intervallo2.png", Texture.class));
		
		g.addActor(i);

		// For min 2 and max 9 the label reads ">2" on the first line and "<9" on the second.
		Label l = new Label(">" + min + "\n<" + max, new Label.LabelStyle(FontManager.getInstance().getFont(), Color.WHITE));
		l.setPosition(+4, 0);
		g.addActor(l);
		
		rappresentazione = g;

	}

	
}
