/*
 * Renders a chat history list in which each message uses the right-hand layout when its sender
 * matches Constant.id, and the left-hand layout otherwise. Within that side, the message type
 * decides which text, picture, audio, video or card views show and what a tap opens. For CUSTOM
 * messages, a JSON attachment parsed with Gson makes that choice instead. Cards start other
 * activities through the Activity passed in. Taps on the side's picture view go back to the caller
 * through the toBigImg callback, carrying the row position.
 */
package com.torrano.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.AttachmentDataBean;
import com.torrano.doctor.bean.ChatRecordBean;
import com.torrano.doctor.ui.activity.BloodSugarFromActivity;
import com.torrano.doctor.ui.activity.DrugWebActivity;
import com.torrano.doctor.ui.activity.GroupHairVideoActivity;
import com.torrano.doctor.ui.activity.PrescriptionDetailsActivity;
import com.torrano.doctor.ui.activity.WebActivity;
import com.torrano.doctor.ui.view.CircleImageView;
import com.torrano.doctor.ui.view.RoundImageView;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.GlideUtil;
import com.torrano.doctor.utils.Util;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 聊天的适配器
 */
public class ChatRecordAdapter extends CommonAdapter<ChatRecordBean.DataBean> {


    /**
     * Kept as an Activity because the row click handlers start activities with it.
     */
    Activity context;
    String url;
    /**
     * Receives the row position when the picture view of either side is tapped.
     */
    ChatRecordAdapter.toBigImg toBigImg;

    public ChatRecordAdapter(Activity context, int layoutId, List<ChatRecordBean.DataBean> datas, ChatRecordAdapter.toBigImg toBigImg, String url) {
        super(context, layoutId, datas);
        this.context = context;
        this.toBigImg = toBigImg;
        this.url = url;
    }

    @Override
    protected void convert(ViewHolder holder, ChatRecordBean.DataBean bean, int position) {
        // Holders are kept out of recycling because each branch below only toggles the views it
        // uses, so a reused holder would still show views that another message type had switched
        // on.
        holder.setIsRecyclable(false);

        // Assigned in both branches to the picture view of that side, whatever the type, so the
        // large-image listener at the end always has a target.
        RoundImageView img;
        //如果是Me
        if (bean.getFroms().equals(Constant.id)) {
            CircleImageView head = holder.getView(R.id.tv_my_head);
            // An empty photo address starts no load and leaves the head image as it is.
            if (!TextUtils.isEmpty(bean.getPhoto())) {
                Glide.with(context).load(Util.obsAddMac(bean.getPhoto())).apply(GlideUtil.getRequestOptions()).into(head);
            }

            holder.setVisible(R.id.rl_me, false);
            holder.setVisible(R.id.rl_my, true);

            img = holder.getView(R.id.my_img);
            // getType must be non-null; a type that matches none of these branches leaves the text
            // and picture views untouched by this method.
            if (bean.getType().equals("TEXT")) {
                holder.setText(R.id.my_text, bean.getData());
                // Text messages hide the picture view, so only the bubble text shows.
                img.setVisibility(View.GONE);
            } else if (bean.getType().equals("PICTURE")) {
                holder.setVisible(R.id.my_text, false);
                Glide.with(context).load(Util.obsAddMac(bean.getData())).apply(GlideUtil.getRequestOptions()).into(img);

            } else if (bean.getType().equals("CUSTOM")) {
                // CUSTOM messages hide the text area and show one card; data holds a JSON
                // attachment whose type string selects that card.
                holder.setVisible(R.id.rl_text, false);
                //Gson解析
                AttachmentDataBean data = new Gson().fromJson(bean.getData(), AttachmentDataBean.class);

                // Each card branch sets all five card containers so that exactly one is visible;
                // an attachment type outside these values leaves them as they were.
                if (data.getType().equals("1")) {//文章
                    holder.setVisible(R.id.rl_my_video, false);
                    holder.setVisible(R.id.rl_article, true);
                    holder.setVisible(R.id.rl_drug, false);
                    holder.setVisible(R.id.rl_blood_sugar, false);
                    holder.setVisible(R.id.rl_prescription, false);
                    ((LinearLayout) (holder.getView(R.id.rl_article))).setOnClickListener(view -> {
                        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", data.getData().getUrl()).
                                putExtra("id", data.getData().getId()).putExtra("type", "0").
                                putExtra("sourceChannel", data.getData().getSourceChannel()).putExtra("sourceType", data.getData().getArticleType()).
                                putExtra("title", data.getData().getTitle()));

                    });
                    // Title and article type are written only when present; otherwise the layout
                    // text stays.
                    if (data.getData().getTitle() != null) {
                        holder.setText(R.id.tv_title, data.getData().getTitle());
                    }
                    if (data.getData().getArticleType() != null) {
                        holder.setText(R.id.tv_type, data.getData().getArticleType());
                    }

                } else if (data.getType().equals("2")) {
                    // Attachment type 2 shows a video card: getVideoImg fills the thumbnail, and a
                    // tap opens GroupHairVideoActivity with getVideo.
                    holder.setVisible(R.id.rl_my_video, true);
                    holder.setVisible(R.id.rl_article, false);
                    holder.setVisible(R.id.rl_drug, false);
                    holder.setVisible(R.id.rl_blood_sugar, false);
                    holder.setVisible(R.id.rl_prescription, false);
                    ImageView video = holder.getView(R.id.iv_my_video);
                    Glide.with(context).load(Util.obsAddMac(data.getData().getVideoImg())).into(video);
                    ((RelativeLayout) holder.getView(R.id.rl_my_video)).setOnClickListener(view -> {
                        context.startActivity(new Intent(context, GroupHairVideoActivity.class).putExtra("video", data.getData().getVideo()));
                    });

                } else if (data.getType().equals("4")) {//血糖
                    // On this side the card only becomes visible; no blood sugar values are
                    // written into it.
                    holder.setVisible(R.id.rl_my_video, false);
                    holder.setVisible(R.id.rl_article, false);
                    holder.setVisible(R.id.rl_drug, false);
                    holder.setVisible(R.id.rl_blood_sugar, true);
                    holder.setVisible(R.id.rl_prescription, false);

                } else if (data.getType().equals("5")) {//药品
                    holder.setVisible(R.id.rl_my_video, false);
                    holder.setVisible(R.id.rl_article, false);
                    holder.setVisible(R.id.rl_drug, true);
                    holder.setVisible(R.id.rl_blood_sugar, false);
                    holder.setVisible(R.id.rl_prescription, false);

                    // Packaging and maker get fixed labels, so a format of "10片" reads "包装:10片".
                    holder.setText(R.id.tv_name, data.getData().getName());
                    holder.setText(R.id.tv_format, "包装:" + data.getData().getFormat());
                    holder.setText(R.id.tv_factory, "厂家:" + data.getData().getFactory());
                    ((RelativeLayout) holder.getView(R.id.rl_drug)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent1 = new Intent(context, DrugWebActivity.class);
                            intent1.putExtra("medicineId", data.getData().getId());
                            // url and detailUrl both carry the attachment's getUrl value, and
                            // isBtn is "no".
                            intent1.putExtra("url", data.getData().getUrl());
                            intent1.putExtra("detailUrl", data.getData().getUrl());
                            intent1.putExtra("isBtn", "no");
                            intent1.putExtra("type", "药品详情");
                            context.startActivity(intent1);
                        }
                    });

                } else if (data.getType().equals("6")) {//处方
                    holder.setVisible(R.id.rl_my_video, false);
                    holder.setVisible(R.id.rl_article, false);
                    holder.setVisible(R.id.rl_drug, false);
                    holder.setVisible(R.id.rl_blood_sugar, false);
                    holder.setVisible(R.id.rl_prescription, true);
                    // The prescription card reuses the name field for the doctor and the format
                    // field for the time, the same getters the drug card reads.
                    holder.setText(R.id.tv_doctor, "医生: " + data.getData().getName());
                    holder.setText(R.id.tv_pdate, "时间:" + data.getData().getFormat());
                    ((RelativeLayout) holder.getView(R.id.rl_prescription)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The prescription id travels under the key PrescriptionDetailsActivity
                            // reads, and "which" names this adapter as the caller.
                            Intent intent1 = new Intent(context, PrescriptionDetailsActivity.class);
                            intent1.putExtra("periscriptionID", data.getData().getPrescriptionID());
                            intent1.putExtra("which", "ChatRecordAdapter");
                            context.startActivity(intent1);
                        }
                    });
                }
            } else if (bean.getType().equals("AUDIO")) {
                holder.setVisible(R.id.rl_blood_sugar, false);
                holder.setVisible(R.id.my_img, false);
                holder.setVisible(R.id.my_text, false);
                holder.setVisible(R.id.id_recorder_anim, true);
                holder.setVisible(R.id.id_recorder_time, true);
                // Without a duration, the time text and bubble width stay unset; when a duration
                // is present it must parse as an integer, or parseInt throws.
                if (bean.getDur() != null) {
                    holder.setText(R.id.id_recorder_time, bean.getDur() + "\"");
                    // Bubble width grows by two pixels per unit of duration over a 50 pixel base,
                    // so a duration of "10" gives 10 * 2 + 50 = 70 pixels.
                    holder.getView(R.id.width).setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(bean.getDur()) * 2 + 50, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            } else if (bean.getType().equals("VIDEO")) {
                // The same data string feeds the thumbnail load and the video extra passed to
                // GroupHairVideoActivity on tap.
                holder.setVisible(R.id.rl_my_video, true);
                holder.setVisible(R.id.rl_text, false);
                ImageView video = holder.getView(R.id.iv_my_video);
                Glide.with(context).load(Util.obsAddMac(bean.getData())).into(video);
                ((RelativeLayout) holder.getView(R.id.rl_my_video)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, GroupHairVideoActivity.class).putExtra("video", bean.getData()));
                    }
                });
            }
        } else {
            // Messages from anyone else use the rl_me layout, with its own head, text and picture
            // views.
            CircleImageView head = holder.getView(R.id.tv_head);
            if (!TextUtils.isEmpty(bean.getPhoto())) {
                Glide.with(context).load(Util.obsAddMac(bean.getPhoto())).apply(GlideUtil.getRequestOptions()).into(head);
            }

            holder.setVisible(R.id.rl_me, true);
            holder.setVisible(R.id.rl_my, false);
            // rl_text1 is shown first; only a blood sugar card hides it again.
            holder.setVisible(R.id.rl_text1, true);
            img = holder.getView(R.id.me_img);
            if (bean.getType().equals("TEXT")) {
                // Every left-hand type except CUSTOM hides the blood sugar card explicitly.
                holder.setVisible(R.id.rl_blood_sugar, false);

                holder.setText(R.id.me_text, bean.getData());
                img.setVisibility(View.GONE);
            } else if (bean.getType().equals("PICTURE")) {
                holder.setVisible(R.id.me_text, false);
                holder.setVisible(R.id.rl_blood_sugar, false);
                Glide.with(context).load(Util.obsAddMac(bean.getData())).apply(GlideUtil.getRequestOptions()).into(img);
            } else if (bean.getType().equals("AUDIO")) {
                holder.setVisible(R.id.me_img, false);
                holder.setVisible(R.id.me_text, false);
                holder.setVisible(R.id.id_recorder_anim_left, true);
                holder.setVisible(R.id.id_recorder_time_left, true);
                holder.setVisible(R.id.rl_blood_sugar, false);
                if (bean.getDur() != null) {
                    holder.setText(R.id.id_recorder_time_left, bean.getDur() + "\"");
                    // Uses the same width rule as the right-hand audio bubble, applied to the
                    // shared width view.
                    holder.getView(R.id.width).setLayoutParams(new LinearLayout.LayoutParams(Integer.parseInt(bean.getDur()) * 2 + 50, LinearLayout.LayoutParams.WRAP_CONTENT));
                }

            } else if (bean.getType().equals("VIDEO")) {
                // Video messages hide every other media view and show rl_video; a tap opens
                // GroupHairVideoActivity with the data string.
                holder.setVisible(R.id.me_img, false);
                holder.setVisible(R.id.me_text, false);
                holder.setVisible(R.id.rl_video, true);
                holder.setVisible(R.id.id_recorder_anim_left, false);
                holder.setVisible(R.id.id_recorder_time_left, false);
                holder.setVisible(R.id.rl_blood_sugar, false);
                ImageView video = holder.getView(R.id.iv_video);
                Glide.with(context).load(Util.obsAddMac(bean.getData())).into(video);
                ((RelativeLayout) holder.getView(R.id.rl_video)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, GroupHairVideoActivity.class).putExtra("video", bean.getData()));
                    }
                });
            } else if (bean.getType().equals("CUSTOM")) {
                // Custom messages hide all media views first; only attachment type 4 then shows a
                // card, and any other attachment type leaves just rl_text1 visible with its text
                // and picture hidden.
                holder.setVisible(R.id.me_img, false);
                holder.setVisible(R.id.me_text, false);
                holder.setVisible(R.id.rl_video, false);
                holder.setVisible(R.id.id_recorder_anim_left, false);
                holder.setVisible(R.id.id_recorder_time_left, false);
                //Gson解析
                AttachmentDataBean data = new Gson().fromJson(bean.getData(), AttachmentDataBean.class);

                if (data.getType().equals("4")) {//血糖
                    holder.setVisible(R.id.rl_text1, false);
                    holder.setVisible(R.id.rl_blood_sugar, true);
                    // The value gets a unit suffix, so 6.1 reads "6.1 mmol/L"; target, date and
                    // time point are written as returned.
                    holder.setText(R.id.tv_sugar_value, data.getData().getBloodValue() + " mmol/L");
                    holder.setText(R.id.tv_sugar_target, data.getData().getTarget());
                    holder.setText(R.id.tv_date, data.getData().getTime());
                    holder.setText(R.id.tv_time, data.getData().getTimePoint());
                    RelativeLayout rl = holder.getView(R.id.rl_sugar_level);
                    RelativeLayout rl_bag = holder.getView(R.id.rl_blood_sugar);
                    ImageView status = holder.getView(R.id.iv_sugar_level);
                    // bloodType picks the level text, the background and the arrow: "normal" hides
                    // the arrow, while "height" and "low" show it with the up or down image; an
                    // empty or other value leaves all three as they were.
                    if (!TextUtils.isEmpty(data.getData().getBloodType())) {
                        if (data.getData().getBloodType().equals("normal")) {
                            holder.setText(R.id.tv_sugar_level, "血糖正常");
                            rl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_normal));
                            holder.setVisible(R.id.iv_sugar_level, false);
                        } else if (data.getData().getBloodType().equals("height")) {
                            holder.setVisible(R.id.iv_sugar_level, true);
                            rl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_high));
                            holder.setText(R.id.tv_sugar_level, "血糖偏高");
                            status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_up));
                        } else if (data.getData().getBloodType().equals("low")) {
                            holder.setVisible(R.id.iv_sugar_level, true);
                            rl.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_low));
                            holder.setText(R.id.tv_sugar_level, "血糖偏低");
                            status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_blood_sugar_down));
                        }
                    }
                    /**
                     * 血糖详情
                     */
                    rl_bag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ids are joined to an empty string so they travel as String
                            // extras, together with the record time.
                            context.startActivity(new Intent(context, BloodSugarFromActivity.class).
                                    putExtra("time", data.getData().getTime()).
                                    putExtra("userId", "" + data.getData().getUserId()).
                                    putExtra("noteId", "" + data.getData().getNoteId()));
                        }
                    });
                }
            }
        }
        /**
         * 转大图
         */
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBigImg.img(position);
            }
        });

    }

    /**
     * Implemented by the caller to show a message picture large; it receives the adapter position
     * of the tapped row.
     */
    public interface toBigImg {
        void img(int position);
    }
}
