/*
 * Lists countries and regions for login, grouped by an index value, and hands the chosen entry's
 * JSON back through the static mInterface callback. initData builds one flat list: a recommended
 * entry from LuDefaultSetting.getChinaCountryInfo, then each country of LuDataCenter's server
 * region object, with its region key as index value. setupSubviews gives that same list to the
 * side index bar and the RecyclerView adapter, so list positions and adapter positions match.
 * Sliding on the index bar scrolls to the first entry whose index starts with the slid text;
 * tapping a row calls the callback and closes the screen.
 */
package com.jalvidor.mykj.Activity.Login;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.mykj.Activity.LuBasicActivity;
import com.jalvidor.mykj.Adapter.LuIndexRecyclerViewAdapter;
import com.jalvidor.mykj.Adapter.LuIndexSelectModel;
import com.jalvidor.mykj.DataCenter.LuDataCenter;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuDefaultSetting;
import com.jalvidor.mykj.View.LuIndexBannerView;
import com.smarx.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//区域选择的activity
public class LuCountrySelectActivity extends LuBasicActivity {

    private static final String TAG = "LuCountrySelectActivity";
    /**
     * Static callback the caller sets before launching; when null a tap just closes the screen.
     */
    public static LuCountrySelectActivityInterface mInterface;
    /**
     * Hidden in setupSubviews; dealListstayWhere only updates its text.
     */
    TextView id_tv_sticky_header_view;
    RecyclerView recyclerView;
    /**
     * Order fixed by initData; a position in this list is also the adapter position passed to
     * onItemClick.
     */
    List<LuIndexSelectModel> selectAreaBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applayCustomActionBar(this.getString(R.string.account_login_country_title));
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        translucentStatusBar();
        initData();
        setupSubviews();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_country_select;
    }

    @Override
    public void setupSubviews() {
        id_tv_sticky_header_view = findViewById(R.id.id_tv_sticky_header_view);
        id_tv_sticky_header_view.setVisibility(View.GONE);
        LuIndexBannerView cityVaryView = findViewById(R.id.view_index_banner);
        cityVaryView.setSelectAreaBeanList(selectAreaBeanList);
        cityVaryView.setOnSlidedListener(new LuIndexBannerView.OnSlidedListener() {
            @Override
            public void onSlided(String text) {
                //一些处理滑动数据，调整RecycleView的滚动
                dealListstayWhere(text);
            }
        });
        //数据已经组装完毕
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LuIndexRecyclerViewAdapter adapter = new LuIndexRecyclerViewAdapter(selectAreaBeanList);
        adapter.setOnItemClickListener(new LuIndexRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast holds because initData stores each entry's source JSONObject in
                // userData.
                if (mInterface != null) mInterface.didSelectCountryInfo((JSONObject) selectAreaBeanList.get(position).userData);
                LuCountrySelectActivity.this.finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void dealListstayWhere(String text) {
        for (int i = 0; i < selectAreaBeanList.size(); i++) {
            // Compares only the first character, e.g. slid text "B" matches the first entry whose
            // index value begins with "B".
            String indexValue = selectAreaBeanList.get(i).getIndexValue().charAt(0) + "";
            if (indexValue.equals(text)) {
                id_tv_sticky_header_view.setText(indexValue);
                // Breaking on the first match scrolls to the top of that group.
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    private void initData() {
        selectAreaBeanList = new ArrayList<>();

        //选中所在区域
        JSONObject chinaCountry = LuDefaultSetting.getChinaCountryInfo();
        LuIndexSelectModel selectAreaBean = new LuIndexSelectModel();
        try {
            selectAreaBean.setTitle(chinaCountry.getString("countryName"));
            selectAreaBean.setIndexValue(this.getString(R.string.global_recommend));
            // Detail is "+" followed by the area code, e.g. areaCode 44 gives "+44".
            selectAreaBean.setDetail("+" + chinaCountry.getInt("areaCode"));
            selectAreaBean.userData = chinaCountry;
            selectAreaBeanList.add(selectAreaBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<String> list = new ArrayList<>();
        // Keys are copied into a list so they can be sorted before the entries are built.
        Iterator<String> iterator = LuDataCenter.getInstance().serverRegionObject().keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            list.add(key);
        }

        // List.sort exists only from API 24; on older devices the keys keep the iterator's order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.sort(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
        }
        for (String key:list) {
            try {
                // A JSONException stops only the current key: entries already added from it stay,
                // and later keys still load.
                JSONArray array = LuDataCenter.getInstance().serverRegionObject().getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    LuIndexSelectModel areaBean = new LuIndexSelectModel();
                    areaBean.setTitle(obj.getString("countryName"));
                    areaBean.setIndexValue(key);
                    areaBean.setDetail("+" + obj.getInt("areaCode"));
                    areaBean.userData = obj;
                    selectAreaBeanList.add(areaBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies str one character at a time, returning an equal string.
     */
    private String parseChineseToPinyin(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            stringBuilder.append(str.charAt(i));
        }
        return stringBuilder.toString();
    }


    //按索引值排序
    public class PinyinComparator implements Comparator<LuIndexSelectModel> {
        @Override
        public int compare(LuIndexSelectModel o1, LuIndexSelectModel o2) {
            return o1.getIndexValue().compareTo(o2.getIndexValue());
        }
    }

    /**
     * Called from the row tap just before the activity finishes, with the entry's userData object.
     */
    public interface LuCountrySelectActivityInterface {
        /**
         * 选中国家/地区后回调
         * @param info 选中的国家/地区信息
         */
        public void didSelectCountryInfo(JSONObject info);
    }
}
