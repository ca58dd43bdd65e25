/*
 * Maps plain Java bean classes onto SQLite tables through reflection: each class gets a table
 * named TB_ plus its simple name, and each non-static declared field becomes a column typed from
 * the field's Java type. Write paths read field values through getFieldValue and turn them into
 * ContentValues through initCV, or into where arguments. Read paths run a query and fill new bean
 * instances by matching column names to field names in setFieldValue. One writable SQLiteDatabase,
 * opened lazily by openDB and kept in the db field until closeDB, is shared by every operation.
 * Many operations first call checkTableVersion, which compares a static TABLE_VERSION field with
 * the version kept through PreTool and, when it has grown, drops and recreates the table, so its
 * rows are lost.
 */
package cn.mivetro.android.tools.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mivetro.android.tools.PreTool;
import cn.mivetro.android.tools.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 数据库工具类。
 * <p>
 * 以bean的类名建表（表名前缀为TB_），bean中名为TABLE_VERSION的字段用于记录表版本，版本更新时自动清表。
 * */
public class DBTool {
	/**
	 * Store name passed to PreTool for the per-class table versions, which are keyed by the class
	 * simple name.
	 */
	public static final String	DBTOOL_PRE_TABLE	= "DBToolPreTable";
	public static final String	DBTOOL_PRE_DATA		= "DBToolPreData";
	/**
	 * Prefix put in front of the class simple name to form table names; getTableName and
	 * buildCreateTableSQL both use it.
	 */
	public static final String	TABLE_NAME_PRE		= "TB_";
	/**
	 * Name of the static int field a bean declares to give its table version; checkTableVersion
	 * reads it reflectively, and the static checks keep it out of the columns.
	 */
	public static final String	TABLE_VERSION		= "TABLE_VERSION";

	/**
	 * 取DBTool的实例。
	 * <p>
	 * 
	 * @param dbHelper SQPLiteOpenHelper
	 * @param ctx Context
	 * @return DBTool
	 * 
	 */
	public static DBTool getInstance(SQLiteOpenHelper dbHelper, Context ctx) {
		// The exception is thrown and caught on the spot, so a null dbHelper only leaves a printed
		// stack trace and the instance is still built and returned.
		if (null == dbHelper) {
			try {
				throw new Exception("dbHelper is null!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each call builds a fresh instance with its own cached db field; instances share nothing
		// but the helper and context passed in.
		DBTool dbTool = new DBTool();
		dbTool.context = ctx;
		dbTool.dbHelper = dbHelper;
		return dbTool;
	}

	/**
	 * 取DBTool的实例。
	 * <p>
	 * 
	 * @param dbHelper SQPLiteOpenHelper
	 * @param ctx Context
	 * @param dbVersion 数据库版本（未使用）
	 * @return DBTool
	 * 
	 */
	public static DBTool getInstance(SQLiteOpenHelper dbHelper, Context ctx, int dbVersion) {
		if (null == dbHelper) {
			try {
				throw new Exception("dbHelper is null!");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DBTool dbTool = new DBTool();
		dbTool.context = ctx;
		dbTool.dbHelper = dbHelper;
		return dbTool;
	}

	/**
	 * Cached writable database: null until openDB, and set back to null by closeDB so that the
	 * next openDB fetches a handle from dbHelper again.
	 */
	private SQLiteDatabase			db		= null;
	private SQLiteOpenHelper		dbHelper	= null;
	/**
	 * Used only for the PreTool reads and writes of table versions.
	 */
	private Context					context	= null;

	/**
	 * 私有构造方法
	 * */
	private DBTool() {

	}

	/**
	 * 在一个事务中批量插入数据。
	 * <p>
	 * 
	 * @param <T> List中所含对象<br>
	 * @param lstBeans List<br>
	 * @return true:执行成功<br>
	 * 
	 */
	public <T> boolean batchInsert(List<T> lstBeans) {
		// A null or empty list returns false without opening the database.
		if (null == lstBeans || 0 == lstBeans.size()) {
			return false;
		}
		// The first element's class decides the table and the field set, and those fields are read
		// from every element in the list.
		Class<?> clazz = lstBeans.get(0).getClass();// 取类信息
		Field[] arrField = clazz.getDeclaredFields();// 取类的所有字段（1次）
		List<ContentValues> lstCv = new ArrayList<ContentValues>();
		for (T beanData : lstBeans) {
			ContentValues cv = new ContentValues();
			// Null fields are skipped, so their columns take the table default; static fields are
			// dropped inside initCV.
			for (Field f : arrField) {// 给ContentValues赋值
				String fieldName = f.getName();
				Object objValue = getFieldValue(beanData, f);
				if (null == objValue) {
					continue;
				}
				initCV(cv, fieldName, f, objValue);
			}
			lstCv.add(cv);
		}

		/**
		 * 操作数据库
		 * */
		boolean isSuccess = false;
		// The values are built before the database is touched, and the version check runs before
		// the transaction starts, so a table rebuilt by truncate is empty when these rows go in.
		openDB();
		String tableName = getTableName(clazz);
		checkTableVersion(clazz);
		// All inserts share one transaction. db.insert reports a failed row, such as a constraint
		// violation, by returning -1 instead of throwing, so that row is left out while the batch
		// still commits and true is returned.
		db.beginTransaction();
		try {
			for (ContentValues cv : lstCv) {
				db.insert(tableName, null, cv);
			}
			db.setTransactionSuccessful();
			isSuccess = true;
		} catch (Exception e) {
			Log.e(e);
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; after an exception the
			// whole batch rolls back and false is returned.
			db.endTransaction();
		}
		return isSuccess;
	}

	/**
	 * 通过类对象构建create Table的String。<br>
	 * ID默认为INTEGER PRIMARY KEY AUTOINCREMENT <br>
	 * 若没有id,那么必须传入javabean的任意其他字段（非静态）<br>
	 * 否则会出现没有字段的错误。
	 * <p>
	 * 
	 * @param cls 对象的类
	 * @return String
	 * 
	 */
	@SuppressLint("DefaultLocale")
	public String buildCreateTableSQL(Class<?> cls) {
		if (null == cls) {
			return null;
		}
		StringBuilder sb = new StringBuilder(60);
		// The table name is upper-cased here but not in getTableName; SQLite table names are
		// case-insensitive, so both refer to the same table.
		sb.append("CREATE TABLE IF NOT EXISTS ").append(DBTool.TABLE_NAME_PRE).append(cls.getSimpleName().toUpperCase()).append(" (");
		Field[] arrField = cls.getDeclaredFields();// 取类的所有字段（1次）
		for (Field f : arrField) {
			String fieldName = f.getName();
			// Static fields, TABLE_VERSION included, produce no column.
			if (0 != (f.getModifiers() & Modifier.STATIC)) {
				continue;
			}
			// Example: a class User with fields long id, String name and Date created gives
			// "CREATE TABLE IF NOT EXISTS TB_USER (id INTEGER PRIMARY KEY AUTOINCREMENT ,name
			// TEXT,created DATE)".
			if (f.getType().isAssignableFrom(Integer.class) || f.getType().isAssignableFrom(int.class) || f.getType().isAssignableFrom(Long.class)
					|| f.getType().isAssignableFrom(long.class)) {
				// An int or long field named id or _id, in any letter case, becomes the
				// autoincrement key; initCV leaves a zero id out of the values so that SQLite
				// assigns one.
				if (fieldName.toUpperCase().equals("ID") || fieldName.toUpperCase().equals("_ID")) {
					sb.append(fieldName).append(" INTEGER PRIMARY KEY AUTOINCREMENT ,");
				} else {
					sb.append(fieldName).append(" INTEGER,");
				}

			} else if (f.getType().isAssignableFrom(Float.class) || f.getType().isAssignableFrom(float.class)) {
				sb.append(fieldName).append(" REAL,");
			} else if (f.getType().isAssignableFrom(Boolean.class)) {
				sb.append(fieldName).append(" BOOLEAN,");
			} else if (f.getType().isAssignableFrom(Date.class)) {
				sb.append(fieldName).append(" DATE,");
			} else if (f.getType().isAssignableFrom(String.class)) {
				sb.append(fieldName).append(" TEXT,");
			} else {
				// Any type not matched above, such as a list or a nested bean, gets a BLOB column,
				// which fits the serialized bytes that initCV writes for such fields.
				sb.append(fieldName).append(" BLOB,");
			}
		}
		// Removes the comma after the last column before the closing parenthesis.
		if (sb.toString().endsWith(",")) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 检查表版本，判断新表版本是否大于旧表版本。
	 * <p>
	 * 若大于，则清空该表。清空方法为删除、创建。
	 * <p>
	 * 
	 * @param clazz 表类信息
	 * 
	 */
	public void checkTableVersion(Class<?> clazz) {
		// Reads the version last stored for this class through PreTool, before anything below
		// writes a new one.
		int tableVersion = PreTool.getInt(clazz.getSimpleName(), 1, DBTOOL_PRE_TABLE, context);
		int tableNewVersion = 1;
		try {
			Field versionField = null;
			Field[] arrField = clazz.getDeclaredFields();// 取类的所有字段（1次）
			for (Field f : arrField) {
				String fieldName = f.getName();
				if (TABLE_VERSION.equals(fieldName)) {
					versionField = f;
					break;
				}
			}
			// 静态字段获取，使用任意一个对象均可
			Object obj = clazz.newInstance();
			if (null != versionField) {
				// 如果字段的访问权为私有，则为其设置访问权
				versionField.setAccessible(true);
				// getInt accepts an int field or one that widens to int; a field of another type
				// throws and falls into the catch.
				tableNewVersion = versionField.getInt(obj);
				// tableVersion was read before this write, so the comparison below still sees the
				// previous stored value.
				PreTool.putInt(clazz.getSimpleName(), tableNewVersion, DBTOOL_PRE_TABLE, context);
			}

		} catch (Exception e) {
			Log.e(e);
			Log.d(new StringBuilder(clazz.getSimpleName()).append(":").append(e.toString()).toString());
			tableNewVersion = 1;
		}

		// Example: stored 1 and TABLE_VERSION = 2 make truncate drop and recreate the table, then
		// 2 is stored, and later calls compare 2 with 2 and do nothing. This method creates a
		// table only through truncate, so with equal versions the table has to exist already.
		if (tableNewVersion > tableVersion) {
			// 旧表版本号小于新表版本号
			// 版本已经更新
			truncate(clazz);
			PreTool.putInt(clazz.getSimpleName(), tableNewVersion, DBTOOL_PRE_TABLE, context);
		}
	}

	/**
	 * 关闭数据库连接
	 * <p>
	 * 
	 */
	public void closeDB() {
		// After close the field is cleared, so the next operation reopens through openDB and does
		// not use a closed handle.
		if (null != db) {
			db.close();
			db = null;
		}
	}

	/**
	 * 给Cursor保存到List中
	 * <p>
	 * 
	 * @param cur Cursor
	 * @param clazz 需要定义的对象类型
	 * @return List<T>
	 * 
	 */
	public <T> List<T> cursorToList(Cursor cur, Class<T> clazz) {
		// Always returns a list, which is empty for a null or empty cursor.
		List<T> lstData = new ArrayList<T>();
		if (null != cur) {
			if (cur.moveToFirst()) {
				do {
					T beanData;
					try {
						// If the no-argument constructor or a field write fails, the trace is
						// printed and only that row is skipped; the loop goes on with the next
						// row.
						beanData = clazz.newInstance();
						Field[] arrField = clazz.getDeclaredFields();// 取类的所有字段
						for (Field f : arrField) {
							String fieldName = f.getName();
							// Fields are matched to columns by exact name; a field with no
							// matching column keeps the value its constructor gave.
							int index = cur.getColumnIndex(fieldName);
							if (-1 != index) {
								setFieldValue(f, beanData, cur, index);
							}
						}
						lstData.add(beanData);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InstantiationException e) {
						e.printStackTrace();
					}
				} while (cur.moveToNext());
			}
			// The cursor is closed here, so callers must not use it after this call.
			cur.close();
			cur = null;
		}
		return lstData;
	}

	/**
	 * 根据条件删除数据
	 * <p>
	 * 
	 * @param <T> 泛型
	 * @param clazz 类
	 * @param whereClause where语句
	 * @return true:删除了记录
	 * 
	 */
	public <T> boolean delete(Class<?> clazz, String whereClause) {
		openDB();
		String tableName = getTableName(clazz);
		checkTableVersion(clazz);
		// whereClause is raw SQL with no bound arguments, and null deletes every row; true means
		// at least one row was removed.
		return db.delete(tableName, whereClause, null) > 0;
	}

	/**
	 * 根据条件删除数据
	 * <p>
	 * 
	 * @param <T> 泛型
	 * @param bean 需要删除的数据，删除的条件为bean含有值的字段
	 * @return true:执行成功
	 * 
	 */
	public <T> boolean delete(T bean) {
		openDB();
		// Builds one "col = ? AND " per field that has a value and ends with "1=1". Example: id=5,
		// name="a" and age=0 give "id = ? AND name = ? AND  1=1 " with args {"5","a"}; a bean with
		// every field null, zero or blank gives " 1=1 " and deletes every row.
		StringBuffer sbCondition = new StringBuffer();
		List<String> lstArgs = new ArrayList<String>();
		String strTableName = getTableName(bean.getClass());
		Field[] arrField = bean.getClass().getDeclaredFields();// 取类的所有字段（1次）
		for (Field f : arrField) {
			String strFieldName = f.getName();
			Object objValue = getFieldValue(bean, f);
			// Static fields such as TABLE_VERSION are no columns, and a null value is no condition.
			if (null == objValue || 0 != (f.getModifiers() & Modifier.STATIC)) {
				continue;
			}
			if (f.getType().isAssignableFrom(Integer.class) || f.getType().isAssignableFrom(int.class)) {
				// Zero counts as unset for int, long and float fields and adds no condition, so a
				// row cannot be matched on a value of 0.
				if (0 == (Integer) objValue) {
					continue;
				}
				sbCondition.append(strFieldName).append(" = ? AND ");
				lstArgs.add(String.valueOf(objValue));
			} else if (f.getType().isAssignableFrom(Long.class) || f.getType().isAssignableFrom(long.class)) {
				if (0 == (Long) objValue) {
					continue;
				}
				sbCondition.append(strFieldName).append(" = ? AND ");
				lstArgs.add(String.valueOf(objValue));
			} else if (f.getType().isAssignableFrom(Float.class) || f.getType().isAssignableFrom(float.class)) {
				if (0 == (Float) objValue) {
					continue;
				}
				sbCondition.append(strFieldName).append(" = ? AND ");
				lstArgs.add(String.valueOf(objValue));
			} else if (f.getType().isAssignableFrom(Boolean.class) || f.getType().isAssignableFrom(boolean.class)) {
				// insert and update store a boolean as 1 or 0.
				sbCondition.append(strFieldName).append(" = CAST(? AS INTEGER) AND ");
				lstArgs.add((Boolean) objValue ? "1" : "0");
			} else {
				// Remaining types are compared through their text form, and a value whose text is
				// blank adds no condition.
				if (0 >= objValue.toString().trim().length()) {
					continue;
				}
				sbCondition.append(strFieldName).append(" = ? AND ");
				lstArgs.add(String.valueOf(objValue));
			}
		}

		sbCondition.append(" 1=1 ");
		int iResult = db.delete(strTableName, sbCondition.toString(), lstArgs.toArray(new String[lstArgs.size()]));
		// A count of zero still gives true, unlike delete(Class, String), which needs at least one
		// removed row.
		return iResult != -1;
	}

	/**
	 * 1.若字段名称为_id或id，则表明id的字段
	 * <p>
	 * 
	 * @param bean 只需要包含id
	 * @return true--执行成功 false--执行失败
	 * 
	 */
	public boolean deleteById(Object bean) {
		openDB();
		String tableName = getTableName(bean.getClass());

		Field[] arrField = bean.getClass().getDeclaredFields();// 取类的所有字段
		String whereClause = null;
		// Each int or long field named id or _id overwrites whereClause, so if both exist, the one
		// later in getDeclaredFields order wins.
		for (Field f : arrField) {
			String fieldName = f.getName();
			if (!(fieldName.toUpperCase().equals("ID") || fieldName.toUpperCase().equals("_ID"))) {
				continue;
			}
			/**
			 * 当类型为Integer类型时，获取int值作为where语句 当类型为Long类型时，获取long值作为where语句
			 * */
			if (f.getType().isAssignableFrom(Integer.class) || f.getType().isAssignableFrom(int.class)
					|| f.getType().isAssignableFrom(Long.class) || f.getType().isAssignableFrom(long.class)) {
				try {
					// The value goes straight into the clause text, such as "id = 5"; a null
					// Integer id gives "id = null", which SQL never matches.
					whereClause = new StringBuilder(fieldName).append(" = ").append(getFieldValue(bean, f)).toString();
				} catch (Exception e) {
					Log.e(e);
				}
			}
		}
		// Without an integer id field nothing is deleted, and the version check is skipped as
		// well.
		if (null == whereClause) {
			return false;// 表示没有有效数据
		}
		checkTableVersion(bean.getClass());
		return db.delete(tableName, whereClause, null) > 0;
	}

	/**
	 * 
	 * @param sql 待查询的sql语句
	 * @param bean 需要创建的bean类型
	 * 
	 * */
	public <T> List<T> doQueryToBeanList(String sql, Class<T> bean) {
		return queryToBeanList(sql, bean);
	}

	/**
	 * 在一个事务中执行一组sql，每条sql对应一组绑定参数。
	 * <p>
	 * 
	 * @param r_sqls sql:List
	 * @param r_binds binds:Object[]，该数组个数须和sql中的?相同
	 * @return true：为成功
	 * 
	 */
	public boolean execute(List<String> r_sqls, List<Object[]> r_binds) {
		// The database is opened even when the list is empty and false is returned.
		openDB();
		if (null == r_sqls || 0 == r_sqls.size()) {
			return false;
		}
		StringBuffer errSql = new StringBuffer();
		try {
			db.beginTransaction();
			int length = r_sqls.size();
			// errSql is rebuilt for each statement, so the outer catch logs only the failing one,
			// such as "index:2SQL:INSERT INTO t VALUES(?,?)x;y;".
			for (int i = 0; i < length; i++) {
				errSql = new StringBuffer();
				errSql.append("index:").append(i);
				errSql.append("SQL:").append(r_sqls.get(i));
				// r_binds must line up with r_sqls by index and hold at least as many entries. A
				// null bind array fails here and aborts the whole batch.
				for (Object o : r_binds.get(i)) {
					errSql.append(String.valueOf(o)).append(";");
				}
				// Constraint violations are logged and the loop goes on, so the other statements
				// still commit and true is returned; any other exception ends the loop and rolls
				// back the whole batch.
				try {
					db.execSQL(r_sqls.get(i), r_binds.get(i));
				} catch (SQLiteConstraintException e) {
					Log.d(errSql);
					Log.w(e.toString());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(errSql);
			Log.e(e);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 在一个事务中执行一组sql，每条sql对应一组绑定参数。<br>
	 * 检查表版本，如果需要自动清表
	 * <p>
	 * 
	 * @param sqls sql:List
	 * @param binds binds:Object[]，该数组个数须和sql中的?相同
	 * @param clazs beans:Class[]，操作到的表
	 * @return true：为成功
	 * 
	 */
	public boolean execute(List<String> sqls, List<Object[]> binds, Class<?>... clazs) {
		openDB();
		// The version checks run before the transaction opens, so a table rebuilt here is empty
		// when the statements run, and the rebuild stays even if they later roll back.
		for (Class<?> clz : clazs) {
			checkTableVersion(clz);
		}
		return execute(sqls, binds);
	}

	/**
	 * 执行一条无绑定参数sql
	 * <p>
	 * 
	 * @param strSQL 无绑定参数sql
	 * @return true--执行成功
	 * 
	 */
	public boolean execute(String strSQL) {
		openDB();
		try {
			// No transaction or version check; any failure is logged and turned into false.
			db.execSQL(strSQL);
		} catch (Exception e) {
			Log.e(e);
			return false;
		}
		return true;
	}

	/**
	 * 执行一条无绑定参数sql。<br>
	 * 检查表版本，如果需要自动清表<br>
	 * 
	 * <p>
	 * 
	 * @param strSQL 无绑定参数sql
	 * @return true--执行成功
	 * 
	 */
	public boolean execute(String strSQL, Class<?>... clazs) {
		openDB();
		try {
			// A failure in a version check also returns false, and strSQL is then never run.
			for (Class<?> clz : clazs) {
				checkTableVersion(clz);
			}
			db.execSQL(strSQL);
		} catch (Exception e) {
			Log.e(e);
			return false;
		}
		return true;
	}

	/**
	 * 执行一条带绑定参数的sql<br>
	 * 
	 * <p>
	 * 
	 * @param strSQL 待执行的sql
	 * @param binds 绑定参数
	 * 
	 */
	public void execute(String strSQL, Object[] binds) {
		openDB();
		try {
			// Errors are only logged, so the caller gets no sign that the statement failed.
			db.execSQL(strSQL, binds);
		} catch (Exception e) {
			Log.e(e);
		}
	}

	/**
	 * 执行一组无绑定参数的sql<br>
	 * 如果这过程中需要使用事务，请使用当前使用的事务：
	 * {@link DBTool#execute(String[], SQLiteDatabase) execute(String[], SQLiteDatabase)}
	 * <p>
	 * 
	 * @param r_sqls 待执行的sql数组
	 * @return true--执行成功
	 * 
	 */
	public boolean execute(String[] r_sqls) {
		openDB();
		if (null == r_sqls || 0 == r_sqls.length) {
			return false;
		}
		try {
			// All statements commit together; the first failure rolls back the whole array and
			// returns false.
			db.beginTransaction();
			for (String sql : r_sqls) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 执行一组无绑定参数的sql<br>
	 * 如果这过程中需要使用事务，请使用当前使用的事务：
	 * {@link DBTool#execute(String[], SQLiteDatabase) execute(String[], SQLiteDatabase)}
	 * <p>
	 * 
	 * @param r_sqls 待执行的sql数组
	 * @return true--执行成功
	 * 
	 */
	public boolean execute(String[] r_sqls, Class<?>... clazs) {
		openDB();
		if (null == r_sqls || 0 == r_sqls.length) {
			return false;
		}
		try {
			// Version checks run outside the transaction, so a truncate done here stays even when
			// the statements roll back.
			for (Class<?> clz : clazs) {
				checkTableVersion(clz);
			}
			db.beginTransaction();
			for (String sql : r_sqls) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(e);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 执行一组无绑定参数的sql，使用外部对象
	 * <p>
	 * 
	 * @param sqls 待执行的sql语句
	 * @param db 当前使用的数据库
	 * @return true：执行成功
	 * 
	 */
	public boolean execute(String[] sqls, SQLiteDatabase db) {
		// The db parameter hides the field, so the statements run on the caller's handle and
		// inside whatever transaction it has open, while openDB still opens this tool's own
		// handle.
		openDB();
		if (null == sqls || 0 == sqls.length) {
			return false;
		}
		// No transaction is opened here; statements before a failing one stay applied unless the
		// caller's transaction rolls back.
		try {
			for (String sql : sqls) {
				db.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 查询符合条件的结果，可以限制返回的字段/行数
	 * <p>
	 * 
	 * 1.table 表名<br>
	 * 2.clumns 查询的字段<br>
	 * 3.pMap 查询条件,=<br>
	 * 4.pMapLike 查询条件,like<br>
	 * 5.pMapGreater 查询条件,>(不含)<br>
	 * 6.pMapGreaterInclude 查询条件,>=(包含)<br>
	 * 7.pMapSmaller 查询条件,<(不含)<br>
	 * 8.pMapSmallerInclude 查询条件,<=(包含)<br>
	 * 9.orderBy 排序依据<br>
	 * 10.限定返回结果的行数，仅在orderBy不为空时生效<br>
	 * 
	 * @param tablename 查询的表
	 * @param clumns 查询返回字段
	 * @param pMap 查询条件，相等
	 * @param pMapLike 查询条件，类似于
	 * @param pMapGreater 查询条件，大于不包含
	 * @param pMapGreaterInclude 查询条件，大于等于
	 * @param pMapSmaller 查询条件，小于不包含
	 * @param pMapSmallerInclude 查询条件，小于等于
	 * @param orderBy 结果集排序
	 * @param limit 限制返回结果行数
	 * @return Cursor 若没有返回，返回长度为0的对象
	 * 
	 */
	public Cursor getCursor(String tablename, Map<String, String> clumns, Map<String, String> pMap, Map<String, String> pMapLike, Map<String, String> pMapGreater,
			Map<String, String> pMapGreaterInclude, Map<String, String> pMapSmaller, Map<String, String> pMapSmallerInclude, String orderBy, int limit) {
		// The column list always starts with _ID, followed by the keys of clumns in the map's
		// iteration order; the map's values are not used. Example: keys name and age give
		// {"_ID","name","age"}.
		String[] columns = new String[clumns.size() + 1];
		int i = 0;
		columns[i] = "_ID";
		for (String col : clumns.keySet()) {
			columns[++i] = col;
		}

		/**
		 * 组装查询结果字段limit
		 * */
		Cursor cur = null;
		String limitStr = null;
		// A limit is applied only with a non-blank orderBy and a positive limit; limit 10 becomes
		// " Limit 10 Offset 0 ". With a blank orderBy the query runs with neither order nor limit.
		if (null != orderBy && !orderBy.trim().equals("")) {
			/**
			 * 有orderBy时才使用limit
			 * */
			if (limit > 0) {
				try {
					limitStr = String.valueOf(limit);
					limitStr = new StringBuilder(" Limit ").append(limitStr).append(" Offset 0 ").toString();
				} catch (Exception e) {
				}
			}
			cur = getCursor(tablename, columns, pMap, pMapLike, pMapGreater, pMapGreaterInclude, pMapSmaller, pMapSmallerInclude, orderBy, limitStr);
		} else {
			/**
			 * 不加orderBy，直接查询
			 * */
			cur = getCursor(tablename, columns, pMap, pMapLike, pMapGreater, pMapGreaterInclude, pMapSmaller, pMapSmallerInclude, null, null);
		}
		return cur;
	}

	/**
	 * 查询
	 * <p>
	 * 
	 * @param table 表名
	 * @param columns 字段
	 * @param pMap 相等
	 * @param pMapLike 模糊
	 * @param pMapGreater 大于
	 * @param pMapGreaterInclude 大于等于
	 * @param pMapSmaller 小于
	 * @param pMapSmallerInclude 小于等于
	 * @param orderBy 排序
	 * @param limit 限定查询结果
	 * @return Cursor
	 * 
	 */
	private Cursor getCursor(String table, String[] columns, Map<String, String> pMap, Map<String, String> pMapLike, Map<String, String> pMapGreater,
			Map<String, String> pMapGreaterInclude, Map<String, String> pMapSmaller, Map<String, String> pMapSmallerInclude, String orderBy, String limit) {
		openDB();
		Cursor cur = null;
		StringBuffer selection = null;
		String selectionStr = null;
		String[] selectionArgs = null;

		// Counts the entries of every non-null map, so selectionArgs has exactly one slot for each
		// placeholder added below.
		int argsSize = 0;
		if (null != pMap) {
			argsSize += pMap.size();
		}
		if (null != pMapLike) {
			argsSize += pMapLike.size();
		}
		if (null != pMapGreater) {
			argsSize += pMapGreater.size();
		}
		if (null != pMapGreaterInclude) {
			argsSize += pMapGreaterInclude.size();
		}
		if (null != pMapSmaller) {
			argsSize += pMapSmaller.size();
		}
		if (null != pMapSmallerInclude) {
			argsSize += pMapSmallerInclude.size();
		}
		if (argsSize > 0) {
			selection = new StringBuffer("");
			selectionArgs = new String[argsSize];
			int index = 0;

			// Conditions are joined with AND in a fixed order: equal, like, greater,
			// greater-or-equal, smaller, smaller-or-equal. index also tells whether a condition
			// came before. Example: pMap {a:"1"} and pMapGreater {b:"2"} give "a =?  AND b >? "
			// with args {"1","2"}.
			if (null != pMap && pMap.size() > 0) {
				Set<Entry<String, String>> pSet = pMap.entrySet();
				for (Entry<String, String> pme : pSet) {
					if (index > 0) {
						selection.append(" AND ");
					}

					selection.append(pme.getKey()).append(" =? ");
					selectionArgs[index++] = pme.getValue();
				}
			}

			if (null != pMapLike && pMapLike.size() > 0) {
				Set<Entry<String, String>> pSetLike = pMapLike.entrySet();
				for (Entry<String, String> pme : pSetLike) {
					if (index > 0) {
						selection.append(" AND ");
					}

					// The value is bound and wrapped in % on both sides by SQLite concatenation,
					// so pMapLike {name:"bo"} matches any name containing "bo".
					selection.append(pme.getKey()).append(" like '%' || ? || '%' ");
					selectionArgs[index++] = pme.getValue();
				}
			}

			if (null != pMapGreater && pMapGreater.size() > 0) {
				Set<Entry<String, String>> pSetLike = pMapGreater.entrySet();
				for (Entry<String, String> pme : pSetLike) {
					if (index > 0) {
						selection.append(" AND ");
					}

					selection.append(pme.getKey()).append(" >? ");
					selectionArgs[index++] = pme.getValue();
				}
			}

			if (null != pMapGreaterInclude && pMapGreaterInclude.size() > 0) {
				Set<Entry<String, String>> pSetLike = pMapGreaterInclude.entrySet();
				for (Entry<String, String> pme : pSetLike) {
					if (index > 0) {
						selection.append(" AND ");
					}

					selection.append(pme.getKey()).append(" >=? ");
					selectionArgs[index++] = pme.getValue();
				}
			}

			if (null != pMapSmaller && pMapSmaller.size() > 0) {
				Set<Entry<String, String>> pSetLike = pMapSmaller.entrySet();
				for (Entry<String, String> pme : pSetLike) {
					if (index > 0) {
						selection.append(" AND ");
					}

					selection.append(pme.getKey()).append(" <?  ");
					selectionArgs[index++] = pme.getValue();
				}
			}

			if (null != pMapSmallerInclude && pMapSmallerInclude.size() > 0) {
				Set<Entry<String, String>> pSetLike = pMapSmallerInclude.entrySet();
				for (Entry<String, String> pme : pSetLike) {
					if (index > 0) {
						selection.append(" AND ");
					}

					selection.append(pme.getKey()).append(" <=?  ");
					selectionArgs[index++] = pme.getValue();
				}
			}
			selectionStr = selection.toString();
		}

		/**
		 * 使用Limit，直接查询
		 * */
		if (null != limit && !"".equals(limit.trim())) {
			StringBuffer sqlBuffer = new StringBuffer("SELECT ");
			for (int i = 0; i < columns.length; i++) {
				sqlBuffer.append(columns[i]);
				if (i < columns.length - 1) {
					sqlBuffer.append(",");
				}
			}
			sqlBuffer.append(" FROM ").append(table).append(" ");
			if (null != selectionStr && !"".equals(selectionStr)) {
				sqlBuffer.append(" WHERE ").append(selectionStr);
			}
			if (null != orderBy) {
				sqlBuffer.append(" ORDER BY ").append(orderBy).append(" ");
			}

			sqlBuffer.append(limit);
			if (null != selectionStr) {
				Log.v(sqlBuffer.toString());
			}
			cur = db.rawQuery(sqlBuffer.toString(), selectionArgs);
		} else {
			if (null != selectionStr) {
				Log.v(selectionStr);
			}

			if (null != selectionStr) {
				StringBuffer sb = new StringBuffer("");
				for (String arg : selectionArgs) {
					sb.append(arg).append(";");
				}
				Log.v(sb.toString());
			}

			/**
			 * 直接查询
			 */
			cur = db.query(table, columns, selectionStr, selectionArgs, null, null, orderBy);
		}

		// 触发查询执行
		cur.getCount();
		return cur;
	}

	/**
	 * 取字段值
	 * <p>
	 * 
	 * @param bean 数据
	 * @param field 字段
	 * @return Object 值
	 * 
	 */
	private Object getFieldValue(Object bean, Field field) {
		// On a reflection error the trace is printed and null is returned, which every caller
		// treats as an unset field and skips.
		Object objValue = null;
		/**
		 * 反射取出field
		 * */
		field.setAccessible(true);// 避免权限问题
		try {
			// Primitives come back boxed; a null wrapper field stays null.
			objValue = field.get(bean);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} finally {
			// Accessibility is turned off after each read, so every call has to set it again.
			field.setAccessible(false);
		}
		return objValue;
	}

	/**
	 * 给定类/数据库相关类信息返回数据库表名称
	 * <p>
	 * 
	 * @param clazz 类信息
	 * @return String 表名称
	 * 
	 */
	public String getTableName(Class<?> clazz) {
		if (null == clazz) {
			return null;
		}
		// Example: a class named User gives "TB_User".
		return new StringBuilder(DBTool.TABLE_NAME_PRE).append(clazz.getSimpleName()).toString();
	}

	/**
	 * 初始化数据库操作连类
	 * <p>
	 * 
	 * @param cv 数据库操作类
	 * @param fieldName 字段名称
	 * @param field 字段
	 * @param objValue 字段值
	 * 
	 */
	private void initCV(ContentValues cv, String fieldName, Field field, Object objValue) {
		/**
		 * 跳过静态字段
		 * */
		if (0 != (field.getModifiers() & Modifier.STATIC)) {
			// This is what keeps TABLE_VERSION and other constants out of the rows written by
			// insert, batchInsert, update and updateById.
			return;
		}
		if (field.getType().isAssignableFrom(Integer.class) || field.getType().isAssignableFrom(int.class)) {
			// An id of 0 is left out of the values, so an insert lets SQLite assign the key and an
			// update does not write 0 over a stored id.
			if (fieldName.toUpperCase().equals("ID") || fieldName.toUpperCase().equals("_ID")) {
				if (new Integer(0).equals(objValue)) {
					return;
				}
				cv.put(fieldName, (Integer) objValue);
				return;
			} else {
				cv.put(fieldName, (Integer) objValue);
			}
		} else if (field.getType().isAssignableFrom(Long.class) || field.getType().isAssignableFrom(long.class)) {
			if (fieldName.toUpperCase().equals("ID") || fieldName.toUpperCase().equals("_ID")) {
				if (new Long(0).equals(objValue)) {
					return;
				}
				cv.put(fieldName, (Long) objValue);
				return;
			} else {
				cv.put(fieldName, (Long) objValue);
			}
		} else if (field.getType().isAssignableFrom(Float.class) || field.getType().isAssignableFrom(float.class)) {
			cv.put(fieldName, (Float) objValue);
		} else if (field.getType().isAssignableFrom(double.class)) {
			cv.put(fieldName, (Double) objValue);
		} else if (field.getType().isAssignableFrom(String.class)) {
			cv.put(fieldName, (String) objValue);
		} else if (field.getType().isAssignableFrom(Boolean.class) || field.getType().isAssignableFrom(boolean.class)) {
			cv.put(fieldName, (Boolean) objValue);
		} else if (field.getType().isAssignableFrom(Date.class)) {
			// The text uses the device's default time zone. setFieldValue has no Date branch, so
			// such columns are not read back into beans.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			cv.put(fieldName, sdf.format(objValue));
		} else {// 对对象，集合等进行转存
			// Other types go through Java serialization. A value whose class is not Serializable
			// throws NotSerializableException, an IOException, which is logged, and that column is
			// left out of this row.
			try {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(os);
				oos.writeObject(objValue);
				cv.put(fieldName, os.toByteArray());
			} catch (IOException e) {
				Log.e(e);
			}
		}
	}

	/**
	 * 插入一条数据
	 * <p>
	 * 
	 * @param bean 待插入的数据
	 * @return rowID:作用在_id
	 * 
	 */
	public <T> long insert(T bean) {
		openDB();
		Class<?> clazz = bean.getClass();// 取类信息
		String tableName = getTableName(clazz);
		ContentValues cv = new ContentValues();

		Field[] arrField = clazz.getDeclaredFields();// 取类的所有字段（1次）
		for (Field f : arrField) {
			String fieldName = f.getName();
			Object objValue = getFieldValue(bean, f);
			if (null == objValue) {
				continue;
			}
			initCV(cv, fieldName, f, objValue);
		}
		// The version check runs after the values are built but before the insert, so a rebuilt
		// table is empty when this row goes in.
		checkTableVersion(clazz);
		// Returns the new row id, or -1 when the insert fails, for example on a constraint
		// violation.
		return db.insert(tableName, null, cv);
	}

	/**
	 * 查询数据库中是否指定记录
	 * 
	 * <p>
	 * 
	 * @param clazz 查询的表信息
	 * @param selection 条件
	 * @return true--存在
	 * 
	 */
	public boolean isExist(Class<?> clazz, String selection) {
		openDB();
		String tableName = getTableName(clazz);
		checkTableVersion(clazz);
		// selection is raw SQL with no arguments; null matches every row, so the result then tells
		// whether the table has any row at all.
		Cursor cursor = db.query(tableName, null, selection, null, null, null, null);
		boolean isExist = cursor.getCount() > 0;
		cursor.close();
		return isExist;
	}

	/**
	 * 取数据库操作连接
	 * <p>
	 * 
	 */
	public void openDB() {
		if (null == db) {
			// On first use the helper may create or upgrade the database through its callbacks;
			// the handle is then cached until closeDB.
			db = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * 查询指定条件记录
	 * <p>
	 * 
	 * @param clazz 表
	 * @param selection 条件
	 * @param groupBy 分组依据
	 * @param orderBy 排序依据
	 * @return List<T> 结果集
	 * 
	 */
	public <T> List<T> query(Class<T> clazz, String selection, String groupBy, String orderBy) {
		openDB();
		String tableName = getTableName(clazz);
		checkTableVersion(clazz);
		// selection is raw SQL with no arguments, and null returns every row; cursorToList closes
		// the cursor.
		Cursor cursor = db.query(tableName, null, selection, null, groupBy, null, orderBy);
		return cursorToList(cursor, clazz);
	}

	/**
	 * 直接对数据库进行查询操作
	 * <p>
	 * 
	 * @param sql 待执行的sql（无参数查询）
	 * @return List:Map
	 * 
	 */
	public List<Map<String, String>> query(String sql) {
		openDB();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> mapTemp = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			// Every column is read as a string. A failure midway is printed and the rows read so
			// far are returned.
			while (cursor.moveToNext()) {
				mapTemp = new HashMap<String, String>();
				int colNum = cursor.getColumnCount();
				for (int i = 0; i < colNum; i++) {
					String columnName = cursor.getColumnName(i);
					String columnValue = cursor.getString(i);
					// If the result has two columns with the same name, the later one overwrites
					// the earlier in the map.
					mapTemp.put(columnName, columnValue);
				}
				result.add(mapTemp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 直接对数据库进行查询操作
	 * <p>
	 * 
	 * @param sql 待执行的sql（无参数查询）
	 * @return List:Map
	 * 
	 */
	public List<Map<String, String>> query(String sql, Class... clazs) {
		openDB();
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> mapTemp = null;
		Cursor cursor = null;
		try {
			// The version checks run inside the try, so a failure there is printed and an empty
			// list is returned.
			for (Class<?> clz : clazs) {
				checkTableVersion(clz);
			}
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				mapTemp = new HashMap<String, String>();
				int colNum = cursor.getColumnCount();
				for (int i = 0; i < colNum; i++) {
					String columnName = cursor.getColumnName(i);
					String columnValue = cursor.getString(i);
					mapTemp.put(columnName, columnValue);
				}
				result.add(mapTemp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 通过sql语句进行无参查询,并转换为bean
	 * <p>
	 * 
	 * @param sql 待执行的sql（无参数查询）
	 * @param bean 待转换成的对象
	 * @param <T> 泛型
	 * @return List<T>
	 * 
	 */
	public <T> List<T> queryToBeanList(String sql, Class<T> bean) {
		openDB();
		List<T> list = new ArrayList<T>();
		// Unlike query(String), an SQL error from rawQuery is not caught here and reaches the
		// caller.
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					// The catch sits outside the loop, so a failed instantiation ends the whole
					// read and returns the rows built so far, whereas cursorToList skips just one
					// row.
					T instanceBean = bean.newInstance();
					Field[] fields = bean.getDeclaredFields();
					for (int i = 0; i < fields.length; i++) {
						String name = fields[i].getName();
						int index = cursor.getColumnIndex(name);
						if (-1 != index) {
							setFieldValue(fields[i], instanceBean, cursor, index);
						}
					}
					list.add(instanceBean);
				} while (cursor.moveToNext());
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 为成员变量赋值
	 * <p>
	 * 
	 * @param field 成员字段
	 * @param bean 成员所属类
	 * @param cur Cursor
	 * @param index 位置
	 * @throws IllegalAccessException
	 * 
	 */
	private <T> void setFieldValue(Field field, Object bean, Cursor cur, int index) throws IllegalAccessException {
		if (null == cur) {
			return;
		}
		// getName() is compared with getCanonicalName(); for these top-level and primitive types
		// both give the same text, such as "java.lang.String" or "int".
		field.setAccessible(true);
		// Only String, double, int, Short, long, Long, float and Boolean fields are filled, matched
		// by exact type name. A field of any other type keeps the value its constructor gave.
		if (field.getType().getName().equals(String.class.getCanonicalName())) {
			field.set(bean, cur.getString(index));
		} else if (field.getType().getName().equals(double.class.getCanonicalName())) {
			field.set(bean, cur.getDouble(index));
		} else if (field.getType().getName().equals(int.class.getCanonicalName())) {
			field.set(bean, cur.getInt(index));
		} else if (field.getType().getName().equals(Short.class.getCanonicalName())) {
			field.set(bean, cur.getShort(index));
		} else if (field.getType().getName().equals(Long.class.getCanonicalName()) || field.getType().getName().equals(long.class.getCanonicalName())) {
			field.set(bean, cur.getLong(index));
		} else if (field.getType().getName().equals(float.class.getCanonicalName())) {
			field.set(bean, cur.getFloat(index));
		} else if (field.getType().getName().equals(Boolean.class.getCanonicalName())) {
			// insert and update store a Boolean as 1 or 0.
			field.set(bean, 0 != cur.getInt(index));
		}
		field.setAccessible(false);
	}

	/**
	 * 清空指定表
	 * <p>
	 * 删除表并重建
	 * 
	 * @param clazz 指定表
	 * 
	 */
	public void truncate(Class<?> clazz) {
		openDB();
		String tableName = getTableName(clazz);
		try {
			// DROP fails when the table does not exist yet; that error is logged and the CREATE
			// still runs, so truncate also creates a missing table.
			db.execSQL(new StringBuilder("DROP TABLE ").append(tableName).toString());
		} catch (Exception e) {
			Log.e(e);
		}
		// Not guarded: a CREATE failure reaches the caller.
		db.execSQL(buildCreateTableSQL(clazz));
	}

	/**
	 * 按条件更新数据，bean中有值的字段都会被更新。
	 * <p>
	 * 
	 * @param <T> bean
	 * @param bean bean
	 * @param whereClause where条语句
	 * @param whereArgs where条件
	 * @return true:成功
	 * 
	 */
	public <T> boolean update(T bean, String whereClause, String[] whereArgs) {
		openDB();
		Class<?> clazz = bean.getClass();// 取类信息
		String tableName = getTableName(clazz);
		ContentValues cv = new ContentValues();
		Field[] arrField = clazz.getDeclaredFields();// 取类的所有字段
		for (Field f : arrField) {// 给ContentValues赋值
			String fieldName = f.getName();
			// Only non-null fields go into cv, so null wrapper fields keep their stored values,
			// while primitive fields are never null and are always written.
			Object objValue = getFieldValue(bean, f);
			if (null == objValue) {
				continue;
			}
			initCV(cv, fieldName, f, objValue);
		}

		/**
		 * 操作数据库
		 * */
		checkTableVersion(clazz);
		// whereClause with whereArgs picks the rows, and null updates every row. If no field has a
		// value, cv is empty and SQLiteDatabase.update throws IllegalArgumentException.
		return db.update(tableName, cv, whereClause, whereArgs) > 0;
	}

	/**
	 * 1.若字段名称为_id或id，则表明id的字段
	 * <p>
	 * 
	 * @param bean 只需要包含id
	 * @return true--执行成功 false--执行失败
	 * 
	 */
	public boolean updateById(Object bean) {
		openDB();
		String tableName = getTableName(bean.getClass());

		Field[] arrField = bean.getClass().getDeclaredFields();// 取类的所有字段
		String whereClause = null;
		// A single slot, filled from the id field and bound to the one ? in whereClause.
		String[] whereArgs = new String[1];
		/**
		 * 给ContentValues赋值
		 * */
		ContentValues cv = new ContentValues();
		for (Field f : arrField) {
			String fieldName = f.getName();
			if (fieldName.toUpperCase().equals("ID") || fieldName.toUpperCase().equals("_ID")) {
				/**
				 * 当类型为整数类型时，获取其值作为where语句
				 * */
				if (!f.getType().isAssignableFrom(Integer.class) && !f.getType().isAssignableFrom(int.class)
						&& !f.getType().isAssignableFrom(Long.class) && !f.getType().isAssignableFrom(long.class)) {
					if (f.getType().isAssignableFrom(Long.class)) {
						try {
							whereClause = new StringBuilder(fieldName).append(" = ? ").toString();
							whereArgs[0] = String.valueOf(f.getLong(bean));
						} catch (Exception e) {
							Log.e(e);
						}
					}
				} else {
					try {
						whereClause = new StringBuilder(fieldName).append(" = ? ").toString();
						// One path covers int and long ids, private or not. The value is bound as a
						// string argument.
						whereArgs[0] = String.valueOf(getFieldValue(bean, f));
					} catch (Exception e) {
						Log.e(e);
					}
				}
			}

			/**
			 * 给ContentValues赋值
			 * */
			Object objValue = getFieldValue(bean, f);
			if (null != objValue) {
				initCV(cv, fieldName, f, objValue);
			}
		}
		// The version check runs before the id test, so a rebuild can happen even when false is
		// then returned.
		checkTableVersion(bean.getClass());
		if (null == whereClause) {
			return false;// 表示没有有效数据
		}
		// True only when a row with that id existed and was changed.
		return db.update(tableName, cv, whereClause, whereArgs) > 0;
	}

}
