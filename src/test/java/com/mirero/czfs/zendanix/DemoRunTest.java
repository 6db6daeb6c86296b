package com.mirero.czfs.zendanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.floatview.FloatView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import testsupport.Shots;
import testsupport.Stand;

/**
 * The README's run command: starts the stand-in server and the demo app as Android does (Application, then
 * MyActivity), runs the steps named in -Ddemo.buttons (comma-separated: a demo button name, account:NAME:PWD,
 * set:FIELD=VALUE, text:HINT=VALUE, click:TEXT, click:floatbox, back) on the top screen, and after each runs the
 * app a little, follows any activity started and saves a screenshot of the top screen (Shots.dir()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DemoRunTest {
    static final Map<String, Integer> BUTTONS = new LinkedHashMap<String, Integer>();
    static {
        BUTTONS.put("login", R.id.btn_demo_zendanix_login);
        BUTTONS.put("pay", R.id.btn_demo_zendanix_pay);
        BUTTONS.put("logout", R.id.btn_demo_zendanix_logout);
        BUTTONS.put("float", R.id.btn_demo_zendanix_float_button);
        BUTTONS.put("exit", R.id.btn_demo_zendanix_exit);
        BUTTONS.put("create_role", R.id.btn_demo_zendanix_create_role);
        BUTTONS.put("gain_coin", R.id.btn_demo_zendanix_gain_game_coin);
        BUTTONS.put("consume_coin", R.id.btn_demo_zendanix_consume_game_coin);
    }

    /** The activities opened, the demo first; started for a result: their request intent. */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    final Map<Activity, Intent> forResult = new IdentityHashMap<Activity, Intent>();

    @BeforeClass
    public static void startServer() {
        Stand.server();
    }

    @Test
    public void run() throws Exception {
        for (File old : Shots.dir().listFiles()) {
            old.delete();
        }
        int step = 0;
        for (String name : System.getProperty("demo.buttons", "").split(",")) {
            name = name.trim();
            if (name.startsWith("set:") || name.startsWith("account:")) { // the stand-in only: no screen
                act(name, name.substring(name.indexOf(':') + 1));
            } else if (name.length() > 0) {
                if (stack.isEmpty()) {
                    start();
                }
                int sent = Stand.server().log.size();
                System.out.println("step " + name);
                act(name, name.substring(name.indexOf(':') + 1));
                settle();
                for (StubServer.Request r : new ArrayList<StubServer.Request>(Stand.server().log).subList(sent,
                        Stand.server().log.size())) {
                    System.out.println("  " + r.method + " " + r.path);
                }
                if (stack.get(0).get().isFinishing()) {
                    System.out.println("  the demo app has finished");
                }
                Shots.take(++step + "_" + name.replaceAll("[\\\\/:*?\"<>| ]", "_"), windows());
            }
        }
        if (stack.isEmpty()) {
            start();
        }
    }

    /** The demo app as Android starts it; its screen once the SDK's init has answered. */
    void start() throws Exception {
        stack.add(Robolectric.buildActivity(MyActivity.class).setup());
        assertTrue(Stand.until(() -> ShadowToast.shownToastCount() > 0, 15000));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        ShadowChoreographer.setPaused(true); // from here frames follow the clock settle() moves (a marquee never ends)
        settle();
        Shots.take("0_start", windows());
    }

    void act(String step, String arg) throws Exception {
        if (step.startsWith("set:")) { // a stand-in server field, else an sdk_init value
            String key = arg.split("=", 2)[0], value = arg.split("=", 2)[1];
            Field f = null;
            try {
                f = StubServer.class.getField(key);
            } catch (NoSuchFieldException e) {
                Stand.server().initData.put(key, value);
            }
            if (f != null) {
                f.set(Stand.server(), f.getType() == int.class ? Integer.valueOf(value)
                        : f.getType() == boolean.class ? Boolean.valueOf(value) : value);
            }
        } else if (step.startsWith("account:")) {
            Stand.server().addAccount(arg.split(":", 2)[0], arg.split(":", 2)[1]);
        } else if (step.startsWith("text:")) {
            field(arg.split("=", 2)[0]).setText(arg.split("=", 2)[1]);
        } else if (step.equals("click:floatbox")) {
            View box = null;
            for (View v : windows()) {
                box = v instanceof FloatView ? ((FloatView) v).getFloatBox() : box;
            }
            assertNotNull("no float button shown", box);
            touch(box, MotionEvent.ACTION_DOWN); // a hidden button slides back first
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            touch(box, MotionEvent.ACTION_DOWN);
            touch(box, MotionEvent.ACTION_UP);
        } else if (step.startsWith("click:")) {
            click(arg);
        } else if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else {
            Integer id = BUTTONS.get(step);
            assertNotNull("unknown step " + step + ", known: account:NAME:PWD, set:FIELD=VALUE, text:HINT=VALUE, "
                    + "click:TEXT, back, " + BUTTONS.keySet(), id);
            stack.get(0).get().findViewById(id).performClick();
        }
    }

    /**
     * Runs the app (clock and background calls) until it has been quiet for 2 s (no request to the stand-in, no new
     * window, activity or toast; 10 s at most), opening each activity started and closing each finished.
     */
    void settle() {
        String last = "";
        for (long start = System.currentTimeMillis(), change = start, now = start; now - change < 2000
                && now - start < 10000; now = System.currentTimeMillis()) {
            String state = Stand.server().log.size() + "/" + windows().length + "/" + stack.size() + "/"
                    + ShadowToast.shownToastCount();
            change = state.equals(last) ? change : now;
            last = state;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            List<Intent> requested = new ArrayList<Intent>();
            for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode >= 0) {
                    requested.add(r.intent);
                }
            }
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                    != null; ) {
                Class<?> cls = null;
                try {
                    cls = Class.forName(started.getComponent().getClassName());
                } catch (Exception e) {
                    System.out.println("not opened here: " + started);
                }
                if (cls != null && Activity.class.isAssignableFrom(cls)) {
                    stack.get(stack.size() - 1).pause();
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls.asSubclass(Activity.class),
                            started).setup();
                    for (Intent r : requested) {
                        if (r.filterEquals(started)) {
                            forResult.put(c.get(), started);
                        }
                    }
                    stack.add(c);
                }
            }
            for (int k = stack.size() - 1; k > 0; k--) {
                ActivityController<? extends Activity> done = stack.get(k);
                if (done.get().isFinishing()) {
                    stack.remove(k);
                    done.pause().stop().destroy();
                    if (forResult.containsKey(done.get())) {
                        shadowOf(stack.get(k - 1).get()).receiveResult(forResult.get(done.get()),
                                shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    }
                    if (k == stack.size()) {
                        stack.get(k - 1).resume();
                    }
                }
            }
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The top activity's window, then the windows shown over it (dialogs, popups, the float button), in order. */
    View[] windows() {
        List<View> out = new ArrayList<View>();
        List<View> others = new ArrayList<View>();
        for (ActivityController<? extends Activity> c : stack) {
            others.add(c.get().getWindow().getDecorView());
        }
        View decor = top().getWindow().getDecorView();
        out.add(decor);
        boolean over = false;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService("window"))).getViews()) {
            over |= v == decor;
            if (over && !others.contains(v) && v.getVisibility() == View.VISIBLE) {
                out.add(v);
            }
        }
        return out.toArray(new View[0]);
    }

    Dialog topDialog() {
        View[] windows = windows();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow().getDecorView() == windows[windows.length - 1]) {
                return d;
            }
        }
        return null;
    }

    /** The shown views of the top screen that a finger reaches: the topmost window first, down to a modal one. */
    List<View> views() {
        List<View> out = new ArrayList<View>();
        View[] windows = windows();
        for (int i = windows.length - 1; i >= 0; i--) {
            collect(windows[i], out);
            if (i > 0 && (((WindowManager.LayoutParams) windows[i].getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                break;
            }
        }
        return out;
    }

    static void collect(View v, List<View> out) {
        if (v.isShown()) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String label(View v) {
        return (v instanceof TextView ? ((TextView) v).getText() : "") + "|" + v.getContentDescription();
    }

    /** The field whose hint contains the text, else the first field beside (in the same row as) such a label. */
    EditText field(String hint) {
        List<View> views = views();
        for (View v : views) {
            if (v instanceof EditText && String.valueOf(((EditText) v).getHint()).contains(hint)) {
                return (EditText) v;
            }
        }
        for (View v : views) {
            if (v instanceof TextView && !(v instanceof EditText) && label(v).contains(hint)) {
                List<View> row = new ArrayList<View>();
                collect((View) v.getParent(), row);
                for (View f : row) {
                    if (f instanceof EditText) {
                        return (EditText) f;
                    }
                }
            }
        }
        throw new AssertionError("no field " + hint + " among " + texts(views));
    }

    /** Clicks the view showing the text (exact, then starting with it, then containing it), or the row or button
     *  around it that takes clicks. */
    void click(String text) {
        List<View> views = views();
        View found = null;
        for (View v : views) {
            if (found == null && (label(v).startsWith(text + "|") || label(v).endsWith("|" + text))) {
                found = v;
            }
        }
        for (View v : views) {
            if (found == null && label(v).startsWith(text)) {
                found = v;
            }
        }
        for (View v : views) {
            if (found == null && label(v).contains(text)) {
                found = v;
            }
        }
        assertNotNull("no view " + text + " among " + texts(views), found);
        System.out.println("  clicks " + found.getClass().getSimpleName() + " " + label(found));
        for (View v = found; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || v instanceof CompoundButton) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        found.performClick();
    }

    static List<String> texts(List<View> views) {
        List<String> out = new ArrayList<String>();
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }
}
