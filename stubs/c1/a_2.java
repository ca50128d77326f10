// Stand-in for Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package c1;

public class a_2 {
    public String a;
}
