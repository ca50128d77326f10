package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The host of clickable spans: the accessibility node their actions are performed on.
 */
public class AccessibilityHost {
    public final AccessibilityNodeInfo nodeInfo;

    /**
     * The field is final, so a host always refers to the node it was built with.
     */
    public AccessibilityHost(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
}
