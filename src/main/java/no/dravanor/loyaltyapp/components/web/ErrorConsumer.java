/*
 * Logs a failed games request under the tag "Web Initialization" and leaves the stored game flag
 * unchanged.
 */
package no.dravanor.loyaltyapp.components.web;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {
   public static final ErrorConsumer INSTANCE = new ErrorConsumer();

   @Override
   public final void accept(Throwable error) {
      StringBuilder message = new StringBuilder();
      message.append(" ");
      // A null message appends the text "null", so the log line reads " null".
      message.append(error.getMessage());
      Log.e("Web Initialization", message.toString());
   }
}
