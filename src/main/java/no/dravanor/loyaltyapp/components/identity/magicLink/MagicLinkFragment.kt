/*
 * Shows the magic-link screen, whose single button posts a MagicLinkEvent with the REQUEST action
 * on the shared EventBus. Before the base onCreate runs, it takes the LoginComponent from the
 * hosting activity and stores itself there as magicLinkFragment. The eventBus field must be set
 * before the button is clicked, because the click handler reads it.
 */
package no.dravanor.loyaltyapp.components.identity.magicLink

import android.annotation.SuppressLint
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import no.dravanor.loyaltyapp.components.identity.IdRes
import no.dravanor.loyaltyapp.components.identity.LayoutRes
import no.dravanor.loyaltyapp.components.identity.dagger.HasComponent
import no.dravanor.loyaltyapp.components.identity.dagger.components.LoginComponent
import org.greenrobot.eventbus.EventBus

class MagicLinkFragment @SuppressLint("ValidFragment") constructor() : Fragment() {
    private var loginPresenter: LoginComponent? = null
    lateinit var eventBus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        attachPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.magicLink, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! assertions throw if the view is null or if the layout lacks the button id.
        view!!.findViewById<Button>(IdRes.magicLinkButton)!!.setOnClickListener {
            eventBus.post(MagicLinkEvent(MagicLinkAction.REQUEST))
        }
    }

    private fun attachPresenter() {
        // This is a hard cast, so a host that is not a HasComponent<LoginComponent> throws
        // ClassCastException here.
        loginPresenter = (activity as HasComponent<LoginComponent>).component
        loginPresenter?.magicLinkFragment = this
    }
}
