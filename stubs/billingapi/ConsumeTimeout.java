// Stand-in for Play Billing's consume time-out: tells the listener the consume did not finish in time.
package billingapi;

public class ConsumeTimeout implements Runnable {
    private final ConsumeListener listener;
    private final ConsumeRequest request;

    public ConsumeTimeout(ConsumeListener listener, ConsumeRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void run() {
        listener.onConsumeResponse(BillingResponses.timeout, request.purchaseToken);
    }
}
