/*
 * Holds one list entry as twelve String fields in a mutable value object. Each getter returns one
 * field and each setter replaces it, with no checks or conversion. There is no constructor, so
 * every field is null until it is set, and callers must parse any flag, date or status text
 * themselves.
 */
package com.evderio.sonatasafety.home.beans;

public class CareTakerListbean {

    private String mPhoneNumber;
    private String mUserId;
    private String mPicUrl;
    private String mCreatedOn;
    private String mName;
    /**
     * The accepted and active states are raw strings, so any test of them depends on the exact
     * text that was stored, not on a boolean.
     */
    private String mIsAccepted;
    private String mIsActive;
    private String mId;
    private String mEmail;
    /**
     * The passcode is stored and returned exactly as given, with no checks or transformation.
     */
    private String mPasscode;
    /**
     * The sync status is free text, and nothing here limits it to a fixed set of values.
     */
    private String mSyncStatus;

    /**
     * This reads mMessageid, which is declared further down. Java resolves fields anywhere in the
     * class body, so that order causes no problem.
     */
    public String getmMessageid() {
        return mMessageid;
    }

    public void setmMessageid(String mMessageid) {
        this.mMessageid = mMessageid;
    }

    private String mMessageid;



    public String getmSyncStatus() {
        return mSyncStatus;
    }

    public void setmSyncStatus(String mSyncStatus) {
        this.mSyncStatus = mSyncStatus;
    }





    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmCreatedOn() {
        return mCreatedOn;
    }

    public void setmCreatedOn(String mCreatedOn) {
        this.mCreatedOn = mCreatedOn;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPicUrl() {
        return mPicUrl;
    }

    public void setmPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public String getmPhoneNumber() {
        return mPhoneNumber;
    }

    public void setmPhoneNumber(String mPhoneNumber) {
        this.mPhoneNumber = mPhoneNumber;
    }

    public String getmIsActive() {
        return mIsActive;
    }

    public void setmIsActive(String mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmIsAccepted() {
        return mIsAccepted;
    }

    public void setmIsAccepted(String mIsAccepted) {
        this.mIsAccepted = mIsAccepted;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmPasscode() {
        return mPasscode;
    }

    public void setmPasscode(String mPasscode) {
        this.mPasscode = mPasscode;
    }
}
