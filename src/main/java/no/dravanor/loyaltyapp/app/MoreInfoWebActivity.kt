/*
 * Shows the portal's center-information page in a web screen, giving BaseWebActivity its URL,
 * screen name, null headers and location flag. Dependencies are injected before creation, each
 * creation or new intent records a customer-website open, and analytics is flushed on destroy.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.component.DaggerWebComponent
import no.dravanor.loyaltyapp.components.web.module.ActivityModule
import no.dravanor.loyaltyapp.components.web.BaseWebActivity

class MoreInfoWebActivity : BaseWebActivity() {

    @Inject
    lateinit var analytics: AppAnalytics

    private val baseUrl = "https://portal.example/mall/center-information/"

    private fun injectDependencies() {
        DaggerWebComponent.builder()
                .setParentComponent((application as App).component)
                .setAppModule(ActivityModule(this))
                .build()
                .injectMoreInfoWebActivity(this)
    }

    override val screenName = "inf"
    override val url = baseUrl
    override val headers: Map<String, String>? = null
    override val isLocationEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting ahead of super.onCreate means the analytics field is set before the base class
        // builds the screen and before tracking runs.
        injectDependencies()
        super.onCreate(savedInstanceState)
        analytics.trackCustomerWebsiteOpen()
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // Reusing the running screen for a new intent counts as another open.
        super.onNewIntent(intent)
        analytics.trackCustomerWebsiteOpen()
    }
}
