package bird.escape.screens;

import static bird.escape.Gioco.clicca;
import static bird.escape.Gioco.esegui;
import static bird.escape.Gioco.scorri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bird.escape.Gioco;
import bird.escape.MainApp;
import bird.escape.common.Common;
import bird.escape.components.Blocco;
import bird.escape.components.Gate;
import bird.escape.components.Intervallo;
import bird.escape.components.Muro;
import bird.escape.components.Operazione;
import bird.escape.components.Switch;
import bird.escape.components.Tessera;
import bird.escape.components.Traguardo;
import bird.escape.components.Vuoto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

public class MainGameScreenTest {

	MainGameScreen gioco;

	@Before
	public void avvia() throws Exception {
		Gioco.avvia();
	}

	/** Saves the stars given as the progress, then opens the level from the selection screen. */
	static MainGameScreen apri(int livello, Integer... stelle) throws Exception {
		Stage selezione = SelectionScreenTest.apri(stelle);
		clicca(selezione.getRoot().findActor("" + livello));
		avanza(SelectionScreen.getInstance(), 1);
		assertSame(MainGameScreen.getInstance(), esegui(() -> MainApp.istanza.getScreen()));
		return MainGameScreen.getInstance();
	}

	/** Moves the screen's tweens on by the given seconds, one second at a time. */
	static void avanza(GameScreen schermo, int secondi) throws Exception {
		for (int i = 0; i < secondi; i++) {
			esegui(() -> {
				schermo.manager.update(1);
				return null;
			});
		}
	}

	/** Puts the tile under the pointer, which holds the value, and swipes down onto it. */
	void muovi(Callable<Tessera> tessera, int valore) throws Exception {
		esegui(() -> {
			gioco.posX = 6;
			gioco.posY = 11;
			gioco.valorePuntatore = valore;
			gioco.labirinto[6][10] = tessera.call();
			return null;
		});
		scorri(0, 120);
	}

	void controlla(boolean passa, int valore) {
		assertEquals(passa ? 10 : 11, gioco.posY);
		assertEquals(valore, gioco.valorePuntatore);
	}

	@Test
	public void unLivelloApertoDallaSelezioneSiCaricaESiDisegna() throws Exception {
		gioco = apri(2, 3);
		assertEquals(2, gioco.numLivello);
		// level 2: the start on the left of row 5, the goal at its right end
		assertEquals(Arrays.asList(1, 5, 0), Arrays.asList(gioco.posX, gioco.posY, gioco.valorePuntatore));
		assertTrue(gioco.labirinto[9][5] instanceof Traguardo && gioco.labirinto[5][5] instanceof Vuoto && gioco.labirinto[5][6] instanceof Muro);
		assertSame(gioco.stage, gioco.labirinto[9][5].rappresentazione.getStage());
		assertEquals(20 + 9 * 40, gioco.labirinto[9][5].rappresentazione.getX(), 0);
		assertEquals(130 + 5 * 40, gioco.labirinto[9][5].rappresentazione.getY(), 0);
	}

	@Test
	public void scorrimentiETastiMuovonoIlPuntatore() throws Exception {
		gioco = apri(1);
		scorri(0, 120);
		assertEquals(10, gioco.posY);
		scorri(120, 0);
		assertEquals(10, gioco.posY);
		assertEquals(6, gioco.posX);
		Gioco.premi(Input.Keys.DOWN);
		assertEquals(9, gioco.posY);
	}

	@Test
	public void muriEUovaPerOgniOperazione() throws Exception {
		gioco = apri(1);
		muovi(() -> new Muro(1), 7);
		controlla(false, 7);
		String[] tipi = { "+", "-", "*", "/", "%" };
		int[] risultati = { 9, 5, 14, 3, 1 };
		for (int i = 0; i < tipi.length; i++) {
			String tipo = tipi[i];
			// a fading egg is used up and the pointer takes its place
			muovi(() -> new Operazione(tipo, 2, true), 7);
			controlla(true, risultati[i]);
			assertTrue(gioco.labirinto[6][10] instanceof Vuoto);
			// a kept egg stays, and the pointer with it
			muovi(() -> new Operazione(tipo, 2, false), 7);
			controlla(false, risultati[i]);
			assertTrue(gioco.labirinto[6][10] instanceof Operazione);
		}
	}

	@Test
	public void chiaviEBlocchiDelloStessoColore() throws Exception {
		gioco = apri(1);
		Blocco[] blocchi = esegui(() -> new Blocco[] { new Blocco(0, true), new Blocco(1, true) });
		esegui(() -> {
			gioco.labirinto[5][10] = blocchi[0];
			gioco.labirinto[7][10] = blocchi[1];
			return null;
		});
		muovi(() -> new Blocco(0, true), 0);
		controlla(false, 0);
		// a fading key flips every block of its colour, and the pointer takes its place
		muovi(() -> new Switch(0, true), 0);
		controlla(true, 0);
		assertTrue(gioco.labirinto[6][10] instanceof Vuoto);
		assertEquals(Arrays.asList(false, true), Arrays.asList(blocchi[0].stato, blocchi[1].stato));
		scorri(120, 0);
		assertEquals(6, gioco.posX);
		scorri(-120, 0);
		assertEquals(5, gioco.posX);
		// a kept key stays, and each bump flips its colour again
		muovi(() -> new Switch(1, false), 0);
		controlla(false, 0);
		assertEquals(Arrays.asList(false, false), Arrays.asList(blocchi[0].stato, blocchi[1].stato));
		scorri(0, 120);
		assertEquals(Arrays.asList(false, true), Arrays.asList(blocchi[0].stato, blocchi[1].stato));
		assertTrue(gioco.labirinto[6][10] instanceof Switch);
		muovi(() -> new Blocco(1, false), 0);
		controlla(true, 0);
	}

	@Test
	public void cancelliEIntervalli() throws Exception {
		gioco = apri(1);
		String[] tipi = { "=", ">", "<", "@" };
		int[][] valori = { { 4, 3 }, { 5, 4 }, { 3, 4 }, { 3, 4 } };
		for (int i = 0; i < tipi.length; i++) {
			String tipo = tipi[i];
			muovi(() -> new Gate(tipo, 4), valori[i][0]);
			controlla(true, valori[i][0]);
			muovi(() -> new Gate(tipo, 4), valori[i][1]);
			controlla(false, valori[i][1]);
		}
		// both bounds of a range are left out
		for (int valore : new int[] { 2, 3, 5 }) {
			muovi(() -> new Intervallo(2, 5), valore);
			controlla(valore == 3, valore);
		}
	}

	/** Puts the pointer above the goal of level 1 after the given steps and swipes onto it. */
	void finisci(int passi) throws Exception {
		// the first placement is counted when its animation ends
		avanza(gioco, 1);
		esegui(() -> {
			gioco.posY = 4;
			gioco.passi = passi;
			return null;
		});
		scorri(0, 120);
		avanza(gioco, 8);
	}

	@Test
	public void ilTraguardoDaStellePerPassiETieneIlMigliore() throws Exception {
		// level 1 asks for fewer than 10 steps for three stars and fewer than 14 for two; the move
		// onto the goal is a step too
		gioco = apri(1);
		finisci(13);
		assertEquals(Arrays.asList(1), Common.getLivelliCompletati().getNumeroStelle());
		gioco = apri(1, 2);
		finisci(8);
		assertEquals(Arrays.asList(3), Common.getLivelliCompletati().getNumeroStelle());
		gioco = apri(1, 3);
		finisci(12);
		assertEquals(2, gioco.numStelle);
		assertEquals(Arrays.asList(3), Common.getLivelliCompletati().getNumeroStelle());
		// once the goal is reached, no move is taken
		scorri(0, -120);
		assertEquals(3, gioco.posY);
		clicca(gioco.next);
		avanza(gioco, 1);
		assertEquals(2, gioco.numLivello);
		assertEquals(1, gioco.posX);
		// the last level has no next one
		Common.getLivelliCompletati().getNumeroStelle().addAll(Collections.nCopies(58, 1));
		esegui(() -> {
			gioco.numLivello = 60;
			gioco.init();
			MainApp.istanza.setScreen(gioco);
			gioco.posX = 1;
			gioco.posY = 4;
			return null;
		});
		scorri(0, 120);
		avanza(gioco, 8);
		assertEquals(60, Common.getLivelliCompletati().getNumeroStelle().size());
		assertEquals(0, gioco.next.getListeners().size);
		// a level file of one short row leaves the other cells empty, with no tile of level 60
		esegui(() -> {
			gioco.numLivello = 61;
			gioco.init();
			MainApp.istanza.setScreen(gioco);
			return null;
		});
		assertTrue(gioco.labirinto[1][14] instanceof Traguardo);
		assertEquals(null, gioco.labirinto[5][5]);
	}

	@Test
	public void ricaricaRicominciaEIndietroTornaAlMenu() throws Exception {
		gioco = apri(1);
		scorri(0, 120);
		clicca(gioco.reload);
		avanza(gioco, 1);
		assertEquals(Arrays.asList(6, 11), Arrays.asList(gioco.posX, gioco.posY));
		esegui(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK));
		assertSame(MenuScreen.getInstance(), esegui(() -> MainApp.istanza.getScreen()));
	}

	@Test
	public void unaPartenzaSuCinqueChiedeLaPubblicita() throws Exception {
		List<String> chiesti = new ArrayList<String>();
		MainApp.commentiDialogHandler = MenuScreenTest.gestore(chiesti);
		esegui(() -> {
			for (int i = 0; i < 60; i++)
				MainGameScreen.getInstance().init();
			return null;
		});
		MainApp.commentiDialogHandler = null;
		assertTrue(chiesti.size() + " ads in 60 starts", chiesti.size() > 0 && chiesti.size() < 40);
	}

}
