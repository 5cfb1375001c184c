/*
 * Screen for creating or editing a follow-up template, which has a name, a share flag and an
 * ordered list of time nodes, each with a send time, a send time type and attached contents.
 * initView reads intent extras to choose between add and edit mode, then hands the shared list to
 * FollowUpTemplateAddAdapter, so the adapter and this activity both work on one list instance. The
 * right-side action runs commint, which checks the name and every node, then posts the list as
 * JSON to the add or the edit endpoint depending on templateId. Articles picked elsewhere arrive
 * as FollowUpEvent through EventBus and are attached to the node at the event's position.
 */
package com.torrano.doctor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.FollowUpEvent;
import com.torrano.doctor.bean.FollowUpTemplateDetailsBean;
import com.torrano.doctor.ui.adapter.FollowUpTemplateAddAdapter;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowUpTemplateAddActivity extends BaseActivity {
    @Bind(R.id.rv_follow_up_add)
    RecyclerView rvFollowUpAdd;
    @Bind(R.id.rl_add_follow_up)
    RelativeLayout rlAddFollowUp;
    @Bind(R.id.iv_share_follow_up)
    ImageView ivShareFollowUp;
    @Bind(R.id.edt_follow_up_name)
    EditText edtFollowUpName;
    @Bind(R.id.btn_follow_up_del)
    Button btnFollowUpDel;
    /**
     * Backing list for the adapter. initView may replace it with the intent's list before the
     * adapter is built; after that, new nodes and attached contents change this same instance, so
     * adapter notifications show them.
     */
    List<FollowUpTemplateDetailsBean.Details> list = new ArrayList<>();
    FollowUpTemplateAddAdapter adapter;
    /**
     * Null means add mode. When set from the templateId extra, it sends commint to the edit
     * endpoint and is the id used for deletion.
     */
    String templateId = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_up_template_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so userEventBus can receive FollowUpEvent posts for
        // as long as this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The right-side text action submits the form, and commint does all validation before any
        // request is sent.
        setRightTextAndClickListener("完成", view -> commint());
        // A templateId extra marks edit mode: the id is kept for the edit and delete requests and
        // the delete button is made visible; without it the button keeps its layout visibility.
        if (getIntent().getStringExtra("templateId") != null) {
            templateId = getIntent().getStringExtra("templateId");
            btnFollowUpDel.setVisibility(View.VISIBLE);
        }
        // Replaces the empty default list with the nodes passed by the caller, so an edited
        // template starts with its existing time nodes; this has to happen before the adapter is
        // created below.
        if (getIntent().getSerializableExtra("list") != null) {
            list = (List<FollowUpTemplateDetailsBean.Details>) getIntent().getSerializableExtra("list");
        }
        // Whether a name extra is present, not templateId, chooses the edit title and fills in the
        // name field.
        if (getIntent().getStringExtra("name") != null) {
            setDefaultStyle("编辑随访模板");
            edtFollowUpName.setText(getIntent().getStringExtra("name"));
        } else {
            setDefaultStyle("添加随访模板");
        }
        // Only the string "1" preselects the share icon; any other value, or no extra, leaves it
        // unselected, which matches how commint encodes isShow.
        if (getIntent().getStringExtra("isShow") != null && getIntent().getStringExtra("isShow").equals("1")) {
            ivShareFollowUp.setSelected(true);
        }
        // The activity is set as the click listener for these three views, and their ids are the
        // cases in noFastClick.
        btnFollowUpDel.setOnClickListener(this);
        rlAddFollowUp.setOnClickListener(this);
        ivShareFollowUp.setOnClickListener(this);
        // The adapter gets the same list reference, so changes made in this class followed by
        // notifyDataSetChanged appear in the RecyclerView.
        adapter = new FollowUpTemplateAddAdapter(this, R.layout.item_follow_up_template_add, list);
        rvFollowUpAdd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFollowUpAdd.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow_up_del:
                // Deletion goes through a confirm dialog: the positive button sends the delete
                // request and the negative button does nothing beyond closing the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("是否删除该模板");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getFollowUpTemplateDel();
                    }
                });
                builder.show();
                break;
            case R.id.iv_share_follow_up:
                // The icon's selected state is the share flag itself; no separate field holds it,
                // and commint reads it back from the view.
                if (ivShareFollowUp.isSelected()) {
                    ivShareFollowUp.setSelected(false);
                } else {
                    ivShareFollowUp.setSelected(true);
                }
                break;
            case R.id.rl_add_follow_up:
                // A new empty node is added only when the list is empty or the last node is
                // complete, meaning it has at least one content and a non-null send time and send
                // time type. Example: with two nodes where the second has no contents, a tap shows
                // a toast and the list stays at two.
                if (list.size() == 0) {
                    FollowUpTemplateDetailsBean.Details details1 = new FollowUpTemplateDetailsBean.Details();
                    list.add(details1);
                    adapter.notifyDataSetChanged();
                } else if (list.get(list.size() - 1).getContents() == null || list.get(list.size() - 1).getContents().size() == 0 || list.get(list.size() - 1).getSendTime() == null || list.get(list.size() - 1).getSendTimeType() == null) {
                    ToastUtils.showShort(this, "完善前面时间节点才能继续添加");
                } else {
                    FollowUpTemplateDetailsBean.Details details1 = new FollowUpTemplateDetailsBean.Details();
                    list.add(details1);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Finishes the screen when the back layout's click reaches this method.
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order: the name, then the node count, then each node. The first failure shows
     * a toast and stops, and only after all checks pass does templateId choose between the edit
     * and the add request.
     */
    private void commint() {
        String name = edtFollowUpName.getText().toString();
        // Only an exactly empty string is rejected; a name made of spaces passes this check.
        if (name.equals("")) {
            ToastUtils.showShort(this, "计划名称不能为空");
            return;
        }
        // The share flag is sent as "1" when the icon is selected and "2" otherwise.
        String isShow = null;
        if (ivShareFollowUp.isSelected()) {
            isShow = "1";
        } else {
            isShow = "2";
        }
        if (list.size() == 0) {
            ToastUtils.showShort(this, "请添加随访计划");
            return;
        }
        // Uses the same completeness test as adding a node, applied to every node. The toast
        // number is 1-based, so a failure at index 0 reports node 1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getContents() == null || list.get(i).getContents().size() == 0 || list.get(i).getSendTime() == null || list.get(i).getSendTimeType() == null) {
                int temp = i + 1;
                ToastUtils.showShort(this, "第" + temp + "选时间节点内容不全");
                return;
            }
        }
        if (templateId != null) {
            getFollowUpTemplateEdit(name, isShow);
        } else {
            getFollowUpTemplateAdd(name, isShow);
        }


    }

    /**
     * Builds templateDetails with one JSON object per node, in list order, holding sendTimeType,
     * sendTime and a contents array of type, content, sourceId and sourceChannel.
     * getContents().size() is called with no null check, so this depends on commint having
     * confirmed that every node has contents.
     */
    public void getFollowUpTemplateAdd(String name, String isShow) {

        JSONArray templateDetails = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                object.put("sendTimeType", list.get(i).getSendTimeType());
                object.put("sendTime", list.get(i).getSendTime());
                for (int j = 0; j < list.get(i).getContents().size(); j++) {
                    JSONObject sun = new JSONObject();
                    sun.put("type", list.get(i).getContents().get(j).getType());
                    sun.put("content", list.get(i).getContents().get(j).getContent());
                    sun.put("sourceId", list.get(i).getContents().get(j).getSourceId());
                    sun.put("sourceChannel", list.get(i).getContents().get(j).getSourceChannel());
                    jsonArray.put(sun);
                }
                object.put("contents", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            templateDetails.put(object);
        }
        // The map becomes the JSON request body, with doctorId taken from Constant.id; unlike the
        // edit request, it carries no templateId.
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", Constant.id);
        params.put("name", name);
        params.put("isShow", isShow);
        params.put("templateDetails", templateDetails);
        JSONObject jsonObject = new JSONObject(params);
        // The request tag is the class name, the same tag used by all three requests on this
        // screen.
        OkGo.<String>post(UrlUtil.getFollowUpTemplateAdd())
                .tag(getClass().getName())
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean resultBean = new Gson().fromJson(s, BaseResultBean.class);
                        // A result of 1 means success and closes the screen. Otherwise a non-null
                        // jwtCode is passed to JwtCodeUtils, and any other failure shows the
                        // server's msg.
                        if (resultBean.getResult() == 1) {
                            ToastUtils.showShort(FollowUpTemplateAddActivity.this, "添加模板成功");
                            finish();
                        } else {
                            if (resultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateAddActivity.this, resultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(FollowUpTemplateAddActivity.this, resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Runs the callback's default error handling before showing the generic
                        // network failure toast.
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpTemplateAddActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Sends the same body as the add request plus templateId, posted to the edit endpoint; only
     * the success toast differs, and the screen closes the same way.
     */
    public void getFollowUpTemplateEdit(String name, String isShow) {
        JSONArray templateDetails = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                object.put("sendTimeType", list.get(i).getSendTimeType());
                object.put("sendTime", list.get(i).getSendTime());
                for (int j = 0; j < list.get(i).getContents().size(); j++) {
                    JSONObject sun = new JSONObject();
                    sun.put("type", list.get(i).getContents().get(j).getType());
                    sun.put("content", list.get(i).getContents().get(j).getContent());
                    sun.put("sourceId", list.get(i).getContents().get(j).getSourceId());
                    sun.put("sourceChannel", list.get(i).getContents().get(j).getSourceChannel());
                    jsonArray.put(sun);
                }
                object.put("contents", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            templateDetails.put(object);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("templateId", templateId);
        params.put("doctorId", Constant.id);
        params.put("name", name);
        params.put("isShow", isShow);
        params.put("templateDetails", templateDetails);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post(UrlUtil.getFollowUpTemplateEdit())
                .upJson(jsonObject)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean resultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (resultBean.getResult() == 1) {
                            ToastUtils.showShort(FollowUpTemplateAddActivity.this, "修改模板成功");
                            finish();
                        } else {
                            if (resultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateAddActivity.this, resultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(FollowUpTemplateAddActivity.this, resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpTemplateAddActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Sends doctorId and templateId as query parameters of a GET, unlike the add and edit calls,
     * which post a JSON body. It is called from the confirm dialog's positive button.
     */
    public void getFollowUpTemplateDel() {
        Map params = new HashMap<>();
        params.put("doctorId", Constant.id);
        params.put("templateId", templateId);
        OkGo.<String>get(UrlUtil.getFollowUpTemplateDel())
                .params(params)
                .tag(getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean resultBean = new Gson().fromJson(s, BaseResultBean.class);
                        if (resultBean.getResult() == 1) {
                            ToastUtils.showShort(FollowUpTemplateAddActivity.this, "删除模板成功");
                            finish();
                        } else {
                            if (resultBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(FollowUpTemplateAddActivity.this, resultBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(FollowUpTemplateAddActivity.this, resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(FollowUpTemplateAddActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * Runs on the main thread, so it can change list and call the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(FollowUpEvent followUpEvent) {
        boolean canAdd = true;
        // Finishes every activity held in Constant.activities before applying the event to this
        // screen.
        for (int i = 0; i < Constant.activities.size(); i++) {
            Constant.activities.get(i).finish();
        }
        // Wraps the event as a Contents entry of type "2" that carries the event's source channel,
        // source id, content text, source type and URL.
        FollowUpTemplateDetailsBean.Contents contents = new FollowUpTemplateDetailsBean.Contents();
        contents.setType("2");
        contents.setSourceChannel(followUpEvent.getSourceChannel());
        contents.setSourceId(followUpEvent.getSourceId());
        contents.setContent(followUpEvent.getContent());
        contents.setSourceType(followUpEvent.getSourceType());
        contents.setSourceUrl(followUpEvent.getSetSourceUrl());
        // A position of -1 attaches nothing, though the adapter is still refreshed below; any
        // other position is used directly as an index into list.
        if (followUpEvent.getPosition() != -1) {
            // Creates the contents list on the first attachment, so the duplicate check and the
            // add below have a list to work on.
            if (list.get(followUpEvent.getPosition()).getContents() == null) {
                ArrayList<FollowUpTemplateDetailsBean.Contents> contentsList = new ArrayList<>();
                list.get(followUpEvent.getPosition()).setContents(contentsList);
            }
            // reject an article already attached to this time node
            for (int i = 0; i < list.get(followUpEvent.getPosition()).getContents().size(); i++) {
                // Duplicates are judged by sourceId alone, and entries with a null sourceId never
                // match. Example: a node whose contents have sourceIds a and b, and an event with
                // sourceId b, makes canAdd false, so a toast is shown instead of adding.
                if (list.get(followUpEvent.getPosition()).getContents().get(i).getSourceId() != null && list.get(followUpEvent.getPosition()).getContents().get(i).getSourceId().equals(followUpEvent.getSourceId())) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                list.get(followUpEvent.getPosition()).getContents().add(contents);
            } else {
                ToastUtils.showShort(this, "不能添加重复文章");
            }
        }
        // Refreshes the whole list, which covers the added case, the rejected case and the -1
        // position alike.
        adapter.notifyDataSetChanged();

    }
}
