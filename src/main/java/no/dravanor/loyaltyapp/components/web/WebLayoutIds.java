/*
 * Three layout ids as plain int constants, for code that reads them here instead of from R.
 */
package no.dravanor.loyaltyapp.components.web;

public final class WebLayoutIds {
   /**
    * Fixed integer resource ids. They are valid only while the built resources keep these ids.
    */
   public static final int itemGame = 2131427480;
   public static final int activityWeb = 2131427384;
   public static final int activityGameChoose = 2131427361;
}
