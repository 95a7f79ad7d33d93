/*
 * Fetches server content with plain HTTP GETs, using a new DefaultHttpClient for each call.
 * getHttpGet and loadBitmap catch every exception and return an empty string or a null bitmap
 * instead. CategoryList builds on getHttpGet, so a failed fetch reaches its caller as a
 * JSONException.
 */
package com.obderia.thailottery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's content from the server: text answers, images and the SMS service list.
 * connectStatus is the connection flag that Mobile_service sets and reads.
 */
public class LoadDataSv {
	static int connectStatus = 0;

	/**
	 * Returns the body of a GET, or "" when the request fails, so the callers' parsers reject it.
	 */
	public String getHttpGet(String url) {
		String result = "";
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			// EntityUtils uses the charset named in the response's content type, and falls back to
			// UTF-8 only when none is named. Any exception leaves result at its empty start value.
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when the request throws, and also when BitmapFactory cannot decode the bytes,
	 * so callers have to check for null.
	 */
	public Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			InputStream in = response.getEntity().getContent();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The SMS services, the "data" array of the subscription URL's answer.
	 */
	public JSONArray CategoryList() throws JSONException {
		// When getHttpGet returns an empty or non-JSON body, the JSONObject constructor throws
		// JSONException. An answer without a "data" array throws the same way.
		return new JSONObject(getHttpGet(Param.getSubscription_url())).getJSONArray("data");
	}
}
