/*
 * Fetches the member's saved plates from the member API with the current access token and hands
 * the result to a Callback on the main thread. Success gives plain plate strings in the order the
 * API returns them. A 401 and any other failure go to separate callback methods, so a caller can
 * treat an ended session differently from other errors.
 */
package no.dravanor.loyaltyapp.components.identity.parking.interactor

import no.dravanor.loyaltyapp.components.identity.Authenticator
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager
import retrofit2.HttpException
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Reads the member's licence plates: the values of the "license_plate" profile attribute.
 */
class UserLicensePlatesInteractor(private val identityManager: IdentityManager, private val authenticator: Authenticator) {

    interface Callback {
        fun onSessionExpired()
        fun onSuccess(licensePlates: List<String>)
        fun onError()
    }

    fun fetchLicensePlates(callback: Callback) {
        // The access token is read at the moment of the call. Each returned attribute is reduced
        // to its value, so two attributes give a list of their two value strings.
        identityManager.getProfileAttributes(authenticator.accessToken, "license_plate")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ attributes -> callback.onSuccess(attributes.map { it.value }) }, { error ->
                    // 401: the member API has ended the session.
                    if (error is HttpException && error.code() == 401) callback.onSessionExpired() else callback.onError()
                })
    }
}
