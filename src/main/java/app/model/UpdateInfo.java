/*
 * Gson-mapped update descriptor with a version string, release notes, a force flag, a file path, a
 * URL and an MD5 value, each exposed through a plain getter and setter. Extending BaseModel makes
 * toString print the whole object as JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo extends BaseModel {

    /**
     * Primitive boolean, so it reads false when the JSON leaves it out, while the String fields
     * below stay null.
     */
    @SerializedName("")
    private boolean forceUpdate;
    public boolean getForceUpdate() {
        return forceUpdate;
    }
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @SerializedName("")
    private String ver;
    public String getVer() {
        return ver;
    }
    public void setVer(String ver) {
        this.ver = ver;
    }

    @SerializedName("")
    private String releaseNotes;
    public String getReleaseNotes() {
        return releaseNotes;
    }
    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    @SerializedName("")
    private String filePath;
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @SerializedName("")
    private String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    @SerializedName("")
    private String md5;
    public String getMd5() {
        return md5;
    }
    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
