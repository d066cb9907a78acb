/*
 * Lifecycle observer that starts a games fetch each time the lifecycle it observes reaches
 * ON_START.
 */
package no.dravanor.loyaltyapp.components.web;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class GamesActivityCallbacks implements LifecycleObserver {
   public static final GamesActivityCallbacks INSTANCE;

   static {
      INSTANCE = new GamesActivityCallbacks();
   }

   private GamesActivityCallbacks() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public final void onEnterForeground() {
      // initialize returns at once while a request is still held, so repeated starts do not stack
      // requests.
      WebSessionHolder.Companion.initialize();
   }
}
