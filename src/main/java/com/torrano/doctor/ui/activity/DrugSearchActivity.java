/*
 * Drives a drug search screen: typing, or tapping search, sends the text to a search endpoint and
 * lists the matching drugs, while two tag rows show medicines and medicine types loaded for the
 * current doctor. Picking any list item or tag opens DrugSearchListActivity with the forwarded
 * user extra plus the chosen num and name, then closes this screen. The search results and both
 * tag lists live in fields shared between the view setup code and the OkGo callbacks, which refill
 * them and notify their adapters. The activity also closes when a MedicineFinishEvent is posted on
 * EventBus, registering in onCreate and unregistering in onDestroy.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.DrugHistroyAndType;
import com.torrano.doctor.bean.DrugSearchBean;
import com.torrano.doctor.event.MedicineFinishEvent;
import com.torrano.doctor.ui.adapter.DrugSearchAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.StringUtil;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugSearchActivity extends BaseActivity {
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.edit_drug_name)
    EditText editDrugName;
    @Bind(R.id.rl_drug_list)
    RecyclerView rlDrugList;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.ll_drug_list)
    LinearLayout llDrugList;
    @Bind(R.id.ll_drug_history)
    LinearLayout llDrugHistory;
    @Bind(R.id.ll_drug_type)
    LinearLayout llDrugType;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_del)
    LinearLayout llDel;
    @Bind(R.id.flow1)
    TagFlowLayout flow1;
    @Bind(R.id.flow2)
    TagFlowLayout flow2;
    /**
     * Rows shown in rlDrugList, created in initDruglist and then cleared and refilled in place by
     * each accepted search response, so the list object given to the adapter is the one that
     * changes.
     */
    private List<DrugSearchBean.DataBean> drugList;
    private DrugSearchAdapter drugListAdapter;
    /**
     * Backing data for flow1 (medicine names) and flow2 (effect second names); both start empty
     * and getHistory appends to them.
     */
    private List<DrugHistroyAndType.DataBean.MedicinesBean> histroyList = new ArrayList<>();
    private List<DrugHistroyAndType.DataBean.MedicinesBean> typelist = new ArrayList<>();

    /**
     * Created in initHistoryList; getHistory's callback calls notifyDataChanged on both, so that
     * request relies on initHistoryList having run first.
     */
    private TagAdapter mTagAdapter1, mTagAdapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets Event receive MedicineFinishEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_search;
    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        ivBack.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llDel.setOnClickListener(this);
        // Tag rows and the result list are set up before the text watcher is attached, because the
        // watcher can start a search whose response writes to drugList and its adapter.
        initHistoryList();
        initDruglist();
        initEdittext();
    }

    private void initHistoryList() {
        mTagAdapter1 = new TagAdapter<DrugHistroyAndType.DataBean.MedicinesBean>(histroyList) {
            @Override
            public View getView(FlowLayout parent, int position, DrugHistroyAndType.DataBean.MedicinesBean s) {
                // Each tag is a fresh TextView inflated against flow1 without attaching it, so the
                // flow layout can add the returned view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_search_tv,
                        flow1, false);
                tv.setText(s.getMedicineName());
                return tv;
            }
        };
        flow1.setAdapter(mTagAdapter1);
        flow1.setOnTagClickListener((view, position, parent) -> {

            // position indexes histroyList directly, matching the order the adapter was given; the
            // user extra from this activity's own intent is passed on unchanged, and finish
            // removes this screen so going back from the next one does not return here.
            Intent intent = new Intent(this, DrugSearchListActivity.class);
            intent.putExtra("user", getIntent().getSerializableExtra("user"));
            intent.putExtra("num", histroyList.get(position).getNum());
            intent.putExtra("commonName", histroyList.get(position).getMedicineName());
            startActivity(intent);
            finish();
            return false;
        });
        mTagAdapter2 = new TagAdapter<DrugHistroyAndType.DataBean.MedicinesBean>(typelist) {
            @Override
            public View getView(FlowLayout parent, int position, DrugHistroyAndType.DataBean.MedicinesBean s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_search_tv,
                        flow2, false);
                // Type tags display the effect second name, while a tap on them sends getNum and
                // getMedicineName of the same entry.
                tv.setText(s.getEffectSecondName());
                return tv;
            }
        };
        flow2.setAdapter(mTagAdapter2);
        flow2.setOnTagClickListener((view, position, parent) -> {
            Intent intent = new Intent(this, DrugSearchListActivity.class);
            intent.putExtra("user", getIntent().getSerializableExtra("user"));
            intent.putExtra("num", typelist.get(position).getNum());
            intent.putExtra("commonName", typelist.get(position).getMedicineName());
            startActivity(intent);
            finish();
            return false;
        });
    }

    private void initDruglist() {
        drugList = new ArrayList<>();
        // The adapter receives the still-empty drugList, which is filled later only through
        // handelSearchFriendByPhone.
        drugListAdapter = new DrugSearchAdapter(this, R.layout.item_rv_drug_search, drugList);
        rlDrugList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlDrugList.setAdapter(drugListAdapter);
        drugListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(DrugSearchActivity.this, DrugSearchListActivity.class);
                intent.putExtra("user", getIntent().getSerializableExtra("user"));
                // position is the adapter position in drugList, whose entry supplies num and the
                // common name sent as commonName.
                intent.putExtra("num", drugList.get(position).getNum());
                intent.putExtra("commonName", drugList.get(position).getCommonName());
                startActivity(intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled by this listener.
                return false;
            }
        });
    }

    private void initEdittext() {
        editDrugName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit sends a new search request, and only a response matching
                // the current text updates the list.
                if (editDrugName.getText().toString().length() != 0) {
                    // Moves the cursor to the end of the text so that further typing appends.
                    setSelectionEnd(editDrugName);
                    llDel.setVisibility(View.VISIBLE);
                    // For example, typing a and then ab fires two requests, one with keyword a and
                    // one with keyword ab.
                    handelSearchFriendByPhone(editDrugName.getText().toString());

                } else if (editDrugName.getText().toString().length() == 0) {
                    // Clearing the field hides the delete control and the result panel without
                    // touching drugList, so old rows stay in the adapter until the next accepted
                    // response.
                    llDel.setVisibility(View.INVISIBLE);
                    llDrugList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Places the cursor after the last character by selecting index length; for the text abc that
     * is index 3.
     */
    public static void setSelectionEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void initData() {
        // Only the history and type tags are fetched here; the drug list stays empty until the
        // user types or searches.
        getHistory();
    }

    @Override
    public void noFastClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_del:
                // Setting empty text fires afterTextChanged, whose empty branch also hides
                // llDrugList.
                editDrugName.setText("");
                llDel.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_search:
                // An empty query is not sent; the field's hint is shown as a toast instead.
                if (StringUtil.isNull(editDrugName.getText().toString())) {
                    ToastUtils.showShort(editDrugName.getHint().toString());
                    return;
                }
                // Sends the current text even though the text watcher already searched for it, so
                // a tap repeats the request.
                handelSearchFriendByPhone(editDrugName.getText().toString());
                break;
        }

    }

    /**
     * The userPhone argument is sent as the "keyword" parameter, alongside the ids of the drugs
     * already picked, from Constant.
     */
    public void handelSearchFriendByPhone(String userPhone) {

        Map<String, String> map = new HashMap<>();
        map.put("keyword", userPhone);
        map.put("medicines", Constant.Mediche.StringSearchMedicheId());
        // The request is tagged with this class's name, which OkGo can use to find or cancel this
        // screen's requests as a group.
        OkGo.<String>get(UrlUtil.getDrugDearchUrl()).
                params(map)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // userPhone is fixed when the request is made, so when the response for a
                        // arrives after the user has typed ab, it is dropped here.
                        if (!userPhone.equals(editDrugName.getText().toString())) {
                            return;
                        }
                        DrugSearchBean jsonResult = new Gson().fromJson(s, DrugSearchBean.class);
                        // A result of 1 is the success case; any other value is handled as an
                        // error.
                        if (jsonResult.getResult() == 1) {
                            // An empty successful result leaves drugList unchanged and only hides
                            // the panel.
                            if (jsonResult.getData().size() > 0) {
                                drugList.clear();
                                drugList.addAll(jsonResult.getData());
                                drugListAdapter.notifyDataSetChanged();
                                llDrugList.setVisibility(View.VISIBLE);
                            } else {
                                llDrugList.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-null jwt code is handed to JwtCodeUtils instead of showing
                            // msg.
                            if (jsonResult.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(DrugSearchActivity.this, jsonResult.getJwtCode());
                            } else {
                                ToastUtils.showShort(DrugSearchActivity.this,
                                        jsonResult.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request only shows a fixed toast; the list and panel keep their
                        // previous state.
                        ToastUtils.showShort(DrugSearchActivity.this, "网络请求失败");

                    }
                });
    }

    public void getHistory() {
        Map<String, String> map = new HashMap<>();
        // The doctor is identified by the shared Constant.id value.
        map.put("doctorId", Constant.id);
        OkGo.<String>get(UrlUtil.getQueryUsedMedicine())
                .params(map)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DrugHistroyAndType jsonResult = new Gson().fromJson(s, DrugHistroyAndType.class);
                        // Without data neither tag row can be filled; the + "" turns the message
                        // into a String, so a null msg appears as the text null.
                        if (null == jsonResult.getData()) {
                            ToastUtils.showShort(DrugSearchActivity.this, jsonResult.getMsg() + "");
                            return;
                        }
                        DrugHistroyAndType.DataBean dataBean = jsonResult.getData();
                        // Each section is shown only when its list has entries; new entries are
                        // appended to the existing tag list before its adapter is notified.
                        if (dataBean.getMedicines().size() > 0) {
                            llDrugHistory.setVisibility(View.VISIBLE);
                            histroyList.addAll(dataBean.getMedicines());
                            mTagAdapter1.notifyDataChanged();
                        } else {
                            llDrugHistory.setVisibility(View.GONE);
                        }
                        if (dataBean.getEffectSeconds().size() > 0) {
                            llDrugType.setVisibility(View.VISIBLE);
                            typelist.addAll(dataBean.getEffectSeconds());
                            mTagAdapter2.notifyDataChanged();
                        } else {
                            llDrugType.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(DrugSearchActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so finish runs there whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MedicineFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity; the
        // isRegistered check avoids unregistering an object the bus does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
