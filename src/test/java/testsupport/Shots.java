package testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Screenshots for the run command (needs @GraphicsMode(NATIVE)): draws a window's decor view into a Bitmap and
 * writes a PNG under the build directory's demo-screens/ (or -Ddemo.out). A toast shown since the last shot is
 * drawn at the bottom as the system draws it (the host keeps toasts out of any window).
 */
public final class Shots {
    private static int toastsSeen;

    public static File dir() {
        String out = System.getProperty("demo.out");
        if (out == null) {
            File testClasses = new File(ClassLoader.getSystemResource("robolectric.properties").getPath())
                    .getParentFile();
            out = new File(testClasses.getParentFile(), "demo-screens").getPath();
        }
        File dir = new File(out);
        dir.mkdirs();
        return dir;
    }

    /** The first view is the screen; each further window (dialog, popup, float button) is drawn where its window
     *  parameters place it, over a dim if it asks for one. */
    public static File take(String name, View... windows) throws Exception {
        int w = windows[0].getWidth() > 0 ? windows[0].getWidth() : 480;
        int h = windows[0].getHeight() > 0 ? windows[0].getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View v : windows) {
            if (v.getWidth() == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            Rect at = new Rect(0, 0, w, h);
            if (v != windows[0] && v.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor((int) (lp.dimAmount * 255) << 24);
                }
                Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
        boolean shown = ShadowToast.shownToastCount() > toastsSeen;
        String toast = shown ? ShadowToast.getTextOfLatestToast() : null;
        toastsSeen = ShadowToast.shownToastCount();
        Toast custom = shown && toast == null ? ShadowToast.getLatestToast() : null;
        if (custom != null && custom.getView() != null) { // a toast with its own view, where its gravity puts it
            View v = custom.getView();
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            Rect at = new Rect();
            Gravity.apply(custom.getGravity(), v.getWidth(), v.getHeight(), new Rect(0, 0, w, h), custom.getXOffset(),
                    custom.getYOffset(), at);
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
            toast = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        } else if (toast != null) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextSize(w / 24f);
            float tw = text.measureText(toast), pad = text.getTextSize() * 0.8f, y = h * 0.85f;
            Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
            box.setColor(0xE0333333);
            canvas.drawRoundRect(new RectF((w - tw) / 2 - pad, y - text.getTextSize() - pad / 2, (w + tw) / 2 + pad,
                    y + pad), pad, pad, box);
            canvas.drawText(toast, (w - tw) / 2, y, text);
        }
        File file = new File(dir(), name + ".png");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("screenshot " + file + (toast != null ? " (toast: " + toast + ")" : ""));
        return file;
    }

    private Shots() {
    }
}
