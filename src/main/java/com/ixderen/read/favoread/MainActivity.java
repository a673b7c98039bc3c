package com.ixderen.read.favoread;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.ixderen.read.favoread.activity.BaseActivity;
import com.ixderen.read.favoread.activity.adapter.MainPageAdapter;
import com.ixderen.read.favoread.eventbus.ToActivity;
import com.ixderen.read.favoread.fragment.MineNewFragment;
import com.ixderen.read.favoread.fragment.NovelFragmentNew;
import com.ixderen.read.favoread.fragment.StroeNewFragment;
import com.ixderen.read.favoread.utils.CustomerSchemeUtils;
import com.ixderen.read.favoread.view.MyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab host opened after the splash screen: shelf (0), store (1) and mine (2) pages above a bottom
 * bar. The "setTab" extra picks the tab, at start and when the screen is opened again; "openBook"
 * (set by the splash screen when no in-app link will open a book) resumes the last-read shelf
 * book. Links posted as ToActivity (push messages) are opened here.
 */
public class MainActivity extends BaseActivity {
    private MyViewPager viewPager;
    private LinearLayout navigationView;
    private TextView[] tabs;

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // The pages draw under the transparent status bar and add its height themselves.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        navigationView = findViewById(R.id.main_navigation);
        viewPager = findViewById(R.id.main_viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new NovelFragmentNew(null, findViewById(R.id.main_delete_bar)));
        fragments.add(new StroeNewFragment());
        fragments.add(new MineNewFragment());
        viewPager.setAdapter(new MainPageAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setScanScroll(false);
        tabs = new TextView[]{findViewById(R.id.main_tab_shelf), findViewById(R.id.main_tab_store), findViewById(R.id.main_tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetTab(index);
                }
            });
        }
        SetTab(getIntent().getIntExtra("setTab", 0));
    }

    @Override
    public void initDatas() {
        if (getIntent().getBooleanExtra("openBook", false)) {
            CustomerSchemeUtils.SchemeTo(this, Uri.parse("nt://" + CustomerSchemeUtils.SCHEME_LAST_READ));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("setTab")) {
            SetTab(intent.getIntExtra("setTab", 0));
        }
    }

    public View getNavigationView() {
        return navigationView;
    }

    public void SetTab(int index) {
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_tab_on : R.color.main_tab_off));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toActivity(ToActivity event) {
        CustomerSchemeUtils.SchemeTo(this, event.uri);
    }
}
