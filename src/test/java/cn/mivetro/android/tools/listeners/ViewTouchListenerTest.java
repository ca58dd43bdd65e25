/*
 * Checks under Robolectric how ViewTouchListener changes a view's background as touch events
 * arrive. One test covers a view with no background, which gets a press shape on down and loses it
 * on release. The other covers a press drawable that replaces the view's own background until the
 * touch leaves the view.
 */
package cn.mivetro.android.tools.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.mivetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTouchListenerTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Builds an event with down and event time 0, the given action, both x and y set to xy, and no
	 * meta state.
	 */
	private static MotionEvent at(int action, float xy) {
		return MotionEvent.obtain(0, 0, action, xy, xy, 0);
	}

	@Test
	public void viewWithoutBackgroundGetsThePressShapeUntilRelease() {
		TextView view = new TextView(ctx);
		view.setTag("app");
		ViewTouchListener listener = new ViewTouchListener(ctx);
		listener.onTouch(view, at(MotionEvent.ACTION_DOWN, 0));
		// The Robolectric shadow reports which resource the drawable was loaded from, so this
		// checks for the library's press shape.
		assertEquals(R.drawable.fx_android_tools_shape_text_press, shadowOf(view.getBackground()).getCreatedFromResId());
		listener.onTouch(view, at(MotionEvent.ACTION_UP, 0));
		assertNull(view.getBackground());
		// The listener must leave the app's tag untouched across a press and release.
		assertEquals("app", view.getTag());
		// A background the app sets later is only tinted.
		ColorDrawable own = new ColorDrawable(Color.WHITE);
		// From here the view has its own background, so the press must not replace it and the same
		// instance must remain after release.
		view.setBackgroundDrawable(own);
		listener.onTouch(view, at(MotionEvent.ACTION_DOWN, 0));
		listener.onTouch(view, at(MotionEvent.ACTION_UP, 0));
		assertSame(own, view.getBackground());
	}

	@Test
	public void pressDrawableSwapsInAndLeavingTheViewRestores() {
		ColorDrawable normal = new ColorDrawable(Color.WHITE);
		ColorDrawable press = new ColorDrawable(Color.BLUE);
		View view = new View(ctx);
		view.setBackgroundDrawable(normal);
		view.setPadding(1, 2, 3, 4);
		ViewTouchListener listener = new ViewTouchListener(ctx).setPressDrawable(press);
		listener.onTouch(view, at(MotionEvent.ACTION_DOWN, 0));
		assertSame(press, view.getBackground());
		// Padding set before the press must survive the background swap.
		assertEquals(2, view.getPaddingTop());
		// At x = y = -5 the point lies beyond the view's left and top edges, so this move counts
		// as leaving the view.
		listener.onTouch(view, at(MotionEvent.ACTION_MOVE, -5));
		assertSame(normal, view.getBackground());
		assertEquals(4, view.getPaddingBottom());
	}
}
