/*
 * Wraps a response body string, set once in the constructor and read back through getBody.
 */
package com.cyvalio.sdk.core.model;

public class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
