package in.nic.kerala.election;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Configuration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

/**
 * Application singleton: exposes the app context and a lazily built request queue that screens
 * share.
 */
public class App extends Application implements Configuration.Provider {

	public static final String TAG = App.class
			.getSimpleName();

	public Boolean flag = false;

	public static Context appContext;

	public static App instance;
	public SharedPreferences preferences;
	public RequestQueue dataManager;


	public static Context getAppContext(){
		return appContext;
	}

	public static synchronized App getInstance(){
		return instance;
	}

	public RequestQueue getDataManager() {
		if(dataManager==null){
			// Built on first use, not in onCreate, so the queue only exists once a request needs
			// it.
			dataManager = Volley.newRequestQueue(getApplicationContext());
		}
		return dataManager;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Null until onCreate runs, so getInstance must not be called before the Application
		// starts.
		instance=this;
		preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		appContext = getApplicationContext();
		// Firebase starts from the project settings in the string resources, as its start-up
		// provider would (the library's manifest is not merged).
		FirebaseApp.initializeApp(this);
	}

	// Tags the request (falls back to TAG) and queues it
	public void executeRequest(Request request, String tag) {
		request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getDataManager().add(request);
	}

	// WorkManager starts on demand with this configuration (the library's own start-up provider is
	// not merged into the manifest).
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}
}
