/*
 * Abstract binder-side base for ICustomTabsService that only defines the constant DEFAULT_CODE,
 * fixed at 0.
 */
package support.customtabs;

import android.os.Binder;

public abstract class CustomTabsServiceStub extends Binder implements ICustomTabsService
{
    public static final int DEFAULT_CODE;

    static
    {
        DEFAULT_CODE = 0;
    }
}
