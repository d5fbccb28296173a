package bird.escape.common;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Turns a fling into one of four directions, the one of its dominant axis. Screen y grows
 * downward, so a positive y velocity is a swipe down.
 */
public class SimpleDirectionGestureDetector extends GestureDetector {

	public interface DirectionListener {
		void onUp();

		void onDown();

		void onLeft();

		void onRight();
	}

	public SimpleDirectionGestureDetector(final DirectionListener directionListener) {
		super(new GestureAdapter() {
			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX > 0)
						directionListener.onRight();
					else
						directionListener.onLeft();
				} else {
					if (velocityY > 0)
						directionListener.onDown();
					else
						directionListener.onUp();
				}
				return false;
			}
		});
	}

}
