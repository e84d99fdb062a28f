/*
 * Shows a user agreement page: a toolbar with back navigation and an HtmlTextView filled from the
 * help-detail endpoint. onCreateView finds the views first and then starts the request. The
 * callback parses the JSON with the base class's gson and renders the HTML content of the first
 * entry, with images resolved from the app's assets.
 */
package com.lorlenor.pinkedu.fragment.me.child;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.HelpDetatlBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import java.util.List;

import okhttp3.Call;

import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class AgreementFragment extends BaseBackFragment {
    private static final String ARG_NUMBER ="arg_number";
    private Toolbar mToolbar;
    private HtmlTextView mHtmlText;
    private int mNumber;

    public static AgreementFragment newInstance(int number) {
        AgreementFragment fragment = new AgreementFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args =getArguments();
        if (args!=null){
            // Without arguments mNumber keeps its default of 0.
            mNumber =args.getInt(ARG_NUMBER);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_agreement,container,false);
        initView(view);
        // The request must start after initView, because its callback writes into mHtmlText.
        initData();
        return view;
    }
    private void initData() {
        OkhttpUtil.okHttpGet(Api.HELP_DETAIL, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // A failed request reaches onFailure, whose empty body leaves the text view blank.
                HelpDetatlBean helpDetatlBean=gson.fromJson(response,HelpDetatlBean.class);
                setDataText(helpDetatlBean.getData());
            }
        });
    }

    private void setDataText(List<HelpDetatlBean.DataBean> data) {
        // Only the first entry's content is shown; any further entries in the list are ignored.
        mHtmlText.setHtml(data.get(0).getContent(),new HtmlAssetsImageGetter(mHtmlText));
    }
    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mHtmlText = view.findViewById(R.id.html_text);
        mToolbar.setTitle("用户协议");
        initToolbarNav(mToolbar);
    }
}
