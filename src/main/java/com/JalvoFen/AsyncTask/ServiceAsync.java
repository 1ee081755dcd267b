/*
 * Runs one HTTP request per instance. doInBackground runs on a worker thread: it writes any
 * encoded query as the body, then reads the whole response as UTF-8 and returns it. If an
 * IOException is thrown instead, it stores the exception's message. onPostExecute then runs on the
 * main thread and calls one of the two callbacks. errorMessage is the only state the two steps
 * share, and a non-null value there is what marks a failure.
 */
package com.JalvoFen.AsyncTask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL off the main thread and hands the body to the callback on the main thread. The
 * builder's encoded query, when it has one, is sent as the request body; an empty builder makes it
 * a GET.
 */
public class ServiceAsync extends AsyncTask<Void, Void, String> {

    public interface OnAsyncResult {
        void onSuccess(String response);

        void onFailure(String message);
    }

    private String url;
    private OnAsyncResult onAsyncResult;
    private Uri.Builder builder;
    private String errorMessage;

    public ServiceAsync(String url, OnAsyncResult onAsyncResult, Uri.Builder builder, Context context) {
        this.url = url;
        this.onAsyncResult = onAsyncResult;
        this.builder = builder;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            String query = builder.build().getEncodedQuery();
            if (query != null) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(query.getBytes("UTF-8"));
                outputStream.close();
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Only the bytes actually read are copied, because the last chunk is usually shorter
            // than the buffer; for example, a 10000-byte body can arrive as 8192 bytes and then
            // 1808.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            inputStream.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            // An exception with no message becomes "", so onFailure never receives null, and
            // callers take "" to mean fail without a toast.
            errorMessage = e.getMessage() == null ? "" : e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // The branch is decided by errorMessage, not by a null response.
        if (errorMessage != null) {
            onAsyncResult.onFailure(errorMessage);
        } else {
            onAsyncResult.onSuccess(response);
        }
    }
}
