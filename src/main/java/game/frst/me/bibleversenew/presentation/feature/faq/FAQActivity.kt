/*
 * Shows the FAQ screen: it only inflates the activity_faq layout and holds no other state or
 * logic.
 */
package game.frst.me.bibleversenew.presentation.feature.faq

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import game.frst.me.bibleversenew.R

class FAQActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
    }
}
