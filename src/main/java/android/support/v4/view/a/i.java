package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class i
{
    static interface a
    {

        public abstract Object C(int i);

        public abstract Object D(int i);

        public abstract List<Object> findAccessibilityNodeInfosByText(String s, int i);

        public abstract boolean performAction(int i, int j, Bundle bundle);
    }


    i()
    {
    }

    /**
     * Same as h.a, but also forwards findFocus. In g, this bridge is chosen only on API 19 and up.
     */
    public static Object a(final a bridge)
    {
        return new AccessibilityNodeProvider() {

            public AccessibilityNodeInfo createAccessibilityNodeInfo(int i)
            {
                return (AccessibilityNodeInfo)bridge.C(i);
            }

            public AccessibilityNodeInfo findFocus(int i)
            {
                // Forwards the focus lookup to D; a null result means no focused node.
                return (AccessibilityNodeInfo)bridge.D(i);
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
