// Stand-in for Play Billing's Purchase: the purchase's JSON, its token and its product ids.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.a = json;
        this.c = new JSONObject(json);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("purchaseToken", null);
    }

    /** The product ids bought. */
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
