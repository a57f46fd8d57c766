/*
 * Extends the JBox2D World, passing gravity and the sleep flag through and leaving debug drawing
 * to the base class.
 */
package zenmelix.utility.jbox2d;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public class WorldAndroid extends World {

	public WorldAndroid(Vec2 gravity, boolean doSleep) {
		super(gravity, doSleep);
	}


	@Override
	public void drawDebugData() {
		super.drawDebugData();
	}
}
