/*
 * Binder that receives results for a ParcelableResultReceiver. The constructor attaches it under
 * the result-receiver descriptor, so same-process lookups return it directly. onTransact handles
 * code 1 by checking the token, then reading an int result code, an int presence flag and, when
 * the flag is non-zero, a Bundle, and passes both to the receiver. The interface query returns the
 * descriptor, and any other code goes to Binder's default handling.
 */
package support.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public class ResultReceiverStub extends Binder implements IResultReceiver
{
    public static final int DEFAULT_CODE;
    public final ParcelableResultReceiver receiver;

    static
    {
        DEFAULT_CODE = 0;
    }
    
    public ResultReceiverStub(ParcelableResultReceiver receiver)
    {
        super();
        
        this.receiver = receiver;
        this.attachInterface(this, "android.support.v4.os.IResultReceiver");
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if (code != 1)
        {
            if (code != IBinder.INTERFACE_TRANSACTION)
            {
                return super.onTransact(code, data, reply, flags);
            }
            
            reply.writeString("android.support.v4.os.IResultReceiver");
            return true;
            
        }
        
        data.enforceInterface("android.support.v4.os.IResultReceiver");
        int resultCode = data.readInt();

        Bundle resultData = null;
        // A zero flag means no Bundle was written, and resultData stays null.
        if (data.readInt() != 0)
        {
            resultData = Bundle.CREATOR.createFromParcel(data);
        }
        
        // A null receiver throws NullPointerException here rather than returning true.
        Objects.requireNonNull(receiver);
        receiver.onReceiveResult(resultCode, resultData);
            
        return true;
    }
    
    @Override
    public IBinder asBinder()
    {
        return this;
    }
}
