package app.dynamic;

import android.os.IBinder;

/** A remote ObjectWrapper: calls go to the binder of the other process. */
final class ObjectWrapperProxy implements ObjectWrapper {
    private final IBinder remote;

    ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
