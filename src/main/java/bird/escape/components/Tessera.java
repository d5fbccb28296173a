/*
 * Base class whose single field holds the actor a tile subclass builds for display.
 */
package bird.escape.components;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Tessera {
	
	/**
	 * Rappresentazione della tile
	 */
	public Actor rappresentazione;
	
	
	public Tessera() {
	}
	
	

}
