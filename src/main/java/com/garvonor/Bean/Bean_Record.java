/*
 * A typing-test result that lives only on the device side; it has no Gson annotations, so nothing
 * shown maps it to JSON. It implements Serializable, so Java serialization can write it whole, and
 * every field is a primitive or a String that the default mechanism handles.
 */
package com.garvonor.Bean;

import java.io.Serializable;

public class Bean_Record implements Serializable {

    /**
     * Primitive int, so the ID reads 0 until setRecordID is called.
     */
    private int recordID;

    /**
     * Also an int, so a record whose language was never set reports language 0.
     */
    private int languageId;

    private String recordName;

    private String recordDate;

    /**
     * Mode and duration are free-form Strings, unlike the numeric Mode in the server rows.
     */
    private String recordTestMode;

    private String recordTestDuration;

    /**
     * Accuracy, speed and the word counts are all Strings, so any sorting, averaging or comparison
     * with server values needs parsing first, and a value that is not a number will fail there.
     */
    private String recordAccuracy;

    private String recordSpeed;

    private String recordCorrectWord;

    private String recordWrongWord;

    /**
     * Keeps two texts side by side; nothing in this class compares them or derives the word counts
     * from them.
     */
    private String recordOriginalData;

    private String recordEnteredData;

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getRecordAccuracy() {
        return recordAccuracy;
    }

    public void setRecordAccuracy(String recordAccuracy) {
        this.recordAccuracy = recordAccuracy;
    }

    public String getRecordCorrectWord() {
        return recordCorrectWord;
    }

    public void setRecordCorrectWord(String recordCorrectWord) {
        this.recordCorrectWord = recordCorrectWord;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordEnteredData() {
        return recordEnteredData;
    }

    public void setRecordEnteredData(String recordEnteredData) {
        this.recordEnteredData = recordEnteredData;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordOriginalData() {
        return recordOriginalData;
    }

    public void setRecordOriginalData(String recordOriginalData) {
        this.recordOriginalData = recordOriginalData;
    }

    public String getRecordSpeed() {
        return recordSpeed;
    }

    public void setRecordSpeed(String recordSpeed) {
        this.recordSpeed = recordSpeed;
    }

    public String getRecordTestDuration() {
        return recordTestDuration;
    }

    public void setRecordTestDuration(String recordTestDuration) {
        this.recordTestDuration = recordTestDuration;
    }

    public String getRecordTestMode() {
        return recordTestMode;
    }

    public void setRecordTestMode(String recordTestMode) {
        this.recordTestMode = recordTestMode;
    }

    public String getRecordWrongWord() {
        return recordWrongWord;
    }

    public void setRecordWrongWord(String recordWrongWord) {
        this.recordWrongWord = recordWrongWord;
    }
}
