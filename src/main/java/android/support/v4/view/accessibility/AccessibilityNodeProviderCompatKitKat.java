package android.support.v4.view.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviderCompatKitKat
{
    static interface AccessibilityNodeInfoBridge
    {

        public abstract Object createAccessibilityNodeInfo(int i);

        public abstract Object findFocus(int i);

        public abstract List<Object> findAccessibilityNodeInfosByText(String s, int i);

        public abstract boolean performAction(int i, int j, Bundle bundle);
    }


    AccessibilityNodeProviderCompatKitKat()
    {
    }

    /**
     * Same as the JellyBean bridge, but also forwards findFocus. In AccessibilityNodeProviderCompat,
     * this bridge is chosen only on API 19 and up.
     */
    public static Object newAccessibilityNodeProviderBridge(final AccessibilityNodeInfoBridge bridge)
    {
        return new AccessibilityNodeProvider() {

            public AccessibilityNodeInfo createAccessibilityNodeInfo(int i)
            {
                return (AccessibilityNodeInfo)bridge.createAccessibilityNodeInfo(i);
            }

            public AccessibilityNodeInfo findFocus(int i)
            {
                // Forwards the focus lookup to the bridge; a null result means no focused node.
                return (AccessibilityNodeInfo)bridge.findFocus(i);
            }

            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String s, int i)
            {
                // Unchecked cast. List elements must be AccessibilityNodeInfo instances.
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
