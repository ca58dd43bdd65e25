/*
 * Builds a one-button message dialog from layout and view ids looked up by name, fills its title
 * and message, and closes it when the button is pressed. The constructor only stores values, and
 * the views are found and filled in onCreate. The listener field is read at click time, so
 * setOkClickListener may be called any time before the tap.
 */
package cn.mivetro.android.tools.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.mivetro.android.tools.ResourceTool;

public class MessageDialog extends Dialog{
	
	private Context context;
	
	private CharSequence message;
	
	private String title;
	
	private View.OnClickListener okClickListener;
	
	public MessageDialog(Context context,String title, CharSequence message) {
		super(context,ResourceTool.getStyleId(context, "fx_android_tools_transparent_dialog"));
		this.context = context;
		this.title=title;
		this.message=message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceTool.getLayoutId(context,"fx_android_tools_dialog_ok"));
		TextView txtTitle=(TextView)findViewById(
				ResourceTool.getId(context, "fx_android_tools_dialog_ok_title"));
		
		TextView txtMsg=(TextView)findViewById(
				ResourceTool.getId(context, "fx_android_tools_dialog_ok_msg"));
		
		// A null title leaves the layout's own title text; any other is parsed as HTML.
		// LinkMovementMethod makes links in it tappable.
		if(title!=null){
			txtTitle.setText(Html.fromHtml(title));
		}
		txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
		
		// A String message is parsed as HTML, while other CharSequences, such as already styled
		// text, are set as they are and keep their spans.
		if (message instanceof String) {
			txtMsg.setText(Html.fromHtml((String)message));
		}else {
			txtMsg.setText(message);
		}
		
		txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
	    
		findViewById(ResourceTool.getId(context,"fx_android_tools_dialog_ok_btn_ok"))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  // The optional listener runs first, then the dialog closes even when no listener is
			  // set.
			  if(okClickListener!=null){
				  okClickListener.onClick(v);
			  }
			  dismiss();
			}
		});
	}
	
	 /**
	  * Passing null clears the listener, so the button then only dismisses.
	  */
	 public void setOkClickListener(View.OnClickListener okClickListener) {
			this.okClickListener = okClickListener;
	}
}
