/*
 * Shows a dialog that collects an email address and passes it to PasswordResetPresenter to request
 * a password reset, with outcomes coming back through the PasswordResetView callbacks. In onCreate
 * it takes the LoginComponent from the hosting activity and registers itself there. The presenter
 * is attached in onResume and detached in onPause, so it is bound only while the dialog is
 * resumed. Also in onResume, the send button is rewired so that a click runs the request instead
 * of closing the dialog.
 */
package no.dravanor.loyaltyapp.components.identity.login.passwordreset

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast
import shared.common.android.ui.base.view.BaseDialogFragment
import shared.common.android.ui.base.view.ErrorMessageFactory
import shared.common.android.ui.base.view.ToastUtils
import no.dravanor.loyaltyapp.components.identity.AnimRes
import no.dravanor.loyaltyapp.components.identity.AppRestarter
import no.dravanor.loyaltyapp.components.identity.IdRes
import no.dravanor.loyaltyapp.components.identity.IdentityConfig
import no.dravanor.loyaltyapp.components.identity.LayoutRes
import no.dravanor.loyaltyapp.components.identity.StringIds
import no.dravanor.loyaltyapp.components.identity.dagger.HasComponent
import no.dravanor.loyaltyapp.components.identity.dagger.components.LoginComponent

class PasswordResetDialog : BaseDialogFragment(), View.OnClickListener, PasswordResetView {
    lateinit var passwordResetPresenter: PasswordResetPresenter
    lateinit var config: IdentityConfig
    lateinit var errorMessageFactory: ErrorMessageFactory

    private var loginPresenter: LoginComponent? = null
    lateinit var emailField: EditText

    companion object {
        private val TAG = PasswordResetDialog::class.java.simpleName
        val emailArgKey = "ARGS_EMAIL"

        /**
         * Stores the email in the fragment arguments so it survives recreation of the fragment;
         * onResume reads it back to fill an empty email field.
         */
        fun newInstance(email: String): PasswordResetDialog {
            val frag = PasswordResetDialog()

            val args = Bundle()
            args.putString(emailArgKey, email)
            frag.arguments = args

            return frag
        }
    }

    fun show(activity: Activity) {
        show(activity.fragmentManager, TAG)
    }

    override fun onClick(v: View) {
        // Passes the typed text to the presenter without checking it, even when it is empty.
        passwordResetPresenter.requestReset(emailField.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachToPresenter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because AlertDialog.Builder.setView supplies the container.
        val view = LayoutInflater.from(activity).inflate(LayoutRes.passwordResetDialog, null, false)

        // The null positive listener only holds a place until onResume, when the shown dialog's
        // buttons exist and can be rewired.
        return AlertDialog.Builder(activity)
                .setTitle(StringIds.passwordResetTitle)
                .setView(view)
                .setNegativeButton(StringIds.cancel, null)
                .setPositiveButton(StringIds.send, null)
                .create()
                .apply { configureDialog(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the attach call in onResume.
        passwordResetPresenter.detach()
    }

    override fun onResume() {
        super.onResume()

        (dialog as AlertDialog).let { dialog ->
            // Override the click handler on the positive button, so that clicking the button doesn't
            // cause the dialog to close if use has entered empty field.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this)
            passwordResetPresenter.attach(this)
            dialog.findViewById<EditText>(IdRes.emailField)!!.let {
                // Only an empty field is filled, so text the user typed before a pause is kept
                // when the dialog resumes.
                if (it.text.isNullOrEmpty()) it.setText(arguments.getString(emailArgKey)) // set field in case its empty

                // Save the refs for later
                emailField = it
            }
        }
    }

    private fun shake(v: View?) {
        v?.let { it.startAnimation(AnimationUtils.loadAnimation(activity, AnimRes.SHAKE)) }
    }

    override fun shakeEmailField() {
        // emailField is assigned in onResume, so calling this before the first resume throws for
        // an uninitialized lateinit property.
        shake(emailField)
    }

    override fun showError(throwable: Throwable) { ToastUtils.showToast(activity, errorMessageFactory.messageFor(throwable), Toast.LENGTH_SHORT) }

    override fun showSuccess() { ToastUtils.showToast(activity, StringIds.passwordResetSuccess, Toast.LENGTH_SHORT)}

    /**
     * After the toast the dialog closes; the hosting activity goes to AppRestarter only when
     * sessions are enabled, and otherwise takeIf yields null and nothing restarts.
     */
    override fun onPasswordResetComplete() {
        ToastUtils.showToast(activity, StringIds.passwordResetSent, Toast.LENGTH_SHORT)
        dialog.dismiss()
        activity
                .takeIf { config.isSessionEnabled }
                ?.let { AppRestarter.restart(it) }
    }

    private fun attachToPresenter() {
        // Fetch the component from the hosting activity if not set yet
        if (loginPresenter == null) {
            loginPresenter = (activity as? HasComponent<LoginComponent>)?.component
        }
        // Requires the hosting activity to implement HasComponent<LoginComponent>; otherwise the
        // safe cast leaves the field null and the !! here throws.
        loginPresenter!!.attachPasswordResetView(this)
    }
}
