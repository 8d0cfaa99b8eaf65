/*
 * Shows one of several menu screens in a title-less dialog and turns each tap on it into an
 * activity launch. newInstance packs a content key and a target into the fragment arguments, and
 * onCreate reads them back. onCreateView compares the content key with the screen constants to
 * pick which layout to inflate. Each inflate helper registers this fragment as the click listener
 * on that layout's tappable views. onClick then maps the tapped view's id either to an ACTION_VIEW
 * intent on a URI from TextActivity.buildUri or to an explicit intent for QuizActivity,
 * StatsActivity or PenaltiesActivity, and starts it.
 */
package ru.renvolio.pdd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One class serves every menu screen, so each id registered in an inflate helper is handled in the
 * single onClick switch below.
 */
public class GraphicsFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * The screen keys are compared by string value in onCreateView and also passed as URI keys in
	 * onClick, so changing a value changes both which layout matches and which URI is built.
	 */
	protected static final String STARTING_SCREEN = "ru.renvolio.pdd.GraphicsFragment.starting_screen";
	protected static final String PDD_SCREEN = "ru.renvolio.pdd.GraphicsFragment.pdd_screen";
	protected static final String PREPARE_SCREEN = "ru.renvolio.pdd.GraphicsFragment.tests_screen";
	protected static final String MISC_SCREEN = "ru.renvolio.pdd.GraphicsFragment.misc_screen";
	protected static final String PENALTIES_SCREEN = "ru.renvolio.pdd.GraphicsFragment.penalties_screen";

	private static final String TAG = "GraphicsFragment";

	/**
	 * Set once in onCreate from the "content" argument and read in onCreateView to choose the
	 * layout; it must be non-null by then.
	 */
	private String mContent;
	private String mTarget;
	
	/**
	 * The argument keys "content" and "target" must match the keys read in onCreate, or the fields
	 * end up null.
	 */
	protected static GraphicsFragment newInstance(String content, String target) {
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		GraphicsFragment fragment = new GraphicsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null unless the fragment was built through newInstance or given
		// arguments some other way, so this precondition must hold or onCreate throws a
		// NullPointerException.
		mContent = getArguments().getString("content");
		mTarget = getArguments().getString("target");
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The base DialogFragment builds the dialog; only its window feature is changed here.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
	    // A window feature has to be requested before the dialog's content view is set, and
	    // DialogFragment sets that view only after onCreateDialog returns, so the call must stay
	    // here.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		// Each comparison calls equals on mContent, so a null content key throws here. Any key
		// that matches none of the first four constants, for example PENALTIES_SCREEN, falls
		// through to the else branch and shows the starting screen.
		if (mContent.equals(STARTING_SCREEN)) {
			v = inflateStartingScreen(inflater);
		} else if (mContent.equals(PDD_SCREEN)) {
			v = inflatePddScreen(inflater);
		} else if (mContent.equals(PREPARE_SCREEN)) {
			v = inflatePrepareScreen(inflater);
		} else if (mContent.equals(MISC_SCREEN)) {
			v = inflateMiscScreen(inflater);
		} else {
			v = inflateStartingScreen(inflater);
		}
		return v;
	}

	private View inflateStartingScreen(LayoutInflater inflater) {
		// With a null root the inflated layout's own root view is returned, and its layout
		// parameters are not applied against any parent.
		View v = inflater.inflate(R.layout.fragment_starting_screen, null);
		
		// findViewById returns null when the id is not in this layout, which would make the next
		// call throw. So each id here must exist in fragment_starting_screen, and each also has a
		// case in onClick.
		ImageView pddButton = (ImageView) v.findViewById(R.id.ib_pdd);
		pddButton.setOnClickListener(this);

		ImageView prepareButton = (ImageView) v.findViewById(R.id.ib_prepare);
		prepareButton.setOnClickListener(this);

		ImageView miscButton = (ImageView) v.findViewById(R.id.ib_misc);
		miscButton.setOnClickListener(this);

		ImageView penaltiesButton = (ImageView) v.findViewById(R.id.ib_penalties);
		penaltiesButton.setOnClickListener(this);

		return v;
	}

	private View inflatePddScreen(LayoutInflater inflater) {
		// Every view registered in this method routes to onClick, where its id selects a content
		// key such as "pddChapter1" for R.id.pddChapter1.
		View v = inflater.inflate(R.layout.fragment_pdd_screen, null);

		// These chapter rows are LinearLayouts rather than buttons. The casts must match the view
		// types declared in fragment_pdd_screen, or a ClassCastException is thrown.
		LinearLayout pddChapter1Button = (LinearLayout) v.findViewById(R.id.pddChapter1);
		pddChapter1Button.setOnClickListener(this);

		LinearLayout pddChapter2Button = (LinearLayout) v.findViewById(R.id.pddChapter2);
		pddChapter2Button.setOnClickListener(this);

		LinearLayout pddChapter3Button = (LinearLayout) v.findViewById(R.id.pddChapter3);
		pddChapter3Button.setOnClickListener(this);

		LinearLayout pddChapter4Button = (LinearLayout) v.findViewById(R.id.pddChapter4);
		pddChapter4Button.setOnClickListener(this);

		LinearLayout pddChapter5Button = (LinearLayout) v.findViewById(R.id.pddChapter5);
		pddChapter5Button.setOnClickListener(this);

		LinearLayout pddChapter6Button = (LinearLayout) v.findViewById(R.id.pddChapter6);
		pddChapter6Button.setOnClickListener(this);

		LinearLayout pddChapter7Button = (LinearLayout) v.findViewById(R.id.pddChapter7);
		pddChapter7Button.setOnClickListener(this);

		LinearLayout pddChapter8Button = (LinearLayout) v.findViewById(R.id.pddChapter8);
		pddChapter8Button.setOnClickListener(this);

		LinearLayout pddChapter9Button = (LinearLayout) v.findViewById(R.id.pddChapter9);
		pddChapter9Button.setOnClickListener(this);

        LinearLayout pddChapter10Button = (LinearLayout) v.findViewById(R.id.pddChapter10);
		pddChapter10Button.setOnClickListener(this);

        LinearLayout pddChapter11Button = (LinearLayout) v.findViewById(R.id.pddChapter11);
		pddChapter11Button.setOnClickListener(this);

        LinearLayout pddChapter12Button = (LinearLayout) v.findViewById(R.id.pddChapter12);
		pddChapter12Button.setOnClickListener(this);

        LinearLayout pddChapter13Button = (LinearLayout) v.findViewById(R.id.pddChapter13);
		pddChapter13Button.setOnClickListener(this);

        LinearLayout pddChapter14Button = (LinearLayout) v.findViewById(R.id.pddChapter14);
		pddChapter14Button.setOnClickListener(this);

        LinearLayout pddChapter15Button = (LinearLayout) v.findViewById(R.id.pddChapter15);
		pddChapter15Button.setOnClickListener(this);

        LinearLayout pddChapter16Button = (LinearLayout) v.findViewById(R.id.pddChapter16);
		pddChapter16Button.setOnClickListener(this);

        LinearLayout pddChapter17Button = (LinearLayout) v.findViewById(R.id.pddChapter17);
		pddChapter17Button.setOnClickListener(this);

        LinearLayout pddChapter18Button = (LinearLayout) v.findViewById(R.id.pddChapter18);
		pddChapter18Button.setOnClickListener(this);

        LinearLayout pddChapter19Button = (LinearLayout) v.findViewById(R.id.pddChapter19);
		pddChapter19Button.setOnClickListener(this);

        LinearLayout pddChapter20Button = (LinearLayout) v.findViewById(R.id.pddChapter20);
		pddChapter20Button.setOnClickListener(this);

        LinearLayout pddChapter21Button = (LinearLayout) v.findViewById(R.id.pddChapter21);
		pddChapter21Button.setOnClickListener(this);

        LinearLayout pddChapter22Button = (LinearLayout) v.findViewById(R.id.pddChapter22);
		pddChapter22Button.setOnClickListener(this);

        LinearLayout pddChapter23Button = (LinearLayout) v.findViewById(R.id.pddChapter23);
		pddChapter23Button.setOnClickListener(this);

		LinearLayout pddChapter23Button2 = (LinearLayout) v.findViewById(R.id.pddChapter23);
		pddChapter23Button2.setOnClickListener(this);

		LinearLayout pddChapter24Button = (LinearLayout) v.findViewById(R.id.pddChapter24);
		pddChapter24Button.setOnClickListener(this);

        LinearLayout pddChapter25Button = (LinearLayout) v.findViewById(R.id.pddChapter25);
		pddChapter25Button.setOnClickListener(this);

		// The sign rows map in onClick to keys that match their names, from "signs01" through
		// "signs09".
		LinearLayout pddSigns01Button = (LinearLayout) v.findViewById(R.id.pddSigns01);
		pddSigns01Button.setOnClickListener(this);

		LinearLayout pddSigns02Button = (LinearLayout) v.findViewById(R.id.pddSigns02);
		pddSigns02Button.setOnClickListener(this);

		LinearLayout pddSigns03Button = (LinearLayout) v.findViewById(R.id.pddSigns03);
		pddSigns03Button.setOnClickListener(this);

		LinearLayout pddSigns04Button = (LinearLayout) v.findViewById(R.id.pddSigns04);
		pddSigns04Button.setOnClickListener(this);

		LinearLayout pddSigns05Button = (LinearLayout) v.findViewById(R.id.pddSigns05);
		pddSigns05Button.setOnClickListener(this);

		LinearLayout pddSigns06Button = (LinearLayout) v.findViewById(R.id.pddSigns06);
		pddSigns06Button.setOnClickListener(this);

		LinearLayout pddSigns07Button = (LinearLayout) v.findViewById(R.id.pddSigns07);
		pddSigns07Button.setOnClickListener(this);

		LinearLayout pddSigns08Button = (LinearLayout) v.findViewById(R.id.pddSigns08);
		pddSigns08Button.setOnClickListener(this);

		LinearLayout pddSigns09Button = (LinearLayout) v.findViewById(R.id.pddSigns09);
		pddSigns09Button.setOnClickListener(this);

		// The marking rows map to keys that differ from their ids: pddMarkings1 opens "signsrazm1"
		// and pddMarkings2 opens "signsrazm2".
		LinearLayout pddMarkings1Button = (LinearLayout) v.findViewById(R.id.pddMarkings1);
		pddMarkings1Button.setOnClickListener(this);

		LinearLayout pddMarkings2Button = (LinearLayout) v.findViewById(R.id.pddMarkings2);
		pddMarkings2Button.setOnClickListener(this);

		// The allowed and not-allowed rows open "pddChapter28_1" and "pddChapter28_2"
		// respectively.
		LinearLayout pddAllowedButton = (LinearLayout) v.findViewById(R.id.pddAllowed);
		pddAllowedButton.setOnClickListener(this);

		LinearLayout pddNotAllowedButton = (LinearLayout) v.findViewById(R.id.pddNotAllowed);
		pddNotAllowedButton.setOnClickListener(this);

        LinearLayout pddChapter29Button = (LinearLayout) v.findViewById(R.id.pddChapter29);
		pddChapter29Button.setOnClickListener(this);

		// The finished view becomes the dialog's content, since onCreateView returns it unchanged.
		return v;

	}

	private View inflatePrepareScreen(LayoutInflater inflater) {
		// Of the four buttons, exam and stats start explicit activities with extras. Standard and
		// topic open "popupwindow" URIs instead of "mainwindow" ones.
		View v = inflater.inflate(R.layout.fragment_prepare_screen, null);
		
		ImageButton examButton = (ImageButton) v.findViewById(R.id.ib_exam);
		examButton.setOnClickListener(this);

		ImageButton standardButton = (ImageButton) v.findViewById(R.id.ib_standard);
		standardButton.setOnClickListener(this);

		ImageButton topicButton = (ImageButton) v.findViewById(R.id.ib_topic);
		topicButton.setOnClickListener(this);

		ImageButton statsButton = (ImageButton) v.findViewById(R.id.ib_stats);
		statsButton.setOnClickListener(this);

		return v;
	}

	private View inflateMiscScreen(LayoutInflater inflater) {
		// The three misc buttons open the fixed content keys "tax", "phonebook" and "testrules"
		// through ACTION_VIEW URIs.
		View v = inflater.inflate(R.layout.fragment_misc_screen, null);
		
		ImageButton vehicleTaxButton = (ImageButton) v.findViewById(R.id.ib_vehicletax);
		vehicleTaxButton.setOnClickListener(this);

		ImageButton usefulAddressesButton = (ImageButton) v.findViewById(R.id.ib_usefuladdresses);
		usefulAddressesButton.setOnClickListener(this);

		ImageButton examinationRulesButton = (ImageButton) v.findViewById(R.id.ib_examinationrules);
		examinationRulesButton.setOnClickListener(this);

		return v;
	}


	/**
	 * Every branch of the switch assigns intent, including default, which the compiler's
	 * definite-assignment check requires before the final startActivity. A new case therefore has
	 * to assign intent before its break.
	 */
	@Override
	public void onClick(View v) {
        Uri contentUri;
		Intent intent;
        // Case labels use R.id values, so they must be compile-time constants, as in an
        // application module's generated R class.
        switch(v.getId()) {
        // PDD Content
		case R.id.pddSigns01:
            // Tracing one tap on R.id.pddSigns01 gives buildUri("signs01", "mainwindow"), then an
            // implicit ACTION_VIEW intent on that URI. The system picks the receiving activity by
            // matching the URI against intent filters, not by class name.
            contentUri = TextActivity.buildUri("signs01", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns02:
            contentUri = TextActivity.buildUri("signs02", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns03:
            contentUri = TextActivity.buildUri("signs03", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns04:
            contentUri = TextActivity.buildUri("signs04", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns05:
            contentUri = TextActivity.buildUri("signs05", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns06:
            contentUri = TextActivity.buildUri("signs06", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns07:
            contentUri = TextActivity.buildUri("signs07", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns08:
            contentUri = TextActivity.buildUri("signs08", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddSigns09:
            contentUri = TextActivity.buildUri("signs09", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddMarkings1:
            // The content key is not derived from the id name here; the mapping from pddMarkings1
            // to "signsrazm1" exists only in this literal.
            contentUri = TextActivity.buildUri("signsrazm1", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddMarkings2:
            contentUri = TextActivity.buildUri("signsrazm2", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddAllowed:
            // R.id.pddAllowed and R.id.pddNotAllowed share chapter 28 and are told apart by the
            // "_1" and "_2" suffixes.
            contentUri = TextActivity.buildUri("pddChapter28_1", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddNotAllowed:
            contentUri = TextActivity.buildUri("pddChapter28_2", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter29:
            contentUri = TextActivity.buildUri("pddChapter29", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter30:
            contentUri = TextActivity.buildUri("pddChapter30", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter1:
            contentUri = TextActivity.buildUri("pddChapter1", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter2:
            contentUri = TextActivity.buildUri("pddChapter2", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter3:
            contentUri = TextActivity.buildUri("pddChapter3", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter4:
            contentUri = TextActivity.buildUri("pddChapter4", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter5:
            contentUri = TextActivity.buildUri("pddChapter5", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter6:
            contentUri = TextActivity.buildUri("pddChapter6", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter7:
            contentUri = TextActivity.buildUri("pddChapter7", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter8:
            contentUri = TextActivity.buildUri("pddChapter8", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter9:
            contentUri = TextActivity.buildUri("pddChapter9", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter10:
            contentUri = TextActivity.buildUri("pddChapter10", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter11:
            contentUri = TextActivity.buildUri("pddChapter11", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter12:
            contentUri = TextActivity.buildUri("pddChapter12", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter13:
            contentUri = TextActivity.buildUri("pddChapter13", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter14:
            contentUri = TextActivity.buildUri("pddChapter14", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter15:
            contentUri = TextActivity.buildUri("pddChapter15", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter16:
            contentUri = TextActivity.buildUri("pddChapter16", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter17:
            contentUri = TextActivity.buildUri("pddChapter17", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter18:
            contentUri = TextActivity.buildUri("pddChapter18", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter19:
            contentUri = TextActivity.buildUri("pddChapter19", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter20:
            contentUri = TextActivity.buildUri("pddChapter20", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter21:
            contentUri = TextActivity.buildUri("pddChapter21", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.pddChapter22:
            contentUri = TextActivity.buildUri("pddChapter22", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter23:
            contentUri = TextActivity.buildUri("pddChapter23", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
        case R.id.pddChapter24:
            contentUri = TextActivity.buildUri("pddChapter24", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
		case R.id.pddChapter25:
			contentUri = TextActivity.buildUri("pddChapter25", "mainwindow");
			intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
        // Misc Content
        case R.id.ib_vehicletax:
            // For misc content the keys are short words rather than chapter names, and the second
            // argument stays "mainwindow".
            contentUri = TextActivity.buildUri("tax", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.ib_usefuladdresses:
            contentUri = TextActivity.buildUri("phonebook", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        case R.id.ib_examinationrules:
            contentUri = TextActivity.buildUri("testrules", "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
            break;
        // Testing
		case R.id.ib_exam:
			// Mode 1 with index 0 is what this button sends to QuizActivity under the
			// "ru.renvolio.pdd.Quiz" extra keys. The values are read under those exact key strings.
			intent = new Intent(getActivity(), QuizActivity.class);
			// Quiz.MODE_EXAM is passed as the mode under the key string the existing comment
			// names.
			intent.putExtra("ru.renvolio.pdd.Quiz.extra_mode", Quiz.MODE_EXAM);
			intent.putExtra("ru.renvolio.pdd.Quiz.extra_index", 0);
			break;
		case R.id.ib_standard:
            // The same buildUri call with "popupwindow" as the second argument is the only
            // difference from the content cases above.
            contentUri = TextActivity.buildUri("selection_set", "popupwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
		case R.id.ib_topic:
            contentUri = TextActivity.buildUri("selection_topic", "popupwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
		case R.id.ib_stats:
			// Stats are opened with quiz mode 0 and index 0. The keys differ from the QuizActivity
			// ones, with the prefix "ru.renvolio.pdd.StatsActivity".
			intent = new Intent(getActivity(), StatsActivity.class);
			// Quiz.MODE_NONE is the mode value sent under the StatsActivity-prefixed key.
			intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_mode", Quiz.MODE_NONE);
			intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_index", 0);
			break;
        // Screens
		case R.id.ib_pdd:
            // Screen buttons pass a screen constant itself as the URI key, the same string
            // onCreateView compares against.
            contentUri = TextActivity.buildUri(PDD_SCREEN, "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
		case R.id.ib_prepare:
            contentUri = TextActivity.buildUri(PREPARE_SCREEN, "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
		case R.id.ib_misc:
            contentUri = TextActivity.buildUri(MISC_SCREEN, "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
			break;
		case R.id.ib_penalties:
			// PenaltiesActivity is started explicitly with no extras and no URI, unlike the other
			// screen buttons.
			intent = new Intent(getActivity(), PenaltiesActivity.class);
			break;
		default:
			// An id with no case of its own is logged at debug level with its numeric value, then
			// falls back to a URI for the starting screen.
			Log.d(TAG, "Button pressed:" + v.getId());
            contentUri = TextActivity.buildUri(STARTING_SCREEN, "mainwindow");
            intent = new Intent(Intent.ACTION_VIEW, contentUri);
		}
		// startActivity needs the fragment to be attached to an activity. If no activity matches
		// an ACTION_VIEW URI, it throws ActivityNotFoundException, which is not caught here.
		startActivity(intent);		
	}
}
