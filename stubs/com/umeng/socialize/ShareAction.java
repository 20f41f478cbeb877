// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): shares through Android's ACTION_SEND chooser
// with the media's title, description and URL as text; the share board's platforms (display list, labels from
// PlatformName) are offered first in the chooser, each as a labelled intent for its client app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private BaseMediaObject media;
    private String text;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        if (platforms != null) {
            displayList.addAll(Arrays.asList(platforms));
        }
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return Collections.unmodifiableList(displayList);
    }

    /** Opens the system chooser for the content. */
    public void share() {
        send();
    }

    /** The share board is the system chooser. */
    public void open() {
        send();
    }

    /**
     * The config is ignored, so the chooser looks the same whatever settings are given; Umeng's
     * share board applies them.
     */
    public void open(ShareBoardConfig config) {
        send();
    }

    private void send() {
        SHARE_MEDIA target = platform;
        UMShareListener listener = callback;
        if (listener != null) {
            listener.onStart(target);
        }
        if (activity == null) {
            if (listener != null) {
                listener.onError(target, new IllegalStateException("no activity to share from"));
            }
            return;
        }
        String title = media != null ? media.getTitle() : null;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, buildText(title));
        Intent chooser = Intent.createChooser(send, title);
        // If a platform is set, the plain chooser opens with no board entries; Umeng's share()
        // goes straight to that platform instead.
        if (target == null && !displayList.isEmpty()) {
            android.content.pm.LabeledIntent[] board = new android.content.pm.LabeledIntent[displayList.size()];
            for (int i = 0; i < board.length; i++) {
                Intent to = new Intent(send).setPackage(displayList.get(i).getPackageName());
                board[i] = new android.content.pm.LabeledIntent(to, activity.getPackageName(),
                        PlatformName.label(displayList.get(i)), 0);
            }
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, board);
        }
        try {
            activity.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(target, e);
            }
            return;
        }
        // onResult fires as soon as the chooser opens, before the user has shared, and onCancel is
        // never called; Umeng reports the result once the platform's share finishes.
        if (listener != null) {
            listener.onResult(target);
        }
    }

    private String buildText(String title) {
        StringBuilder sb = new StringBuilder();
        if (media != null) {
            append(sb, title);
            String description = media.getDescription();
            if (!isEmpty(description) && !description.equals(title)) {
                append(sb, description);
            }
            append(sb, media.toUrl());
        }
        append(sb, text);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (isEmpty(part)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        sb.append(part);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
