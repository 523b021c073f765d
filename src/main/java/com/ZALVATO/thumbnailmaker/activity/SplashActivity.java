/*
 * Splash screen that sets up billing with two one-time and three subscription product ids, writes
 * state 1 to the collage database, then requests permissions. The request depends on the API
 * level: the media permissions from API 33 on, and WRITE_EXTERNAL_STORAGE below that. MainActivity
 * opens 3 seconds after every requested permission is granted; any denial only shows a snackbar
 * and the splash stays. onCreate registers the launcher before launching it, as the activity
 * result API requires registration during creation.
 */
package com.ZALVATO.thumbnailmaker.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.google.android.material.snackbar.Snackbar;

import androidx.activity.result.contract.ActivityResultContracts;

import app.billing.PurchaseManagerImpl;
import database.CollageDatabase;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {
    /**
     * Public and static; each onCreate replaces it with a launcher bound to the new activity.
     */
    public static ActivityResultLauncher<String[]> permissionLauncher;
    private RelativeLayout parentLayout;

    /**
     * Requested from API 33 onward, where reading media needs these separate permissions.
     */
    private String [] mediaPermissions = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };
    private String [] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    private void registerPermissionLauncher(){
        // A single denied entry clears isAllGranted; an empty result map counts as all granted and
        // proceeds.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                boolean isAllGranted = true;
                for(Map.Entry<String, Boolean> entry : result.entrySet()){
                    if(!entry.getValue()){
                        isAllGranted = false;
                    }
                }
                if(!isAllGranted){
                    Snackbar.make(parentLayout,getResources().getString(StringRes.give_permission_access), Snackbar.LENGTH_SHORT).show();
                }else{
                    proceedAfterPermissions();
                }
            }
        });
    }

    void openMainActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack once MainActivity starts.
        finish();
    }
    public void proceedAfterPermissions(){


        // The no-argument Handler uses the current thread's looper. The isDestroyed check keeps
        // MainActivity from opening if the splash was closed during the 3000 ms wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isDestroyed()) return;
                openMainActivity();

            }
        }, 3000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.splash_layout);
        List<String> skuList = new ArrayList<>();
        skuList.add(getResources().getString(StringRes.onetime_sku));
        skuList.add(getResources().getString(app.billing.StringRes.onetime_offer_sku));

        List<String> subscriptionSkuList = new ArrayList<>();
        subscriptionSkuList.add(getResources().getString(StringRes.weekly_subs));
        subscriptionSkuList.add(getResources().getString(StringRes.monthly_subs));
        subscriptionSkuList.add(getResources().getString(StringRes.yearly_subs));
        // Billing is built before the subscription status is logged, and before any later screen
        // checks it.
        PurchaseManagerImpl.builder(this).setInAppSkus(skuList).setSubsSkus(subscriptionSkuList).build();
        Log.e("billing", "" + MediaUtils.hasSubscription(SplashActivity.this));
        CollageDatabase.getInstance(this).setState(1);
        parentLayout  = findViewById(IdRes.parentL);
        registerPermissionLauncher();
        if(Build.VERSION.SDK_INT >=33){
            permissionLauncher.launch(mediaPermissions);
        }else {
            permissionLauncher.launch(storagePermissions);
        }


    }
}
