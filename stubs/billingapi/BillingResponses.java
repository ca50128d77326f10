// Stand-in for Play Billing's fixed results: the answers the client gives without a service.
package billingapi;

public final class BillingResponses {
    public static final BillingResponse ok = new BillingResponse(0);
    public static final BillingResponse notReady = new BillingResponse(-1);
    public static final BillingResponse timeout = new BillingResponse(-3);
    public static final BillingResponse itemNotOwned = new BillingResponse(8);
    public static final BillingResponse error = new BillingResponse(6);
}
