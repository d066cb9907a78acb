// Stand-in for Anko's AnkoInternals.createIntent (the library is not served): an intent for the
// class with each pair put as an extra.
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static <T> Intent createIntent(Context context, Class<? extends T> clazz, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, clazz);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            String key = param.getFirst();
            // Float, Double, Short, Char and arrays take the Serializable overload here, unlike
            // Anko's typed putExtra calls; bad types throw IllegalArgumentException, not Anko's
            // AnkoException.
            if (value == null) intent.putExtra(key, (Serializable) null);
            else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof Long) intent.putExtra(key, (Long) value);
            else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
            else if (value instanceof CharSequence) intent.putExtra(key, (CharSequence) value);
            else if (value instanceof Bundle) intent.putExtra(key, (Bundle) value);
            else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
            else if (value instanceof Serializable) intent.putExtra(key, (Serializable) value);
            else throw new IllegalArgumentException("Intent extra " + key + " has wrong type " + value.getClass().getName());
        }
        return intent;
    }
}
