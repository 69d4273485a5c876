package kr.co.velvador.flyingsushig.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.daum.mobilead.MobileAdView;

/** Puts an ad banner (Daum AdAM's MobileAdView) into a screen's ad layout and starts it. */
public class AdamUtil {
	private FrameLayout adLayout;
	private MobileAdView adView;

	public AdamUtil(Context context, FrameLayout layout, int gravity) {
		// Without replace, any view already in the layout stays beside the new banner.
		this(context, layout, gravity, false);
	}

	/**
	 * @param gravity where the banner sits in the layout (Gravity.TOP, BOTTOM...)
	 * @param replace the game screens build the banner again on every new game: the banner already
	 *                in the layout is taken out first
	 */
	public AdamUtil(Context context, FrameLayout layout, int gravity, boolean replace) {
		adLayout = layout;
		if (replace) {
			// a banner stops asking for ads once it leaves the window
			layout.removeAllViews();
		}
		adView = new MobileAdView(context);
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		// The banner asks for an ad right away and then every minute until it is stopped.
		adView.start();
	}

	/** Stops the banner and takes it out of the layout. */
	public void cleanAd() {
		// Stopping before removal cancels the scheduled request. A download already under way is
		// dropped when it returns.
		adView.stop();
		adLayout.removeView(adView);
	}
}
