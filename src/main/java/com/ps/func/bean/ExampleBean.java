/*
 * Holds a display name, a URL and an icon given either as an int value or as a URL string. Each
 * constructor fills only one icon field, so the other stays 0 or null until its setter is called.
 */
package com.ps.func.bean;

public class ExampleBean {
    private String url;
    private String name;
    private int iconSrc;
    private String iconUrl;

    /**
     * Leaves iconUrl null, so callers must check which icon field was set.
     */
    public ExampleBean(String name, String url, int iconSrc) {
        this.url = url;
        this.name = name;
        this.iconSrc = iconSrc;
    }

    /**
     * Leaves iconSrc at 0.
     */
    public ExampleBean(String name, String url, String iconUrl) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.url = url;
    }

    public int getIconSrc() {
        return iconSrc;
    }

    public void setIconSrc(int iconSrc) {
        this.iconSrc = iconSrc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
