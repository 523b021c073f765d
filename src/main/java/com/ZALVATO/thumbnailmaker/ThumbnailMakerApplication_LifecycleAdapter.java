/*
 * Forwards only the ON_START event to the application's onStart and ignores every call made with
 * onAny set. When a logger is supplied, the call runs only if the logger approves the onStart name
 * with type flag 1, so repeated dispatch through that logger does not call it again.
 */
package com.ZALVATO.thumbnailmaker;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to the @OnLifecycleEvent methods of ThumbnailMakerApplication.
 */
public class ThumbnailMakerApplication_LifecycleAdapter implements GeneratedAdapter {
  final ThumbnailMakerApplication application;

  ThumbnailMakerApplication_LifecycleAdapter(ThumbnailMakerApplication application) {
    this.application = application;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
        return;
    }
    if (event == Lifecycle.Event.ON_START) {
        if (!hasLogger || logger.approveCall("onStart", 1)) application.onStart();
    }
  }
}
