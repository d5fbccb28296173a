package bird.escape.common;

import java.util.ArrayList;

/**
 * The player's progress: at index level-1, the best stars of each completed level.
 */
public class LivelliCompletati {

	private ArrayList<Integer> numeroStelle = new ArrayList<Integer>();

	public ArrayList<Integer> getNumeroStelle() {
		return numeroStelle;
	}

}
