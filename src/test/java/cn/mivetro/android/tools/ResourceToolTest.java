/*
 * Checks that ResourceTool finds resource ids by name for each resource type and returns -1 when
 * no resource has that name.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.mivetro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceToolTest {

	@Test
	public void idsByNameAndUnknownNames() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(R.string.fx_android_tools_pub_unknown, ResourceTool.getStringId(app, "fx_android_tools_pub_unknown"));
		assertEquals(R.layout.fx_android_tools_dialog_wait, ResourceTool.getLayoutId(app, "fx_android_tools_dialog_wait"));
		assertEquals(R.id.dialog_wait_msg, ResourceTool.getId(app, "dialog_wait_msg"));
		assertEquals(R.drawable.fx_android_tools_default_photo, ResourceTool.getDrawableId(app, "fx_android_tools_default_photo"));
		assertEquals(R.style.fx_android_tools_transparent_dialog, ResourceTool.getStyleId(app, "fx_android_tools_transparent_dialog"));
		// The looked-up id resolves to the actual text of the unknown-name string.
		assertEquals("未知", app.getString(ResourceTool.getStringId(app, "fx_android_tools_pub_unknown")));
		// Unknown names give -1 for strings and colors alike.
		assertEquals(-1, ResourceTool.getStringId(app, "no_such_string"));
		assertEquals(-1, ResourceTool.getColorId(app, "no_such_color"));
	}
}
