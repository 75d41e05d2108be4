/*
 * Screen with a toolbar and an email field. The floating button checks the typed address and
 * passes only valid ones to the presenter. The presenter reports back through showSnackbar. The
 * views are looked up in onCreate, so the click handler runs only after they are set.
 */
package game.frst.me.bibleversenew.presentation.feature.about

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import game.frst.me.bibleversenew.R
import game.frst.me.bibleversenew.interfaces.view.AboutViewInterface
import game.frst.me.bibleversenew.presenter.AboutActivityPresentor
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter

class AboutActivity : MvpAppCompatActivity(), AboutViewInterface {
    private val presenter by moxyPresenter { AboutActivityPresentor() }
    /**
     * The view fields are assigned in onCreate, and reading them before that throws.
     */
    private lateinit var emailEditText: EditText
    private lateinit var floatingActionButton: FloatingActionButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolBar)

        // The action bar is set by the line above, so this non-null assertion holds only while a
        // toolbar is present in the layout.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Routing the navigation arrow through the back dispatcher means any registered back
        // callbacks run, just as for the system back button.
        toolBar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }


        emailEditText = findViewById(R.id.email_edit_text)
        floatingActionButton = findViewById(R.id.fab)

        // An invalid address only gets feedback; a valid one goes to the presenter, which sends it.
        floatingActionButton.setOnClickListener {

            val email = emailEditText.text.toString()

            // Empty input fails the pattern too, so nothing blank reaches the presenter.
            if (!isValidEmail(email)) {
                Toast.makeText(this, "Invalid email address", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            presenter.sendEmail(email)
        }
    }

    /**
     * The presenter calls this through AboutViewInterface, and the bar is attached to the window's
     * content root.
     */
    override fun showSnackbar(text: String) {
        Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show()
    }

    private fun isValidEmail(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
