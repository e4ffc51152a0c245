/*
 * Runs one HttpRequest per task on a background thread with HttpURLConnection and delivers the
 * outcome to callbacks. onPreExecute signals onBeginRequest. doInBackground applies the method,
 * headers, timeouts and optional body, reads the reply and wraps it with the request's callbacks.
 * onPostExecute attaches the response header map and calls the request callback, the header
 * callback and then onEndRequest. The connection is held in a field that both doInBackground and
 * onPostExecute use. On any exception, an empty response goes to the request callback and is also
 * returned to onPostExecute.
 */
package com.example.beowulfwebrtc.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTask extends AsyncTask<HttpRequest, String, HttpResponse> {
    /**
     * Set in doInBackground and read again in onPostExecute for header fields, so each task
     * instance serves a single request.
     */
    HttpURLConnection urlConnection = null;
    // Timeout in milliseconds
    final static int REQUEST_TIMEOUT = 5000;
    private JsonAPI.JsonRequestListener jsonRequestListener;

    public HttpTask(JsonAPI.JsonRequestListener listener) {
        this.jsonRequestListener = listener;
    }


    @Override
    protected HttpResponse doInBackground(HttpRequest... params) {
        // Left empty and returned on any exception; onPostExecute checks its response code to skip
        // reading headers.
        HttpResponse httpResponse = new HttpResponse();
        try {
            HttpResponse finalHttpResponse;
            // Only the first request is processed; any further params are ignored.
            HttpRequest request = params[0];
            HttpRequest.RequestHeaderCallBack headerCallBack = request.getHeaderCallBack();

            if (request == null || request.getURL() == null || request.getMethod() == null) {
                Log.e("HttpTask", "BAD HttpRequest");
                // Throwing sends a malformed request down the same catch path as a network error,
                // so the caller's callback still fires.
                throw new Exception();
            }

            URL url = new URL(request.getURL());
            urlConnection = (HttpURLConnection) url.openConnection();
            Log.v("HttpTask", request.getMethodString());
            urlConnection.setRequestMethod(request.getMethodString());


            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    if (entry == null) {
                        Log.v("HttpTask", "Request Header Size: " + request.getHeaders().size());
                        Log.v("HttpTask", "URL: " + request.getURL());
                    }

                    Log.d("HttpTask", entry.getKey() + "--");
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            urlConnection.setConnectTimeout(REQUEST_TIMEOUT);
            urlConnection.setReadTimeout(REQUEST_TIMEOUT);
            // Redirects are not followed, so a 302 reaches the caller with its own status, body
            // and headers such as Location.
            urlConnection.setInstanceFollowRedirects(false);
            if (request.getPostData() != null) {
                // Output must be enabled before getOutputStream for the body to be sent;
                // getBytes() encodes the string with the platform default charset.
                urlConnection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
                dataOutputStream.write(request.getPostData().getBytes());
            }

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            String response;
            // A 302 is read from the input stream just like a 200; every other code is read from
            // the error stream.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                response = readStream(urlConnection.getInputStream());
            } else {
                response = readStream(urlConnection.getErrorStream());
            }

            Log.v("HttpTask", "URL: " + request.getURL());
            Log.v("HttpTask", "Response code: " + responseCode);
            Log.v("HttpTask", "GenericData: " + response);

            // The header callback travels inside the response, which is how onPostExecute later
            // finds it through getRequestHeaderCallBack.
            if (headerCallBack != null) {
                finalHttpResponse = new HttpResponse(responseCode, response, request.getCallback(), headerCallBack);
            } else {
                finalHttpResponse = new HttpResponse(responseCode, response, request.getCallback());
            }
            return finalHttpResponse;
        } catch (Exception e) {
            Log.v("HttpTask", "XXX URL: " + params[0].getURL());
            Log.v("HttpTask", "Network XXX error: " + e.getMessage());
            e.printStackTrace();
            HttpRequest.RequestCallback errorCallback = params[0].getCallback();
            // Posted to the main looper because doInBackground runs on a worker thread; the
            // callback receives the empty response created at the start of the method.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (errorCallback != null) {
                    errorCallback.onResponse(httpResponse);
                }
            });
            return httpResponse;
        } finally {
            // Runs on both success and failure, releasing the connection before onPostExecute asks
            // it for header fields.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Packs the Set-Cookie and Location header values into a JSON string; org.json drops a key
     * whose value is null, so a response without Location yields only the cookie entry.
     */
    private String readHeader(HttpURLConnection myResponse) {
        String cookie = myResponse.getHeaderField("Set-Cookie");
        String location = myResponse.getHeaderField("Location");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Set-Cookie",cookie);
            jsonObject.put("Location",location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Joins lines with no separator, so a body of "a\nb" comes back as "ab"; if an IOException
     * occurs mid-read, the text read so far is returned.
     */
    private String readStream(InputStream in) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        String line;

        // getErrorStream() returns null when the response has no error body
        if (in != null) {
            try {
                reader = new BufferedReader(new InputStreamReader(in));
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sb.toString();
    }

    @Override
    protected void onPostExecute(HttpResponse result) {
        super.onPostExecute(result);
        // Pass response headers back to the callbacks. A failed request (code 0) has none to read.
        Map<String, List<String>> header_data = this.urlConnection != null && result.getResponseCode() != 0 ? this.urlConnection.getHeaderFields() : null;
        result.setHeader_data(header_data);

        HttpRequest.RequestCallback callback = result.getCallback();

        if (callback != null) {
            callback.onResponse(result);
        }

        HttpRequest.RequestHeaderCallBack headerCallBack = result.getRequestHeaderCallBack();

        if (headerCallBack != null) {
            headerCallBack.onMapRespone(header_data);
        }
        if (jsonRequestListener != null) {
            jsonRequestListener.onEndRequest();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (jsonRequestListener != null) {
            jsonRequestListener.onBeginRequest();
        }
    }
}
