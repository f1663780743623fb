/*
 * Background work that runs a SyncManager sync only when the stored LOGGED_IN flag is true, and
 * reports success either way.
 */
package in.nic.kerala.election.Tvm01;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.PrefsHelper;
import app.core.SyncManager;

public class BGWorker extends Worker{


    public BGWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {

        if(PrefsHelper.getBoolean("LOGGED_IN" , false , getApplicationContext())){
            new SyncManager().startSync(getApplicationContext());

        }

        // Success is returned even when the sync was skipped, so WorkManager does not retry this
        // run.
        return Result.success();}

}
