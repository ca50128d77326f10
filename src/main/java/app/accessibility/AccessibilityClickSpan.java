/*
 * A clickable text span that, when tapped, has its host's nodeInfo perform the stored actionId.
 * The Bundle it passes carries spanId under the ACCESSIBILITY_CLICKABLE_SPAN_ID key, so the
 * receiving action can tell which span fired.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityHost host;
    public final int actionId;

    public AccessibilityClickSpan(int spanId, AccessibilityHost host, int actionId) {
        this.spanId = spanId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.nodeInfo.performAction(actionId, arguments);
    }
}
