/*
 * Lists shows fetched with the stored session cookie for the page number given to newInstance,
 * loading 12 at a time through the presenter and asking for more when the list is scrolled to its
 * end. onCreateView finds the views and then runs initView, initLoad and initListener in that
 * order. Results come back through loadSuccess, loadMoreSuccess or onRequestError. offset and
 * loadingMore are shared between the scroll listener and those callbacks, so a failed load-more is
 * retried at the same offset. Row actions open DetailActivity or EditActivity, share through
 * OnekeyShare, or send delete and recover calls through OkHttp, whose answer reloads the first
 * batch.
 */
package com.dradeno.xiumi.fragment.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.adapter.MeAdapter;
import com.dradeno.xiumi.beans.MyTuwenBeans;
import com.dradeno.xiumi.beans.ResultBeans;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.global.Constants;
import com.dradeno.xiumi.mvpframe.base.BaseFrameFragment;
import com.dradeno.xiumi.ui.DetailActivity;
import com.dradeno.xiumi.ui.EditActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyFragment extends BaseFrameFragment<MePresenter, MeModel> implements MeContract.View {

    private RecyclerView recyclerView;

    /**
     * Created in initView and used by doNetwork for the delete and recover calls.
     */
    private OkHttpClient client;
    /**
     * Read back from the arguments in initLoad, then sent with every data request and handed to
     * each new adapter.
     */
    private int page;
    /**
     * The page number goes through the arguments Bundle, which Android keeps when it recreates the
     * fragment. initLoad reads it back under the same "page" key.
     */
    public static MyFragment newInstance(int page){
        MyFragment fragment = new MyFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("page", page);
        fragment.setArguments(bdl);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both views must be found before initView and initLoad run, since initView attaches the
        // layout manager to recyclerView and initLoad may show delete_msg.
        View view = inflater.inflate(R.layout.fragment_me,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        delete_msg = (TextView)view.findViewById(R.id.delete_msg);
        // initView must run first because it creates the layout manager that the scroll listener
        // queries on every scroll stop.
        initView();
        initLoad();
        initListener();
        return view;
    }

    /**
     * Null until the first loadSuccess, which is why the scroll listener checks it before doing
     * anything. Each later loadSuccess replaces it.
     */
    private MeAdapter adapter;
    private TextView delete_msg;

    @Override
    public void initView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        client = new OkHttpClient();
    }

    @Override
    public void initLoad() {
         page = getArguments().getInt("page");
         // First batch: limit "12" at offset "0". Reloads after a delete or recover send these
         // same arguments.
         mPresenter.getMyData(BaseApplication.getString("set-cookie"),"12","0",page);
        if (page == 4){
            delete_msg.setVisibility(View.VISIBLE);
        }
    }
    private LinearLayoutManager linearLayoutManager;
    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (adapter != null) {
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires only when scrolling stops with the last row in view. With 13 items, a
                    // last visible position of 12 gives 12 + 1 == 13.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        // The footer is set to loading before the offset check, and the else
                        // branch below replaces it with NO_MORE.
                        adapter.changeMoreStatus(MeAdapter.LOADING_MORE);
                        // offset counts items and grows by 12 per request: 12, 24, and so
                        // on up to 504. Once it is past 500, the footer switches to "no more data"
                        // and no request is sent.
                        if (offset <= 500) {
                            offset = offset + 12;
                            // Lets onRequestError know this increment must be undone.
                            // loadMoreSuccess clears it again.
                            loadingMore = true;
                            mPresenter.getMyData(BaseApplication.getString("set-cookie"), "12", offset + "", page);
                        }else {
                            adapter.changeMoreStatus(MeAdapter.NO_MORE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * Offset of the most recent load-more request. loadSuccess puts it back to 0 so it matches the
     * first batch.
     */
    private int offset = 0;
    /**
     * True from a load-more request until its answer, so a failure can give its offset back.
     */
    private boolean loadingMore;
    private int lastVisibleItem;
    @Override
    public void loadSuccess(final MyTuwenBeans beans) {
        // This builds a new adapter on every call, including the reload after a delete or recover,
        // and starts the load-more offset again from 0. The row listeners below index into this
        // call's beans.
        offset = 0;
        adapter = new MeAdapter(getActivity(),beans.getData(),page);
        recyclerView.setAdapter(adapter);
        // Every row callback gets the row position and the show id. pos indexes the data of this
        // load, and id goes into request URLs and bundles.
        adapter.setOnClickListener(new MeAdapter.OnClickListener() {
            @Override
            public void onDeleteClick(int pos, View view, int id) {
                // Sends a DELETE to the show's id. The stored cookie supplies the session and the
                // browser-style headers match the site's own requests; Accept-Encoding is left to
                // OkHttp, which then unzips a compressed answer.
                Request request = new Request.Builder().method("DELETE", null).url(Constants.DELETE_URL+id)
                        .addHeader("Host", "xiumi.us")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8")
                        .addHeader("Upgrade-Insecure-Requests", "1")
                        .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Safari/537.36")
                        .addHeader("Accept-Language", "zh-CN,zh;q=0.8")
                        .addHeader("Cookie", BaseApplication.getString("set-cookie"))
                        .build();
                doNetwork(request);
            }

            @Override
            public void onViewClick(int pos, View view, int id) {
              Bundle  bundle = new Bundle();
                bundle.putString("url",beans.getData().get(pos).getShow_url());
                bundle.putString("page_name",beans.getData().get(pos).getTitle());
                bundle.putString("page_id",""+id);
                bundle.putInt("type",400);
                openActivity( DetailActivity.class,bundle);
            }

            @Override
            public void onShareClick(int pos, View view, int id) {
                // A missing cover falls back to the site logo. A cover not starting with "http"
                // has "http:" prepended, as in the adapters.
                if (!TextUtils.isEmpty(beans.getData().get(pos).getCover())){
                    if (beans.getData().get(pos).getCover().startsWith("http"))
                        showShare(beans.getData().get(pos).getCover(),beans.getData().get(pos).getTitle(),beans.getData().get(pos).getDesc(),beans.getData().get(pos).getShow_url());
                    else
                        showShare("http:"+beans.getData().get(pos).getCover(),beans.getData().get(pos).getTitle(),beans.getData().get(pos).getDesc(),beans.getData().get(pos).getShow_url());
                }else
                    showShare("http://xiumius.com/images/75a1d9.xiumi_logo_40.png",beans.getData().get(pos).getTitle(),beans.getData().get(pos).getDesc(),beans.getData().get(pos).getShow_url());
            }

            @Override
            public void onEditClick(int pos, View view, int id) {
                Bundle bundle = new Bundle();
                bundle.putString("page_id",""+id);
                bundle.putString("page_name",beans.getData().get(pos).getTitle());
                openActivity(EditActivity.class,bundle);
            }

            @Override
            public void onReplayClick(int pos, View view, int id) {
                // OkHttp will not build a POST without a body, so an empty form body is sent, with
                // Content-Length 0 set to match.
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, "");
                Request request = new Request.Builder().post(requestBody)
                        .url(Constants.REPLAY_URL+id)
                        .addHeader("Host", "xiumi.us")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Accept", "application/json, text/plain, */*")
                        .addHeader("Content-Length","0")
                        .addHeader("Origin", "https://xiumi.us")
                        .addHeader("Referer", "https://xiumi.us/")
                        .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Safari/537.36")
                        .addHeader("Accept-Language", "zh-CN,zh;q=0.8")
                        .addHeader("Cookie", BaseApplication.getString("set-cookie"))
                        .build();
                // doNetwork handles the answer and looks for "Recovered".
                doNetwork(request);
            }
        });

    }

    @Override
    public void loadMoreSuccess(MyTuwenBeans beans) {
        // An empty batch marks the end of the list. Otherwise the items are appended and the
        // footer returns to "pull up".
        loadingMore = false;
        if (beans.getData().size() ==  0){
            adapter.changeMoreStatus(MeAdapter.NO_MORE);
        }else {
            adapter.addMoreItem(beans.getData());
            adapter.changeMoreStatus(MeAdapter.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void onRequestError(String msg) {
        // The error is shown as a toast. A failed load-more also gives its offset back, and the
        // footer returns to "pull up".
        super.onRequestError(msg);
        if (loadingMore) {
            loadingMore = false;
            // For example, a failed request for offset 24 sets it back to 12, so the next scroll
            // to the end asks for 24 again.
            offset = offset - 12;
            adapter.changeMoreStatus(MeAdapter.PULLUP_LOAD_MORE);
        }
    }

    /**
     * Shared by delete and recover. OkHttp runs these callbacks off the main thread, so every
     * toast and reload goes through runOnUiThread of the activity that sent the request, which
     * stays at hand after the user leaves the screen.
     */
    private void doNetwork(Request request) {
        // Read once here, before the call is queued, because both callbacks run later on another
        // thread.
        final Activity activity = getActivity();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,"操作失败！",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, where blocking is allowed. Only the
                // finished string crosses to the UI thread.
                final String body = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (body == null) Toast.makeText(activity,"操作失败！",Toast.LENGTH_SHORT).show();
                        else {
                            // The result's data field decides what happens. "Deleted" or
                            // "Recovered" shows a toast and reloads the first batch at offset 0.
                            // Any other value leaves the screen as it is.
                            ResultBeans beans = JSON.parseObject(body,ResultBeans.class);
                            if (beans != null) {
                                if (beans.getData().equals("Deleted")) {
                                    Toast.makeText(activity, "删除成功！", Toast.LENGTH_SHORT).show();
                                    mPresenter.getMyData(BaseApplication.getString("set-cookie"), "12", "0", page);
                                }else  if (beans.getData().equals("Recovered")){
                                    mPresenter.getMyData(BaseApplication.getString("set-cookie"), "12", "0", page);
                                    Toast.makeText(activity, "恢复成功！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Opens the share sheet with one image URL, a title and a text. The show URL serves both as
     * the title's link and as the shared link.
     */
    private void showShare(String img_url,String title,String text,String url) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // 分享网络图片
        oks.setImageUrl(img_url);
        oks.setUrl(url);
        // 启动分享GUI
        oks.show(getActivity());
    }
}
