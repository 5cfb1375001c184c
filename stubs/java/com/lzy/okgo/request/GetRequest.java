/** Stand-in for OkGo 2.x's GetRequest. */
package com.lzy.okgo.request;

import okhttp3.Request;

/**
 * A GET: the text parameters go in the query string.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest() {
        return new Request.Builder().url(urlWithQuery()).tag(tag).get().build();
    }
}
