/*
 * Binder interface for the custom-tabs service, adding nothing to IInterface beyond asBinder.
 */
package support.customtabs;

import android.os.IInterface;

public interface ICustomTabsService extends IInterface
{
}
