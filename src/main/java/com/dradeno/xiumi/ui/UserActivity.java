/*
 * Shows the signed-in user's avatar, nickname and level, taken from the user info stored at login.
 * Below them are four tabbed pages of the user's works. Each page is a MyFragment created with a
 * page number from 1 to 4, in the order of TITLES.
 */
package com.dradeno.xiumi.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.adapter.ContentFragmentAdapter;
import com.dradeno.xiumi.base.BaseActivity;
import com.dradeno.xiumi.beans.UserBeans;
import com.dradeno.xiumi.fragment.me.MyFragment;
import com.dradeno.xiumi.global.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户页：头像、昵称、等级，以及四页作品：1 图文秀(tablet)、2 场景(booklet)、3 图文(paper)、4 回收站
 */
public class UserActivity extends BaseActivity {
    private static final String[] TITLES = {"图文秀", "场景", "图文", "回收站"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
    }

    @Override
    public void initView() {
        setToolbar((Toolbar) findViewById(R.id.toolbar), "我的作品", true);
        // Parses the raw /auth/me body stored under userInfo; with nothing stored this chain
        // fails, so this screen must be opened only after login has saved it.
        UserBeans.UserBean user = JSON.parseObject(BaseApplication.getString("userInfo"), UserBeans.class)
                .getData().getUser();
        Glide.with(this).load(user.getAvatar_url()).into((ImageView) findViewById(R.id.imageView));
        ((TextView) findViewById(R.id.tv_name)).setText(user.getNickname());
        ((TextView) findViewById(R.id.tv_user_level)).setText(" Lv " + user.getLevel());

        List<Fragment> fragments = new ArrayList<>();
        // Page numbers start at 1, so fragment index i holds page i + 1, which matches TITLES[i].
        for (int page = 1; page <= TITLES.length; page++) {
            fragments.add(MyFragment.newInstance(page));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ContentFragmentAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The adapter supplies no page titles, so each tab's text is set from TITLES after the
        // tabs have been created.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TITLES.length; i++) {
            // getTabAt finds a tab for every i because there are exactly as many fragments as
            // titles.
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
    }
}
