/*
 * Connects the app to Google Cloud Messaging by extending GCMBaseIntentService, whose callbacks
 * drive all of its work. On registration and on unregistration, putData posts a small JSON request
 * carrying the registration id to the push server over HTTP. Only a successful register post marks
 * the device as registered on the server. Each incoming message becomes a status-bar notification
 * that opens MainActivity. It also briefly wakes the screen under a wake lock that a Timer
 * releases five seconds later.
 */
package com.obderia.thailottery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

public class GCMIntentService extends GCMBaseIntentService {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "thailottery::Service";
	static final String DISPLAY_MESSAGE_ACTION =
            "com.obderia.thailottery.pushnotifications.DISPLAY_MESSAGE";

	    static final String EXTRA_MESSAGE = "message";
	    String reg_id = "";
	    
	    public GCMIntentService() {
	    super(SENDER_ID);
	    }
	    @Override
	    protected void onRegistered(Context context, String registrationId) {
		    // A failure, such as a network error, is printed and leaves the id unmarked on the server,
		    // so MainActivity's next start registers again.
		    try {
			    putData("http://push.example:8008/service_handler/google_gcm/service_notify.php",registrationId,"Register");
			    // Reached only if putData returned without throwing.
			    GCMRegistrar.setRegisteredOnServer(context, true);
			    Log.d("onRegistered", "onRegistered: registrationId=" + registrationId);
			} catch (Throwable e) {
				 e.printStackTrace();
			}
	    
	    }
	    @Override
	    protected void onUnregistered(Context context, String registrationId) {
	    	try
	    	{
				// Unlike onRegistered, this does not change GCMRegistrar's registered-on-server
				// flag; it only reports the id to the server.
				putData("http://push.example:8008/service_handler/google_gcm/service_notify.php",registrationId,"Unregister");

				Log.d("onUnregistered", "onUnregistered: registrationId=" + registrationId);
	    	
	    	} catch (Throwable e) {
	    		e.printStackTrace();
	    	}	   	
	    }
	    /**
	     * Sends one blocking POST and returns the response body as a single string. Any failure in
	     * building, sending or reading is thrown to the caller, which here catches Throwable. Both
	     * callbacks ignore the returned text.
	     */
	    public String putData(String serverUrlString,String reg_id,String Action) throws Throwable {
	    	 
	    	HttpPost request = new HttpPost(serverUrlString);
	    	StringBuilder sb = new StringBuilder();
	        DefaultHttpClient httpClient = null;
	        HttpResponse response = null;
	    
	    	// The body is
	    	// {"request":{"type":Action,"app_id":...,"reg_id":reg_id,"app_version":"1.0"}}, with
	    	// Action and reg_id concatenated in as given.
	    	String json_str = "{"
	    					 +"\"request\":{"
	    					 	+"\"type\":\""+ Action +"\","
	    			            +"\"app_id\":\"com.playwork.thailottery\","
	    			            +"\"reg_id\":\""+reg_id+"\","
	    			            +"\"app_version\":\"1.0\""
	    					 +"}"
	    				 +"}";
	    	StringEntity entityx = new StringEntity(json_str);
	    	
	    	request.addHeader("content-type","application/x-www-form-urlencoded");
	    	entityx.setContentType("application/json;charset=UTF-8");
	    	entityx.setContentEncoding(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
	    	request.setHeader("Accept", "application/json");
	    	request.setEntity(entityx);
	    	httpClient = new DefaultHttpClient();
	    	// Connect and read timeouts are both 30000 ms, so a silent server makes execute throw
	    	// after about 30 seconds.
	    	HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
		    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
		
	    		try {
	    			Log.d("putData","" + request);
	    			response = httpClient.execute(request);
	    			Log.d("putData","" + response);
	    
	    		}catch(SocketException se){
	    			Log.e("SocketException","" + se);
	    			// Rethrown after logging, so the callback's catch still sees the failure and
	    			// skips setRegisteredOnServer.
	    			throw se;
	    		}
	    		InputStream in = response.getEntity().getContent(); // Get the data in the entity
		        String line;
		        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		        try {
		        	while ((line = reader.readLine()) != null)
		        	{
		        		// The append happens inside the log call, so removing this Log.d would
		        		// also stop the body from being collected; each log line shows the text
		        		// gathered so far.
		        		Log.d("putData", "line = " + sb.append(line));
		        	}
		        } finally {
		        	in.close();
		        	// Runs after the body is read or reading fails, releasing the client's
		        	// connections.
		        	httpClient.getConnectionManager().shutdown();
		        }
	    		// Lines are joined with no separator, so a two-line body "a" and "b" comes back as
	    		// "ab".
	    		return sb.toString();
	    }
	    
	    @Override
	    protected void onMessage(Context context, Intent intent) {
	    	// Only the "message" extra reaches the user, as the notification's text.
	    	String message = intent.getStringExtra("message");
	    	String reg_key = intent.getStringExtra("query_string");
	    	 
	    	Bundle b = intent.getExtras();
	    	String cod = b.toString();
            
            Intent mInt = new Intent(this, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse one PendingIntent
            // to MainActivity. The notification below is posted under the id R.string.app_name, so
            // a new message replaces the previous one rather than stacking.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, mInt, PendingIntent.FLAG_UPDATE_CURRENT);
            
            
            //Notify Condition
            Notification notification = new Notification.Builder(this)
            .setSmallIcon(R.drawable.icon114)
            .setWhen(System.currentTimeMillis())
            .setContentTitle("Thai Lottery")
            .setContentText(message)
            .setContentIntent(pIntent)
            .getNotification();	
            
         // This notification will clear when tap.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Get an instance of the NotificationManager service
            NotificationManager mNotifyMgr =(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // Build the notification and issues it with notification manager.
            mNotifyMgr.notify(R.string.app_name,notification);
            
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, rather than only keeping an
            // already lit screen from dimming.
            final PowerManager.WakeLock mWakelock = pm.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK |
            PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
            mWakelock.acquire();
            // Timer before putting Android Device to sleep mode.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
            @Override
            public void run() {
            mWakelock.release();
            timer.cancel();
            }
            };
            // After 5000 ms the task releases the lock and cancels the timer, ending the timer's
            // background thread; the lock is final so the task can reach it.
            timer.schedule(task, 5000);
            Log.d(TAG, "onMessage: finish");
	    }
	 
	    @Override
	    protected void onError(Context context, String errorId) {
	    	// Errors are only logged; nothing here retries registration.
	    	Log.e(TAG, "onError: errorId=" + errorId);
	    }
	    @Override
	    public void onDestroy() {
	    super.onDestroy();
	    }
	

}
