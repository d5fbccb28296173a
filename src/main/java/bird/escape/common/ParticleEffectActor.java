package bird.escape.common;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Puts a particle effect on a stage: act updates it and draw draws it where the effect was placed.
 */
public class ParticleEffectActor extends Actor {

	ParticleEffect effect;

	public void setEffect(ParticleEffect e) {
		effect = e;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		effect.draw(batch);
	}

}
