// Stand-in for Play Billing's SkuDetails: a product's JSON, its price and its id.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    private final JSONObject json;

    public SkuDetails(String json) throws JSONException {
        this.a = json;
        this.json = new JSONObject(json);
    }

    /** The formatted price. */
    public String a() {
        return json.optString("price");
    }

    /** The product id. */
    public String b() {
        return json.optString("productId");
    }
}
