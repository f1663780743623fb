package in.nic.kerala.election;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.bd0;
import app.core.ey;
import app.core.gy;

/**
 * Application singleton: exposes the app context and a lazily built request queue that screens
 * share.
 */
public class App extends Application {

	public static final String TAG = App.class
			.getSimpleName();

	public Boolean flag = false;

	public static Context appContext;

	public static App instance;
	public SharedPreferences preferences;
	public gy dataManager;


	public static Context getAppContext(){
		return appContext;
	}

	public static synchronized App getInstance(){
		return instance;
	}

	public gy getDataManager() {
		if(dataManager==null){
			// Built on first use, not in onCreate, so the queue only exists once a request needs
			// it.
			dataManager = bd0.yMjAn91fZa(getApplicationContext());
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
	}

	// Tags the request (falls back to TAG) and queues it
	public void executeRequest(ey request, String tag) {
		request.gV5cLJmGbt(TextUtils.isEmpty(tag) ? TAG : tag);
		getDataManager().yMjAn91fZa(request);
	}
}
