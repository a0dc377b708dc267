// Stand-in for Facebook's app group content: its name and description.
package com.facebook.share.model;

public class AppGroupCreationContent {
    private final String name;
    private final String description;

    public AppGroupCreationContent(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
