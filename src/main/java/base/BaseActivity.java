package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ZALVATO.thumbnailmaker.ConsentManager;
import com.ZALVATO.thumbnailmaker.IdRes;

/**
 * Base of the home host (and of BaseAppActivity): shows one fragment at a time in the layout's
 * frame_container and tells whether a banner may be shown.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Replaces the container's fragment with a new instance of fragmentClassName, tagged with that
     * name and given args; backStackName, when not null, names a back stack entry.
     */
    public void showFragment(String fragmentClassName, String backStackName, Bundle args) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.getFragmentFactory().instantiate(getClassLoader(), fragmentClassName);
        fragment.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction().replace(IdRes.frame_container, fragment, fragmentClassName);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }

    /**
     * A banner is enabled once the user's consent allows ad requests.
     */
    public boolean isBannerEnabled() {
        return ConsentManager.getInstance(getApplicationContext()).canRequestAds();
    }
}
