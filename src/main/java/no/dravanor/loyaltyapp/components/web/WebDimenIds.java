package no.dravanor.loyaltyapp.components.web;

public final class WebDimenIds {
   /**
    * Fixed integer resource ids. They are valid only while the built resources keep these ids.
    */
   public static final int webPaddingLarge = 2131427480;
   public static final int webPaddingMedium = 2131427384;
   public static final int webPaddingSmall = 2131427361;
}
