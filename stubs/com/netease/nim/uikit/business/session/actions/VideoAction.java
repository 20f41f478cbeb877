// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.actions;

import android.media.MediaMetadataRetriever;

import com.netease.nim.uikit.api.model.session.OnTagClickListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/** "Video" action: picks a video and sends it as a video message. */
public class VideoAction extends PickMediaAction {
    public VideoAction() {
        this(null);
    }

    public VideoAction(OnTagClickListener listener) {
        super(android.R.drawable.ic_media_play, 0, "video/*", listener);
    }

    @Override
    public String getTitle(android.content.Context context) {
        return "视频";
    }

    @Override
    protected void onPicked(File file) {
        long duration = 0;
        int width = 0;
        int height = 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(file.getAbsolutePath());
            duration = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException ignored) {
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height, file.getName()));
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
