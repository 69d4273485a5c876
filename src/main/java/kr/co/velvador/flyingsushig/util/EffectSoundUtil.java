package kr.co.velvador.flyingsushig.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short effect sounds, registered by key in Loading. Nothing sounds while SOUND_YN is off or
 * before init.
 */
public class EffectSoundUtil {
	private static EffectSoundUtil instance = new EffectSoundUtil();
	private Context context;
	private SoundPool soundPool;
	private SparseIntArray soundIds = new SparseIntArray();
	private SparseIntArray streamIds = new SparseIntArray();

	public static EffectSoundUtil getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// At most 5 streams play at once. A sixth takes the place of a lower-priority stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	}

	public void addSound(int key, int resId) {
		// init must run first. load is asynchronous, so a play right after adding can be silent.
		soundIds.put(key, soundPool.load(context, resId, 1));
	}

	public void play(int key) {
		if (soundPool == null || !Constants.SOUND_YN) return;
		// The stream id is kept so that play(key, true) can stop this play.
		streamIds.put(key, soundPool.play(soundIds.get(key), 1f, 1f, 1, 0, 1f));
	}

	/** With restart, the sound's previous play is stopped first, so quick repeats do not pile up. */
	public void play(int key, boolean restart) {
		if (restart && soundPool != null) soundPool.stop(streamIds.get(key));
		play(key);
	}
}
