/*
 * Shows an about-us page: a toolbar with back navigation, a logo and two text blocks filled from
 * the contact endpoint. onCreateView finds the views and then starts the request. The callback
 * parses the JSON into ContactMeBean and, if the fragment is still added, setDataText loads the
 * logo and builds the phone, WeChat and QQ lines and the name-and-address lines.
 */
package com.lorlenor.pinkedu.fragment.me.child;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.ContactMeBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import java.util.Objects;

import okhttp3.Call;

public class ContactMeFragment extends BaseBackFragment {
    /**
     * Read from the arguments in onCreate; MeFragment opens this page with 1, and without
     * arguments it stays 0.
     */
    private int mNumber;
    private Toolbar mToolbar;
    private ImageView mContactMeLogo;
    private TextView mTextView2;
    private TextView mContactMeContext;
    private TextView mContactMeName;

    private static final String ARG_NUMBER = "arg_number";

    public static ContactMeFragment newInstance(int number) {
        ContactMeFragment fragment = new ContactMeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mNumber = args.getInt(ARG_NUMBER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_me, container, false);

        initView(view);
        // The request follows initView because its callback fills the views found there.
        initData();
        return view;
    }

    private void initData() {
        // A failed request reaches onFailure, whose empty body leaves the logo and texts as the
        // layout inflated them.
        OkhttpUtil.okHttpGet(Api.CONTACTME, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                ContactMeBean contactMeBean = gson.fromJson(response, ContactMeBean.class);
                // An answer that comes after the page was left is dropped: Glide cannot load for a
                // fragment that is gone.
                if (isAdded()) {
                    setDataText(contactMeBean.getData());
                }
            }
        });
    }

    private void setDataText(ContactMeBean.DataBean data) {
        // Glide is bound to this fragment, so a load still running is dropped if the page is left.
        Glide.with(this).load(data.getLogo()).into(mContactMeLogo);
        // Lines are joined with concat; a field the server leaves out (null) shows as empty.
        mContactMeContext.setText("联系电话："
                .concat(Objects.toString(data.getServicePhone(), ""))
                .concat("\n")
                .concat("微信咨询：")
                .concat(Objects.toString(data.getWechatNumber(), ""))
                .concat("\n")
                .concat("QQ咨询：")
                .concat(Objects.toString(data.getQqNumber(), ""))
        );
        // Name and address share one view on two lines; for example, a name "A" with a null
        // address gives "A", a line break, and an empty second line.
        mContactMeName.setText(Objects.toString(data.getName(), "").concat("\n").concat(Objects.toString(data.getAddress(), "")));

    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mContactMeLogo = view.findViewById(R.id.contact_me_logo);
        mTextView2 = view.findViewById(R.id.textView2);
        mContactMeContext = view.findViewById(R.id.contact_me_context);
        mContactMeName = view.findViewById(R.id.contact_me_name);

        // The title is set in code, so it replaces any title given to the toolbar in the layout.
        mToolbar.setTitle("关于我们");
        initToolbarNav(mToolbar);
    }
}
