package loyalty.platform.app.modules.common.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the offers screens.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void show(Context context, int textId, int duration) {
        Toast.makeText(context, textId, duration).show();
    }
}
