/*
 * Holds the shared string keys for the app: two preference file names, the keys saved in each file
 * for login details and for install state, and the database file name.
 */
package cn.mivetro.android.pub;

public class Constants {
	
	public static final String PRE_FILE_NAME_SYS_INFO = "system_info";
	public static final String PRE_FILE_NAME_USER_INFO = "user_info";
	//用户信息
	public static final String PRE_KEY_USER_INFO_USER_NAME = "user_name";
	public static final String PRE_KEY_USER_INFO_PWD = "pwd";
	public static final String PRE_KEY_USER_INFO_REMEMBER = "remember";
	public static final String PRE_KEY_USER_INFO_AUTO_LOGIN = "auto_login";
	//系统信息
	public static final String PRE_KEY_FIRST_RUN = "first_run";
	public static final String PRE_KEY_INSTALLED_VERSION_CODE = "install_version_code";//安装版本号
	public static final String PRE_KEY_INSTALLED_VERSION_NAME = "install_version_name";//安装版本名称
	
	/** 数据库文件名 **/
	public static final String DB_DB_NAME = "fzfx.db";

}
