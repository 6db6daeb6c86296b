package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (absent from the support-v4 r7 jar):
 * a container that lays out its content child; the pull-to-refresh gesture is not drawn.
 */
public class SwipeRefreshLayout extends FrameLayout {

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
