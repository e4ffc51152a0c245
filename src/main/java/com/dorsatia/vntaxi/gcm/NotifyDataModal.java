/*
 * Holds one push message (title, body, numeric type string and a nested DataModal payload) as a
 * Parcelable, so it can travel in an Intent extra to MainActivity. The public constructor fills
 * only type, title and body and parses the JSON payload. On that path is_topic, send_to,
 * province_id and company_id stay null; they are only filled when the object is read back from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dorsatia.vntaxi.gcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorsatia.vntaxi.utils.parsing.JsonUtils;

public class NotifyDataModal implements Parcelable {
    private String type;
    private String is_topic;
    private String send_to;
    private String province_id;
    private String company_id;
    private String title;
    private String body;
    private DataModal data;

    /**
     * t is the raw type string and notifyStr is the JSON text for DataModal; what null or
     * malformed JSON yields is decided by JsonUtils.parsingObject.
     */
    public NotifyDataModal(String title, String body, String t, String notifyStr) {

        type = t;
        this.title = title;
        this.body = body;
        data = JsonUtils.parsingObject(notifyStr, DataModal.class);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side alone
     * shifts every later field into the wrong member.
     */
    protected NotifyDataModal(Parcel in) {
        type = in.readString();
        is_topic = in.readString();
        send_to = in.readString();
        province_id = in.readString();
        company_id = in.readString();
        title = in.readString();
        body = in.readString();
        // Pairs with writeParcelable below; a null data field is written as null and read back as
        // null.
        data = in.readParcelable(DataModal.class.getClassLoader());
    }

    public static final Creator<NotifyDataModal> CREATOR = new Creator<NotifyDataModal>() {
        @Override
        public NotifyDataModal createFromParcel(Parcel in) {
            return new NotifyDataModal(in);
        }

        @Override
        public NotifyDataModal[] newArray(int size) {
            return new NotifyDataModal[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(is_topic);
        parcel.writeString(send_to);
        parcel.writeString(province_id);
        parcel.writeString(company_id);
        parcel.writeString(title);
        parcel.writeString(body);
        parcel.writeParcelable(data, i);
    }

    public String getIsTopic() {
        return is_topic;
    }

    public String getSendTo() {
        return send_to;
    }

    public String getProvinceId() {
        return province_id;
    }

    public String getCompanyId() {
        return company_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * A null or empty type maps to -1, and "9" gives 9; a non-numeric string throws
     * NumberFormatException.
     */
    public int getType() {
        return TextUtils.isEmpty(type) ? -1 : Integer.valueOf(type);
    }

    public DataModal getData() {
        return data;
    }

    /**
     * The nested payload. Only the Parcel constructor sets its fields here; on the push path they
     * are filled by JsonUtils parsing.
     */
    public static class DataModal implements Parcelable {
        private String message_id;
        private String content;

        protected DataModal(Parcel in) {
            message_id = in.readString();
            content = in.readString();
        }

        public String getMessageId() {
            return message_id;
        }

        public String getContent() {
            return content;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(message_id);
            parcel.writeString(content);
        }

        public static final Creator<DataModal> CREATOR = new Creator<DataModal>() {
            @Override
            public DataModal createFromParcel(Parcel in) {
                return new DataModal(in);
            }

            @Override
            public DataModal[] newArray(int size) {
                return new DataModal[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
