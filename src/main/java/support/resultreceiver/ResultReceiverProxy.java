/*
 * Wraps a remote result-receiver binder; it marshals no calls and only returns that binder from
 * asBinder.
 */
package support.resultreceiver;

import android.os.IBinder;

public class ResultReceiverProxy implements IResultReceiver
{
    public IBinder remote;
    
    public ResultReceiverProxy(IBinder remote)
    {
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder()
    {
        return remote;
    }
}
