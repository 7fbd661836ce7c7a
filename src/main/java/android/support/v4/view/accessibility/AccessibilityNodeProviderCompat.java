/*
 * Adapts app-side node providers to the platform's AccessibilityNodeProvider across API levels. A
 * subclass overrides createAccessibilityNodeInfo, findAccessibilityNodeInfosByText, performAction
 * and findFocus. The no-argument constructor asks the version impl chosen at class load for a
 * platform bridge. That bridge calls back into those overrides and unwraps each
 * AccessibilityNodeInfoCompat to its platform object with getInfo(). getProvider() returns the
 * bridge, or a wrapped provider, for the platform to use.
 */
package android.support.v4.view.accessibility;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeProviderCompat
{
    /**
     * Builds the API 16 to 18 bridge, which forwards node creation, text search and actions but
     * has no findFocus path.
     */
    static class AccessibilityNodeProviderJellyBeanImpl extends AccessibilityNodeProviderStubImpl
    {

        public Object newAccessibilityNodeProviderBridge(final AccessibilityNodeProviderCompat compat)
        {
            return AccessibilityNodeProviderCompatJellyBean.newAccessibilityNodeProviderBridge(new AccessibilityNodeProviderCompatJellyBean.AccessibilityNodeInfoBridge() {

                public Object createAccessibilityNodeInfo(int i)
                {
                    AccessibilityNodeInfoCompat nodeinfo = compat.createAccessibilityNodeInfo(i);
                    // A null node from the subclass is passed on as null rather than unwrapped, so
                    // getInfo() is never called on null.
                    if(nodeinfo == null)
                        return null;
                    else
                        return nodeinfo.getInfo();
                }

                public List<Object> findAccessibilityNodeInfosByText(String s, int i)
                {
                    List<AccessibilityNodeInfoCompat> list = compat.findAccessibilityNodeInfosByText(s, i);
                    ArrayList<Object> arraylist = new ArrayList<Object>();
                    // Unwraps each entry with getInfo() into a new list, keeping the original order.
                    for(int j = 0; j < list.size(); j++)
                        arraylist.add(list.get(j).getInfo());

                    return arraylist;
                }

                public boolean performAction(int i, int j, Bundle bundle)
                {
                    // Forwards the arguments unchanged; the boolean result tells the platform
                    // whether the action was handled.
                    return compat.performAction(i, j, bundle);
                }

            }
);
        }

        AccessibilityNodeProviderJellyBeanImpl()
        {
        }
    }

    /**
     * Builds the API 19 and up bridge, which matches the JellyBean one apart from the added focus
     * lookup.
     */
    static class AccessibilityNodeProviderKitKatImpl extends AccessibilityNodeProviderStubImpl
    {

        public Object newAccessibilityNodeProviderBridge(final AccessibilityNodeProviderCompat compat)
        {
            // Uses the bridge that also supports findFocus, backed by compat.findFocus.
            return AccessibilityNodeProviderCompatKitKat.newAccessibilityNodeProviderBridge(new AccessibilityNodeProviderCompatKitKat.AccessibilityNodeInfoBridge() {

                public Object createAccessibilityNodeInfo(int i)
                {
                    AccessibilityNodeInfoCompat nodeinfo = compat.createAccessibilityNodeInfo(i);
                    if(nodeinfo == null)
                        return null;
                    else
                        return nodeinfo.getInfo();
                }

                public Object findFocus(int i)
                {
                    AccessibilityNodeInfoCompat nodeinfo = compat.findFocus(i);
                    // As with node creation, a null from the subclass reaches the platform as
                    // null.
                    if(nodeinfo == null)
                        return null;
                    else
                        return nodeinfo.getInfo();
                }

                public List<Object> findAccessibilityNodeInfosByText(String s, int i)
                {
                    List<AccessibilityNodeInfoCompat> list = compat.findAccessibilityNodeInfosByText(s, i);
                    ArrayList<Object> arraylist = new ArrayList<Object>();
                    for(int j = 0; j < list.size(); j++)
                        arraylist.add(list.get(j).getInfo());

                    // The returned list is a fresh ArrayList of platform objects, separate from
                    // the subclass's own list.
                    return arraylist;
                }

                public boolean performAction(int i, int j, Bundle bundle)
                {
                    return compat.performAction(i, j, bundle);
                }

            }
);
        }

        AccessibilityNodeProviderKitKatImpl()
        {
        }
    }

    static class AccessibilityNodeProviderStubImpl
        implements AccessibilityNodeProviderImpl
    {

        public Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat provider)
        {
            // Below API 16 no platform provider is built, so getProvider() returns null.
            return null;
        }

        AccessibilityNodeProviderStubImpl()
        {
        }
    }

    /**
     * Each impl takes the compat provider and returns a platform provider object, or null.
     */
    static interface AccessibilityNodeProviderImpl
    {

        public abstract Object newAccessibilityNodeProviderBridge(AccessibilityNodeProviderCompat provider);
    }


    /**
     * IMPL is already set here, because the static initializer finishes when the class loads. For
     * example, on API 17 mProvider becomes a JellyBean bridge around this object, and on API 10 it
     * stays null.
     */
    public AccessibilityNodeProviderCompat()
    {
        mProvider = IMPL.newAccessibilityNodeProviderBridge(this);
    }

    /**
     * Wraps a provider object the caller already has, without building a bridge or using IMPL.
     */
    public AccessibilityNodeProviderCompat(Object obj)
    {
        mProvider = obj;
    }

    public Object getProvider()
    {
        return mProvider;
    }

    /**
     * Default for subclasses to override: there is no node for any id, and the bridges turn this
     * null into a null platform node.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i)
    {
        return null;
    }

    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String s, int i)
    {
        return null;
    }

    /**
     * Default reports every action as not handled.
     */
    public boolean performAction(int i, int j, Bundle bundle)
    {
        return false;
    }

    /**
     * Default: there is no focused node. The bridge reaches this only on API 19 and up, where the
     * KitKat impl is chosen.
     */
    public AccessibilityNodeInfoCompat findFocus(int i)
    {
        return null;
    }

    /**
     * Set once by the static initializer below and shared by all instances; its choice fixes which
     * bridge the no-argument constructor builds.
     */
    private static AccessibilityNodeProviderImpl IMPL;
    /**
     * Final, so the provider returned by getProvider() never changes after construction.
     */
    private final Object mProvider;

    /**
     * API 19 and up gets the KitKat impl, which adds focus lookup; 16 to 18 gets the JellyBean impl;
     * older levels get the stub, which yields no provider.
     */
    static 
    {
        if(Build.VERSION.SDK_INT >= 19)
            IMPL = new AccessibilityNodeProviderKitKatImpl();
        else
        if(Build.VERSION.SDK_INT >= 16)
            IMPL = new AccessibilityNodeProviderJellyBeanImpl();
        else
            IMPL = new AccessibilityNodeProviderStubImpl();
    }
}
