/*
 * Sets the largest scroll offsets on a platform AccessibilityRecord passed as an Object; these are
 * the limits for the values that AccessibilityRecordCompatIcs sets with setScrollX and setScrollY.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordCompatIcsMr1
{

    public AccessibilityRecordCompatIcsMr1()
    {
    }

    /**
     * obj must be an AccessibilityRecord, or the cast throws.
     */
    public static void setMaxScrollX(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setMaxScrollX(i);
    }

    public static void setMaxScrollY(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setMaxScrollY(i);
    }
}
