/*
 * Shows a waiting dialog in the same transparent style, with title and message filled from a
 * layout looked up by name. It adds no buttons or listeners, so closing is left to the caller or
 * the dialog's defaults.
 */
package cn.mivetro.android.tools.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.mivetro.android.tools.ResourceTool;

public class WaittingMessageDialog extends Dialog{

	private Context context;
	
	private CharSequence message;
	
	private String title;

	public WaittingMessageDialog(Context context,String title, CharSequence message) {
		super(context,ResourceTool.getStyleId(context, "fx_android_tools_transparent_dialog"));
		this.context = context;
		this.title=title;
		this.message=message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceTool.getLayoutId(context,"fx_android_tools_dialog_wait"));
		TextView txtTitle=(TextView)findViewById(
				ResourceTool.getId(context, "dialog_wait_title"));
		
		TextView txtMsg=(TextView)findViewById(
				ResourceTool.getId(context, "dialog_wait_msg"));
		
		// A null or blank title keeps the layout's own text; a non-blank title is parsed as HTML
		// and its links made tappable.
		if(title!=null&&title.trim().length()>0){
			txtTitle.setText(Html.fromHtml(title));
			txtTitle.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		// A null message keeps the layout text; a blank String is set as is rather than parsed,
		// and non-String text keeps its spans.
		if(message!=null){
			if (message instanceof String && ((String) message).trim().length()>0) {
				txtMsg.setText(Html.fromHtml((String)message));
			}else {
				txtMsg.setText(message);
			}
		}
		// Applied whichever branch ran above, including when the message was left unchanged.
		txtMsg.setMovementMethod(LinkMovementMethod.getInstance());	    
	}
	
}
