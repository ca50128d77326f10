// Stand-in for Play Billing's AcknowledgePurchaseResponseListener; a listener that needs no answer keeps the default.
package billingapi;

public interface AcknowledgeListener {
    /**
     * Empty default here; Play Billing's listener method is abstract.
     */
    default void onAcknowledgeResponse(BillingResponse billingResult) {
    }
}
