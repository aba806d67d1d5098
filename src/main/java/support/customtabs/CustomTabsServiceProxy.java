/*
 * Client-side binder proxy for a custom-tabs service. Each call obtains a data and a reply Parcel,
 * writes the interface token and its argument, and sends them with remote.transact under a fixed
 * code: 3 for newSession, 2 for warmUp. It then reads back any remote exception and an int that
 * counts as true when non-zero. The finally blocks recycle both parcels even when readException
 * throws.
 */
package support.customtabs;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class CustomTabsServiceProxy implements ICustomTabsService
{
    public IBinder remote;
    
    public CustomTabsServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }
    
    public boolean newSession(ICustomTabsCallback callback) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try
        {
            // Binder services conventionally check this token with enforceInterface before reading
            // the arguments.
            data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            // The callback travels as its binder, so the service can call back into this process.
            data.writeStrongBinder(callback.asBinder());
            if (!remote.transact(3, data, reply, 0))
            {
                int defaultCode = CustomTabsServiceStub.DEFAULT_CODE;
            }
            
            // Rethrows an exception the remote side wrote into the reply, before the result int is
            // read.
            reply.readException();
            result = reply.readInt() != 0;
            
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
        
        return result;
    }
    
    @Override
    public IBinder asBinder()
    {
        return remote;
    }
    
    public boolean warmUp(long flags) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        
        boolean result;
        try
        {
            data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
            data.writeLong(flags);
            if (!remote.transact(2, data, reply, 0))
            {
                int defaultCode = CustomTabsServiceStub.DEFAULT_CODE;
            }
            
            reply.readException();
            result = reply.readInt() != 0;
            
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
        
        return result;
    }
}
