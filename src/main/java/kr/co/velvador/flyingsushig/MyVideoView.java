package kr.co.velvador.flyingsushig;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The VideoView of the videoview layout that plays the intro. */
public class MyVideoView extends VideoView {
	/**
	 * The two-argument constructor lets the layout XML inflate this view.
	 */
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
