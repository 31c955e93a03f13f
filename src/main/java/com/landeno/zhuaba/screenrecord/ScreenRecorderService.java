/*
 * A client binds, takes the service through RecordBinder, hands it a MediaProjection and a size
 * with setConfig, then calls startRecord and later stopRecord. startRecord feeds a MediaRecorder's
 * input surface from a mirroring virtual display, so whatever the screen shows is encoded to the
 * game's mp4 file. The running flag guards both calls, so a second start, or a stop without a
 * start, returns false without touching the recorder.
 */
package com.landeno.zhuaba.screenrecord;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.IBinder;

import com.landeno.zhuaba.utils.FileUtils;
import com.landeno.zhuaba.utils.LogUtils;

import java.io.IOException;

/**
 * Bound service that records the screen of a game through MediaProjection into
 * <video directory><gameId>.mp4.
 */
public class ScreenRecorderService extends Service {
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private boolean running;
    private int width;
    private int height;
    private int dpi;
    private String gameId;

    /**
     * Lets a bound client in the same process reach this service instance directly.
     */
    public class RecordBinder extends Binder {
        public ScreenRecorderService getRecordService() {
            return ScreenRecorderService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setMediaProject(MediaProjection projection) {
        mediaProjection = projection;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Must come before startRecord: the size set here fixes the video and display size, and gameId
     * names the output file.
     */
    public void setConfig(int width, int height, int dpi, String gameId) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.gameId = gameId;
    }

    public boolean startRecord() {
        if (mediaProjection == null || running) {
            return false;
        }
        // MediaRecorder's setters must run in this order: source, output format, file, then size
        // and encoder settings, all before prepare.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(FileUtils.getSaveVideoDirectory() + gameId + ".mp4");
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 5 * 1024 * 1024 = 5,242,880 bits per second, at 30 frames per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(30);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            mediaRecorder.release();
            return false;
        }
        // The display renders into the recorder's surface, which is only available after prepare
        // has succeeded.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        running = true;
        return true;
    }

    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        running = false;
        mediaRecorder.stop();
        mediaRecorder.release();
        virtualDisplay.release();
        return true;
    }
}
