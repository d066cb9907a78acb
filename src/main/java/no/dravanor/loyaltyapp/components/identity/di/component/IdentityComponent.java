/*
 * Two inject overloads; Java picks the one that matches the activity's static type, and each fills
 * that activity's fields.
 */
package no.dravanor.loyaltyapp.components.identity.di.component;

import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;

public interface IdentityComponent {
    void inject(MemberCardQrCodeActivity activity);

    void inject(ProfileActivity activity);
}
