/*
 * Holds one log record: an id, a time, base and log JSON objects and an error message. Equality
 * and hashing use only the id, so two records with the same id count as duplicates in sets and
 * maps. Only the no-argument constructor sets isNetWordConnect to true.
 */
package com.pelrofen.logagent;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LogData {
    public final boolean isNetWordConnect;
    public long id;
    public long time;
    public JSONObject baseData;
    public JSONObject logData;
    public String errorMsg;

    public LogData(long id, JSONObject baseData, JSONObject logData) {
        this.id = id;
        this.baseData = baseData;
        this.logData = logData;
        isNetWordConnect = false;
    }

    /**
     * The id and time stay 0 here, so all records built this way compare equal to each other.
     */
    public LogData(JSONObject baseData, JSONObject logData) {
        this.baseData = baseData;
        this.logData = logData;
        isNetWordConnect = false;
    }

    /**
     * If either string is not valid JSON, the stack trace is printed and the field stays null;
     * baseData is parsed first, so a bad logData still keeps the parsed baseData.
     */
    public LogData(long id, long time, String baseData, String logData) {
        this.id = id;
        this.time = time;
        isNetWordConnect = false;
        try {
            this.baseData = new JSONObject(baseData);
            this.logData = new JSONObject(logData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public LogData() {
        isNetWordConnect = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LogData logData = (LogData) o;
        return id == logData.id;
    }

    @Override
    public int hashCode() {

        return Objects.hash(id);
    }
}
