// Stand-in for com.umeng.socialize.media.UMWeb (Umeng share SDK), written from the app's callers
// only: a web page to share with its title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
