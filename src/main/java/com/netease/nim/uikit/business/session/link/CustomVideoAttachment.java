/*
 * Video attachment carrying two strings, video and videoImg, plus an integer width and height for
 * the image. parseData and packData use the same four keys, and the constructor tags it with
 * CUSTOM_VIDEO (2) so that CustomAttachParser recreates this class.
 */
package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;

public class CustomVideoAttachment extends CustomAttachment {

    public int getVideoImgWidth() {
        return videoImgWidth;
    }

    public void setVideoImgWidth(int videoImgWidth) {
        this.videoImgWidth = videoImgWidth;
    }

    public int getVideoImgHeight() {
        return videoImgHeight;
    }

    public void setVideoImgHeight(int videoImgHeight) {
        this.videoImgHeight = videoImgHeight;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    private final String KEY_VIDEO = "video";
    private final String KEY_VIDEO_IMG = "videoImg";
    private final String KEY_VIDEO_IMG_WIDTH = "videoImgWidth";
    private final String KEY_VIDEO_IMG_HEIGHT = "videoImgHeight";

    private int videoImgWidth;
    private int videoImgHeight;
    private String video;
    private String videoImg;

    public CustomVideoAttachment() {
        super(CustomAttachmentType.CUSTOM_VIDEO);
    }

    @Override
    protected void parseData(JSONObject data) {
        video = data.getString(KEY_VIDEO);
        videoImg = data.getString(KEY_VIDEO_IMG);
        // Width and height are unboxed from Integer. If either key is absent, a
        // NullPointerException escapes, and through CustomAttachParser the object is returned with
        // the two strings set and the unread sizes left at 0.
        videoImgWidth = data.getInteger(KEY_VIDEO_IMG_WIDTH);
        videoImgHeight = data.getInteger(KEY_VIDEO_IMG_HEIGHT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_VIDEO, getVideo());
        data.put(KEY_VIDEO_IMG, getVideoImg());
        data.put(KEY_VIDEO_IMG_WIDTH, getVideoImgWidth());
        data.put(KEY_VIDEO_IMG_HEIGHT, getVideoImgHeight());
        return data;
    }
}
