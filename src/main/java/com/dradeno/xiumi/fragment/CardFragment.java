/*
 * A card page that inflates a layout chosen by the caller and, when the card is tapped, opens a
 * screen picked by the card's index. newInstance stores both values in the fragment's arguments,
 * onCreateView reads them back, and the click handler builds the extras and starts the activity.
 */
package com.dradeno.xiumi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.global.Constants;
import com.dradeno.xiumi.ui.guide.GuideActivity;
import com.dradeno.xiumi.ui.style.StyleActivity;

public class CardFragment extends Fragment {
    /**
     * These keys name the Bundle entries written in newInstance and read in onCreateView, so both
     * sides must use the same constants.
     */
    private static final String LAYOUT_KEY = "page_index";
    private static final String INDEX_KEY = "index_key";


    /**
     * index picks the card's destination (1 to 5), and layout is the layout resource to inflate.
     */
    public static CardFragment newInstance(int index, int layout) {
        CardFragment fragment = new CardFragment();
        Bundle bdl = new Bundle();
        bdl.putInt(INDEX_KEY, index);
        bdl.putInt(LAYOUT_KEY, layout);
        // The framework keeps arguments when it recreates the fragment, so index and layout
        // survive a rotation, which constructor fields would not.
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;
        final Bundle args = getArguments();
        if (args != null) {
            v = inflater.inflate(args.getInt(LAYOUT_KEY), container, false);
        }
        // The inflated layout must contain a view with id card_fragment; that view is the tap
        // target.
        View cardView = v.findViewById(R.id.card_fragment);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Indexes 1 and 3 open StyleActivity with different titles; 2, 4 and 5 open
                // GuideActivity with a guide URL; any other index does nothing.
                switch (args.getInt(INDEX_KEY)) {
                    case 1:
                        bundle.putString("title", "风格排版");        // 打开风格页
                        openActivity(StyleActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putString("url", Constants.TUWEN_GUIDE);
                        openActivity(GuideActivity.class, bundle);
                        break;
                    case 3:
                        bundle.putString("title", "风格秀");        // 打开风格页
                        openActivity(StyleActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putString("url", Constants.SIGHT_GUIDE);
                        openActivity(GuideActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putString("url", Constants.TUWEN_XIU_GUIDE);
                        openActivity(GuideActivity.class, bundle);
                        break;
                }
            }
        });
        return v;
    }

    /**
     * Opens an activity with no extras by passing a null bundle to the overload below.
     */
    protected void openActivity(Class<? extends Activity> activity) {
        openActivity(activity, null);
    }

    protected void openActivity(Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        // A null bundle adds no extras to the intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

}
