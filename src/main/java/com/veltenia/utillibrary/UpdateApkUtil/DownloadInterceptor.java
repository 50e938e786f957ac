/*
 * Reports download progress as whole percentages. The interceptor swaps each response body for a
 * wrapper whose source counts bytes as the caller reads them and calls the listener whenever the
 * percentage changes. Progress therefore follows how fast the body is consumed, and nothing is
 * reported until the body is read.
 */
package com.veltenia.utillibrary.UpdateApkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class DownloadInterceptor implements Interceptor {

    private final DownloadListener listener;

    public DownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A response without a body passes through unwrapped.
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(body, listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final DownloadListener listener;
        /**
         * Created on the first source() call and reused, so the byte count covers every read of
         * this body.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // Running byte count and last percentage sent; the start value of -1 makes the
                    // first computed percentage always differ and be sent.
                    long total;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        int progress;
                        if (read == -1) {
                            progress = 100;
                        } else {
                            total += read;
                            long length = body.contentLength();
                            // 100 is sent only once the source is exhausted, after the caller has the last bytes.
                            progress = length > 0 ? (int) Math.min(99, total * 100 / length) : lastProgress;
                        }
                        // Percentages never go down and equal values are skipped, so each one
                        // reaches the listener at most once; a null listener only disables
                        // reporting.
                        if (progress != lastProgress && listener != null) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
