/*
 * Gson-mapped label and value strings; toString yields JSON through BaseModel.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ValuePair extends BaseModel {

    @SerializedName("")
    public String label;

    @SerializedName("")
    public String value;

}
