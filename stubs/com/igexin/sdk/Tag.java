// Stand-in for the Getui push SDK (not served): a tag a device can be grouped under.
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
