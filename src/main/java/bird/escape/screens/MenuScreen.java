/*
 * Builds and runs the main menu: each show() call replaces the stage with a new one, lays out the
 * background, title, animated bird, rocket and buttons, and starts looping tweens on the manager
 * field from GameScreen. render() advances that manager and the stage every frame, so tweens and
 * actors move together. The sound and vibration buttons change their setting in Common only after
 * their press animation ends, and the play button moves to the SelectionScreen singleton the same
 * way. Input reaches the stage first and then a processor that handles only BACK and ESCAPE.
 */
package bird.escape.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import bird.escape.MainApp;
import bird.escape.common.Common;
import bird.escape.common.SuoniSingleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuScreen extends GameScreen {
	/**
	 * Created on the first getInstance call, with no locking.
	 */
	private static MenuScreen istanza;
	/**
	 * Public, so new MenuScreen() bypasses getInstance and gives a separate instance with its own
	 * state.
	 */
	public MenuScreen() {
		init();
	}
	public static MenuScreen getInstance(){
		if(istanza == null){
			istanza = new MenuScreen();
		}
		return istanza;
	}

	@Override
	public void init(){
		super.init();
	}
	/**
	 * Fixed 480x800 view set up in show and given to the stage as the last step of show.
	 */
	OrthographicCamera camera;
	Image background;
	Image bottoneContinue;
	Image bottoneSuoni;
	Image bottoneVibrazioni, rate;
	/**
	 * Two frames cut from the sound button texture: index 0 is shown when sound is off and index 1
	 * when it is on.
	 */
	TextureRegion[] suoniFrames;
	/**
	 * Rebuilds the whole menu on every call, so actors and listeners from an earlier show are not
	 * reused; the order of addActor calls below sets the drawing order, since later actors draw
	 * over earlier ones.
	 */
	public void show() {

		camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);
		
		// Releases the stage from the previous show before replacing it, so showing the menu again
		// does not keep the old one.
		Common.dispose(stage);
		stage = new Stage(480, 800, true);
		// Temporary: the multiplexer set at the end of show wraps this stage as its first
		// processor.
		Gdx.input.setInputProcessor(stage);
		Common.getLivelliCompletati();	
		background = new Image(MainApp.istanza.assets.get("data/bg2.jpg", Texture.class));
		// Puts the image's top edge at the top of the 800-unit view; any part taller than 800
		// falls below y = 0.
		background.setPosition(0, 800-background.getHeight());
		stage.addActor(background);

		// Splits the texture into two equal-width halves in one row, and [0] takes that row; a
		// 200-pixel-wide texture gives two 100-pixel frames, index 0 and 1. The field is declared
		// at the bottom of the class.
		vibrazioniFrames = TextureRegion.split(MainApp.istanza.assets.get("data/bottone_vibrazioni.png", Texture.class), MainApp.istanza.assets.get("data/bottone_vibrazioni.png", Texture.class).getWidth()/2, MainApp.istanza.assets.get("data/bottone_vibrazioni.png", Texture.class).getHeight()) [0];
		suoniFrames = TextureRegion.split(MainApp.istanza.assets.get("data/bottone_suoni.png", Texture.class), MainApp.istanza.assets.get("data/bottone_suoni.png", Texture.class).getWidth()/2, MainApp.istanza.assets.get("data/bottone_suoni.png", Texture.class).getHeight()) [0];
		bottoneContinue = new Image(MainApp.istanza.assets.get("data/play.png", Texture.class));
		// The first frame follows the stored setting, so the button is correct before any click.
		if(Common.getSoundOn()){
			bottoneSuoni = new Image(new TextureRegionDrawable(suoniFrames[1]));
		}else{
			bottoneSuoni = new Image(new TextureRegionDrawable(suoniFrames[0]));
		}
		Common.centraOrigine(bottoneContinue);
		Common.centraOrigine(bottoneSuoni);
		titolo = new Image(MainApp.istanza.assets.get("data/titolo.png", Texture.class));
		Common.centraOrigine(titolo);
		titolo.setPosition(19, 572);
		razzo = new Image(MainApp.istanza.assets.get("data/razzo.png", Texture.class));
		Common.centraOrigine(razzo);
		razzo.setPosition(160, 60);
		Common.centraOrigine(razzo);
		// Rocket pulse: a type 3 tween via waypoint (1.15, 0.85) to (1, 1) over 1.75 s, then a 2 s
		// pause; repeat(-1, 0) loops it forever with no delay.
		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(razzo, 3, 1.75f).waypoint(1.15f, 0.85f).target(1, 1).ease(Cubic.OUT))
		.pushPause(2)
		.end().repeat(-1, 0).start(manager);

		bottoneSuoni.setPosition(19.5f, 141);
		gruppoUccello = new Group();
		uccello= new Image(MainApp.istanza.assets.get("data/uccello.png", Texture.class));
		Common.centraOrigine(uccello);
		ala1 = new Image(MainApp.istanza.assets.get("data/ala1.png", Texture.class));
		Common.centraOrigine(ala1);
		// The wing is placed relative to its group and rotates about origin (50, 20), which
		// replaces the centred origin set just above.
		ala1.setPosition(-20, 30);
		ala1.setRotation(-45);
		ala1.setOrigin(50, 20);
		gruppoUccello.addActor(uccello);
		gruppoUccello.addActor(ala1);
		gruppoUccello.setPosition(65, 151);
		// Wing flap: type 4 to 45 over 0.4 s, and repeatYoyo plays it back and forth, so one full
		// cycle takes 0.8 s.
		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(ala1, 4, 0.4f).target(45).ease(Linear.INOUT))
		.end().repeatYoyo(-1, 0).start(manager);
		// Start of the flight path; it shares its x with the first waypoint (-233, 492).
		gruppoUccello.setPosition(-233, 322);
		// s raises each waypoint by 170 units; the final target (558, 540) is not shifted.
		float s = 170;
		// Bird flight: a type 1 tween over 10 s along a Catmull-Rom curve through four waypoints
		// to (558, 540), eased with Quad.INOUT, then a 3 s pause before it repeats.
		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(gruppoUccello, 1, 10.0f).target(558, 540).waypoint(-233, 322+s)
				.waypoint(24, 583+ s)
				.waypoint(179, 334+s)
				.waypoint(302, 572+s)
				.ease(Quad.INOUT).path(TweenPaths.catmullRom))
				.pushPause(3)
				.end().repeat(-1, 0).start(manager);
		sopra = new Image(MainApp.istanza.assets.get("data/sopra.jpg", Texture.class));
		Common.centraOrigine(sopra);
		sopra.setPosition(0, -35);


		// Each tap starts its own 0.4 s shrink-and-restore timeline, and the setting changes only
		// in that timeline's callback.
		bottoneSuoni.addListener(new ClickListener() {			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuoniSingleton.getInstance().playClick1();
				Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneSuoni, 3, 0.2f).target(0.8f, 0.8f).ease(Linear.INOUT))
				.push(Tween.to(bottoneSuoni, 3, 0.2f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The setting is read when the callback fires, not at click time, so two
						// overlapping taps toggle twice and end where they began.
						if(Common.getSoundOn()){
							Common.setSound(false);
							bottoneSuoni.setDrawable(new TextureRegionDrawable(suoniFrames[0]));
						}else{
							Common.setSound(true);
							bottoneSuoni.setDrawable(new TextureRegionDrawable(suoniFrames[1]));
						}
					}
				}).start(manager);
			}
		});
		stage.addActor(razzo);
		stage.addActor(bottoneSuoni);


		rate = new Image(MainApp.istanza.assets.get("data/rate.png", Texture.class));
		Common.centraOrigine(rate);
		rate.setPosition(19, 259);
		// This button plays no click sound; its three steps take type 3 to (0, 1), (-1, 1) and (1,
		// 1), 0.75 s in all, before the dialog call.
		rate.addListener(new ClickListener() {			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(rate, 3, 0.25f).target(0, 1).ease(Linear.INOUT))
				.push(Tween.to(rate, 3, 0.25f).target(-1, 1).ease(Linear.INOUT))
				.push(Tween.to(rate, 3, 0.25f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						// The handler is a static field on MainApp; when it is null the rate
						// dialog is simply not shown.
						if(MainApp.commentiDialogHandler!=null){
							MainApp.commentiDialogHandler.showRate();
						}
					}
				}).start(manager);
			}
		});
		stage.addActor(rate);

		// As with sound, the first frame follows the stored vibration setting.
		if(Common.getVibrazioneOn()){
			bottoneVibrazioni = new Image(new TextureRegionDrawable(vibrazioniFrames[1]));
		}else{
			bottoneVibrazioni = new Image(new TextureRegionDrawable(vibrazioniFrames[0]));
		}
		Common.centraOrigine(bottoneVibrazioni);		
		bottoneVibrazioni.setPosition(368, 141);
		bottoneVibrazioni.addListener(new ClickListener() {			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuoniSingleton.getInstance().playClick1();
				Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneVibrazioni, 3, 0.2f).target(0.8f, 0.8f).ease(Linear.INOUT))
				.push(Tween.to(bottoneVibrazioni, 3, 0.2f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						if(Common.getVibrazioneOn()){
							Common.setVibrazione(false);
							bottoneVibrazioni.setDrawable(new TextureRegionDrawable(vibrazioniFrames[0]));
						}else{
							Common.setVibrazione(true);
							bottoneVibrazioni.setDrawable(new TextureRegionDrawable(vibrazioniFrames[1]));
						}

					}
				}).start(manager);
			}
		});
		stage.addActor(bottoneVibrazioni);		
		stage.addActor(gruppoUccello);

		stage.addActor(titolo);


		stage.addActor(sopra);
		bottoneContinue.setPosition(130, 145);
		Common.centraOrigine(bottoneContinue);
		stage.addActor(bottoneContinue);
		// Navigation waits for the 0.4 s press animation; the reused SelectionScreen instance
		// rebuilds its stage in its own show.
		bottoneContinue.addListener(new ClickListener() {			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SuoniSingleton.getInstance().playClick1();
				Timeline.createSequence()
				.beginSequence()
				.push(Tween.to(bottoneContinue, 3, 0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
				.push(Tween.to(bottoneContinue, 3, 0.2f).target(1, 1).ease(Linear.INOUT))
				.end().setCallback(new TweenCallback(){
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						SelectionScreen r = SelectionScreen.getInstance();
						MainApp.istanza.setScreen(r);
					}
				}).start(manager);
			}
		});
		Timeline.createSequence()
		.beginSequence() 
		.push(Tween.to(titolo, 3, 1.75f).waypoint(1.15f, 0.85f).target(1, 1).ease(Cubic.OUT))
		.pushPause(2)
		.end().repeat(-1, 0).start(manager);
		// Play button pulse: via (1.05, 0.95) back to (1, 1) over 1.75 s, repeated with no pause,
		// unlike the title and rocket.
		Timeline.createSequence()
		.beginSequence() 
		.push(Tween.to(bottoneContinue, 3, 1.75f).waypoint(1.05f, 0.95f).target(1, 1).ease(Cubic.OUT))
		.end().repeat(-1, 0).start(manager);

		// Sway: type 4 to -2 and then to 2, 0.75 s each; repeatYoyo reverses the whole sequence on
		// each cycle.
		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(bottoneSuoni, 4, 0.75f).target(-2).ease(Linear.INOUT))
		.push(Tween.to(bottoneSuoni, 4, 0.75f).target(2).ease(Linear.INOUT))
		.end().repeatYoyo(-1, 0).start(manager);
		Timeline.createSequence()
		.beginSequence()
		.push(Tween.to(bottoneVibrazioni, 4, 0.75f).target(-2).ease(Linear.INOUT))
		.push(Tween.to(bottoneVibrazioni, 4, 0.75f).target(2).ease(Linear.INOUT))
		.end().repeatYoyo(-1, 0).start(manager);
		// Built from the current processor, which is the stage set above, so touches reach the
		// buttons first; the added processor acts only on key release.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());
		inputMultiplexer.addProcessor(new InputProcessor() {
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}       
			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}      
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}     
			@Override
			public boolean scrolled(int amount) {
				return false;
			}      
			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}     
			@Override
			public boolean keyUp(int keycode) {
				// On the first BACK or ESCAPE with a dialog handler, the wall is shown and the app
				// asked to exit; otherwise the process exits at once. Returning false leaves the
				// key unconsumed.
				if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
					if(MainApp.commentiDialogHandler!=null && !wallMostrato){
						wallMostrato = true;
						MainApp.commentiDialogHandler.showWall();
						Gdx.app.exit();
					}else{
						System.exit(0);
						Gdx.app.exit();
					}		        		    
				}
				return false;
			}      
			@Override
			public boolean keyTyped(char character) {
				return false;
			}     
			@Override
			public boolean keyDown(int keycode) {
				return false;
			}

		});
		Gdx.input.setInputProcessor(inputMultiplexer);
		// The stage draws through this 480x800 camera, which render updates each frame before
		// drawing.
		stage.setCamera(camera);
	}    
	Image ala1, razzo;
	Image uccello;
	Image titolo;
	Image sopra;
	Group gruppoUccello;
	TextureRegion[] continueFrames;
	/**
	 * Set once the wall dialog is shown and never reset, so later BACK presses on this instance
	 * take the System.exit branch.
	 */
	boolean wallMostrato = false;
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);		
		if(manager!=null) manager.update(Gdx.graphics.getDeltaTime());
		camera.update();
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}
	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void pause() {

	}
	@Override
	public void resume() {

	}
	TextureRegion[] vibrazioniFrames;

}
