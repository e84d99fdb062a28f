/*
 * Lists VIP plans fetched from Api.GETVIPLIST and lets the user pay for one. VipAdapter shows each
 * plan's name, days and price and wires its two buttons to pay with the WeChat or the Alipay URL.
 * pay posts the plan id, sends the stored token as a header, and shows the reply's message in a
 * dialog.
 */
package com.lorlenor.pinkedu.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.UserBean;
import com.lorlenor.pinkedu.bean.VipListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import okhttp3.Call;

/**
 * The VIP plans; paying for one asks the WeChat or Alipay order path and shows its answer.
 */
public class ToPay extends SupportActivity {
    private static final String TAG = "ToPay";
    /**
     * One Gson instance is shared by the list callback and by every pay callback.
     */
    private final Gson gson = new Gson();
    /**
     * Kept as a field because the adapter is attached later, inside the asynchronous response.
     */
    private RecyclerView mRecy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("开通会员");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        mRecy = findViewById(R.id.recy);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        OkhttpUtil.okHttpGet(Api.GETVIPLIST, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // The plan list from getData is handed straight to the adapter; setUseEmpty lets
                // the itemtest layout, set below, show when that list has no items.
                VipAdapter adapter = new VipAdapter(gson.fromJson(response, VipListBean.class).getData());
                adapter.setUseEmpty(true);
                mRecy.setAdapter(adapter);
                adapter.setEmptyView(R.layout.itemtest);
            }
        });
    }

    private void pay(String url, int vipId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        paramsMap.put("vipId", String.valueOf(vipId));
        // The token travels as a request header named token, while vipId is sent as a form
        // parameter.
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpPost(url, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Whichever payment path answered, the reply is decoded as UserBean only to read
                // its message.
                new AlertDialog.Builder(ToPay.this)
                        .setMessage(gson.fromJson(response, UserBean.class).getMessage())
                        .setPositiveButton("确定", null).show();
            }
        });
    }

    /**
     * An inner, non-static class so that its row listeners can call the activity's pay method.
     */
    class VipAdapter extends BaseQuickAdapter<VipListBean.DataBean, BaseViewHolder> {

        VipAdapter(List<VipListBean.DataBean> data) {
            super(R.layout.item_vip, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipListBean.DataBean item) {
            // For example, a plan with name "VIP" and 30 days shows as "VIP（30天）" with full-width
            // brackets, and a price of 30 shows as "¥30".
            helper.setText(R.id.item_vip_name, item.getName() + "（" + item.getDays() + "天）");
            helper.setText(R.id.item_vip_price, "¥" + item.getPrice());
            // Listeners are set again on every bind, so a recycled row always pays for the plan it
            // currently shows.
            helper.getView(R.id.item_vip_wx).setOnClickListener(v -> pay(Api.TOWECHATPAY, item.getVipId()));
            helper.getView(R.id.item_vip_ali).setOnClickListener(v -> pay(Api.TOALIPAY, item.getVipId()));
        }
    }
}
