package bird.escape;

import static org.junit.Assert.assertTrue;

import bird.escape.screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;

/**
 * The one application of the test JVM, started as Main starts it, and the ways a test reaches it:
 * work on its render thread, taps, swipes and held keys through its input processor.
 */
public class Gioco {

	private static boolean avviato = false;

	/** The key that the input reports held, or -1. */
	public static int tastoPremuto = -1;
	/** How many times the input was asked to vibrate. */
	public static int vibrazioni = 0;
	private static long tempoEvento;

	public static void avvia() throws Exception {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 ships desktop natives for x86 only, not for " + arch,
				arch.equals("amd64") || arch.equals("x86") || arch.equals("x86_64") || arch.equals("i386"));
		synchronized (Gioco.class) {
			if (!avviato) {
				LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
				config.width = 480;
				config.height = 800;
				config.useGL20 = true;
				config.forceExit = false;
				new LwjglApplication(new MainApp(), config);
				long limite = System.currentTimeMillis() + 60000;
				while (!(MainApp.istanza != null && MainApp.istanza.getScreen() instanceof MenuScreen)) {
					assertTrue("the menu did not open", System.currentTimeMillis() < limite);
					Thread.sleep(50);
				}
				avviato = true;
			}
		}
	}

	/** Runs the work on the render thread between two frames and hands back its result. */
	@SuppressWarnings("unchecked")
	public static <T> T esegui(final Callable<T> lavoro) throws Exception {
		final Object[] esito = new Object[2];
		final CountDownLatch fatto = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				esito[0] = lavoro.call();
			} catch (Throwable t) {
				esito[1] = t;
			}
			fatto.countDown();
		});
		assertTrue("the render thread did not answer", fatto.await(20, TimeUnit.SECONDS));
		if (esito[1] instanceof Exception)
			throw (Exception) esito[1];
		if (esito[1] instanceof Error)
			throw (Error) esito[1];
		return (T) esito[0];
	}

	/** Lets the game draw a few frames of its own. */
	public static void attendiFotogrammi(int quanti) throws Exception {
		for (int i = 0; i < quanti; i++) {
			esegui(() -> null);
		}
	}

	/**
	 * Swaps in an input that reports tastoPremuto as held, counts vibrations and gives the event
	 * time that a swipe needs; everything else goes to the real one.
	 */
	public static Input inputDiProva() {
		final Input vero = Gdx.input;
		return (Input) Proxy.newProxyInstance(Gioco.class.getClassLoader(), new Class[] { Input.class }, (proxy, m, a) -> {
			if (m.getName().equals("isKeyPressed"))
				return (Integer) a[0] == tastoPremuto;
			if (m.getName().equals("getCurrentEventTime"))
				return tempoEvento;
			if (m.getName().equals("vibrate")) {
				vibrazioni++;
				return null;
			}
			return chiama(m, vero, a);
		});
	}

	public static Object chiama(Method m, Object vero, Object[] a) throws Throwable {
		try {
			return m.invoke(vero, a);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** Holds the key down for one frame, as the render loop polls it. */
	public static void premi(int tasto) throws Exception {
		Input vero = esegui(() -> {
			Input v = Gdx.input;
			tastoPremuto = tasto;
			Gdx.input = inputDiProva();
			return v;
		});
		esegui(() -> {
			Gdx.input = vero;
			tastoPremuto = -1;
			return null;
		});
	}

	/** A tap at the centre of the actor, as the player's finger gives it. */
	public static void clicca(final Actor a) throws Exception {
		esegui(() -> {
			Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
			InputProcessor p = Gdx.input.getInputProcessor();
			p.touchDown((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
			p.touchUp((int) v.x, (int) v.y, 0, Input.Buttons.LEFT);
			return null;
		});
	}

	/** A quick drag of the finger by dx, dy screen pixels from the middle of the screen; the pan
	 * before it lifts covers half of that. */
	public static void scorri(int dx, int dy) throws Exception {
		scorri(dx, dy, false);
	}

	/** A drag that, when slow, stops before the finger lifts, so that it is no fling. */
	public static void scorri(final int dx, final int dy, final boolean lento) throws Exception {
		esegui(() -> {
			Input vero = Gdx.input;
			Gdx.input = inputDiProva();
			try {
				InputProcessor p = Gdx.input.getInputProcessor();
				tempoEvento = System.nanoTime();
				p.touchDown(240, 400, 0, Input.Buttons.LEFT);
				tempoEvento += 20000000;
				p.touchDragged(240 + dx / 2, 400 + dy / 2, 0);
				tempoEvento += lento ? 500000000 : 20000000;
				p.touchUp(240 + dx, 400 + dy, 0, Input.Buttons.LEFT);
			} finally {
				Gdx.input = vero;
			}
			return null;
		});
	}

}
