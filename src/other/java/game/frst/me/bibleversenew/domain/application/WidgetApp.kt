/*
 * Application entry point. Hilt fills the injected fields during super.onCreate, and then the
 * theme is brought in line with the stored night-mode choice. After that the injected objects are
 * copied into the static WidgetDependencies holder, and the app subscribes to the "news" messaging
 * topic. The dark-mode step reads applicationRepository, so both steps need injection done first,
 * which is why they follow the super call.
 */
package game.frst.me.bibleversenew.domain.application

import android.app.Application
import android.content.res.Configuration
import c9.AppRepository
import c9.ImageRepository
import c9.WidgetConfigRepository
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import d.q_2
import d9.VerseRepository
import dagger.hilt.android.HiltAndroidApp
import g9.ImageWidgetHelper
import g9.NotificationHelper
import game.frst.me.bibleversenew.data.model.NightMode.MODE_NIGHT_FOLLOW_SYSTEM
import game.frst.me.bibleversenew.data.model.NightMode.MODE_NIGHT_NO
import game.frst.me.bibleversenew.data.model.NightMode.MODE_NIGHT_YES
import javax.inject.Inject
import y9.WidgetDependencies

@HiltAndroidApp
class WidgetApp : Application() {
    @Inject lateinit var applicationRepository: AppRepository
    @Inject lateinit var widgetConfigRepository: WidgetConfigRepository
    @Inject lateinit var verseRepository: VerseRepository
    @Inject lateinit var imageWidgetHelper: ImageWidgetHelper
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var imageRepository: ImageRepository


    override fun onCreate() {
        // The injected fields are assigned inside this call, and touching them earlier throws.
        super.onCreate()
        setupDarkMode()
        setupData()
    }


    private fun setupData() {
        // Application.onCreate runs before any activity, service or receiver is created, so those
        // components see these fields already set.
        WidgetDependencies.widgetConfigRepository = widgetConfigRepository
        WidgetDependencies.verseRepository = verseRepository
        WidgetDependencies.imageWidgetHelper = imageWidgetHelper
        WidgetDependencies.notificationHelper = notificationHelper
        WidgetDependencies.imageRepository = imageRepository
        // The completion listener is empty, so the result of the subscription has no effect here.
        Firebase.messaging.subscribeToTopic("news")
            .addOnCompleteListener { }
    }


    private fun setupDarkMode() {
        // Masking keeps only the night bits of uiMode. For example, 0x21 & 0x30 gives 0x20, which
        // is UI_MODE_NIGHT_YES.
        val currentNightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The two explicit modes change the theme only when the system's current mode differs from
        // them.
        when (applicationRepository.getNightMode()) {
            MODE_NIGHT_NO -> {
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    // switch the app to the light theme
                    q_2.n(1)
                }
            }

            MODE_NIGHT_YES -> {
                if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
                    // switch the app to the dark theme
                    q_2.n(2)
                }
            }

            // In follow-system mode the theme is left alone and the stored choice is overwritten
            // with the resolved mode, so later launches take one of the explicit branches.
            MODE_NIGHT_FOLLOW_SYSTEM -> {
                when (currentNightMode) {
                    Configuration.UI_MODE_NIGHT_NO -> { // Night mode is not active, we're using the light theme
                        applicationRepository.setNightMode(MODE_NIGHT_NO)
                    }
                    Configuration.UI_MODE_NIGHT_YES -> { // Night mode is active, we're using dark theme
                        applicationRepository.setNightMode(MODE_NIGHT_YES)
                    }
                    // An undefined night mode is stored as light.
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        applicationRepository.setNightMode(MODE_NIGHT_NO)
                    }
                }
            }
        }
    }
}
