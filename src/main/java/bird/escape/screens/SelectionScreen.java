/*
 * Shows the level picker: show() rebuilds a stage holding a paged scroll pane with pages of 5x3
 * level buttons, sized from the count of star entries stored in Common, and schedules a scroll to
 * the last page. getLevelButton decides per level whether it is playable, how many stars to show
 * and whether it pulses as the next level; a click on a playable button runs a press animation and
 * then starts MainGameScreen on that level. Tweens run on the manager from GameScreen, advanced in
 * render, and BACK or ESCAPE returns to MenuScreen.
 */
package bird.escape.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import bird.escape.MainApp;
import bird.escape.PagedScrollPane;
import bird.escape.common.Common;
import bird.escape.common.FontManager;
import bird.escape.common.SuoniSingleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Timer;

public class SelectionScreen  extends GameScreen {
	OrthographicCamera camera;
	Image back;
	PagedScrollPane scroll;
	/**
	 * Hides the stage field that GameScreen provides to subclasses; show, render and dispose here
	 * all use this one.
	 */
	private Stage stage;
	private Skin skin;
	private Table container;
	/**
	 * Pages built in show, also read by the timer task to scroll to the last page.
	 */
	int numPagine;
	private static SelectionScreen istanza;
	public static SelectionScreen getInstance(){
		if(istanza == null){
			istanza = new SelectionScreen();
		}
		return istanza;
	}

	@Override
	public void init(){
		super.init();
	}

	public SelectionScreen() {
		init();
	}
	@Override
	public void show() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);
		// The previous stage and skin are released before being rebuilt, so showing the screen
		// again does not keep the old ones.
		Common.dispose(stage);
		stage = new Stage(480, 800, false);
		Gdx.input.setInputProcessor(stage);
		back = new Image(MainApp.istanza.assets.get("data/selezione.jpg", Texture.class));
		back.setPosition(0, 800-back.getHeight());
		stage.addActor(back);
		Common.dispose(skin);
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		skin.add("top", skin.newDrawable("default-round", Color.CYAN), Drawable.class);
		skin.add("star-filled", skin.newDrawable("white", Color.YELLOW), Drawable.class);
		skin.add("star-unfilled", skin.newDrawable("white", Color.GRAY), Drawable.class);
		container = new Table();
		stage.addActor(container);
		container.setFillParent(true);
		scroll = new PagedScrollPane();
		scroll.setFlingTime(0.1f);
		scroll.setPageSpacing(25);
		int c = 1;
		// max is the count of star entries; 60 is lowered to 59 so a full count gives 59/15+1 = 4
		// pages, not 5. For example, 14 entries give 1 page and 15 give 2.
		int max = (Common.getLivelliCompletati().getNumeroStelle().size());
		if(max==60) max--;
		numPagine = max/15+1;

		Timer timer = new Timer();
		Timer.Task task = new Timer.Task() {
			@Override
			public void run() {
				scroll.scrollTo(numPagine-1);
			}
		};
		// Delay 0.5 s and repeat count 0, so the task runs only once, jumping to the last page.
		timer.scheduleTask(task, 0.5f, 0.05f, 0);
		// c runs from 1 across all pages, so page l holds levels 15l+1 to 15l+15, three to a row
		// over five rows; numbers past the unlocked range still get locked buttons.
		for (int l = 0; l < numPagine; l++) {
			Table levels = new Table().pad(80, 10, 80, 10);
			levels.defaults().pad(20, 40, 20, 40);
			for (int y = 0; y < 5; y++) {
				levels.row();

				for (int x = 0; x < 3; x++) {
					levels.add(getLevelButton(c++)).expand().fill();
				}
			}
			scroll.addPage(levels);
		}

		container.add(scroll).expand().fill();

		// The stage stays the first processor, so level buttons get touches before this key
		// handler.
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
				// Returns to the MenuScreen singleton, whose show rebuilds its menu.
				if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
					MenuScreen r = MenuScreen.getInstance();
					MainApp.istanza.setScreen(r);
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
		stage.setCamera(camera);
	}
	@Override
	public void render(float delta) {		
		// Pale cyan (224/255, 1, 1) behind the stage.
		Gdx.gl.glClearColor(224 / 255f, 1, 1, 1);		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);				
		if(manager!=null) manager.update(Gdx.graphics.getDeltaTime());		
		camera.update();
		// The stage step is capped at 1/30 s, while tweens above use the full delta.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
	}
	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}
	public boolean needsGL20() {
		return false;
	}

	/**
	 * With n stored entries, level L is open when L-2 < n and L <= 60, which means up to one level
	 * past the last entry: with n = 4, levels 1 to 5 are open and 6 is locked. Open levels show
	 * their number on a square; locked ones show a padlock with an empty label.
	 */
	public Button getLevelButton(int level) {
		Button button = new Button(skin); 
		Button.ButtonStyle style = button.getStyle();
		// The style comes from the skin, so clearing up and down removes the default background
		// for buttons made from this skin.
		style.down = null;
		style.up = null;
		Label label;
		Image im;
		if(level-2<Common.getLivelliCompletati().getNumeroStelle().size() && level<=60){   // BLOCCA TUTTI I LIVELLI SUCCESSIVI AL PRIMO NON FINITO 
			label = new Label(Integer.toString(level), new Label.LabelStyle(FontManager.getInstance().getD120(), Color.WHITE));
			im = new Image(MainApp.istanza.assets.get("data/quadrato.png", Texture.class));
		}else{
			label = new Label("", new Label.LabelStyle(FontManager.getInstance().getD120(), Color.BLUE));
			im = new Image(MainApp.istanza.assets.get("data/lucchetto.png", Texture.class));
		}
		label.setAlignment(Align.center);
		button.stack(im, label).width(80).height(80);
		// Entry L-1 holds level L's stars; a level with no entry keeps 0, so the next open level
		// shows three empty stars.
		int stars = 0;
		if(Common.getLivelliCompletati().getNumeroStelle().size()>level-1)
			stars = Common.getLivelliCompletati().getNumeroStelle().get(level-1);
		if(Common.getLivelliCompletati().getNumeroStelle().size()>level-2 && level<=60){
			Table starTable = new Table();
			starTable.defaults().pad(0);
			// A negative stored count leaves the star row empty, and counts above 3 still fill
			// only three stars.
			if (stars >= 0) {
				for (int star = 0; star < 3; star++)
					if (stars > star) starTable.add(new Image(MainApp.istanza.assets.get("data/stellaPiena.png", Texture.class))).width(30).height(30);
					else starTable.add(new Image(MainApp.istanza.assets.get("data/stellaVuota.png", Texture.class))).width(30).height(30);
			}
			button.row();
			button.add(starTable).height(-50);			
		}	
		
		// The name carries the level number, read back in the listener through getListenerActor.
		button.setName(Integer.toString(level));
		Common.centraOrigine(im);
		// A final reference so the anonymous listener can animate this image.
		final Image imageCopy = im;
		if(level-2<Common.getLivelliCompletati().getNumeroStelle().size() && level<=60){
			button.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SuoniSingleton.getInstance().playClick1();
					final String numero = event.getListenerActor().getName();
					Timeline.createSequence()
					.beginSequence()
					.push(Tween.to(imageCopy, 3, 0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
					.push(Tween.to(imageCopy, 3, 0.2f).target(1, 1).ease(Linear.INOUT))
					.end().setCallback(new TweenCallback(){
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// The level is set and init is run on the reused MainGameScreen before
							// setScreen shows it.
							int numLivello = Integer.parseInt(numero);
							MainGameScreen r = MainGameScreen.getInstance();
							r.numLivello = numLivello;
							r.init();
							MainApp.istanza.setScreen(r);
						}

					}).start(manager);
				}});		
		}
		// Only level n + 1 pulses, and only when it is 60 or lower: tween type 6 to (255, 0, 127)
		// and type 3 via (1.2, 0.8) to (1, 1), run in parallel over 0.5 s and yoyoing forever.
		if(Common.getLivelliCompletati().getNumeroStelle().size() == level-1 && level<=60){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(im, 6, 0.5f).target(255, 0, 127).ease(Linear.INOUT))
			.push(Tween.to(im, 3, 0.5f).waypoint(1.2f, 0.8f).target(1, 1).ease(Linear.INOUT))
			.end()
			.repeatYoyo(-1, 0).start(manager);
		}
		return button;
	} 
}
