/*
 * Shows a swipeable gallery of the image URLs passed in the launching intent, together with a
 * title, a body text and a "current of total" counter. initView copies the "imgs" extra into imgs,
 * hands that list to ImgPagerAdp and sets the total, and the activity registers itself as the
 * pager's listener so that onPageSelected can keep the current number up to date.
 */
package hlhj.fhp.newslib.activitys

import android.support.v4.view.ViewPager

import hlhj.fhp.newslib.BaseAty
import hlhj.fhp.newslib.R
import hlhj.fhp.newslib.adapters.ImgPagerAdp
import hlhj.fhp.newslib.network.Apis
import kotlinx.android.synthetic.main.aty_image_info.*

class ImageInfoAty : BaseAty(),ViewPager.OnPageChangeListener{


    private val imgs = ArrayList<String>()
    private var tittle = ""
    private var content = ""
    private lateinit var pagerAdp:ImgPagerAdp

    override fun initListener() {
        viewPager.addOnPageChangeListener(this)
        btExit.setOnClickListener { finish() }
    }

    override fun initView() {
        imgs.addAll(intent.getStringArrayListExtra("imgs"))
        tvTittle.text=intent.getStringExtra("tittle")
        tvContent.text=intent.getStringExtra("content")
        tvAll.text = imgs.size.toString()
        pagerAdp = ImgPagerAdp(imgs,this)
        viewPager.adapter = pagerAdp

        Apis.getInfoDetail(intent.getIntExtra("id" ,0))
                .doOnSubscribe {  }
                .subscribe({  }, {  })
    }

    override fun getContentId(): Int {
        return R.layout.aty_image_info
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Pager positions start at 0, so position 0 shows "1" next to the total in tvAll.
        tvCurrent.text =  (position+1).toString()
    }
}
