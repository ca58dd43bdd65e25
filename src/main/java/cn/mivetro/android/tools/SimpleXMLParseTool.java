/*
 * Turns an XML string into a list holding one attribute map per matching element. parseXML walks
 * the document with Android's pull parser. For each start tag whose name equals childrenTag
 * ignoring case and differs from rootTag, it maps every attribute name to its value. Text, nesting
 * depth and other tags are ignored, so a match anywhere in the document counts. Instances come
 * from getInstance, and the setters return the same instance for chaining.
 */
package cn.mivetro.android.tools;

import android.util.Xml;

import cn.mivetro.android.tools.log.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析
 */
public class SimpleXMLParseTool {
	/**
	 * Default tag names used by the no-argument getInstance.
	 */
	private String rootTag = "ROOT_TAG";
	private String childrenTag = "ITEM_TAG";
	
	private SimpleXMLParseTool(String rootTag, String childrenTag) {
		this.rootTag = rootTag;
		this.childrenTag = childrenTag;
	}
	private SimpleXMLParseTool() {}
	public String getRootTag() {
		return rootTag;
	}
	/**
	 * 设置解析时根节点标签
	 * @param rootTag
	 * @return
	 */
	public SimpleXMLParseTool setRootTag(String rootTag) {
		// Returns this so calls can be chained, e.g.
		// getInstance().setRootTag(a).setChildrenTag(b).
		this.rootTag = rootTag;
		return this;
	}
	public String getChildrenTag() {
		return childrenTag;
	}
	/**
	 * 设置需要解析出来的数据的标签
	 * @param childrenTag
	 * @return
	 */
	public SimpleXMLParseTool setChildrenTag(String childrenTag) {
		this.childrenTag = childrenTag;
		return this;
	}
	/**
	 * 获取单个示例
	 * @return
	 */
	public static SimpleXMLParseTool getInstance() {
		// Each call creates a new instance, so tag settings are never shared between callers.
		return new SimpleXMLParseTool();
	}
	/**
	 * 获取单个示例
	 * @param rootTag
	 * @param childrenTag
	 * @return
	 */
	public static SimpleXMLParseTool getInstance(String rootTag, String childrenTag) {
		return new SimpleXMLParseTool(rootTag, childrenTag);
	}
	/**
	 * 将XML文件解析为每个节点的属性KV对象
	 * <ROOT_TAG>
	 * 	<ITEM_TAG ATT_1="CONTENT_1_1" ATT_2="CONTENT_1_2" />
	 * 	<ITEM_TAG ATT_1="CONTENT_2_1" ATT_2="CONTENT_2_2" />
	 * 	<ITEM_TAG ATT_1="CONTENT_3_1" ATT_2="CONTENT_3_2" />
	 * </ROOT_TAG>
	 * 
	 * above->
	 * 将会返回一个LIST,有3个成员ROW的每个ROW为一个MAP
	 * 每个ROW的KEY为ATT_1/ATT_2
	 * 每个ROW的VALUE为CONTENT_X_X
	 * 
	 * 
	 * 
	 * @param sr
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public List<Map<String, String>> parseXML(StringReader sr) throws XmlPullParserException, IOException {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(sr);
		int event = parser.getEventType();
		while(event != XmlPullParser.END_DOCUMENT) {
			switch(event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					Log.d("tagName=<" + tagName + ">");
					// rootTag and childrenTag must be non-null. If the two names are equal
					// ignoring case, nothing can match and the list comes back empty. With rootTag
					// "ROOT_TAG" and childrenTag "item_tag", an element <ITEM_TAG a="1"/> yields
					// the map {a=1}.
					if( ! rootTag.equalsIgnoreCase(tagName)
							&& childrenTag.equalsIgnoreCase(tagName)){
						int attCount = parser.getAttributeCount();
						Map<String, String> _dataMap = new HashMap<String, String>();
						for(int i = 0; i < attCount; i++){
							String _attributeName = parser.getAttributeName(i);
							String _attributeValue = parser.getAttributeValue(i);
							_dataMap.put(_attributeName, _attributeValue);
						}
						dataList.add(_dataMap);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
			}
			// Malformed XML makes next() throw XmlPullParserException, and the maps built so far
			// are lost with it.
			event = parser.next();
		}
		return dataList;
	}
}
