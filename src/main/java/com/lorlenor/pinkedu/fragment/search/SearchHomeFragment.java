/*
 * Runs the search screen: a toolbar with a back action, a SearchView, and a tab strip over a
 * ViewPager whose pages each run their own search. The query first arrives through newInstance,
 * which stores it in Hawk under "query"; each page reads that key in its initData when its view is
 * built. A later submit is written to the same key and also posted as a MessageEvent, which
 * reaches pages that are started and registered on EventBus. The stored key covers pages the pager
 * has not created yet, and the event covers pages that already exist.
 */
package com.lorlenor.pinkedu.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.event.MessageEvent;
import com.lorlenor.pinkedu.fragment.NewFragment;

import org.greenrobot.eventbus.EventBus;

public class SearchHomeFragment extends BaseBackFragment {

    private Toolbar mSearchToolbar;
    private SearchView mSearchView;
    private TabLayout mSearchTab;
    private ViewPager mSearchVp;
    /**
     * The order here fixes the page order, and each title also picks the page class in
     * SearchAdapter.getItem, so a title changed here without a matching case there falls to the
     * default page.
     */
    String[] tabTitles = {"视频", "曲谱", "用户"};
    /**
     * Holds the opening query only; later submits do not update it, and it is used only as the
     * hint and for the one post in initData.
     */
    private String mQuery;

    /**
     * The query goes under the "data" argument and is read back in onCreate; a fragment built
     * without newInstance leaves mQuery null. It is also stored as a submitted query is, so the
     * pages, made only after the event below is posted, search it in their initData.
     */
    public static SearchHomeFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("data", query);
        Hawk.put("query", query);
        SearchHomeFragment fragment = new SearchHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mQuery = bundle.getString("data");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search,container,false);
        // initView must run first, because initData uses the views it looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mSearchToolbar = view.findViewById(R.id.search_toolbar);
        mSearchView = view.findViewById(R.id.search_view);
        mSearchTab = view.findViewById(R.id.search_tab);
        mSearchVp = view.findViewById(R.id.search_vp);
        initToolbarNav(mSearchToolbar);
    }

    private void initData() {
        for (String tabTitle : tabTitles) {
            mSearchTab.addTab(mSearchTab.newTab().setText(tabTitle));
        }

        // The child fragment manager makes the pages children of this fragment, so they are
        // created and destroyed with it.
        mSearchVp.setAdapter(new SearchAdapter(getChildFragmentManager(), tabTitles));
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the titles
        // shown come from tabTitles through the adapter and not from the tabs added above.
        mSearchTab.setupWithViewPager(mSearchVp);

        // Keeps the search field expanded, so the user can type without first tapping an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setSubmitButtonEnabled(true);
        // The opening query shows as hint text and not as the field's text, so a null query gives
        // an empty hint.
        mSearchView.setQueryHint(mQuery);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored before the post, so a page the pager creates after this submit searches
                // the new query and not the opening one.
                Hawk.put("query",query);
                EventBus.getDefault().post(new MessageEvent(query));
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Reaches only child pages registered on EventBus at this moment, which the pages made
        // for this screen are not yet; they read the query that newInstance stored.
        EventBus.getDefault().post(new MessageEvent(mQuery));
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child fragment manager holds no page for
     * that position yet, so each page is built once and then reused.
     */
    class SearchAdapter extends FragmentPagerAdapter {
        private String[] mTitles;

        public SearchAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Picks the page by its title, for example position 2 gives "用户" and a
            // SearchUserFragment; any title without a case gets NewFragment.CycleFragment for that
            // position.
            switch (mTitles[position]) {
                case "全部":
                    fragment = SearchAllFragment.newInstance();
                    break;
                case "视频":
                    fragment = SearchVideoFragment.newInstance();
                    break;

                case "曲谱":
                    fragment = SearchAudioFragment.newInstance();
                    break;

                case "用户":
                    fragment = SearchUserFragment.newInstance();
                    break;

                default:
                    fragment = NewFragment.CycleFragment.newInstance(position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
