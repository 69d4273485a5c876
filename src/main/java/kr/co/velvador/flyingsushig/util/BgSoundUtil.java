package kr.co.velvador.flyingsushig.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseIntArray;

/** Background music, registered by key in Loading; one piece plays at a time. */
public class BgSoundUtil {
	private static BgSoundUtil instance = new BgSoundUtil();
	private SparseIntArray sounds = new SparseIntArray();
	/**
	 * The player is null whenever nothing plays, so stop() can be called any number of times.
	 */
	private MediaPlayer player;

	public static BgSoundUtil getInstance() {
		return instance;
	}

	public void init(Context context) {
		sounds.clear();
	}

	public void addSound(int key, int resId) {
		sounds.put(key, resId);
	}

	public void play(Context context, int key, boolean loop) {
		// Releasing the old player first means two pieces never overlap.
		stop();
		// create gives null when the sound cannot be opened; the game then goes on without music.
		player = MediaPlayer.create(context, sounds.get(key));
		if (player != null) {
			player.setLooping(loop);
			player.start();
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
