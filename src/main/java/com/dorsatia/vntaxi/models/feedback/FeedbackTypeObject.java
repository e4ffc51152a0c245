/*
 * Groups a list of feedback options under a type id and a name, all set once in the constructor
 * and read through getters. Two objects are equal whenever their type ids match, with name and
 * options ignored, and hashCode uses that same id.
 */
package com.dorsatia.vntaxi.models.feedback;

import com.dorsatia.vntaxi.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

public class FeedbackTypeObject {
    String feedback_type_id;
    String name;
    ArrayList<FeedbackOptionObject> data;

    public FeedbackTypeObject(String id, String name, ArrayList<FeedbackOptionObject> data) {
        this.feedback_type_id = id;
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    /**
     * True when Utils.arrayEmpty reports the option list empty, which marks a type with no options
     * to choose from.
     */
    public boolean isOtherType() {
        return Utils.arrayEmpty(data);
    }

    public ArrayList<FeedbackOptionObject> getData() {
        return data;
    }

    public String getFeedbackTypeId() {
        return feedback_type_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedbackTypeObject that = (FeedbackTypeObject) o;
        return Objects.equals(this.feedback_type_id, that.feedback_type_id);
    }

    @Override
    public int hashCode() {

        return Objects.hash(feedback_type_id);
    }
}
