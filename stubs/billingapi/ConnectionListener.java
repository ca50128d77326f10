// Stand-in for Play Billing's BillingClientStateListener.
package billingapi;

public interface ConnectionListener {
    void onSetupFinished(BillingResponse billingResult);

    void onDisconnected();
}
