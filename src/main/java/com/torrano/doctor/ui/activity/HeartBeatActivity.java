/*
 * Shows heart-rate records for one user and note on four pager pages, each filled by the same POST
 * request with a different type code and date string. initView reads the ids from the intent,
 * builds the pages and wires the tab labels, and initData loads page 0 for today. Tapping a tab
 * moves the pager. The page listener keeps one label selected and requests a page only when the
 * adapter reports no data for it. Each response either hands its data to the adapter page at that
 * index or clears the page.
 */
package com.torrano.doctor.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.QueryTemperatureRecordBean;
import com.torrano.doctor.ui.adapter.TemperaturePageAdapter;
import com.torrano.doctor.ui.page.BasePage;
import com.torrano.doctor.ui.page.HeartBeatPage;
import com.torrano.doctor.utils.DateUtil;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 心率数据
 */

public class HeartBeatActivity extends BaseActivity {
    @Bind(R.id.tab1)
    TextView tab1;
    @Bind(R.id.tab2)
    TextView tab2;
    @Bind(R.id.tab3)
    TextView tab3;
    @Bind(R.id.tab4)
    TextView tab4;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private TemperaturePageAdapter adapter;
    private String noteId;
    private String userId;

    @Override
    public void initView() {
        setDefaultStyle("心率数据");
        // The ids are read before initPage because every page is built with them and every request
        // sends them.
        userId = getIntent().getStringExtra("userId");
        noteId = getIntent().getStringExtra("noteId");
        initPage();
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        // Only the first label is marked here, because the pager starts on page 0 without calling
        // onPageSelected.
        tab1.setSelected(true);
    }

    private void initPage() {
        List<BasePage> list = new ArrayList<>();
        // The second argument is the page's type code, which matches the type sent for that
        // position in onPageSelected: page index n uses code n+1, so index 2 uses "3".
        HeartBeatPage page1 = new HeartBeatPage(this,"1",userId,noteId);
        HeartBeatPage page2 = new HeartBeatPage(this,"2",userId,noteId);
        HeartBeatPage page3 = new HeartBeatPage(this,"3",userId,noteId);
        HeartBeatPage page4 = new HeartBeatPage(this,"4",userId,noteId);

        list.add(page1);
        list.add(page2);
        list.add(page3);
        list.add(page4);
        adapter = new TemperaturePageAdapter(list);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab1.setSelected(position == 0);
                tab2.setSelected(position == 1);
                tab3.setSelected(position == 2);
                tab4.setSelected(position == 3);
                // A page that already holds data is not requested again when it is reselected.
                if (adapter.checkDataIsNull(position)) {
                    if (position == 0) {
                        queryTemperatureRecord(position, DateUtil.getCurren("yyyy-MM-dd"), "1");
                    } else if (position == 1) {
                        // Position 1 does not send today's date as it is; it sends today's date
                        // passed through DateUtil.getMonDay, with yyyy-MM-dd for both pattern
                        // arguments.
                        queryTemperatureRecord(position, DateUtil.getMonDay(DateUtil.getCurren("yyyy-MM-dd"),"yyyy-MM-dd","yyyy-MM-dd"), "2");
                    }else if (position == 2) {
                        // Positions 2 and 3 send only the current year and month, then only the
                        // current year.
                        queryTemperatureRecord(position, DateUtil.getCurren("yyyy-MM"), "3");
                    }else if (position == 3) {
                        queryTemperatureRecord(position, DateUtil.getCurren("yyyy"), "4");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // Page 0 is loaded directly, with the same arguments as position 0 in the listener,
        // because the first page is never reported to onPageSelected.
        queryTemperatureRecord(0, DateUtil.getCurren("yyyy-MM-dd"), "1");
    }

    @Override
    public void noFastClick(View v) {
        // setCurrentItem triggers onPageSelected when the page actually changes, and the loading
        // happens there. The label updates here repeat that listener's.
        switch (v.getId()) {
            case R.id.tab1:
                tab1.setSelected(true);
                tab2.setSelected(false);
                tab3.setSelected(false);
                tab4.setSelected(false);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab2:
                tab1.setSelected(false);
                tab2.setSelected(true);
                tab3.setSelected(false);
                tab4.setSelected(false);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tab3:
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(true);
                tab4.setSelected(false);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tab4:
                tab1.setSelected(false);
                tab2.setSelected(false);
                tab3.setSelected(false);
                tab4.setSelected(true);
                viewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * position is final because the callback uses it later to pick the adapter page that receives
     * the result. type and autoTime go into the JSON body with noteId and userId.
     */
    public void queryTemperatureRecord(final int position, String autoTime, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("noteId", noteId);
        data.put("userId", userId);
        data.put("type", type);
        data.put("autoTime", autoTime);
        JSONObject jsonObject = new JSONObject(data);
        // The class-name tag groups these requests so they can be cancelled together by that tag.
        OkGo.post(UrlUtil.queryHeartRateRecord())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        QueryTemperatureRecordBean bean = new Gson().fromJson(s, QueryTemperatureRecordBean.class);
                        // result is compared as the string "1". Any other value, or a success with
                        // a null or empty heart-rate list, clears the page instead of updating it.
                        if ("1".equals(bean.getResult())) {
                            if (bean.getData().getHeartRateRecord() == null || bean.getData().getHeartRateRecord().size() < 1) {
                                adapter.clearData(position);
                            } else {
                                adapter.notifyPageDataChange(position, bean.getData());
                            }
                        } else {
                            adapter.clearData(position);
                        }

                    }
                });
    }


    @Override
    public int getLayoutId() {
        // This reuses the temperature layout, which must contain every id that the view binder
        // requires.
        return R.layout.activity_temperature;
    }
}
