package com.jalvidor.mykj.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuSwitcherItemViewHolde;
import com.jalvidor.mykj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings list hands each row to the screen by cell type: layout, holder creation and rebinding. */
@RunWith(RobolectricTestRunner.class)
public class LuSettingAdapterTest {
    private ContextThemeWrapper context;
    private LuSettingAdapter adapter;
    private final List<LuSettingItem> rows = new ArrayList<>();
    private final List<Integer> created = new ArrayList<>();
    private final List<Object> updated = new ArrayList<>();

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar);
        adapter = new LuSettingAdapter(context);
        adapter.setInterface(new LuSettingAdapter.LuSettingAdapterCallback() {
            @Override
            public Object createHolder(int position, View itemView) {
                created.add(position);
                LuSettingItem item = rows.get(position);
                if (item.celltype == 0) return new LuGeneralItemViewHolde(context, itemView);
                if (item.celltype == 1) return new LuSwitcherItemViewHolde(context, itemView);
                return null;
            }

            @Override
            public void updateHolder(int position, Object holder) {
                updated.add(holder);
            }
        });
        rows.addAll(Arrays.asList(new LuSettingItem(17, "split", false), new LuSettingItem(0, "general", true),
                new LuSettingItem(1, "switch", true), new LuSettingItem(0, "general2", 3004)));
        adapter.setDataList(rows);
    }

    @Test
    public void eachCellTypeGetsItsLayoutAndHolder() {
        FrameLayout parent = new FrameLayout(context);
        assertEquals(4, adapter.getCount());
        View split = adapter.getView(0, null, parent);
        View general = adapter.getView(1, null, parent);
        View switcher = adapter.getView(2, null, parent);
        assertEquals(Arrays.asList(0, 1, 2), created);
        assertNull(split.getTag());
        assertTrue(general.getTag() instanceof LuGeneralItemViewHolde);
        assertTrue(switcher.getTag() instanceof LuSwitcherItemViewHolde);
        // updateHolder receives the holder createHolder made, null for the split row.
        assertNull(updated.get(0));
        assertSame(general.getTag(), updated.get(1));
        assertSame(switcher.getTag(), updated.get(2));
        assertEquals(R.layout.view_lu_switcher_listview_item, LuSettingAdapter.layoutForCellType(23));
        assertEquals(R.layout.view_lu_general_listview_item, LuSettingAdapter.layoutForCellType(22));
        assertEquals(3004, rows.get(3).cardType);
    }

    @Test
    public void recycledRowsKeepTheirHolderAndTypesStaySeparate() {
        FrameLayout parent = new FrameLayout(context);
        View general = adapter.getView(1, null, parent);
        Object holder = general.getTag();
        created.clear();
        updated.clear();
        View again = adapter.getView(3, general, parent);
        assertSame(general, again);
        assertTrue(created.isEmpty());
        assertSame(holder, updated.get(0));
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(3));
        assertNotEquals(adapter.getItemViewType(1), adapter.getItemViewType(2));
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
    }

    @Test
    public void switcherHolderReadsBackItsState() {
        View row = adapter.getView(2, null, new FrameLayout(context));
        LuSwitcherItemViewHolde holder = (LuSwitcherItemViewHolde) row.getTag();
        holder.setOn(true);
        assertTrue(holder.getOn());
        holder.setOn(false);
        assertFalse(holder.getOn());
    }
}
