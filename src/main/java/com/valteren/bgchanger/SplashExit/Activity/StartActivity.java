/*
 * The first screen: it loads the bundled config and builds the shared list of promoted apps from
 * its app_json array. Its start button opens the home screen with the from extra 100. The list
 * lives in a static field, so later screens read it without loading again.
 */
package com.valteren.bgchanger.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valteren.bgchanger.R;
import com.valteren.bgchanger.SplashExit.utils.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity {
    /** The promoted apps of the config's app_json, shown in the home and share screens' ad area. */
    public static ArrayList<PromoApp> appList = new ArrayList<>();

    public static class PromoApp {
        public String name;
        public String link;
        public String iconUrl;
        public String bannerUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // This must run before getValue, because it loads the values; without it getValue returns
        // an empty string.
        RemoteConfig.getInstance(this);

        // The list is filled only while empty, so reopening this screen doesn't add the apps a
        // second time.
        if (appList.isEmpty()) {
            try {
                // An absent app_json gives an empty string, which the JSONArray constructor
                // rejects, and an entry missing any of the four keys throws too; either way the
                // error is logged and the list keeps only the entries added before it.
                JSONArray apps = new JSONArray(RemoteConfig.getValue("app_json"));
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    PromoApp promoApp = new PromoApp();
                    promoApp.name = app.getString("name");
                    promoApp.link = app.getString("link");
                    promoApp.iconUrl = app.getString("iconUrl");
                    promoApp.bannerUrl = app.getString("bannerUrl");
                    appList.add(promoApp);
                }
            } catch (JSONException e) {
                Log.e("StartActivity", "app_json unreadable", e);
            }
        }

        ImageView startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartActivity.this, MainsplshActivity.class);
                intent.putExtra("from", 100);
                startActivity(intent);
            }
        });
    }
}
