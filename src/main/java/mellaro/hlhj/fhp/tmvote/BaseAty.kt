/*
 * Base activity for the MVP screens. In onCreate it sets the subclass layout, builds a loading
 * dialog and hides the action bar. It then runs the presenter's initView, setListener and
 * logicStart in that order, using the presenter inherited from BaseMvpAty. Finally it applies
 * ImmersionBar, tints an optional loBack view with the stored theme colour and wires an optional
 * btExit image to close the activity.
 */
package mellaro.hlhj.fhp.tmvote

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.example.mymvp.BaseMvpAty
import com.example.mymvp.BasePresenter
import com.example.mymvp.BaseView
import com.gyf.barlibrary.ImmersionBar
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import mellaro.hlhj.fhp.tmvote.customView.LoadingDialog

abstract class BaseAty<V : BaseView, P : BasePresenter<*,V>> : BaseMvpAty<V, P>() {

    lateinit var loadingDialog:LoadingDialog

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById lookups below, which search the inflated
        // views.
        setContentView(getContentId())
        loadingDialog = LoadingDialog(this)
        supportActionBar?.hide()
        presenter?.initView()
        presenter?.setListener()
        presenter?.logicStart()

        ImmersionBar.with(this)
                .init()

        // Both views are nullable because a subclass layout may lack them; the ?. calls then skip
        // them.
        val back:LinearLayout? = findViewById(R.id.loBack)
        // The colour is applied only when the stored string is non-null and non-empty; otherwise
        // the layout's own background stays.
        if (TMSharedPUtil.getTMThemeColor(this) != null && TMSharedPUtil.getTMThemeColor(this).length>0){
            Log.e("infoo","判断颜色"+packageName)
            back?.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(this)))
        }


        val btExit:ImageView? = findViewById(R.id.btExit)
        btExit?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })
    }




    /**
     * Layout resource id that onCreate inflates.
     */
    abstract fun getContentId():Int
}
