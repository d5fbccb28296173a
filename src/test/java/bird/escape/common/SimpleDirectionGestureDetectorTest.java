/*
 * Swaps the game's input processor for a detector that appends each direction to a string, sends
 * four swipes, and puts the original processor back even when a swipe fails.
 */
package bird.escape.common;

import static org.junit.Assert.assertEquals;

import bird.escape.Gioco;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

import org.junit.Test;

public class SimpleDirectionGestureDetectorTest {

	String direzioni = "";

	@Test
	public void unoScorrimentoVaNellaDirezioneDelSuoAsseMaggiore() throws Exception {
		Gioco.avvia();
		InputProcessor gioco = Gioco.esegui(() -> Gdx.input.getInputProcessor());
		Gioco.esegui(() -> {
			Gdx.input.setInputProcessor(new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListener() {
				public void onUp() {
					direzioni += "su ";
				}

				public void onDown() {
					direzioni += "giu ";
				}

				public void onLeft() {
					direzioni += "sinistra ";
				}

				public void onRight() {
					direzioni += "destra ";
				}
			}));
			return null;
		});
		try {
			// screen y grows downward
			Gioco.scorri(120, -60);
			Gioco.scorri(-120, 60);
			Gioco.scorri(60, 120);
			Gioco.scorri(-60, -120);
		} finally {
			// Restoring the processor lets later tests, which share the application, drive the
			// real screens again.
			Gioco.esegui(() -> {
				Gdx.input.setInputProcessor(gioco);
				return null;
			});
		}
		assertEquals("destra sinistra giu su ", direzioni);
	}

}
