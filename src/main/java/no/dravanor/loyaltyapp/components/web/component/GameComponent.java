/*
 * Declares the two injection entry points for the game screens, each filling the given activity's
 * dependencies.
 */
package no.dravanor.loyaltyapp.components.web.component;

import no.dravanor.loyaltyapp.components.web.game.view.GameActivity;
import no.dravanor.loyaltyapp.components.web.game.view.GameChooseActivity;

public interface GameComponent {

    void injectGame(GameActivity target);

    void injectGameChoose(GameChooseActivity target);
}
