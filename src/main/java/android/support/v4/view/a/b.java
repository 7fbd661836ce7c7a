package android.support.v4.view.a;

/**
 * Wraps a platform AccessibilityNodeInfo; bs() hands it back.
 */
public class b
{

    public b(Object obj)
    {
        hm = obj;
    }

    public Object bs()
    {
        return hm;
    }

    private final Object hm;
}
