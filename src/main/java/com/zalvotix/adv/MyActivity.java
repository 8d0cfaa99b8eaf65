package com.zalvotix.adv;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.zalvotix.adv.listeners.AdvApiListener;

public class MyActivity extends FragmentActivity implements AdvApiListener {
    private AdvBanner banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Сначала идёт инициализация баннера
        if (banner == null) {
            // The application context is passed so the banner does not hold this activity.
            banner = new AdvBanner(this.getApplicationContext());

            // А потом запуск загрузки баннера
            // Аргументы:
            //              this - ссылка на активити, в которой идёт загрузка,
            //              this - слушатель для оповещения об окончании загрузки
            banner.startLoadingBanner(this, this, "test", R.id.fragment);
        }

        Button button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // загрузка баннера по нажатию кнопки
                banner.startLoadingBanner(MyActivity.this, MyActivity.this, "test", R.id.fragment_2);
            }
        });

    }

    /**
     * Слушатель для обработки получения баннера.
     */
    @Override
    public void bannerLoaded() {
        // Когда баннер загружен, его можно отображать
        banner.showBanner(MyActivity.this);
    }

    /**
     * Оповещение о закрытии баннера.
     */
    @Override
    public void bannerClosed() {
    }
}
