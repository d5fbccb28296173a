package bird.escape.common;

import com.badlogic.gdx.graphics.Color;

public class Costanti {

	/**
	 * The colours of keys and blocks. The digit after S or B in a level file indexes this array.
	 */
	public static Color[] colori = { Color.RED, Color.GREEN, Color.CYAN, Color.YELLOW, Color.MAGENTA };

}
