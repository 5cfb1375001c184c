/*
 * Shows prescribed drugs as rows. Each row pairs plist, which gives name, format and factory, with
 * blist, which gives content, num and remark, at the same index. type picks the layout: 0 shows
 * the use, num and remark rows, while 1 hides them and shows num plus a combined text. Taps on a
 * row or on its three sub-rows all reach the adapter's onClick. onClick reads the position from
 * the view's tag and reports it with a ViewName to the OnItemClickListener. removeItem deletes the
 * same index from both lists.
 */
package com.torrano.doctor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrano.doctor.OnItemClickListener;
import com.torrano.doctor.R;
import com.torrano.doctor.ui.activity.PrescriptionDrug;

import java.util.List;

/**
 * 药品列表RecyclerViewAdapter
 */
public class PrescriptionDetailsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<PrescriptionDrug.DataBean> plist;
    private List<PrescriptionDrug.DataBean2> blist;

    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnItemClickListener monItemClickListener = null;

    /**
     * Values other than 0 and 1 leave the rows' visibility as the layout inflates it.
     */
    private int type = -1;
    /**
     * Holds only the most recently inflated row.
     */
    private View view;

    public PrescriptionDetailsAdapter(Context context, List<PrescriptionDrug.DataBean> plist, List<PrescriptionDrug.DataBean2> blist, int type) {
        this.context = context;
        this.plist = plist;
        this.blist = blist;
        this.type = type;
    }

    @Override
    public PrescriptionDetailsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //通过布局文件生成
        view = LayoutInflater.from(context).inflate(R.layout.item_rv_prescription_list, null, false);
        // The row is inflated with a null parent, so the layout attributes on its root element are
        // not applied.
        return new MyViewHolder(view);
    }

    /**
     * 删除一条数据
     *
     * @param position
     */
    public void removeItem(int position) {
        // The item is removed at the same index from both lists so they stay aligned; the rows
        // after it are bound again so that their position tags follow.
        plist.remove(position);
        // Both lists lose the same index so they stay paired.
        blist.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so their position tags move down. For example,
        // with 5 items and removing index 1, plist then has 4 items, so positions 1 to 3 are
        // rebound.
        notifyItemRangeChanged(position, plist.size() - position);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        MyViewHolder holder = ((MyViewHolder) viewHolder);
        // Tags are refreshed on every bind because onClick takes the position from them rather
        // than from the holder.
        holder.itemView.setTag(i);
        holder.rlUse.setTag(i);
        holder.rlNum.setTag(i);
        holder.rlAllergichistory.setTag(i);

        // type 0 shows the three sub-rows; type 1 hides them and shows finishTwo and finish.
        if (type == 0) {
            holder.rlUse.setVisibility(View.VISIBLE);
            holder.rlNum.setVisibility(View.VISIBLE);
            holder.rlAllergichistory.setVisibility(View.VISIBLE);
            holder.finishTwo.setVisibility(View.GONE);
            holder.finish.setVisibility(View.GONE);
        } else if (type == 1) {
            holder.rlUse.setVisibility(View.GONE);
            holder.rlNum.setVisibility(View.GONE);
            holder.rlAllergichistory.setVisibility(View.GONE);
            holder.finishTwo.setVisibility(View.VISIBLE);
            // finishTwo repeats the num value that tvNum shows in type 0.
            holder.finishTwo.setText(blist.get(i).getNum());
            holder.finish.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(plist.get(i).getDrugsName());
        holder.tvFormat.setText(plist.get(i).getFormat());
        holder.tvFactory.setText(plist.get(i).getFactory());
        holder.tvUse.setText(blist.get(i).getContent());
        holder.tvNum.setText(blist.get(i).getNum());
        holder.tvAllergichistory.setText(blist.get(i).getRemark());

        // Content a and remark b give "a,b"; a null or empty remark gives the content alone.
        if (!TextUtils.isEmpty(blist.get(i).getRemark())) {
            holder.finish.setText(blist.get(i).getContent() + "," + blist.get(i).getRemark());
        } else {
            holder.finish.setText(blist.get(i).getContent());
        }


        // The logo is hidden on every row.
        holder.imgLogoIcon.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes from plist alone, and blist is read at the same indexes, so blist must
        // hold at least as many items.
        return plist.size();
    }

    @Override
    public void onClick(View v) {
        // Every view with this listener had its tag set to an Integer in onBindViewHolder.
        int pos = (Integer) v.getTag();

        if (monItemClickListener != null) {
            switch (v.getId()) {
                case R.id.rl_allergichistory:
                    monItemClickListener.onItemClick(v, pos, ViewName.REMARK);
                    break;
                case R.id.rl_num:
                    monItemClickListener.onItemClick(v, pos, ViewName.NUM);
                    break;
                case R.id.rl_use:
                    monItemClickListener.onItemClick(v, pos, ViewName.USER);
                    break;
                // A tap on the row itself reports both a click and a long click with ITEM, in that
                // order.
                default:
                    monItemClickListener.onItemClick(v, pos, ViewName.ITEM);
                    monItemClickListener.onItemLongClick(v, pos, ViewName.ITEM);
                    break;
            }
        }
    }

    /**
     * One holder per inflated row. Its constructor registers the adapter itself as listener, so
     * the single onClick serves every row and sub-row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_logo_icon)
        ImageView imgLogoIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ll_title)
        LinearLayout llTitle;
        @Bind(R.id.tv_format)
        TextView tvFormat;
        @Bind(R.id.tv_factory)
        TextView tvFactory;
        @Bind(R.id.twoill)
        ImageView twoill;
        @Bind(R.id.tv_use_title)
        TextView tvUseTitle;
        @Bind(R.id.ivguomin)
        ImageView ivguomin;
        @Bind(R.id.tv_use)
        TextView tvUse;
        @Bind(R.id.rl_use)
        RelativeLayout rlUse;
        @Bind(R.id.twoill2)
        ImageView twoill2;
        @Bind(R.id.tv_num_title)
        TextView tvNumTitle;
        @Bind(R.id.ivguomin2)
        ImageView ivguomin2;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.rl_num)
        RelativeLayout rlNum;
        @Bind(R.id.tvguomin2)
        TextView tvguomin2;
        @Bind(R.id.ivguomin3)
        ImageView ivguomin3;
        @Bind(R.id.finish_two)
        TextView finishTwo;
        @Bind(R.id.tv_allergichistory)
        TextView tvAllergichistory;
        @Bind(R.id.rl_allergichistory)
        RelativeLayout rlAllergichistory;
        @Bind(R.id.finish)
        TextView finish;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listeners below, since the fields are null until then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(PrescriptionDetailsAdapter.this);
            rlAllergichistory.setOnClickListener(PrescriptionDetailsAdapter.this);
            rlNum.setOnClickListener(PrescriptionDetailsAdapter.this);
            rlUse.setOnClickListener(PrescriptionDetailsAdapter.this);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it follows the index and not the drug at that index.
        return position;
    }

    /**
     * Tells the listener which part of a row was tapped; USER is reported for rl_use.
     */
    public enum ViewName {
        ITEM,
        USER,
        NUM,
        REMARK
    }
}
