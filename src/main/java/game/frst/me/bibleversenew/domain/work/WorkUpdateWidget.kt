/*
 * Background work that refreshes the widgets by calling updateWidgets on the main thread, and
 * reports success once that call returns.
 */
package game.frst.me.bibleversenew.domain.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkUpdateWidget(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    /**
     * The main dispatcher is used because updateWidgets is run there rather than on a worker
     * thread.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.Main) {
        updateWidgets(context)
        Result.success()
    }
}
