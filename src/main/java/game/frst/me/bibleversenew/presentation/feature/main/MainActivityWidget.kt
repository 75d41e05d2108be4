/*
 * Plays a tutorial video bundled with the app and opens the FAQ screen. A tap on the frame pauses
 * playback and shows the play button again. playOnClick starts playback and hides both the button
 * and the stub text, so the button and the video swap as playback stops and starts.
 */
package game.frst.me.bibleversenew.presentation.feature.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton

import game.frst.me.bibleversenew.R
import game.frst.me.bibleversenew.presentation.feature.faq.FAQActivity

class MainActivityWidget : AppCompatActivity() {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    private lateinit var videoView: VideoView
    private lateinit var fab: FloatingActionButton
    private lateinit var frameLayout: FrameLayout
    private lateinit var stub: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_widget)
        videoView = findViewById(R.id.video_view)
        fab = findViewById(R.id.fab_play)
        frameLayout = findViewById(R.id.main_frame_layout)
        stub = findViewById(R.id.tv_stub)
        // The android.resource scheme, built from the package name and the raw resource id, lets
        // VideoView open a video packed inside the APK.
        val uri = Uri.parse(
            "android.resource://" + packageName + "/" +
                    R.raw.video_tutorial
        )
        videoView.setVideoURI(uri)
        // Playback is placed at 1600 ms, and the completion listener goes back to the same point.
        // Each replay therefore starts 1.6 s in, not at 0.
        videoView.seekTo(1600)
        videoView.setOnCompletionListener {
            videoView.seekTo(1600)
        }
        frameLayout.setOnClickListener {
            if (videoView.isPlaying){
                videoView.pause()
                fab.show()
            }
        }
    }

    /**
     * The View parameter gives both handlers the signature that layout onClick attributes need.
     */
    fun faqOnClick(view: View?) = startActivity(Intent(this, FAQActivity::class.java))

    fun playOnClick(view: View?) {
        videoView.start()
        // GONE also frees the stub's layout space. Nothing here makes the stub visible again after
        // the first play.
        stub.visibility = View.GONE
        fab.hide()
    }
}
