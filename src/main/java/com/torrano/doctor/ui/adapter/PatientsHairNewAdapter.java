/*
 * Binds each patient group row of an outer list: the group name with its member count, a
 * select-all icon, and a nested member list drawn by PatientsHairUserAdapter. State lives in flags
 * on the shared data objects. On a group, isChoice() marks the whole group selected and isIs()
 * marks it collapsed, with its member list emptied; on a member, isIs() marks it selected. Member
 * clicks, header clicks and expand/collapse clicks change these flags, redraw the nested list and
 * call getCalculationNum. getCalculationNum recounts selected members across all groups into the
 * textView and img given to the constructor.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.GroupHairNewBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PatientsHairNewAdapter extends CommonAdapter<GroupHairNewBean.DataBean> {
    Activity context;
    /**
     * Summary views outside this list; only getCalculationNum writes to them.
     */
    private TextView textView;
    private ImageView img;

    /**
     * The same list passed to super; click handlers read and change it by the bound position pos.
     */
    List<GroupHairNewBean.DataBean> datas;
    public PatientsHairNewAdapter(Activity cotext, int layoutId, List<GroupHairNewBean.DataBean> datas
                                    ,ImageView img,TextView textView) {
        super(cotext, layoutId, datas);
        this.datas = datas;
        this.context = cotext;
        this.img = img;
        this.textView = textView;
    }

    @Override
    protected void convert(ViewHolder holder, GroupHairNewBean.DataBean dataBean, int pos) {
        // A null member list shows a count of 0, so a group is never labelled with a missing size.
        if (dataBean.getList() != null){
            holder.setText(R.id.tv_patient_administration, dataBean.getGroupName() + "(" + dataBean.getList().size() + ")");
        }else {
            holder.setText(R.id.tv_patient_administration, dataBean.getGroupName() + "(0)");
        }
        RecyclerView rvUser =  holder.getView(R.id.rv_user);
        RelativeLayout rlPatient =  holder.getView(R.id.rl_patient);
        // Built anew on each bind. It holds references to the group's own member objects, so setIs
        // through either list changes the same object. It stays empty while the group is
        // collapsed.
        final List<GroupHairNewBean.getList> userList  = new ArrayList<>();
        final ImageView ivPatientAdministration = holder.getView(R.id.iv_patient_administration);
        final RelativeLayout rlPatientAdministration = holder.getView(R.id.rl_patient_administration);

        //判断全选
        if(dataBean.isChoice()){
            // Sets the icon from the group flag first. For an expanded group the block below
            // replaces it, based on how many members are selected.
            ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_up);
        }else{
            ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_down);
        }

        // A fresh nested adapter per bind, so the listeners below capture this bind's userList and
        // pos.
        final PatientsHairUserAdapter groupUserAdapter = new PatientsHairUserAdapter(context,R.layout.item_patients_hair_user,userList);
        rvUser.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rvUser.setAdapter(groupUserAdapter);

        // Only an expanded group fills userList, copying members in order so indexes match the
        // group's list. A chosen group forces every member selected. The icon then shows up when
        // all members are selected: 3 of 3 gives up, 2 of 3 gives down. A null list also gives up.
        if (!dataBean.isIs()){
            userList.clear();
            int temp = 0;
            for (int i = 0; datas.get(pos).getList() != null && i<datas.get(pos).getList().size();i++){
                userList.add(datas.get(pos).getList().get(i));
                if (dataBean.isChoice()){
                    userList.get(i).setIs(dataBean.isChoice());
                }
                //判断子类是否全选
                if (userList.get(i).isIs()){
                    temp += 1;
                }
            }
            if (datas.get(pos).getList() == null || temp == datas.get(pos).getList().size()){
                ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_up);
            }else{
                ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_down);
            }
            groupUserAdapter.notifyDataSetChanged();
        }
        // Toggles the tapped member, then marks the group chosen only if every shown member is
        // selected, and refreshes the totals.
        groupUserAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                if (userList.get(position).isIs()){
                    userList.get(position).setIs(false);
                    // position in userList equals the index in the group's list, because userList
                    // was copied in order.
                    datas.get(pos).getList().get(position).setIs(false);
                }else{
                    datas.get(pos).getList().get(position).setIs(true);
                    userList.get(position).setIs(true);
                }
                groupUserAdapter.notifyDataSetChanged();

                boolean isAllChoice = true;
                for (int i = 0; i<userList.size();i++){
                    if (!userList.get(i).isIs()){
                        isAllChoice = false;
                    }
                }
                if (isAllChoice){
                    datas.get(pos).setChoice(true);
                    ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_up);
                }else{
                    datas.get(pos).setChoice(false);
                    ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_down);
                }
                getCalculationNum();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //分组全选
        rlPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the group's chosen flag. If the group is expanded, the new value is pushed
                // onto every shown member. If it is collapsed, member flags stay as they were, but
                // getCalculationNum counts the whole group while it is chosen.
                if(dataBean.isChoice()){
                    ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_down);
                    dataBean.setChoice(false);
                }else{
                    dataBean.setChoice(true);
                    ivPatientAdministration.setImageResource(R.mipmap.ic_group_hair_up);
                }

                if (!dataBean.isIs()){
                    for (int i = 0; i<userList.size();i++){
                        userList.get(i).setIs(dataBean.isChoice());
                    }
                }
               groupUserAdapter.notifyDataSetChanged();
                getCalculationNum();
            }
        });
        //点开/关闭
        rlPatientAdministration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding refills userList from the group's list and, when the group is chosen,
                // marks each member selected. Collapsing empties userList and leaves the member
                // flags untouched.
                if (dataBean.isIs()){
                    userList.clear();
                    for (int i = 0; datas.get(pos).getList() != null && i<datas.get(pos).getList().size();i++){
                        userList.add(datas.get(pos).getList().get(i));
                        if (dataBean.isChoice()){
                            userList.get(i).setIs(dataBean.isChoice());
                            datas.get(pos).getList().get(i).setIs(dataBean.isChoice());
                        }
                    }
                    dataBean.setIs(false);
                    groupUserAdapter.notifyDataSetChanged();
                }else{
                    userList.clear();
                    dataBean.setIs(true);
                    groupUserAdapter.notifyDataSetChanged();
                }
                getCalculationNum();
            }
        });

         // Totals are recomputed on bind only when the last position is bound, so the summary
         // reflects every group once a full pass is done.
         if (datas.size() == pos+1) {
            getCalculationNum();
        }
    }

    /**
     * Chosen groups add all their members, and other groups add only members with isIs(). For
     * example, a chosen group of 4 plus an unchosen group with 2 of 5 selected gives "已选择：6". The
     * shared icon shows up only when every group is chosen, including when there are no groups.
     * A null getList() counts as no members.
     */
    public void getCalculationNum(){
        int temp = 0;
        // Becomes true as soon as any group is not chosen.
        boolean isCheck = false;
        for (int i = 0 ; i < datas.size(); i++){
            if (datas.get(i).isChoice()){
                temp += datas.get(i).getList() == null ? 0 : datas.get(i).getList().size();
            }else{
                isCheck = true;
                for (int j = 0; datas.get(i).getList() != null && j<datas.get(i).getList().size(); j++){
                    if (datas.get(i).getList().get(j).isIs()){
                        temp += 1;
                    }
                }
            }
        }
        if (isCheck){
            img.setImageResource(R.mipmap.ic_group_hair_down);
        }else {
            img.setImageResource(R.mipmap.ic_group_hair_up);
        }
        textView.setText("已选择："+temp);
    }
}
