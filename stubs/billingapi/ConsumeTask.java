// Stand-in for Play Billing's consume job that the client schedules: consumes the token and answers the listener.
package billingapi;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public class ConsumeTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final ConsumeRequest request;
    private final ConsumeListener listener;

    public ConsumeTask(BillingClientImpl client, ConsumeRequest request, ConsumeListener listener) {
        this.client = client;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.onConsumeResponse(client.consume(request.purchaseToken), request.purchaseToken);
        return null;
    }
}
