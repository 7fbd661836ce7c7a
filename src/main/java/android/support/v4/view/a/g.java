package android.support.v4.view.a;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one platform node-provider object, built through a helper chosen by SDK level.
 */
public class g
{
    static class b extends g.d
    {

        public Object a(final g compat)
        {
            return h.a(new h.a() {

                public Object C(int i)
                {
                    android.support.v4.view.a.b nodeinfo = compat.A(i);
                    // A null node is passed on as null instead of being unwrapped.
                    if(nodeinfo == null)
                        return null;
                    else
                        return nodeinfo.bs();
                }

                public List<Object> findAccessibilityNodeInfosByText(String s, int i)
                {
                    List<android.support.v4.view.a.b> list = compat.findAccessibilityNodeInfosByText(s, i);
                    ArrayList<Object> arraylist = new ArrayList<Object>();
                    // Unwraps each entry with bs() into a new list, keeping the original order.
                    for(int j = 0; j < list.size(); j++)
                        arraylist.add(list.get(j).bs());

                    return arraylist;
                }

                public boolean performAction(int i, int j, Bundle bundle)
                {
                    return compat.performAction(i, j, bundle);
                }

            }
);
        }

        b()
        {
        }
    }

    static class c extends g.d
    {

        public Object a(final g compat)
        {
            // Uses the bridge that also supports findFocus, backed by B.
            return i.a(new i.a() {

                public Object C(int i)
                {
                    android.support.v4.view.a.b nodeinfo = compat.A(i);
                    if(nodeinfo == null)
                        return null;
                    else
                        return nodeinfo.bs();
                }

                public Object D(int i)
                {
                    android.support.v4.view.a.b nodeinfo = compat.B(i);
                    if(nodeinfo == null)
                        return null;
                    else
                        return nodeinfo.bs();
                }

                public List<Object> findAccessibilityNodeInfosByText(String s, int i)
                {
                    List<android.support.v4.view.a.b> list = compat.findAccessibilityNodeInfosByText(s, i);
                    ArrayList<Object> arraylist = new ArrayList<Object>();
                    for(int j = 0; j < list.size(); j++)
                        arraylist.add(list.get(j).bs());

                    return arraylist;
                }

                public boolean performAction(int i, int j, Bundle bundle)
                {
                    return compat.performAction(i, j, bundle);
                }

            }
);
        }

        c()
        {
        }
    }

    static class d
        implements g.a
    {

        public Object a(g provider)
        {
            // Below API 16 no platform provider is built, so bu() returns null.
            return null;
        }

        d()
        {
        }
    }

    static interface a
    {

        public abstract Object a(g provider);
    }


    public g()
    {
        // Asks the SDK-chosen helper for the platform object; on API 15 and lower this stores
        // null.
        hi = hh.a(this);
    }

    /**
     * Wraps an object the caller has already built, without going through the helper.
     */
    public g(Object obj)
    {
        hi = obj;
    }

    public Object bu()
    {
        return hi;
    }

    /**
     * Returns null unless overridden; the bridges pass that null on to the platform.
     */
    public android.support.v4.view.a.b A(int i)
    {
        return null;
    }

    public List<android.support.v4.view.a.b> findAccessibilityNodeInfosByText(String s, int i)
    {
        return null;
    }

    public boolean performAction(int i, int j, Bundle bundle)
    {
        return false;
    }

    public android.support.v4.view.a.b B(int i)
    {
        return null;
    }

    private static a hh;
    private final Object hi;

    /**
     * API 19 and up gets c, which adds focus lookup; 16 to 18 gets b; older levels get d, which
     * yields no provider.
     */
    static 
    {
        if(Build.VERSION.SDK_INT >= 19)
            hh = new c();
        else
        if(Build.VERSION.SDK_INT >= 16)
            hh = new b();
        else
            hh = new d();
    }
}
