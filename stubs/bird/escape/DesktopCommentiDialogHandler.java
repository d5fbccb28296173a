package bird.escape;

/**
 * A stand-in, not the real service: the phone build hands in the store's rate dialog and an ad
 * network, which the desktop build does not have. Each call only prints what was asked.
 */
public class DesktopCommentiDialogHandler implements CommentiDialogHandler {

	@Override
	public void showRate() {
		System.out.println("stand-in: rate dialog asked");
	}

	@Override
	public void showWall() {
		System.out.println("stand-in: ad wall asked");
	}

	@Override
	public void showFullPageAD() {
		System.out.println("stand-in: full-page ad asked");
	}

}
