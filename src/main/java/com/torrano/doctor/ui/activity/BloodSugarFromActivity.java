/*
 * Hosts two tabs, a blood sugar table and a history list, in the fl_main container and switches
 * between them by hiding and showing rather than replacing. initView reads userId, noteId and time
 * from the intent, styles the table tab as selected and shows the first fragment. Each later click
 * updates currIndex and the tab styling before showFragment runs. Fragments are found again by
 * their tag in mFragmentTags, so each is created once and stays alive while hidden.
 */
package com.torrano.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.fragment.BloodSugarFromFragment;
import com.torrano.doctor.ui.fragment.BloodSugarListFragment;
import com.torrano.doctor.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BloodSugarFromActivity extends BaseActivity {

    @Bind(R.id.img_sugar_table_picture)
    ImageView imgSugarTablePicture;
    @Bind(R.id.rl_sugar_table)
    RelativeLayout rlSugarTable;
    @Bind(R.id.img_sugar_history_picture)
    ImageView imgSugarHistoryPicture;
    @Bind(R.id.rl_sugar_history)
    RelativeLayout rlSugarHistory;
    @Bind(R.id.tv_sugar_table)
    TextView tvSugarTable;
    @Bind(R.id.tv_sugar_history)
    TextView tvSugarHistory;
    @Bind(R.id.tv_sugar_setting)
    TextView tvSugarSetting;
    @Bind(R.id.img_back)
    ImageView imgBack;
    private String mNoteId;
    /**
     * Held per instance. initView resets it to 0, so each new screen
     * opens on the table tab.
     */
    private int currIndex;
    /**
     * Tags indexed by currIndex: position 0 is the table fragment and 1 the list fragment,
     * matching the cases in instantFragment.
     */
    private ArrayList<String> mFragmentTags;
    private FragmentManager mFragmentManager;
    private String mUserId;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setHeadBoolean(true);
        imgBack.setOnClickListener(this);
        tvSugarSetting.setOnClickListener(this);
        currIndex = 0;
        mUserId = getIntent().getStringExtra("userId");
        mNoteId = getIntent().getStringExtra("noteId");
        time = getIntent().getStringExtra("time");
        tvSugarTable.setTextColor(getResources().getColor(R.color._333333));
        tvSugarHistory.setTextColor(getResources().getColor(R.color._999999));
        imgSugarTablePicture.setBackground(getResources().getDrawable(R.drawable.background_gradient_20));
        imgSugarHistoryPicture.setBackgroundColor(getResources().getColor(R.color.white));
        // Must be built before showFragment, which looks the current tag up in this list.
        mFragmentTags = new ArrayList<>(Arrays.asList("BloodSugarFromFragment", "BloodSugarListFragment"));
        mFragmentManager = getSupportFragmentManager();
        showFragment();
        rlSugarTable.setOnClickListener(this);
        rlSugarHistory.setOnClickListener(this);
    }

    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sugar_setting:
                startActivity(new Intent(BloodSugarFromActivity.this, BloodSugarSettingActivity.class).putExtra("noteId", mNoteId));
                break;
            case R.id.rl_sugar_table:
                tvSugarTable.setTextColor(getResources().getColor(R.color._333333));
                tvSugarHistory.setTextColor(getResources().getColor(R.color._999999));
                imgSugarTablePicture.setBackground(getResources().getDrawable(R.drawable.background_gradient_20));
                imgSugarHistoryPicture.setBackgroundColor(getResources().getColor(R.color.white));
                currIndex = 0;
                break;
            case R.id.rl_sugar_history:
                tvSugarHistory.setTextColor(getResources().getColor(R.color._333333));
                tvSugarTable.setTextColor(getResources().getColor(R.color._999999));
                imgSugarHistoryPicture.setBackground(getResources().getDrawable(R.drawable.background_gradient_20));
                imgSugarTablePicture.setBackgroundColor(getResources().getColor(R.color.white));
                currIndex = 1;
                break;
            default:
                break;
        }
        // Runs after every click, including back and setting. For those two currIndex is
        // unchanged, so the current tab is shown again.
        showFragment();
    }

    private void showFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Reusing a fragment found by its tag keeps its state across tab switches. A new one is
        // made only when no fragment with that tag is in the manager yet.
        Fragment f = mFragmentManager.findFragmentByTag(mFragmentTags.get(currIndex));
        if (f == null)
            f = instantFragment(currIndex);

        // 隐藏未选中的fragment
        for (int i = 0; i < mFragmentTags.size(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mFragmentTags.get(i));
            if (fragment != null && fragment.isAdded())
                ft.hide(fragment);
        }

        if (f.isAdded())
            ft.show(f);
        else {
            // The tag given here is the one findFragmentByTag looks up on later switches.
            ft.add(R.id.fl_main, f, mFragmentTags.get(currIndex));
        }
        // Allowing state loss lets the switch commit even after the activity's state was saved.
        // executePendingTransactions then applies it at once, so the next lookup by tag finds a
        // fragment that was just added.
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    //血糖表格和列表
    private Fragment instantFragment(int currIndex) {
        switch (currIndex) {
            case 0:
                //血糖表格
                BloodSugarFromFragment fragment = new BloodSugarFromFragment();
                // newInstance is called on a fresh fragment and its result is returned. The table
                // gets userId, time and noteId; the list gets only userId and noteId.
                return fragment.newInstance(mUserId,time,mNoteId);
            case 1:
                //血糖列表
                BloodSugarListFragment fragment1 = new BloodSugarListFragment();
                return fragment1.newInstance(mUserId,mNoteId);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_sugar_from;
    }
}
