/*
 * Static one-call wrappers that build and show a Toast from either literal text or a string
 * resource id. The duration is passed straight to Toast.makeText.
 */
package shared.common.android.ui.base.view;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, CharSequence message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int messageId, int duration) {
        Toast.makeText(context, messageId, duration).show();
    }
}
