package no.dravanor.loyaltyapp.components.identity.di.component;

import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;

public interface IdentityComponent {
    void inject(MemberCardQrCodeActivity activity);
}
