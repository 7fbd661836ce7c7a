package android.support.v4.view.accessibility;

/**
 * Wraps a platform AccessibilityNodeInfo; getInfo() hands it back.
 */
public class AccessibilityNodeInfoCompat
{

    public AccessibilityNodeInfoCompat(Object obj)
    {
        mInfo = obj;
    }

    public Object getInfo()
    {
        return mInfo;
    }

    private final Object mInfo;
}
