/*
 * Binds one inspection report per row: its date and a nested three-column grid of its pictures.
 * Each bind builds a new HealthReportListPictureAdapter over a copy of the report's picture list.
 * Taps are reported to the owner as (report position, picture position). Tapping a picture gives
 * that picture's index, and a touch released on the grid gives index 0.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.MineHealthReportBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HealthReportListAdapter extends CommonAdapter<MineHealthReportBean.DataBean.InspectionReportBean> {
    /**
     * recyclerView, adapter, mPosition and postPictureBeanList are overwritten on every bind, so
     * they hold the most recently bound row's values rather than any particular row's.
     */
    private RecyclerView recyclerView;
    private Context mContent;
    private HealthReportListPictureAdapter adapter;
    private int mPosition;
    private List<MineHealthReportBean.DataBean.InspectionReportBean.PictureListBean> postPictureBeanList;// 图片集合
    private onClickPostPictureListener onClickPostPictureListener;

    public HealthReportListAdapter(Context context, int layoutId, List<MineHealthReportBean.DataBean.InspectionReportBean> datas, HealthReportListAdapter.onClickPostPictureListener onClickPostPictureListener) {
        super(context, layoutId, datas);
        mContent = context;
        this.onClickPostPictureListener = onClickPostPictureListener;
    }

    @Override
    protected void convert(ViewHolder holder, MineHealthReportBean.DataBean.InspectionReportBean inspectionReportBean, int position) {
        mPosition = position;
        recyclerView = (RecyclerView) holder.getView(R.id.rv_picture);
        holder.setText(R.id.tv_time, inspectionReportBean.getDateStr());
        //图片列表
        postPictureBeanList = new ArrayList<>();
        if (inspectionReportBean.getPictureList() != null && inspectionReportBean.getPictureList().size()>0) {
            postPictureBeanList.addAll(inspectionReportBean.getPictureList());
            adapter = new HealthReportListPictureAdapter(mContent, R.layout.item_rv_health_my_report_list_picture, postPictureBeanList);
            // With three columns, seven pictures lay out as rows of 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(mContent, 3, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // Leaves scrolling to the outer list, so the grid does not scroll on its own.
            recyclerView.setNestedScrollingEnabled(false);
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position1) {
                        // position is the report row captured at bind time, and position1 is the
                        // picture's index in the grid.
                        onClickPostPictureListener.onClickPostPicture(position, position1);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
        } else {
            // Rows without pictures drop any grid adapter left from a previous bind.
            recyclerView.setAdapter(null);
        }
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Fires for any touch released on the grid and reports picture 0. Returning false
                // lets the grid still process the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onClickPostPictureListener.onClickPostPicture(position, 0);
                }
                return false;
            }
        });

    }

    /**
     * 点击图片的回调监听
     */
    public interface onClickPostPictureListener {
        void onClickPostPicture(int position, int childPos);
    }

}
