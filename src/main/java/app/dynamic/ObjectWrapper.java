/*
 * Defines a binder interface for a wrapped object; its nested abstract stub hands the descriptor
 * string to BinderStub, and asInterface converts an IBinder into an ObjectWrapper.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

public interface ObjectWrapper extends IInterface {
    abstract class ObjectWrapperStub extends BinderStub implements ObjectWrapper {

        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Gives null for null input, and reuses a same-process object when queryLocalInterface
         * returns one for the same descriptor string.
         */
        public static ObjectWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            // Remote binder: wrap it in a proxy
            return new ObjectWrapperProxy(obj);
        }
    }
}
