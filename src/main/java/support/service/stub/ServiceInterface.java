/*
 * Binder interface for the service stub, adding nothing to IInterface beyond asBinder.
 */
package support.service.stub;

import android.os.IInterface;

public interface ServiceInterface extends IInterface
{
}
