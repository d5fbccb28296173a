/*
 * Hands out the fonts through one lazily made instance. Each getter asks the asset manager by file
 * name on every call, so it works only after loading has finished; before that the manager throws.
 */
package bird.escape.common;

import bird.escape.MainApp;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The four fonts that LoadingScreen queued, taken from MainApp.istanza.assets.
 */
public class FontManager {

	private static FontManager istanza;

	public static FontManager getInstance() {
		if (istanza == null)
			istanza = new FontManager();
		return istanza;
	}

	private BitmapFont get(String nome) {
		return MainApp.istanza.assets.get("data/font/" + nome + ".fnt", BitmapFont.class);
	}

	public BitmapFont getU() {
		return get("u");
	}

	public BitmapFont getFont() {
		return get("font");
	}

	public BitmapFont getD120() {
		return get("d120");
	}

	public BitmapFont getBig() {
		return get("big");
	}

}
