/*
 * Progress is read once from the preferences into a cached LivelliCompletati, changed in place by
 * callers and written back as a comma list by setLivelliCompletati. The sound and vibration flags
 * are read afresh on each call and default to on. Each write is flushed at once.
 */
package bird.escape.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

import java.util.StringTokenizer;

/**
 * Saved progress and settings, kept in the Preferences "bird.escape", and small helpers for actors.
 */
public class Common {

	/**
	 * Loaded from the preferences on the first call, then kept.
	 */
	static LivelliCompletati livelliCompletati;

	private static Preferences getPreferenze() {
		return Gdx.app.getPreferences("bird.escape");
	}

	public static LivelliCompletati getLivelliCompletati() {
		if (livelliCompletati == null) {
			livelliCompletati = new LivelliCompletati();
			// Saved as the stars of each level in order, for example "3,1,2".
			StringTokenizer st = new StringTokenizer(getPreferenze().getString("livelliCompletati", ""), ",");
			// An empty saved string yields no tokens, so a first run starts with an empty list; a
			// token that is not a number makes parseInt throw.
			while (st.hasMoreTokens()) {
				livelliCompletati.getNumeroStelle().add(Integer.parseInt(st.nextToken()));
			}
		}
		return livelliCompletati;
	}

	public static void setLivelliCompletati() {
		String salvati = "";
		for (Integer stelle : getLivelliCompletati().getNumeroStelle()) {
			// The comma goes before every value but the first, so the list 3,1,2 saves as "3,1,2"
			// and an empty list as an empty string.
			salvati += (salvati.length() == 0 ? "" : ",") + stelle;
		}
		Preferences preferenze = getPreferenze();
		preferenze.putString("livelliCompletati", salvati);
		preferenze.flush();
	}

	public static boolean getSoundOn() {
		return getPreferenze().getBoolean("suono", true);
	}

	public static void setSound(boolean on) {
		salva("suono", on);
	}

	public static boolean getVibrazioneOn() {
		return getPreferenze().getBoolean("vibrazione", true);
	}

	public static void setVibrazione(boolean on) {
		salva("vibrazione", on);
	}

	private static void salva(String impostazione, boolean on) {
		Preferences preferenze = getPreferenze();
		preferenze.putBoolean(impostazione, on);
		preferenze.flush();
	}

	public static void centraOrigine(Actor a) {
		a.setOrigin(a.getWidth() / 2, a.getHeight() / 2);
	}

	public static void setOpacity(Actor a, float opacita) {
		a.getColor().a = opacita;
	}

	public static void dispose(Disposable d) {
		if (d != null)
			d.dispose();
	}

}
