/** Stand-in for OkGo 2.x's PostRequest. */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST. The body is, in this order of choice: the JSON given to upJson (any text parameters
 * then go in the query string); a multipart form when files were added or isMultipart(true);
 * otherwise a url-encoded form of the text parameters.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private String json;
    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    /** Sends the object as the JSON body. */
    public PostRequest upJson(JSONObject jsonObject) {
        this.json = jsonObject == null ? null : jsonObject.toString();
        return this;
    }

    /** Forces a multipart body even when no file was added. */
    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    @Override
    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (json != null) {
            return builder.url(urlWithQuery()).post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();
        }
        return builder.url(url).post(formBody(params)).build();
    }

    private RequestBody formBody(HttpParams httpParams) {
        if (!isMultipart && httpParams.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : httpParams.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : httpParams.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> entry : httpParams.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(guessMediaType(file.getName()), file));
            }
        }
        if (httpParams.urlParamsMap.isEmpty() && httpParams.fileParamsMap.isEmpty()) {
            // A multipart body needs at least one part.
            return new FormBody.Builder().build();
        }
        return multipart.build();
    }

    private static MediaType guessMediaType(String fileName) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
    }
}
