/*
 * Decides where the app goes at start-up. After injection and an app-open event, a fresh creation
 * routes once, on resume, through VCS, consents, welcome and login screens before opening the home
 * web screen. Each step is started for a result with its own request code, and onActivityResult
 * hands off to a route method that picks the next step from the result code and the current state.
 * A launch intent carrying a "uri" extra, while a session exists, skips routing and goes to push
 * handling.
 */
package no.dravanor.loyaltyapp.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import javax.inject.Inject
import no.dravanor.loyaltyapp.app.component.DaggerLauncherComponent
import no.dravanor.loyaltyapp.app.component.LauncherInjector
import no.dravanor.loyaltyapp.components.web.module.ActivityModule
import no.dravanor.loyaltyapp.components.identity.ConsentStatus
import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation
import no.dravanor.loyaltyapp.components.identity.consents.ConsentsAcceptanceActivity
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider
import no.dravanor.loyaltyapp.components.pusher.PushHandlingActivity
import no.dravanor.loyaltyapp.components.vcs.VcsActivity
import no.dravanor.loyaltyapp.components.vcs.VcsStatus
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * This activity is responsible for routing a user flow based on current session state.
 */
class LauncherActivity : AppCompatActivity() {

    /**
     * The request codes must stay distinct so that onActivityResult can tell which screen
     * returned.
     */
    companion object {
        private const val LOGIN_REQUEST = 1
        private const val WELCOME_REQUEST = 2
        private const val VCS_REQUEST = 4
        private const val CONSENTS_REQUEST = 5
    }

    @Inject
    lateinit var sessionProvider: SessionProvider

    @Inject
    lateinit var analytics: AppAnalytics

    @Inject
    lateinit var postAuthenticationOperation: PostAuthenticationOperation

    /**
     * Set in injectDependencies; the non-null assertion there relies on the assignment just before
     * it.
     */
    private var component: LauncherInjector? = null

    private fun injectDependencies() {
        component = DaggerLauncherComponent.builder()
                .setParentComponent((application as App).component)
                .setAppModule(ActivityModule(this))
                .build()
        component!!.inject(this)
    }

    /**
     * Set only on a fresh creation, so recreating with saved state does not run the start routing
     * again.
     */
    private var shouldRouteOnResume = false

    private fun routeAfterStart() {
        // Checks run in priority order, VCS, then consents, then welcome, and the first that
        // applies wins. Only when none applies is the current session, if any, passed to
        // onSessionChanged before going home.
        when {

            VcsStatus.shouldExecuteVcs() -> openVcs()

            ConsentStatus.isConsentRequired() -> openConsents()

            WelcomeActivity.shouldExecuteWelcome(this) -> openWelcome()

            else -> {
                if (sessionProvider.session != null) {
                    postAuthenticationOperation.onSessionChanged(sessionProvider.session!!)
                }
                openHome()
            }
        }
    }

    private fun routeAfterLogin(resultCode: Int) {
        // Canceled login, a sign-in and the login screen's result code 3 continue to home
        when (resultCode) {
            RESULT_CANCELED, LoginActivity.RESULT_SIGNED_IN, 3 -> openHome()
        }
    }

    /**
     * The result code is not read: after consents the flow resumes at the welcome check, skipping
     * the VCS and consent checks.
     */
    private fun routeAfterConsents() {
        when {
            WelcomeActivity.shouldExecuteWelcome(this) -> openWelcome()

            else -> {
                if (sessionProvider.session != null) {
                    postAuthenticationOperation.onSessionChanged(sessionProvider.session!!)
                }
                openHome()
            }
        }
    }

    private fun routeAfterVcs(resultCode: Int) {
        // A successful VCS step continues the start chain from the consent check; cancelling
        // closes the launcher, and other codes do nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when {
                    ConsentStatus.isConsentRequired() -> openConsents()

                    WelcomeActivity.shouldExecuteWelcome(this) -> openWelcome()

                    else -> {
                        if (sessionProvider.session != null) {
                            postAuthenticationOperation.onSessionChanged(sessionProvider.session!!)
                        }
                        openHome()
                    }
                }
            }
            Activity.RESULT_CANCELED -> finish()
        }
    }

    private fun routeAfterWelcome(resultCode: Int) {
        // An accepted welcome leads to login, whose result comes back under LOGIN_REQUEST.
        when (resultCode) {
            RESULT_OK -> {
                openLogin()
            }
            RESULT_CANCELED -> finish()
        }
    }

    private fun openConsents() {
        startActivityForResult(AnkoInternals.createIntent(this, ConsentsAcceptanceActivity::class.java, arrayOf()), CONSENTS_REQUEST)
    }

    private fun openLogin() {
        startActivityForResult(LoginActivity.newIntent(this, null), LOGIN_REQUEST)
    }

    /**
     * Home is started without a result and the launcher finishes, so pressing back from home does
     * not return here.
     */
    private fun openHome() {
        startActivity(AnkoInternals.createIntent(this, HomeWebActivity::class.java, arrayOf()))
        finish()
    }

    private fun openVcs() {
        startActivityForResult(AnkoInternals.createIntent(this, VcsActivity::class.java, arrayOf()), VCS_REQUEST)
    }

    private fun openWelcome() {
        startActivityForResult(AnkoInternals.createIntent(this, WelcomeActivity::class.java, arrayOf()), WELCOME_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            LOGIN_REQUEST -> routeAfterLogin(resultCode)
            WELCOME_REQUEST -> routeAfterWelcome(resultCode)
            CONSENTS_REQUEST -> routeAfterConsents()
            VCS_REQUEST -> routeAfterVcs(resultCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash screen API requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Runs before trackAppOpen, which needs the injected analytics.
        injectDependencies()
        analytics.trackAppOpen()

        if (savedInstanceState == null)
            shouldRouteOnResume = true

        // With a "uri" extra and a session present, it passes that uri to PushHandlingActivity and
        // clears the task. Finishing inside onCreate skips onResume, so no routing runs.
        if (intent?.extras != null && intent?.extras!!.containsKey("uri") && sessionProvider.session != null) {
            val i = AnkoInternals.createIntent(this, PushHandlingActivity::class.java, arrayOf("uri" to intent.extras!!.getString("uri")))
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            finish()
        }
    }

    public override fun onDestroy() {
        analytics.flush()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Routing runs at most once per fresh creation; the flag is cleared after the first pass.
        if (shouldRouteOnResume) {
            routeAfterStart()
            shouldRouteOnResume = false
        }
    }
}
