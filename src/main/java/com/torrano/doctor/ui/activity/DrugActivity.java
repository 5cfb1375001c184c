/*
 * Lets a doctor browse drugs by a two-level effect category: the first list holds parent effects,
 * and the second holds the child effects of the selected parent. initData loads the parents,
 * selects the first one and requests its children. Tapping a parent marks it selected and requests
 * its children. Tapping a child opens DrugListActivity with both names, the child id and the
 * caller's "user" extra. childParentId ties each child reply to the latest request, so late
 * replies are dropped. The activity subscribes to MedicineFinishEvent between onCreate and
 * onDestroy and closes itself when one is posted.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugOneBean;
import com.torrano.doctor.bean.DrugTowBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.ui.adapter.DrugFirstAdapter;
import com.torrano.doctor.ui.adapter.DrugSecondAdapter;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugActivity extends BaseActivity {

    @Bind(R.id.rc_depart_first)
    RecyclerView rcDepartFirst;
    @Bind(R.id.rc_depart_second)
    RecyclerView rcDepartSecond;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    private DrugFirstAdapter firstAdapter;
    /**
     * Backing list shared with firstAdapter; it is edited in place and the adapter notified, since
     * the adapter was built on this very list object.
     */
    private List<DrugOneBean.DataBean> firstList = new ArrayList<>();
    private DrugSecondAdapter secondAdapter;
    private List<DrugTowBean.DataBean> secondList = new ArrayList<>();
    /**
     * Value of the selected parent, passed on as "firstName"; it is set both on the initial load
     * and on each parent tap.
     */
    String firstName;
    /**
     * Parent id of the most recent child request. Only its answer fills the second list.
     */
    private String childParentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a MedicineFinishEvent closes this
        // screen for as long as it exists, even while another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        ivBack.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        firstAdapter = new DrugFirstAdapter(this, R.layout.item_rv_drug_first, firstList);
        rcDepartFirst.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcDepartFirst.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Exactly one parent carries the selected flag: the tapped one is set, every other
                // is cleared, and then the whole list is redrawn.
                for (int i = 0; i < firstList.size(); i++) {
                    if (i == position) {
                        firstList.get(i).setIs(true);
                    } else {
                        firstList.get(i).setIs(false);
                    }
                }
                firstAdapter.notifyDataSetChanged();
                firstName = firstList.get(position).getValue();
                // Sending the new parent id also makes any reply still pending for an older parent
                // be ignored.
                getChildEffects(firstList.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        secondAdapter = new DrugSecondAdapter(this, R.layout.item_rv_drug_second, secondList);
        rcDepartSecond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcDepartSecond.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The "user" extra this activity was started with is forwarded unchanged, as it is
                // to the search screen.
                startActivity(new Intent(DrugActivity.this, DrugListActivity.class)
                        .putExtra("firstName", firstName)
                        .putExtra("user", getIntent().getSerializableExtra("user"))
                        .putExtra("secondName", secondList.get(position).getValue())
                        .putExtra("effectId", secondList.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {
        getParentEffects();
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(this, DrugSearchActivity.class)
                        .putExtra("user", getIntent().getSerializableExtra("user")));
                break;
        }
    }

    /**
     * 获取一级
     */
    public void getParentEffects() {
        // Parents come from a plain GET with no parameters; the tag is the class name, so these
        // requests can be cancelled by that tag.
        OkGo.<String>get(UrlUtil.getParentEffectsUrl())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        DrugOneBean mDrughBean = new Gson().fromJson(data, DrugOneBean.class);
                        if (mDrughBean.getResult() == 1) {
                            if (mDrughBean.getData() != null) {
                                // A successful reply with data replaces the parents; an empty
                                // array clears the list and skips the child request.
                                firstList.clear();
                                if (mDrughBean.getData().size() > 0) {
                                    // Copies the parents one by one and flags index 0 as selected,
                                    // so the first category is highlighted and its children are
                                    // loaded without a tap.
                                    for (int i = 0; i < mDrughBean.getData().size(); i++) {
                                        firstList.add(mDrughBean.getData().get(i));
                                        if (i == 0) {
                                            firstList.get(i).setIs(true);
                                        }
                                    }
                                    firstName = firstList.get(0).getValue();
                                    getChildEffects(firstList.get(0).getId());
                                }
                                firstAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Results other than 1 go to JwtCodeUtils when a JWT code is present,
                            // otherwise the server message is toasted; the lists stay as they
                            // were.
                            if (mDrughBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DrugActivity.this, mDrughBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DrugActivity.this, mDrughBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DrugActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 获取二级
     */
    public void getChildEffects(final String id) {
        // Recorded before the request is sent, so the value always names the newest parent asked
        // for.
        childParentId = id;
        Map<String, String> map = new HashMap<>();
        map.put("parentId", id);
        // The parent id travels as a query parameter on a GET, unlike the JSON body used by the
        // practice screen.
        OkGo.<String>get(UrlUtil.getChildEffectsUrl())
                .params(map)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // Example: tap parent A, then parent B. childParentId becomes B, so if A's
                        // reply arrives after B's request was sent, it fails this check and cannot
                        // overwrite B's children.
                        if (!TextUtils.equals(id, childParentId)) {
                            return;
                        }
                        DrugTowBean mDrughBean = new Gson().fromJson(data, DrugTowBean.class);
                        if (mDrughBean.getResult() == 1) {
                            if (mDrughBean.getData() != null) {
                                // A current successful reply replaces the children outright, and
                                // an empty array leaves the second list empty.
                                secondList.clear();
                                if (mDrughBean.getData().size() > 0) {
                                    secondList.addAll(mDrughBean.getData());
                                }
                                secondAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mDrughBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DrugActivity.this, mDrughBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(DrugActivity.this, mDrughBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DrugActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 收到结束事件时关闭页面
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineFinishEvent message) {
        // Closes this screen on the main thread whenever a MedicineFinishEvent is posted, wherever
        // in the app it comes from.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
