package game.frst.me.bibleversenew.presentation.feature.about

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import d.l_2
import game.frst.me.bibleversenew.R

class AboutActivity : l_2() {
    private lateinit var emailEditText: EditText
    private lateinit var floatingActionButton: FloatingActionButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        x(toolBar)

        // The action bar is set by the line above, so these non-null assertions hold only while a
        // toolbar is present in the layout.
        u()!!.I(true)
        u()!!.J()
        u()!!.R()

        toolBar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        emailEditText = findViewById(R.id.email_edit_text)
        floatingActionButton = findViewById(R.id.fab)

        // Only an invalid address gets feedback; a valid one currently does nothing further.
        floatingActionButton.setOnClickListener {

            val email = emailEditText.text.toString()

            // Empty input fails the pattern and shows the toast.
            if (!isValidEmail(email)) {
                Toast.makeText(this, "Invalid email address", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

        }
    }

    private fun isValidEmail(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
