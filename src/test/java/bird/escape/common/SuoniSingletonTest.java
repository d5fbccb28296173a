/*
 * Runs on the render thread with an empty asset manager and the counting input, so any sound that
 * is played throws and each vibration is counted.
 */
package bird.escape.common;

import static bird.escape.Gioco.esegui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import bird.escape.Gioco;
import bird.escape.MainApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Test;

public class SuoniSingletonTest {

	@Test
	public void suonoEVibrazioneSeguonoLeImpostazioni() throws Exception {
		Gioco.avvia();
		esegui(() -> {
			// with no sound loaded, a sound that is played fails, and one that is not does not
			AssetManager vere = MainApp.istanza.assets;
			Input vero = Gdx.input;
			MainApp.istanza.assets = new AssetManager();
			Gdx.input = Gioco.inputDiProva();
			try {
				Common.setSound(false);
				Common.setVibrazione(false);
				SuoniSingleton.getInstance().playClick1();
				SuoniSingleton.getInstance().playBoing();
				// With both settings off, boing neither plays nor vibrates, and click1 never
				// reached the empty manager.
				assertEquals(0, Gioco.vibrazioni);
				Common.setVibrazione(true);
				SuoniSingleton.getInstance().playOhOh();
				SuoniSingleton.getInstance().playOk();
				// Only ohoh vibrates and ok never does, so the count rises by exactly one.
				assertEquals(1, Gioco.vibrazioni);
				Common.setSound(true);
				try {
					SuoniSingleton.getInstance().playClick1();
					fail("a sound was not played with the sound on");
				} catch (GdxRuntimeException e) {
				}
			} finally {
				// Restoring the manager, the input, the counter and the sound setting keeps the
				// shared application usable by later tests.
				MainApp.istanza.assets = vere;
				Gdx.input = vero;
				Gioco.vibrazioni = 0;
				Common.setSound(true);
			}
			return null;
		});
	}

}
