/*
 * Holds one keyword name. writeToParcel writes it as a single string and createFromParcel reads
 * that string back, so the two must stay in step. Adding a field means changing both sides in the
 * same order.
 */
package com.evbetec.ttshengqian.home.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hot search keyword; parcelable so the list travels in intents and fragment arguments.
 */
public class Tag implements Parcelable {
    private String name;

    protected Tag(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
