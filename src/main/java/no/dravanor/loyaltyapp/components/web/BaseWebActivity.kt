/*
 * Hosts a WebViewFragment and loads a subclass-supplied url into it, taking its collaborators from
 * the application's WebDependencies config. onCreate wires the dependencies and the web view
 * client, tracks the screen, enables the fragment features picked by the open flags, sets the
 * locale and then loads. onNewIntent repeats the client, tracking, loading and locale steps.
 * Loading either resets the fragment and sends the subclass headers, or, when shouldAuthorize is
 * true, refreshes the session first and adds token headers. Back presses walk the web history
 * before leaving.
 */
package no.dravanor.loyaltyapp.components.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import common.app.core.base.lifecycle.ActivityLifecycleHelper
import common.app.core.base.ui.activity.LocaleHelper
import core.common.app.base.navigation.activity.delegate.NavigationDelegate
import core.common.app.base.ui.menu.RightOptionsMenuHandler
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import lib.app.shared.modules.analytics.api.Analytics
import lib.shared.app.core.links.processing.LinkProcessor
import no.dravanor.loyaltyapp.components.core.web.WebViewClientImpl
import no.dravanor.loyaltyapp.components.core.web.WebViewFragment
import no.dravanor.loyaltyapp.components.core.web.WebViewFragmentCallbacks
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider

/**
 * Base activity for showing HTML content in the [WebView].
 *
 * Implementations should override [url] and
 * [screenName] in order to load custom content in the activity.
 *
 * It also provides handling for external links, location and custom headers.
 * Toggle them by overriding [isExternalLinksAllowed],
 * [isLocationEnabled] and [headers].
 */
abstract class BaseWebActivity : AppCompatActivity() {
    /**
     * Never assigned in this class, so it must be set from outside before the options menu is
     * built or used, or the lateinit read throws.
     */
    lateinit var rightOptionsMenuHandler: RightOptionsMenuHandler
    private lateinit var navigationDelegate: NavigationDelegate
    private lateinit var config: WebConfig
    private lateinit var analytics: Analytics
    private lateinit var webViewFragment: WebViewFragment
    /**
     * Nullable and taken from config; loadWithAuthorization throws if either is missing, so they
     * are needed only when shouldAuthorize is true.
     */
    private var sessionProvider: SessionProvider? = null
    private var refreshTokenDelegate: RefreshTokenDelegate? = null
    private val lifecycleHelper = ActivityLifecycleHelper(this)

    /**
     * Url that will be loaded in the [WebView].
     */
    abstract val url: String

    /**
     * Screen name used by [Analytics].
     */
    abstract val screenName: String

    /**
     * Request headers that should be sent to the web.
     */
    abstract val headers: Map<String, String>?

    /**
     * Creates the [WebViewClient] for the [WebViewFragment].
     */
    fun createWebViewClient(): WebViewClient {
        // Reads config and webViewFragment, so it must not run before setupDependencies has
        // assigned both, or the lateinit access throws.
        val linkProcessor: LinkProcessor = config.linkProcessor
        return WebViewClientImpl(webViewFragment, this, linkProcessor, null, isLocationEnabled)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupDependencies must come first because every later step reads the fields it assigns;
        // loading comes last so the enabled fragment features are in place before the first load.
        setupDependencies()
        setupNavigation()
        setupWebView()
        setupLocation()
        setupProgressBar()
        setupLocale()

        loadContent()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        webViewFragment.onPermissionsResult()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleHelper.onNewIntent(intent)
        // A new client is built for each intent, and the screen is tracked again before the
        // content reloads.
        applyWebViewClient()
        trackScreenView()
        loadContent()
        setupLocale()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return rightOptionsMenuHandler.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handlers are tried in order, and the first one to return true consumes the item.
        if (rightOptionsMenuHandler.onOptionsItemSelected(item, this)) return true
        if (navigationDelegate.onOptionsItemSelected(item)) return true
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        lifecycleHelper.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.flush()
    }

    override fun onBackPressed() {
        // Back steps through the page history first and leaves the activity only when no history
        // is left.
        if (webViewFragment.canGoBack()) {
            webViewFragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 reaches the fragment; any other result stops at the superclass.
        if (requestCode == 1) {
            webViewFragment.handleActivityResult(resultCode, requestCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        navigationDelegate.onResume()
    }

    private fun setupDependencies() {
        config = (application as WebDependencies).webConfig
        val navigationDelegateFactory = config.mainNavigationActivityDelegateFactory
        navigationDelegate = navigationDelegateFactory.getDelegate(this)
        navigationDelegate.setContentLayout(WebLayoutIds.activityWeb)
        navigationDelegate.setDrawerId(WebIds.drawerId)
        analytics = config.analytics
        sessionProvider = config.sessionProvider
        refreshTokenDelegate = config.refreshTokenDelegate
        // The cast throws ClassCastException if the fragment with that id is not a
        // WebViewFragment.
        webViewFragment = fragmentManager.findFragmentById(WebIds.webViewFragmentId)
                as WebViewFragment
        webViewFragment.setLinkProcessor(config.linkProcessor)
        applyWebViewClient()
    }

    private fun applyWebViewClient() {
        val webViewClient = createWebViewClient()
        webViewFragment.setWebViewClient(webViewClient)
    }

    private fun setupNavigation() {
        trackScreenView()
    }

    private fun setupWebView() {
        if (isExternalLinksAllowed) webViewFragment.enableExternalLinks()
        if (isOfflineCacheEnabled) webViewFragment.enableOfflineCache()
    }

    private fun setupLocation() {
        if (isLocationEnabled) webViewFragment.enableLocation()
    }

    private fun setupProgressBar() {
        if (isProgressBarEnabled) webViewFragment.enableProgressBar()
    }

    private fun setupLocale() {
        // With a null locale nothing is changed.
        config.locale?.let { LocaleHelper.setLocale(application, it) }
    }

    private fun loadContent() {
        if (shouldAuthorize) loadWithAuthorization()
        else reloadWebView()
    }

    private fun loadWithAuthorization() {
        // Both are required up front, even though the session itself may still be null below.
        if (sessionProvider == null || refreshTokenDelegate == null) {
            throw IllegalStateException("SessionProvider and RefreshTokenDelegate cannot be null" +
                    " to send authorization tokens")
        }

        // Any earlier page listener is replaced by one that ignores page-finished events, and the
        // fragment is reset before the token refresh starts.
        webViewFragment.setCallbacks(NoOpCallback)
        webViewFragment.reset()
        val token = sessionProvider?.session
        if (token != null) {
            refreshTokenDelegate?.refresh(object : RefreshTokenDelegate.RefreshListener {
                override fun onCancel() {
                    webViewFragment.showContent()
                }

                override fun onSuccess() {
                    // The session is read again after the refresh so the header carries the new
                    // token; if it is now null, only the subclass headers are sent.
                    val refreshedToken = sessionProvider?.session
                    val urlHeaders = HashMap<String, String>()

                    if (refreshedToken != null) {
                        refreshedToken.customer?.let { customer ->
                            urlHeaders["msisdn"] = customer.msisdn
                        }
                        urlHeaders["Authorization"] = "Bearer ${refreshedToken.token}"
                    }
                    // Subclass headers are added last, so a subclass key named Authorization or
                    // msisdn overrides the token value; for example, a subclass Authorization of X
                    // replaces the Bearer header.
                    headers?.let { requestHeaders ->
                        urlHeaders.putAll(requestHeaders)
                    }

                    webViewFragment.loadUrl(Uri.parse(url), urlHeaders)
                }

                override fun onFailure(throwable: Throwable) {
                    // On failure, as on cancel, no url is loaded; the fragment only shows its
                    // content, and the throwable is dropped.
                    webViewFragment.showContent()
                }
            })
        } else {
            // Without a session there is nothing to refresh, so the url loads with only the
            // subclass headers, after the reset above has already run.
            loadUrl()
        }
    }

    private fun reloadWebView() {
        webViewFragment.reset()
        loadUrl()
    }

    private fun loadUrl() {
        // Reads headers once so the null check and the load use the same map, even if a subclass
        // computes it on every access.
        when (val requestHeaders = headers) {
            null -> webViewFragment.loadUrl(Uri.parse(url))
            else -> webViewFragment.loadUrl(Uri.parse(url), requestHeaders)
        }
    }

    private fun trackScreenView() {
        analytics.trackScreen(screenName)
    }

    /**
     * Returns `true` if external links should be allowed, `false` otherwise.
     */
    protected open val isExternalLinksAllowed: Boolean
        get() = false

    /**
     * Returns `true` if location should be enabled, `false` otherwise.
     */
    protected open val isLocationEnabled: Boolean
        get() = false

    /**
     * Returns `true` if the progress bar should be enabled, `false` otherwise.
     */
    protected open val isProgressBarEnabled: Boolean
        get() = false

    /**
     * Returns `true` if offline caching for [WebView] should be enabled, `false` otherwise.
     */
    protected open val isOfflineCacheEnabled: Boolean
        get() = false

    /**
     * Returns `true` if authorization tokens should be sent, `false` otherwise.
     */
    protected open val shouldAuthorize: Boolean
        get() = false

    /**
     * Installed during authorized loads in place of any other page listener.
     */
    private object NoOpCallback : WebViewFragmentCallbacks.PageListener {
        override fun onPageFinished() = Unit
    }
}
