/*
 * Declares what the plate presenter can do to the screen: set a loading state with its items,
 * report a Result, or change one row's text.
 */
package no.dravanor.loyaltyapp.components.identity.parking

/**
 * The member's licence plates, driven by LicensePlatePresenter.
 */
interface LicensePlateView {
    enum class State { LOADING, LOADED, ERROR }

    enum class Result {
        BlankLPNError, DuplicatedLPNError, RegisterSuccess, RegisterError, UnregisterSuccess, UnregisterError, SessionExpired
    }

    /**
     * data defaults to empty, so Kotlin callers can set LOADING or ERROR without passing a list.
     */
    fun setState(state: State, data: List<LicensePlateItem> = emptyList())

    fun showResult(result: Result)

    fun setPlateText(index: Int, text: String)
}
