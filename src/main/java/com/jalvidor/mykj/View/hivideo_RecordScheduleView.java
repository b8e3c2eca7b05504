/*
 * Presents a weekly schedule grid for one of several plan models and lets the user toggle single
 * cells, whole rows, whole weekdays or the whole schedule. The constructor inflates the layout,
 * tags the week-header views with 0–7 and attaches the grid adapter. A caller then calls init with
 * a model and a mode number; init stores the model in the matching field, shows the recording-type
 * buttons only in mode 0, and hands the model to the adapter. Grid taps and header taps both
 * branch on the stored mode, write to that model and then refresh the adapter. In mode 0 cells are
 * painted with the chosen recording type; in modes 1, 2, 4 and 5 they flip between 1 and 0.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvidor.mykj.Adapter.LuRecordTypeGridAdapter;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_AlarmInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PeopleDetectInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.hivideo_PolygonDetectPlanModel;
import com.jalvidor.mykj.DataCenter.Setting.RecordConfig.hivideo_RecordInfoModel;
import com.jalvidor.mykj.DataCenter.Setting.hivideo_SleepControlModel;
import com.jalvidor.mykj.R;

import java.util.Map;

public class hivideo_RecordScheduleView extends LuBasicView implements View.OnClickListener
{

    /**
     * Mode numbers that init receives as isMotion. Each handled value decides which model field is
     * written and which one the tap handlers read.
     */
    public static final int LuRcordScheduleViewType_Record = 0;
    public static final int LuRcordScheduleViewType_Alarm = 1;
    public static final int LuRcordScheduleViewType_Human = 2;
    public static final int LuRcordScheduleViewType_Face = 3;
    public static final int LuRcordScheduleViewType_Sleep = 4;
    public static final int LuRcordScheduleViewType_Polygon = 5;
    GridView mGirdView;
    LinearLayout recTypeLayout;   // 录制方式视图

    private Context m_context=null;
    /**
     * Recording type written in mode 0, set by the buttons through setRecType: 0 close, 1 timer, 2
     * motion, 3 alarm, 4 human. The other modes ignore it.
     */
    int recType = 0;

    // 录制方式
    LuLinearLayoutButton timerBtn;          // 定时
    LuLinearLayoutButton alarmBtn;          // 报警
    LuLinearLayoutButton motionBtn;         // 移动
    LuLinearLayoutButton humanBtn;      // 人形
    LuLinearLayoutButton closeBtn;          // 关闭

    // 时间选择模式
    LinearLayout weekdayLayout;   // 显示星期的视图
    TextView allTextview;
    TextView sundayTextview;
    TextView mondayTextview;
    TextView tuesdayTextview;
    TextView wendsdayTextview;
    TextView thursdayTextview;
    TextView fridayTextview;
    TextView saturdayTextview;

    LuCameraModel mCamModel;
    LuRecordTypeGridAdapter mGridAdp;
    /**
     * The tap handlers read only the model field that matches the current mode, and init fills
     * that field.
     */
    hivideo_RecordInfoModel recordInfoModel;
    hivideo_AlarmInfoModel alarmInfoModel;
    hivideo_PeopleDetectInfoModel humanInfoModel;
    hivideo_SleepControlModel sleepControlModel;
    hivideo_PolygonDetectPlanModel polygonPlanModel;
    int isMotion; // 计划类型（LuRcordScheduleViewType_*），非录像计划时不显示录制方式



    public hivideo_RecordScheduleView(Context context) {
        super(context);
        Init(context);
    }

    public hivideo_RecordScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(context);
    }

    public hivideo_RecordScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init(context);
    }

    private void Init(Context context)
    {
        this.m_context		= context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated layout as a child of this view, so view.findViewById
        // searches this view's own subtree.
        View view = inflater.inflate(R.layout.view_record_schedule, this, true);

        recTypeLayout = (LinearLayout) view.findViewById(R.id.rectype_layout);   // 录制方式视图
        timerBtn = (LuLinearLayoutButton) view.findViewById(R.id.timer_btn);
        // These button tags mirror the values passed to setRecType. onClick decides by view id and
        // does not read them.
        timerBtn.setTag(1);
        timerBtn.setOnClickListener(this);
        alarmBtn = (LuLinearLayoutButton) view.findViewById(R.id.alarm_btn);
        alarmBtn.setTag(3);
        alarmBtn.setOnClickListener(this);
        motionBtn = (LuLinearLayoutButton) view.findViewById(R.id.motion_btn);
        motionBtn.setTag(2);
        motionBtn.setOnClickListener(this);
        humanBtn = (LuLinearLayoutButton) view.findViewById(R.id.human_btn);
        humanBtn.setTag(4);
        humanBtn.setOnClickListener(this);
        closeBtn = (LuLinearLayoutButton) view.findViewById(R.id.close_btn);
        closeBtn.setTag(0);
        closeBtn.setOnClickListener(this);
        weekdayLayout = (LinearLayout) view.findViewById(R.id.weekday_layout);
        allTextview = (TextView) view.findViewById(R.id.all_textview);
        // onClick reads the week-header tags and passes them to weekBtnAction: 0 means the whole
        // week, and 1–7 map to weekday indices 0–6, starting with Sunday.
        allTextview.setTag(0);
        allTextview.setOnClickListener(this);
        sundayTextview = (TextView) view.findViewById(R.id.sunday_textview);
        sundayTextview.setTag(1);
        sundayTextview.setOnClickListener(this);
        mondayTextview = (TextView) view.findViewById(R.id.monday_textview);
        mondayTextview.setTag(2);
        mondayTextview.setOnClickListener(this);
        tuesdayTextview = (TextView) view.findViewById(R.id.tuesday_textview);
        tuesdayTextview.setTag(3);
        tuesdayTextview.setOnClickListener(this);
        wendsdayTextview = (TextView) view.findViewById(R.id.wednesday_textview);
        wendsdayTextview.setTag(4);
        wendsdayTextview.setOnClickListener(this);
        thursdayTextview = (TextView) view.findViewById(R.id.thursday_textview);
        thursdayTextview.setTag(5);
        thursdayTextview.setOnClickListener(this);
        fridayTextview = (TextView) view.findViewById(R.id.friday_textview);
        fridayTextview.setTag(6);
        fridayTextview.setOnClickListener(this);
        saturdayTextview = (TextView) view.findViewById(R.id.saturday_textview);
        saturdayTextview.setTag(7);
        saturdayTextview.setOnClickListener(this);

        mGirdView=(GridView)view.findViewById(R.id.girdview);
        mGridAdp = new LuRecordTypeGridAdapter(m_context);

        mGirdView.setAdapter(mGridAdp);
        mGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Each adapter item is a map holding the tapped cell's coordinates under the keys
                // "row" and "colum". itemClickedAction unboxes both, so an item missing either key
                // throws.
                Map<String,Integer> map=(Map<String,Integer>) mGridAdp.getItem(position);
                itemClickedAction(map);
            } });

        if (alarmInfoModel != null) {
            init(alarmInfoModel, isMotion);
        }else if (humanInfoModel != null){
            init(humanInfoModel, isMotion);
        }
        else if(recordInfoModel != null) {
            init(recordInfoModel,mCamModel,isMotion);
        }else if(sleepControlModel != null)
        {
            init(sleepControlModel,mCamModel, isMotion);
        }else if (polygonPlanModel != null)
        {
            init(polygonPlanModel,mCamModel, isMotion);
        }

    }


    /**
     * Overload without a camera model, for modes other than 0, because mode 0 dereferences the
     * camera model.
     */
    public void init(Object obj,int isMotion)
    {
        init(obj,null,isMotion);
    }

    /**
     * Stores obj in the field for the given mode and hides the recording-type row in modes 1, 2, 4
     * and 5. Mode 0 shows the row and shows the human button only when the camera reports
     * people-detection support, so camModel must be non-null in that mode. The adapter receives
     * obj and the mode in every case.
     */
    public void init(Object obj,LuCameraModel camModel,int isMotion)
    {
        // Set before the branches so that later taps dispatch on the new mode.
        this.isMotion = isMotion;
        if(isMotion == 1)
        {
            alarmInfoModel  = (hivideo_AlarmInfoModel) obj;
            if (recTypeLayout != null)
            {
                recTypeLayout.setVisibility(GONE);  // 不显示选择录像类型视图
            }
        }else if(isMotion == 2)
        {
            humanInfoModel  = (hivideo_PeopleDetectInfoModel) obj;
            if (recTypeLayout != null)
            {
                recTypeLayout.setVisibility(GONE);
            }
        }else if (isMotion == 4)
        {
            sleepControlModel = (hivideo_SleepControlModel)obj;
            if (recTypeLayout != null)
            {
                recTypeLayout.setVisibility(GONE);
            }
        } else if (isMotion == 5)
        {
            polygonPlanModel = (hivideo_PolygonDetectPlanModel)obj;
            if (recTypeLayout != null)
            {
                recTypeLayout.setVisibility(GONE);
            }
        }
        else if(isMotion == 0)
        {
            recordInfoModel = (hivideo_RecordInfoModel) obj;
            this.mCamModel = camModel;
            if (recTypeLayout != null)
            {
                recTypeLayout.setVisibility(VISIBLE);
                if (mCamModel.supportPeopleDetect()) {
                    humanBtn.setVisibility(VISIBLE);
                }else
                {
                    humanBtn.setVisibility(GONE);
                }
            }
        }
        if (mGridAdp!=null)
        {
            mGridAdp.init(obj,isMotion);
        }
    }

    /**
     * Applies a grid tap to the current model. Column 0 acts on the whole row. In modes 1, 2, 4
     * and 5 the row becomes 1 if it is empty and 0 otherwise, so a tap fills an empty row and
     * clears a partly or fully set one. Any other column addresses a single cell.
     */
    private void itemClickedAction(Map<String,Integer> map)
    {

        int row = map.get("row");
        int column = map.get("colum");
        int recordtype = 0;
        if(column == 0){
            if (isMotion == 1) {
                recordtype = alarmInfoModel.isEmptyForHour(row)?1:0;
                alarmInfoModel.selectHour(row, recordtype);
            }else if(isMotion == 2)
            {
                recordtype = humanInfoModel.isEmptyForHour(row)?1:0;
                humanInfoModel.selectHour(row, recordtype);
            }
            else if(isMotion == 4)
            {
                recordtype = sleepControlModel.isEmptyForHour(row)?1:0;
                sleepControlModel.selectHour(row, recordtype);
            }else if(isMotion == 5)
            {
                recordtype = polygonPlanModel.isEmptyForHour(row)?1:0;
                polygonPlanModel.selectHour(row, recordtype);
            }else
            {
                // Mode 0 does not toggle. It paints the row with the selected recType, so choosing
                // close (0) and then tapping clears the row.
                recordInfoModel.selectHour(row, recType);
            }

            // Redraws the grid from the model after the change.
            mGridAdp.notifyDataSetChanged();
        }else {

            // Column 1 is weekday 0, which matches the Sunday header tag 1. For example, column 3,
            // row 5 targets weekday 2, row 5.
            int weekday = column-1;

            if (isMotion == 1) {
                // 判断选中的是否已经被选，如果被选了就置空
                recordtype = alarmInfoModel.recTypeForWeek(weekday, row);
                // Only an existing value of 1 turns off. Any other value becomes 1, including
                // types other than 1 that were written in mode 0.
                recordtype = recordtype == 1 ? 0 : 1;
                alarmInfoModel.selectHour(row, weekday, recordtype);
            }else if(isMotion == 2)
            {
                recordtype = humanInfoModel.recTypeForWeek(weekday, row);
                recordtype = recordtype == 1 ? 0 : 1;
                humanInfoModel.selectHour(row, weekday, recordtype);
            }else if(isMotion == 4)
            {
                recordtype = sleepControlModel.recTypeForWeek(weekday, row);
                recordtype = recordtype == 1 ? 0 : 1;
                sleepControlModel.selectHour(row, weekday, recordtype);
            }
            else if(isMotion == 5)
            {
                recordtype = polygonPlanModel.recTypeForWeek(weekday, row);
                recordtype = recordtype == 1 ? 0 : 1;
                polygonPlanModel.selectHour(row, weekday, recordtype);
            }
            else {
                // In mode 0 the cell takes recType as it is, so tapping again with the same type
                // leaves it unchanged.
                recordInfoModel.selectHour(row, weekday, recType);
            }

            mGridAdp.notifyDataSetChanged();
        }
    }

    /**
     * Handles week-header taps. Tag 0 fills or clears the whole schedule, and tags 1–7 fill or
     * clear one weekday (tag - 1). As with rows, in modes 1, 2, 4 and 5 an empty target becomes 1
     * and a non-empty one becomes 0, while mode 0 writes recType.
     */
    private void weekBtnAction(int tag)
    {
        int recordtype = 0;
        if (tag == 0) {
            if (isMotion == 1) {
                recordtype = alarmInfoModel.isEmptyForAllday()?1:0;
                alarmInfoModel.selectAllWithRecordType(recordtype);
            }else if(isMotion == 2)
            {
                recordtype = humanInfoModel.isEmptyForAllday()?1:0;
                humanInfoModel.selectAllWithRecordType(recordtype);
            }else if(isMotion == 4)
            {
                recordtype = sleepControlModel.isEmptyForAllday()?1:0;
                sleepControlModel.selectAllWithRecordType(recordtype);
            }
            else if(isMotion == 5)
            {
                recordtype = polygonPlanModel.isEmptyForAllday()?1:0;
                polygonPlanModel.selectAllWithRecordType(recordtype);
            }else
            {
                recordInfoModel.selectAllWithRecordType(recType);
            }

        } else {
            if (isMotion == 1) {
                // Example: tapping Monday (tag 2) when weekday 1 has any slot set clears the whole
                // of weekday 1, and tapping again fills it with 1.
                recordtype = alarmInfoModel.isEmptyForWeek(tag - 1)?1:0;
                alarmInfoModel.selectWeekday(tag - 1, recordtype);
            }else if(isMotion == 2) {
                recordtype = humanInfoModel.isEmptyForWeek(tag - 1) ? 1 : 0;
                humanInfoModel.selectWeekday(tag - 1, recordtype);
            }
            else if(isMotion == 5) {
                recordtype = polygonPlanModel.isEmptyForWeek(tag - 1) ? 1 : 0;
                polygonPlanModel.selectWeekday(tag - 1, recordtype);
            }
            else if(isMotion == 4) {
                recordtype = sleepControlModel.isEmptyForWeek(tag - 1) ? 1 : 0;
                sleepControlModel.selectWeekday(tag - 1, recordtype);
            }else
            {
                recordInfoModel.selectWeekday(tag - 1, recType);
            }

        }
        // Refreshes once, after whichever branch ran.
        mGridAdp.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the week headers go on to use their tag.
        int viewId = v.getId();
        if(viewId == R.id.all_textview
                || viewId == R.id.sunday_textview
                || viewId == R.id.monday_textview
                || viewId == R.id.tuesday_textview
                || viewId == R.id.wednesday_textview
                || viewId == R.id.thursday_textview
                || viewId == R.id.friday_textview
                || viewId == R.id.saturday_textview){
            weekBtnAction((Integer)v.getTag());

        }else if(viewId == R.id.timer_btn){
            setRecType(1);
        }else if(viewId == R.id.alarm_btn){
            setRecType(3);
        }else if(viewId == R.id.motion_btn){
            setRecType(2);
        }else if(viewId == R.id.human_btn){
            setRecType(4);
        }else if(viewId == R.id.close_btn){
            setRecType(0);
        }
    }

    /**
     * Keeps the five recording-type buttons exclusive: only the button matching type is marked
     * selected, and recType holds the value that mode 0 later paints into cells and weekdays.
     */
    private void setRecType(int type) {
        recType = type;
        timerBtn.setSelected(type == 1);
        alarmBtn.setSelected(type == 3);
        motionBtn.setSelected(type == 2);
        humanBtn.setSelected(type == 4);
        closeBtn.setSelected(type == 0);
    }
}
