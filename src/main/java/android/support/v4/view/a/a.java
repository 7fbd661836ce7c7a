package android.support.v4.view.a;

import android.view.accessibility.AccessibilityEvent;

/**
 * Static helper; the implementation it holds is chosen once by SDK level when the class loads.
 */
public final class a
{
    static class a_2 extends a.c
    {

        a_2()
        {
        }
    }

    static class c
        implements a.d
    {

        c()
        {
        }
    }

    static interface d
    {
    }


    public a()
    {
    }

    /**
     * Wraps the event in a new object on every call; nothing is cached.
     */
    public static j a(AccessibilityEvent accessibilityevent)
    {
        return new j(accessibilityevent);
    }

    private static a.d gG;

    static 
    {
        // API 19 and up gets b, 14 to 18 gets a_2, anything older gets c.
        if(android.os.Build.VERSION.SDK_INT >= 19)
        {
            gG = new a.b();
        } else
        if(android.os.Build.VERSION.SDK_INT >= 14)
        {
            gG = new a.a_2();
        } else
        {
            gG = new a.c();
        }
    }

    static class b extends a.a_2
    {

        b()
        {
        }
    }

}
