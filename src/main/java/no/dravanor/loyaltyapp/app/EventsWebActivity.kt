package no.dravanor.loyaltyapp.app

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.component.DaggerWebComponent
import no.dravanor.loyaltyapp.app.modules.ActivityModule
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

    override fun getScreenName() = "evt"
    override fun getUrl() = baseUrl
    override fun getHeaders() = null
    override fun isLocationEnabled() = true
    override fun isExternalLinksAllowed() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit analytics field is already set
        // when it is read two lines below.
        injectDependencies()
        super.onCreate(savedInstanceState)
        analytics.trackCustomerWebsiteOpen()
    }

    override fun onDestroy() {
        // Flushed before super.onDestroy, while this activity still holds the injected analytics.
        analytics.flush()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused instance gets its open tracked here, since onCreate does not run again for it.
        analytics.trackCustomerWebsiteOpen()
    }
}
