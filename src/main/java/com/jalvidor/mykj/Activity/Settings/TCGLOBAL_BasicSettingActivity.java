/*
 * Base for device setting screens. onCreate finds the camera model from the "devid" extra and
 * reads "channelID", which defaults to 1. The list, adapter and title map are left for subclasses
 * to fill, and addSettingItems appends a group of rows with divider flags set.
 */
package com.jalvidor.mykj.Activity.Settings;

import android.content.Intent;
import android.os.Bundle;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCGLOBAL_BasicSettingActivity extends LuBasicActivity {
    protected final String g_save_cell = "g_save_cell";
    protected final String g_general_split_cell = "g_general_split_cell";

    protected LuCameraModel mCamModel = null;
    protected int channelID = 1;

    protected LuSettingAdapter mListAdapter = null;

    protected List<LuSettingItem> mDataList = new ArrayList<>();
    protected Map<String, String> mTitleMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String devID = intent.getStringExtra("devid");
        mCamModel = LuDataCenter.getInstance().camModelForDevID(devID);
        channelID = intent.getIntExtra("channelID", 1);
    }

    @Override
    protected int getContentView() {
        // Returns 0, so this base screen names no layout of its own.
        return 0;
    }

    /**
     * Changes each item in place: every row except the last gets a bottom line. For example, a
     * group of three gives true, true, false. An empty templist adds nothing.
     */
    public static void addSettingItems(List<LuSettingItem> datalist, List<LuSettingItem> templist) {
        int templistCount = templist.size();
        for (int i = 0; i < templistCount; i++) {
            LuSettingItem item = templist.get(i);
            if (i == templistCount - 1) {
                item.bHasBottomLine = false;
            } else {
                item.bHasBottomLine = true;
            }
            datalist.add(item);
        }
    }

}
