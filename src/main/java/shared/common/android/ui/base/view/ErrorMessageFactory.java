/*
 * Maps a Throwable to display text. A Retrofit HttpException yields the JSON error body's message
 * field, or the generic server string when the body is missing, unparsable or has no message.
 * Every other throwable yields the connection-error string.
 */
package shared.common.android.ui.base.view;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import no.dravanor.loyaltyapp.parque_principado.R;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns a failed request into the text shown to the member: the server's own "message" when it
 * refused the request, otherwise a connection error.
 */
public class ErrorMessageFactory {
    private final Context context;

    public ErrorMessageFactory(Context context) {
        // Only the application context is kept, so holding this factory does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public String messageFor(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                // Any failure here is caught and falls through to the generic server text: a null
                // body, text that is not JSON, or a JSON array or primitive where an object is
                // expected.
                JsonObject error = new JsonParser().parse(body.string()).getAsJsonObject();
                if (error.has("message")) {
                    return error.get("message").getAsString();
                }
            } catch (Exception ignored) {
                // Not a JSON error body: the generic text below.
            }
            return context.getString(R.string.error_server);
        }
        return context.getString(R.string.error_connection);
    }
}
