package com.jalvidor.mykj.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.liteos.LuLiteosMotionRegionDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Detection-region grids: row bit masks and the motion model's row strings to cells and back. */
@RunWith(RobolectricTestRunner.class)
public class LuRegionGridTest {
    private Activity activity;
    private LuCameraModel camModel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme_NoActionBar);
        camModel = new LuCameraModel();
        camModel.devId = "TEST-000001-ABCDE";
    }

    @Test
    public void rowMasksMapBitCToColumnC() {
        LuRegionGridAdapter grid = new LuRegionGridAdapter(activity, 3, 16);
        grid.setRowMasks(Arrays.asList(0b101, 0x8000));
        assertTrue(grid.isSelected(0, 0));
        assertFalse(grid.isSelected(0, 1));
        assertTrue(grid.isSelected(0, 2));
        assertTrue(grid.isSelected(1, 15));
        assertFalse(grid.isSelected(1, 14));
        // The missing third row is empty.
        assertFalse(grid.isSelected(2, 0));
        assertEquals(Arrays.asList(0b101, 0x8000, 0), grid.getRowMasks());

        grid.setSelected(2, 3, true);
        assertEquals(Arrays.asList(0b101, 0x8000, 0b1000), grid.getRowMasks());
        grid.selectAll(true);
        assertEquals(Arrays.asList(0xFFFF, 0xFFFF, 0xFFFF), grid.getRowMasks());
        assertEquals(48, grid.getCount());
    }

    @Test
    public void liteosConfirmWritesTheGridBackIntoTheList() {
        ArrayList<Integer> roi = new ArrayList<>(Arrays.asList(0b11, 0, 0x8001));
        final int[] confirms = {0};
        LuLiteosMotionRegionDialog dialog = new LuLiteosMotionRegionDialog.Builder(activity, roi, 0, camModel,
                new LuLiteosMotionRegionDialog.LuLiteosMotionRegionDialogInterface() {
                    @Override
                    public void confirmAction() {
                        confirms[0]++;
                    }
                }).create();
        GridView gridView = dialog.findViewById(R.id.girdview);
        LuRegionGridAdapter grid = (LuRegionGridAdapter) gridView.getAdapter();
        assertEquals(3, grid.getRows());
        assertTrue(grid.isSelected(0, 1));
        assertTrue(grid.isSelected(2, 15));

        grid.setSelected(1, 4, true);
        grid.setSelected(0, 0, false);
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals(Arrays.asList(0b10, 0b10000, 0x8001), roi);
        assertEquals(1, confirms[0]);
    }

    @Test
    public void liteosEmptyListGivesTwelveRowsAndEditsWaitForConfirm() {
        ArrayList<Integer> roi = new ArrayList<>();
        LuLiteosMotionRegionDialog dialog = new LuLiteosMotionRegionDialog.Builder(activity, roi, 0, camModel, null).create();
        dialog.findViewById(R.id.all_button).performClick();
        assertTrue(roi.isEmpty());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals(12, roi.size());
        for (int mask : roi) {
            assertEquals(0xFFFF, mask);
        }
    }

    @Test
    public void motionDialogShowsAndEditsTheModelRows() throws Exception {
        JSONObject regions = new JSONObject();
        for (int r = 0; r < 12; r++) {
            regions.put("RegionX_" + r, r == 0 ? "1000000000000001" : "0000000000000000");
        }
        hivideo_AlarmInfoModel model = new hivideo_AlarmInfoModel(activity);
        model.setMotionRegions("", regions);

        LuMotionRegionDialog dialog = new LuMotionRegionDialog.Builder(activity, model, camModel, 0).create();
        GridView gridView = dialog.findViewById(R.id.girdview);
        LuRegionGridAdapter grid = (LuRegionGridAdapter) gridView.getAdapter();
        assertEquals(12, grid.getRows());
        assertEquals(16, grid.getCols());
        assertTrue(grid.isSelected(0, 0));
        assertTrue(grid.isSelected(0, 15));
        assertFalse(grid.isSelected(0, 1));
        assertFalse(grid.isSelected(5, 5));

        dialog.findViewById(R.id.all_button).performClick();
        assertEquals("1111111111111111", regions.getString("RegionX_11"));
        assertTrue(grid.isSelected(11, 7));
        dialog.findViewById(R.id.clear_button).performClick();
        assertEquals("0000000000000000", regions.getString("RegionX_0"));
        assertFalse(grid.isSelected(0, 0));
        List<Integer> masks = grid.getRowMasks();
        assertEquals(Integer.valueOf(0), masks.get(0));
    }
}
