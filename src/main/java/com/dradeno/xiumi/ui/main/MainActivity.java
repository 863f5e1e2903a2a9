/*
 * The main screen shows a vertical stack of five card pages, a banner filled from the presenter's
 * image list, and a navigation drawer whose header reflects login state. initLoad asks the
 * presenter for the image list, and the result comes back through loadImg. It also checks any
 * saved cookie against the server, then requests storage permissions after a delay. Login happens
 * in LoginActivity, whose result code decides whether afterLogin runs. afterLogin and afterLogout
 * swap the header views and write the stored "userInfo" and "set-cookie" values that the click
 * handlers later check. The night-mode switch plays a circular reveal, changes the skin and
 * persists the choice under "isNight".
 */
package com.dradeno.xiumi.ui.main;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.adapter.ContentFragmentAdapter;
import com.dradeno.xiumi.adapter.NetworkImageHolderView;
import com.dradeno.xiumi.beans.ImgListBeans;
import com.dradeno.xiumi.beans.UserBeans;
import com.dradeno.xiumi.fragment.CardFragment;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.global.Constants;
import com.dradeno.xiumi.mvpframe.base.BaseFrameActivity;
import com.dradeno.xiumi.mvpframe.rx.RxSchedulerHelper;
import com.dradeno.xiumi.transformer.VerticalStackTransformer;
import com.dradeno.xiumi.ui.AboutActivity;
import com.dradeno.xiumi.ui.PictureActivity;
import com.dradeno.xiumi.ui.UserActivity;
import com.dradeno.xiumi.ui.guide.GuideActivity;
import com.dradeno.xiumi.ui.login.LoginActivity;
import com.dradeno.xiumi.ui.slogan.SloganActivity;
import com.dradeno.xiumi.view.CircleImageView;
import com.dradeno.xiumi.view.OrientedViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

import skin.support.SkinCompatManager;

public class MainActivity extends BaseFrameActivity<MainPresenter, MainModel>
        implements MainContract.View, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Thumbnail URIs in the same order as the beans' data list, so a banner position indexes both
     * lists alike.
     */
    private List<String> images = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private OrientedViewPager orientedViewPager;
    private ContentFragmentAdapter contentFragmentAdapter;
    private ConvenientBanner banner;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ImageView img_login_qq;
    private ImageView img_login_sina;
    private CircleImageView user_header;
    private TextView tv_name;
    private TextView tv_level;
    private Button btn_logout;
    private SwitchCompat aSwitch;
    /**
     * Used only to read the screen size for the reveal radius.
     */
    private WindowManager wm;
    /**
     * The header's height offsets the switch's y position when computing the reveal centre.
     */
    private View navigation_header;
    /**
     * Filled in initLoad from storage and sent as the Cookie header by checkCookie.
     */
    private String cookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Configures the global ImageLoader singleton before any page content needs it.
        initImageLoader();

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public void initView() {
        super.initView();
        banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackground(getResources().getDrawable(R.drawable.toolbar_bg));
        setToolbar(toolbar, "秀米", false);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // All login, profile and switch views live inside this first header view, not the activity
        // layout.
        navigation_header = navigationView.getHeaderView(0);
        user_header = (CircleImageView) navigation_header.findViewById(R.id.imageView);
        tv_name = (TextView) navigation_header.findViewById(R.id.tv_name);
        tv_level = (TextView) navigation_header.findViewById(R.id.tv_user_level);
        img_login_qq = (ImageView) navigation_header.findViewById(R.id.img_login_qq);
        img_login_sina = (ImageView) navigation_header.findViewById(R.id.img_login_sina);
        aSwitch = (SwitchCompat) navigation_header.findViewById(R.id.switch_night);
        btn_logout = (Button) navigation_header.findViewById(R.id.btn_logout);

        orientedViewPager = (OrientedViewPager) findViewById(R.id.orientedViewPager);
        // Five cards numbered 1 to 5, each inflating its own layout.
        fragments.add(CardFragment.newInstance(1, R.layout.fragment1));
        fragments.add(CardFragment.newInstance(2, R.layout.fragment2));
        fragments.add(CardFragment.newInstance(3, R.layout.fragment3));
        fragments.add(CardFragment.newInstance(4, R.layout.fragment4));
        fragments.add(CardFragment.newInstance(5, R.layout.fragment5));
        contentFragmentAdapter = new ContentFragmentAdapter(getSupportFragmentManager(), fragments);

        orientedViewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);
        // A limit of 5 covers the 4 other pages, so all five card fragments stay alive while
        // swiping.
        orientedViewPager.setOffscreenPageLimit(5);
        // Passing true draws pages in reverse order, so the transformer can layer later cards
        // beneath earlier ones.
        orientedViewPager.setPageTransformer(true, new VerticalStackTransformer(getApplicationContext()));
        orientedViewPager.setAdapter(contentFragmentAdapter);

        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void initListener() {
        // Each of these clicks is dispatched to onClick below; the views must already be found by
        // initView.
        img_login_sina.setOnClickListener(this);
        img_login_qq.setOnClickListener(this);
        user_header.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        /**
         * 对用户选择 夜间模式或日间模式做状态存储，系统重新加载时，会根据上一次的状态自行加载
         * true 表示 夜间模式   false 表示 日间模式
         */
        if (BaseApplication.getObject("isNight", Boolean.class) != null) {
            boolean isNight = BaseApplication.getObject("isNight", Boolean.class);
            if (isNight) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }
        }

        // The listener is attached only after the saved state is restored, so the setChecked calls
        // above play no animation and do not write the value again.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //切换时的水波纹效果
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // For example, with a switch left of 40 and right of 140, cx = 90; with top 20,
                // bottom 60 and a header 300 tall, cy = 300 + 40 = 340.
                int cx = (aSwitch.getLeft() + aSwitch.getRight()) / 2;
                int cy = navigation_header.getHeight() + (aSwitch.getTop() + aSwitch.getBottom()) / 2;
                int finalRadius = Math.max(wm.getDefaultDisplay().getHeight(), wm.getDefaultDisplay().getWidth());
                // The reveal grows from the switch over the whole drawer, from radius 0 to the
                // longer screen side, for example 1920 on a 1080×1920 display.
                Animator anim = ViewAnimationUtils.createCircularReveal(drawer, cx, cy, 0, finalRadius);
                if (b) {
                    anim.setDuration(600).start();
                    // Loads the skin named "night" that is built into the app; the other branch
                    // returns to the default theme.
                    SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
                } else {
                    anim.setDuration(600).start();
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                }
                //存储状态
                BaseApplication.putObject("isNight", b);
            }
        });
    }

    @Override
    public void initLoad() {
        // The outcome comes back through loadImg, onRequestEnd or onRequestError.
        mPresenter.getImgList();

        /**
         * 获取用户信息需要cookie，查看cookie是否存在，存在则判断是否失效
         */
        cookie = BaseApplication.getString("set-cookie");
        // A null cookie means no login is stored, so no check is made and the header keeps its
        // layout defaults.
        if (cookie != null) {
            checkCookie();
        }

        /**
         * 延迟2秒后检查并请求存储权限
         * .subscribe(new Subscriber<Permission>() 表示对权限的结果做相应的处理
         * 订阅交给 Presenter 管理，页面销毁时一并取消
         */
        mPresenter.mRxManager.add(Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxPermissions.getInstance(this).ensureEach(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .compose(RxSchedulerHelper.<Permission>io_main())
                .subscribe(new Subscriber<Permission>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        //未同意
                        if (!permission.granted) {
                            // The dialog only informs the user; it has no buttons and requests
                            // nothing again.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("提示")
                                    .setMessage("为了能够下载图片，去给应用权限吧！")
                                    .show();
                        }
                    }
                }));
    }

    /**
     * cookie存在，不保证有效，因此需要对cookie进行有效性验证
     */
    private void checkCookie() {
        // A GET with browser-style headers and the saved cookie; the server's answer tells whether
        // the session is still valid.
        Request request = new Request.Builder()
                .get()
                .url("https://xiumi.us/auth/me")
                .addHeader("Upgrade-Insecure-Requests", "1")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Safari/537.36")
                .addHeader("Cache-Control", "max-age=0")
                .addHeader("Connection", "keep-alive")
                .addHeader("Host", "xiumi.us")
                .addHeader("Cookie", cookie)
                .build();

        OkHttpClient client = new OkHttpClient();
        // enqueue runs the callback on an OkHttp background thread, which is why all view changes
        // below go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //200 表示cookie有效，否则cookie已失效
                if (response.code() == 200) {
                    try {
                        //以字符串格式存储用户信息json
                        BaseApplication.putString("userInfo", response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Returning here skips afterLogin, which would otherwise parse a stored
                        // value that was never written.
                        return;
                    }

                    /**
                     * 在UI主线程 中进行加载用户信息
                     * runOnUiThread()
                     */
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            afterLogin();
                        }
                    });
                } else {
                    // The body is unread in this branch, so it is closed explicitly to release the
                    // connection.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // afterLogout also clears the stored cookie and user info, so the next
                            // start skips the check.
                            afterLogout();
                            Toast.makeText(MainActivity.this, "Cookie失效,请重新登陆", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadImg(final ImgListBeans beans) {
        // A null result is ignored, and the banner keeps whatever pages it already has.
        if (beans != null) {
            // Clearing first stops a repeated load from appending duplicate thumbnails.
            images.clear();
            for (ImgListBeans.DataBean dataBean : beans.getData()) {
                images.add(dataBean.getThumb_uri());
            }

            //自定义Holder加载轮播图片
            banner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, images);

            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    // The banner position indexes beans.getData() in the same order used to fill
                    // images, so the clicked picture's target URI is passed to SloganActivity.
                    bundle.putString("url", beans.getData().get(position).getTarget_uri());
                    openActivity(SloganActivity.class, bundle);
                }
            });
        }
    }

    /**
     * 对于公共的 加载结束和加载错误 可以直接调用父类的方法
     * 而对于特定的加载成功方法，需要子类特写
     */
    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        banner.startTurning(3000);

        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止翻页
        banner.stopTurning();

        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * 配置图片加载引擎
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        //初始化ImageLoader
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The bundle is filled only by the two login branches.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            /**
             * 点击不同的登录按钮 跳转不同的登录网页
             * 点击退出按钮时，清理界面和sp里面的登录数据
             */
            case R.id.imageView:
                // A null "userInfo" is read as not logged in.
                if (BaseApplication.getString("userInfo") == null) {
                    Toast.makeText(this, "用户未登录！", Toast.LENGTH_SHORT).show();
                } else {
                    openActivity(UserActivity.class);
                }
                break;
            case R.id.img_login_qq:
                bundle.putString("load_url", "https://graph.qq.com/oauth/show?which=Login&display=pc&response_type=code&redirect_uri=https%3A%2F%2Fxiumi.us%2Fauth%2Fqq%2Fcallback&client_id=YOUR_QQ_CLIENT_ID");
                bundle.putString("intercept_url", Constants.QQ_INTERCEPT_URL);
                // Started for a result, so the login outcome arrives in onActivityResult.
                openActivityForResult(LoginActivity.class, bundle);
                break;
            case R.id.img_login_sina:
                bundle.putString("load_url", "https://api.weibo.com/oauth2/authorize?response_type=code&redirect_uri=https%3A%2F%2Fxiumi.us%2Fauth%2Fweibo%2Fcallback&client_id=YOUR_WEIBO_CLIENT_ID");
                bundle.putString("intercept_url", Constants.SINA_INTERCEPT_URL);
                openActivityForResult(LoginActivity.class, bundle);
                break;
            case R.id.btn_logout:
                afterLogout();
                Toast.makeText(this, "退出成功!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Bundle bundle = new Bundle();
        if (id == R.id.nav_vip) {
            bundle.putString("url", Constants.XIUMI_VIP);
            openActivity(GuideActivity.class, bundle);
        } else if (id == R.id.nav_cost) {
            bundle.putString("url", Constants.XIUMI_COST);
            openActivity(GuideActivity.class, bundle);
        } else if (id == R.id.nav_learn) {
            bundle.putString("url", Constants.XIUMI_LEARN);
            openActivity(GuideActivity.class, bundle);
        } else if (id == R.id.nav_about) {
            openActivity(AboutActivity.class);
        } else if (id == R.id.nav_pic) {
            // The pictures page checks the stored cookie rather than "userInfo" to decide if the
            // user is logged in.
            if (BaseApplication.getString("set-cookie") != null) {
                openActivity(PictureActivity.class);
            } else {
                Toast.makeText(this, "用户未登录！", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning true marks the item as handled for every id, including ones that match no
        // branch.
        return true;
    }


    /**
     * 处理登录页面返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 and 400 are the codes read as login success and failure; any other code, such as a
        // cancelled login, shows nothing.
        if (resultCode == 200) {
            Toast.makeText(this, "登录成功！", Toast.LENGTH_SHORT).show();
            afterLogin();
        } else if (resultCode == 400) {
            Toast.makeText(this, "登录失败，请重新登陆！", Toast.LENGTH_SHORT).show();
        }
    }

    private void afterLogin() {
        /**
         * afterLogin 和 afterLogout
         * 实现用户登录和退出时的界面变化
         */
        UserBeans userBeans = JSON.parseObject(BaseApplication.getString("userInfo"), UserBeans.class);
        // The avatar load is skipped once the activity is finishing, since this can run from a
        // network callback after the screen has closed.
        if (!isFinishing()) {
            Glide.with(this)
                    .load(userBeans.getData().getUser().getAvatar_url())
                    .into(user_header);
        }
        // For example, a level of 3 shows as " Lv 3".
        tv_level.setText(" Lv " + userBeans.getData().getUser().getLevel());
        tv_name.setText(userBeans.getData().getUser().getNickname());

        // Logged in: the logout button is shown and both login icons are hidden; afterLogout
        // reverses this.
        btn_logout.setVisibility(View.VISIBLE);
        img_login_qq.setVisibility(View.GONE);
        img_login_sina.setVisibility(View.GONE);
    }

    private void afterLogout() {
        user_header.setImageResource(R.mipmap.xiumi_logo);
        tv_level.setText(R.string.string_level);
        tv_name.setText(R.string.app_name);

        btn_logout.setVisibility(View.GONE);
        img_login_qq.setVisibility(View.VISIBLE);
        img_login_sina.setVisibility(View.VISIBLE);

        // Clearing both stored values makes the null checks in onClick, onNavigationItemSelected
        // and initLoad treat the user as logged out.
        BaseApplication.putString("set-cookie", null);
        BaseApplication.putString("userInfo", null);
    }
}
