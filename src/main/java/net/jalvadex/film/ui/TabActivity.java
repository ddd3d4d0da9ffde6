/*
 * Hosts the app's tabbed main screen: a ViewPager filled by PagerAdapter and a TabLayout linked to
 * it, so tabs and pages stay in step.
 */
package net.jalvadex.film.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.jalvadex.film.R;
import net.jalvadex.film.tools.GuanggaoFactory;

public class TabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);


        TabLayout tabLayout = findViewById(R.id.tab);
        ViewPager viewPager = findViewById(R.id.vp);

        PagerAdapter pa = new PagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pa);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so the ad helper is asked to
        // preload each time.
        GuanggaoFactory.getInstance().preload(this);
    }
}
