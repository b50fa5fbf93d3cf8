/*
 * Holds one connection entry as nine String fields, with getters and setters that store and return
 * each value unchanged. There is no constructor and no validation, so every field stays null until
 * its setter is called.
 */
package com.evderio.sonatasafety.home.beans;

public class Connectlistbean {
    private String mId;
    private String mCreatedOn;
    private String mEmail;
    /**
     * The active state is text, so callers compare strings rather than booleans, and the exact
     * stored spelling matters.
     */
    private String mIsactive;
    private String mName;
    private String mPhoneno;
    private String mPicture;
    private String mWatchId;
    /**
     * This field's name has no capital after the m, unlike the others, and its accessors below
     * follow a different pattern.
     */
    private String mconnectorpasscode;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmCreatedOn() {
        return mCreatedOn;
    }

    public void setmCreatedOn(String mCreatedOn) {
        this.mCreatedOn = mCreatedOn;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmIsactive() {
        return mIsactive;
    }

    public void setmIsactive(String mIsactive) {
        this.mIsactive = mIsactive;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPhoneno() {
        return mPhoneno;
    }

    public void setmPhoneno(String mPhoneno) {
        this.mPhoneno = mPhoneno;
    }

    public String getmPicture() {
        return mPicture;
    }

    public void setmPicture(String mPicture) {
        this.mPicture = mPicture;
    }

    public String getmWatchId() {
        return mWatchId;
    }

    public void setmWatchId(String mWatchId) {
        this.mWatchId = mWatchId;
    }

    /**
     * Unlike the other accessors, these put a capital letter right after get and set, so callers
     * must use this exact spelling.
     */
    public String getMconnectorpasscode() {
        return mconnectorpasscode;
    }

    public void setMconnectorpasscode(String mconnectorpasscode) {
        this.mconnectorpasscode = mconnectorpasscode;
    }
}
