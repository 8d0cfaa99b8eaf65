/*
 * Renders one tutorial page: HTML text, a row of numbered indicator images with the current one
 * marked active, and a close control. newInstance stores the zero-based page index and the page
 * text in the arguments, and onCreate reads them back. The close control finishes the whole host
 * activity, not just this page.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TutorialFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TutorialFragment";
    private static final String EXTRA_PAGE_INDEX = "ru.renvolio.pdd.TutorialFragment.extra_page_index";
    private static final String EXTRA_PAGE_CONTENT = "ru.renvolio.pdd.TutorialFragment.extra_page_content";
    private String mContent;
    private int mPageNumber;

    /**
     * Both values go into the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    protected static TutorialFragment newInstance(int pageIndex, String pageContent){
        Bundle args = new Bundle();
        args.putInt(EXTRA_PAGE_INDEX, pageIndex);
        args.putString(EXTRA_PAGE_CONTENT, pageContent);
        TutorialFragment fragment = new TutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Converts the zero-based pager position to a one-based page number; position 0 becomes
        // page 1 and position 3 becomes page 4.
        mPageNumber = getArguments().getInt(EXTRA_PAGE_INDEX)+1;
        mContent = getArguments().getString(EXTRA_PAGE_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        TextView contentView = (TextView) view.findViewById(R.id.tv_tutorial_content);
        // The page text is parsed as HTML, so markup in the resource string is shown as
        // formatting.
        contentView.setText(Html.fromHtml(mContent));

        // Only pages 1 to 4 have an indicator image; for a fifth page (index 4) no case matches
        // and all indicators keep the layout's default images.
        switch(mPageNumber){
            case 1 :
                ((ImageView)view.findViewById(R.id.tutorial_page_image_1)).setImageResource(R.drawable.num1_active);
                break;
                
            case 2 :
                ((ImageView)view.findViewById(R.id.tutorial_page_image_2)).setImageResource(R.drawable.num2_active);
                break;
                
            case 3 :
                ((ImageView)view.findViewById(R.id.tutorial_page_image_3)).setImageResource(R.drawable.num3_active);
                break;
                
            case 4 :
                ((ImageView)view.findViewById(R.id.tutorial_page_image_4)).setImageResource(R.drawable.num4_active);
                break;
        }

        TextView close = (TextView) view.findViewById(R.id.tv_tutorial_close);
        close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Closing finishes the activity itself, which ends the tutorial from any page.
        case R.id.tv_tutorial_close:
            getActivity().finish();
            break;
        }
    }

    private int getIdentifier(String name, String type) {
        return this.getResources().getIdentifier(name, type, getActivity().getPackageName());
    }
}
