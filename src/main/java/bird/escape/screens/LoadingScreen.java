/*
 * Creates the asset manager, queues the textures, fonts and sounds listed here, and shows loading
 * progress. The constructor sets up its own camera, batch, font and three directly loaded
 * textures, then assigns a fresh AssetManager to game.assets and enqueues the files. Each render
 * call advances loading a step. Once update reports completion, the screen switches to the
 * MenuScreen instance and disposes its own resources. Any code that later fetches these assets
 * with get needs this loading to have finished first.
 */
package bird.escape.screens;

import bird.escape.MainApp;
import bird.escape.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingScreen implements Screen {


	MainApp game;
	OrthographicCamera camera;
	BitmapFont font;
	SpriteBatch batch;
	
	Texture emptyT;
	Texture fullT;
	NinePatch empty;
	NinePatch full;
	Texture loadingT;
	
	public LoadingScreen(final MainApp pGame) {
		
		
		game = pGame;
		
		
		camera = new OrthographicCamera();
		// Sets a fixed 480x800 area with y pointing up. The bar and text coordinates below are in
		// these units, with x=240 as the horizontal centre.
		camera.setToOrtho(false, 480, 800);
			
		//font usato solo durante il caricamento
		font = new BitmapFont();
		
		batch = new SpriteBatch();
		
		// Loaded straight from files instead of through the asset manager because they are drawn
		// while that manager is still loading. All three are freed in dispose.
		emptyT = new Texture(Gdx.files.internal("data/empty.png"));
		fullT = new Texture(Gdx.files.internal("data/full.png"));
		
		// Each nine-patch takes the top-left 24x24 region with 8-pixel borders on every side, so
		// the bar stretches to any width while its corners keep their size.
		empty = new NinePatch(new TextureRegion(emptyT,24,24),8,8,8,8);
		full = new NinePatch(new TextureRegion(fullT,24,24),8,8,8,8);

		loadingT = new Texture(Gdx.files.internal("data/loading.jpg"));
		
		// Replaces any earlier game.assets. load only queues each file; nothing is read until
		// update runs in render.
		game.assets = new AssetManager();		
		game.assets.load("data/muroPieno1.png", Texture.class);
		game.assets.load("data/muroVuoto.png", Texture.class);
		game.assets.load("data/chiuso1.png", Texture.class);
		game.assets.load("data/aperto1.png", Texture.class);
		game.assets.load("data/sfondo2.png", Texture.class);
		game.assets.load("data/traguardo.png", Texture.class);
		game.assets.load("data/gate.png", Texture.class);
		game.assets.load("data/intervallo2.png", Texture.class);
		game.assets.load("data/key.png", Texture.class);
		game.assets.load("data/keyFisso.png", Texture.class);
		game.assets.load("data/uovo.png", Texture.class);
		game.assets.load("data/uovoFisso.png", Texture.class);
		game.assets.load("data/puntatore2.png", Texture.class);
		game.assets.load("data/ala.png", Texture.class);
		game.assets.load("data/becco.png", Texture.class);
		game.assets.load("data/sopra.jpg", Texture.class);
		game.assets.load("data/stellaPiena.png", Texture.class);
		game.assets.load("data/stellaVuota.png", Texture.class);
		game.assets.load("data/quadrato.png", Texture.class);
		game.assets.load("data/lucchetto.png", Texture.class);
		game.assets.load("data/dito.png", Texture.class);
		game.assets.load("data/home.png", Texture.class);
		game.assets.load("data/pannelloNext.png", Texture.class);
		game.assets.load("data/star_.png", Texture.class);
		game.assets.load("data/menu.png", Texture.class);
		game.assets.load("data/freccia.png", Texture.class);
		game.assets.load("data/reload1.png", Texture.class);
		game.assets.load("data/reload2.png", Texture.class);
		game.assets.load("data/more.png", Texture.class);
		game.assets.load("data/rate.png", Texture.class);

		game.assets.load("data/stelleBackground1.png", Texture.class);
		game.assets.load("data/stelleBackground2.png", Texture.class);
		game.assets.load("data/nuvola1.png", Texture.class);
		game.assets.load("data/luna.png", Texture.class);
		game.assets.load("data/nuvola.png", Texture.class);
		game.assets.load("data/razzo.png", Texture.class);
		game.assets.load("data/bg2.jpg", Texture.class);		
		game.assets.load("data/bg1.jpg", Texture.class);
		game.assets.load("data/titolo.png", Texture.class);
		game.assets.load("data/play.png", Texture.class);
	
		game.assets.load("data/uccello.png", Texture.class);
		game.assets.load("data/ala1.png", Texture.class);
		
		game.assets.load("data/bottone_vibrazioni.png", Texture.class);
		game.assets.load("data/bottone_suoni.png", Texture.class);

		game.assets.load("data/selezione.jpg", Texture.class);
		
		
		//font
		game.assets.load("data/font/u.fnt", BitmapFont.class);
		game.assets.load("data/font/font.fnt", BitmapFont.class);
		game.assets.load("data/font/d120.fnt", BitmapFont.class);
		game.assets.load("data/font/big.fnt", BitmapFont.class);

	
		//suoni in formato ogg
		String tipo = "ogg";
		// Sound paths are built from the extension in tipo, for example "data/suoni/salto.ogg".
		game.assets.load("data/suoni/salto."+tipo, Sound.class);
		game.assets.load("data/suoni/boing."+tipo, Sound.class);
		game.assets.load("data/suoni/moneta."+tipo, Sound.class);
		game.assets.load("data/suoni/partenza."+tipo, Sound.class);
		game.assets.load("data/suoni/beep."+tipo, Sound.class);
		game.assets.load("data/suoni/tredueuno."+tipo, Sound.class);
		game.assets.load("data/suoni/ohoh."+tipo, Sound.class);
		game.assets.load("data/suoni/ok."+tipo, Sound.class);
		game.assets.load("data/suoni/stella."+tipo, Sound.class);
		game.assets.load("data/suoni/click1."+tipo, Sound.class);
		game.assets.load("data/suoni/fine."+tipo, Sound.class);
		game.assets.load("data/suoni/chiave."+tipo, Sound.class);
		game.assets.load("data/suoni/warp."+tipo, Sound.class);
		game.assets.load("data/suoni/successo."+tipo, Sound.class);
		
		

	}

	
	@Override
	public void render(float delta) {
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		
		// update loads a further part of the queue and returns true once everything is done. The
		// early return after dispose keeps the rest of this frame from drawing with the freed
		// batch and textures.
		if(game.assets.update()) {
			
			MenuScreen screen = MenuScreen.getInstance();
			MainApp.istanza.setScreen(screen);
			 dispose();
			 return;
		}
		
		Gdx.gl.glClearColor(0,0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		batch.draw(loadingT,0,0);
		empty.draw(batch, 40, 160, 400, 30);
		// The filled bar is drawn over the empty one from x=40, with its width scaled by progress
		// from 0 to 1. At 0.25 it is 100 of 400 units wide.
		full.draw(batch, 40, 160, 400*game.assets.getProgress(), 30);
		font.setColor(Color.BLACK);
		// The percentage is truncated, so 0.257 shows "25%". With zero alignment width the text is
		// centred on x=240, level with the bar.
		font.drawMultiLine(batch, (int)(game.assets.getProgress()*100)+"%",240,180 , 0, BitmapFont.HAlignment.CENTER);
		batch.end();
		
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
		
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

	/**
	 * Frees the batch, the font and the three textures created directly in the constructor.
	 * Everything loaded into game.assets stays available to later screens.
	 */
	@Override
	public void dispose() {
		
		Common.dispose(batch);
		Common.dispose(font);
		Common.dispose(emptyT);
		Common.dispose(fullT);
		Common.dispose(loadingT);
		
		
	}

	
	
}
