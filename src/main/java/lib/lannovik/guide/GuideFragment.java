/*
 * Renders one tutorial page. create packs the page index and the last index into the fragment
 * arguments, onCreate reads the page back, and onCreateView inflates a layout holding all seven
 * page groups and shows only the one for this page. The host activity becomes the completion
 * listener when it implements OnGuideCompleteListener. Page 0 wires a start button that advances
 * the pager through GuideActivity.getInstance() and a skip button that ends the tutorial. The last
 * page wires a start button that also ends it, and pages in between only switch visibility.
 */
package lib.lannovik.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import lib.page.core.ver2.util.TypefaceHelper;
import lib.lannovik.R;

public class GuideFragment extends Fragment {

    /**
     * Values go in the arguments bundle rather than in fields, so a fragment restored by the
     * system comes back with the same page.
     */
    public static GuideFragment create(int pageNumber, int lastPageIndex) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        args.putInt("max", lastPageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private int mPageNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments must be built through create, since the page index is read only from the
        // arguments.
        mPageNumber = getArguments().getInt("page");
    }

    /**
     * The empty public constructor lets the framework re-create the fragment, so state arrives
     * through arguments, not through constructor parameters.
     */
    public GuideFragment() {
    }

    public interface OnGuideCompleteListener {
        void onCompleteInGuideFragment();
    }

    private OnGuideCompleteListener mListener;

    /**
     * A host that is not an OnGuideCompleteListener leaves mListener null, and the start button on
     * the last page then does nothing.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mListener = (OnGuideCompleteListener) activity;
        } catch (ClassCastException e) {
            // The host does not listen for completion; mListener stays unset.
        }
    }

    private RelativeLayout ll_group1;
    private RelativeLayout ll_group2;
    private RelativeLayout ll_group3;
    private RelativeLayout ll_group4;
    private RelativeLayout ll_group5;
    private RelativeLayout ll_group6;
    private RelativeLayout ll_group7;

    private ImageView ll_image1;
    private ImageView ll_image2;
    private ImageView ll_image3;
    private ImageView ll_image4;
    private ImageView ll_image5;
    private ImageView ll_image6;
    private ImageView ll_image7;

    private RelativeLayout btn_start;
    private RelativeLayout btnStartTutorial;
    private RelativeLayout btnSkipTutorial;

    private TextView textview_button_state1_go;
    private TextView textview_button_state1_pass;
    private TextView textview_button_finished_start;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment machinery adds the
        // returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_guide, container, false);

        ll_group1 = (RelativeLayout) rootView.findViewById(R.id.group_1);
        ll_group2 = (RelativeLayout) rootView.findViewById(R.id.group_2);
        ll_group3 = (RelativeLayout) rootView.findViewById(R.id.group_3);
        ll_group4 = (RelativeLayout) rootView.findViewById(R.id.group_4);
        ll_group5 = (RelativeLayout) rootView.findViewById(R.id.group_5);
        ll_group6 = (RelativeLayout) rootView.findViewById(R.id.group_6);
        ll_group7 = (RelativeLayout) rootView.findViewById(R.id.group_7);


        ll_image1 = (ImageView) rootView.findViewById(R.id.ll_image1);
        ll_image2 = (ImageView) rootView.findViewById(R.id.ll_image2);
        ll_image3 = (ImageView) rootView.findViewById(R.id.ll_image3);
        ll_image4 = (ImageView) rootView.findViewById(R.id.ll_image4);
        ll_image5 = (ImageView) rootView.findViewById(R.id.ll_image5);
        ll_image6 = (ImageView) rootView.findViewById(R.id.ll_image6);
        ll_image7 = (ImageView) rootView.findViewById(R.id.ll_image7);

        btn_start = (RelativeLayout) rootView.findViewById(R.id.btn_tutorial);

        textview_button_state1_go = (TextView) rootView.findViewById(R.id.textview_button_state1_go);
        textview_button_state1_pass = (TextView) rootView.findViewById(R.id.textview_button_state1_pass);
        textview_button_finished_start = (TextView) rootView.findViewById(R.id.textview_button_finished_start);
        btnStartTutorial = (RelativeLayout) rootView.findViewById(R.id.btnStartTutorial);
        btnSkipTutorial = (RelativeLayout) rootView.findViewById(R.id.btnSkipTutorial);

        // displayScreen needs the groups and buttons above assigned, so it runs after all lookups
        // and before the view is returned.
        displayScreen();

        //Font change

        TypefaceHelper.setFont(textview_button_state1_go, "font/Asap-Bold.ttf");
        TypefaceHelper.setFont(textview_button_state1_pass, "font/Asap-Bold.ttf");
        TypefaceHelper.setFont(textview_button_finished_start, "font/Asap-Bold.ttf");


        return rootView;
    }

    /**
     * Chooses which of the seven groups is visible from mPageNumber. Index n from 0 to 5 shows
     * group n+1, and any other index shows group 7, so with seven pages, page 6 shows the last
     * group. Each branch leaves exactly one group visible.
     */
    private void displayScreen() {

        if (mPageNumber == 0) {
            ll_group1.setVisibility(View.VISIBLE);
            ll_group2.setVisibility(View.GONE);
            ll_group3.setVisibility(View.GONE);
            ll_group4.setVisibility(View.GONE);
            ll_group5.setVisibility(View.GONE);
            ll_group6.setVisibility(View.GONE);
            ll_group7.setVisibility(View.GONE);
            // Start moves the pager one page forward through the activity held by
            // GuideActivity.getInstance(), so that activity must already have been created.
            btnStartTutorial.setOnClickListener((v) -> {
                GuideActivity.getInstance().MoveNext(v);
            });
            // Skip ends the tutorial at once through the host listener, without visiting the
            // remaining pages.
            btnSkipTutorial.setOnClickListener((v) -> {
                mListener.onCompleteInGuideFragment();
            });


        } else if (mPageNumber == 1) {
            // Middle pages only change visibility, and no buttons are wired for them.
            ll_group1.setVisibility(View.GONE);
            ll_group2.setVisibility(View.VISIBLE);
            ll_group3.setVisibility(View.GONE);
            ll_group4.setVisibility(View.GONE);
            ll_group5.setVisibility(View.GONE);
            ll_group6.setVisibility(View.GONE);
            ll_group7.setVisibility(View.GONE);
        } else if (mPageNumber == 2) {
            ll_group1.setVisibility(View.GONE);
            ll_group2.setVisibility(View.GONE);
            ll_group3.setVisibility(View.VISIBLE);
            ll_group4.setVisibility(View.GONE);
            ll_group5.setVisibility(View.GONE);
            ll_group6.setVisibility(View.GONE);
            ll_group7.setVisibility(View.GONE);

        } else if (mPageNumber == 3) {
            ll_group1.setVisibility(View.GONE);
            ll_group2.setVisibility(View.GONE);
            ll_group3.setVisibility(View.GONE);
            ll_group4.setVisibility(View.VISIBLE);
            ll_group5.setVisibility(View.GONE);
            ll_group6.setVisibility(View.GONE);
            ll_group7.setVisibility(View.GONE);
        } else if (mPageNumber == 4) {
            ll_group1.setVisibility(View.GONE);
            ll_group2.setVisibility(View.GONE);
            ll_group3.setVisibility(View.GONE);
            ll_group4.setVisibility(View.GONE);
            ll_group5.setVisibility(View.VISIBLE);
            ll_group6.setVisibility(View.GONE);
            ll_group7.setVisibility(View.GONE);
        } else if (mPageNumber == 5) {
            ll_group1.setVisibility(View.GONE);
            ll_group2.setVisibility(View.GONE);
            ll_group3.setVisibility(View.GONE);
            ll_group4.setVisibility(View.GONE);
            ll_group5.setVisibility(View.GONE);
            ll_group6.setVisibility(View.VISIBLE);
            ll_group7.setVisibility(View.GONE);

        } else {
            ll_group1.setVisibility(View.GONE);
            ll_group2.setVisibility(View.GONE);
            ll_group3.setVisibility(View.GONE);
            ll_group4.setVisibility(View.GONE);
            ll_group5.setVisibility(View.GONE);
            ll_group6.setVisibility(View.GONE);
            ll_group7.setVisibility(View.VISIBLE);


            // On the last page, the start button finishes the tutorial through the same completion
            // callback as skip. The null check covers a host that is not a listener.
            btn_start.setOnClickListener((e) -> {
                if (mListener != null)
                    mListener.onCompleteInGuideFragment();
            });
        }

    }

}
