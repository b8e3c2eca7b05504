package com.jalvidor.mykj.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalvidor.mykj.Activity.Album.LuLocalAlbumActivity;
import com.jalvidor.mykj.Activity.Login.LuLoginActivity;
import com.jalvidor.mykj.Activity.Login.LuUserInfoActivity;
import com.jalvidor.mykj.Activity.Message.LuDevMessageActivity;
import com.jalvidor.mykj.Activity.PrivacyActivity;
import com.jalvidor.mykj.Adapter.ListViewItems.LuGeneralItemViewHolde;
import com.jalvidor.mykj.Adapter.LuSettingAdapter;
import com.jalvidor.mykj.Adapter.LuSettingItem;
import com.jalvidor.mykj.DataCenter.LuCameraModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDevMessageSQLite;
import com.jalvidor.mykj.Tools.LuUtils;
import com.jalvidor.mykj.databinding.FragmentLuMoreBinding;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The More tab: the account header (account screen when logged in, login otherwise), the album, the
 * messages with their unread count, and rows for the QR scanner, device password recovery, the user
 * agreement and the privacy policy.
 */
public class LuMoreFragment extends LuRootBasicFragment implements LuSettingAdapter.LuSettingAdapterCallback {
    static final String g_scan_cell = "g_scan_cell";
    static final String g_recover_pwd_cell = "g_recover_pwd_cell";
    static final String g_service_cell = "g_service_cell";
    static final String g_privacy_cell = "g_privacy_cell";

    private FragmentLuMoreBinding binding = null;
    private LuSettingAdapter mListAdapter = null;
    private final List<LuSettingItem> mDataList = new ArrayList<>();
    private final Map<String, String> mTitleMap = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null) {
            return binding.getRoot();
        }
        binding = FragmentLuMoreBinding.inflate(inflater, container, false);
        mTitleMap.put(g_scan_cell, getString(R.string.mine_scan));
        mTitleMap.put(g_recover_pwd_cell, getString(R.string.mine_recover_device_pwd));
        mTitleMap.put(g_service_cell, getString(R.string.lu_privacy_dialog_key_service));
        mTitleMap.put(g_privacy_cell, getString(R.string.lu_privacy_dialog_key_privacy));
        mListAdapter = new LuSettingAdapter(m_context);
        mListAdapter.setInterface(this);
        binding.listview.setAdapter(mListAdapter);
        binding.listview.setOnItemClickListener((parent, view, position, id) -> itemClickedAction(position));

        View.OnClickListener headerClick = v -> {
            if (LuDataCenter.getInstance().isLogined()) {
                LuUtils.gotoActivity(m_context, LuUserInfoActivity.class, null);
            } else {
                LuUtils.gotoActivity(m_context, LuLoginActivity.class, null);
            }
        };
        binding.headImgview.setOnClickListener(headerClick);
        binding.accountTextview.setOnClickListener(headerClick);
        binding.albumLayout.setOnClickListener(v -> LuUtils.gotoActivity(m_context, LuLocalAlbumActivity.class, null));
        binding.messageLayout.setOnClickListener(v -> LuUtils.gotoActivity(m_context, LuDevMessageActivity.class, null));

        mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
        mDataList.add(new LuSettingItem(0, g_scan_cell, true));
        mDataList.add(new LuSettingItem(0, g_recover_pwd_cell, false));
        mDataList.add(new LuSettingItem(17, "g_general_split_cell", false));
        mDataList.add(new LuSettingItem(0, g_service_cell, true));
        mDataList.add(new LuSettingItem(0, g_privacy_cell, false));
        mListAdapter.setDataList(mDataList);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadData();
        }
    }

    /** Header text and the unread badge (new messages over all of the account's devices). */
    void reloadData() {
        if (binding == null) {
            return;
        }
        boolean logined = LuDataCenter.getInstance().isLogined();
        binding.accountTextview.setText(logined ? LuDataCenter.getInstance().account() : getString(R.string.mine_not_login));
        int unread = 0;
        List<LuCameraModel> devices = LuDataCenter.getInstance().curDeviceArr();
        if (devices != null) {
            for (LuCameraModel model : devices) {
                unread += LuDevMessageSQLite.getInstance(m_context).newMsgCountForDevid(model.devId);
            }
        }
        binding.countTextview.setText(String.valueOf(unread));
        binding.countTextview.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    void itemClickedAction(int position) {
        LuSettingItem item = mDataList.get(position);
        switch (item.cellid) {
            case g_scan_cell:
                LuUtils.gotoActivity(m_context, CaptureActivity.class, null);
                break;
            case g_recover_pwd_cell: {
                // The scanner reads the camera's password-recovery code and opens the temporary
                // password screen.
                Bundle bundle = new Bundle();
                bundle.putString("tip", getString(R.string.mine_recover_device_pwd_qrcode_tip));
                LuUtils.gotoActivity(m_context, CaptureActivity.class, bundle);
                break;
            }
            case g_service_cell: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", PrivacyActivity.LuPrivacyActivityType_service);
                LuUtils.gotoActivity(m_context, PrivacyActivity.class, bundle);
                break;
            }
            case g_privacy_cell: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", PrivacyActivity.LuPrivacyActivityType_privacy);
                LuUtils.gotoActivity(m_context, PrivacyActivity.class, bundle);
                break;
            }
        }
    }

    @Override
    public Object createHolder(int position, View itemView) {
        if (mDataList.get(position).celltype == 0) {
            return new LuGeneralItemViewHolde(m_context, itemView);
        }
        return null;
    }

    @Override
    public void updateHolder(int position, Object holder) {
        if (holder == null) {
            return;
        }
        LuSettingItem item = mDataList.get(position);
        LuGeneralItemViewHolde cell = (LuGeneralItemViewHolde) holder;
        cell.titleTextView.setText(mTitleMap.get(item.cellid));
        cell.detailTextView.setText("");
        cell.showBottomLine(item.bHasBottomLine);
    }
}
