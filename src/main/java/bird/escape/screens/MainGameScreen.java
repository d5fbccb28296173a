/*
 * Runs one level of a grid puzzle: show() loads the level's CSV file into an 11x15 array of tiles,
 * draws it, and moves a numbered pointer from cell to cell on swipes or arrow keys.
 * gestisciSwipe() picks the neighbouring cell and lets its tile type decide the result: block the
 * move, change the pointer's value, toggle coloured blocks, test the value, or end the level. The
 * shared state is labirinto, posX/posY, valorePuntatore, passi and fine. Every animation is a
 * tween started on the inherited manager, which render() advances each frame. init() must run
 * before show(), and show() before render() or any swipe, since those use the pointer and particle
 * effect that show() creates.
 */
package bird.escape.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import bird.escape.MainApp;
import bird.escape.common.Common;
import bird.escape.common.CoolDown;
import bird.escape.common.FontManager;
import bird.escape.common.ParticleEffectActor;
import bird.escape.common.SimpleDirectionGestureDetector;
import bird.escape.common.SuoniSingleton;
import bird.escape.components.Blocco;
import bird.escape.components.Gate;
import bird.escape.components.Intervallo;
import bird.escape.components.Muro;
import bird.escape.components.Operazione;
import bird.escape.components.Switch;
import bird.escape.components.Tessera;
import bird.escape.components.Traguardo;
import bird.escape.components.Vuoto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Random;
import java.util.StringTokenizer;

public class MainGameScreen extends GameScreen {

	/**
	 * Group holding the pointer image, beak, value label and wing, so they move together; origin
	 * (20, 20) is the point the trail effect follows in render().
	 */
	Group puntatore;
	/**
	 * Number carried by the pointer. A P cell sets it, Operazione tiles change it, and Gate and
	 * Intervallo tiles test it before letting the pointer pass.
	 */
	int valorePuntatore = 0;
	/**
	 * Screen position of grid cell (0, 0). Cell (i, j) is drawn at (posInizialeX + 40 * i,
	 * posInizialeY + 40 * j), so cell (10, 14) lands at (420, 690).
	 */
	float posInizialeX = 20;
	float posInizialeY = 130;
	/**
	 * Current grid column and row of the pointer, used to find the neighbour in gestisciSwipe().
	 */
	int posX = 0;
	int posY = 0;
	/**
	 * Indexed [x][y]: x is the column 0..10 and y the row 0..14, with row 0 drawn lowest. A null
	 * cell matches no branch in gestisciSwipe(), so a swipe into it does nothing except restart
	 * the trail.
	 */
	Tessera[][] labirinto = new Tessera[11][15];
	OrthographicCamera camera;
	public ParticleEffect particleEffect;
	Label puntatoreLabel;
	Image dito;
	Image background;
	Image stelleBackground1;
	Image stelleBackground2;
	Image menu;
	Image next;
	Image reload;
	Image reload1;
    Image razzo;
    Image sopra; 
    Image nuvola;
	Image nuvola1;
	/**
	 * Chooses the CSV file, the title text and the index numLivello - 1 in the saved star list.
	 * Callers set it before init() and setScreen().
	 */
	public int numLivello = 1;
	/**
	 * Set once the finish tile is reached; from then on gestisciSwipe() returns at once.
	 */
	boolean fine = false;
	/**
	 * Counts finished pointer tweens in aggiornaPuntatore(), including the first placement in
	 * show(). The star rating compares it with minPassi and maxPassi.
	 */
	int passi = 0;
	/**
	 * Direction codes passed to gestisciSwipe(): ALTO adds 1 to the row, BASSO subtracts 1,
	 * SINISTRA and DESTRA change the column.
	 */
	static final int ALTO = 0;
	static final int BASSO = 1;
	static final int SINISTRA = 2;
	static final int DESTRA = 3;
	/**
	 * Length of each of the three steps (fade, slide, grow) in each star's entrance animation.
	 */
	float durataAnim = 0.2f;
	Table pannello1;
	Image stelle;
	Image stelle1;
	/**
	 * Step thresholds read from the first line of the level file.
	 */
	int minPassi;
	int maxPassi;
	int numStelle;
	/**
	 * Keeps the previous stage only long enough to dispose it after its replacement exists.
	 */
	Stage oldStage;
	/**
	 * Cell spacing in pixels. The render() parameter of the same name hides this field inside that
	 * method.
	 */
	private static final float delta = 40F;

	ParticleEffectActor particleEffectActor;

	/**
	 * Single shared screen, created on the first getInstance() call; reload and next both reuse
	 * this object.
	 */
	private static MainGameScreen istanza;
	Label livelloLabel;

	public MainGameScreen() {
		init();
	}

	/**
	 * Returns the shared instance, creating it on the first call; later calls return the same
	 * object.
	 */
	public static MainGameScreen getInstance() {
		if (istanza == null)
			istanza = new MainGameScreen();

		return istanza;
	}

	/**
	 * Resets the state of one attempt: pointer start, value, step count and finish flag.
	 * numLivello is left as it is, so callers set it first.
	 */
	@Override
	public void init() {
		super.init();

		valorePuntatore = 0;
		posInizialeX = 20;
		posInizialeY = 130;
		posX = 0;
		posY = 0;
		fine = false;
		passi = 0;
		// About one call in five (nextInt(5) == 0) calls showFullPageAD, but only when the handler
		// exists.
		if (MainApp.commentiDialogHandler != null && new Random().nextInt(5) == 0) {
			MainApp.commentiDialogHandler.showFullPageAD();
		}

	}

	/**
	 * Final positions of the three result stars. Each star starts 100 px left of and below its
	 * slot and slides there.
	 */
	float[] xStars = { 35, 185, 335 };
	float[] yStars = { 421, 421, 421 };
	/**
	 * Filled only up to numStelle; the entries above it stay null.
	 */
	Image stars[];
	Image home;
	Image base;

	/**
	 * Builds a new stage, backgrounds, maze, pointer, input handling and buttons. The reload
	 * button calls it again, so it also runs on replays of the same level.
	 */
	@Override
	public void show() {
		MainApp.track("Livello" + numLivello);
		camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);

		// The old stage is disposed only after the new one is created.
		if (stage != null)
			oldStage = stage;
		stage = new Stage(480, 800, false);

		if (oldStage != null) {
			oldStage.dispose();
			oldStage = null;
		}

		// The stage is made the input processor first, so the multiplexer built below takes it as
		// its first processor and buttons get clicks before the gesture detector does.
		Gdx.input.setInputProcessor(stage);

		pannello1 = new Table();
		stage.addActor(pannello1);
		pannello1.setFillParent(true);
		pannello1.setColor(Color.CYAN);

		background = new Image(MainApp.istanza.assets.get("data/bg1.jpg", Texture.class));
		// Aligns the image's top edge with the top of the 800 px high view.
		background.setPosition(0, 800 - background.getHeight());
		pannello1.addActor(background);

		stelleBackground1 = new Image(MainApp.istanza.assets.get("data/stelleBackground1.png", Texture.class));
		stelleBackground1.setPosition(0, 800 - stelleBackground1.getHeight());
		Common.centraOrigine(stelleBackground1);
		pannello1.addActor(stelleBackground1);

		// Loops forever as a yoyo. The 5 s and 7 s durations of the two star layers keep them out
		// of step.
		Timeline.createSequence().beginSequence().push(Tween.set(stelleBackground1, 5).target(1).ease(Linear.INOUT))
				.push(Tween.to(stelleBackground1, 5, 5).target(0).ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);

		stelleBackground2 = new Image(MainApp.istanza.assets.get("data/stelleBackground2.png", Texture.class));
		stelleBackground2.setPosition(0, 800 - stelleBackground1.getHeight());
		Common.centraOrigine(stelleBackground2);
		pannello1.addActor(stelleBackground2);

		Timeline.createSequence().beginSequence().push(Tween.set(stelleBackground2, 5).target(1).ease(Linear.INOUT))
				.push(Tween.to(stelleBackground2, 5, 7).target(0).ease(Linear.INOUT)).end().repeatYoyo(-1, 0)
				.start(manager);

		nuvola1 = new Image(MainApp.istanza.assets.get("data/nuvola1.png", Texture.class));
		nuvola1.setPosition(-500, 450);
		Common.centraOrigine(nuvola1);
		pannello1.addActor(nuvola1);

		// Clouds drift from x = -500 to 500 over 50 s, or 80 s for the second cloud, then restart.
		Timeline.createSequence().beginSequence()
				.push(Tween.set(nuvola1, 1).target(-500, nuvola1.getY()).ease(Linear.INOUT))
				.push(Tween.to(nuvola1, 1, 50).target(500, nuvola1.getY()).ease(Linear.INOUT)).end().repeat(-1, 0)
				.start(manager);
		sopra = new Image(MainApp.istanza.assets.get("data/sopra.jpg", Texture.class));
		sopra.setPosition(0, 0);
		Common.centraOrigine(sopra);

		nuvola = new Image(MainApp.istanza.assets.get("data/nuvola.png", Texture.class));
		nuvola.setPosition(-500, 550);
		Common.centraOrigine(nuvola);
		pannello1.addActor(nuvola);

		Timeline.createSequence().beginSequence()
				.push(Tween.set(nuvola, 1).target(-500, nuvola.getY()).ease(Linear.INOUT))
				.push(Tween.to(nuvola, 1, 80).target(500, nuvola.getY()).ease(Linear.INOUT)).end().repeat(-1, 0)
				.start(manager);


		razzo = new Image(MainApp.istanza.assets.get("data/razzo.png", Texture.class));
		Common.centraOrigine(razzo);
		razzo.setPosition(320,54);
		pannello1.addActor(razzo);
		// sopra is added after razzo so it is drawn over the rocket.
		pannello1.addActor(sopra);		
		
		// Must come before disegnaLabirinto(), because it fills labirinto and sets the start cell
		// and value from the P cell.
		inizializzaLabirinto();

		disegnaLabirinto();

		// Frees the effect left by an earlier show() before a new one is loaded.
		Common.dispose(particleEffect);
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal("data/particle/scia.p"), Gdx.files.internal("data/particle"));
		particleEffectActor = new ParticleEffectActor();
		particleEffectActor.setEffect(particleEffect);
		pannello1.addActor(particleEffectActor);
		// Not touchable, so the effect never takes clicks meant for the buttons.
		particleEffectActor.setTouchable(Touchable.disabled);

		puntatore = new Group();
		Image puntatoreImage = new Image(MainApp.istanza.assets.get("data/puntatore2.png", Texture.class));
		puntatore.addActor(puntatoreImage);

		Image becco = new Image(MainApp.istanza.assets.get("data/becco.png", Texture.class));
		puntatore.addActor(becco);
		becco.setPosition(25, 7);

		// The label must exist before aggiornaPuntatore(), which sets its text and offset.
		puntatoreLabel = new Label("" + valorePuntatore,
				new Label.LabelStyle(FontManager.getInstance().getU(), Color.WHITE));
		puntatoreLabel.setZIndex(100);
		puntatoreLabel.setPosition(14, 8);
		puntatore.addActor(puntatoreLabel);
		puntatore.setOrigin(20, 20);
		// Places the pointer on the start cell with a bounce tween; when that tween finishes,
		// passi becomes 1.
		aggiornaPuntatore();

		Image ala = new Image(MainApp.istanza.assets.get("data/ala.png", Texture.class));
		puntatore.addActor(ala);
		ala.setPosition(-10, 20);
		ala.setRotation(-45);
		ala.setOrigin(27, 7);

		// The wing swings from -45 to 45 degrees about (27, 7) and back, forever.
		Timeline.createSequence().beginSequence().push(Tween.to(ala, 4, 0.4f).target(45).ease(Linear.INOUT)).end()
				.repeatYoyo(-1, 0).start(manager);

		pannello1.addActor(puntatore);
		livelloLabel = new Label("WORLD : " + numLivello,
				new Label.LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
		livelloLabel.setZIndex(100);
		livelloLabel.setPosition(88, 728);
		pannello1.addActor(livelloLabel);
		// Processors are tried in order: stage, then swipe detector, then the key handler below.
		InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());

		inputMultiplexer.addProcessor(new SimpleDirectionGestureDetector(new SimpleDirectionGestureDetector.DirectionListener() {

			@Override
			public void onUp() {
				gestisciSwipe(ALTO);
			}

			@Override
			public void onRight() {
				gestisciSwipe(DESTRA);
			}

			@Override
			public void onLeft() {
				gestisciSwipe(SINISTRA);
			}

			@Override
			public void onDown() {
				gestisciSwipe(BASSO);
			}
		}));

		// Only keyUp acts: BACK or ESCAPE switches to the menu. It returns false, so the event is
		// not consumed.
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
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
					MenuScreen screen = MenuScreen.getInstance();
					MainApp.istanza.setScreen(screen);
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

		// Restart button: after its press animation it rebuilds the same level on this screen.
		reload = new Image(MainApp.istanza.assets.get("data/reload1.png", Texture.class));
		Common.centraOrigine(reload);

		reload.setPosition(199, 80);
		pannello1.addActor(reload);

		reload.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				SuoniSingleton.getInstance().playClick1();

				Timeline.createSequence().beginSequence()
						.push(Tween.to(reload, 3, 0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
						.push(Tween.to(reload, 3, 0.2f).target(1, 1).ease(Linear.INOUT)).end()
						.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {

								// init() runs before show() so fine and passi are cleared before
								// the level is loaded again.
								init();
								show();

							}
						}).start(manager);
			}
		});

		// Tutorial hint for the first two levels
		if (numLivello == 1) {

			// Level 1's hint finger moves from (290, 472) through (290, 200) and back, with a 1 s
			// pause. Level 2's moves sideways through x = 300. On other levels dito keeps any
			// earlier image, and the finish branch hides it only when it is non-null.
			dito = new Image(MainApp.istanza.assets.get("data/dito.png", Texture.class));
			Common.centraOrigine(dito);

			pannello1.addActor(dito);
			dito.setZIndex(200);

			Timeline.createSequence().beginSequence()
					.push(Tween.set(dito, 1).target(290, 472).ease(Linear.INOUT))
					.push(Tween.to(dito, 1, 0.5f).waypoint(290, 200).target(290, 472).ease(Linear.INOUT)).pushPause(1f)
					.end().repeat(-1, 0).start(manager);
		} else if (numLivello == 2) {
			dito = new Image(MainApp.istanza.assets.get("data/dito.png", Texture.class));
			Common.centraOrigine(dito);

			pannello1.addActor(dito);
			dito.setZIndex(200);

			Timeline.createSequence().beginSequence().push(Tween.set(dito, 1).target(63, 350).ease(Linear.INOUT))
					.push(Tween.to(dito, 1, 0.5f).waypoint(300, 350).target(63, 350).ease(Linear.INOUT)).pushPause(1f)
					.end().repeat(-1, 0).start(manager);
		}

		// The title text grows from 0.3 to 2.5 while fading out over 2 s, with both tweens running
		// in parallel.
		SuoniSingleton.getInstance().playWarp();

		Label missionLabel = new Label("NEW WORLD", new Label.LabelStyle(FontManager.getInstance().getBig(), Color.WHITE));
		missionLabel.setZIndex(100);
		missionLabel.setPosition(66, 405);
		pannello1.addActor(missionLabel);
		Common.centraOrigine(missionLabel);
		missionLabel.setAlignment(Align.center);

		Timeline.createSequence().beginParallel()
				.push(Tween.set(missionLabel, 3).target(0.3f, 0.3f).ease(Linear.INOUT))
				.push(Tween.to(missionLabel, 3, 2).target(2.5f, 2.5f).ease(Linear.INOUT))
				.push(Tween.to(missionLabel, 5, 2).target(0).ease(Linear.INOUT)).end().start(manager);

		// Renders the stage through the 480x800 camera set up at the start of show().
		stage.setCamera(camera);

	}

	/**
	 * Turns a direction into the neighbouring cell (posX2, posY2) and acts on that tile's type.
	 * posX/posY change only in the branches that let the pointer in.
	 */
	private void gestisciSwipe(int direzione) {
		if (fine) {
			return;
		}

		// The trail restarts on every swipe, including swipes that are refused.
		particleEffect.getEmitters().get(0).start();
		int posX2 = posX;
		int posY2 = posY;

		switch (direzione) {
		case ALTO:
			posY2++;
			break;
		case BASSO:
			posY2--;
			break;
		case SINISTRA:
			posX2--;

			break;

		case DESTRA:
			posX2++;
			break;

		}

		if (labirinto[posX2][posY2] instanceof Vuoto) {
			posX = posX2;
			posY = posY2;

			aggiornaPuntatore();
		} else if (labirinto[posX2][posY2] instanceof Muro) {
			Muro m = (Muro) labirinto[posX2][posY2];
			SuoniSingleton.getInstance().playBoing();
			Common.centraOrigine(m.rappresentazione);

			Timeline.createSequence().beginSequence().push(Tween.to(m.rappresentazione, 4, 0.1F).target(-15).ease(Circ.INOUT))
					.push(Tween.to(m.rappresentazione, 4, 0.1F).target(0).ease(Circ.INOUT))
					.push(Tween.to(m.rappresentazione, 4, 0.1F).target(15).ease(Circ.INOUT))
					.push(Tween.to(m.rappresentazione, 4, 0.1F).target(0).ease(Circ.INOUT)).end()
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {

						}
					}).start(manager);

			Timeline.createSequence().beginSequence()
					.push(Tween.to(puntatore, 3, 0.5F).waypoint(1.3F, 0.7F).target(1, 1).ease(Cubic.OUT)).end()
					.start(manager);

		} else if (labirinto[posX2][posY2] instanceof Operazione) {
			String tipo = ((Operazione) labirinto[posX2][posY2]).tipoOperazione;
			
			boolean fade = ((Operazione) labirinto[posX2][posY2]).fade;

			Timeline.createSequence().beginParallel()
					.beginSequence().push(Tween.to(puntatore, 4, 0.1F).target(-15).ease(Circ.INOUT))
					.push(Tween.to(puntatore, 4, 0.1F).target(0).ease(Circ.INOUT))
					.push(Tween.to(puntatore, 4, 0.1F).target(15).ease(Circ.INOUT))
					.push(Tween.to(puntatore, 4, 0.1F).target(0).ease(Circ.INOUT)).end()
					.beginSequence().push(Tween.to(puntatore, 3, 0.2F).target(1.25f, 1.5f).ease(Linear.INOUT))
					.push(Tween.to(puntatore, 3, 0.2F).target(1, 1).ease(Linear.INOUT)).end()
					.end().setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
						}
					}).start(manager);

			if (tipo.equals("+")) {
				valorePuntatore += ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
			} else if (tipo.equals("-")) {
				valorePuntatore -= ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
			}else if (tipo.equals("*")) {
				valorePuntatore *= ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
			}else if (tipo.equals("/")) {
				valorePuntatore /= ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
			}else if (tipo.equals("%")) {
				valorePuntatore %= ((Operazione) labirinto[posX2][posY2]).valoreOperazione;
			}

			// A fading operation is consumed: the tile becomes empty and the pointer moves onto it
			if (fade) {
			// The old actor is removed before the Vuoto is placed in the same cell, using the
			// formula from disegnaLabirinto().
			labirinto[posX2][posY2].rappresentazione.remove();
			labirinto[posX2][posY2] = new Vuoto();
			labirinto[posX2][posY2].rappresentazione.setPosition(posInizialeX + (posX2) * delta,
					posInizialeY + (posY2) * delta);
			pannello1.addActor(labirinto[posX2][posY2].rappresentazione);
			labirinto[posX2][posY2].rappresentazione.setZIndex(10);
			
			posX=posX2;
			posY=posY2;
			}

			// Without fade the pointer stays put, but aggiornaPuntatore() still runs to show the
			// new value, and its tween still adds a step.
			SuoniSingleton.getInstance().playBeep();
			aggiornaPuntatore();
		} else if (labirinto[posX2][posY2] instanceof Switch) {
			SuoniSingleton.getInstance().playChiave();
			int colore = ((Switch) labirinto[posX2][posY2]).colore;
			boolean scompare = ((Switch) labirinto[posX2][posY2]).scompare;

			for (int i = 0; i < labirinto.length; i++) {
				for (int j = 0; j < labirinto[i].length; j++) {
					if (labirinto[i][j] instanceof Blocco) {
						((Blocco) labirinto[i][j]).inverti(colore);
					}
				}
			}

			if (scompare) {
				labirinto[posX2][posY2].rappresentazione.remove();
				labirinto[posX2][posY2] = new Vuoto();
				labirinto[posX2][posY2].rappresentazione.setPosition(posInizialeX + (posX2) * delta,
						posInizialeY + (posY2) * delta);
				pannello1.addActor(labirinto[posX2][posY2].rappresentazione);
				labirinto[posX2][posY2].rappresentazione.setZIndex(10);

				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			}

		} else if (labirinto[posX2][posY2] instanceof Blocco) {
			// true means the block is closed and refuses the pointer; false lets it move in.
			boolean stato = ((Blocco) labirinto[posX2][posY2]).stato;

			if (stato) {

				SuoniSingleton.getInstance().playOhOh();

				Timeline.createSequence().beginSequence()
						.push(Tween.to(puntatore, 3, 0.5F).waypoint(1.3F, 0.7F).target(1, 1).ease(Cubic.OUT)).end()
						.start(manager);

			} else {

				SuoniSingleton.getInstance().playOk();
				posX = posX2;
				posY = posY2;

				aggiornaPuntatore();
			}
		} else if (labirinto[posX2][posY2] instanceof Gate) {
			// Passes only when the comparison holds; for example ">" with valore 5 lets a value of
			// 6 in but not 5.
			String tipo = ((Gate) labirinto[posX2][posY2]).tipoOperazione;
			int valore = ((Gate) labirinto[posX2][posY2]).valoreOperazione;

			// "@" means "not equal"
			if (tipo.equals("=") && valorePuntatore == valore) {
				SuoniSingleton.getInstance().playOk();
				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			} else if (tipo.equals(">") && valorePuntatore > valore) {
				SuoniSingleton.getInstance().playOk();
				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			} else if (tipo.equals("<") && valorePuntatore < valore) {
				SuoniSingleton.getInstance().playOk();
				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			} else if (tipo.equals("@") && valorePuntatore != valore) {
				SuoniSingleton.getInstance().playOk();
				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			} else {

				SuoniSingleton.getInstance().playOhOh();

				Timeline.createSequence().beginSequence()
						.push(Tween.to(puntatore, 3, 0.5F).waypoint(1.3F, 0.7F).target(1, 1).ease(Cubic.OUT)).end()
						.start(manager);
			}
		} else if (labirinto[posX2][posY2] instanceof Intervallo) {
			int min = ((Intervallo) labirinto[posX2][posY2]).min;
			int max = ((Intervallo) labirinto[posX2][posY2]).max;

			// Both bounds are excluded: min 2 and max 5 let only 3 and 4 through.
			if (valorePuntatore > min && valorePuntatore < max) {
				SuoniSingleton.getInstance().playOk();
				posX = posX2;
				posY = posY2;
				aggiornaPuntatore();
			} else {
				SuoniSingleton.getInstance().playOhOh();

				Timeline.createSequence().beginSequence()
						.push(Tween.to(puntatore, 3, 0.5F).waypoint(1.3F, 0.7F).target(1, 1).ease(Cubic.OUT)).end()
						.start(manager);
			}
		} else if (labirinto[posX2][posY2] instanceof Traguardo) {

			if (dito != null)
				dito.setVisible(false);

			// Ends the level: input is ignored, the pointer moves onto the goal, and a chain of
			// callbacks runs the finish sequence.
			fine = true;
			posX = posX2;
			posY = posY2;
			aggiornaPuntatore();

			SuoniSingleton.getInstance().playSuccesso();

			// Tweens every tile's representation to target (0, 0) in parallel over 0.6 s.
			Timeline tl1 = Timeline.createSequence().beginParallel();
			for (int i = 0; i < labirinto.length; i++) {
				for (int j = 0; j < labirinto[i].length; j++) {
					if (labirinto[i][j] != null) {
						if (labirinto[i][j].rappresentazione != null) {
							Common.centraOrigine(labirinto[i][j].rappresentazione);
							tl1.push(Tween.to(labirinto[i][j].rappresentazione, 3, 0.6F).target(0, 0).ease(Linear.INOUT));
						}
					}
				}
			}

			tl1.end().start(manager);

			// The pointer goes to (380, 486) over 2 s; its callback sends it on to (380, 380) and
			// starts the rocket, and that callback builds the result panel.
			Timeline.createSequence().beginSequence().beginParallel()
					.push(Tween.to(puntatore, 3, 2).waypoint(2, 2).target(1, 1).ease(Circ.OUT))
					.push(Tween.to(puntatore, 1, 2).target(380, 486).ease(Circ.OUT)).end().end().setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							SuoniSingleton.getInstance().playFine();
							// Rising z-indices keep sopra over the rocket and reload over both.
							razzo.setZIndex(200);
							sopra.setZIndex(201);
							reload.setZIndex(202);
							Timeline.createSequence().beginParallel().push(Tween.to(puntatore, 1, 3).target(380, 380).ease(Circ.OUT)).beginSequence()
							.pushPause(0.8f).push(Tween.to(razzo, 3, 1.75f).waypoint(1.15f, 0.85f).target(1, 1).ease(Cubic.OUT)).end().end().setCallback(new TweenCallback() {
								@Override
								public void onEvent(int type, BaseTween<?> source) {
									
									Table pannello2=new Table();
									stage.addActor(pannello2);

									base = new Image(
											MainApp.istanza.assets.get("data/pannelloNext.png", Texture.class));
									base.setPosition(0, 240);
									pannello2.addActor(base);
									stars = new Image[3];
									
									// Fewer steps earn more stars
									numStelle=1;
									
									// For example, with minPassi 10 and maxPassi 15: passi 9 gives
									// 3 stars, 12 gives 2 and 15 gives 1. passi includes the first
									// placement.
									if ( passi < minPassi)
										numStelle =3;
									else if (passi < maxPassi)
										numStelle =2;
									
									// Save the best star count reached for this level
									if (Common.getLivelliCompletati().getNumeroStelle().size()<=numLivello-1) {
										// When the list has no entry at index numLivello - 1 yet,
										// the count is inserted there. Otherwise it is replaced
										// only if higher. setLivelliCompletati() runs after each
										// change.
										Common.getLivelliCompletati().getNumeroStelle().add(numLivello-1,numStelle);
										Common.setLivelliCompletati();
										
									}else {
									Integer num = Common.getLivelliCompletati().getNumeroStelle().get(numLivello-1);
									
									if(num<numStelle) {
											Common.getLivelliCompletati().getNumeroStelle().set(numLivello-1,numStelle);
											Common.setLivelliCompletati();
									}
									}
									
									// Each earned star starts transparent at half size, offset
									// from its slot, until its animation brings it in.
									for (int i = 0; i < numStelle; i++) {
										stars[i] = new Image(
												MainApp.istanza.assets.get("data/star_.png", Texture.class));

										stars[i].setPosition(xStars[i] - 100, yStars[i] - 100);
										stars[i].setScale(0.5f, 0.5f);
										stars[i].setZIndex(100);
										Common.centraOrigine(stars[i]);
										pannello2.addActor(stars[i]);
										Common.setOpacity(stars[i], 0);

									}
									
								SuoniSingleton.getInstance().playStella();
								
								// Star 0 rocks forever. Its fade-slide-grow sequence ends in a
								// callback that starts star 1 when numStelle > 1, and star 1's
								// callback starts star 2 when numStelle > 2.
								Timeline.createSequence().beginSequence()
										.push(Tween.to(stars[0], 4, .75f).target(-2).ease(Linear.INOUT))
										.push(Tween.to(stars[0], 4, .75f).target(2).ease(Linear.INOUT)).end()
										.repeatYoyo(-1, 0).start(manager);
										Timeline.createSequence().beginSequence()
										.push(Tween.to(stars[0], 5, durataAnim).target( 1).ease(Linear.INOUT))
										.push(Tween.to(stars[0], 1, durataAnim).target( xStars[0], yStars[0]).ease(Linear.INOUT))
										.push(Tween.to(stars[0], 3, durataAnim).target( 1,1).ease(Linear.INOUT)).end().setCallback(new TweenCallback() {
											
											@Override
											public void onEvent(int type, BaseTween<?> source) {
												
												if (numStelle>1) {

											SuoniSingleton.getInstance().playStella();
												Timeline.createSequence().beginSequence()
												.push(Tween.to(stars[1], 4, .75f).target(-2).ease(Linear.INOUT))
												.push(Tween.to(stars[1], 4, .75f).target(2).ease(Linear.INOUT)).end()
												.repeatYoyo(-1, 0).start(manager);
												
												Timeline.createSequence().beginSequence()
												.push(Tween.to(stars[1], 5, durataAnim).target( 1).ease(Linear.INOUT))
											.push(Tween.to(stars[1], 1, durataAnim).target( xStars[1], yStars[1]).ease(Linear.INOUT))
											.push(Tween.to(stars[1], 3, durataAnim).target( 1,1).ease(Linear.INOUT)).end().setCallback(new TweenCallback() {
												
												@Override
												public void onEvent(int type, BaseTween<?> source) {
													
												if (numStelle>2) {
													SuoniSingleton.getInstance().playStella();
													Timeline.createSequence().beginSequence()
															.push(Tween.to(stars[2], 4, .75f).target(-2).ease(Linear.INOUT))
															.push(Tween.to(stars[2], 4, .75f).target(2).ease(Linear.INOUT)).end()
															.repeatYoyo(-1, 0).start(manager);
													Timeline.createSequence().beginSequence()
															.push(Tween.to(stars[2], 5, durataAnim).target( 1).ease(Linear.INOUT))
																.push(Tween.to(stars[2], 1, durataAnim).target( xStars[2], yStars[2]).ease(Linear.INOUT))
													.push(Tween.to(stars[2], 3, durataAnim).target( 1,1).ease(Linear.INOUT)).end().start(manager);

												}
		}
											}).start(manager);
												
												}
												
									}
									
										}).start(manager);

									// Menu button: after the press animation it switches to the
									// shared MenuScreen.
									menu = new Image(
											MainApp.istanza.assets.get("data/menu.png", Texture.class));
									menu.setPosition(53, 254);
									menu.setZIndex(100);
									Common.centraOrigine(menu);
									pannello2.addActor(menu);
									menu.addListener(new ClickListener() {
										@Override
										public void clicked(InputEvent event, float x, float y) {

											SuoniSingleton.getInstance().playClick1();

											Timeline.createSequence().beginSequence()
													.push(Tween.to(menu, 3, 0.2f).target(0.6f, 0.6f).ease(Linear.INOUT))
													.push(Tween.to(menu, 3, 0.2f).target(0.7f, 0.7f).ease(Linear.INOUT))
													.end().setCallback(new TweenCallback() {

														@Override
														public void onEvent(int type, BaseTween<?> source) {
															MenuScreen screen = MenuScreen.getInstance();
															MainApp.istanza.setScreen(screen);

														}
													}).start(manager);

										}
									});
									
									// The scale is set to 0.7, the size the press animation
									// returns to, so the button rests at 0.7.
									menu.setScale(0.7f,0.7f);
									
									// Replay button: sets the shared screen to this level again,
									// resets it with init() and passes it to setScreen.
									reload1 = new Image(MainApp.istanza.assets.get("data/reload2.png", Texture.class));
									reload1.setPosition(181, 254);
									reload1.setZIndex(100);
									Common.centraOrigine(reload1);
									pannello2.addActor(reload1);
									reload1.addListener(new ClickListener() {
										@Override
										public void clicked(InputEvent event, float x, float y) {

											SuoniSingleton.getInstance().playClick1();

											Timeline.createSequence().beginSequence()
													.push(Tween.to(reload1, 3, 0.2f).target(0.6f, 0.6f).ease(Linear.INOUT))
													.push(Tween.to(reload1, 3, 0.2f).target(0.7f, 0.7f).ease(Linear.INOUT))
													.end().setCallback(new TweenCallback() {

														@Override
														public void onEvent(int type, BaseTween<?> source) {
															MainGameScreen screen = MainGameScreen.getInstance();
															screen.numLivello=numLivello;
															screen.init();
															MainApp.istanza.setScreen(screen);

														}
													}).start(manager);

										}
									});
									
									reload1.setScale(0.7f,0.7f);
									
									// Level 60 is the last one: no next level to go to
									if (numLivello!=60) {

									// Next button, which loads numLivello + 1 on the shared
									// screen. It pulses with a repeating 1.85 s tween.
									next = new Image(MainApp.istanza.assets.get("data/freccia.png", Texture.class));
									next.setPosition(315, 261);
									next.setZIndex(100);
									Common.centraOrigine(next);
									pannello2.addActor(next);
									Timeline.createSequence().beginSequence()
									.push(Tween.to(next, 3, 1.85f).waypoint(1.15f,0.85f).target( 1,1).ease(Cubic.OUT)).end().repeat(-1, 0).start(manager);

									next.addListener(new ClickListener() {
										@Override
										public void clicked(InputEvent event, float x, float y) {

											SuoniSingleton.getInstance().playClick1();

											Timeline.createSequence().beginSequence()
													.push(Tween.to(next, 3, 0.2f).target(0.85f, 0.85f).ease(Linear.INOUT))
													.push(Tween.to(next, 3, 0.2f).target(1, 1).ease(Linear.INOUT)).end()
													.setCallback(new TweenCallback() {

														@Override
														public void onEvent(int type, BaseTween<?> source) {
															MainGameScreen screen = MainGameScreen.getInstance();
															screen.numLivello=numLivello+1;
															screen.init();
															MainApp.istanza.setScreen(screen);

														}
													}).start(manager);

										}
									});
									
									}else {
										// On level 60 a different image is shown in its place, and
										// no click listener is added to it.
										next = new Image(MainApp.istanza.assets.get("data/more.png", Texture.class));
										next.setPosition(19, 300);
										next.setZIndex(100);
										Common.centraOrigine(next);
										pannello2.addActor(next);
										Timeline.createSequence().beginSequence()
										.push(Tween.to(next, 3, 1.85f).waypoint(1.15f,0.85f).target( 1,1).ease(Cubic.OUT)).end().repeat(-1, 0).start(manager);

									}
									
									// The whole result panel starts fully transparent and fades in
									// over 1 s.
									Common.setOpacity(pannello2, 0);
									Timeline.createSequence().beginSequence().push(Tween.to(pannello2, 5, 1.0f).target(1).ease(Circ.INOUT)).end().start(manager);

								}
							}).start(manager);
				
						}
					}).start(manager);
		}

	}

	/**
	 * Builds the grid from "data/livelli/<numLivello>a.csv". x runs 0..10 and y runs 0..14, so a
	 * row with more than 11 cells or a file with more than 15 grid rows indexes outside labirinto.
	 * Cells the file leaves unset stay empty.
	 */
	private void inizializzaLabirinto() {

		// A fresh array, so no tiles from the previous level remain.
		labirinto = new Tessera[11][15];

		FileHandle handle = Gdx.files.internal("data/livelli/" + numLivello + "a.csv");

		String fileContent = handle.readString();

		// StringTokenizer skips empty tokens, so blank lines do not use up a grid row.
		StringTokenizer st = new StringTokenizer(fileContent, "\n");

		// First line: step thresholds for the star rating, as "min#max"
		String primo = st.nextToken();

		StringTokenizer stA = new StringTokenizer(primo, "#");

		// For example "12#18" gives minPassi 12 and maxPassi 18.
		minPassi = Integer.parseInt(stA.nextToken().trim());
		maxPassi = Integer.parseInt(stA.nextToken().trim());

		// Rows are listed from the top of the grid downwards
		int y = 14;
		boolean noIncr;
		String out;
		// precToken carries over between lines, so a comma that opens a row counts as an empty
		// cell only if the previous row ended with a comma.
		String precToken = "";
		while (st.hasMoreTokens()) {
			int x = 0;
			// Commas are returned as tokens so that empty cells can be detected. Example: "X,,T"
			// gives a wall at x = 0, an empty cell at x = 1 (the second comma) and the goal at x =
			// 2.
			StringTokenizer stX = new StringTokenizer(st.nextToken(), ",", true);
			while (stX.hasMoreTokens()) {
				noIncr = false;
				out = "";
				String letto = stX.nextToken();
				// Two consecutive commas mark an empty cell
				if (letto.equals(",") && precToken.equals(",")) {
					out = "V";
				} else {
					if (letto.equals(","))
						noIncr = true;
					else
						out = letto.trim();
				}

				precToken = letto;

				// Only cell tokens advance x; a text matching no prefix still uses up a column and
				// leaves that cell null.
				if (!noIncr) {

					// X and Y both make walls, with types 1 and 2.
					if (out.startsWith("X")) {
						labirinto[x][y] = new Muro(1);
					} else if (out.startsWith("Y")) {
						labirinto[x][y] = new Muro(2);
					} else if (out.equals("V")) {
						labirinto[x][y] = new Vuoto();
					}
					else if (out.equals("T")) {
						labirinto[x][y] = new Traguardo();
						
						Common.centraOrigine(((Traguardo)labirinto[x][y]).tessera );
						
						// The goal tile pulses in colour and size forever, each as a yoyo loop.
						Timeline.createSequence().beginSequence().push(Tween.set(((Traguardo)labirinto[x][y]).tessera, 6).target(255, 255, 204)).push(Tween.to(((Traguardo)labirinto[x][y]).tessera, 6, 0.5F).target(255, 255, 0).ease(Circ.INOUT)).end().repeatYoyo(-1, 0).start(manager);					
						Timeline.createSequence().beginSequence().push(Tween.to(((Traguardo)labirinto[x][y]).tessera, 3, 1).target( 1.2f, 1.2f).ease(Circ.INOUT)).end().repeatYoyo(-1, 0).start(manager);

					} else if (out.startsWith("O")) {
						// Format: O, then the operation symbol, then the number. "O-2" subtracts 2
						// and disappears after use; "O*3#" multiplies by 3 and stays.
						boolean fade=true;
						String tipo = ""+out.charAt(1);
						
						String numero = out.substring(2);
						
						// A trailing "#" marks an operation that does not disappear
						if (numero.endsWith("#")) {
							fade = false;	
							numero = numero.substring(0,numero.length()-1);
						}
						
						labirinto[x][y] = new Operazione(tipo,parseNumero(numero),fade);
					}
					else if (out.startsWith("G")) {
						// Format: G, then the comparison symbol, then the value, so "G>+5" gives
						// ">" and 5. The "@" symbol tests for "not equal".
						String gate = out.substring(1);
						String tipo = ""+gate.charAt(0);
						
						String valore = gate.substring(1); 
						
						if (valore.startsWith("+"))
							valore= valore.substring(1);
						
						int num = Integer.parseInt(valore);
						labirinto[x][y] = new Gate(tipo,num);
					}
					
					else if (out.startsWith("S")) {
						// Format: S, colour digit, then a flag. "S1F" keeps the switch in place;
						// any flag other than F makes it disappear after use. Only one colour
						// digit is read.
						String numS = ""+out.charAt(1);
						String scompare = ""+out.charAt(2);
						int num = Integer.parseInt(numS);
						boolean scomparsa=true;
						if (scompare.equals("F"))
						scomparsa = false;
						
						labirinto[x][y] = new Switch(num,scomparsa);
					}
					else if (out.startsWith("B")) {
						// Format: B, colour digit, then a flag. "B2F" starts open; any other flag
						// starts closed.
						String numS = ""+out.charAt(1);
						String stato = ""+out.charAt(2);
						int num = Integer.parseInt(numS);
						boolean chiuso=true;
						if (stato.equals("F"))
							chiuso = false;
						
						labirinto[x][y] = new Blocco(num,chiuso);
					}
					
					else if (out.startsWith("P")) {
						// Start cell, for example "P+4": the cell becomes empty, the pointer
						// starts there with value 4. If the file has more than one P cell, the
						// last one read wins.
						String numero  =out.substring(1);
						
						if (numero.startsWith("+"))
							numero= numero.substring(1);
						
						int num = Integer.parseInt(numero);
						
						labirinto[x][y] = new Vuoto();
						valorePuntatore  = num;
						posX = x;
						posY = y;
					}
					
					else if (out.startsWith("I")) {
						// Format: I, then min#max, for example "I2#5". The # is read inside the
						// cell, so it does not clash with the comma split.
						String contenuto = out.substring(1);
						
						StringTokenizer st2 = new StringTokenizer(contenuto, "#");
						String min = st2.nextToken();
						String max = st2.nextToken();
						
						labirinto[x][y] = new Intervallo(parseNumero(min),parseNumero(max));
					}
					
					x++;
				}
			}

			// Each line moves one row down, from 14 towards 0.
			y--;

		}

	}

	/**
	 * Removes one leading "+" before parsing, so "+7" gives 7 and "-3" gives -3.
	 */
	private int parseNumero(String numero) {
		return Integer.parseInt(numero.startsWith("+")? numero.substring(1):numero);
	}

	/**
	 * Positions each non-null tile at its cell, for example (3, 2) at (140, 210), and adds it to
	 * pannello1, which must already exist.
	 */
	private void disegnaLabirinto() {

		for (int i = 0; i < labirinto.length; i++) {
			for (int j = 0; j < labirinto[i].length; j++) {
				if (labirinto[i][j] != null) {
					labirinto[i][j].rappresentazione.setPosition(posInizialeX + (i) * delta,
							posInizialeY + (j) * delta);
					pannello1.addActor(labirinto[i][j].rappresentazione);
				}
			}

		}

	}

	/**
	 * Shows the current value and bounces the pointer over 0.5 s to the screen position of (posX,
	 * posY). If swipes overlap, each tween that finishes adds one step.
	 */
	private void aggiornaPuntatore() {

		SuoniSingleton.getInstance().playSalto();

		float X = posInizialeX + (posX) * delta;
		float Y = posInizialeY + (posY) * delta;

		// Moves the label left as the value gets more digits: 9 sits at x = 11, 42 at 4 and 100 at
		// -3. Negative values use the first branch.
		if (valorePuntatore < 10)
			puntatoreLabel.setPosition(11, -3);
		else if (valorePuntatore < 100)
			puntatoreLabel.setPosition(4, -3);
		else
			puntatoreLabel.setPosition(-3, -3);

		puntatoreLabel.setText("" + valorePuntatore);

		Timeline.createSequence().beginSequence().push(Tween.to(puntatore, 2, 0.5F).target(X, Y).ease(Bounce.OUT))
				.end().setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						passi++;
					}
				}).start(manager);

	}

	@Override
	public void dispose() {
		// Frees the stage and particle effect; show() rebuilds both.
		Common.dispose(stage);
		Common.dispose(particleEffect);
	}

	@Override
	public void render(float delta) {

		// Keeps the trail on the pointer's centre, 20 px in from its corner, matching the group's
		// origin.
		particleEffect.setPosition(puntatore.getX() + 20, puntatore.getY() + 20);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Tweens use the raw frame time, while stage actions below are capped at 1/30 s per frame.
		if (manager != null)
			manager.update(Gdx.graphics.getDeltaTime());

		camera.update();

		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();

		// Arrow keys are polled every frame. Each one moves the pointer only when CoolDown's
		// checkValidity() returns true, and that check is reached only while the key is held.
		if (Gdx.input.isKeyPressed(Input.Keys.LEFT) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(SINISTRA);
		}
		if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(DESTRA);
		}
		if (Gdx.input.isKeyPressed(Input.Keys.UP) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(ALTO);
		}
		if (Gdx.input.isKeyPressed(Input.Keys.DOWN) && CoolDown.getSharedInstance().checkValidity()) {
			gestisciSwipe(BASSO);
		}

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

}
