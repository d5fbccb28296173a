package bird.escape;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.esotericsoftware.tablelayout.Cell;

/**
 * A horizontal scroll pane of pages side by side, each as wide as the pane. When the player lets
 * go, it settles on the nearest page.
 */
public class PagedScrollPane extends ScrollPane {

	private Table pagine;

	public PagedScrollPane() {
		super(null);
		pagine = new Table();
		setWidget(pagine);
		setScrollingDisabled(false, true);
	}

	public void addPage(Actor pagina) {
		pagine.add(pagina).expandY().fillY();
	}

	public void setPageSpacing(float spazio) {
		pagine.defaults().space(spazio);
	}

	public void scrollTo(int pagina) {
		setScrollX(pagine.getChildren().get(pagina).getX());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isPanning() || isDragging() || isFlinging() || !pagine.hasChildren())
			return;
		// Once the player lets go, settles on the page whose left edge is nearest.
		int vicina = 0;
		for (int i = 1; i < pagine.getChildren().size; i++) {
			if (Math.abs(pagine.getChildren().get(i).getX() - getScrollX()) < Math.abs(pagine.getChildren().get(vicina).getX() - getScrollX()))
				vicina = i;
		}
		if (getScrollX() != pagine.getChildren().get(vicina).getX())
			scrollTo(vicina);
	}

	@Override
	public void layout() {
		for (Cell<?> cella : pagine.getCells()) {
			cella.width(getWidth());
		}
		pagine.invalidate();
		super.layout();
	}

}
