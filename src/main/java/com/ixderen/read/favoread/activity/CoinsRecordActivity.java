package com.ixderen.read.favoread.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.activity.adapter.MainPageAdapter;
import com.ixderen.read.favoread.fragment.BonusFragment;
import com.ixderen.read.favoread.fragment.CoinsFragment;
import com.ixderen.read.favoread.view.MyViewPager;
import com.ixderen.read.favoread.view.SubscribeRadioTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The coin records (/pay/gold-detail) as two tabs, coins and bonus; opened from the mine tab.
 */
public class CoinsRecordActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_coins_pack;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.titlebar_text)).setText("My Coins");
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MyViewPager pager = findViewById(R.id.dialog_viewpager);
        pager.setAdapter(new MainPageAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(Arrays.asList(new CoinsFragment(), new BonusFragment()))));
        SubscribeRadioTabLayout tabs = findViewById(R.id.dialog_all_tab);
        tabs.setViewPager(pager, new ArrayList<>(Arrays.asList("Coins", "Bonus")));
        tabs.setCurrentTab(0);
    }

    @Override
    public void initDatas() {
    }
}
