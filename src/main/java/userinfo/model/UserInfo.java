package userinfo.model;

import android.net.Uri;

public class UserInfo {
    private final Uri uri;
    private final String uriString;
    private final String name;
    private final String id;
    private final String email;
    private final String details;

    public UserInfo(Uri uri, String uriString, String name, String id, String email, String details) {
        this.uri = uri;
        this.uriString = uriString;
        this.name = name;
        this.id = id;
        this.email = email;
        this.details = details;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUriString() {
        return uriString;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDetails() {
        return details;
    }
}
