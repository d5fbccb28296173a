package bird.escape;

import aurelienribon.tweenengine.Tween;

import bird.escape.common.ActorAccessor;
import bird.escape.screens.LoadingScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The game. create() registers the tween accessor for every Actor and opens the loading screen,
 * which fills assets.
 */
public class MainApp extends Game {

	public static MainApp istanza;

	/**
	 * Rate dialog, ad wall and full-page ad of the phone build. Null unless a start hands one in.
	 */
	public static CommentiDialogHandler commentiDialogHandler;

	public AssetManager assets;

	@Override
	public void create() {
		istanza = this;
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// The bird's flight in the menu is the longest chain: four waypoints.
		Tween.setWaypointsLimit(4);
		setScreen(new LoadingScreen(this));
	}

	/**
	 * Records the page shown. On desktop it is only a log line.
	 */
	public static void track(String pagina) {
		Gdx.app.log("track", pagina);
	}

}
