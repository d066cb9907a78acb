package no.dravanor.loyaltyapp.components.core.web;

/**
 * What a web view fragment tells the screen that holds it.
 */
public interface WebViewFragmentCallbacks {

    /**
     * Told each time a page has finished loading.
     */
    interface PageListener {
        void onPageFinished();
    }
}
