/*
 * Static setters that pass scroll offsets and item-range values to a platform AccessibilityRecord
 * held as a plain Object, so a caller can keep the record without naming the platform type.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

/**
 * Each helper casts obj to AccessibilityRecord, so passing any other type throws
 * ClassCastException.
 */
class AccessibilityRecordCompatIcs
{

    public AccessibilityRecordCompatIcs()
    {
    }

    /**
     * The from and to indexes mark the range of items the record covers, and setItemCount gives
     * the total that those indexes fall within.
     */
    public static void setFromIndex(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setFromIndex(i);
    }

    public static void setItemCount(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setItemCount(i);
    }

    public static void setScrollX(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setScrollX(i);
    }

    public static void setScrollY(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setScrollY(i);
    }

    public static void setScrollable(Object obj, boolean flag)
    {
        ((AccessibilityRecord)obj).setScrollable(flag);
    }

    public static void setToIndex(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setToIndex(i);
    }
}
