/*
 * Base fragment for the same MVP pattern. onCreateView inflates the subclass layout and creates a
 * loading dialog. It then creates the presenter, has it create its module and bind the view, and
 * runs initView, setListener and logicStart in order before returning the root view. onDestroy
 * passes teardown to the presenter.
 */
package mellaro.hlhj.fhp.tmvote

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.mymvp.BaseMVP
import com.example.mymvp.BasePresenter
import com.example.mymvp.BaseView
import mellaro.hlhj.fhp.tmvote.customView.LoadingDialog

abstract class BaseFgm<V : BaseView, P : BasePresenter<*, V>> : Fragment(),BaseMVP<V,P>{

    var presenter:P? = null

    lateinit var loadingDialog: LoadingDialog


    lateinit var rootView:View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        log("fhppp","onCreateView")

        // With a null parent, the root element's XML layout params are not applied.
        rootView = inflater.inflate(getContentId(),null)

        loadingDialog = LoadingDialog(context!!)

        presenter = createPresenter()
        presenter?.createModule()
        presenter?.bindView(bindView())



        presenter?.initView()
        presenter?.setListener()
        presenter?.logicStart()
        log("fhppp","返回Rootview")
        return rootView
    }



    override fun onDestroy() {
        super.onDestroy()
        presenter?.destory()
    }


    abstract fun getContentId(): Int

}
