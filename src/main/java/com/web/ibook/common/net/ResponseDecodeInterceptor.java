/*
 * Replaces the body of every 200 response with a buffered copy. The copy is passed through
 * ByteCodec.decode when ByteCodec.isEncoded accepts the response headers; other status codes pass
 * through untouched.
 */
package com.web.ibook.common.net;

import com.web.ibook.common.util.ByteCodec;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (originalResponse.code() == HttpURLConnection.HTTP_OK) {
            MediaType type = originalResponse.body().contentType();
            // bytes() reads the whole original body and closes it, so a new body has to be built
            // from the array, keeping the original content type.
            byte[] content = originalResponse.body().bytes();
            if (ByteCodec.isEncoded(originalResponse.headers())) {
                content = ByteCodec.decode(content);
            }
            ResponseBody body = ResponseBody.create(type, content);
            return originalResponse.newBuilder().body(body).build();
        }
        return originalResponse;
    }
}
