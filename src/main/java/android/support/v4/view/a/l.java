package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

class l
{

    public l()
    {
    }

    /**
     * obj must be an AccessibilityRecord, or the cast throws.
     */
    public static void i(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setMaxScrollX(i);
    }

    public static void j(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setMaxScrollY(i);
    }
}
