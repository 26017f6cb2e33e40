/*
 * Gson builds stations from replies, and the Parcelable code carries them between Android
 * components. The rating set on the client travels too, because writeToParcel and the Parcel
 * constructor both include it. Equality and hashing use only the four reply fields, so changing a
 * rating never changes a station's identity in maps or sets.
 */
package com.veltalix.sportsradio.json.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One radio stream. The rating ("up", "down" or null) is set on the client from the stored ratings.
 */
public class RadioStation implements Parcelable {
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("url")
    private String url;

    /**
     * Written by setRating from the stored ratings before sorting in Team and TeamsModel; any
     * value other than "up" or "down" sorts with the unrated stations.
     */
    private String rating;

    public RadioStation() {}

    protected RadioStation(Parcel in) {
        // readValue is used for id so a null id survives the trip. The reads must match
        // writeToParcel field for field, or later values land in the wrong fields.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        url = in.readString();
        rating = in.readString();
    }

    public static final Creator<RadioStation> CREATOR = new Creator<RadioStation>() {
        @Override
        public RadioStation createFromParcel(Parcel in) {
            return new RadioStation(in);
        }

        @Override
        public RadioStation[] newArray(int size) {
            return new RadioStation[size];
        }
    };

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /**
     * Two stations are equal when they carry the same stream data; the user's rating is not part
     * of it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioStation)) {
            return false;
        }
        RadioStation that = (RadioStation) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name)
                && Objects.equals(description, that.description) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so stations that are equal always have equal
        // hash codes.
        return Objects.hash(id, name, description, url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(rating);
    }
}
