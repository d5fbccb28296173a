/*
 * The tween engine reads an actor's start values through getValues, interpolates them and writes
 * each step through setValues, so both switches must share the same type numbers and value order.
 */
package bird.escape.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Lets the tween engine drive any Actor. Types 1 and 2 are the position x,y, 3 the scale x,y, 4
 * the rotation, 5 the alpha from 0 to 1 and 6 the colour r,g,b from 0 to 255.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case 1:
		case 2:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			// The returned count tells the engine how many array slots to interpolate; types 1 and
			// 2 both move x and y together.
			return 2;
		case 3:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		case 4:
			returnValues[0] = target.getRotation();
			return 1;
		case 5:
			returnValues[0] = target.getColor().a;
			return 1;
		case 6:
			Color c = target.getColor();
			returnValues[0] = c.r * 255;
			returnValues[1] = c.g * 255;
			returnValues[2] = c.b * 255;
			return 3;
		default:
			return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
		case 2:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case 3:
			target.setScale(newValues[0], newValues[1]);
			break;
		case 4:
			target.setRotation(newValues[0]);
			break;
		case 5:
			Common.setOpacity(target, newValues[0]);
			break;
		case 6:
			Color c = target.getColor();
			// Dividing by 255 undoes the scaling of getValues, so a red of 0.5 reads as 127.5 and
			// writes back as 0.5, while alpha is kept.
			c.set(newValues[0] / 255, newValues[1] / 255, newValues[2] / 255, c.a);
			break;
		}
	}

}
