/*
 * Abstract Binder base for ServiceInterface that only defines DEFAULT_CODE, fixed at 0.
 */
package support.service.stub;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements ServiceInterface
{
    public static final int DEFAULT_CODE;

    static
    {
        DEFAULT_CODE = 0;
    }
}
