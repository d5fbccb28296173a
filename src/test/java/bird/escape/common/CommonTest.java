/*
 * Checks that saved stars survive a round trip through the preferences and that both settings
 * default to on.
 */
package bird.escape.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bird.escape.Gioco;

import com.badlogic.gdx.Gdx;

import java.util.Arrays;

import org.junit.Test;

public class CommonTest {

	@Test
	public void iProgressiSalvatiSiRileggono() throws Exception {
		Gioco.avvia();
		Gdx.app.getPreferences("bird.escape").clear();
		// Dropping the cache makes the next call reread the cleared preferences instead of
		// returning the list already in memory.
		Common.livelliCompletati = null;
		assertTrue(Common.getLivelliCompletati().getNumeroStelle().isEmpty());
		// the settings are on until the player turns them off
		assertTrue(Common.getSoundOn() && Common.getVibrazioneOn());
		Common.getLivelliCompletati().getNumeroStelle().addAll(Arrays.asList(3, 1, 2));
		Common.setLivelliCompletati();
		Common.livelliCompletati = null;
		assertEquals(Arrays.asList(3, 1, 2), Common.getLivelliCompletati().getNumeroStelle());
		// Clearing and saving leaves empty progress for the tests that run after.
		Common.getLivelliCompletati().getNumeroStelle().clear();
		Common.setLivelliCompletati();
	}

}
