package bird.escape.screens;

import static bird.escape.Gioco.clicca;
import static bird.escape.Gioco.esegui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

	@After
	public void togliIlGestore() {
		MainApp.commentiDialogHandler = null;
	}

	/** Ends the press animation, whose callback does the button's work. */
	void finisciAnimazioni() throws Exception {
		esegui(() -> {
			menu.manager.update(1);
			return null;
		});
	}

	@Test
	public void playApreLaSelezione() throws Exception {
		clicca(menu.bottoneContinue);
		finisciAnimazioni();
		assertSame(SelectionScreen.getInstance(), esegui(() -> MainApp.istanza.getScreen()));
	}

	@Test
	public void suoniEVibrazioneCambianoIlSalvatoEIlFotogramma() throws Exception {
		boolean suono = Common.getSoundOn();
		boolean vibrazione = Common.getVibrazioneOn();
		clicca(menu.bottoneSuoni);
		clicca(menu.bottoneVibrazioni);
		finisciAnimazioni();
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

}
