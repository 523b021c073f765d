package com.fennotro.backgroundGallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import gallery.R;

/**
 * Canvas ratio picker. Each choice in the layout carries its ratio string as its tag, "W:H-0:0"
 * for a proportion or "0:0-PW:PH" for a size in pixels; a tap returns it as "Ratio". Back returns
 * nothing.
 */
public class RatioActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratio);
        ViewGroup list = (ViewGroup) findViewById(R.id.ratio_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setOnClickListener(this);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("Ratio", (String) v.getTag());
        setResult(RESULT_OK, intent);
        finish();
    }
}
