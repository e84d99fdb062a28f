package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the Fragmentation library's activity (not served by any registry): roots a
 * fragment in a container and hands the back key to the top fragment first.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        SupportFragment.load(getSupportFragmentManager(), containerId, toFragment);
    }

    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBack(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    /** The last added fragment of the manager that is shown, or null. */
    static SupportFragment topOf(FragmentManager manager) {
        for (int i = manager.getFragments().size() - 1; i >= 0; i--) {
            Fragment fragment = manager.getFragments().get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }
}
