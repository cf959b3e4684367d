package com.mirotra.client.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmeza.client.R;
import com.mirotra.client.model.ConcatItem;
import com.mirotra.client.ui.ConcatsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConcatsAdapterTest {

	ConcatsAdapter adapter = new ConcatsAdapter(RuntimeEnvironment.getApplication());

	void add(List<ConcatItem> items, String catalog, String id) {
		ConcatItem c = new ConcatItem();
		c.setCatalog(catalog);
		c.setTitle("n" + id);
		c.setId(id);
		items.add(c);
	}

	@Test
	public void sectionsStartAtTheirFirstRowAndRowsCheckOrReset() {
		List<ConcatItem> items = new ArrayList<ConcatItem>();
		add(items, "A", "1");
		add(items, "A", "2");
		add(items, "B", "3");
		add(items, "#", "4");
		adapter.setItems(items);
		assertEquals(2, adapter.getPositionForSection('B'));
		assertEquals(3, adapter.getPositionForSection('#'));
		assertEquals(-1, adapter.getPositionForSection('C'));

		View first = adapter.getView(0, null, null);
		View second = adapter.getView(1, null, null);
		assertEquals("A", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.catalog).getVisibility());

		second.performClick();
		assertTrue(((CheckBox) second.findViewById(R.id.concats_checkbox)).isChecked());
		assertEquals("[2]", ConcatsActivity.checkedIds.toString());
		second.findViewById(R.id.concat_reset).performClick();
		assertEquals("[2]", ConcatsActivity.resetIds.toString());
		ConcatsActivity.checkedIds.clear();
		ConcatsActivity.resetIds.clear();
	}
}
