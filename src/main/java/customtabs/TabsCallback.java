/*
 * Defines the callback side of a Custom Tabs session as a Binder interface. Stub receives
 * transactions from the other process, reads each code's arguments in the sender's order and calls
 * the matching abstract method, which a subclass implements. ParcelHelper holds the presence-flag
 * encoding used for each nullable Bundle and Uri.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface TabsCallback extends IInterface {

    void onNavigationEvent(int navigationEvent, Bundle extras);

    void onPostMessage(String message, Bundle extras);

    Bundle onExtraCallbackWithResult(String callbackName, Bundle args);

    void onActivityLayout(int left, int top, int right, int bottom, int visibleEdge,
            Bundle extras);

    void onWarmupCompleted(Bundle extras);

    void onMessageChannelReady(Bundle extras);

    void onSessionReady(Bundle extras);

    void onExtraCallback(String callbackName, Bundle args);

    void onActivityResized(int height, int width, Bundle extras);

    void onRelationshipValidationResult(int schemeHostRelation, Uri origin,
            boolean value, Bundle extras);

    void onBroadcast(Bundle args);

    /**
     * Replacing '$' with '.' gives "android.support.customtabs.ICustomTabsCallback"; both sides
     * must use this exact token or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

    abstract class ParcelHelper {

        // A leading int tells whether a parcelable follows
        private static <T> T readParcelable(Parcel reply, Parcelable.Creator<T> creator) {
            // A 0 yields null without reading further; a 1 hands the following data to creator.
            if (reply.readInt() != 0) {
                return creator.createFromParcel(reply);
            } else {
                return null;
            }
        }

        /**
         * Mirrors readParcelable: null writes only 0, otherwise 1 followed by the object.
         */
        private static void writeParcelable(Parcel out, Parcelable val, int flags) {
            if (val != null) {
                out.writeInt(1);
                val.writeToParcel(out, flags);
            }
            else {
                out.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements TabsCallback {
        public Stub() {
            // Lets queryLocalInterface with DESCRIPTOR return this object, so a caller in the same
            // process can skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Call codes must carry the interface token; a mismatch throws SecurityException
            // before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // The interface query only asks for the descriptor, so no method is called.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch(code) {

                case 12:
                    this.onBroadcast(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 11:
                    this.onSessionReady(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 10:
                    // Reads left, top, right, bottom and visibleEdge in that order, then the
                    // bundle; reordering either side shifts every value.
                    this.onActivityLayout(data.readInt(), data.readInt(), data.readInt(), data.readInt(),
                            data.readInt(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 9:
                    this.onWarmupCompleted(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 8:
                    this.onActivityResized(data.readInt(), data.readInt(),
                            ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 7:
                    // Only this case returns data: writeNoException goes first so the caller can
                    // check for an error, then the bundle with flag 1, the return-value write
                    // flag.
                    Bundle result = this.onExtraCallbackWithResult(
                            data.readString(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, result, 1);
                    return true;

                case 6:
                    // The boolean travels as an int, so any non-zero value reads as true; the Uri
                    // and the bundle each carry their own presence flag.
                    this.onRelationshipValidationResult(data.readInt(),
                            ParcelHelper.readParcelable(data, Uri.CREATOR),
                            data.readInt() != 0, ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 5:
                    this.onExtraCallback(data.readString(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    // Only cases 5 and 4 write an empty success reply; the other void cases leave
                    // reply untouched.
                    reply.writeNoException();
                    return true;

                case 4:
                    this.onMessageChannelReady(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    return true;

                case 3:
                    this.onPostMessage(data.readString(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                case 2:
                    this.onNavigationEvent(data.readInt(), ParcelHelper.readParcelable(data, Bundle.CREATOR));
                    return true;

                default:
                    // Unlisted codes go to Binder's own handling, which returns false for codes it
                    // doesn't know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

    }

}
