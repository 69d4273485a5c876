package stubs;

/** Test-side access to BillingStore's record of paid purchases, which the app cannot reach. */
public class PaidPurchases {
	public static void set(String productId, boolean owned) {
		BillingStore.setOwned(productId, owned);
	}
}
