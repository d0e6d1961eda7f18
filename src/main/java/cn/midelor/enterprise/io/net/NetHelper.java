/*
 * Sends one JSON request over HttpURLConnection and reports the outcome as a RequestResult instead
 * of throwing. httpsPost builds the body, optionally merging a Base64-encoded file into a copy of
 * the caller's JSON. It writes the body with a fixed length, then reads the whole reply only on
 * status 200. Every exception maps to a result code, and the connection is always disconnected in
 * finally.
 */
package cn.midelor.enterprise.io.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Base64;
import android.util.Log;

import cn.midelor.enterprise.bussiness.model.RequestResult;

/**
 * Posts JSON to the merchant server.
 * <p>
 * Request: POST, body = the JSON object as UTF-8 text, Content-Type application/json. When a file
 * is sent, the body is the same JSON with two more fields: "fileName" (the name given by the
 * caller) and "fileData" (the file's bytes, Base64 without line breaks).
 * <p>
 * Reply: an HTTP 200 whose body is a JSON object, put into RequestResult.data. A refused or
 * failed connection gives resultCode -1, a time-out -4, any other status or a body that is not
 * JSON -3.
 */
public class NetHelper {
    private static final String TAG = "NetHelper";
    
    /**
     * In milliseconds: 15 s to connect and, below, 30 s to wait between reads; either one expiring
     * raises SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    
    private static final int READ_TIMEOUT = 30000;
    
    public static RequestResult httpsPost(String url, JSONObject json) {
        return httpsPost(url, json, null, null);
    }
    
    /**
     * @param fileName name of the file to send, or null
     * @param filePath local path of the file to send, or null for a plain JSON post
     */
    public static RequestResult httpsPost(String url, JSONObject json, String fileName, String filePath) {
        RequestResult result = new RequestResult();
        HttpURLConnection conn = null;
        try {
            // A null json sends an empty object rather than failing.
            String body = json == null ? "{}" : json.toString();
            // A path that is not a regular file, such as a missing file or a directory, is
            // ignored, and the post goes out without the file fields.
            if (filePath != null && new File(filePath).isFile()) {
                // Parsing body makes a copy, so the caller's json is not changed by the two added
                // fields.
                JSONObject withFile = json == null ? new JSONObject() : new JSONObject(body);
                withFile.put("fileName", fileName != null ? fileName : new File(filePath).getName());
                withFile.put("fileData", Base64.encodeToString(readFile(filePath), Base64.NO_WRAP));
                body = withFile.toString();
            }
            
            conn = (HttpURLConnection)new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The length is counted in UTF-8 bytes, not characters: "收款" is 2 characters but 6
            // bytes, and a mismatch with the fixed length would make the write fail.
            byte[] out = body.getBytes("UTF-8");
            // Fixed-length mode streams the body with a Content-Length header instead of buffering
            // all of it in the connection first.
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            os.write(out);
            os.close();
            
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + " status " + status);
                result.resultCode = RequestResult.RESULT_SERVER_FAIL;
                // The error body is not read, so data stays null.
                return result;
            }
            String text = new String(readAll(conn.getInputStream()), "UTF-8");
            result.data = new JSONObject(text);
            result.resultCode = RequestResult.RESULT_OK;
        } catch (SocketTimeoutException e) {
            Log.e(TAG, url + " " + e);
            result.resultCode = RequestResult.RESULT_TIMEOUT;
        } catch (JSONException e) {
            Log.e(TAG, url + " " + e);
            result.resultCode = RequestResult.RESULT_SERVER_FAIL;
        } catch (IOException e) {
            Log.e(TAG, url + " " + e);
            result.resultCode = RequestResult.RESULT_BAD_NETWORK;
        } catch (Exception e) {
            Log.e(TAG, url + " " + e);
            result.resultCode = RequestResult.RESULT_BAD_NETWORK;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
    
    private static byte[] readFile(String path) throws IOException {
        // readAll closes the stream, so the file handle is released even when reading fails.
        return readAll(new FileInputStream(path));
    }
    
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }
}
