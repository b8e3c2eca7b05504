/*
 * Shows the signed-in account as a settings list: account, password change, region, account
 * deletion and a logout button, separated by spacer rows. reloadData builds the ordered mDataList
 * and hands it to LuSettingAdapter, which calls back createHolder and updateHolder for each row.
 * Titles come from mTitleMap, keyed by cell id. Row taps open the password or delete screens, and
 * the logout button asks for confirmation, logs out and returns to the main tab screen.
 */
package com.jalvidor.mykj.Activity.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewbinding.ViewBinding;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Activity.TabbarMainActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuCornerButtonItemViewHolde;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.ActivityLuRootSettingBinding;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuUserInfoActivity extends LuBasicActivity implements LuSettingAdapter.LuSettingAdapterCallback {

    /**
     * Cell ids used as keys in mTitleMap and compared in the click and update callbacks.
     */
    private final String g_mobile_cell = "g_mobile_cell";
    private final String g_email_cell = "g_email_cell";
    private final String g_modify_pwd_cell = "g_modify_pwd_cell";
    private final String g_country_cell = "g_country_cell";
    private final String g_logout_cell = "g_logout_cell";
    private final String g_delete_account_cell = "g_delete_account_cell";
    private final String g_general_split_cell = "g_general_split_cell";
    private ActivityLuRootSettingBinding binding;

    private LuSettingAdapter mListAdapter = null;
    private List<LuSettingItem> mDataList = new ArrayList<>();
    private Map<String, String> mTitleMap = new HashMap<String, String>();

    @Override
    protected ViewBinding getViewBinding() {
        return binding = ActivityLuRootSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applayCustomActionBar(getString(R.string.mine_account));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        setupSubviews();
        // setupSubviews already called reloadData, but it clears the list first, so this second
        // call rebuilds the same rows instead of appending to them.
        reloadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lu_root_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setupSubviews() {
        super.setupSubviews();

        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(LuUserInfoActivity.this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDataList directly, so row order must match the list passed
                // to the adapter. Only the password and delete rows react; logout works through
                // its own button.
                LuSettingItem item = mDataList.get(position);
                if (item.cellid.equals(g_modify_pwd_cell)) {
                    LuUtils.gotoActivity(m_context, LuModifyLoginPwdActivity.class, null);
                } else if (item.cellid.equals(g_delete_account_cell)) {
                    LuUtils.gotoActivity(m_context, LuDeleteAccountActivity.class, null);
                }
            }
        });

        // The title map is filled before the first reload, so rows get titles when the adapter
        // first binds them.
        initTitleMap();
        reloadData();
    }

    public void reloadData() {
        synchronized (mDataList) {
            mDataList.clear();
            // Cell type 17 is a spacer, 0 is a titled row and 7 is the logout button. Only the
            // jalvidor OEM gets a leading spacer.
            if (LuUtils.g_current_oem == LuUtils.g_oem_jalvidor) mDataList.add(new LuSettingItem(17, g_general_split_cell, false));
            if (LuDataCenter.getInstance().account().contains("@")) {
                mDataList.add(new LuSettingItem(0, g_email_cell, true));
            } else {
                mDataList.add(new LuSettingItem(0, g_mobile_cell, true));
            }

            mDataList.add(new LuSettingItem(0, g_modify_pwd_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false)); // 底部空

            mDataList.add(new LuSettingItem(0, g_country_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false)); // 底部空

            mDataList.add(new LuSettingItem(0, g_delete_account_cell, false));
            mDataList.add(new LuSettingItem(17, g_general_split_cell, false)); // 底部空

            mDataList.add(new LuSettingItem(7, g_logout_cell, false));

            mListAdapter.setDataList(mDataList);
        }
    }

    public void initTitleMap() {
        mTitleMap.put(g_mobile_cell, getString(R.string.mine_userinfo_account_mobile));
        mTitleMap.put(g_email_cell, getString(R.string.mine_userinfo_account_email));
        mTitleMap.put(g_modify_pwd_cell, getString(R.string.mine_userinfo_modify_pwd));
        mTitleMap.put(g_country_cell, getString(R.string.mine_userinfo_country));
        mTitleMap.put(g_delete_account_cell, getString(R.string.delete_account));
        mTitleMap.put(g_logout_cell, getString(R.string.mine_userinfo_logout));
    }

    @Override
    public Object createHolder(int row, View view) {
        LuSettingItem item = mDataList.get(row);
        // Spacer rows (type 17) get no holder; updateHolder returns early on null, so they show
        // their layout unchanged.
        if (item.celltype == 0) {
            LuGeneralItemViewHolde holder = new LuGeneralItemViewHolde(m_context, view);
            holder.iconImageView.setVisibility(View.GONE);
            return holder;
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde holder = new LuCornerButtonItemViewHolde(view);
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutAction();
                }
            });
            return holder;
        }
        return null;
    }

    @Override
    public void updateHolder(int row, Object holder) {
        if (holder == null) return;
        LuSettingItem item = mDataList.get(row);
        if (item == null) return;
        if (item.celltype == 0) {
            LuGeneralItemViewHolde header = (LuGeneralItemViewHolde) holder;
            // The detail is cleared first so only the account and region rows show detail text.
            header.detailTextView.setText("");
            header.showBottomLine(item.bHasBottomLine);
            header.titleTextView.setText(mTitleMap.get(item.cellid));
            if (item.cellid.equals(g_mobile_cell) || item.cellid.equals(g_email_cell)) {
                header.detailTextView.setText(LuDataCenter.getInstance().account());
            } else if (item.cellid.equals(g_country_cell)) {
                header.detailTextView.setText(LuDataCenter.getInstance().serverRegion());
            }
        } else if (item.celltype == 7) {
            LuCornerButtonItemViewHolde header = (LuCornerButtonItemViewHolde) holder;
            // Button rows only need their title; the click was already wired in createHolder.
            header.confirmButton.setText(mTitleMap.get(item.cellid));
        }
    }

    private void logoutAction() {
        LuUtils.showConfirmDialog(m_context, getString(R.string.global_tip), getString(R.string.mine_userinfo_logout_confirm), new LuUtils.LuConfirmDialogInterface() {
            @Override
            public void didClickedOK() {
                // The two static flags are set before navigating, so they are in place when the
                // main screen starts; cancelling the dialog does nothing.
                LuDataCenter.getInstance().logout();
                TabbarMainActivity.isNeedCheckLogin = true;
                TabbarMainActivity.isNeedSelectDeviceSegment = true;
                LuUtils.gotoActivity(m_context, TabbarMainActivity.class, null);
            }

            @Override
            public void didClickedCancel() {
            }
        });
    }

}
