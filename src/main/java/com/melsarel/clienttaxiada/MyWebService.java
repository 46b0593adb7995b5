package com.melsarel.clienttaxiada;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One request to the taxi web service. execute(url, tag, data, context) posts data as form fields
 * to url off the main thread; MyPostExecute then gets {tag, reply body}, or {tag, "error"} when the
 * request failed or the reply's status was not 200.
 */
public class MyWebService extends AsyncTask<Object, Void, String[]> {

    /**
     * Posts action with the fields every request carries and one of its own, to the link chosen
     * in the USER preferences ("1" is WEB_URL1, any other value WEB_URL2).
     */
    public void post(Context context, String tag, String action, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
        List<Pair<String, String>> data = new ArrayList<Pair<String, String>>();
        data.add(new Pair<String, String>("version", prefs.getString("version", "0")));
        data.add(new Pair<String, String>("device_id", prefs.getString("VirtualImei", "0")));
        data.add(new Pair<String, String>("app_id", "androidapp"));
        data.add(new Pair<String, String>(key, value));
        data.add(new Pair<String, String>("action", action));
        int link = prefs.getString("currentlinknumber", "1").equalsIgnoreCase("1") ? R.string.WEB_URL1 : R.string.WEB_URL2;
        execute(context.getString(link), tag, data, context);
    }

    @Override
    protected String[] doInBackground(Object... params) {
        String tag = (String) params[1];
        try {
            StringBuilder form = new StringBuilder();
            for (Pair<String, String> field : (List<Pair<String, String>>) params[2]) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.second, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL((String) params[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new String[]{tag, "error"};
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new String[]{tag, reply.toString("UTF-8")};
        } catch (Exception e) {
            return new String[]{tag, "error"};
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        MyPostExecute(result);
    }

    /**
     * Called on the main thread with {tag, reply body} or {tag, "error"}. Subclasses handle it.
     */
    protected void MyPostExecute(String[] result) {
    }
}
