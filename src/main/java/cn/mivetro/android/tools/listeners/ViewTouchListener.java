/*
 * Gives a view a pressed look while touched and undoes it on release, cancel, or a move outside
 * its bounds. On down it saves the padding and picks a shape resource when there is no background,
 * a given press drawable, or a colour-matrix tint. The saved padding and background live in
 * fields, so one instance tracks one press at a time.
 */
package cn.mivetro.android.tools.listeners;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.mivetro.android.tools.ResourceTool;

public class ViewTouchListener implements View.OnTouchListener {

	/**
	 * Row-major 4x5 colour matrix: red, green and blue each become twice their value plus 2,
	 * clamped at 255, with alpha kept; a channel of 100 becomes 202.
	 */
	public static final float[] BT_SELECTED = new float[] { 2, 0, 0, 0, 2, 0,
			2, 0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };

	/**
	 * Identity matrix that leaves every channel as is; reset applies it to undo the tint.
	 */
	public static final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0,
			0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	private Drawable pressDrawable = null;
	private Drawable normalDrawable = null;
	/**
	 * Changing a background can replace a view's padding with the drawable's, so these saved
	 * values are put back after each swap.
	 */
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;

	private Context context = null;
	// Looked up once: it keys this listener's tag and names the press shape.
	private int pressShapeId = 0;

	public ViewTouchListener(Context context) {
		this.context = context;
		this.pressShapeId = ResourceTool.getDrawableId(context, "fx_android_tools_shape_text_press");
	}

	public ViewTouchListener(Context context, Drawable pressDrawable) {
		this(context);
		this.pressDrawable = pressDrawable;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		Drawable drawable = v.getBackground();
		Object objTag = v.getTag(pressShapeId);
		if (v instanceof TextView) {
			TextView txtView = (TextView) v;
			// A clickable view claims the down event, so the move and up events that follow still
			// reach this listener.
			txtView.setClickable(true);
		}
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			paddingLeft = v.getPaddingLeft();
			paddingTop = v.getPaddingTop();
			paddingRight = v.getPaddingRight();
			paddingBottom = v.getPaddingBottom();

			// A true tag under the press shape's id marks a background added by this listener, so
			// reset() removes it instead of restoring it. The view's own tag is left alone.
			v.setTag(pressShapeId, drawable == null);
			if (drawable == null) {
				v.setBackgroundResource(pressShapeId);
			} else {
				if (pressDrawable != null) {
					// Remembered so reset can put the original background back.
					normalDrawable = drawable;
					v.setBackgroundDrawable(pressDrawable);
					v.setPadding(paddingLeft, paddingTop, paddingRight,
							paddingBottom);
				} else {
					// mutate() keeps the tint off other views that share this drawable.
					drawable.mutate().setColorFilter(new ColorMatrixColorFilter(
							BT_SELECTED));
					v.setBackgroundDrawable(drawable);
				}
			}

			v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

			break;
		// UP falls through to CANCEL, so both end the press the same way.
		case MotionEvent.ACTION_UP:        	
			
        case MotionEvent.ACTION_CANCEL:
            reset(v,objTag);
            break;	
        case MotionEvent.ACTION_MOVE: 
        	 // The focused rect and the event's x and y share the view's own coordinates; a move
        	 // past any edge ends the look while the finger stays down.
        	 Rect r = new Rect();
        	 v.getFocusedRect(r);
  
    		if (event.getX() > r.right || event.getY() > r.bottom 
     	                || event.getX() < 0 || event.getY() < 0) {
     	           reset(v,objTag);
     	    }
        	break;
		}
		// Returning false lets the view's own touch handling, including its click, still run.
		return false;
	}

	private void reset(View v,Object objTag){
		// objTag was read at the start of this event, so it holds the flag set by the press now
		// ending.
		if (objTag instanceof Boolean && (Boolean) objTag) {
			v.setBackgroundDrawable(null);
		} else {
			// Without a saved original, the tint is undone by applying the identity matrix to the
			// current background.
			if (normalDrawable == null) {
				Drawable drawable = v.getBackground();
				drawable.setColorFilter(new ColorMatrixColorFilter(
						BT_NOT_SELECTED));
				v.setBackgroundDrawable(drawable);
			} else {
				v.setBackgroundDrawable(normalDrawable);
			}
		}
		v.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
	}
	
	/**
	 * Null is ignored, so an earlier press drawable stays; returns this for chaining.
	 */
	public ViewTouchListener setPressDrawable(Drawable pressDrawable) {
		if (pressDrawable != null) {
			this.pressDrawable = pressDrawable;
		}
		return this;
	}
}
