/*
 * Shows a user's temperature records in four swipeable pages tied to four tab labels, one page per
 * query type "1" to "4". The userId and noteId intent extras are sent with every query. initData
 * loads page 0 at start, and the other pages load when they are selected. Tab clicks switch pages,
 * which runs the same selection listener. Each server reply is routed back to its page by position
 * through the shared adapter.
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
import com.torrano.doctor.ui.page.TemperaturePage;
import com.torrano.doctor.utils.DateUtil;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 体温
 */
public class TemperatureActivity extends BaseActivity {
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
    /**
     * Holds the four pages; query callbacks push data into a page, or clear it, through this
     * adapter by position.
     */
    private TemperaturePageAdapter adapter;
    private String userId;
    private String noteId;

    @Override
    public void initView() {
        setDefaultStyle("体温");

        // Either extra is null if the caller omitted it; the value is passed as is into each page
        // and into each request body.
        this.userId = getIntent().getStringExtra("userId");
        this.noteId = getIntent().getStringExtra("noteId");

        // Must run after the ids are read, because each page is built with them.
        initPage();

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        tab1.setSelected(true);
    }


    private void initPage() {
        List<BasePage> pages = new ArrayList<>();
        // Page type strings "1" to "4" match the timeType that each page's query sends, so list
        // order, tab order and type must stay aligned.
        TemperaturePage temperaturePage = new TemperaturePage(this, "1", userId, noteId);
        TemperaturePage temperaturePage1 = new TemperaturePage(this, "2", userId, noteId);
        TemperaturePage temperaturePage2 = new TemperaturePage(this, "3", userId, noteId);
        TemperaturePage temperaturePage3 = new TemperaturePage(this, "4", userId, noteId);
        pages.add(temperaturePage);
        pages.add(temperaturePage1);
        pages.add(temperaturePage2);
        pages.add(temperaturePage3);
        adapter = new TemperaturePageAdapter(pages);
        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Exactly one tab is marked for positions 0 to 3; any other position would unmark
                // all four.
                tab1.setSelected(i == 0);
                tab2.setSelected(i == 1);
                tab3.setSelected(i == 2);
                tab4.setSelected(i == 3);
                // A query is sent only while adapter.checkDataIsNull(i) holds for this page;
                // otherwise the page keeps what it already shows.
                if (adapter.checkDataIsNull(i)) {
                    if (i == 0) {
                        // Each page sends its own date key: page 0 sends today as yyyy-MM-dd, page
                        // 1 sends what DateUtil.getMonDay derives from today's date, page 2 sends
                        // the year and month as yyyy-MM, and page 3 sends the year as yyyy.
                        queryTemperatureRecord(i, DateUtil.getCurren("yyyy-MM-dd"), "1");
                    } else if (i == 1) {
                        queryTemperatureRecord(i, DateUtil.getMonDay(DateUtil.getCurren("yyyy-MM-dd")
                                , "yyyy-MM-dd", "yyyy-MM-dd"), "2");
                    } else if (i == 2) {
                        queryTemperatureRecord(i, DateUtil.getCurren("yyyy-MM"), "3");
                    } else if (i == 3) {
                        queryTemperatureRecord(i, DateUtil.getCurren("yyyy"), "4");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        // Page 0 is shown first without any page change, so the listener never fires for it and
        // its first load has to start here.
        queryTemperatureRecord(0, DateUtil.getCurren("yyyy-MM-dd"), "1");

    }


    @Override
    public void noFastClick(View v) {
        // Moving the pager to a different item fires onPageSelected, which marks the tabs and
        // loads the page, so the load logic lives only in the listener.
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
     * Posts noteId, userId, the type and the date key as a JSON body and hands the reply to page
     * pos. Requests are tagged with the class name so they can be cancelled as a group by that
     * tag.
     */
    public void queryTemperatureRecord(int pos, String autoTime, String timeType) {

        HashMap<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        map.put("userId", userId);
        map.put("type", timeType);
        map.put("autoTime", autoTime);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<String>post(UrlUtil.queryTemperatureRecord())
                .upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        QueryTemperatureRecordBean queryTemperatureRecordBean = new Gson().fromJson(s, QueryTemperatureRecordBean.class);

                        // The result is compared as the string "1". Any other result, or a record
                        // list that is null or empty, clears page pos so it does not keep stale
                        // data.
                        if ("1".equals(queryTemperatureRecordBean.getResult())) {
                            if (queryTemperatureRecordBean.getData().getTemperatureRecord() != null && queryTemperatureRecordBean.getData().getTemperatureRecord().size() >= 1) {
                                adapter.notifyPageDataChange(pos, queryTemperatureRecordBean.getData());
                            } else {
                                adapter.clearData(pos);
                            }
                        } else {
                            adapter.clearData(pos);
                        }
                    }

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature;
    }


}
