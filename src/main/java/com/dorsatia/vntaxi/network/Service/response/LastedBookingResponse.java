/*
 * Maps a list of booking entries parsed by Gson and makes each Data Parcelable, so it can travel
 * between Android components in a Bundle or Intent. writeToParcel flattens the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Fields are exposed only through getters, so a Data changes only by parsing or unparcelling.
 */
package com.dorsatia.vntaxi.network.Service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LastedBookingResponse extends BaseDataResponse<ArrayList<LastedBookingResponse.Data>> {

    public static class Data implements Parcelable {
        @SerializedName("type_name")
        private String typeName;

        @SerializedName("type_image")
        private String typeImage;

        @SerializedName("id")
        private String id;

        @SerializedName("bookingdate")
        private String bookingdate;

        @SerializedName("content")
        private String content;

        @SerializedName("notice")
        private String notice;

        @SerializedName("status")
        private String status;

        @SerializedName("type")
        private String type;

        /**
         * showLockScreen is a primitive int, so it is 0 when the key is absent. It is parcelled
         * with writeInt/readInt rather than as a string.
         */
        @SerializedName("show_lock_screen")
        private int showLockScreen;

        @SerializedName("waiting_message")
        private String waitingMessage;

        /**
         * Reads must follow writeToParcel's order exactly: typeName, typeImage, id, bookingdate,
         * content, notice, status, type, showLockScreen, waitingMessage. Swapping two reads puts
         * values into the wrong fields, and a new field must be added at the same position in both
         * methods.
         */
        protected Data(Parcel in) {
            typeName = in.readString();
            typeImage = in.readString();
            id = in.readString();
            bookingdate = in.readString();
            content = in.readString();
            notice = in.readString();
            status = in.readString();
            type = in.readString();
            showLockScreen = in.readInt();
            waitingMessage = in.readString();
        }

        /**
         * CREATOR is the static hook the Parcelable mechanism uses to rebuild Data objects.
         * newArray only allocates an empty array of the requested size.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getTypeName() {
            return typeName;
        }

        public String getTypeImage() {
            return typeImage;
        }

        public String getId() {
            return id;
        }

        public String getBookingdate() {
            return bookingdate;
        }

        public String getContent() {
            return content;
        }

        public String getNotice() {
            return notice;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public int getShowLockScreen() {
            return showLockScreen;
        }

        public String getWaitingMessage() {
            return waitingMessage;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order defines the parcel layout that the Parcel constructor mirrors.
            // showLockScreen is the only int, ninth of ten values.
            dest.writeString(typeName);
            dest.writeString(typeImage);
            dest.writeString(id);
            dest.writeString(bookingdate);
            dest.writeString(content);
            dest.writeString(notice);
            dest.writeString(status);
            dest.writeString(type);
            dest.writeInt(showLockScreen);
            dest.writeString(waitingMessage);
        }
    }
}
