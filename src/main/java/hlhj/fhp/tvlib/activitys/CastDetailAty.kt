/*
 * Plays one radio entry, picked by index p from the shared HomeCastNew.datas list, with a spinning
 * thumbnail, five looping bar animations and a handler that reads the music stream volume.
 * onCreate reads the entry, then sets up the animations, the gsyPlayer source and labels, the
 * click listeners and the AudioManager. The play toggle clicks the player's own start button and
 * starts or stops the spin, the bars and the volume poll together; isPlaying records which side of
 * the toggle is active. Previous and next move p within the list and reload the entry, and
 * lifecycle callbacks are forwarded to the player.
 */
package hlhj.fhp.tvlib.activitys

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.bumptech.glide.Glide

import hlhj.fhp.tvlib.Contents
import hlhj.fhp.tvlib.R
import hlhj.fhp.tvlib.fragment.HomeCastNew

import kotlinx.android.synthetic.main.new_case_detail.*

class CastDetailAty : BaseAty(), MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    // Turns itemImg through 360 degrees every 5000 ms and repeats forever. With the interpolator
    // set to null the spin runs at a steady speed; it is started on play and paused on stop.
    private lateinit var animator:ObjectAnimator
    private var url: String = ""
    private var thumb: String = ""
    private var tittle: String = ""
    // Mirrors the play toggle: btSwitch reads it to choose start or stop, and previous/next read
    // it to decide whether to start the new entry.
    private var isPlaying = false
    // Set to true only in onPrepared.
    private var isLoaded = false
    // Current index into HomeCastNew.datas; previous and next keep it within 0 to size - 1.
    private var p = 0

    // Overwritten on every poll with the current STREAM_MUSIC level.
    private var volume = 0
    // Each of the five drawables cycles the same six frames, bv1 to bv6, in a different order at
    // 100 ms per frame, so one loop lasts 600 ms and the five bars move out of step.
    val animDrawable1 = AnimationDrawable()
    val animDrawable2 = AnimationDrawable()
    val animDrawable3 = AnimationDrawable()
    val animDrawable4 = AnimationDrawable()
    val animDrawable5 = AnimationDrawable()

    private var mAudioManager: AudioManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // p must be read before initPlayer runs, because initPlayer looks the entry up by p.
        p = intent.getIntExtra("p", 0)
        // p indexes the shared HomeCastNew.datas list. An index outside the list throws here, before
        // the layout is used.
        url = HomeCastNew.datas[p].radio_source
        thumb = HomeCastNew.datas[p].radio_thumb
        tittle = HomeCastNew.datas[p].radio_name
        // The background image is built from Contents.baseUrl plus the "head" extra, while the
        // thumbnail uses Contents.IMG_URL; HomeAty sets both prefixes.
        Glide.with(this).load(Contents.baseUrl + intent.getStringExtra("head")).into(imgBg)
        supportActionBar!!.hide()
        initAnim()
        initPlayer()
        initListener()
        initVoice()
    }

    private fun initVoice() {
        // The handler dereferences mAudioManager with !!, so it must be set before the first poll.
        // The poll starts only from a click, which comes after onCreate has returned.
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager;
    }

    // Polls the current music volume every 20 ms
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            volume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
           Log.e("fhp","来了来了$volume")
            // Each message schedules the next one. Once started by the play button, the poll repeats
            // every 20 ms until playback is paused or the screen is destroyed.
            sendEmptyMessageDelayed(1,20)
        }
    }

    override fun getContentId(): Int {
        return R.layout.new_case_detail
    }

    private fun initAnim() {
        animator = ObjectAnimator.ofFloat(itemImg, "rotation", 0f, 360f)
        animator.duration = 5000
        animator.interpolator = null
        animator.repeatCount = ValueAnimator.INFINITE

        animDrawable1.addFrame(resources.getDrawable(R.drawable.bv1), 100);
        animDrawable1.addFrame(resources.getDrawable(R.drawable.bv2), 100);
        animDrawable1.addFrame(resources.getDrawable(R.drawable.bv3), 100);
        animDrawable1.addFrame(resources.getDrawable(R.drawable.bv4), 100);
        animDrawable1.addFrame(resources.getDrawable(R.drawable.bv5), 100);
        animDrawable1.addFrame(resources.getDrawable(R.drawable.bv6), 100);
        animDrawable1.setOneShot(false); //true 只执行一次

        animDrawable2.addFrame(resources.getDrawable(R.drawable.bv1), 100);
        animDrawable2.addFrame(resources.getDrawable(R.drawable.bv3), 100);
        animDrawable2.addFrame(resources.getDrawable(R.drawable.bv4), 100);
        animDrawable2.addFrame(resources.getDrawable(R.drawable.bv5), 100);
        animDrawable2.addFrame(resources.getDrawable(R.drawable.bv6), 100);
        animDrawable2.addFrame(resources.getDrawable(R.drawable.bv2), 100);
        animDrawable2.setOneShot(false); //true 只执行一次

        animDrawable3.addFrame(resources.getDrawable(R.drawable.bv6), 100);
        animDrawable3.addFrame(resources.getDrawable(R.drawable.bv2), 100);
        animDrawable3.addFrame(resources.getDrawable(R.drawable.bv1), 100);
        animDrawable3.addFrame(resources.getDrawable(R.drawable.bv4), 100);
        animDrawable3.addFrame(resources.getDrawable(R.drawable.bv3), 100);
        animDrawable3.addFrame(resources.getDrawable(R.drawable.bv5), 100);
        animDrawable3.setOneShot(false); //true 只执行一次

        animDrawable4.addFrame(resources.getDrawable(R.drawable.bv2), 100);
        animDrawable4.addFrame(resources.getDrawable(R.drawable.bv1), 100);
        animDrawable4.addFrame(resources.getDrawable(R.drawable.bv4), 100);
        animDrawable4.addFrame(resources.getDrawable(R.drawable.bv3), 100);
        animDrawable4.addFrame(resources.getDrawable(R.drawable.bv6), 100);
        animDrawable4.addFrame(resources.getDrawable(R.drawable.bv5), 100);
        animDrawable4.setOneShot(false); //true 只执行一次

        animDrawable5.addFrame(resources.getDrawable(R.drawable.bv5), 100);
        animDrawable5.addFrame(resources.getDrawable(R.drawable.bv4), 100);
        animDrawable5.addFrame(resources.getDrawable(R.drawable.bv1), 100);
        animDrawable5.addFrame(resources.getDrawable(R.drawable.bv6), 100);
        animDrawable5.addFrame(resources.getDrawable(R.drawable.bv2), 100);
        animDrawable5.addFrame(resources.getDrawable(R.drawable.bv3), 100);
        animDrawable5.setOneShot(false); //true 只执行一次

        // Assigning the drawables as backgrounds does not run them; they animate only once start
        // is called on play.
        bv1.background = animDrawable1
        bv2.background = animDrawable2
        bv3.background = animDrawable3
        bv4.background = animDrawable4
        bv5.background = animDrawable5

    }

    private fun initPlayer() {
        // Loads the player source, title, online text and thumbnail for index p. It runs on create
        // and again each time previous or next changes p.
        gsyPlayer.setUp(HomeCastNew.datas[p].radio_source, true, "嫂子闭眼睛")
        itemTittle.text = HomeCastNew.datas[p].radio_name
        itemDes.text = HomeCastNew.datas[p].online
        Glide.with(this).load(Contents.IMG_URL + HomeCastNew.datas[p].radio_thumb).into(itemImg)

    }

    private fun initListener() {
        btExit.setOnClickListener {
            finish()
        }
        btSwitch.setOnClickListener {
            // Start branch. The first volume poll fires after 100 ms, and each poll then
            // reschedules itself every 20 ms.
            if (!isPlaying){
                gsyPlayer.startButton.performClick()
                handler.sendEmptyMessageDelayed(1,100)
                animator.start()
                if (isLoaded){
                }
                isPlaying = true
                animDrawable1.start()
                animDrawable2.start()
                animDrawable3.start()
                animDrawable4.start()
                animDrawable5.start()
                btSwitch.setImageResource(R.drawable.ic_stop_xq)
            }else{
                // Stop branch. The same performClick toggles the player back. removeMessages(1)
                // ends the poll, since each message queues the next.
                gsyPlayer.startButton.performClick()
                handler.removeMessages(1)
                animator.pause()
                animDrawable1.stop()
                animDrawable2.stop()
                animDrawable3.stop()
                animDrawable4.stop()
                animDrawable5.stop()
                isPlaying = false
                btSwitch.setImageResource(R.drawable.ic_gb_bofang)
            }
        }
        btLast.setOnClickListener {
            // At index 0 only a toast is shown. Otherwise the new entry is set up, the player is
            // released, and start is clicked again if playback was on.
            if (p > 0){
                p--
                initPlayer()
                gsyPlayer.release()
                if (isPlaying){
                    gsyPlayer.startButton.performClick()
                }
            }else{
                Toast.makeText(this, "没有上一个了", Toast.LENGTH_SHORT).show()
            }
        }
        btNext.setOnClickListener {
            // Stops at the last index. For example, with 3 entries and p = 2, only the toast
            // appears.
            if (p < HomeCastNew.datas.size -1){
                p++
                initPlayer()
                gsyPlayer.release()
                if (isPlaying){
                    gsyPlayer.startButton.performClick()
                }
            }else{
                Toast.makeText(this, "没有下一个了", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        gsyPlayer.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending message, so no volume poll runs after destroy.
        handler.removeCallbacksAndMessages(null)
        gsyPlayer.release()
        isPlaying = false
    }

    override fun onResume() {
        super.onResume()
        gsyPlayer.onVideoResume()
    }



    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Starts the prepared MediaPlayer and marks it as loaded and playing.
        mp?.start()
        isLoaded = true
        isPlaying = true
    }
}
