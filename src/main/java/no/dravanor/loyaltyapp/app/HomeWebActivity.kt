/*
 * Opens the portal's root page in a web screen, handing BaseWebActivity its URL, screen name, null
 * headers and location flag. Analytics is injected before creation, an open is tracked on create
 * and on each new intent, and pending events are flushed when the screen is destroyed.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.component.DaggerWebComponent
import no.dravanor.loyaltyapp.components.web.module.ActivityModule
import no.dravanor.loyaltyapp.components.web.BaseWebActivity

/**
 * Home screen shown as a web page.
 */
class HomeWebActivity : BaseWebActivity() {

    @Inject
    lateinit var analytics: AppAnalytics

    private val baseUrl = "https://portal.example/mall"

    private fun injectDependencies() {
        DaggerWebComponent.builder()
                .setParentComponent((application as App).component)
                .setAppModule(ActivityModule(this))
                .build()
                .injectHomeWebActivity(this)
    }

    override val screenName = "hpa"
    override val url = baseUrl
    override val headers: Map<String, String>? = null
    override val isLocationEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate and the tracking call, which reads the lateinit field.
        injectDependencies()
        super.onCreate(savedInstanceState)
        analytics.trackCustomerWebsiteOpen()
    }

    override fun onDestroy() {
        // Flushing happens before super.onDestroy tears the activity down.
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        analytics.trackCustomerWebsiteOpen()
    }
}
