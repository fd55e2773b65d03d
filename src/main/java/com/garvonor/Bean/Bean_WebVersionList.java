/*
 * Version record for one app as returned by getVersionDetails. It holds a version number for each
 * platform, two DB version numbers, a maintenance flag, an app link, remarks, and creation and
 * modification times kept as raw Strings. Every numeric field is a boxed Integer, so a missing key
 * gives null, and that null must be checked before it is unboxed or compared with a local version.
 */
package com.garvonor.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bean_WebVersionList {

    /**
     * A null check is needed before comparing this with an int, because unboxing null throws.
     */
    @SerializedName("AndroidVersion")
    @Expose
    private Integer androidVersion;
    @SerializedName("AppName")
    @Expose
    private String appName;
    @SerializedName("AppNameSystem")
    @Expose
    private String appNameSystem;
    @SerializedName("AppVersionID")
    @Expose
    private Integer appVersionID;
    /**
     * Created and Modified stay as unparsed server Strings.
     */
    @SerializedName("Created")
    @Expose
    private String created;
    /**
     * Each field name keeps a lowercase d before the capitals, so its accessors read
     * getDBVersionClear and getDBVersionMaster; Gson binds the field by its SerializedName, not by
     * the field name.
     */
    @SerializedName("DBVersionClear")
    @Expose
    private Integer dBVersionClear;
    @SerializedName("DBVersionMaster")
    @Expose
    private Integer dBVersionMaster;
    /**
     * Unlike the other keys, this JSON key begins with a lowercase i, and the SerializedName must
     * keep that spelling to match.
     */
    @SerializedName("iPhoneVersion")
    @Expose
    private Integer iPhoneVersion;
    @SerializedName("Modified")
    @Expose
    private String modified;
    /**
     * Typed Object so that Gson accepts a string, a number, null or nested JSON here without
     * failing.
     */
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    /**
     * The app link stays a plain String, and nothing here checks that it is a valid URL.
     */
    @SerializedName("URLForApp")
    @Expose
    private String uRLForApp;
    /**
     * An Integer rather than a boolean, so a JSON 0 or 1 parses, while a JSON true or false would
     * make Gson throw.
     */
    @SerializedName("UnderMaintenance")
    @Expose
    private Integer underMaintenance;
    @SerializedName("WindowsVersion")
    @Expose
    private Integer windowsVersion;

    public Integer getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(Integer androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppNameSystem() {
        return appNameSystem;
    }

    public void setAppNameSystem(String appNameSystem) {
        this.appNameSystem = appNameSystem;
    }

    public Integer getAppVersionID() {
        return appVersionID;
    }

    public void setAppVersionID(Integer appVersionID) {
        this.appVersionID = appVersionID;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Integer getDBVersionClear() {
        return dBVersionClear;
    }

    public void setDBVersionClear(Integer dBVersionClear) {
        this.dBVersionClear = dBVersionClear;
    }

    public Integer getDBVersionMaster() {
        return dBVersionMaster;
    }

    public void setDBVersionMaster(Integer dBVersionMaster) {
        this.dBVersionMaster = dBVersionMaster;
    }

    public Integer getIPhoneVersion() {
        return iPhoneVersion;
    }

    public void setIPhoneVersion(Integer iPhoneVersion) {
        this.iPhoneVersion = iPhoneVersion;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public String getURLForApp() {
        return uRLForApp;
    }

    public void setURLForApp(String uRLForApp) {
        this.uRLForApp = uRLForApp;
    }

    public Integer getUnderMaintenance() {
        return underMaintenance;
    }

    public void setUnderMaintenance(Integer underMaintenance) {
        this.underMaintenance = underMaintenance;
    }

    public Integer getWindowsVersion() {
        return windowsVersion;
    }

    public void setWindowsVersion(Integer windowsVersion) {
        this.windowsVersion = windowsVersion;
    }

}
