/*
 * Wraps AccessibilityEvent for use across API levels. asRecord turns an event into an
 * AccessibilityRecordCompat, and loading the class picks one of three nested version impls by SDK
 * level and keeps it in IMPL.
 */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat
{
    static class AccessibilityEventIcsImpl extends AccessibilityEventStubImpl
    {

        AccessibilityEventIcsImpl()
        {
        }
    }

    static class AccessibilityEventStubImpl
        implements AccessibilityEventVersionImpl
    {

        AccessibilityEventStubImpl()
        {
        }
    }

    static interface AccessibilityEventVersionImpl
    {
    }


    public AccessibilityEventCompat()
    {
    }

    /**
     * Each call wraps the given event in a new record object and does not consult IMPL.
     */
    public static AccessibilityRecordCompat asRecord(AccessibilityEvent accessibilityevent)
    {
        return new AccessibilityRecordCompat(accessibilityevent);
    }

    private static AccessibilityEventVersionImpl IMPL;

    static 
    {
        // API 19 and up gets the KitKat impl, 14 to 18 the ICS impl, anything older the stub.
        if(android.os.Build.VERSION.SDK_INT >= 19)
        {
            IMPL = new AccessibilityEventKitKatImpl();
        } else
        if(android.os.Build.VERSION.SDK_INT >= 14)
        {
            IMPL = new AccessibilityEventIcsImpl();
        } else
        {
            IMPL = new AccessibilityEventStubImpl();
        }
    }

    /**
     * Its parent chain is the ICS impl, then the stub impl, so it is also an
     * AccessibilityEventVersionImpl and can fill IMPL.
     */
    static class AccessibilityEventKitKatImpl extends AccessibilityEventIcsImpl
    {

        AccessibilityEventKitKatImpl()
        {
        }
    }

}
