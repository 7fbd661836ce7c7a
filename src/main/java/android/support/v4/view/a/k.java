package android.support.v4.view.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * Each helper casts obj to AccessibilityRecord, so passing any other type throws
 * ClassCastException.
 */
class k
{

    public k()
    {
    }

    public static void d(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setFromIndex(i);
    }

    public static void e(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setItemCount(i);
    }

    public static void f(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setScrollX(i);
    }

    public static void g(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setScrollY(i);
    }

    public static void f(Object obj, boolean flag)
    {
        ((AccessibilityRecord)obj).setScrollable(flag);
    }

    public static void h(Object obj, int i)
    {
        ((AccessibilityRecord)obj).setToIndex(i);
    }
}
