/*
 * Lets the doctor tick two or more chat teams and start a group message to them. initData asks the
 * NIM SDK's TeamService for the joined teams, and makeList turns them into beans in list. list is
 * the one shared store: the main adapter draws it, the search popup filters it into userList, and
 * each bean's isIs flag marks it as selected. getCalculationNum counts the selected beans and, as
 * a side effect, rebuilds tids and grouphairName, which setGroupHairNew then posts to the server.
 * If the server accepts, every activity in Constant.activities is closed and TeamHairIMActivity
 * opens with the chosen ids, names and this screen's intent extras.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairIdBean;
import com.torrano.doctor.bean.GroupHairNewBean;
import com.torrano.doctor.ui.adapter.GroupHairUserAdapter;
import com.torrano.doctor.ui.view.ContainsEmojiEditText;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class GroupHairNewActivity extends BaseActivity {

    @Bind(R.id.rv_group)
    RecyclerView rvGroup;
    @Bind(R.id.rl_whole)
    RelativeLayout rlWhole;
    /**
     * When true, the next tap on rl_whole selects every team; when false, it clears every
     * selection.
     */
    boolean isWhole = true;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_whole)
    ImageView ivWhole;
    @Bind(R.id.tv_num)
    TextView tvNum;
    /**
     * Each bean's isIs flag is its selection state, and every selection path reads and writes this
     * same list.
     */
    List<GroupHairNewBean.getList> list = new ArrayList<>();
    GroupHairUserAdapter addAdapter;//群组列表
    /**
     * Read from the launching intent in initView and handed on unchanged to TeamHairIMActivity;
     * getStringExtra yields null for any extra the caller left out.
     */
    String id, url, type, title, userId, sourceChannel;
    @Bind(R.id.rl_next)
    RelativeLayout rlNext;
    @Bind(R.id.rl_teaching_search)
    RelativeLayout rlTeachingSearch;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    ContainsEmojiEditText edtTitle;
    /**
     * Holds references to the same bean objects as list, so a match found here has the same
     * identity as the entry in list.
     */
    List<GroupHairNewBean.getList> userList = new ArrayList<>();//搜索结果列表
    RecyclerView recyclerView;
    GroupHairUserAdapter groupUserAdapter;


    @Override
    public void initView() {
        setHeadBoolean(true);


        rlTeachingSearch.setOnClickListener(this);
        rlNext.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlWhole.setOnClickListener(this);
        // The adapter wraps list while it is still empty; makeList later fills the same list
        // instance and calls notifyDataSetChanged.
        addAdapter = new GroupHairUserAdapter(this, R.layout.item_group_hair_user, list);
        rvGroup.setLayoutManager(new LinearLayoutManager(GroupHairNewActivity.this, LinearLayoutManager.VERTICAL, false));
        rvGroup.setAdapter(addAdapter);
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        sourceChannel = getIntent().getStringExtra("sourceChannel");

        // Tapping a row flips its flag, redraws, and recounts; for example, with 2 teams selected,
        // tapping an unselected third row shows a count of 3.
        addAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                list.get(position).setIs(!list.get(position).isIs());
                addAdapter.notifyDataSetChanged();
                tvNum.setText("已选择：" + getCalculationNum());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initData() {

        // The query is asynchronous, so the list fills only when onSuccess runs. Failures and
        // exceptions are ignored, which leaves the list empty.
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallback<List<Team>>() {
                    @Override
                    public void onSuccess(List<Team> teams) {
                        if (teams != null) {

                            makeList(teams);
                        }

                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Rebuilds list from scratch, one bean per team, copying its name, icon and id; the id is what
     * later goes into tids.
     */
    private void makeList(List<Team> teams) {

        list.clear();
        for (Team team : teams) {
            GroupHairNewBean.getList bean = new GroupHairNewBean.getList();
            bean.setUserName(team.getName());
            bean.setPhoto(team.getIcon());
            bean.setId(team.getId());
            list.add(bean);
        }

        addAdapter.notifyDataSetChanged();

    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_teaching_search:
                showPopupWindow(llLayout);
                break;
            case R.id.rl_next:
                // getCalculationNum here does more than check for at least two selections: it also
                // refreshes tids and grouphairName, which setGroupHairNew reads next. isClick
                // blocks a second post until either callback resets it.
                if (getCalculationNum() > 1) {
                    if (isClick) {
                        isClick = false;
                        setGroupHairNew();
                    } else {
                        ToastUtils.showShort(this, "正在努力创建中请稍后...");
                    }
                } else {
                    ToastUtils.showShort(this, "最少选择两名群组");
                }

                break;
            case R.id.rl_whole:
                // Example: with 3 teams and isWhole true, all 3 become selected, the icon changes,
                // the count shows 3 and isWhole becomes false; the next tap clears all 3 and the
                // count shows 0.
                if (isWhole) {
                    isWhole = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs(true);
                    }
                    ivWhole.setImageResource(R.mipmap.ic_group_hair_up);
                } else {
                    isWhole = true;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs(false);
                    }
                    ivWhole.setImageResource(R.mipmap.ic_group_hair_down);
                }
                addAdapter.notifyDataSetChanged();
                tvNum.setText("已选择：" + getCalculationNum());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_hair_new;
    }

    /**
     * Besides counting, this empties tids and grouphairName and refills them in list order, so
     * both stay index-aligned with each other.
     */
    public int getCalculationNum() {
        tids.clear();
        grouphairName.clear();
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isIs()) {
                tids.add(list.get(i).getId());
                grouphairName.add(list.get(i).getUserName());
                num++;
            }
        }


        return num;
    }

    /**
     * Reset to true in both onSuccess and onError, so the "next" button works again after either
     * outcome.
     */
    boolean isClick = true;
    private ArrayList<String> tids = new ArrayList<>();
    private ArrayList<String> grouphairName = new ArrayList<>();

    public void setGroupHairNew() {

        // Takes snapshots so that later taps, which rerun getCalculationNum and change tids,
        // cannot alter what this request sends or what is passed to the next screen.
        final ArrayList<String> sentTids = new ArrayList<>(tids);
        final ArrayList<String> sentNames = new ArrayList<>(grouphairName);
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("tids", sentTids);
        // JSONObject turns the list value into a JSON array, giving a body of the form
        // {"doctorId": ..., "tids": [...]}.
        JSONObject jsonObject = new JSONObject(map);

        PostRequest postRequest = OkGo.post(UrlUtil.addTeamGrouphair()).upJson(jsonObject)
                .tag(this.getClass().getName());

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                isClick = true;
                // A result of 1 means success and carries the grouphairId; any other result shows
                // the server's msg.
                GroupHairIdBean bean = new Gson().fromJson(s, GroupHairIdBean.class);
                if (bean.getResult() == 1) {

                    // Closes every activity registered in Constant.activities and empties the
                    // registry before the chat screen starts.
                    for (int i = 0; i < Constant.activities.size(); i++) {
                        Constant.activities.get(i).finish();
                    }
                    Constant.activities.clear();
                    startActivity(new Intent(GroupHairNewActivity.this, TeamHairIMActivity.class)
                            .putStringArrayListExtra("idList", sentTids)
                            .putExtra("grouphairId", bean.getData().getGrouphairId())
                            .putExtra("userId", userId)
                            .putExtra("title", title)
                            .putExtra("type", type)
                            .putExtra("url", url)
                            .putExtra("id", id)
                            .putExtra("sourceChannel", sourceChannel).putStringArrayListExtra("name", sentNames));
                    finish();
                } else {
                    ToastUtils.showShort(GroupHairNewActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                isClick = true;
                ToastUtils.showShort(GroupHairNewActivity.this, "网络请求失败");
            }
        });
    }

    /**
     * The popup is built fresh on each open. userList is emptied first so results from an earlier
     * search are not shown.
     */
    private void showPopupWindow(View view) {

        userList.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popwindow, null);
        edtTitle = (ContainsEmojiEditText) contentView.findViewById(R.id.edt_title);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_user);
        groupUserAdapter = new GroupHairUserAdapter(this, R.layout.item_group_hair_user, userList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(groupUserAdapter);

        ImageView iv = (ImageView) contentView.findViewById(R.id.iv_back);

        // Created non-focusable, then made focusable before showing, so the search field can
        // receive keyboard input.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);


        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A case-sensitive substring match against each team name; for example, "ab"
                // matches "cab". Clearing the text keeps the previous results on screen.
                if (edtTitle.getText().toString().length() != 0) {
                    userList.clear();
                    for (int i = 0; i< list.size();i++){
                        if (list.get(i).getUserName().indexOf(edtTitle.getText().toString())!=-1){
                            userList.add(list.get(i));
                        }
                    }
                    groupUserAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);

        //键盘弹出时调整布局大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        groupUserAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The position refers to userList, so the matching entry in list is found by id
                // and its flag flipped, toggling the same selection as a tap on the main list.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId().equals(userList.get(position).getId())) {
                        boolean is = list.get(i).isIs();
                        list.get(i).setIs(!is);
                    }
                }
                // Closes the popup after each pick, so each search selects or clears a single team
                // before the main list is redrawn and recounted.
                popupWindow.dismiss();
                addAdapter.notifyDataSetChanged();
                tvNum.setText("已选择: " + getCalculationNum());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The popup's back icon closes it without changing any selection.
        iv.setOnClickListener(v -> popupWindow.dismiss());

    }
}
