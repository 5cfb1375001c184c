/*
 * Shows two short article lists, the doctor's own and those of the doctor's department, and routes
 * taps to viewing, searching, adding or picking material. initView wires the click targets, the
 * two adapters and pull-to-refresh. onResume and onRefresh both call getArticlesByDoctor and
 * getSecondDepartId, which post JSON, parse the reply into SecondDepartIdBean and refill the
 * matching list before notifying its adapter. The incoming source extra decides what an article
 * tap does: with followUp the article goes back through an EventBus FollowUpEvent carrying the
 * incoming position, otherwise WebActivity opens it. Incoming name, orderNo, account and state are
 * forwarded to the list, search and article screens opened from here.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.bean.SecondDepartIdBean;
import com.torrano.doctor.ui.adapter.TeachingAdapter;
import com.torrano.doctor.ui.dialog.TeachingAddDialog;
import com.torrano.doctor.ui.view.MaxRecyclerView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

/**
 * 患教资料首页
 */
public class TeachingActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.rv_my_teaching)
    MaxRecyclerView rvMyTeaching;//我的医教资料列表
    @Bind(R.id.rv_department_teaching)
    MaxRecyclerView rvDepartmentTeaching;//科室医教资料列表
    @Bind(R.id.iv_add_teaching)
    ImageView ivAddTeaching;//添加医教资料按钮
    @Bind(R.id.rl_my_teaching)
    RelativeLayout rlMyTeaching;//更多我的医教资料
    @Bind(R.id.rl_department_teaching)
    RelativeLayout rlDepartmentTeaching;//更多科室医教资料
    @Bind(R.id.iv_back)
    ImageView ivBack;//返回按钮
    @Bind(R.id.rl_teaching_search)
    RelativeLayout rlTeachingSearch;//医教资料搜索
    @Bind(R.id.iv_all_teaching)
    ImageView ivAllTeaching;//跳转到全部医教资料页面
    @Bind(R.id.sl_refresh)
    SmartRefreshLayout slRefresh;//刷新
    @Bind(R.id.tv_depart)
    TextView tvDepart;//科室名称
    /**
     * The network callbacks clear and refill these same instances and then notify the adapters
     * built over them in initView, so the fields are never reassigned.
     */
    List<SecondDepartIdBean.DataBean> MyTeachingList = new ArrayList<>();//我的医教资料列表
    List<SecondDepartIdBean.DataBean> DepartmentTeachingList = new ArrayList<>();//科室医教资料列表
    TeachingAdapter MyTeachingAdapter;//我的医教资料适配器
    TeachingAdapter rvDepartmentTeachingAdapter;//科室医教资料适配器
    TeachingAddDialog teachingAddDialog;//添加医教资料弹出框

    /**
     * Stays empty unless the launching intent carries a source extra; only the value followUp
     * changes what an item tap does.
     */
    String source="";//判断入口
    /**
     * Position passed in by the caller, -1 when the extra is absent. It is echoed back in
     * FollowUpEvent and forwarded unchanged to the list and search screens.
     */
    int pos;//随访列表中的位置
    String state="0";

    @Override public int getLayoutId() {
        return R.layout.activity_teaching;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this instance to the shared Constant.activities collection; onDestroy removes the
        // same instance, so each add is paired with a remove.
        Constant.activities.add(this);
    }

    @Override protected void onDestroy() {
        Constant.activities.remove(this);
        super.onDestroy();
    }

    @Override public void initData() {
    }

    @Override public void initView() {
        setHeadBoolean(true);
        // getStringExtra returns null when the extra is missing, so this check keeps source at its
        // empty default instead of null.
        if (getIntent().getStringExtra("source") != null){
            source = getIntent().getStringExtra("source");
        }
        pos = getIntent().getIntExtra("position",-1);
        // With no department name the text keeps whatever the layout sets; otherwise the name is
        // followed by the fixed suffix.
        if (Constant.departNm!=null) {
            tvDepart.setText(Constant.departNm + "患教资料");
        }
        slRefresh.setOnRefreshListener(this);
        // Only pull-to-refresh is used: both requests always ask for page one, so there is nothing
        // further to load.
        slRefresh.setEnableLoadmore(false);
        // The activity is the click listener for these six views, and their ids are exactly the
        // cases handled in noFastClick.
        ivAllTeaching.setOnClickListener(this);
        rlTeachingSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlDepartmentTeaching.setOnClickListener(this);
        rlMyTeaching.setOnClickListener(this);
        ivAddTeaching.setOnClickListener(this);
        // With nested scrolling off, scroll gestures on both lists go to the enclosing scrolling
        // parent, so the page scrolls as one piece instead of each list scrolling inside it.
        rvMyTeaching.setNestedScrollingEnabled(false);
        rvDepartmentTeaching.setNestedScrollingEnabled(false);
        // Both adapters use the same item layout; only the backing list and the click handler
        // differ.
        MyTeachingAdapter = new TeachingAdapter(this,R.layout.item_teaching,MyTeachingList);
        rvMyTeaching.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rvMyTeaching.setAdapter(MyTeachingAdapter);
        MyTeachingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In followUp mode the tap returns the chosen article as an event instead of
                // opening it. pos is carried back so the event names the follow-up entry it was
                // started for. The activity is not finished here.
                if (!TextUtils.isEmpty(source) && source.equals("followUp")){
                    FollowUpEvent followUpEvent = new FollowUpEvent();
                    followUpEvent.setContent(MyTeachingList.get(position).getTitle());
                    followUpEvent.setSourceChannel(MyTeachingList.get(position).getSourceChannel());
                    followUpEvent.setSourceId(MyTeachingList.get(position).getSourceId());
                    followUpEvent.setPosition(pos);
                    followUpEvent.setSourceType(MyTeachingList.get(position).getSourceType());
                    followUpEvent.setSetSourceUrl(MyTeachingList.get(position).getResourceUrl());
                    EventBus.getDefault().post(followUpEvent);
                }else {
                    // Any other source opens the article in WebActivity. type is 1 here and 0 in
                    // the department handler; apart from the list read, that is the only
                    // difference between the two intents.
                    startActivity(new Intent(TeachingActivity.this, WebActivity.class)
                            .putExtra("url",MyTeachingList.get(position).getResourceUrl())
                            .putExtra("id",MyTeachingList.get(position).getSourceId())
                            .putExtra("type","1")
                            .putExtra("sourceChannel",MyTeachingList.get(position).getSourceChannel())
                            .putExtra("sourceType",MyTeachingList.get(position).getSourceType())
                            .putExtra("source", source)
                            .putExtra("name",getIntent().getStringExtra("name"))
                            .putExtra("orderNo",getIntent().getStringExtra("orderNo"))
                            .putExtra("account",getIntent().getStringExtra("account"))
                            .putExtra("state",getIntent().getStringExtra("state"))
                            .putExtra("title",MyTeachingList.get(position).getTitle()));
                }
            }
            // Returning false leaves long presses unhandled.
            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvDepartmentTeachingAdapter = new TeachingAdapter(this,R.layout.item_teaching,DepartmentTeachingList);
        rvDepartmentTeaching.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvDepartmentTeaching.setAdapter(rvDepartmentTeachingAdapter);
        rvDepartmentTeachingAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same branching as the handler for the doctor's own list, but reading from
                // DepartmentTeachingList.
                if (!TextUtils.isEmpty(source) && source.equals("followUp")){
                    FollowUpEvent followUpEvent = new FollowUpEvent();
                    followUpEvent.setContent(DepartmentTeachingList.get(position).getTitle());
                    followUpEvent.setSourceChannel(DepartmentTeachingList.get(position).getSourceChannel());
                    followUpEvent.setSourceId(DepartmentTeachingList.get(position).getSourceId());
                    followUpEvent.setPosition(pos);
                    followUpEvent.setSourceType(DepartmentTeachingList.get(position).getSourceType());
                    followUpEvent.setSetSourceUrl(DepartmentTeachingList.get(position).getResourceUrl());
                    EventBus.getDefault().post(followUpEvent);
                }else {
                    startActivity(new Intent(TeachingActivity.this, WebActivity.class)
                            .putExtra("url",DepartmentTeachingList.get(position).getResourceUrl())
                            .putExtra("id",DepartmentTeachingList.get(position).getSourceId())
                            .putExtra("type","0")
                            .putExtra("source", source)
                            .putExtra("name",getIntent().getStringExtra("name"))
                            .putExtra("orderNo",getIntent().getStringExtra("orderNo"))
                            .putExtra("account",getIntent().getStringExtra("account"))
                            .putExtra("state",getIntent().getStringExtra("state"))
                            .putExtra("sourceChannel",DepartmentTeachingList.get(position).getSourceChannel())
                            .putExtra("sourceType",DepartmentTeachingList.get(position).getSourceType())
                            .putExtra("title",DepartmentTeachingList.get(position).getTitle()));
                }
            }
            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Reloads both lists every time the screen comes back to the foreground, so anything changed
     * on screens opened from here shows up on return without a manual refresh.
     */
    @Override protected void onResume() {
        super.onResume();
        getArticlesByDoctor();
        getSecondDepartId();
    }

    @Override public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.iv_all_teaching://跳转到全部医教资料页面
                // The all-articles and search screens receive the raw source extra, which is null
                // when absent. Item taps send the source field instead, which is empty in that
                // case.
                startActivity(new Intent(TeachingActivity.this,TeachingAllActivity.class)
                        .putExtra("name",getIntent().getStringExtra("name"))
                        .putExtra("orderNo",getIntent().getStringExtra("orderNo"))
                        .putExtra("account",getIntent().getStringExtra("account"))
                        .putExtra("position",pos)
                .putExtra("state",getIntent().getStringExtra("state"))
                        .putExtra("source",getIntent().getStringExtra("source")));
                break;
            case R.id.rl_teaching_search://医教资料搜索界面
                startActivity(new Intent(TeachingActivity.this,TeachingSearchActivity.class)
                        .putExtra("name",getIntent().getStringExtra("name"))
                        .putExtra("orderNo",getIntent().getStringExtra("orderNo"))
                        .putExtra("account",getIntent().getStringExtra("account"))
                        .putExtra("position",pos)
                .putExtra("state",getIntent().getStringExtra("state"))
                        .putExtra("source",getIntent().getStringExtra("source")));
                break;
            case R.id.iv_back://返回按钮
                finish();
                break;
            case R.id.rl_department_teaching://跳转到科室文章列表
                // The size checks see whatever the last successful response left in the list.
                // Before the first reply arrives both lists are empty, so only the toast shows.
                if (DepartmentTeachingList.size()!=0) {
                    // Passes Constant.departId as secondDepartId, the same id getSecondDepartId
                    // queries, so the full list matches the preview.
                    startActivity(new Intent(TeachingActivity.this, TeachingArticlesByDepartActivity.class)
                            .putExtra("name",getIntent().getStringExtra("name"))
                            .putExtra("orderNo",getIntent().getStringExtra("orderNo"))
                            .putExtra("account",getIntent().getStringExtra("account"))
                            .putExtra("state",getIntent().getStringExtra("state"))
                            .putExtra("position",pos)
                            .putExtra("source",getIntent().getStringExtra("source"))
                            .putExtra("secondDepartId", Constant.departId));
                }else {
                    ToastUtils.showShort(TeachingActivity.this,"该科室暂无患教文章");
                }
                break;
            case R.id.rl_my_teaching://跳转到我的医教资料
                if(MyTeachingList.size()!=0) {
                    startActivity(new Intent(TeachingActivity.this, TeachingDetailsActivity.class).
                            putExtra("name",getIntent().getStringExtra("name"))
                            .putExtra("orderNo",getIntent().getStringExtra("orderNo"))
                            .putExtra("account",getIntent().getStringExtra("account"))
                            .putExtra("state",getIntent().getStringExtra("state"))
                            .putExtra("position",pos)
                    .putExtra("source",getIntent().getStringExtra("source")));
                }else {
                    ToastUtils.showShort(TeachingActivity.this,"您还未添加过文章");
                }
                break;
            case R.id.iv_add_teaching://添加医教资料
                // Each tap builds and shows a fresh dialog.
                setTeaching();

                break;
            default:
                break;
        }
    }

    /**
     * 添加医教资料时的弹出框
     */
    private void setTeaching() {
        // The field is overwritten on every call, and the listener dismisses through the field, so
        // it always acts on the dialog shown most recently. Cancel only dismisses; url and email
        // open their add screens first and then dismiss.
        teachingAddDialog = new TeachingAddDialog(this, R.style.MyDialog, new View.OnClickListener() {
            @Override public void onClick(View v) {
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
                }
            }
        });
        teachingAddDialog.show();
    }

    /**
     * 获取我的医教资料
     */
    public void getArticlesByDoctor(){
        // Requests page 1 with a page size of 9, the same paging as the department request, so
        // this screen only ever shows the first page.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("pageNum", "1");
        map.put("pageSize", "9");
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this class's name, the same tag the department request carries.
        PostRequest stringPostRequest = OkGo.post(UrlUtil.getArticlesByDoctor()).tag(this.getClass().getName()).upJson(jsonObject);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                SecondDepartIdBean teachingBean = new Gson().fromJson(s, SecondDepartIdBean.class);
                // A result of 1 replaces the whole list; a null data field leaves it empty rather
                // than keeping the old items. Any other result goes to JWT handling or to the
                // server message.
                if (teachingBean.getResult() == 1) {
                    MyTeachingList.clear();
                    if (teachingBean.getData() != null) {
                        MyTeachingList.addAll(teachingBean.getData());
                    }
                    MyTeachingAdapter.notifyDataSetChanged();
                } else {
                    // A non-null jwtCode takes precedence over the message and is handed to
                    // JwtCodeUtils with this activity.
                    if (teachingBean.getJwtCode() != null){
                        JwtCodeUtils.JwtCodeUtils(TeachingActivity.this,teachingBean.getJwtCode());
                    }else {
                        ToastUtils.showShort(TeachingActivity.this, teachingBean.getMsg());
                    }
                }
            }

            // A network failure leaves the current list as it was and only shows a toast. Neither
            // callback of this request stops the refresh indicator.
            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showShort(TeachingActivity.this,"网络请求失败");
            }
        });

    }

    /**
     * 获取科室医教资料
     */

    public void getSecondDepartId(){
        Map<String, Object> map = new HashMap<>();
        map.put("secondDepartId",Constant.departId);
        map.put("pageNum","1");
        map.put("pageSize","9");
        JSONObject jsonObject = new JSONObject(map);
        PostRequest stringPostRequest = OkGo.post(UrlUtil.getSecondDepartId()).upJson(jsonObject).tag(this.getClass().getName());
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The refresh indicator is stopped only from this request's callbacks, so a
                // pull-to-refresh ends when the department reply arrives even if the doctor's
                // request is still pending. The null check covers the field having been cleared by
                // the binder's unbind.
                if (slRefresh!=null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                SecondDepartIdBean bean = new Gson().fromJson(s,SecondDepartIdBean.class);
                if (bean.getResult()==1){
                    DepartmentTeachingList.clear();
                    if (bean.getData()!=null){
                        DepartmentTeachingList.addAll(bean.getData());
                    }
                    rvDepartmentTeachingAdapter.notifyDataSetChanged();
                }else {
                    if (bean.getJwtCode() != null){
                        JwtCodeUtils.JwtCodeUtils(TeachingActivity.this,bean.getJwtCode());
                    }else {
                        ToastUtils.showShort(TeachingActivity.this, bean.getMsg());
                    }
                }
            }

            // Failure also stops the indicator, so an error ends the pull-to-refresh while the
            // previous department list stays on screen.
            @Override public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (slRefresh!=null) {
                    slRefresh.finishRefresh();
                    slRefresh.finishLoadmore();
                }
                ToastUtils.showShort(TeachingActivity.this,"网络请求失败");
            }
        });
    }

    /**
     * Pull-to-refresh repeats what onResume does: both lists are requested again in the same
     * order.
     */
    @Override public void onRefresh(RefreshLayout refreshlayout) {
        getArticlesByDoctor();
        getSecondDepartId();
    }

}
