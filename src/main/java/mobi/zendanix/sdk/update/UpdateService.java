/*
 * Android service that polls the server for app updates and hands any download to a background
 * task. Start intents run a check only once the check interval has passed since the last one,
 * while check-now intents always run one. Both kinds post their work to a dedicated handler
 * thread. A successful reply that reports an update resets the interval and queues an APK download
 * on a single-thread executor, so downloads run one at a time in order.
 */
package mobi.zendanix.sdk.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.update.check.CheckUpdateResponse;
import mobi.zendanix.sdk.update.check.UpdateRequests;
import mobi.zendanix.sdk.update.download.ApkDownloadTask;

public class UpdateService extends Service {
    public static final String ACTION_START_SERVICE =
            "mobi.zendanix.sdk.update.START_SERVICE";
    public static final String ACTION_CHECK_NOW =
            "mobi.zendanix.sdk.update.CHECK_NOW";

    /**
     * Milliseconds, since it is compared with differences of currentTimeMillis: 6 × 60 × 1000 =
     * 360000, six minutes. It is static, so a value taken from a server reply lasts for later
     * instances in the same process.
     */
    private static int checkInterval = 6 * 60 * 1000;
    private final IBinder binder = new UpdateBinder();

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Starts at 0, so the first start intent always passes the interval test.
     */
    private long lastCheckTime = 0L;

    private ExecutorService executor;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(ACTION_START_SERVICE);
        context.startService(intent);
    }

    public static void checkNow(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(ACTION_CHECK_NOW);
        context.startService(intent);
    }

    public UpdateService() {
        executor = Executors.newSingleThreadExecutor();
    }

    public class UpdateBinder extends Binder {
        /**
         * Returns the bound service.
         */
        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread(UpdateService.class.getSimpleName());
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_START_SERVICE.equals(intent.getAction())) {
                maybeCheck();
            } else if (ACTION_CHECK_NOW.equals(intent.getAction())) {
                checkForUpdate();
            }
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so a pending check is repeated.
        return START_REDELIVER_INTENT;
    }

    private void maybeCheck() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastCheckTime >= checkInterval) {
            checkForUpdate();
        }
    }

    private void checkForUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Recorded before the network test, so an attempt made while offline still counts
                // and postpones the next periodic check by a full interval. It is also set only
                // when the task runs, not when it is posted.
                lastCheckTime = System.currentTimeMillis();

                ZendaNixSDK sdk = ZendaNixSDK.getInstance(getApplicationContext());
                if (sdk.isNetworkAvaliable()) {
                    sdk.makeRequest(UpdateRequests.createCheckUpdateRequest(sdk), new ServerCallback() {
                        @Override
                        public void onResonse(ServerResponse response) {
                            dispatchResponse((CheckUpdateResponse) response);
                        }

                        public void dispatchResponse(CheckUpdateResponse checkUpdateResponse) {
                            handleResponse(checkUpdateResponse);
                        }

                        public void handleResponse(CheckUpdateResponse checkUpdateResponse) {
                            if (ServerResponse.isOK(checkUpdateResponse) && checkUpdateResponse.hasUpdate()) {
                                // The interval changes only when an update is reported; maybeCheck
                                // then compares the server's value as milliseconds.
                                checkInterval = checkUpdateResponse.getCheckInterval();

                                if (executor != null) {
                                    executor.execute(
                                            new ApkDownloadTask(getApplicationContext(),
                                                    checkUpdateResponse.getDownloadInfo())
                                    );
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (handlerThread != null) {
            // quitSafely lets messages already due run before the looper stops; shutdown lets
            // queued downloads finish but accepts no new ones.
            handlerThread.quitSafely();
        }

        executor.shutdown();
        super.onDestroy();
    }
}
