package core.com.udyogbodh.common;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form-encoded parameters to a web service and parses its reply as a JSON object.
 */
public class JSONParser {

    /**
     * "POST" sends the parameters in the body, any other method as the query string. Returns an
     * empty object when the service can't be reached or its reply is not a JSON object, so that a
     * caller's reads fail with the JSONException that it handles.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    query.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
            boolean post = "POST".equalsIgnoreCase(method);
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    post || query.length() == 0 ? url : url + "?" + query).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            Utils.CopyStream(in, body);
            in.close();
            connection.disconnect();
            return new JSONObject(body.toString("UTF-8"));
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e);
        } catch (Exception e) {
            Log.e("JSON Parser", "Error reaching " + url + " " + e);
        }
        return new JSONObject();
    }
}
