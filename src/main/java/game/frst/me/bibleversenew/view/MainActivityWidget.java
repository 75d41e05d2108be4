/*
 * Plays a short tutorial video on widget settings, choosing the English or Russian clip from the
 * device language. A floating button starts playback and hides itself and the stub text. A tap on
 * the frame while the video plays pauses it and shows both again. When the clip ends, the button
 * switches to a replay icon. Another handler opens the FAQ screen.
 */
package game.frst.me.bibleversenew.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import game.frst.me.bibleversenew.R;

public class MainActivityWidget extends AppCompatActivity {

    VideoView videoView;
    FloatingActionButton fab;
    FrameLayout frameLayout;
    TextView stub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_widget);

        Uri selectVideoUri;

        videoView = findViewById(R.id.video_view);
        fab = findViewById(R.id.fab_play);
        frameLayout = findViewById(R.id.main_frame_layout);
        stub = findViewById(R.id.tv_stub);

        // getDisplayLanguage names the language in the device's default locale, so only an
        // English-language device yields "English". Any other language, for example a German
        // device returning "Deutsch", gets the Russian clip.
        if (getLocal().equals("English"))
            selectVideoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.slide_settings_widget_en);
        else
            selectVideoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.slide_settings_widget_ru);

        videoView.setVideoURI(selectVideoUri);
        // Moves the start position to 1600 ms. Playback started by playOnClick then begins from
        // this point.
        videoView.seekTo(1600);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                fab.setImageResource(R.drawable.ic_replay);
                stub.setVisibility(View.VISIBLE);
                fab.show();
            }
        });

        // Taps only pause while the video is playing; a tap when the video is stopped or finished
        // does nothing.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    stub.setVisibility(View.VISIBLE);
                    fab.setImageResource(R.drawable.ic_play);
                    fab.show();
                }
            }
        });

    }

    public void playOnClick(View view) {
        videoView.start();
        stub.setVisibility(View.GONE);
        fab.hide();
    }

    public void faqOnClick(View view) {
        Intent intent = new Intent(this, FAQActivity.class);
        startActivity(intent);
    }

    /**
     * @return Название языка текущей локали устройства (например "English").
     */
    private String getLocal() {
        // getLocales exists only from API 24 (N), so older devices read the single locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0).getDisplayLanguage();
        } else {
            return getResources().getConfiguration().locale.getDisplayLanguage();
        }
    }
}
