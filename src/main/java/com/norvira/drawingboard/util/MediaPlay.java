package com.norvira.drawingboard.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds one shared background player; startMedia uses separate one-shot players.
 */
public class MediaPlay {
	private static MediaPlayer mMediaPlayer;

	private MediaPlay() {
	}

	public static boolean isPlaying() {
		if (null != mMediaPlayer) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}

	public static void setVolume(float volume) {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.setVolume(volume, volume);
		}
	}

	/**
	 * Volume is set after start() because setVolume only acts while the player is playing. An
	 * earlier background player is released first.
	 */
	public static void startPlayBg(Context context, int audioId) {
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
		}
		mMediaPlayer = MediaPlayer.create(context, audioId);
		mMediaPlayer.start();
		setVolume(1f);
		mMediaPlayer.setLooping(true);
	}

	public static void start() {
		if (null != mMediaPlayer) {
			mMediaPlayer.start();
		}
	}

	/**
	 * The player is released and its reference cleared only if it was playing, so a paused player
	 * is kept and start() can resume it.
	 */
	public static void stopMedia() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public static void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	// 播放一次音频，结束后释放并回调
	public static void startMedia(Context context, final int audioId,
			final MediaPlayCallBack mediaPlayCallBack) {
		// MediaPlayer.create returns null when creation fails; the catch covers that, and the
		// callback is then never called.
		try {
			MediaPlayer mMediaPlayerSound = MediaPlayer
					.create(context, audioId);
			mMediaPlayerSound.start();
			mMediaPlayerSound.setVolume(1, 1);
			mMediaPlayerSound
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (mp != null) {
								mp.stop();
								mp.release();
								if (null != mediaPlayCallBack) {
									mediaPlayCallBack
											.mediaPlayCompletionCallBack(audioId);
								}
							}
						}
					});
		} catch (NullPointerException exception) {
			exception.printStackTrace();
		}
	}
}
