/*
 * Shows a full-screen banner in a WebView held in a static field, locks the screen to its current
 * orientation, and turns banner clicks into actions described by a serialized JsonConfiguration
 * passed in the launch intent. Clicks on URLs containing "click.cgi" either open a menu of actions
 * or open the configuration's default link; menu items dial, email, open maps, load pages or
 * submit a form through RequestCallTask. A local broadcast can close the activity and set the end
 * code reported with the statistics. When the activity stops, it sends the elapsed display time
 * and end code through SendStatisticsTask, clears and drops the WebView, then finishes.
 */
package com.zalvotix.adv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Surface;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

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

import java.util.HashMap;
import java.util.Locale;

/**
 * Активити для отображения полноэкранного банера.
 */
public class FullScreenActivity
        extends Activity {

    /**
     * Matches local broadcasts whose action is "activity"; the receiver then reads an extra with
     * the same name to pick the command.
     */
    private static IntentFilter intentFilter = new IntentFilter("activity");

    private JsonConfiguration configuration;
    /**
     * Stays -1 until initStartShowingTime runs in onCreate; it survives recreation through
     * onSaveInstanceState.
     */
    private long startShowingTime = -1;
    /**
     * Reported to the statistics endpoint; it keeps -1 unless a broadcast carries an "end_code"
     * extra.
     */
    private int endCode = -1;
    // Диалог для отображения меню(возможных действий с банером).
    private AlertDialog menuDialog = null;
    public static AdvApiListener advApiListener;
    /**
     * The WebView is not created here, so it must already be assigned before this activity starts;
     * if it is null, no client is installed and no content view is set.
     */
    public static WebView webView;

    /**
     * Maps each form field's HTTP name to the EditText built for it, so the send button can read
     * the typed values back.
     */
    private HashMap<String, EditText> formEditFields = new HashMap<String, EditText>();

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("activity");
            // Every received broadcast overwrites endCode, even one with no action extra, and
            // falls back to -1 when "end_code" is absent.
            endCode = intent.getIntExtra("end_code", -1);
            if (action != null) {
                onBroadcast(action);
            }
        }
    };

    /**
     * Only "close_banner" does anything; any other action string is ignored.
     */
    private void onBroadcast(String action) {
        switch (action) {
            case "close_banner":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // On a device whose natural orientation is landscape, each rotation is a quarter turn on.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Traces: a portrait phone at ROTATION_0 gives (true)==(false), so rotation stays 0 and
        // portrait is locked; a landscape-natural tablet at ROTATION_0 gives (true)==(true), so
        // rotation becomes 1 and landscape is locked.
        if ((rotation % 2 == 0) == landscape) {
            rotation = (rotation + 1) % 4;
        }

        // Requesting a fixed orientation keeps the banner from rotating while it is shown.
        switch (rotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;
            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;

            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;

            default:
                break;
        }

        // The configuration may be null; the URL handler and sendStatistics check for that.
        configuration = (JsonConfiguration) getIntent().getSerializableExtra("json_config_param");
        initWebView();
        initStartShowingTime(savedInstanceState);
        if (webView != null) {
            // Calls a page-side JavaScript function before the view is attached; it has an effect
            // only if the loaded page defines it.
            webView.loadUrl("javascript:iv_initStat()");
            setContentView(webView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means close commands are received
        // only while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Инициализация startShowingTime.
     *
     * @param savedInstanceState сохранённое состояние активити
     */
    private void initStartShowingTime(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring the saved value keeps the display time measured from the first showing,
            // not from a rotation or recreation.
            startShowingTime = savedInstanceState.getLong("start_showing_time");
        } else {
            startShowingTime = System.currentTimeMillis();
        }
    }

    /**
     * При сохранении состояния активити также сохраняется состояние startShowingTime.
     *
     * @param outState куда сохранить состояние
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putLong("start_showing_time", startShowingTime);
        }
    }

    /**
     * Инициализация webView для WebViewClient.
     */
    private void initWebView() {
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                /**
                 * Если пришло событие редиректа на URL, пришедшие при инициализации,
                 * то обработчик определяет какое событие произошло.
                 * @param view             где пришло событие
                 * @param url              адрес, на который произошел переход
                 * @return boolean         стоит ли обрабатывать событие иным образом
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every click URL is consumed by returning true, even when no action matches,
                    // so the WebView never navigates to it.
                    if (url.contains("click.cgi")) {
                        // The action is lowercased, so "MENU" or "Menu" also match; while the menu
                        // is already open, a repeated click does nothing.
                        if (!(menuDialog != null && menuDialog.isShowing()) && configuration != null &&
                                configuration.getAction().toLowerCase().equals("menu")) {
                            showMenu();
                        } else if (configuration != null && configuration.getAction().toLowerCase().equals("link")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(configuration.getDefaultLink()));
                            startActivity(intent);
                        }

                        return true;
                    } else {
                        // Any other URL falls through to the default handling and loads inside the
                        // WebView.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Finishes as soon as the fixed close page starts loading, so the banner page
                    // can close itself by navigating there.
                    if (url.equals("http://b.show.adnetwork.example/close.html")) {
                        finish();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                }
            });
        }
    }

    /**
     * Отправляет статистику и закрывает Активити.
     */
    private void closeBanner() {
        // Posting to the UI thread keeps the WebView calls and finish() on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendStatistics();
                if (webView != null) {
                    webView.clearHistory();
                    webView.clearCache(true);
                    webView.clearView();
                    // Clears the static reference, so a later instance shows nothing unless
                    // webView is assigned again first.
                    webView = null;
                }
                finish();
            }
        });
    }

    /**
     * Показ меню (возможных действий с банером).
     */
    private void showMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Captions are built in the same order as the parameters, so the index the dialog passes
        // back picks the matching parameter.
        CharSequence[] items = new CharSequence[configuration.getParameters().size()];
        for (int i = 0; i < configuration.getParameters().size(); i++) {
            items[i] = configuration.getParameters().get(i).getCaption();
        }

        builder.setTitle("Выберите действие").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // Re-checks the configuration and index because the click arrives later, after the
                // dialog has been shown.
                if (configuration != null && configuration.getParameters() != null &&
                        which < configuration.getParameters().size()) {
                    doAction(configuration.getParameters().get(which));
                }
            }
        });
        menuDialog = builder.show();
    }

    /**
     * Выполнение любых запрошенных действий от сервера.
     *
     * @param parameter параметр с параметрами действия
     */
    private void doAction(final AbstractParameter parameter) {
        // Each case casts to the subclass that matches the declared type; a parameter whose class
        // disagrees with its type would throw ClassCastException.
        if (parameter == null || parameter.getNonTextType() == null) {
            return;
        }

        switch (parameter.getNonTextType()) {
            case EXTERNAL_LINK:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ExternalLinkParameter externalLinkParameter = (ExternalLinkParameter) parameter;
                intent.setData(Uri.parse(externalLinkParameter.getUrl()));
                startActivity(intent);
                break;

            case INTERNAL_LINK:
                InternalLinkParameter internalLinkParameter = (InternalLinkParameter) parameter;
                // An internal link is loaded in the banner's own WebView instead of an outside
                // app.
                webView.loadUrl(internalLinkParameter.getUrl());
                break;

            case CALL:
                CallParameter callParameter = (CallParameter) parameter;
                String phoneUri = "tel:" + callParameter.getNumber();
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUri));

                startActivity(phoneIntent);
                break;

            case SEND_EMAIL:
                SendEmailParameter sendEmailParameter = (SendEmailParameter) parameter;

                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{sendEmailParameter.getRecipient()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, sendEmailParameter.getSubject());
                emailIntent.putExtra(Intent.EXTRA_TEXT, sendEmailParameter.getIntroductoryText());
                // The message/rfc822 type narrows the chooser to email apps.
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Отправьте письмо с помощью..."));
                break;

            case MAP:
                MapParameter mapParameter = (MapParameter) parameter;
                float latitude = (float) mapParameter.getLatitude();
                float longitude = (float) mapParameter.getLongitude();

                String label = mapParameter.getLabel();
                // Locale.ENGLISH forces a dot as the decimal separator; for example, lat 55.75,
                // lon 37.62, zoom 10 and label "Office" give
                // "geo:55.750000,37.620000?z=10&q=55.750000,37.620000 (Office)".
                String format = "geo:%f,%f?z=%d" + (label.trim().length() == 0 ? "" : "&q=%f,%f (%s)");
                String uri;
                // A blank label drops the query part, so the shorter format gets only three
                // arguments; getZoom must return an integer type, since %d rejects floating
                // values.
                if (label.trim().length() == 0) {
                    uri = String.format(Locale.ENGLISH, format, latitude, longitude, mapParameter.getZoom());
                } else {
                    uri = String.format(Locale.ENGLISH, format, latitude, longitude, mapParameter.getZoom(),
                            latitude, longitude, label);
                }

                Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uri));
                startActivity(mapIntent);


                break;

            case FORM:

                final FormParameter formParameter = (FormParameter) parameter;

                String okText = formParameter.getSendButtonLabel();
                String cancelText = formParameter.getCancelButtonLabel();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LinearLayout linearLayout = new LinearLayout(this);
                // Padding values are in pixels, not density-independent units.
                linearLayout.setPadding(10, 4, 10, 4);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Clearing first keeps fields from an earlier form from being read back by this
                // one.
                formEditFields.clear();
                for (FormParameter.Field field : formParameter.getTextFields()) {
                    // Only fields of type "text" get an input; fields of other types get no
                    // EditText and keep their existing value when sent.
                    if (field.getType().equals("text")) {
                        EditText editText = new EditText(this);
                        editText.setHint(field.getHint());
                        editText.setTag(field.getLabel());
                        linearLayout.addView(editText, params);
                        // Keyed by HTTP field name, so two fields with the same name share the
                        // last EditText; the map holds this form's fields only.
                        formEditFields.put(field.getHttpFieldName(), editText);
                    }
                }
                builder.setView(linearLayout)
                        .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies the typed text into the field objects, so the request
                                // built right after carries the user's input.
                                for (FormParameter.Field field : formParameter.getTextFields()) {
                                    EditText editText = formEditFields.get(field.getHttpFieldName());
                                    if (editText != null) {
                                        field.setValue(editText.getText().toString());
                                    }
                                }
                                new RequestCallTask().execute(new RequestCallParameters(formParameter));
                            }
                        }).setNegativeButton(cancelText, null);
                builder.create().show();

                break;

            default:
                break;
        }
    }

    /**
     * Отправка статистики на сервер.
     * Вычисление времени показа баннера.
     */
    private void sendStatistics() {
        if (configuration == null) {
            return;
        }
        new SendStatisticsTask().execute(new StatisticParameters(
                configuration.getStatisticUrl(), (int) ((System.currentTimeMillis() - startShowingTime) / 1000), endCode));
    }

    /**
     * То же самое, что {@link #closeBanner}.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Every stop, including leaving the app or turning the screen off, sends statistics and
        // ends the banner.
        closeBanner();
    }
}
