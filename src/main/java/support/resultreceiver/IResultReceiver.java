/*
 * Binder interface for result receivers, adding nothing to IInterface beyond asBinder.
 */
package support.resultreceiver;

import android.os.IInterface;

public interface IResultReceiver extends IInterface
{
}
