package stubs;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the market's in-app billing service that GInAppUtil talks to: the store that keeps
 * which products this user has paid for and takes the payment of a new purchase. No payment can be
 * taken here, so it answers unpaid: a purchase does not complete and buying makes nothing owned.
 * A product is owned only when a test records a paid purchase through setOwned, which stands for
 * a payment made on the store's side; it is package-private, so the app cannot reach it.
 */
public class BillingStore {
	// products with a paid purchase
	private static final Set<String> paid = new HashSet<String>();

	/** Whether the store holds a paid purchase of the product. */
	public static synchronized boolean isOwned(String productId) {
		return paid.contains(productId);
	}

	/**
	 * Asks the store to sell the product. No payment is taken here, so the purchase does not
	 * complete; the answer is whether the product is owned, which is true only for one paid
	 * before (the store reports it as already owned).
	 */
	public static synchronized boolean purchase(String productId) {
		return paid.contains(productId);
	}

	/** Records or withdraws a paid purchase (tests only). */
	static synchronized void setOwned(String productId, boolean owned) {
		if (owned) {
			paid.add(productId);
		} else {
			paid.remove(productId);
		}
	}
}
