package android.support.v4.view.a;

/**
 * Wraps the record of an accessibility event.
 */
public class j
{

    public j(Object obj)
    {
        hb = obj;
    }

    final Object hb;
}
