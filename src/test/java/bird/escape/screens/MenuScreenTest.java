package bird.escape.screens;

import static bird.escape.Gioco.clicca;
import static bird.escape.Gioco.esegui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bird.escape.CommentiDialogHandler;
import bird.escape.Gioco;
import bird.escape.MainApp;
import bird.escape.common.Common;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MenuScreenTest {

	MenuScreen menu = MenuScreen.getInstance();
	List<String> chiesti = new ArrayList<String>();

	@Before
	public void apriIlMenu() throws Exception {
		Gioco.avvia();
		esegui(() -> {
			MainApp.istanza.setScreen(menu);
			return null;
		});
	}

	/** A handler that notes what it was asked. */
	static CommentiDialogHandler gestore(List<String> chiesti) {
		return new CommentiDialogHandler() {
			public void showRate() {
				chiesti.add("rate");
			}

			public void showWall() {
				chiesti.add("wall");
			}

			public void showFullPageAD() {
				chiesti.add("ad");
			}
		};
	}

	@After
	public void togliIlGestore() {
		MainApp.commentiDialogHandler = null;
	}

	@Test
	public void playApreLaSelezione() throws Exception {
		clicca(menu.bottoneContinue);
		// ends the press animation, whose callback does the button's work
		MainGameScreenTest.avanza(menu, 1);
		assertSame(SelectionScreen.getInstance(), esegui(() -> MainApp.istanza.getScreen()));
	}

	@Test
	public void suoniEVibrazioneCambianoIlSalvatoEIlFotogramma() throws Exception {
		boolean suono = Common.getSoundOn();
		boolean vibrazione = Common.getVibrazioneOn();
		clicca(menu.bottoneSuoni);
		clicca(menu.bottoneVibrazioni);
		// ends the press animation, whose callback does the button's work
		MainGameScreenTest.avanza(menu, 1);
		// a restarted game reads the settings back from the file
		LwjglPreferences salvate = new LwjglPreferences("bird.escape");
		assertEquals(!suono, salvate.getBoolean("suono", true));
		assertEquals(!vibrazione, salvate.getBoolean("vibrazione", true));
		assertSame(menu.suoniFrames[suono ? 0 : 1], ((TextureRegionDrawable) menu.bottoneSuoni.getDrawable()).getRegion());
		assertSame(menu.vibrazioniFrames[vibrazione ? 0 : 1], ((TextureRegionDrawable) menu.bottoneVibrazioni.getDrawable()).getRegion());
		// the menu shown again draws the frame of the saved setting
		esegui(() -> {
			MainApp.istanza.setScreen(menu);
			return null;
		});
		assertSame(menu.suoniFrames[suono ? 0 : 1], ((TextureRegionDrawable) menu.bottoneSuoni.getDrawable()).getRegion());
		Common.setSound(true);
		Common.setVibrazione(true);
	}

	@Test
	public void rateChiedeLaValutazione() throws Exception {
		MainApp.commentiDialogHandler = gestore(chiesti);
		clicca(menu.rate);
		// ends the press animation, whose callback does the button's work
		MainGameScreenTest.avanza(menu, 1);
		assertEquals(Arrays.asList("rate"), chiesti);
	}

	@Test
	public void ilPrimoIndietroMostraIlWallEdEsce() throws Exception {
		MainApp.commentiDialogHandler = gestore(chiesti);
		menu.wallMostrato = false;
		List<String> uscite = new ArrayList<String>();
		esegui(() -> {
			// the application that the other tests share is told to exit, and only notes it
			Application vera = Gdx.app;
			Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class }, (p, m, a) -> {
				if (!m.getName().equals("exit"))
					return Gioco.chiama(m, vera, a);
				uscite.add("exit");
				return null;
			});
			try {
				Gdx.input.getInputProcessor().keyUp(Keys.BACK);
			} finally {
				Gdx.app = vera;
			}
			return null;
		});
		assertEquals(Arrays.asList("wall"), chiesti);
		assertEquals(Arrays.asList("exit"), uscite);
		assertTrue(menu.wallMostrato);
	}

}
