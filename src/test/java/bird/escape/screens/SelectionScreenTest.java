/*
 * Tests that the level selection screen builds each level button from the saved star counts and
 * that its horizontal scroll settles on a whole page. The apri helper resets the game, replaces
 * the saved progress and shows the screen through esegui. The conta helper walks an actor tree and
 * counts the images drawn with a given texture.
 */
package bird.escape.screens;

import static bird.escape.Gioco.esegui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import bird.escape.Gioco;
import bird.escape.MainApp;
import bird.escape.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SelectionScreenTest {

	SelectionScreen selezione = SelectionScreen.getInstance();

	/** Saves the stars given as the progress, then shows the selection and hands back its stage. */
	static Stage apri(Integer... stelle) throws Exception {
		Gioco.avvia();
		// The list is cleared first so that progress left by an earlier test cannot add levels to
		// this one.
		Common.getLivelliCompletati().getNumeroStelle().clear();
		Common.getLivelliCompletati().getNumeroStelle().addAll(Arrays.asList(stelle));
		return esegui(() -> {
			MainApp.istanza.setScreen(SelectionScreen.getInstance());
			// The stage is taken as the first processor of the multiplexer, so the cast fails if
			// the screen registers its input otherwise.
			return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(0);
		});
	}

	/** How many images of the texture the actor holds. */
	static int conta(Actor a, String texture) {
		int n = 0;
		// Textures are compared by identity with the one the asset manager loaded, so a copy of
		// the same file would not count.
		if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable)
			n += ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == MainApp.istanza.assets.get(texture, Texture.class) ? 1 : 0;
		if (a instanceof Group)
			for (Actor figlio : ((Group) a).getChildren())
				n += conta(figlio, texture);
		return n;
	}

	@Test
	public void livelliApertiEStelleVengonoDaiProgressi() throws Exception {
		Stage stage = apri(3, 1);
		// Columns are square, full star, empty star and lock; with stars 3 and 1, level 3 is open
		// with three empty stars and level 4 shows only the lock.
		int[][] attesi = { { 1, 3, 0, 0 }, { 1, 1, 2, 0 }, { 1, 0, 3, 0 }, { 0, 0, 0, 1 } };
		for (int livello = 1; livello <= 4; livello++) {
			Actor bottone = stage.getRoot().findActor("" + livello);
			assertEquals("level " + livello, Arrays.toString(attesi[livello - 1]), Arrays.toString(new int[] { conta(bottone, "data/quadrato.png"),
					conta(bottone, "data/stellaPiena.png"), conta(bottone, "data/stellaVuota.png"), conta(bottone, "data/lucchetto.png") }));
		}
		esegui(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK));
		assertSame(MenuScreen.getInstance(), esegui(() -> MainApp.istanza.getScreen()));
	}

	@Test
	public void saltaAllUltimaPaginaESiFermaSullaPiuVicina() throws Exception {
		// Twenty levels make two pages; the pause and frames let the scroll finish arriving at the
		// last page.
		apri(Collections.nCopies(20, 2).toArray(new Integer[0]));
		assertEquals(2, selezione.numPagine);
		Thread.sleep(800);
		Gioco.attendiFotogrammi(2);
		float ultima = selezione.scroll.getMaxX();
		assertEquals(ultima, selezione.scroll.getScrollX(), 0);
		// a slow drag of less than half a page goes back, one of more goes on to the next page
		Gioco.scorri(200, 0, true);
		Gioco.attendiFotogrammi(2);
		assertEquals(ultima, selezione.scroll.getScrollX(), 0);
		Gioco.scorri(600, 0, true);
		Gioco.attendiFotogrammi(2);
		// The 600-pixel drag ends on the first page, at scroll offset zero.
		assertEquals(0, selezione.scroll.getScrollX(), 0);
	}

}
