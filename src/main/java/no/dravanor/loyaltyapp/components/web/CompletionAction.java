/*
 * Runs when the games request ends: it first completes the shared subject to signal that the fetch
 * is over, then clears the stored subscription so initialize can start a new one.
 */
package no.dravanor.loyaltyapp.components.web;

import io.reactivex.functions.Action;

final class CompletionAction implements Action {
   public static final CompletionAction INSTANCE;

   static {
      CompletionAction action = new CompletionAction();
      INSTANCE = action;
   }

   CompletionAction() {
   }

   public final void run() {
      WebSessionHolder.Companion companion = WebSessionHolder.Companion;
      companion.getSubject().onCompleted();
      companion.disposeSubscription();
   }
}
