/*
 * Shows a caller-supplied view as a dialog in a transparent style. Each close view becomes a
 * control that fires its click and dismisses the dialog when a touch is released over it. The
 * views are stored at construction and wired only in onCreate.
 */
package cn.mivetro.android.tools.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.mivetro.android.tools.ResourceTool;

public class CustomDialog extends Dialog {

	private View view;
	
	/**
	 * Varargs array, empty when no close views are passed, so the loop in onCreate then does
	 * nothing.
	 */
	private View[] doCloseView;
	
	public CustomDialog(Context context,View view,View... doCloseView) {
		super(context,ResourceTool.getStyleId(context, "fx_android_tools_transparent_dialog"));
		this.view=view;
		this.doCloseView=doCloseView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(view);
		for (View doCloseV : doCloseView) {	
			// Replaces any touch listener the view already had; returning false for other actions
			// lets the view's own handling see down and move events.
			doCloseV.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {       
				        Rect r = new Rect();
				     
				        view.getFocusedRect(r);
				        // Only a release inside the view's bounds counts as a click
				        if (!(event.getX() > r.right) && !(event.getY() > r.bottom)
				                && !(event.getX() < 0) && !(event.getY() < 0)) {
				        	// The click listener runs before dismiss; returning true then keeps
				        	// the view's own up handling from firing that click a second time.
				        	view.performClick();
				            dismiss();
				            return true;
				        }
				    }
				    return false;
				}
			});
		}
	}
}
