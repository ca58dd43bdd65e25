/*
 * Loads a native library on first use and exposes four native string transforms, each with a
 * one-argument overload that supplies a constant key.
 */
package cn.mivetro.android.tools.security;

public class FxSecurity {
	static{
        // If the library fails to load, class initialization fails and later uses of the class
        // fail too.
        System.loadLibrary("fxsecurityforandroid");
    }
	
	public native String encrypt1(String text,String key);
	public  String encrypt1(String src){return encrypt1(src, "");}
	
	public native String decipher1(String text,String key);
	public String decipher1(String src){return decipher1(src, "");}
	
	public native String encrypt2(String text,String key);
	public  String encrypt2(String src){return encrypt2(src, "");}
	
	public native String decipher2(String text,String key);
	public String decipher2(String src){return decipher2(src, "");}
	
}
