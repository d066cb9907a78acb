/*
 * Shows the portal's services page in a web screen: the overrides supply BaseWebActivity's URL,
 * screen name, empty headers, and location and external-link flags. Injection happens first, a
 * customer-website open is tracked on creation and on every new intent, and analytics is flushed
 * when the screen is destroyed.
 */
package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.component.DaggerWebComponent
import no.dravanor.loyaltyapp.components.web.module.ActivityModule
import no.dravanor.loyaltyapp.components.web.BaseWebActivity

class ServicesWebActivity : BaseWebActivity() {

    @Inject
    lateinit var analytics: AppAnalytics

    private val baseUrl = "https://portal.example/mall/services/"

    private fun injectDependencies() {
        DaggerWebComponent.builder()
                .setParentComponent((application as App).component)
                .setAppModule(ActivityModule(this))
                .build()
                .injectServicesWebActivity(this)
    }

    override val screenName = "srv"
    override val url = baseUrl
    override val headers: Map<String, String>? = null
    override val isLocationEnabled = true
    override val isExternalLinksAllowed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and before tracking, because both run after the lateinit
        // analytics field is needed.
        injectDependencies()
        super.onCreate(savedInstanceState)
        analytics.trackCustomerWebsiteOpen()
    }

    override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        analytics.trackCustomerWebsiteOpen()
    }
}
