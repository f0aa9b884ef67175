/*
 * Stand-in for ihsanbal LoggingInterceptor's BufferListener (the library is not served by the
 * package registry): supplies the JSON body of a mocked response to a request.
 */
package com.ihsanbal.logging;

import java.io.IOException;

import okhttp3.Request;

public interface BufferListener {

    String getJsonResponse(Request request) throws IOException;
}
