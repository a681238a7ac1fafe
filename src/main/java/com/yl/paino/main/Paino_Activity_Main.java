package com.yl.paino.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.yl.paino.R;
import com.yl.paino.main.adapter.FSAdapter;
import com.yl.paino.main.fragment.Paino_F_One;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Paino_Activity_Main extends VBaseActivity {
    ViewPager2 viewPager;

    List<Fragment> fragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersionBar(false);
        // Immersion bar setup runs before super.onCreate, where the base activity
        // builds the layout, and setImmersionBar(false) comes first so the base class does not
        // override the dark status-bar font set here.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.paino_activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new Paino_F_One());


        FSAdapter fsAdapter = new FSAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(fsAdapter);

        // Swiping is disabled; with a single fragment the pager only hosts the page and never
        // changes position.
        viewPager.setUserInputEnabled(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
