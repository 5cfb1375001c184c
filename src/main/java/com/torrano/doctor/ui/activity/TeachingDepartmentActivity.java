/*
 * A department teaching screen whose list data is filled in initData with the strings "0" to "8".
 * initView sets nothing up, and onCreate binds the annotated view to this activity after the base
 * class setup.
 */
package com.torrano.doctor.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.R;
import com.torrano.doctor.ui.adapter.TeachingAdapter;
import com.torrano.doctor.ui.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TeachingDepartmentActivity extends BaseActivity {

    @Bind(R.id.rv_department_teaching)
    MaxRecyclerView rvDepartmentTeaching;

    TeachingAdapter rvDepartmentTeachingAdapter;
    /**
     * The entries for the list, held as plain strings.
     */
    List<String> DepartmentTeachingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teaching_department;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Appends nine entries, "0" through "8", each time initData runs, without clearing earlier
        // ones.
        for (int i = 0; i < 9; i++) {
            DepartmentTeachingList.add(i + "");
        }
        // No adapter is set on the list yet.
        if (rvDepartmentTeachingAdapter != null) {
            rvDepartmentTeachingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void noFastClick(View view) {

    }
}
