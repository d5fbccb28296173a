package bird.escape.common;

import bird.escape.MainApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the sounds that LoadingScreen queued, only while the sound setting is on. A refused move
 * also vibrates while the vibration setting is on.
 */
public class SuoniSingleton {

	private static SuoniSingleton istanza;

	public static SuoniSingleton getInstance() {
		if (istanza == null)
			istanza = new SuoniSingleton();
		return istanza;
	}

	private void suona(String nome) {
		if (Common.getSoundOn())
			MainApp.istanza.assets.get("data/suoni/" + nome + ".ogg", Sound.class).play();
	}

	private void vibra() {
		if (Common.getVibrazioneOn())
			Gdx.input.vibrate(100);
	}

	public void playSalto() {
		suona("salto");
	}

	public void playBoing() {
		suona("boing");
		vibra();
	}

	public void playBeep() {
		suona("beep");
	}

	public void playWarp() {
		suona("warp");
	}

	public void playOhOh() {
		suona("ohoh");
		vibra();
	}

	public void playOk() {
		suona("ok");
	}

	public void playStella() {
		suona("stella");
	}

	public void playClick1() {
		suona("click1");
	}

	public void playFine() {
		suona("fine");
	}

	public void playChiave() {
		suona("chiave");
	}

	public void playSuccesso() {
		suona("successo");
	}

}
