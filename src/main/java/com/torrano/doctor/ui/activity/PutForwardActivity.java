/*
 * Lets a doctor request a withdrawal. initView makes the tiles and the submit button click to this
 * activity, shows the balance from the "income" extra, starts the rate request and keeps the form
 * above the soft keyboard. noFastClick stores the chosen amount and channel as strings, updates
 * selection and colours, and shows fee = amount × queryRate and payout = amount × (1 − queryRate).
 * Submit requires a loaded rate and all four inputs before setInsert posts them as JSON. The rate
 * callback and the click handler share money, channel, queryRate and isgetQueryRate.
 */
package com.torrano.doctor.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torrano.doctor.R;
import com.torrano.doctor.bean.BaseResultBean;
import com.torrano.doctor.bean.QueryRateBean;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.JwtCodeUtils;
import com.torrano.doctor.utils.ToastUtils;
import com.torrano.doctor.utils.UrlUtil;
import com.torrano.doctor.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * ================================================
 * 提现
 * <p>
 * ================================================
 */
public class PutForwardActivity extends BaseActivity {
    @Bind(R.id.rl_100)
    RelativeLayout rl100;
    @Bind(R.id.tv_100)
    TextView tv100;
    @Bind(R.id.rl_300)
    RelativeLayout rl300;
    @Bind(R.id.tv_300)
    TextView tv300;
    @Bind(R.id.rl_500)
    RelativeLayout rl500;
    @Bind(R.id.tv_500)
    TextView tv500;
    @Bind(R.id.rl_1000)
    RelativeLayout rl1000;
    @Bind(R.id.tv_1000)
    TextView tv1000;
    @Bind(R.id.rl_weixin)
    RelativeLayout rlWeiXin;
    @Bind(R.id.tv_weixin)
    TextView tvWeiXin;
    @Bind(R.id.rl_zhifubao)
    RelativeLayout rlZhiFuBao;
    @Bind(R.id.tv_zhifubao)
    TextView tvZhiFuBao;
    @Bind(R.id.rl_yinhangka)
    RelativeLayout rlYinHangKa;
    @Bind(R.id.tv_yinhangka)
    TextView tvYinHangKa;
    @Bind(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.btn_insert)
    Button btnInsert;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.edt_user)
    EditText edtUser;
    /**
     * Chosen amount as a string, "" until an amount tile is tapped; sent as-is to the server and
     * parsed back to a double for the fee labels.
     */
    String money = "";
    /**
     * Chosen channel code, one of "wechat", "alipay" or "bankcard", or "" while none is chosen.
     */
    String channel = "";
    @Bind(R.id.rl_layout)
    LinearLayout layout;
    @Bind(R.id.ll_layout)
    LinearLayout llLayout;
    @Bind(R.id.tv_now_money)
    TextView tvNowMoney;
    /**
     * Becomes true only when the rate request returns result 1; submission is refused while it is
     * false.
     */
    boolean isgetQueryRate = false;
    /**
     * Rate used for the fee labels; it stays 0.5 until the server's rate arrives, so tapping 100
     * before then shows a fee of 50.00 and a payout of 50.00.
     */
    double queryRate = 0.5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_put_forward;
    }

    @Override
    public void initView() {
        // Each of these eight views passes this activity as its listener; noFastClick handles
        // exactly these eight ids.
        rl100.setOnClickListener(this);
        rl300.setOnClickListener(this);
        rl500.setOnClickListener(this);
        rl1000.setOnClickListener(this);
        rlWeiXin.setOnClickListener(this);
        rlZhiFuBao.setOnClickListener(this);
        rlYinHangKa.setOnClickListener(this);
        btnInsert.setOnClickListener(this);
        setDefaultStyle("提现");
        // Without the "income" extra the balance label is emptied rather than showing the text
        // "null元".
        if (getIntent().getStringExtra("income") != null) {
            tvNowMoney.setText(getIntent().getStringExtra("income") + "元");
        } else {
            tvNowMoney.setText("");
        }
        // The rate arrives asynchronously. The fee labels are computed when an amount is tapped
        // and again when the rate loads, for an amount chosen earlier.
        setQueryRate();
        // ll_layout is the root that gets scrolled and rl_layout the part that must stay visible
        // above the keyboard.
        keepLoginBtnNotOver(llLayout, layout);
    }

    @Override
    public void initData() {

    }

    /**
     * Each amount case sets money, selects only its own tile, gives its label colorWhite and the
     * others _999999, then formats the fee and payout with two decimals.
     */
    @Override
    public void noFastClick(View v) {
        switch (v.getId()) {
            case R.id.rl_100:
                money = "100";
                rl100.setSelected(true);
                rl300.setSelected(false);
                rl500.setSelected(false);
                rl1000.setSelected(false);
                tv100.setTextColor(getResources().getColor(R.color.colorWhite));
                tv300.setTextColor(getResources().getColor(R.color._999999));
                tv500.setTextColor(getResources().getColor(R.color._999999));
                tv1000.setTextColor(getResources().getColor(R.color._999999));
                // Locale.US keeps a dot as the decimal separator; with a rate of 0.006 this shows
                // ￥0.60 and the next line ￥99.40.
                tvServiceCharge.setText("￥" + String.format(Locale.US, "%.2f", 100 * queryRate));
                tvMoney.setText("￥" + String.format(Locale.US, "%.2f", 100 * (1 - queryRate)));
                break;
            case R.id.rl_300:
                money = "300";
                rl100.setSelected(false);
                rl300.setSelected(true);
                rl500.setSelected(false);
                rl1000.setSelected(false);
                tv100.setTextColor(getResources().getColor(R.color._999999));
                tv300.setTextColor(getResources().getColor(R.color.colorWhite));
                tv500.setTextColor(getResources().getColor(R.color._999999));
                tv1000.setTextColor(getResources().getColor(R.color._999999));
                tvServiceCharge.setText("￥" + String.format(Locale.US, "%.2f", 300 * queryRate));
                tvMoney.setText("￥" + String.format(Locale.US, "%.2f", 300 * (1 - queryRate)));
                break;
            case R.id.rl_500:
                money = "500";
                rl100.setSelected(false);
                rl300.setSelected(false);
                rl500.setSelected(true);
                rl1000.setSelected(false);
                tv100.setTextColor(getResources().getColor(R.color._999999));
                tv300.setTextColor(getResources().getColor(R.color._999999));
                tv500.setTextColor(getResources().getColor(R.color.colorWhite));
                tv1000.setTextColor(getResources().getColor(R.color._999999));
                tvServiceCharge.setText("￥" + String.format(Locale.US, "%.2f", 500 * queryRate));
                tvMoney.setText("￥" + String.format(Locale.US, "%.2f", 500 * (1 - queryRate)));
                break;
            case R.id.rl_1000:
                money = "1000";
                rl100.setSelected(false);
                rl300.setSelected(false);
                rl500.setSelected(false);
                rl1000.setSelected(true);
                tv100.setTextColor(getResources().getColor(R.color._999999));
                tv300.setTextColor(getResources().getColor(R.color._999999));
                tv500.setTextColor(getResources().getColor(R.color._999999));
                tv1000.setTextColor(getResources().getColor(R.color.colorWhite));
                tvServiceCharge.setText("￥" + String.format(Locale.US, "%.2f", 1000 * queryRate));
                tvMoney.setText("￥" + String.format(Locale.US, "%.2f", 1000 * (1 - queryRate)));
                break;
            // The channel cases only set channel and the tile styling; they leave the fee labels
            // untouched.
            case R.id.rl_weixin:
                channel = "wechat";
                rlWeiXin.setSelected(true);
                rlZhiFuBao.setSelected(false);
                rlYinHangKa.setSelected(false);
                tvWeiXin.setTextColor(getResources().getColor(R.color.colorWhite));
                tvZhiFuBao.setTextColor(getResources().getColor(R.color._999999));
                tvYinHangKa.setTextColor(getResources().getColor(R.color._999999));
                break;
            case R.id.rl_zhifubao:
                channel = "alipay";
                rlWeiXin.setSelected(false);
                rlZhiFuBao.setSelected(true);
                rlYinHangKa.setSelected(false);
                tvWeiXin.setTextColor(getResources().getColor(R.color._999999));
                tvZhiFuBao.setTextColor(getResources().getColor(R.color.colorWhite));
                tvYinHangKa.setTextColor(getResources().getColor(R.color._999999));
                break;
            case R.id.rl_yinhangka:
                channel = "bankcard";
                rlWeiXin.setSelected(false);
                rlZhiFuBao.setSelected(false);
                rlYinHangKa.setSelected(true);
                tvWeiXin.setTextColor(getResources().getColor(R.color._999999));
                tvZhiFuBao.setTextColor(getResources().getColor(R.color._999999));
                tvYinHangKa.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.btn_insert:
                // The checks run in a fixed order and the first failing one shows its toast and
                // returns, so each tap shows at most one message.
                if (!isgetQueryRate) {
                    ToastUtils.showShort(this, "获取费率异常无法提现请稍后再试或者联系客服");
                    return;
                }
                if (money.equals("")) {
                    ToastUtils.showShort(this, "请选择提现金额");
                    return;
                }
                if (channel.equals("")) {
                    ToastUtils.showShort(this, "请选择提现渠道");
                    return;
                }
                if (edtUser.getText().toString().equals("")) {
                    ToastUtils.showShort(this, "请选填写账号");
                    return;
                }
                if (edtName.getText().toString().equals("")) {
                    ToastUtils.showShort(this, "请选填写真实姓名");
                    return;
                }
                // Reached only with a loaded rate and non-empty amount, channel, account and name;
                // the text checks compare untrimmed text with "", so whitespace-only input passes
                // them.
                setInsert();
                break;
        }
    }

    /**
     * 申请提现
     */
    private void setInsert() {
        // The body carries doctorId from Constant.id, money as the chosen string such as "300",
        // the channel code, account from edtUser and factName from edtName.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", Constant.id);
        map.put("money", money);
        map.put("channel", channel);
        map.put("account", edtUser.getText().toString());
        map.put("factName", edtName.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        // upJson sends the map as a JSON request body, tagged with the class name like the rate
        // request.
        OkGo.post(UrlUtil.getMoneyInsertUrl()).upJson(jsonObject)
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BaseResultBean brb = new Gson().fromJson(s, BaseResultBean.class);
                        // Result 1 means accepted: the toast is shown and the activity closes.
                        // Otherwise a non-null jwtCode goes to JwtCodeUtils, and any other failure
                        // shows the server's msg.
                        if (brb.getResult() == 1) {
                            ToastUtils.showShort(PutForwardActivity.this, "提交成功");
                            finish();
                        } else if (brb.getJwtCode() != null) {
                            JwtCodeUtils.JwtCodeUtils(PutForwardActivity.this, brb.getJwtCode());
                        } else {
                            ToastUtils.showShort(PutForwardActivity.this, brb.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network or HTTP failure leaves the activity open, with all choices
                        // kept, so the user can tap submit again.
                        ToastUtils.showShort(PutForwardActivity.this, "网络请求失败");
                    }
                });
    }

    /**
     * 获取费率
     */
    private void setQueryRate() {
        // Called only from initView; nothing in this class requests the rate a second time.
        OkGo.get(UrlUtil.getQueryRateUrl())
                .tag(this.getClass().getName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        QueryRateBean dgBean = new Gson().fromJson(s, QueryRateBean.class);
                        if (dgBean.getResult() == 1) {
                            queryRate = dgBean.getData();
                            isgetQueryRate = true;
                            // Recomputes the labels for an amount tapped before the rate arrived;
                            // money "500" with a rate of 0.01 gives a ￥5.00 fee and a ￥495.00
                            // payout.
                            if (!money.equals("")) {
                                double amount = Double.parseDouble(money);
                                tvServiceCharge.setText("￥" + String.format(Locale.US, "%.2f", amount * queryRate));
                                tvMoney.setText("￥" + String.format(Locale.US, "%.2f", amount * (1 - queryRate)));
                            }
                        } else {
                            // With a jwtCode the failure goes to JwtCodeUtils and isgetQueryRate
                            // keeps its earlier value; otherwise the server's msg is shown and the
                            // flag is set false.
                            if (dgBean.getJwtCode() != null) {
                                JwtCodeUtils.JwtCodeUtils(PutForwardActivity.this, dgBean.getJwtCode());
                            } else {
                                ToastUtils.showShort(PutForwardActivity.this, dgBean.getMsg());
                                isgetQueryRate = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(PutForwardActivity.this, "网络请求失败");
                        // queryRate keeps its previous value here, but the false flag blocks
                        // submission.
                        isgetQueryRate = false;
                    }
                });
    }

    /**
     * 输入框隐藏 原生解决方法
     */
    private void keepLoginBtnNotOver(final View root, final View subView) {
        // The listener runs on every global layout pass of root, so the scroll follows the
        // keyboard as it opens and closes; nothing here removes it.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Example: a root view 1920 px high with a visible bottom at 1100 leaves 820 px
            // hidden, above 200, so the keyboard counts as open; with root 1700, subView 1200 and
            // a 120 px navigation bar the scroll is 820 − 500 − 120 = 200. At 200 px hidden or
            // less the form scrolls back to 0.
            @Override
            public void onGlobalLayout() {
                //判断可见高度
                //如果键盘高度超过200则判断为键盘打开状态，反之判断为键盘关闭状态
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于200，则键盘显示
                if (rootInvisibleHeight > 200) {
                    //需要考虑虚拟按键的高度
                    int srollHeight = rootInvisibleHeight - (root.getHeight() - subView.getHeight()) - Utils.getNavigationBarHeight(root.getContext());
                    //键盘弹出的时候划上去
                    if (srollHeight > 0) {
                        // A zero or negative result means subView already clears the keyboard, so
                        // no scroll is applied and any earlier offset stays.
                        root.scrollTo(0, srollHeight);
                    }
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }
}
