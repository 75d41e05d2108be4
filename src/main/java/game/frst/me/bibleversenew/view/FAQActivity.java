/*
 * Shows the FAQ screen by inflating activity_faq, with no state or logic of its own.
 */
package game.frst.me.bibleversenew.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import game.frst.me.bibleversenew.R;

public class FAQActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
