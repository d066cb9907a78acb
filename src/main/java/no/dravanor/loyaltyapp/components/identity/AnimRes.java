/*
 * Exposes the shake animation resource to identity code.
 */
package no.dravanor.loyaltyapp.components.identity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The identity screens' animations.
 */
public final class AnimRes {
    public static final int SHAKE = R.anim.shake;
}
