/*
 * Exercises LitePal persistence of two entities through DataSupport: saving, finding by a column,
 * updating every matching row, and deleting by condition, by single row and by whole table. Each
 * test deletes what it saved before it ends, and the counts it asserts assume the tables start
 * empty.
 */
package com.peldeno.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chosen bill-list filters kept in LitePal, used the way the filter screens use them. */
@RunWith(RobolectricTestRunner.class)
public class LitePalEntityTest {

	@Test
	public void aSavedFilterIsFoundChangedAndDeleted() {
		// The lookups below show the argument order: flag 1 finds value 100万以上 with xid 7.
		assertTrue(new Shaivalue("100万以上", "1", "7").save());
		new Shaivalue("不限", "2", "0").save();

		List<Shaivalue> all = DataSupport.findAll(Shaivalue.class);
		assertEquals(2, all.size());
		List<Shaivalue> amount = DataSupport.where("flag=?", "1").find(Shaivalue.class);
		assertEquals(1, amount.size());
		assertEquals("100万以上", amount.get(0).getValue());
		assertEquals("7", amount.get(0).getXid());

		ContentValues values = new ContentValues();
		values.put("value", "50万以下");
		values.put("xid", "3");
		// updateAll changes only rows with flag 1, so the flag 2 row stays as it was.
		DataSupport.updateAll(Shaivalue.class, values, "flag = ?", "1");
		Shaivalue changed = DataSupport.where("flag=?", "1").find(Shaivalue.class).get(0);
		assertEquals("50万以下", changed.getValue());
		assertEquals("3", changed.getXid());

		// Deletes the flag 2 row by its value, leaving one row.
		DataSupport.deleteAll(Shaivalue.class, "value = ?", "不限");
		assertEquals(1, DataSupport.findAll(Shaivalue.class).size());
		changed.delete();
		// Deleting the changed row should leave the table empty; deleteAll with no condition
		// clears anything that remains.
		DataSupport.deleteAll(Shaivalue.class);
		assertTrue(DataSupport.findAll(Shaivalue.class).isEmpty());
	}

	@Test
	public void aFirstCommitEntityKeepsItsFields() {
		new BoFang("1", "m1", "第一课", "1", "", "", "", "").save();
		// The row is found by its musicid column, which holds the second constructor argument m1.
		BoFang found = DataSupport.where("musicid = ?", "m1").find(BoFang.class).get(0);
		assertEquals("第一课", found.getTitle());
		DataSupport.deleteAll(BoFang.class);
		assertTrue(DataSupport.findAll(BoFang.class).isEmpty());
	}
}
