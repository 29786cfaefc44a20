package com.mm.mk9.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;

/**
 * Does the heavy lifting of setting a wallpaper off the main thread, then
 * tells the handler: message 0 when it is set, 1 when it failed.
 */
public class HeavyLifter {

	private final Context context;
	private final Handler callback;

	public HeavyLifter(Context context, Handler callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setResourceAsWallpaper(final int resourceId) {
		// setResource can block, so it runs on its own thread, and the handler carries the outcome
		// back.
		new Thread() {
			@Override
			public void run() {
				try {
					WallpaperManager.getInstance(context).setResource(resourceId);
					callback.sendEmptyMessage(0);
				} catch (Exception e) {
					callback.sendEmptyMessage(1);
				}
			}
		}.start();
	}
}
