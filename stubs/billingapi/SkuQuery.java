// Stand-in for Play Billing's SkuDetailsParams: which products of which type to look up.
package billingapi;

import java.util.List;

public class SkuQuery {
    public String skuType;
    public List<String> skuList;
}
