package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the Fragmentation library's fragment (not served by any registry): start() covers
 * this fragment with another in the same container, onLazyInitView runs once at the first show,
 * onSupportVisible at every show, onBackPressedSupport gets the back key before the stack pops.
 */
public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;
    private boolean mInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!mInitDone) {
            mInitDone = true;
            // Always passes null here, unlike Fragmentation, which hands over the saved instance
            // state.
            onLazyInitView(null);
        }
        onSupportVisible();
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    /** @return true when this fragment has handled the back key itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        load(getChildFragmentManager(), containerId, toFragment);
    }

    /** Shows toFragment over this one in the same container; back brings this one again. */
    public void start(SupportFragment toFragment) {
        requireFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), toFragment, toFragment.getClass().getName())
                .addToBackStack(toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    static void load(FragmentManager manager, int containerId, SupportFragment toFragment) {
        manager.beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Offers the back key to the top shown fragment, its own top child first. */
    static boolean dispatchBack(FragmentManager manager) {
        SupportFragment top = SupportActivity.topOf(manager);
        if (top == null) {
            return false;
        }
        if (dispatchBack(top.getChildFragmentManager()) || top.onBackPressedSupport()) {
            return true;
        }
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
            return true;
        }
        return false;
    }
}
