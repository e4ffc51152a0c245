/*
 * Holds a person's name, birthday, avatar, phone and id, all set once by the constructor. There
 * are getters for all but the id, and there are no setters. Any null passed in stays null, because
 * the constructor overwrites the empty-string field defaults.
 */
package com.dorsatia.vntaxi.global.user;

public class User {
    String name = "", birthday = "", avatar = "";
    String id = "";
    String phone;

    public User(String name, String birthday, String avatar, String phone, String id) {
        this.name = name;
        this.birthday = birthday;
        this.avatar = avatar;
        this.phone = phone;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getPhone() {
        return this.phone;
    }
}
