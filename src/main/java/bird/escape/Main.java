package bird.escape;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * The desktop start: a 480x800 window with GL20, since the textures are not powers of two.
 */
public class Main {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "bird.escape";
		config.width = 480;
		config.height = 800;
		config.useGL20 = true;
		// The desktop build has no store or ad network: a stand-in prints what was asked.
		MainApp.commentiDialogHandler = new DesktopCommentiDialogHandler();
		new LwjglApplication(new MainApp(), config);
	}

}
