/*
 * Shows the mall portal's events page in a web screen: the overrides give BaseWebActivity its URL,
 * screen name, no extra headers, and location and external-link flags. Analytics is injected
 * first, an open is tracked on each creation and new intent, and pending events are flushed on
 * destroy.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.component.DaggerWebComponent
import no.dravanor.loyaltyapp.components.web.module.ActivityModule
import no.dravanor.loyaltyapp.components.web.BaseWebActivity

class EventsWebActivity : BaseWebActivity() {

    @Inject
    lateinit var analytics: AppAnalytics

    private val baseUrl = "https://portal.example/mall/events/"

    private fun injectDependencies() {
        DaggerWebComponent.builder()
                .setParentComponent((application as App).component)
                .setAppModule(ActivityModule(this))
                .build()
                .injectEventsWebActivity(this)
    }

    override val screenName = "evt"
    override val url = baseUrl
    override val headers: Map<String, String>? = null
    override val isLocationEnabled = true
    override val isExternalLinksAllowed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit analytics field is already set
        // while the base class creates the screen and when tracking runs below.
        injectDependencies()
        super.onCreate(savedInstanceState)
        analytics.trackCustomerWebsiteOpen()
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // When a new intent reaches this running screen, it is counted as another open rather than
        // rebuilding the screen.
        super.onNewIntent(intent)
        analytics.trackCustomerWebsiteOpen()
    }
}
