/*
 * Lets the owner pick new members for the group whose id arrives as the account extra, in one of
 * two modes chosen by the flag extra. In mode 1 each typed search posts a doctor query that fills
 * list, and tapping a doctor not yet in the group posts an add for that one row at once. In mode 2
 * each search fills mPatientList and taps tick patients into idList. tv_add then posts all ticked
 * ids in one request and closes the screen on success. idList outlives searches, so ticks made
 * under one search carry into later ones, and every request sends Constant.id as owner.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.CommonBean;
import com.torrano.doctor.bean.FindConsumerByPhoneOrNameBean;
import com.torrano.doctor.bean.IMTeamAddBean;
import com.torrano.doctor.ui.adapter.IMTeamIntroductionAddAdapter;
import com.torrano.doctor.ui.adapter.IMTeamPatientAddAdapter;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 群增加成员界面
 */

public class IMTeamAddActivity extends BaseActivity {

    @Bind(R.id.rv_add)
    RecyclerView rvAdd;
    @Bind(R.id.edt_title)
    ContainsEmojiEditText edtTitle;
    @Bind(R.id.tv_add)
    TextView tvAdd;

    /**
     * Stays 0 when there is no intent and becomes -1 when the flag extra is missing. Only 1 and 2
     * set up an adapter; any other value leaves the list empty and text edits without effect.
     */
    private int mFlag; //1存在非患者,2是患者
    /**
     * Group id read from the account extra and sent as tid in every request; it is null when the
     * extra is absent.
     */
    private String amount;

    /**
     * Backs the doctor adapter in mode 1. It is cleared and refilled in place so the adapter keeps
     * holding the same list instance.
     */
    private List<IMTeamAddBean.DataBean> list = new ArrayList<>();
    private IMTeamIntroductionAddAdapter mImTeamIntroductionAddAdapter;
    /**
     * Created only in mode 2, so it stays null in mode 1.
     */
    private List<FindConsumerByPhoneOrNameBean.DataBean> mPatientList;
    private IMTeamPatientAddAdapter mImTeamPatientAddAdapter;
    /**
     * Ids of ticked patients across all searches, in the order they were ticked. add() sends this
     * list as userId.
     */
    private List<String> idList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_imteam_add;
    }

    @Override
    public void initView() {
        setDefaultStyle("选择成员");

        //初始化传值和标题栏
        Intent intent = getIntent();
        if (intent != null) {
            mFlag = intent.getIntExtra("flag", -1);
            amount = intent.getStringExtra("account");
        }

        //初始化Adapter
        if (mFlag == 1) {
            initDoctorAdapter();
            //将栏目隐藏
            tvAdd.setVisibility(View.GONE);
        } else if (mFlag == 2) {
            initPatientAdapter();
            //显示栏目
            tvAdd.setVisibility(View.VISIBLE);
        }

        //监听文字输入
        edtTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input of only spaces is treated as empty. Every edit sends a new
                // request; a reply for text no longer in the box is ignored.
                String title = edtTitle.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    if (mFlag == 1) {
                        getQueryDoctor(title);
                    } else if (mFlag == 2) {
                        findConsumerByPhoneOrName(title);
                    }

                } else {//没输入任何信息先置空数据
                    // In mode 2, an emptied box leaves the last patient results on screen.
                    if (mFlag == 1) {
                        list.clear();
                        mImTeamIntroductionAddAdapter.notifyDataSetChanged();
                    } else if (mFlag == 2) {

                    }
                }
            }
        });

        tvAdd.setOnClickListener(this);
    }

    private void initPatientAdapter() {
        // The list has to exist before the adapter is built on it, because search replies refill
        // this same instance.
        mPatientList = new ArrayList<>();
        mImTeamPatientAddAdapter = new IMTeamPatientAddAdapter(this, R.layout.item_im_team_patient_add, mPatientList);
        rvAdd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAdd.setAdapter(mImTeamPatientAddAdapter);

        mImTeamPatientAddAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selection state lives on the bean. A new search replaces the beans, and a row for
                // someone already picked starts ticked again; an id is kept in idList only once.
                FindConsumerByPhoneOrNameBean.DataBean dataBean = mImTeamPatientAddAdapter.getDatas().get(position);
                // Rows whose exist is "1" ignore taps. Any other value, including null, can be
                // ticked and unticked.
                if (!"1".equals(dataBean.getExist())) {
                    //将选择状态设为反
                    dataBean.setSelect(!dataBean.isSelect());
                    //添加id
                    if (dataBean.isSelect()) {
                        if (!idList.contains(dataBean.getId())) {
                            idList.add(dataBean.getId());
                        }
                    } else {
                        // remove(Object) drops the matching id. Unticking a row whose id was never
                        // added changes nothing.
                        idList.remove(dataBean.getId());
                    }
                    // Only this row is redrawn, since only its bean changed.
                    mImTeamPatientAddAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initDoctorAdapter() {
        mImTeamIntroductionAddAdapter = new IMTeamIntroductionAddAdapter(this, R.layout.item_im_team_member_add, list);
        rvAdd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAdd.setAdapter(mImTeamIntroductionAddAdapter);
        mImTeamIntroductionAddAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                IMTeamAddBean.DataBean dataBean = mImTeamIntroductionAddAdapter.getDatas().get(position);
                // Only an exist value of exactly "0" sends a request; "1", null or any other value
                // makes the tap do nothing. After a successful add the row becomes "1", so repeat
                // taps stop.
                if ("0".equals(dataBean.getExist())) {
                    // The row is looked up by position when sending; the reply updates that same row.
                    getAddDoctor(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Sends every id in idList, which is empty if nothing was ticked.
                add();

                break;
        }
    }

    private void add() {
        //请求的参数转换成json格式
        HashMap<String, Object> params = new HashMap<>();
        // tid is the group id from the account extra, and owner comes from Constant.id.
        params.put("tid", amount);
        params.put("owner", Constant.id);
        // org.json wraps this List as a JSON array, so ticking ids a and then b sends userId as
        // ["a","b"].
        params.put("userId", idList);
        params.put("type", "1");

        JSONObject jsonObject = new JSONObject(params);

        // All requests from this screen carry the class name as their OkGo tag.
        OkGo.<String>post(UrlUtil.multiAdd())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonBean bean = new Gson().fromJson(s, CommonBean.class);
                        // CommonBean reports result as a string, so success is the text "1".
                        // Success closes the screen; any other result shows the server message and
                        // the screen stays open.
                        if ("1".equals(bean.getResult())) {
                            ToastUtils.showShort("添加成功");
                            IMTeamAddActivity.this.finish();
                        } else {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 手动添加成员
     *
     * @param position
     */
    public void getAddDoctor(final int position) {
        //joson格式的请求字符串
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", amount);
        params.put("owner", Constant.id);
        // The bean is captured here so the reply marks this exact object even if a new search has
        // since replaced the contents of list.
        final IMTeamAddBean.DataBean addBean = list.get(position);
        params.put("userId", addBean.getDoctorId());

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(UrlUtil.getAddDoctorUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean baseResultBean = new Gson().fromJson(s, BaseResultBean.class);
                        // BaseResultBean holds result as a number, which is compared with 1.
                        if (baseResultBean.getResult() == 1) {
                            ToastUtils.showShort(IMTeamAddActivity.this, "添加成功");
                            //将状态置为1
                            IMTeamAddBean.DataBean dataBean = addBean;
                            dataBean.setExist("1");
                            // The row is looked up again with indexOf because list may have been
                            // rebuilt while the request ran. If the bean is gone, index is -1 and
                            // nothing is redrawn, though the detached bean is still marked.
                            int index = list.indexOf(dataBean);
                            if (index >= 0) {
                                mImTeamIntroductionAddAdapter.notifyItemChanged(index);
                            }
                        } else {
                            ToastUtils.showShort(IMTeamAddActivity.this, baseResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(IMTeamAddActivity.this, "网络请求失败");
                    }
                });
    }


    /**
     * 手动查询成员
     *
     * @param title
     */
    public void getQueryDoctor(final String title) {
        //joson格式的请求字符串
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", title);
        params.put("tid", amount);

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(UrlUtil.getQueryDoctorUrl())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // edtTitle is null once the binder has unbound the views, so a reply
                        // landing after that stops here before it touches the adapter.
                        if (edtTitle == null || !title.equals(edtTitle.getText().toString().trim())) {
                            return;
                        }
                        IMTeamAddBean imTeamAddBean = new Gson().fromJson(s, IMTeamAddBean.class);
                        if (imTeamAddBean.getResult() == 1) {
                            // A successful reply with no data keeps the previous results.
                            // Otherwise list is replaced, not appended to.
                            if (imTeamAddBean.getData() != null) {//医生信息类
                                list.clear();
                                list.addAll(imTeamAddBean.getData());
                                mImTeamIntroductionAddAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(IMTeamAddActivity.this, imTeamAddBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(IMTeamAddActivity.this, "网络请求失败");
                    }
                });
    }

    public void findConsumerByPhoneOrName(final String title) {
        //joson格式的请求字符串
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", title);
        params.put("tid", amount);

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post(UrlUtil.findConsumerByPhoneOrName())
                .tag(this.getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (edtTitle == null || !title.equals(edtTitle.getText().toString().trim())) {
                            return;
                        }
                        FindConsumerByPhoneOrNameBean bean = new Gson().fromJson(s, FindConsumerByPhoneOrNameBean.class);

                        // Here result is compared as the string "1". Any other result leaves the
                        // list unchanged without a message, and no error handler is registered for
                        // this request.
                        if ("1".equals(bean.getResult())) {
                            if (bean.getData() != null) {
                                mPatientList.clear();
                                mPatientList.addAll(bean.getData());
                                // Every bean's select flag is set from idList, overwriting
                                // whatever the parsed reply held.
                                for (FindConsumerByPhoneOrNameBean.DataBean item : mPatientList) {
                                    item.setSelect(idList.contains(item.getId()));
                                }
                                mImTeamPatientAddAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
