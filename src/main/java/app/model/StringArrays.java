/*
 * Gson-mapped holder for two public string arrays, names and values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StringArrays {

    @SerializedName("")
    public String[] names;
    @SerializedName("")
    public String[] values;

}
