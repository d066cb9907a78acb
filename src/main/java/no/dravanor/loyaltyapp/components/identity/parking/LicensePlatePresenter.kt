/*
 * Keeps the editable list of a user's license plates and mediates between a LicensePlateView, a
 * fetch interactor and a profile update interactor. The list holds saved LicensePlate rows and
 * editable NotRegisteredLPN rows, with AddPlateMarker as its final entry. The edit methods rebuild
 * the list and push it to the view. Saving sends the non-empty plate texts as profile attributes,
 * and the result comes back as sticky EventBus events. Those events are handled only after
 * attachView has run, and each handler shows the outcome and, except on session expiry, refetches
 * the list.
 */
package no.dravanor.loyaltyapp.components.identity.parking

import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlateView.State
import no.dravanor.loyaltyapp.components.identity.parking.interactor.UserLicensePlatesInteractor
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor.SessionExpired
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor.UpdateError
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor.UpdateFailed
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor.UpdateSucceeded
import no.dravanor.loyaltyapp.components.identity.profile.model.ProfileAttribute
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LicensePlatePresenter(
        private val userLicensePlatesInteractor: UserLicensePlatesInteractor,
        private val postLogoutOperation: PostLogoutOperation,
        private val updateInteractor: ProfileUpdateInteractor,
        private val eventBus: EventBus) {

    /**
     * Replaced as a whole on each edit rather than mutated; methods that insert rows assume
     * AddPlateMarker is the last element.
     */
    var licensePlates: List<LicensePlateItem> = listOf()

    /**
     * Set when a saved LicensePlate is removed, so that a save with no new text still goes out;
     * cleared when a save is sent.
     */
    private var plateRemoved = false

    var licensePlateFragment: LicensePlateView? = null
        private set

    fun attachView(view: LicensePlateView) {
        this.licensePlateFragment = view
        // Registering also delivers the latest sticky update events to this presenter; each handler
        // removes its event, so an outcome is shown once.
        eventBus.register(this)
    }

    fun detachView() {
        this.licensePlateFragment = null
        eventBus.unregister(this)
    }

    private fun hasDuplicatePlates(): Boolean {
        val filteredPlates = licensePlates.filter{ !(it is AddPlateMarker) }
        // Counts items per plate text: "AB12", "AB12", "CD34" give counts 2 and 1, so the result
        // is true.
        return LicensePlateGrouping(filteredPlates).eachCount().any { it.value > 1 }
    }

    private fun hasBlankPlate(): Boolean = licensePlates.filterIsInstance<NotRegisteredLPN>().any { it.text.isEmpty() }

    /**
     * Rejects the add while any row is blank or duplicated; otherwise it turns every
     * NotRegisteredLPN into a LicensePlate and inserts a new blank row before the last element.
     * For example, [LicensePlate A, NotRegisteredLPN B, AddPlateMarker] has size 3, so it becomes
     * [A, B, blank, AddPlateMarker] with the blank inserted at index 2.
     */
    fun addLicensePlate() {
        when {
            hasBlankPlate() -> licensePlateFragment?.showResult(LicensePlateView.Result.BlankLPNError)
            hasDuplicatePlates() -> licensePlateFragment?.showResult(LicensePlateView.Result.DuplicatedLPNError)
            else -> {
                licensePlates = licensePlates
                        .map { if (it is NotRegisteredLPN) LicensePlate(it.text) else it }
                        .toMutableList()
                        .apply { this.add(licensePlates.size - 1, NotRegisteredLPN())}
                licensePlateFragment?.setState(State.LOADED, licensePlates)
            }
        }
    }

    fun updatePlateText(index: Int, text: String) {
        // Only NotRegisteredLPN rows can be edited; an index that points at any other item fails
        // the cast.
        licensePlates = licensePlates.mapIndexed { i, item -> if (i == index) (item as NotRegisteredLPN).withText(text) else item }
    }

    fun onPlateClicked(index: Int) {
        // A row with empty text is dropped on click; otherwise its text is handed back to the
        // view.
        if (licensePlates[index].text.isEmpty()) {
            removePlate(index)
        }
        else{
            licensePlateFragment?.setPlateText(index, licensePlates[index].text)
        }
    }

    fun removePlate(index: Int) {
        licensePlates = licensePlates.toMutableList().apply {
            // The removed element is checked, so only deleting a saved plate, not a new row, marks
            // the list as changed.
            if (this.removeAt(index) is LicensePlate) plateRemoved = true
            // If one element is left, a blank editable row is put in front so the list still has a
            // row to type into.
            if (this.size == 1) this.add(0, NotRegisteredLPN())
        }
        licensePlateFragment?.setState(State.LOADED, licensePlates)
    }

    fun initialize() {
        // Reuses the cached list only when it is non-empty and a view is attached; otherwise it
        // fetches from the interactor.
        if (licensePlates.isNotEmpty() && licensePlateFragment != null) {
            licensePlateFragment?.setState(State.LOADED, data = licensePlates)
        } else {
            loadLicensePlates()
        }
    }

    fun refreshPlates() {
        loadLicensePlates()
    }

    private fun loadLicensePlates() {
        licensePlateFragment?.setState(State.LOADING)

        userLicensePlatesInteractor.fetchLicensePlates(object : UserLicensePlatesInteractor.Callback {
            override fun onSessionExpired() {
                licensePlateFragment?.showResult(LicensePlateView.Result.SessionExpired)
                // Reports the expired session, then runs the logout operation.
                postLogoutOperation.execute()
            }
            override fun onSuccess(licensePlates: List<String>) {
                // An empty result becomes [blank NotRegisteredLPN, AddPlateMarker], while ["AB12"]
                // becomes [LicensePlate AB12, AddPlateMarker].
                this@LicensePlatePresenter.licensePlates = licensePlates.map { LicensePlate(it) }.let {
                    if (it.isEmpty()) (it + NotRegisteredLPN() + AddPlateMarker)
                    else (it + AddPlateMarker)
                }

                licensePlateFragment?.setState(State.LOADED, this@LicensePlatePresenter.licensePlates)
            }
            override fun onError() {
                licensePlateFragment?.setState(State.ERROR)
            }
        })
    }

    fun saveLicensePlates() {
        when {
            // There is nothing to send when every new row is blank, or there are none, and no
            // saved plate was removed; the method then returns without feedback.
            licensePlates.filterIsInstance<NotRegisteredLPN>().all { it.text.isEmpty() } && !plateRemoved -> return
            // The size check lets a lone blank row through: removing the only saved plate leaves
            // [blank, AddPlateMarker], which has size 2 and plateRemoved set, so it reaches the
            // save branch.
            hasBlankPlate() && licensePlates.size > 2 -> licensePlateFragment?.showResult(LicensePlateView.Result.BlankLPNError)
            hasDuplicatePlates() -> licensePlateFragment?.showResult(LicensePlateView.Result.DuplicatedLPNError)
            else -> {
                licensePlateFragment?.setState(State.LOADING)
                // Cleared before the request is sent; the outcome arrives later through the
                // onEvent handlers.
                plateRemoved = false
                // Rows with empty text are left out, and each remaining text is passed as the
                // first two ProfileAttribute arguments, with "string" as the third.
                val filteredPlates = licensePlates.filter { !it.text.isEmpty() }
                val data = filteredPlates.map { ProfileAttribute(it.text, it.text, "string") }

                updateInteractor.updateAttributes("license_plate", data)
            }
        }
    }

    /**
     * An empty list means every plate was removed, which is reported as unregistering.
     */
    private fun isUnregisterRequest(items: List<*>) = items.isEmpty()

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UpdateFailed?) {
        eventBus.removeStickyEvent(event)
        // Picks the unregister or register error by whether the local list without AddPlateMarker
        // is empty, then refetches from the server.
        when {
            isUnregisterRequest(licensePlates.filter { it !is AddPlateMarker }) -> licensePlateFragment?.showResult(LicensePlateView.Result.UnregisterError)
            else -> licensePlateFragment?.showResult(LicensePlateView.Result.RegisterError)
        }
        loadLicensePlates()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UpdateError) {
        eventBus.removeStickyEvent(event)
        // Handled the same way as UpdateFailed: the error is chosen from the local list, then the
        // list is reloaded.
        when {
            isUnregisterRequest(licensePlates.filter { it !is AddPlateMarker }) -> licensePlateFragment?.showResult(LicensePlateView.Result.UnregisterError)
            else -> licensePlateFragment?.showResult(LicensePlateView.Result.RegisterError)
        }
        loadLicensePlates()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UpdateSucceeded?) {
        eventBus.removeStickyEvent(event)
        when {
            // Here the choice uses the attributes carried by the event, and a null event or null
            // attributes count as empty, which shows UnregisterSuccess.
            isUnregisterRequest(event?.attributes ?: emptyList<ProfileAttribute>()) -> licensePlateFragment?.showResult(LicensePlateView.Result.UnregisterSuccess)
            else -> licensePlateFragment?.showResult(LicensePlateView.Result.RegisterSuccess)
        }
        loadLicensePlates()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: SessionExpired?) {
        eventBus.removeStickyEvent(event)
        // Unlike the other handlers, this one does not reload; it reports the expired session and
        // runs the logout operation.
        licensePlateFragment?.showResult(LicensePlateView.Result.SessionExpired)
        postLogoutOperation.execute()
    }
}
