package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;

/**
 * 药品
 */
public class DrugAttachment extends CustomAttachment {
    /**
     * JSON field names stored in sent messages. The chat record screen reads the same names back
     * from the server (id, name, url, format, factory).
     */
    private final String KEY_ID = "id";
    private final String KEY_NAME = "name";
    private final String KEY_URL = "url";
    private final String KEY_FORMAT = "format";
    private final String KEY_FACTORY = "factory";

    private String id;
    private String name;
    /**
     * The drug's detail page address, opened by DrugWebActivity.
     */
    private String url;
    private String format;
    private String factory;

    public DrugAttachment() {
        super(CustomAttachmentType.DRUG);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString also turns a numeric id into text, so older numeric ids still read back.
        id = data.getString(KEY_ID);
        name = data.getString(KEY_NAME);
        url = data.getString(KEY_URL);
        format = data.getString(KEY_FORMAT);
        factory = data.getString(KEY_FACTORY);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, getId());
        data.put(KEY_NAME, getName());
        data.put(KEY_URL, getUrl());
        data.put(KEY_FORMAT, getFormat());
        data.put(KEY_FACTORY, getFactory());
        return data;
    }
}
