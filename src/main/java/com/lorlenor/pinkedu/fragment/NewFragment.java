/*
 * Only a holder for CycleFragment, which builds its view in code: a centered TextView showing the
 * int passed to newInstance.
 */
package com.lorlenor.pinkedu.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.yokeyword.fragmentation.SupportFragment;

public class NewFragment {

    /**
     * The pagers' page for a title that has no page of its own: it shows its number.
     */
    public static class CycleFragment extends SupportFragment {
        private static final String ARG_NUMBER = "arg_number";

        /**
         * The number travels in the arguments Bundle, so it survives the system recreating the
         * fragment, which a constructor field would not.
         */
        public static CycleFragment newInstance(int number) {
            Bundle args = new Bundle();
            args.putInt(ARG_NUMBER, number);
            CycleFragment fragment = new CycleFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // getArguments() is set only by newInstance; a CycleFragment built with new alone
            // would throw here.
            textView.setText(String.valueOf(getArguments().getInt(ARG_NUMBER)));
            return textView;
        }
    }
}
