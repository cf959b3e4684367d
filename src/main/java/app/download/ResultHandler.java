/*
 * Receives result messages from ResourceDownloader on the looper it was built with and shows a
 * notification that gives the file's absolute path. Image results are first passed to
 * MediaUtils.scanFile; unknown codes are ignored.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.MediaUtils;
import app.util.NotifyUtils;

import java.io.File;

class ResultHandler extends Handler {

    final ResourceDownloader owner;

    ResultHandler(ResourceDownloader resourcedownloader, Looper looper) {
        super(looper);
        owner = resourcedownloader;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message is expected to carry a File in obj.
        File targetFile = (File) msg.obj;
        // message codes as sent by ResourceDownloader
        switch (msg.what) {
            // Both image cases call scanFile before notifying, while the two resource cases only
            // notify.
            case ResourceDownloader.MSG_IMAGE_SAVED:
                MediaUtils.scanFile(targetFile.getAbsolutePath(), owner.context);
                NotifyUtils.show(owner.context, "图片已保存，请查看系统相册",
                        "图片路径：" + targetFile.getAbsolutePath() + "！");
                return;

            case ResourceDownloader.MSG_RESOURCE_SAVED:
                NotifyUtils.show(owner.context, "下载完成",
                        "资源路径：" + targetFile.getAbsolutePath() + "！");
                return;

            case ResourceDownloader.MSG_IMAGE_EXISTS:
                MediaUtils.scanFile(targetFile.getAbsolutePath(), owner.context);
                NotifyUtils.show(owner.context, "图片已存在，请查看系统相册",
                        "图片路径：" + targetFile.getAbsolutePath() + "！");
                return;

            case ResourceDownloader.MSG_RESOURCE_EXISTS:
                NotifyUtils.show(owner.context, "资源已存在",
                        "资源路径：" + targetFile.getAbsolutePath() + "！");
                return;
        }
    }
}
