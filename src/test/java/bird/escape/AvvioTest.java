/*
 * Starts the shared application and checks on the render thread that loading reached full progress
 * and that a texture, a font and a sound from its queue are loaded.
 */
package bird.escape;

import static bird.escape.Gioco.esegui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import org.junit.Test;

public class AvvioTest {

	@Test
	public void laCaricaFinisceEApreIlMenu() throws Exception {
		// avvia() returns once the loading screen has handed over to the menu
		Gioco.avvia();
		// The delta of 0 asks for progress of exactly one, with nothing left in the queue.
		assertEquals(1f, esegui(() -> MainApp.istanza.assets.getProgress()), 0);
		assertTrue(esegui(() -> MainApp.istanza.assets.isLoaded("data/selezione.jpg", Texture.class)
				&& MainApp.istanza.assets.isLoaded("data/font/big.fnt", BitmapFont.class)
				&& MainApp.istanza.assets.isLoaded("data/suoni/successo.ogg", Sound.class)));
	}

}
