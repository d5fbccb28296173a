package bird.escape;

/**
 * What a start hands in for the phone build's rate dialog, ad wall and full-page ad.
 */
public interface CommentiDialogHandler {

	public void showRate();

	public void showWall();

	public void showFullPageAD();

}
