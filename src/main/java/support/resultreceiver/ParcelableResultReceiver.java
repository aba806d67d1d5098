/*
 * Parcelable that carries a result callback between processes as a binder. Writing creates, on
 * first use, a ResultReceiverStub bound to this object and sends its binder. Reading back resolves
 * the binder to the local receiver when it belongs to this process, or wraps it in a
 * ResultReceiverProxy otherwise. Incoming results reach onReceiveResult through the stub.
 */
package support.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ParcelableResultReceiver implements Parcelable
{
    /**
     * Does nothing in this class; ResultReceiverStub calls it for each result delivered.
     */
    public void onReceiveResult(int resultCode, Bundle resultData)
    {
    }
    
    public static final Parcelable.Creator<ParcelableResultReceiver> CREATOR = new ResultReceiverCreator();
    public IResultReceiver callback;
    
    public ParcelableResultReceiver(Parcel parcel)
    {
        IBinder binder = parcel.readStrongBinder();
        int defaultCode = ResultReceiverStub.DEFAULT_CODE;
        IResultReceiver resultReceiver;
        if (binder == null)
        {
            resultReceiver = null;
        }
        else
        {
            // queryLocalInterface finds a same-process stub registered under this descriptor, so
            // no proxy is needed for it.
            IInterface iface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            resultReceiver = iface != null && iface instanceof IResultReceiver ? (IResultReceiver) iface : new ResultReceiverProxy(binder);
        }
        this.callback = resultReceiver;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The lock makes concurrent writes share one stub instead of each creating its own.
        synchronized (this)
        {
            if (callback == null)
            {
                callback = new ResultReceiverStub(this);
            }
            
            dest.writeStrongBinder(callback.asBinder());
        }
    }
}
