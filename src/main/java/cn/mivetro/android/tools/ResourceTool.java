/*
 * Finds an app resource id at run time. It loads the class named by the context's package name
 * plus ".R$" and the type, then reads the public field named resourceName. Any failure prints the
 * stack trace and returns -1. The public methods fix the type to id, string, drawable, color,
 * layout or style.
 */
package cn.mivetro.android.tools;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Android资源
 */
public abstract class ResourceTool {
	/**
	 * 返回资源编号
	 * @param context
	 * @param resourceType 资源类型
	 * @param resourceName 资源名称
	 * @return
	 */
	private static int getResourceId(Context context, String resourceType, String resourceName) {
		int n = 0;
		try {
			Class<?> c = Class.forName(context.getPackageName() + ".R$" + resourceType);
			Field field = c.getField(resourceName);
			// The field is static, so the String given to get() is ignored; the boxed value is
			// turned into text and parsed back to an int.
			n = Integer.parseInt(field.get(field.getName()).toString());
		} catch (Exception e) {
			e.printStackTrace();
			n = -1;
		}
		return n;
	}
	public static int getId(Context context, String resourceName) {
		return getResourceId(context, "id", resourceName);
	}
	
	public static int getStringId(Context context, String resourceName) { 
		return getResourceId(context, "string", resourceName);
	}
	
	public static int getDrawableId(Context context, String resourceName) {
		return getResourceId(context, "drawable", resourceName);
	}
	
	public static int getColorId(Context context, String resourceName) { 
		return getResourceId(context, "color", resourceName);
	}
	
	public static int getLayoutId(Context context, String resourceName) { 
		return getResourceId(context, "layout", resourceName);
	}
	
	public static int getStyleId(Context context, String resourceName) { 
		return getResourceId(context, "style", resourceName);
	}
}
