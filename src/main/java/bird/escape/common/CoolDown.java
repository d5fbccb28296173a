package bird.escape.common;

/**
 * Lets an action through at most once per interval, so a held arrow key moves the pointer step by
 * step instead of on every frame.
 */
public class CoolDown {

	private static CoolDown istanza;

	private static final long INTERVALLO = 250;

	private long ultimo = 0;

	public static CoolDown getSharedInstance() {
		if (istanza == null)
			istanza = new CoolDown();
		return istanza;
	}

	public boolean checkValidity() {
		long adesso = System.currentTimeMillis();
		if (adesso - ultimo < INTERVALLO)
			return false;
		ultimo = adesso;
		return true;
	}

}
