/*
 * Carries a picture-and-text link as a custom chat attachment. The setters fill five string
 * fields. packData writes them under the KEY_ constants into a JSONObject when the message is
 * packed, and parseData reads the same keys back into the fields. Both directions share these five
 * keys, so changing a key in one place means changing it everywhere it is read.
 */
package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;

/**
 * 图文链接（患教文章）
 */
public class LinkAttachment extends CustomAttachment {
    /**
     * JSON field names stored in sent messages. The chat record screen reads the same names back
     * from the server (url, id, sourceChannel, articleType, title).
     */
    private final String KEY_TITLE = "title";
    private final String KEY_ID = "id";
    private final String KEY_ARTICLE_TYPE = "articleType";
    private final String KEY_URL = "url";
    private final String KEY_SOURCE_CHANNEL = "sourceChannel";

    /**
     * id and articleType are kept as text like the rest, so packData writes them as JSON strings.
     */
    private String title;
    private String id;
    private String articleType;
    private String url;
    private String sourceChannel;

    public LinkAttachment() {
        super(CustomAttachmentType.LINK);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceChannel() {
        return sourceChannel;
    }

    public void setSourceChannel(String sourceChannel) {
        this.sourceChannel = sourceChannel;
    }

    @Override
    protected void parseData(JSONObject data) {
        // All fields are strings; a missing key leaves the field null.
        title = data.getString(KEY_TITLE);
        id = data.getString(KEY_ID);
        articleType = data.getString(KEY_ARTICLE_TYPE);
        url = data.getString(KEY_URL);
        sourceChannel = data.getString(KEY_SOURCE_CHANNEL);
    }

    @Override
    protected JSONObject packData() {
        // A new JSONObject is built on every call rather than cached, so the packed data always
        // reflects the fields' current values.
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, getTitle());
        data.put(KEY_ID, getId());
        data.put(KEY_ARTICLE_TYPE, getArticleType());
        data.put(KEY_URL, getUrl());
        data.put(KEY_SOURCE_CHANNEL, getSourceChannel());
        return data;
    }
}
