/*
 * Searches articles by title as the user types and shows the results in a paged, pull-to-refresh
 * list. A tapped result is either opened in WebActivity or, when the screen was launched for a
 * follow-up, posted on the EventBus. Every text change, refresh and load-more goes through
 * setSearchArticle, which shares pageNum, searchSeq and list with the adapter. pageNum says which
 * page to ask for, searchSeq lets only the newest response through, and list is the adapter's own
 * backing data. The back control closes the screen, and both 'all teaching' controls open a dialog
 * for adding an article by URL or email.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.bean.SecondDepartIdBean;
import com.torrano.doctor.ui.adapter.TeachingAdapter;
import com.torrano.doctor.ui.dialog.TeachingAddDialog;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.StatusBarUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TeachingSearchActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_all_teaching)
    ImageView ivAllTeaching;
    @Bind(R.id.rl_all_teaching)
    RelativeLayout rlAllTeaching;
    @Bind(R.id.edt_title)
    ContainsEmojiEditText edtTitle;
    @Bind(R.id.rv_teaching_search)
    RecyclerView rvTeachingSearch;
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;
    /**
     * Row index taken from the 'position' extra, or -1 if absent; it is copied into follow-up
     * events so the receiver knows which row the picked article belongs to.
     */
    int pos;

    TeachingAddDialog teachingAddDialog;

    TeachingAdapter adapter;
    /**
     * Next page to request, counting from 1. A new query or a refresh resets it to 1, and it
     * advances only after a successful response for that page.
     */
    int pageNum = 1;
    /**
     * Counts search requests; only the response to the most recent one is applied.
     */
    private int searchSeq;
    /**
     * The same instance is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<SecondDepartIdBean.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers the activity in the shared activity list; onDestroy removes it again so the
        // list does not keep a finished activity.
        Constant.activities.add(TeachingSearchActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
    }

    @Override
    protected void onDestroy() {
        Constant.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void initView() {

        setHeadBoolean(true);
        pos = this.getIntent().getIntExtra("position", -1);
        slRefresh.setOnRefreshListener(this);
        slRefresh.setOnLoadmoreListener(this);
        adapter = new TeachingAdapter(this
                , R.layout.item_teaching, list);
        rvTeachingSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTeachingSearch.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A 'source' of followUp means the caller wants a picked article back: the item's
                // fields are packed into a FollowUpEvent and posted, and this screen stays open.
                // Any other source, including none, opens the article and forwards the caller's
                // name, orderNo, account, state and source extras.
                if (getIntent().getStringExtra("source") != null && getIntent().getStringExtra("source").equals("followUp")) {
                    FollowUpEvent followUpEvent = new FollowUpEvent();
                    followUpEvent.setContent(list.get(position).getTitle());
                    followUpEvent.setSourceChannel(list.get(position).getSourceChannel());
                    followUpEvent.setSourceId(list.get(position).getSourceId());
                    followUpEvent.setPosition(pos);
                    followUpEvent.setSourceType(list.get(position).getSourceType());
                    followUpEvent.setSetSourceUrl(list.get(position).getResourceUrl());
                    EventBus.getDefault().post(followUpEvent);
                } else {
                    startActivity(new Intent(TeachingSearchActivity.this, WebActivity.class)
                            .putExtra("url", list.get(position).getResourceUrl())
                            .putExtra("id", list.get(position).getSourceId())
                            .putExtra("type", "0")
                            .putExtra("name", getIntent().getStringExtra("name"))
                            .putExtra("orderNo", getIntent().getStringExtra("orderNo"))
                            .putExtra("account", getIntent().getStringExtra("account"))
                            .putExtra("state", getIntent().getStringExtra("state"))
                            .putExtra("source", getIntent().getStringExtra("source"))
                            .putExtra("sourceChannel", list.get(position).getSourceChannel())
                            .putExtra("sourceType", list.get(position).getSourceType())
                            .putExtra("title", list.get(position).getTitle()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The activity itself is registered as the click listener for the three controls whose ids
        // noFastClick handles.
        rlBack.setOnClickListener(this);
        ivAllTeaching.setOnClickListener(this);
        rlAllTeaching.setOnClickListener(this);

        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text triggers a search, so clearing the field leaves the last
                // results on screen. Each keystroke starts a new first-page request and turns
                // load-more back on, since a short previous page may have turned it off.
                if (edtTitle.getText().toString().length() != 0) {
                    pageNum = 1;
                    slRefresh.setEnableLoadmore(true);
                    setSearchArticle(edtTitle.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:

                finish();
                break;
            case R.id.rl_all_teaching:

                setTeaching();
                break;
            case R.id.iv_all_teaching:

                setTeaching();
                break;
            default:
        }
    }

    public void setSearchArticle(String name) {

        // Captured so the callback knows which page this response belongs to even if pageNum
        // changes in the meantime, for example when a keystroke resets it to 1 while page 3 is
        // loading.
        final int requestPage = pageNum;
        // Incremented for every request. Both callbacks compare their own value with the current
        // one and drop the response if a newer request exists. Example: typing 'ab' sends seq 1
        // and then seq 2; if seq 1 returns last, it is ignored.
        final int seq = ++searchSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("title", name);
        // The page is sent as a string and the page size is fixed at 20; the load-more cutoff in
        // onSuccess relies on that 20.
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(map);

        OkGo.post(UrlUtil.getSearchArticle()).upJson(jsonObject).tag(this.getClass().getName()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // A stale response also leaves the refresh indicators alone, because the newer
                // request will finish them.
                if (seq != searchSeq) {
                    return;
                }
                // Guarded because the bound view field may be null if the response arrives after
                // unbind.
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                SecondDepartIdBean secondDepartIdBean = new Gson().fromJson(s, SecondDepartIdBean.class);
                if (secondDepartIdBean.getResult() == 1) {
                    if (secondDepartIdBean.getData() != null) {
                        // Page 1 replaces the results, and later pages append to them.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        // Derived from requestPage rather than incremented, so the next load-more
                        // asks for the page after the one just received: a page 1 response sets
                        // pageNum to 2.
                        pageNum = requestPage + 1;
                        list.addAll(secondDepartIdBean.getData());
                        adapter.notifyDataSetChanged();
                        // Fewer than 20 items means the last page was reached. For example, 7
                        // results on page 1 disable load-more, while exactly 20 leave it on, and
                        // the next load-more may then return an empty page, which disables it.
                        if (secondDepartIdBean.getData().size() < 20 && slRefresh != null) {
                            slRefresh.setEnableLoadmore(false);
                        }
                    }
                } else {
                    // A failing result that carries a jwtCode is handed to JwtCodeUtils; otherwise
                    // the server message is shown as a toast.
                    if (secondDepartIdBean.getJwtCode() != null) {
                        JwtCodeUtils.JwtCodeUtils(TeachingSearchActivity.this, secondDepartIdBean.getJwtCode());
                    } else {
                        ToastUtils.showShort(TeachingSearchActivity.this, secondDepartIdBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The same staleness rule as in onSuccess applies, so an outdated failure shows no
                // toast.
                if (seq != searchSeq) {
                    return;
                }
                if (slRefresh != null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                super.onError(call, response, e);
                ToastUtils.showShort(TeachingSearchActivity.this, "网络请求失败");
            }
        });
    }

    private void setTeaching() {

        // Each call builds a new dialog and keeps it in teachingAddDialog so the click listener
        // can dismiss it. Cancel only dismisses it, while the URL and email buttons first open the
        // matching add screen.
        teachingAddDialog = new TeachingAddDialog(TeachingSearchActivity.this
                , R.style.MyDialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:

                        teachingAddDialog.dismiss();
                        break;
                    case R.id.btn_url:

                        startActivity(TeachingUrlAddActivity.class);
                        teachingAddDialog.dismiss();
                        break;
                    case R.id.btn_email:

                        startActivity(TeachingEmailAddActivity.class);
                        teachingAddDialog.dismiss();
                        break;
                    default:
                }
            }
        });
        teachingAddDialog.show();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // Requests pageNum as left by the last successful response, using the current text and
        // without clearing the list; an empty field is sent as an empty title.
        setSearchArticle(edtTitle.getText().toString());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // Restarts at page 1 and turns load-more back on before searching the current text; the
        // old results are cleared only when the page 1 response arrives.
        pageNum = 1;
        if (slRefresh != null) {
            slRefresh.setEnableLoadmore(true);
        }
        setSearchArticle(edtTitle.getText().toString());
    }
}
