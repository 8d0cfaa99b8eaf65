// Stand-in for the Zalvotix ad SDK part (no ad network): instead of loading a banner from the ad
// server it makes a fixed local one (a small HTML page and a fixed JSON configuration). The page's
// links go to the click.cgi and close.html addresses that StaticBanner watches.
package com.zalvotix.adv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.WebView;

import com.zalvotix.adv.entities.banner.JsonConfiguration;
import com.zalvotix.adv.fragments.StaticBanner;
import com.zalvotix.adv.listeners.AdvApiListener;

public class AdvBanner {
    private static final String TAG = "AdvBanner";
    private static final String HOST = "http://b.show.adnetwork.example/";

    private static final String PAGE = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width\">"
            + "<script>function iv_initStat(){}</script></head>"
            + "<body style=\"margin:0;background:#1e5bb8;text-align:center;font-family:sans-serif\">"
            + "<a href=\"" + HOST + "click.cgi\" style=\"display:block;padding:40% 8px;color:#fff;"
            + "font-size:24px;text-decoration:none\">Реклама<br><small>Нажмите, чтобы узнать больше</small></a>"
            + "<a href=\"" + HOST + "close.html\" style=\"display:block;padding:16px;color:#fff\">Закрыть</a>"
            + "</body></html>";

    private static final String CONFIG = "{\"action\":\"menu\","
            + "\"default_link\":\"http://example.org/\","
            + "\"statistic_url\":\"" + HOST + "stat.cgi\","
            + "\"parameters\":["
            + "{\"type\":\"external_link\",\"caption\":\"Открыть сайт\",\"url\":\"http://example.org/\"},"
            + "{\"type\":\"internal_link\",\"caption\":\"Подробнее\",\"url\":\"http://example.org/more.html\"},"
            + "{\"type\":\"call\",\"caption\":\"Позвонить\",\"number\":\"+70000000000\"},"
            + "{\"type\":\"sendmail\",\"caption\":\"Написать письмо\",\"recipient\":\"info@example.org\","
            + "\"subject\":\"Вопрос\",\"text\":\"Здравствуйте!\"},"
            + "{\"type\":\"map\",\"caption\":\"Показать на карте\",\"latitude\":55.7539,\"longitude\":37.6208,"
            + "\"zoom\":15,\"label\":\"Пример\"},"
            + "{\"type\":\"form\",\"caption\":\"Заказать звонок\",\"send_button\":\"Отправить\","
            + "\"cancel_button\":\"Отмена\",\"fields\":["
            + "{\"type\":\"text\",\"hint\":\"Имя\",\"label\":\"Имя\",\"name\":\"name\"},"
            + "{\"type\":\"text\",\"hint\":\"Телефон\",\"label\":\"Телефон\",\"name\":\"phone\"}]}"
            + "]}";

    private final Context context;
    private WebView webView;
    private JsonConfiguration configuration;
    private AdvApiListener advApiListener;

    public AdvBanner(Context context) {
        this.context = context;
    }

    public void startLoadingBanner(Activity activity, AdvApiListener listener, String appId) {
        startLoadingBanner(activity, listener, appId, 0);
    }

    /** The container id is not used: the stand-in banner is always shown over the activity. */
    public void startLoadingBanner(Activity activity, final AdvApiListener listener, String appId, int containerId) {
        Log.d(TAG, "Stand-in banner for app id " + appId + " (no ad server is asked)");
        advApiListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadDataWithBaseURL(HOST, PAGE, "text/html", "UTF-8", HOST + "banner.html");
                configuration = new JsonConfiguration(CONFIG);
                if (listener != null) {
                    listener.bannerLoaded();
                }
            }
        });
    }

    public void showBanner(Activity activity) {
        if (webView == null || configuration == null) {
            Log.d(TAG, "No banner has been loaded.");
            return;
        }
        if (activity instanceof FragmentActivity) {
            Bundle webViewState = new Bundle();
            webView.saveState(webViewState);
            Bundle args = new Bundle();
            args.putSerializable("json_config_param", configuration);
            args.putBundle("web_view_state_param", webViewState);
            StaticBanner banner = new StaticBanner();
            banner.setArguments(args);
            banner.show(((FragmentActivity) activity).getSupportFragmentManager(), "zalvotix_static_banner");
        } else {
            FullScreenActivity.webView = webView;
            FullScreenActivity.advApiListener = advApiListener;
            Intent intent = new Intent(activity, FullScreenActivity.class);
            intent.putExtra("json_config_param", configuration);
            activity.startActivity(intent);
        }
    }
}
