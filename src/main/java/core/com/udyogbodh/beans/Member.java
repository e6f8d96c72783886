/*
 * Holds a Data and a Value string pair, each read and written through plain accessors.
 */
package core.com.udyogbodh.beans;

public class Member {

    private String Data;
    private String Value;
    private String result;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }


}
