// Stand-in for Play Billing's BillingResult: the answer code of a billing call.
package billingapi;

public class BillingResponse {
    public int responseCode;

    public BillingResponse(int responseCode) {
        this.responseCode = responseCode;
    }
}
