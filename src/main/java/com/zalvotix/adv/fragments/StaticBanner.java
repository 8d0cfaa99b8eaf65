/*
 * Shows a banner page full screen in a WebView inside a dialog fragment and turns the page's
 * clicks into actions such as opening links, dialing, composing mail, showing a map or sending a
 * form. onCreate reads a serialized JsonConfiguration from the arguments and builds the WebView,
 * and onCreateView restores a saved page state into it and returns it as the content. Clicks on
 * click.cgi URLs either show a menu of configured actions or open the default link. The JavaScript
 * bridge, the close page and most actions end in closeBanner, which reports display time and end
 * code, notifies the host activity and dismisses the fragment.
 */
package com.zalvotix.adv.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalvotix.adv.AdvClientApi;
import com.zalvotix.adv.entities.banner.AbstractParameter;
import com.zalvotix.adv.entities.banner.CallParameter;
import com.zalvotix.adv.entities.banner.ExternalLinkParameter;
import com.zalvotix.adv.entities.banner.FormParameter;
import com.zalvotix.adv.entities.banner.InternalLinkParameter;
import com.zalvotix.adv.entities.banner.JsonConfiguration;
import com.zalvotix.adv.entities.banner.MapParameter;
import com.zalvotix.adv.entities.banner.SendEmailParameter;
import com.zalvotix.adv.entities.network.RequestCallParameters;
import com.zalvotix.adv.entities.network.StatisticParameters;
import com.zalvotix.adv.listeners.AdvApiListener;
import com.zalvotix.adv.tasks.RequestCallTask;
import com.zalvotix.adv.tasks.SendStatisticsTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class StaticBanner extends DialogFragment {
    private WebView webView;
    /**
     * Set once in onCreate: true on API 19 and above, where evaluateJavascript exists; older
     * versions run the script through a javascript: URL instead.
     */
    private boolean useJsMethod = false;
    /**
     * Static, so the SDK level is read once and shared by every banner instance; zero means it has
     * not been read yet.
     */
    private static int buildVersion;
    private JsonConfiguration configuration;
    /**
     * Wall-clock millis when display began; stays -1 until onCreateView sets it, and survives
     * recreation through the saved state.
     */
    private long startShowingTime = -1;
    /**
     * Stays -1 unless the page calls showEnd, so -1 is what gets reported when the page never
     * supplied a code.
     */
    private int endCode = -1;
    /**
     * Held weakly so the fragment does not keep the host activity alive; get() can return null
     * once the activity has been collected.
     */
    private WeakReference<AdvApiListener> advApiListener;

    /**
     * The last menu shown; checked on each click so a second click.cgi does not stack another menu
     * over a visible one.
     */
    private AlertDialog menuDialog = null;

    /**
     * Maps each text field's HTTP name to its EditText for the form currently open; refilled every
     * time a form is built.
     */
    private HashMap<String, EditText> formEditFields = new HashMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the listener is tolerated: the failed cast is swallowed
        // and closing then notifies nobody.
        try {
            AdvApiListener listener = (AdvApiListener) activity;
            advApiListener = new WeakReference<>(listener);
        } catch (ClassCastException cce) {
            cce.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (buildVersion == 0) {
            buildVersion = Build.VERSION.SDK_INT;
        }
        if (buildVersion >= 19) {
            useJsMethod = true;
        }
        // Full-screen theme without a title bar, so the banner covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Loaded before initWebView, whose URL handler consults it on every click.
        configuration = (JsonConfiguration) getArguments().getSerializable("json_config_param");
        initWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // On first display the page comes from the WebView state stored in the arguments and its
        // iv_initStat script is started; after recreation the state saved in onSaveInstanceState
        // is used and the script is not run again.
        if (savedInstanceState == null) {
            webView.restoreState(getArguments().getBundle("web_view_state_param"));
            if (useJsMethod) {
                webView.evaluateJavascript("iv_initStat()", null);
            } else {
                webView.loadUrl("javascript:iv_initStat()");
            }
        } else {
            webView.restoreState(savedInstanceState);
        }
        initStartShowingTime(savedInstanceState);
        return webView;
    }

    /**
     * Keeps the original start time across recreation, so a rotation does not reset the measured
     * display time.
     */
    private void initStartShowingTime(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            startShowingTime = savedInstanceState.getLong("start_showing_time");
        } else {
            startShowingTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // WebView state and the start time share the fragment's bundle, which onCreateView
            // passes back to restoreState; webView is already null here once closeBanner has run.
            webView.saveState(outState);
        }
        if (outState != null) {
            outState.putLong("start_showing_time", startShowingTime);
        }
    }

    private void initWebView() {
        // The WebView is created in code rather than inflated, and onCreateView returns it
        // directly as the dialog's content.
        webView = new WebView(getActivity());
        WebSettings s = webView.getSettings();

        // JavaScript must be on for iv_initStat and the AdvClientAPI bridge to work.
        s.setJavaScriptEnabled(true);
        s.setBuiltInZoomControls(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setSavePassword(true);
        s.setSaveFormData(true);
        s.setGeolocationEnabled(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());


        // Below API 17 a page could reach any public method of the bridge through reflection.
        if (buildVersion >= 17) {
            webView.addJavascriptInterface(advClientApi, "AdvClientAPI");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // Any URL containing click.cgi is consumed and never loaded, even when the action
                // is neither menu nor link; actions are compared after lowercasing, so "MENU" and
                // "Menu" both show the menu.
                if (url.contains("click.cgi")) {
                    if ((menuDialog == null || !menuDialog.isShowing())
                            && configuration != null && configuration.getAction().toLowerCase().equals("menu")) {
                        showMenu();
                    } else if (configuration != null && configuration.getAction().toLowerCase().equals("link")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(configuration.getDefaultLink()));
                        getActivity().startActivity(intent);
                        closeBanner();
                    }
                    result = true;
                } else {
                    // Other URLs fall through to the default handling, which lets the WebView load
                    // them itself.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reaching the close page ends the banner the same way showEnd does, but leaves
                // the end code unset.
                if (url.equals("http://b.show.adnetwork.example/close.html")) {
                    closeBanner();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


    }


    /**
     * Field initializers run at construction, before onCreate calls initWebView, so this object
     * exists when it is registered. Bridge calls arrive off the UI thread, which is why
     * closeBanner posts its work.
     */
    private AdvClientApi advClientApi = new AdvClientApi() {
        @Override
        @JavascriptInterface
        public void showEnd(int code) {
            // Recorded before closing so sendStatistics reports the code the page supplied.
            endCode = code;
            closeBanner();
        }

        @Override
        @JavascriptInterface
        public void setTimer() {

        }

        @Override
        @JavascriptInterface
        public void showPassKey() {

        }

        @Override
        @JavascriptInterface
        public void setConfig(String config) {

        }
    };

    /**
     * Does nothing once the fragment is detached; otherwise the teardown runs on the UI thread, as
     * WebView and dismiss require. The order matters: statistics are queued while configuration
     * and startShowingTime are still set, the WebView is cleared and dropped, then the host is
     * told before the dialog goes away.
     */
    private void closeBanner() {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendStatistics();
                    if (webView != null) {
                        webView.clearHistory();
                        webView.clearCache(true);
                        webView.clearView();
                        webView = null;
                    }
                    notifyClientAboutBannerClosed();
                    dismiss();
                }
            });
        }
    }

    /**
     * Lists captions in the configuration's order, so the tapped index maps straight back to the
     * same parameter; the click handler re-checks the list before indexing it.
     */
    private void showMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        CharSequence[] items = new CharSequence[configuration.getParameters().size()];

        for (int i = 0; i < configuration.getParameters().size(); i++) {
            items[i] = configuration.getParameters().get(i).getCaption();
        }
        builder.setTitle("Выберите действие")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (configuration != null && configuration.getParameters() != null && which < configuration.getParameters().size())
                            doAction(configuration.getParameters().get(which));
                    }
                });
        menuDialog = builder.show();
    }

    private void doAction(AbstractParameter parameter) {
        // Parameters without a non-text type are ignored. Each cast assumes the object's class
        // matches its reported type, as ParametersFabric creates them.
        if (parameter != null && parameter.getNonTextType() != null) {
            switch (parameter.getNonTextType()) {

                case EXTERNAL_LINK:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    ExternalLinkParameter externalLinkParameter = (ExternalLinkParameter) parameter;
                    intent.setData(Uri.parse(externalLinkParameter.getUrl()));
                    getActivity().startActivity(intent);
                    closeBanner();
                    break;

                // Loads the link inside the banner and leaves it open, unlike the other actions.
                case INTERNAL_LINK:
                    InternalLinkParameter internalLinkParameter = (InternalLinkParameter) parameter;
                    webView.loadUrl(internalLinkParameter.getUrl());
                    break;

                case CALL:
                    CallParameter callParameter = (CallParameter) parameter;
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    String phoneUri = "tel:" + callParameter.getNumber();
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(phoneUri));
                    getActivity().startActivity(phoneIntent);
                    closeBanner();
                    break;

                case SEND_EMAIL:
                    SendEmailParameter sendEmailParameter = (SendEmailParameter) parameter;
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendEmailParameter.getRecipient()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, sendEmailParameter.getSubject());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, sendEmailParameter.getIntroductoryText());
                    // The message/rfc822 type limits the chooser to apps that handle email.
                    emailIntent.setType("message/rfc822");
                    getActivity().startActivity(Intent.createChooser(emailIntent, "Отправьте письмо с помощью..."));
                    closeBanner();
                    break;

                case MAP: {
                    String urlTemplate;
                    String url;
                    MapParameter mapParameter = (MapParameter) parameter;
                    final float latitude = (float) mapParameter.getLatitude();
                    final float longitude = (float) mapParameter.getLongitude();
                    String label = mapParameter.getLabel();
                    // With a label the query adds a marker: latitude 55.75, longitude 37.625, zoom
                    // 12 and label "Office" give
                    // "geo:55.750000,37.625000?z=12&q=55.750000,37.625000 (Office)", while a blank
                    // label gives "geo:55.750000,37.625000?z=12".
                    urlTemplate = "geo:%f,%f?z=%d" + ((label.trim().length() == 0) ? "" : "&q=%f,%f (%s)");

                    // The argument count must match the template chosen above, since the label
                    // version has three more placeholders; Locale.ENGLISH keeps the decimal point
                    // a dot in every locale.
                    if (label.trim().length() == 0) {
                        url = String.format(Locale.ENGLISH, urlTemplate,
                                latitude, longitude, mapParameter.getZoom());
                    } else {
                        url = String.format(Locale.ENGLISH, urlTemplate,
                                latitude, longitude, mapParameter.getZoom(), latitude, longitude, label);
                    }
                    final Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    getActivity().startActivity(mapIntent);
                    closeBanner();
                }
                break;

                case FORM:
                    FormParameter formParameter = (FormParameter) parameter;
                    final String okText = formParameter.getSendButtonLabel();
                    final String cancelText = formParameter.getCancelButtonLabel();
                    final AlertDialog.Builder formDialogBuilder = new AlertDialog.Builder(getActivity());
                    LinearLayout.LayoutParams linearLayoutParams;

                    final LinearLayout mainLayout = new LinearLayout(getActivity());
                    // These padding values are raw pixels, not density-independent units.
                    mainLayout.setPadding(10, 4, 10, 4);
                    mainLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // Cleared so fields from a previously opened form cannot be read back into
                    // this one.
                    formEditFields.clear();
                    for (FormParameter.Field field : formParameter.getTextFields()) {
                        // Only fields of type text get an input; two fields with the same HTTP
                        // name share one map entry, and the later EditText wins.
                        if (field.getType().equals("text")) {
                            EditText childView = new EditText(getActivity());
                            childView.setHint(field.getHint());
                            childView.setTag(field.getLabel());
                            mainLayout.addView(childView, linearLayoutParams);
                            formEditFields.put(field.getHttpFieldName(), childView);
                        }

                    }

                    formDialogBuilder.setView(mainLayout).
                            setPositiveButton(okText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Copies typed text back into the parameter's fields, and
                                    // fields without an EditText keep their current value. The
                                    // task then gets the whole FormParameter and the banner
                                    // closes, while Cancel only closes the form dialog.
                                    for (FormParameter.Field field : formParameter.getTextFields()) {
                                        EditText textField = formEditFields.get(field.getHttpFieldName());
                                        if (textField != null) {
                                            field.setValue(textField.getText().toString());
                                        }
                                    }
                                    new RequestCallTask().execute(new RequestCallParameters(formParameter));
                                    closeBanner();
                                }
                            })
                            .setNegativeButton(cancelText, null)
                            .create()
                            .show();
                    break;
            }
        }
    }

    private void sendStatistics() {
        // Duration is in whole seconds, truncated: a banner shown for 12,900 ms reports 12.
        new SendStatisticsTask().execute(new StatisticParameters(
                configuration.getStatisticUrl(), (int) ((System.currentTimeMillis() - startShowingTime) / 1000), endCode));
    }

    private void notifyClientAboutBannerClosed() {
        // The listener is only set when the host activity implements AdvApiListener
        if (advApiListener != null && advApiListener.get() != null) {
            advApiListener.get().bannerClosed();
        }
    }
}
