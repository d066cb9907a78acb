/*
 * Holds one game entry as Gson reads it from the JSON keys "id", "name", "url" and "preview".
 * There are no setters, so the values come only from deserialization. GameItem copies them into
 * its view model through its response constructor.
 */
package no.dravanor.loyaltyapp.components.web.game.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * An item object of {@link GamesResponse}
 *
 */
public final class GameItemResponse {

    /**
     * When the "id" key is absent this keeps the int default of 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * name and url can be null when their keys are absent, and GameItem's constructor throws on a
     * null name or url.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("preview")
    @Expose
    private String preview;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreview() {
        return preview;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GameItemResponse)) return false;
        GameItemResponse that = (GameItemResponse) other;
        // Intrinsics.areEqual treats two nulls as equal, so two entries that both lack a field can
        // still compare equal.
        return id == that.id &&
                Intrinsics.areEqual(name, that.name) &&
                Intrinsics.areEqual(url, that.url) &&
                Intrinsics.areEqual(preview, that.preview);
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, multiplying by 31 and using 0 for a
        // null string, so equal entries always hash alike.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (preview != null ? preview.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GameRRO(" +
                "id=" + id +
                ", name=" + name +
                ", url=" + url +
                ", preview=" + preview +
                ')';
    }
}
