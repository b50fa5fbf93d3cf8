/*
 * A mutable bean with one getter and setter per field and no checks. Setters store whatever they
 * get, including null, and a new instance holds rid 0 and null strings until each field is set.
 */
package com.evderio.sonatasafety.home.beans;

/**
 * Plain holder for one row of the Notification table: rid, id, Imgurl, Name, message, DateTime.
 */
public class NotificationBeanList {
    private int rid;
    private String id;
    /**
     * Named imageurl here although the column is Imgurl; the getter and setter keep this spelling.
     */
    private String imageurl;
    private String name;
    private String message;
    private String dateTime;

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Kept as plain text; nothing here parses or formats it.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
