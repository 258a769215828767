/*
 * The exit confirmation screen. Yes calls finishAffinity, which closes this screen and those below
 * it in the task that share its affinity. No starts MainsplshActivity with the from extra 200 and
 * then finishes itself, so back from home won't return here.
 */
package com.valteren.bgchanger.SplashExit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valteren.bgchanger.R;

/**
 * The exit screen: Yes leaves the app, No returns home.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BackActivity.this, MainsplshActivity.class);
                // The home test for No expects exactly 200 in this extra.
                intent.putExtra("from", 200);
                startActivity(intent);
                finish();
            }
        });
    }
}
