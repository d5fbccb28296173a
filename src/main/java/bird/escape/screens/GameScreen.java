package bird.escape.screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The base of the menu, selection and game screens: a stage and the manager that runs their
 * tweens.
 */
public abstract class GameScreen implements Screen {

	protected Stage stage;
	protected TweenManager manager;

	/**
	 * A new manager drops every tween of the previous show(). A reload calls init() then show().
	 */
	public void init() {
		manager = new TweenManager();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
