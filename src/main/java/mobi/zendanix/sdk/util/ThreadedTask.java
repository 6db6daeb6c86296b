package mobi.zendanix.sdk.util;

import android.os.AsyncTask;

/**
 * 后台任务基类<br/>
 */
public abstract class ThreadedTask extends AsyncTask<Object, Object, Object> {
}
