/*
 * Shows a matrix profile page for the id passed in the "matrix_id" extra. It fetches the details
 * from the API, fills the header texts and counters, builds one tab fragment per entry of
 * personLists, and binds two MagicIndicator title strips to a single ViewPager. The follow button,
 * the gold/ask button, the counters and the logo act differently depending on member_identify,
 * which the code comments describe as 1 when viewers see their own matrix. Changing the logo runs
 * from a permission check to AlbumDialog (request code 100), then onActivityResult, an Uploader
 * upload, the updateLogo API call and finally a posted EventRefresh. RxJava subscriptions are
 * collected in disposables and cleared in onDestroy.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.PersonList;
import com.ixnevex.matrixnum.bean.PersonMatrixDetails;
import com.ixnevex.matrixnum.bean.PostImageData;
import com.ixnevex.matrixnum.binder.adapter.AtteentAdapter;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.CommunityFragment;
import com.ixnevex.matrixnum.ui.LazyFragment;
import com.ixnevex.matrixnum.ui.MatrixClassFragment;
import com.ixnevex.matrixnum.ui.MatrixLiveFragment;
import com.ixnevex.matrixnum.ui.QaListFragment;
import com.ixnevex.matrixnum.ui.ShortWaterPullFragment;
import com.ixnevex.matrixnum.ui.dialog.AlbumDialog;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.GetUploaderConfig;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.MatrixnumUtis;
import com.ixnevex.matrixnum.utils.MediaGetConfig;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.oss.OnUploadListener;
import com.pelnelix.ventures.devkit.oss.Uploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the BinderViewCallBack through which other components read and update the follow
 * state and trigger a reload.
 */
public class PersonalMatrixActivity extends TMActivity implements View.OnClickListener, BinderViewCallBack {
    private MagicIndicator magicIndicator;
    private MagicIndicator person_indicator_title;
    /**
     * Tab pages, in the same order as details.personLists, so fragment i matches title i; filled
     * only once, on the first successful load.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Id of the matrix being shown; 0 when the launching intent has no "matrix_id" extra.
     */
    private int matrixId;
    private ImageView iv_logo;
    private TextView text_factory;
    private TextView tv_message;
    private TextView tv_release_num;
    private TextView tv_attention_num;
    private TextView tv_fans_num;
    private TextView tv_like_num;
    private TextView certification;
    private ImageView image_triangle;
    private TextView text_guanzhu;
    private FrameLayout text_hori_title;
    private RecyclerView hori_recycler;
    private ImageView image_head_bg;
    /**
     * Last loaded response; null until the first request succeeds, and the click handlers read it
     * directly.
     */
    private PersonMatrixDetails details;
    private AtteentAdapter atteentAdapter;
    private Disposables disposables = new Disposables();
    /**
     * Whether the related-matrices strip is expanded; flipped by each click on relat_triangle.
     */
    private boolean isShowRecommed = false;
    private Context mContext;
    /**
     * Mirrors details.follow; written by loadData, the follow callback and onRefreshView, and
     * returned by getState.
     */
    public int isFollowed = 0;
    private ImageView image_identify;
    private Uploader mUploader;
    private GetUploaderConfig uploaderConfig;
    private MDProgressDialog mdProgressDialog;
    /**
     * Local path of the image to upload: set by setFile when the album dialog opens, and
     * overwritten by the picked path when the result comes back with code 100.
     */
    private String logoFile;
    /**
     * Guards setView so fragments and indicators are built only on the first load; later reloads
     * from onRefreshView refresh texts and images only.
     */
    private boolean isAddViewed = false;
    /**
     * Parsed from the stored theme color string; used as the selected title color and the
     * indicator color.
     */
    private int themeColor;
    private TextView tv_gold;
    private LinearLayout linearNum;
    private LinearLayout linearMsgNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_layout_person_matrix);
        Window window = getWindow();
        window.setStatusBarColor(Color.BLACK);
        MatrixnumUtis.initModule(this);
        String tmThemeColor = TMSharedPUtil.getTMThemeColor(this);
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color, so onCreate relies on a well-formed value.
        themeColor = Color.parseColor(tmThemeColor);
        mContext = this;

        MediaGetConfig.getConfig();

        // Views must be bound before loadData, because setView writes to them when the response
        // arrives.
        findView();
        uploaderConfig = new GetUploaderConfig(this);
        mdProgressDialog = new MDProgressDialog(this);

        matrixId = getIntent().getIntExtra("matrix_id", 0);
        loadData();
        // loadData only subscribes here; the result is delivered later on the main thread, after
        // onCreate returns, so this adapter already exists when setView calls addList on it.
        atteentAdapter = new AtteentAdapter(null, 1);
        hori_recycler.setAdapter(atteentAdapter);
    }

    @Override
    protected void initTheme() {
    }


    /**
     * Both back icons share one branch in onClick, as do both share icons, and the attention and
     * fans counters each share a branch with their labels.
     */
    private void findView() {
        magicIndicator = findViewById(R.id.person_indicator);
        person_indicator_title = findViewById(R.id.person_indicator_title);
        viewPager = findViewById(R.id.person_viewPager);
        iv_logo = findViewById(R.id.iv_logo);
        text_factory = findViewById(R.id.text_factory);
        tv_message = findViewById(R.id.tv_message);
        tv_release_num = findViewById(R.id.tv_release_num);
        tv_attention_num = findViewById(R.id.tv_attention_num);
        tv_fans_num = findViewById(R.id.tv_fans_num);
        tv_like_num = findViewById(R.id.tv_like_num);
        certification = findViewById(R.id.certification);
        image_triangle = findViewById(R.id.image_triangle);
        text_guanzhu = findViewById(R.id.text_guanzhu);
        text_hori_title = findViewById(R.id.text_hori_title);
        hori_recycler = findViewById(R.id.hori_recycler);
        image_head_bg = findViewById(R.id.image_head_bg);
        image_identify = findViewById(R.id.image_identify);
        tv_gold = findViewById(R.id.tv_gold);
        linearNum = findViewById(R.id.linear_number);
        linearMsgNum = findViewById(R.id.linear_mes_num);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Related matrices scroll horizontally in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hori_recycler.setLayoutManager(linearLayoutManager);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_black_back).setOnClickListener(this);
        findViewById(R.id.relat_triangle).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_black_share).setOnClickListener(this);
        tv_gold.setOnClickListener(this);
        findViewById(R.id.text_attention).setOnClickListener(this);
        findViewById(R.id.text_fans).setOnClickListener(this);
        text_guanzhu.setOnClickListener(this);
        tv_attention_num.setOnClickListener(this);
        tv_fans_num.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        text_hori_title.setOnClickListener(this);
    }

    // 根据ID获取信息
    private void loadData() {
        // Runs the request on the io scheduler and delivers on the main thread; a response whose
        // details are null changes nothing, and errors are only printed.
        Disposable disposable = Api.getInstance().service.getInfomation(matrixId, ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(personMatrixInfo -> {
                            if (personMatrixInfo.details != null) {
                                details = personMatrixInfo.details;
                                // Takes the follow state from the server, overwriting any value
                                // set earlier by onRefreshView.
                                isFollowed = details.follow;
                                setView();
                            }
                        },
                        Throwable::printStackTrace);
        // Registered so onDestroy can cancel a request still in flight.
        disposables.add(disposable);
    }

    private void setView() {
        //1 标识显示    0 标识不显示
        if (details.showStatistics == 1) {
            linearNum.setVisibility(View.VISIBLE);
            linearMsgNum.setVisibility(View.VISIBLE);
        } else {
            linearNum.setVisibility(View.GONE);
            linearMsgNum.setVisibility(View.INVISIBLE);
        }
        if (!isAddViewed) {
            // Maps each fuc_id to a page: 10, 11, 6 and 12 get dedicated fragments, and any other
            // id gets a MatrixClassFragment with the id as "type". For example, ids [6, 3] give a
            // MatrixLiveFragment and then a MatrixClassFragment of type 3.
            for (int i = 0; i < details.personLists.size(); i++) {
                LazyFragment fragment;
                // This local list always refers to the field, so every branch appends to the
                // shared fragmentList.
                List<Fragment> fragmentList;
                if (details.personLists.get(i).fuc_id == 10) {
                    fragment = ShortWaterPullFragment.newInstance(matrixId);
                    fragmentList = this.fragmentList;
                } else if (details.personLists.get(i).fuc_id == 11) {
                    fragment = QaListFragment.newInstance(matrixId, details.member_identify);
                    fragmentList = this.fragmentList;
                } else if (details.personLists.get(i).fuc_id == 6) {//直播
                    fragment = MatrixLiveFragment.newInstance(matrixId, details.matrix_name, details.matrix_logo, details.member_identify);
                    fragmentList = this.fragmentList;
                } else if (details.personLists.get(i).fuc_id == 12) {//社区
                    fragment = CommunityFragment.newInstance(matrixId);
                    fragmentList = this.fragmentList;
                } else {
                    fragment = new MatrixClassFragment();
                    Bundle args = new Bundle();
                    args.putInt("type", details.personLists.get(i).fuc_id);
                    args.putInt("matrix_id", details.matrix_id);
                    args.putInt("user_self", details.member_identify);
                    fragment.setArguments(args);
                    fragmentList = this.fragmentList;
                }
                fragmentList.add(fragment);
            }
            // Receives the same personLists, which keeps tab titles aligned with fragment indexes.
            initIndicatorAndPager(details.personLists);
            isAddViewed = true;
        }
        //1 是自己查看 0 是其他人查看
        if (details.member_identify == 1) {
            tv_gold.setText("金币");
        } else {
            tv_gold.setText("我要提问");
        }

        // Background and logo load asynchronously through Glide, so the images can appear after
        // the texts.
        Glide.with(this).load(details.matrix_background).into(image_head_bg);
        GlideUtils.loadCircleImage(this, details.matrix_logo, iv_logo);
        text_factory.setText(details.matrix_name);
        tv_message.setText("简介：" + details.matrix_intro);
        tv_release_num.setText(UITools.int2String(details.publish_count));
        tv_attention_num.setText(UITools.int2String(details.follow_num));
        tv_fans_num.setText(UITools.int2String(details.follow_num));
        tv_like_num.setText(UITools.int2String(details.like_num));
        // An empty or null identify_notes shows the "not certified" text instead of an empty
        // label.
        if (!TextUtils.isEmpty(details.identify_notes)) {
            certification.setText("认证：" + details.identify_notes);
        } else {
            certification.setText("未认证");
        }
        if (details.identify == 1) {
            image_identify.setVisibility(View.VISIBLE);
        } else
            image_identify.setVisibility(View.GONE);

        // The button text and background come from details.follow; onClick later flips both
        // locally without reloading.
        if (details.follow == 1) {
            text_guanzhu.setText("已关注");
            text_guanzhu.setBackground(getResources().getDrawable(R.drawable.matrix_person_attented_bg));
        } else {
            text_guanzhu.setText("关注");
            text_guanzhu.setBackground(getResources().getDrawable(R.drawable.matrix_person_btn_bg));
        }
        atteentAdapter.addList(details.relatedMatrixBeans);

    }

    /**
     * Each indicator gets its own CommonNavigator and PagerNavigator over the same list, and both
     * are bound to the one ViewPager so they always mark the same page. Adjust mode is off, so
     * titles keep their own widths and can scroll instead of being spread evenly.
     */
    private void initIndicatorAndPager(List<PersonList> lists) {
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setAdjustMode(false);
        navigator.setAdapter(new PagerNavigator(lists));
        CommonNavigator navigator2 = new CommonNavigator(this);
        navigator2.setSkimOver(true);
        navigator2.setAdjustMode(false);
        navigator2.setAdapter(new PagerNavigator(lists));
        // An existing ViewPagerAdapter is reused through resetData; otherwise a new one is
        // created.
        if (this.viewPager.getAdapter() instanceof ViewPagerAdapter)
            ((ViewPagerAdapter) this.viewPager.getAdapter()).resetData(fragmentList);
        else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
            // Keeps up to 8 pages on each side of the current one alive, so switching tabs does
            // not recreate their fragments.
            this.viewPager.setOffscreenPageLimit(8);
            this.viewPager.setAdapter(viewPagerAdapter);
        }
        this.viewPager.setCurrentItem(0);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, this.viewPager);
        person_indicator_title.setNavigator(navigator2);
        ViewPagerHelper.bind(person_indicator_title, this.viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not run against a destroyed activity.
        disposables.clear();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_black_back) {
            finish();
        } else if (v.getId() == R.id.relat_triangle) {
            // Expanding swaps the arrow to up and shows both the strip title and the list;
            // collapsing reverses all three.
            if (!isShowRecommed) {
                image_triangle.setImageResource(R.mipmap.matrix_iv_tria_up);
                isShowRecommed = true;
                text_hori_title.setVisibility(View.VISIBLE);
                hori_recycler.setVisibility(View.VISIBLE);
            } else {
                image_triangle.setImageResource(R.mipmap.matrix_iv_tria_down);
                isShowRecommed = false;
                text_hori_title.setVisibility(View.GONE);
                hori_recycler.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.iv_share) {
            //分享
        } else if (v.getId() == R.id.iv_black_share) {
            //分享
        } else if (v.getId() == R.id.text_guanzhu) {
            //1 是自己查看 0 是其他人查看
            if (details.member_identify == 1) {
                // Owners cannot follow their own matrix.
                return;
            }

            // A null result from UITools.toLogin stops the action.
            if (UITools.toLogin(mContext) == null) {
                return;
            }
            // Sends the current follow value; on success the local state is inverted from it, e.g.
            // follow 0 becomes 1 with the "followed" text and background, and isFollowed is kept
            // equal.
            FollowUtils.matrixFollowState(details.matrix_id, ServerConfig.getUserId(mContext), details.follow, new FollowUtils.FollowMatrixCallBack() {
                @Override
                public void onSucc(String message) {
                    UITools.toastShowLong(mContext, message);
                    if (details.follow == 0) {
                        text_guanzhu.setText("已关注");
                        details.follow = 1;
                        isFollowed = 1;
                        text_guanzhu.setBackground(getResources().getDrawable(R.drawable.matrix_person_attented_bg));
                    } else {
                        text_guanzhu.setText("关注");
                        text_guanzhu.setBackground(getResources().getDrawable(R.drawable.matrix_person_btn_bg));
                        details.follow = 0;
                        isFollowed = 0;
                    }
                }

                @Override
                public void onFail(String message) {
                    // On failure only the message is shown, and the button keeps its state.
                    UITools.toastShowLong(mContext, message);
                }
            });

        } else if (v.getId() == R.id.tv_gold) {
            // Owners open their gold page with the current coin count; other viewers must be
            // logged in and are sent to PostMediaActivity to post a question to this matrix.
            if (details.member_identify == 1) {
                Intent intent = new Intent(this, MyGoldActivity.class);
                intent.putExtra("matrix_id", matrixId);
                intent.putExtra("coin_num", details.coin_number);
                startActivity(intent);
            } else {
                if (UITools.toLogin(this) == null) {
                    return;
                }
                Intent intent = new Intent(this, PostMediaActivity.class);
                intent.putExtra("class_type", "QA_type");
                intent.putExtra("matrix_id", matrixId);
                intent.putExtra("matrix_name", details.matrix_name);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_attention_num || v.getId() == R.id.text_attention) {
            // The attention and fans lists open only for the owner; for other viewers these clicks
            // do nothing.
            if (details.member_identify == 1) {
                Intent intent = new Intent(this, ConcerMoreActivity.class);
                intent.putExtra("view_type", 0);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.tv_fans_num || v.getId() == R.id.text_fans) {
            if (details.member_identify == 1) {
                Intent intent = new Intent(this, FansAttentActivity.class);
                intent.putExtra("matrix_id", matrixId);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.iv_logo) {//这里是自己点击修改头像
            //1 是自己查看 0 是其他人查看
            if (details.member_identify == 1)
                getPermission();
        } else if (v.getId() == R.id.text_hori_title) {//点击recycle标题进入 更多关注
            // Opens the more-follows list for every viewer, unlike the attention counter.
            Intent intent = new Intent(this, ConcerMoreActivity.class);
            intent.putExtra("view_type", 0);
            startActivity(intent);
        }
    }

    /**
     * Stores the follow state passed in and reloads; since isAddViewed is already true, the tabs
     * are not rebuilt.
     */
    @Override
    public void onRefreshView(int isFollowed) {
        this.isFollowed = isFollowed;
        loadData();
    }

    /**
     * Ignores its argument and always returns the current isFollowed.
     */
    @Override
    public int getState(int state) {
        return isFollowed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result carrying a matrix_id reopens this page for that id (0 if the extra is missing)
        // and finishes the current instance.
        if (requestCode == 10002 && resultCode == 10001) { // 按返回的 matrix_id 重新打开本页面
            if (data != null) {
                Intent intent = new Intent(mContext, PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", data.getIntExtra("matrix_id", 0));
                startActivity(intent);
                finish();
            }
        } else if (requestCode == 100) {
            // Code 100 carries the picked paths under "select_result"; only the first path is
            // shown and uploaded, and a missing or empty list does nothing.
            if (data == null) {
                return;
            }
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath == null || mSelectPath.isEmpty()) {
                return;
            }
            GlideUtils.loadCircleImage(this, mSelectPath.get(0), iv_logo);
            logoFile = mSelectPath.get(0);
            postImage();
        } else if (requestCode == 10000) {
            // Reuses logoFile as set by setFile when the dialog was opened, then uploads it.
            GlideUtils.loadCircleImage(this, logoFile, iv_logo);
            postImage();
        }
    }

    private void postImage() {
        // Without an uploader from the config, the user sees a failure toast and no dialog is
        // shown.
        mUploader = uploaderConfig.getUploader();
        if (mUploader == null) {
            UITools.toastShowLong(this, "上传失败");
            return;
        }
        mdProgressDialog.show();
        //编辑Logo
        String oldLoctionImage = "" + System.currentTimeMillis() + ServerConfig.getUserId(this);
        mUploader.upload(oldLoctionImage, logoFile, new OnUploadListener() {
            @Override
            public void updateProgress(int progress) {
            }

            @Override
            public void uploadComplete(String url) {
                // No thread hop is needed here because uploadImage observes its result on the main
                // thread, so the dialog is dismissed there.
                uploadImage(url);
            }

            @Override
            public void uploadFail(String error) {
                // Failure touches the UI, so it is posted to the main thread.
                runOnUiThread(() -> {
                    UITools.toastShowLong(PersonalMatrixActivity.this, "上传失败");
                    mdProgressDialog.dismiss();
                });
            }

        });
    }

    /**
     * Saves the uploaded URL as the matrix logo; success posts EventRefresh for EventBus
     * subscribers, and both outcomes dismiss the progress dialog.
     */
    private void uploadImage(String matrix_logo) {
        PostImageData postImageData = new PostImageData();
        postImageData.matrix_id = matrixId;
        postImageData.matrix_logo = matrix_logo;
        Disposable disposable = Api.getInstance().service.updateLogo(postImageData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    UITools.toastShowLong(this, "上传成功");
                    mdProgressDialog.dismiss();
                    EventBus.getDefault().post(new EventRefresh());
                }, err -> {
                    UITools.toastShowLong(this, "上传失败");
                    mdProgressDialog.dismiss();
                });
        disposables.add(disposable);
    }

    private void getPermission() {
        // On API 23 and above the dialog opens immediately only when camera, storage read and
        // audio are all granted; otherwise the request goes out with code 1024 and
        // onRequestPermissionsResult opens the dialog. Below 23, permissions are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int checkCallPhonePermission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && checkCallPhonePermission1 == PackageManager.PERMISSION_GRANTED && audio == PackageManager.PERMISSION_GRANTED) {
                // The dialog gets a fresh file from setFile, which also updates logoFile, and uses
                // request code 100 for its result.
                new AlbumDialog(this, 1).createAlbumDialog(this, null, new File(setFile()), 100).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1024);
            }
        } else {
            new AlbumDialog(this, 1).createAlbumDialog(this, null, new File(setFile()), 100).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            // Indexes 0 and 1 follow the order of the request, camera then storage read; both must
            // be granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new AlbumDialog(this, 1).createAlbumDialog(this, null, new File(setFile()), 100).show();
            } else {
                UITools.toastShowLong(this, "需要获取相关权限");
            }
        }
    }

    /**
     * Produces names of the form year_month_day_hour_minute_second, so two calls within the same
     * second give the same file name.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE);

    /**
     * Besides returning the path, sets logoFile, which the code 10000 result branch later uploads.
     */
    private String setFile() {
        String filename = format.format(new Date());
        logoFile = Environment.getExternalStorageDirectory() + "/" + filename + ".jpg";
        return logoFile;
    }

    /**
     * Supplies one colored title per PersonList entry and a shared line indicator; a null list
     * yields zero tabs.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        private List<PersonList> categoryList;

        PagerNavigator(List<PersonList> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            if (categoryList == null)
                return 0;
            return categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            // Titles fade from gray to the theme color as their page becomes selected.
            colorTransitionPagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
            colorTransitionPagerTitleView.setTextSize(16);
            colorTransitionPagerTitleView.setSelectedColor(themeColor);
            colorTransitionPagerTitleView.setText(categoryList.get(index).fuc_name);
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a title selects the pager page at the same index, which the bound
                    // indicators then follow.
                    viewPager.setCurrentItem(index);
                }
            });
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);

            // The indicator is a rounded line, 4dp high with a 4dp radius, drawn in the theme
            // color.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            linePagerIndicator.setLineWidth(UITools.dip2px(PersonalMatrixActivity.this, 18));
            linePagerIndicator.setLineHeight(UITools.dip2px(PersonalMatrixActivity.this, 4));
            linePagerIndicator.setRoundRadius(UITools.dip2px(PersonalMatrixActivity.this, 4));
            linePagerIndicator.setColors(themeColor);
            return linePagerIndicator;
        }
    }
}
