/*
 * Robolectric tests for DBTool, which maps plain classes to SQLite tables named TB_ plus the class
 * name. setUp builds a helper whose onCreate creates the Item table through the DBTool itself; the
 * one-slot array lets the anonymous helper reach that instance, which exists only after the
 * helper. The beans cover an int or private long _id, boxed and primitive numbers, booleans, and a
 * static TABLE_VERSION.
 */
package cn.mivetro.android.tools.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBToolTest {

	public static class Item {
		/**
		 * Reset to 1 in setUp because one test raises it and static state outlives a test.
		 */
		public static int TABLE_VERSION = 1;
		public int _id;
		public String name;
		/**
		 * Boxed so it can be null; a null qty stays out of the row and out of delete matches.
		 */
		public Integer qty;
		public float price;

		public Item() {
		}

		Item(String name, Integer qty, float price) {
			this.name = name;
			this.qty = qty;
			this.price = price;
		}
	}

	public static class Stock {
		public int _id;
		public Boolean active;
		public double ratio;
	}

	public static class Note {
		private long _id;
		public String text;
		public boolean done;
	}

	private DBTool db;

	@Before
	public void setUp() {
		Item.TABLE_VERSION = 1;
		Context ctx = RuntimeEnvironment.getApplication();
		// Filled by the assignment below so onCreate can reach the tool once the database is
		// opened.
		final DBTool[] self = new DBTool[1];
		SQLiteOpenHelper helper = new SQLiteOpenHelper(ctx, "test.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL(self[0].buildCreateTableSQL(Item.class));
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int o, int n) {
			}
		};
		db = self[0] = DBTool.getInstance(helper, ctx);
	}

	@After
	public void tearDown() {
		db.closeDB();
	}

	private List<String> names(List<Item> items) {
		List<String> names = new ArrayList<String>();
		for (Item item : items) {
			names.add(item.name);
		}
		return names;
	}

	@Test
	public void beansGoInComeOutAndChange() {
		assertTrue(db.insert(new Item("a", 5, 1.5f)) > 0);
		assertTrue(db.batchInsert(Arrays.asList(new Item("b", 2, 2f), new Item("c", null, 3f))));
		// An empty batch reports false.
		assertFalse(db.batchInsert(Collections.<Item>emptyList()));

		List<Item> all = db.query(Item.class, null, null, "name");
		assertEquals(Arrays.asList("a", "b", "c"), names(all));
		assertEquals(1.5f, all.get(0).price, 0f);
		// Integer fields are written; a null one stays out of the row.
		List<Map<String, String>> rows = db.query("SELECT name, qty FROM TB_Item ORDER BY name");
		assertEquals("5", rows.get(0).get("qty"));
		// Row index 2 is c, inserted with a null qty.
		assertNull(rows.get(2).get("qty"));
		assertEquals(Arrays.asList("b"), names(db.queryToBeanList("SELECT * FROM TB_Item WHERE price = 2", Item.class)));

		Item a = all.get(0);
		a.name = "a2";
		assertTrue(db.updateById(a));
		// The where clause's ? is bound from the array, so b becomes b2 with qty 7.
		assertTrue(db.update(new Item("b2", 7, 2f), "name = ?", new String[] { "b" }));
		assertEquals("7", db.query("SELECT qty FROM TB_Item WHERE name = 'b2'").get(0).get("qty"));
		assertTrue(db.isExist(Item.class, "name = 'a2'"));

		assertTrue(db.deleteById(a));
		assertFalse(db.isExist(Item.class, "name = 'a2'"));
		assertTrue(db.delete(Item.class, "name = 'b2'"));
		// Failure comes back as false rather than an exception, as the insert into a missing table
		// shows.
		assertTrue(db.execute("INSERT INTO TB_Item (name) VALUES ('d')"));
		assertFalse(db.execute("INSERT INTO no_table VALUES (1)"));
		String insert = "INSERT INTO TB_Item (name, price) VALUES (?, ?)";
		// Each SQL string pairs with the argument array at the same index, and a null argument is
		// bound as NULL.
		assertTrue(db.execute(Arrays.asList(insert, insert), Arrays.asList(new Object[] { "e", 9 }, new Object[] { "f", null })));
		// c survives both deletes, d comes from the plain insert, e and f from the paired inserts.
		assertEquals(Arrays.asList("c", "d", "e", "f"), names(db.query(Item.class, null, null, "name")));

		db.truncate(Item.class);
		assertEquals(0, db.query(Item.class, null, null, null).size());

		// Creates the Stock table by hand, since onCreate only makes Item's.
		assertTrue(db.execute(db.buildCreateTableSQL(Stock.class)));
		Stock stock = new Stock();
		stock.active = true;
		stock.ratio = 2.5;
		assertTrue(db.insert(stock) > 0);
		stock = db.query(Stock.class, null, null, "_id").get(0);
		// A Boolean and a double make the round trip intact.
		assertTrue(stock.active);
		assertEquals(2.5, stock.ratio, 0);
	}

	@Test
	public void deleteByBeanSkipsStaticAndEmptyFields() {
		db.batchInsert(Arrays.asList(new Item("a", 1, 1f), new Item("b", 2, 1f), new Item("b", 3, 2f)));
		// Only name and price form the match: null qty, static TABLE_VERSION and the zero _id are
		// left out, so just the b row priced 1 goes.
		Item match = new Item("b", null, 1f);
		assertTrue(db.delete(match));
		assertEquals(Arrays.asList("a", "b"), names(db.query(Item.class, null, null, "name")));
		assertEquals(2f, db.query(Item.class, "name = 'b'", null, null).get(0).price, 0f);
	}

	@Test
	public void privateLongIdAndBooleanFieldsWork() {
		assertTrue(db.execute(db.buildCreateTableSQL(Note.class)));
		Note note = new Note();
		note.text = "n";
		note.done = true;
		db.insert(note);
		note = db.query(Note.class, null, null, null).get(0);
		// The private long _id is filled from the row, 1 for the first insert.
		assertEquals(1, note._id);
		note.text = "m";
		assertTrue(db.updateById(note));
		assertTrue(db.delete(note));
		assertEquals(0, db.query(Note.class, null, null, null).size());

		db.insert(note);
		// The re-read bean carries the new row's id, which deleteById uses.
		assertTrue(db.deleteById(db.query(Note.class, null, null, null).get(0)));
	}

	@Test
	public void risingTableVersionClearsTheTable() {
		db.insert(new Item("a", 1, 1f));
		assertEquals(1, db.query(Item.class, null, null, null).size());
		// Raising the static version alone, with no write between, empties the table on the next
		// query.
		Item.TABLE_VERSION = 2;
		assertEquals(0, db.query(Item.class, null, null, null).size());
		db.insert(new Item("b", 1, 1f));
		assertEquals(1, db.query(Item.class, null, null, null).size());
	}

	@Test
	public void cursorConditionsAndLimit() {
		db.batchInsert(Arrays.asList(new Item("apple", 1, 1f), new Item("pineapple", 2, 2f), new Item("pear", 3, 3f),
				new Item("plum", 4, 4f)));
		Map<String, String> cols = Collections.singletonMap("name", "");
		Map<String, String> two = Collections.singletonMap("price", "2");
		Map<String, String> four = Collections.singletonMap("price", "4");

		// Third slot: rows whose name equals plum.
		assertEquals(Arrays.asList("plum"), cursorNames(db.getCursor("TB_Item", cols, Collections.singletonMap("name", "plum"),
				null, null, null, null, null, null, 0)));
		// apple in the fourth slot still admits pineapple, and the apple row is kept out by its
		// price of 1.
		assertEquals(Arrays.asList("pineapple"), cursorNames(db.getCursor("TB_Item", cols, null,
				Collections.singletonMap("name", "apple"), null, two, four, null, "name", 0)));
		// The last assert shows price 2 in the fifth slot keeps pear and plum but not pineapple,
		// so it is strict; price 4 in the eighth slot still lets plum through, and name DESC with
		// limit 1 picks plum.
		assertEquals(Arrays.asList("plum"), cursorNames(db.getCursor("TB_Item", cols, null, null, two, null, null, four,
				"name DESC", 1)));
		// Without orderBy the limit is not applied.
		assertEquals(2, cursorNames(db.getCursor("TB_Item", cols, null, null, two, null, null, null, null, 1)).size());
	}

	private List<String> cursorNames(Cursor cur) {
		List<String> names = new ArrayList<String>();
		while (cur.moveToNext()) {
			// Reads by column name and closes the cursor, since getCursor hands it to the caller.
			names.add(cur.getString(cur.getColumnIndex("name")));
		}
		cur.close();
		return names;
	}
}
