package kr.co.velvador.flyingsushig.util;

import android.content.Context;
import android.media.AudioManager;

/** Turns the media volume, which the game's music and effects play on, up or down a step. */
public class MediaVolumUtil {
	private AudioManager audioManager;

	public MediaVolumUtil(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void incVolume() {
		// STREAM_MUSIC is the stream both the SoundPool and the MediaPlayer play on. FLAG_SHOW_UI
		// shows the system volume bar.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}

	public void decVolume() {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}
}
