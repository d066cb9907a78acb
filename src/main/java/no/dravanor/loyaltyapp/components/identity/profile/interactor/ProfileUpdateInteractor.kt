/*
 * Sends new values for one named profile attribute with the current access token. The result is
 * reported only as a sticky EventBus event, so a subscriber that registers after the request
 * finishes still receives it. The request runs on io, and the event is posted from the main
 * thread. There is no return value or callback, so callers learn the outcome only by subscribing
 * to the four nested event classes.
 */
package no.dravanor.loyaltyapp.components.identity.profile.interactor

import no.dravanor.loyaltyapp.components.identity.Authenticator
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager
import no.dravanor.loyaltyapp.components.identity.profile.model.ProfileAttribute
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Replaces the values of one profile attribute and posts the outcome as a sticky event, which
 * the presenter removes once handled:
 * UpdateSucceeded with the stored values, SessionExpired (401), UpdateFailed (refused) or
 * UpdateError (no answer).
 */
class ProfileUpdateInteractor(private val identityManager: IdentityManager,
                              private val authenticator: Authenticator,
                              private val eventBus: EventBus) {

    /**
     * Each event class is a plain holder, so every post is a new object. Sticky delivery keeps
     * only the latest event of each class.
     */
    class SessionExpired
    class UpdateError(val throwable: Throwable)
    class UpdateFailed(val code: Int)
    class UpdateSucceeded(val attributes: List<ProfileAttribute>)

    fun updateAttributes(name: String, attributes: List<ProfileAttribute>) {
        identityManager.updateProfileAttributes(authenticator.accessToken, name, attributes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ eventBus.postSticky(UpdateSucceeded(it)) }, { error ->
                    eventBus.postSticky(when {
                        // The 401 case must come before the general HttpException case, or it
                        // would be reported as UpdateFailed(401). Any non-HTTP error, such as a
                        // dropped connection, becomes UpdateError carrying the throwable.
                        error is HttpException && error.code() == 401 -> SessionExpired()
                        error is HttpException -> UpdateFailed(error.code())
                        else -> UpdateError(error)
                    })
                })
    }
}
