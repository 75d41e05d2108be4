/*
 * Binder returned from DownloadService.onBind that lets a bound client reach the service instance.
 */
package game.frst.me.bibleversenew.model.services;

import android.os.Binder;

public class DownloadServiceBinder extends Binder {

    private DownloadService service;

    DownloadServiceBinder(DownloadService service) {
        this.service = service;
    }

    public DownloadService getService() {
        return service;
    }
}
