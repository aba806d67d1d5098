/*
 * Parcelable.Creator exposed as ParcelableResultReceiver.CREATOR; it rebuilds a receiver through
 * the Parcel constructor and allocates arrays of the requested size.
 */
package support.resultreceiver;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiverCreator implements Parcelable.Creator<ParcelableResultReceiver>
{
    @Override
    public ParcelableResultReceiver createFromParcel(Parcel parcel)
    {
        return new ParcelableResultReceiver(parcel);
    }
    
    @Override
    public ParcelableResultReceiver[] newArray(int size)
    {
        return new ParcelableResultReceiver[size];
    }
}
