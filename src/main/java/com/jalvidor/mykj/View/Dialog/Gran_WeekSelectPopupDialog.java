/*
 * Shows a bottom-sheet list of weekday titles as checkable rows. Tapping a row toggles its title
 * in the selected list, and Confirm passes that list to the callback. The dialog is the adapter's
 * callback and builds and binds each row holder. The click listener and updateHolder both read the
 * same selectedList, so check marks follow it after every notifyDataSetChanged. The caller's list
 * object is changed in place, so toggles stay in it even when Cancel closes the dialog.
 */
package com.jalvidor.mykj.View.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCheckItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;

import java.util.ArrayList;
import java.util.List;

// 星期选择器

public class Gran_WeekSelectPopupDialog implements LuSettingAdapter.LuSettingAdapterCallback {
    private BottomSheetDialog bottomSheetDialog;
    private Context m_context;
    private ListView mListView = null;
    private LuSettingAdapter mListAdapter = null;                       ///< Adapter
    private List<LuSettingItem> mItemList = new ArrayList<LuSettingItem>();     ///< 所有列表展示（包括编辑界面）
    /**
     * This empty list is replaced in init by the caller's list, so selection is keyed by title
     * strings.
     */
    private List<String> selectedList = new ArrayList<>();

    private Gran_WeekSelectDialogCallback mInterface = null;

    public Gran_WeekSelectPopupDialog(Context context, List<String> weekTitleList, List<String> selectedList, Gran_WeekSelectDialogCallback callback) {
        init(context, weekTitleList, selectedList, callback);
    }

    void init(Context context, List<String> weekTitleList, List<String> selectedList, Gran_WeekSelectDialogCallback callback) {
        m_context = context;
        //******加载真实数据******
        for(int i=0;i<weekTitleList.size();i++){
            // Every row gets cell type 9, the only type that the click handler, createHolder and
            // updateHolder act on.
            mItemList.add(new LuSettingItem(9, weekTitleList.get(i), false));
        }
        // Stores a reference to the caller's list, not a copy; the click listener below captures
        // the same object through the parameter.
        this.selectedList = selectedList;
        this.mInterface = callback;

        bottomSheetDialog = LuUtils.onCreateBottomDialog(context, R.layout.dialog_week_select, true);
        // Order matters. In Android's Dialog, enabling cancel on outside touch also turns
        // cancelable back on, so the next line undoes this one.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        mListView = (ListView) bottomSheetDialog.findViewById(R.id.listview);
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        mListView.setAdapter(mListAdapter);
        // ListView点击监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mItemList directly; this matches the adapter because
                // setDataList below is given the same list.
                LuSettingItem item = mItemList.get(position);
                if (item.celltype == 9) {
                    // Toggles by the row's cellid, which updateHolder also shows as the row title.
                    // Two rows with the same title therefore share one check state.
                    if(selectedList.contains(item.cellid)){
                        selectedList.remove(item.cellid);
                    }else{
                        selectedList.add(item.cellid);
                    }
                    // Redraws the rows so updateHolder recomputes each check mark from
                    // selectedList.
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
        mListAdapter.setDataList(mItemList);

        bottomSheetDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterface != null){
                    // Hands back the same list object that the taps changed.
                    mInterface.willSelectList(selectedList);
                }
                bottomSheetDialog.dismiss();
            }
        });
    }



    public void show() {
        bottomSheetDialog.show();
    }

    /**
     * Applies one flag to both the back key and outside touches, unlike init, which sets them
     * separately.
     */
    public void setCancelable(boolean flag){
        bottomSheetDialog.setCancelable(flag);
        bottomSheetDialog.setCanceledOnTouchOutside(flag);
    }


    /**
     * Returns a check-row holder for type 9 rows and null for any other type; updateHolder then
     * skips the null ones.
     */
    @Override
    public Object createHolder(int index, View convertView) {
        final LuSettingItem item = mItemList.get(index);
        if (item.celltype == 9) {
            return new LuCheckItemViewHolde(m_context, convertView);
        }

        return null;
    }

    @Override
    public void updateHolder(int index, Object viewHolder) {
        if (viewHolder == null) {
            return;
        }
        // The index comes from the adapter, which draws from this same mItemList.
        final LuSettingItem item = mItemList.get(index);
        if (item == null) {
            return;
        }
        if (item.celltype == 9) {
            LuCheckItemViewHolde holder = (LuCheckItemViewHolde) viewHolder;
            holder.titleTextView.setText(item.cellid);
            // The check state is recomputed from selectedList on every bind, so a recycled view
            // never keeps a mark from its previous row.
            holder.setChecked(selectedList.contains(item.cellid),false);
        }
    }

    public interface Gran_WeekSelectDialogCallback {
        void willSelectList(List<String> list); // 即将选择列表
    }
}
