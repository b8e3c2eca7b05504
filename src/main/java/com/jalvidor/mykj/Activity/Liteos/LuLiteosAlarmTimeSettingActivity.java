/*
 * Builds a settings list with one row per weekday and lets the user expand a day into four 6-hour
 * time rows, reading and writing the weekly time arrays held as static fields of
 * LuLiteosAlarmSettingActivity. setupSubviews makes this activity the list adapter's callback:
 * createHolder picks a view holder by row type, and updateHolder fills it from that day's array.
 * Clicking a day row toggles expandCellid, and reloadData then rebuilds the rows, so at most one
 * day is open at a time. A copy dialog on each day row writes the source day's element 0 into the
 * other days' arrays, and the save request is forwarded to the static mInterface listener.
 */
package com.jalvidor.mykj.Activity.Liteos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuLiteosMotiontimeItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuLiteosWeektimeItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.View.LuActionBar;
import com.jalvidor.mykj.View.liteos.LuLiteosCopyMotionTimeDialog;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LuLiteosAlarmTimeSettingActivity extends LuBasicActivity
  implements LuSettingAdapter.LuSettingAdapterCallback
{
  /**
   * Assigned in getViewBinding; setupSubviews dereferences it, so getViewBinding must have run
   * before it.
   */
  private ActivityLuRootSettingBinding binding;
  private final String g_week_0_cell = "g_week_0_cell";
  private final String g_week_1_cell = "g_week_1_cell";
  private final String g_week_2_cell = "g_week_2_cell";
  private final String g_week_3_cell = "g_week_3_cell";
  private final String g_week_4_cell = "g_week_4_cell";
  private final String g_week_5_cell = "g_week_5_cell";
  private final String g_week_6_cell = "g_week_6_cell";
  private final String g_general_split_cell = "g_general_split_cell";
  private LuSettingAdapter mListAdapter = null;
  /**
   * Rows in display order, cleared and refilled by reloadData; createHolder, updateHolder and
   * itemClickedAction index it by list position, so a position is only valid until the next
   * rebuild.
   */
  private List<LuSettingItem> mDataList = new ArrayList<>();
  /**
   * Maps each day cell id to its localized name, with index 0 for Sunday through 6 for Saturday;
   * filled by initTitleMap and read when a day row is drawn.
   */
  private Map<String, String> mTitleMap = new HashMap();
  public LuCameraModel mCamModel = null;
  /**
   * Cell id of the one expanded day, or null when every day is folded.
   */
  public String expandCellid = null;
  /**
   * Static, so a registered listener is shared by every instance and stays set until other code
   * replaces or clears it.
   */
  public static LuLiteosAlarmTimeSettingActivityInterface mInterface = null;

  public interface LuLiteosAlarmTimeSettingActivityInterface {
    void willSaveTimeInfo();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    applayCustomActionBar(intent.getStringExtra("title"));
    ((LuActionBar) this.mActionBar).setNormalRightBtnText(getString(R.string.global_save));
    NotchScreenManager.getInstance().setDisplayInNotch(this);
    translucentStatusBar();
    // The device id extra selects which camera model this screen works on.
    this.mCamModel = LuDataCenter.getInstance().camModelForDevID(intent.getStringExtra("devid"));
    setupSubviews();
    reloadData();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_lu_root_setting;
  }

  @Override
  protected ViewBinding getViewBinding() {
    ActivityLuRootSettingBinding inflate = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
    this.binding = inflate;
    return inflate;
  }

  @Override
  public void willReturnBack() {
    super.willReturnBack();
  }

  @Override
  public void setupSubviews() {
    super.setupSubviews();
    // The cast assumes the list view's parent is a LinearLayout; the start and end margins are
    // both set from the same dimension.
    LinearLayout.LayoutParams listviewRLayout = (LinearLayout.LayoutParams) this.binding.listview.getLayoutParams();
    listviewRLayout.setMarginStart((int) getResources().getDimension(R.dimen.general_margin_15));
    listviewRLayout.setMarginEnd((int) getResources().getDimension(R.dimen.general_margin_15));
    this.binding.listview.setLayoutParams(listviewRLayout);
    LuSettingAdapter luSettingAdapter = new LuSettingAdapter(this.m_context);
    this.mListAdapter = luSettingAdapter;
    luSettingAdapter.setInterface(this);
    this.binding.listview.setAdapter(this.mListAdapter);
    this.binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View vw, int position, long rowID) {
        LuLiteosAlarmTimeSettingActivity.this.itemClickedAction(position);
      }
    });
    initTitleMap();
    reloadData();
  }

  public void reloadData() {
    // Holding the list's lock while it is cleared and refilled keeps other code that synchronizes
    // on the same list from seeing it half built.
    synchronized (this.mDataList) {
      this.mDataList.clear();
      List<String> weekcellids = Arrays.asList("g_week_0_cell", "g_week_1_cell", "g_week_2_cell", "g_week_3_cell", "g_week_4_cell", "g_week_5_cell", "g_week_6_cell");
      for (int i = 0; i < weekcellids.size(); i++) {
        // Each day is preceded by a split row of type 17, so the folded list has 14 rows: split,
        // day, split, day and so on.
        this.mDataList.add(new LuSettingItem(17, this.g_general_split_cell, true));
        LuSettingItem item = new LuSettingItem(27, weekcellids.get(i), false);
        // The tag holds the day index 0–6, which later picks that day's time array and becomes the
        // copy dialog's source index.
        item.setTag(Integer.valueOf(i));
        this.mDataList.add(item);
        String str = this.expandCellid;
        // An expanded day shows four 6-hour time rows below it
        if (str != null && str.equals(weekcellids.get(i))) {
          // Sub-row ids have the form "<day>_<block>", so "3_2" is block 2 of day 3; updateHolder
          // parses them back into numbers.
          this.mDataList.add(new LuSettingItem(28, i + "_0", false));
          this.mDataList.add(new LuSettingItem(28, i + "_1", false));
          this.mDataList.add(new LuSettingItem(28, i + "_2", false));
          this.mDataList.add(new LuSettingItem(28, i + "_3", false));
        }
      }
      // The adapter is given the same list instance on every rebuild, so this activity and the
      // adapter share it.
      this.mListAdapter.setDataList(this.mDataList);
    }
  }

  public void initTitleMap() {
    this.mTitleMap.put("g_week_0_cell", getString(R.string.liteos_week_sunday));
    this.mTitleMap.put("g_week_1_cell", getString(R.string.liteos_week_monday));
    this.mTitleMap.put("g_week_2_cell", getString(R.string.liteos_week_tuesday));
    this.mTitleMap.put("g_week_3_cell", getString(R.string.liteos_week_wednesday));
    this.mTitleMap.put("g_week_4_cell", getString(R.string.liteos_week_thursday));
    this.mTitleMap.put("g_week_5_cell", getString(R.string.liteos_week_friday));
    this.mTitleMap.put("g_week_6_cell", getString(R.string.liteos_week_saturday));
  }

  @Override
  public Object createHolder(int position, View conView) {
    final LuSettingItem item = this.mDataList.get(position);
    // Day rows (type 27) get a holder with a copy button, time rows (type 28) get a motion holder,
    // and every other type, such as the split rows, gets null, which updateHolder skips.
    if (item.celltype == 27) {
      LuLiteosWeektimeItemViewHolde weekHolde = new LuLiteosWeektimeItemViewHolde(this.m_context, conView);
      weekHolde.mListAdapter = this.mListAdapter;
      weekHolde.copyTextView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The source index comes from the view's tag, which updateHolder sets to the day index,
          // so the button depends on the row having been bound first.
          new LuLiteosCopyMotionTimeDialog(LuLiteosAlarmTimeSettingActivity.this.m_context, ((Integer) v.getTag()).intValue(), new LuLiteosCopyMotionTimeDialog.LuLiteosCopyMotionTimeDialogInterface() {
            @Override
            public void willCopy2Index(List<Integer> dstIndexs, int srcIndex) {
              // Arrays.asList wraps the array references without copying them, so writing through
              // dstTime changes the static arrays themselves.
              List<int[]> pirTimeList = Arrays.asList(LuLiteosAlarmSettingActivity._pirWeek0Time, LuLiteosAlarmSettingActivity._pirWeek1Time, LuLiteosAlarmSettingActivity._pirWeek2Time, LuLiteosAlarmSettingActivity._pirWeek3Time, LuLiteosAlarmSettingActivity._pirWeek4Time, LuLiteosAlarmSettingActivity._pirWeek5Time, LuLiteosAlarmSettingActivity._pirWeek6Time);
              int[] srcTime = pirTimeList.get(srcIndex);
              // Only element 0 is copied, and the rest of each destination array is left as it
              // was; with source 1 and destinations [3, 5], _pirWeek3Time[0] and _pirWeek5Time[0]
              // both take the value of _pirWeek1Time[0].
              int szBit = srcTime[0];
              for (int i = 0; i < dstIndexs.size(); i++) {
                int dstIndex = dstIndexs.get(i).intValue();
                int[] dstTime = pirTimeList.get(dstIndex);
                dstTime[0] = szBit;
              }
              // Redraws the visible rows so the changed days show the copied value; the row list
              // itself is not rebuilt.
              LuLiteosAlarmTimeSettingActivity.this.mListAdapter.notifyDataSetChanged();
            }
          });
        }
      });
      return weekHolde;
    } else if (item.celltype != 28) {
      return null;
    } else {
      LuLiteosMotiontimeItemViewHolde motionHolde = new LuLiteosMotiontimeItemViewHolde(conView);
      motionHolde.mListAdapter = this.mListAdapter;
      return motionHolde;
    }
  }

  @Override
  public void updateHolder(int position, Object holde) {
    // A null holder comes from a row type that createHolder does not handle, such as a split row.
    if (holde == null) {
      return;
    }
    LuSettingItem item = this.mDataList.get(position);
    if (item == null) {
      return;
    }
    List<int[]> pirTimeList = Arrays.asList(LuLiteosAlarmSettingActivity._pirWeek0Time, LuLiteosAlarmSettingActivity._pirWeek1Time, LuLiteosAlarmSettingActivity._pirWeek2Time, LuLiteosAlarmSettingActivity._pirWeek3Time, LuLiteosAlarmSettingActivity._pirWeek4Time, LuLiteosAlarmSettingActivity._pirWeek5Time, LuLiteosAlarmSettingActivity._pirWeek6Time);
    if (item.celltype == 27) {
      LuLiteosWeektimeItemViewHolde weekHolde = (LuLiteosWeektimeItemViewHolde) holde;
      weekHolde.titleTextView.setText(this.mTitleMap.get(item.cellid));
      weekHolde.setPirWeekTime(pirTimeList.get(((Integer) item.getTag()).intValue()));
      weekHolde.copyTextView.setTag(item.getTag());
      ImageView imageView = weekHolde.iconImageView;
      String str = this.expandCellid;
      // Only the day matching expandCellid shows the expanded icon; every other day shows the
      // folded one.
      imageView.setImageResource((str == null || !str.equals(item.cellid)) ? R.mipmap.liteos_fold : R.mipmap.liteos_expand);
    } else if (item.celltype == 28) {
      LuLiteosMotiontimeItemViewHolde motionHolde = (LuLiteosMotiontimeItemViewHolde) holde;
      // cellid is "<day index>_<6-hour block index>"
      String[] texts = item.cellid.split("_");
      int dateIndex = Integer.parseInt(texts[0]);
      // For "3_2", dateIndex is 3 and startTime is 12, giving the label "12:00-17:59" and passing
      // hour 12 with day 3's array to the holder; blocks 0 to 3 cover hours 0 to 23.
      int startTime = Integer.parseInt(texts[1]) * 6;
      motionHolde.tv_duration.setText(String.format(Locale.ENGLISH, "%02d:00-%02d:59", Integer.valueOf(startTime), Integer.valueOf(startTime + 5)));
      motionHolde.setPirWeekTime(startTime, pirTimeList.get(dateIndex));
    }
  }

  public void itemClickedAction(int index) {
    LuSettingItem item = this.mDataList.get(index);
    if (item == null) {
      return;
    }
    List<String> arr = Arrays.asList("g_week_0_cell", "g_week_1_cell", "g_week_2_cell", "g_week_3_cell", "g_week_4_cell", "g_week_5_cell", "g_week_6_cell");
    // Only day rows toggle expansion; split and time rows are ignored.
    if (!arr.contains(item.cellid)) {
      return;
    }
    String str = this.expandCellid;
    // Clicking the open day folds it, while clicking any other day moves the expansion there and
    // folds the previous day.
    if (str == null || !str.equals(item.cellid)) {
      this.expandCellid = item.cellid;
    } else {
      this.expandCellid = null;
    }
    reloadData();
  }

  @Override
  public void willEnterEditMode(boolean isEdit) {
    // Without a registered listener, this request has no effect here.
    if (mInterface != null) {
      mInterface.willSaveTimeInfo();
    }
  }
}
