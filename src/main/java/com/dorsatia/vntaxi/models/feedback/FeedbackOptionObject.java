/*
 * Mutable record of one feedback option: its id, a type value, an icon, a name and a type name,
 * each with a plain getter and setter. Equality and hashing look only at the id and type value, so
 * two records with the same pair match in sets and maps even when their icon or names differ.
 */
package com.dorsatia.vntaxi.models.feedback;

import java.util.Objects;

public class FeedbackOptionObject {
    String feedback_id;
    String feedback_type;
    String icon;
    String name;
    String feedback_type_name;

    public String getFeedbackTypeName() {
        return feedback_type_name;
    }

    public String getFeedbackId() {
        return feedback_id;
    }

    public String getFeedbackType() {
        return feedback_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setFeedbackId(String id) {
        this.feedback_id = id;
    }

    public void setFeedbackType(String type) {
        this.feedback_type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFeedbackTypeName(String feedback_type_name) {
        this.feedback_type_name = feedback_type_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedbackOptionObject that = (FeedbackOptionObject) o;
        // Objects.equals treats two null ids, or two null types, as equal, and hashCode hashes the
        // same two fields so the pair stays consistent.
        return Objects.equals(feedback_id, that.feedback_id) &&
                Objects.equals(feedback_type, that.feedback_type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(feedback_id, feedback_type);
    }
}
