/*
 * Checks that the parser collects, at any depth under the root, each tag with the item name into a
 * map of its attributes.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleXMLParseToolTest {

	@Test
	public void childTagsAtAnyDepthBecomeAttributeMaps() throws Exception {
		String xml = "<list><ITEM a=\"1\" b=\"2\"/><other a=\"x\"/><group><item a=\"3\">text</item></group></list>";
		Map<String, String> first = new HashMap<String, String>();
		first.put("a", "1");
		first.put("b", "2");
		assertEquals(Arrays.asList(first, Collections.singletonMap("a", "3")),
				SimpleXMLParseTool.getInstance("LIST", "item").parseXML(new StringReader(xml)));
		// The no-argument instance uses ROOT_TAG and ITEM_TAG; a nested ROOT_TAG is not taken as
		// an item, and an item without attributes gives an empty map.
		assertEquals(Arrays.asList(Collections.emptyMap()), SimpleXMLParseTool.getInstance()
				.parseXML(new StringReader("<ROOT_TAG><ITEM_TAG/><ROOT_TAG/></ROOT_TAG>")));
	}
}
