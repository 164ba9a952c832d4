package com.peldeno.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/** Plays the lessons' audio in the background; screens pause it through the shared player. */
public class MusicPlayerService extends Service {
	public static MediaPlayer mediaPlayer;
	/** The index of the lesson now playing. */
	public static int position;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
