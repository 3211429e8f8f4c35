/*
 * Holds eight string fields describing one record, with no validation or copying. The fields are
 * public and can also be reached through getters and setters. An instance starts either empty or
 * with only its code set, and toString joins every field into one display string.
 */
package app.model;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class DataRecord {
    public String region;
    public String target;
    public String state;
    public String kind;
    public String summary;
    public String owner;
    public String source;
    public String code;

    public String getRegion() {
        return region;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTarget() {
        return target;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * The parameter is named code, but this method sets region. setState below works the same way
     * and sets state.
     */
    public void setRegion(String code) {
        this.region = code;
    }

    public String getKind() {
        return kind;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String code) {
        this.state = code;
    }

    public void setTarget(String name) {
        this.target = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getSummary() {
        return summary;
    }

    public String getOwner() {
        return owner;
    }

    public DataRecord() {
    }

    /**
     * Only code is set here. Every other field stays null until a setter or a direct assignment
     * fills it.
     */
    public DataRecord(String code) {
        this.code = code;
    }

    public String getSource() {
        return source;
    }

    /**
     * Each field is appended after a label from StringDecoder or StringDecryptor and is followed
     * by a single quote. The result ends with a closing brace. A null field appears as the text
     * null.
     */
    @Override
    public String toString() {
        return StringDecoder.decodeString(new byte[] {}, 199) + code +
                '\'' +
                StringDecryptor.decryptString(new byte[] {}, 115) + summary +
                '\'' +
                StringDecoder.decodeString(new byte[] {}, 29) + kind + '\'' +
                StringDecoder.decodeString(new byte[] {}, 169) + owner + '\'' +
                StringDecoder.decodeString(new byte[] {}, 184) + source + '\'' +
                StringDecryptor.decryptString(new byte[] {}, 5) + target + '\'' +
                StringDecryptor.decryptString(new byte[] {}, 219) + region + '\'' +
                StringDecoder.decodeString(new byte[] {}, 144) + state + '\'' +
                '}';
    }
}
