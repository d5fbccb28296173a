/*
 * Builds a coloured block tile that is either closed or open. The constructor stacks the
 * background and the matching image into a group held as the tile's actor, and inverti later flips
 * the state of blocks of a given colour and swaps that image.
 */
package bird.escape.components;

import bird.escape.MainApp;
import bird.escape.common.Costanti;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Blocco extends Tessera {


	/**
	 * Index into Costanti.colori for the tint, and also the value inverti compares against.
	 */
	public int colore = 0;
	/**
	 * True shows the closed image, false the open one.
	 */
	public boolean stato = true;
		
	Image bloccoImage;
	Group g;

	
	public Blocco(int c, boolean s) {
		colore = c;
		stato = s;
		disegna();
	}
	

	/**
	 * Does nothing unless c equals colore. Only the drawable is replaced, so the same Image keeps
	 * its tint and its place above the background.
	 */
	public void inverti(int c) {
		
		if(colore==c) {
		
			stato = !stato;
			
			if(stato) {
				bloccoImage.setDrawable(new TextureRegionDrawable(new TextureRegion(MainApp.istanza.assets.get("data/chiuso1.png", Texture.class))));			
			} else {
				bloccoImage.setDrawable(new TextureRegionDrawable(new TextureRegion(MainApp.istanza.assets.get("data/aperto1.png", Texture.class))));
			}
		}
		
		
		
	}
	
	
	private void disegna() {
		
		g = new Group();
		
		Image sfondo = new Image(MainApp.istanza.assets.get("data/sfondo2.png", Texture.class));
		g.addActor(sfondo);
		
		if(stato)
			disegnaZero();
		else
			disegnaUno();
		
		
		
	}
	
	
	private void disegnaZero() {

		bloccoImage = new Image(MainApp.istanza.assets.get("data/chiuso1.png",Texture.class));
		bloccoImage.setColor(Costanti.colori[colore]);
		
		g.addActor(bloccoImage);
		
		rappresentazione = g;
		
	}
	
	
	private void disegnaUno() {
		
		bloccoImage = new Image(MainApp.istanza.assets.get("data/aperto1.png",Texture.class));
		bloccoImage.setColor(Costanti.colori[colore]);

		g.addActor(bloccoImage);
		
		rappresentazione = g;
		
	}
	
	
}
