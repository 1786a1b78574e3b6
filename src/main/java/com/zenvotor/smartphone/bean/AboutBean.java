package com.zenvotor.smartphone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The "about" text file of the brand, read with Gson in SystemSetActivity and handed to
 * AboutActivity as the Intent extra "aboutBean": the newest version, its title, its changes and
 * where its APK is downloaded.
 * {"version":"…","title":"…","content":["…",…],"url":"…"}
 */
public class AboutBean implements Serializable {
    private String version;
    private String title;
    private List<String> content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
