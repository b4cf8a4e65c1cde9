/*
 * Shows one fragment whose class name comes from the launching intent's "androidSrc" extra,
 * placing it in the newslib_fl container, then lets the layout draw under a transparent status
 * bar. The static translucentStatusBar either makes the status bar fully transparent with content
 * extended beneath it, or sets it translucent and visible. In both cases it then asks the content
 * view's first child to reapply window insets.
 */
package hlhj.fhp.newslib.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pelnelix.ventures.base.TMActivity;

import hlhj.fhp.newslib.R;

/**
 * 采用Fragment模式
 * <p>
 * 统一的Activity
 */

public class NormalActivity extends TMActivity {

    private String androidSrc;
    private Fragment fragment;
    private static final String TAG = "FindThreeFragmentActivi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslib_normal);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, androidSrc stays null and no fragment class can be resolved below.
            androidSrc = bundle.getString("androidSrc");

        }
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction tran = fragmentManager.beginTransaction();
            // The fragment is created from its class name by reflection, so a name that cannot be
            // loaded throws; the catch below only prints the trace and leaves the container empty.
            fragment = Fragment.instantiate(this, androidSrc);
            Log.d(TAG, "onCreate: "+fragment);
            if (fragment != null) {
                tran.add(R.id.newslib_fl, fragment);
                tran.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after setContentView so the content frame already holds the inflated layout
        // whose insets get reapplied.
        translucentStatusBar(this, true);
    }


    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        //添加 Flag 把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            //如果为全透明模式，取消设置 Window 半透明的 Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            //让内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            //如果为半透明模式，添加设置 Window 半透明的 Flag
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        //请求内容视图重新应用窗口 insets
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content frame is the root view set by setContentView; if it is
        // absent the insets request is skipped.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.requestApplyInsets(mChildView);
        }

    }

}
