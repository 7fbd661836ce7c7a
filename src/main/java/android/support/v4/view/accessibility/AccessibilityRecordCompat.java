package android.support.v4.view.accessibility;

/**
 * Wraps the record of an accessibility event.
 */
public class AccessibilityRecordCompat
{

    public AccessibilityRecordCompat(Object obj)
    {
        mRecord = obj;
    }

    final Object mRecord;
}
