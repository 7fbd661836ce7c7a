/*
 * Wraps a bridge object of the support library's own interface in a platform
 * AccessibilityNodeProvider, so the framework's accessibility calls are routed back to it. Node
 * infos and lists travel as Object through the bridge and are cast to platform types on the way
 * out.
 */
package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviderCompatJellyBean
{
    /**
     * The provider forwards to this callback contract. Its results are typed Object, so
     * implementers need no platform node types in their signatures.
     */
    static interface AccessibilityNodeInfoBridge
    {

        public abstract Object createAccessibilityNodeInfo(int i);

        public abstract List<Object> findAccessibilityNodeInfosByText(String s, int i);

        public abstract boolean performAction(int i, int j, Bundle bundle);
    }


    AccessibilityNodeProviderCompatJellyBean()
    {
    }

    /**
     * Builds a platform AccessibilityNodeProvider that forwards every call to the bridge. It is
     * returned as Object so that AccessibilityNodeProviderCompat can keep it in a plain field.
     */
    public static Object newAccessibilityNodeProviderBridge(final AccessibilityNodeInfoBridge bridge)
    {
        return new AccessibilityNodeProvider() {

            public AccessibilityNodeInfo createAccessibilityNodeInfo(int i)
            {
                return (AccessibilityNodeInfo)bridge.createAccessibilityNodeInfo(i);
            }

            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String s, int i)
            {
                // The cast goes through a raw List because List<Object> cannot be cast straight to
                // List<AccessibilityNodeInfo>, and the elements themselves are not checked here.
                return (List<AccessibilityNodeInfo>)(List)bridge.findAccessibilityNodeInfosByText(s, i);
            }

            public boolean performAction(int i, int j, Bundle bundle)
            {
                return bridge.performAction(i, j, bundle);
            }

        }
;
    }

}
