package net.daum.mobilead;

import java.util.ArrayList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.daum.mobilead.impl.AdDownloader;
import net.daum.mobilead.impl.AdItem;
import net.daum.mobilead.impl.AdLoadListener;
import net.daum.mobilead.impl.AdLog;
import net.daum.mobilead.impl.MobileAdSDKException;
import net.daum.mobilead.impl.animation.AnimationType;
import net.daum.mobilead.impl.animation.FlipAnimator;
import net.daum.mobilead.impl.dialog.AlertDialogHelper;
import net.daum.mobilead.impl.web.AdWebViewClient;
import net.daum.mobilead.impl.web.PlainWebView;

/**
 * 광고 배너. start()부터 광고 서버에 광고를 묻고(백그라운드 스레드), 받은 첫 광고를 타입대로 보여 준다:
 * B 배너 이미지, T 글자와 색/아이콘/타입 이미지, H html. 새 광고는 뒤집으며(FlipAnimator) 들어오고,
 * 누르면 물어본 뒤 광고 주소를 연다. 광고를 못 받으면 배너는 그대로(처음엔 빈 채로) 둔다.
 */
public class MobileAdView extends RelativeLayout {

    private static final String TAG = MobileAdView.class.getSimpleName();

    /** 새 광고를 묻는 간격 (ms) */
    private static final long REFRESH_INTERVAL = 60 * 1000L;

    /** 배너 높이 (dp) */
    private static final int BANNER_HEIGHT = 48;

    /** The ad server's host and port; the system property flyingsushi.ad.server points it elsewhere. */
    static String adServer() {
        // The server is read on every request, so changing the property takes effect on the next
        // ask.
        return System.getProperty("flyingsushi.ad.server", "203.0.113.50:8080");
    }

    /**
     * Download threads post their results here, because views may only change on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This flag is checked when a download's result arrives, so a result landing after stop() is
     * dropped and schedules nothing.
     */
    private volatile boolean running = false;

    /** 광고 내용이 들어가는 곳 (html 광고는 AdWebViewClient가 넣는다) */
    private RelativeLayout container;
    private AdWebViewClient webViewClient;
    /** 읽고 있는 html 광고의 WebView */
    PlainWebView webView;

    private FlipAnimator flipAnimator;
    private AnimationType animationType = AnimationType.FLIP_HORIZONTAL;
    private Animation animationHide = null;
    private Animation animationShow = null;

    private AdItem currentItem = null;	// 보이고 있는 광고 (누르면 여는 광고)
    private AdItem nextItem = null;		// 뒤집으며 들어올 광고
    private AdItem loadingItem = null;	// 읽고 있는 html 광고

    public MobileAdView(Context context) {
        super(context);

        container = new RelativeLayout(context);
        // The content area is BANNER_HEIGHT dp high and as wide as the banner.
        addView(container, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(BANNER_HEIGHT)));
        webViewClient = new AdWebViewClient(container);

        flipAnimator = new FlipAnimator(this, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 반 바퀴 돌아 안 보일 때 내용을 바꾸고 나머지 반을 돈다.
                if (animation == animationHide) {
                    showItem(nextItem);
                    startAnimation(animationShow);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing before the first ad or for an ad without a click address.
                if (currentItem != null && currentItem.getClickUrl() != null) {
                    askOpen(currentItem.getClickUrl());
                }
            }
        });
    }

    /**
     * 광고를 묻기 시작한다. 그 뒤로 REFRESH_INTERVAL마다 다시 묻는다.
     */
    public void start() {
        running = true;
        requestAd();
    }

    /**
     * 광고 묻기를 멈춘다 (받고 있던 광고는 버린다).
     */
    public void stop() {
        running = false;
        // This removes only a scheduled request. A download already under way still finishes, and
        // its result is dropped through running.
        handler.removeCallbacks(requestRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 화면이 닫히면 더 묻지 않는다.
        stop();
    }

    private final Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            requestAd();
        }
    };

    private void requestAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AdItem> ads = new ArrayList<AdItem>();
                // http.agent is the platform's default user agent string.
                AdDownloader downloader = new AdDownloader(ads, System.getProperty("http.agent"));
                try {
                    downloader.requestAds("http://" + adServer() + "/ad");
                } catch (MobileAdSDKException e) {
                    // AdDownloader가 이미 로그를 남겼다. 배너는 그대로 두고 다음 차례에 다시 묻는다.
                }
                // 필요한 이미지를 모두 받은 광고만 보여 준다.
                final AdItem item = downloader.getState() == AdDownloader.DownloadState.PROCESS_DOWNLOAD_AD_FINISH ? ads.get(0) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After stop(), neither the flip nor the next request happens.
                        if (!running) {
                            return;
                        }
                        if (item != null) {
                            nextItem = item;
                            // nextItem is shown only from onAnimationEnd, once animationHide
                            // finishes.
                            flipAnimator.animate(animationType);
                        }
                        // The next ask is scheduled whether or not this one gave an ad, so a
                        // failure is retried a minute later.
                        handler.postDelayed(requestRunnable, REFRESH_INTERVAL);
                    }
                });
            }
        }).start();
    }

    /**
     * 광고를 타입대로 보여 준다. html 광고는 다 읽은 뒤 AdWebViewClient가 바꿔 넣는다.
     */
    private void showItem(AdItem item) {
        if (item.getType().equalsIgnoreCase("H")) {
            // The html ad replaces the content only after it loads. Until then the old ad stays
            // visible and clickable.
            loadingItem = item;
            webView = new PlainWebView(getContext());
            webView.setWebViewClient(webViewClient);
            webViewClient.setLoadListener(loadListener);
            webView.loadDataWithBaseURL(null, item.getHtml(), "text/html", "utf-8", null);
            return;
        }

        View adContent;
        if (item.getType().equalsIgnoreCase("B")) {
            // 배너 이미지
            ImageView banner = new ImageView(getContext());
            banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
            banner.setImageBitmap(item.getIconImage());
            adContent = banner;
        } else {
            // 텍스트 광고: 아이콘, 글자, 타입 이미지
            LinearLayout text = new LinearLayout(getContext());
            text.setOrientation(LinearLayout.HORIZONTAL);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setBackgroundColor(item.getBgColor());

            ImageView icon = new ImageView(getContext());
            icon.setImageBitmap(item.getIconImage());
            text.addView(icon, new LinearLayout.LayoutParams(dp(BANNER_HEIGHT), dp(BANNER_HEIGHT)));

            TextView textView = new TextView(getContext());
            textView.setText(item.getText());
            textView.setTextColor(item.getTxColor());
            textView.setPadding(dp(8), 0, dp(8), 0);
            text.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            ImageView typeImage = new ImageView(getContext());
            typeImage.setImageBitmap(item.getTypeImage());
            text.addView(typeImage, new LinearLayout.LayoutParams(dp(BANNER_HEIGHT), dp(BANNER_HEIGHT)));
            adContent = text;
        }
        if (item.getBgBitmap() != null) {
            adContent.setBackgroundDrawable(new BitmapDrawable(getResources(), item.getBgBitmap()));
        }
        // The old content is removed only now, so the banner is never blank between two ads.
        container.removeAllViews();
        container.addView(adContent, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // From here on, clicks open this ad's address.
        currentItem = item;
    }

    private final AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void onLoadSucceeded() {
            // html이 들어갔으니 이제 이 광고를 누르게 된다.
            currentItem = loadingItem;
        }

        @Override
        public void onLoadFailed(int errorCode, String description) {
            // 보이던 광고를 그대로 둔다.
            AdLog.debug(TAG, "html ad failed : " + errorCode + " " + description);
        }
    };

    /**
     * 광고 페이지로 갈지 묻고, 확인이면 주소를 연다.
     */
    private void askOpen(final String clickUrl) {
        // 대화상자와 새 화면은 이 배너가 붙은 화면(Activity)의 Context로 연다 (배너는 앱 Context로 만들 수 있다).
        final Context context = ((View) getParent()).getContext();
        AlertDialogHelper helper = AlertDialogHelper.getInstance();
        // The helper is reset before building and again after either button, so no setting carries
        // over to the next dialog.
        helper.reset();
        helper.setMessage("광고 페이지로 이동하시겠습니까?")
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogHelper.getInstance().reset();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogHelper.getInstance().reset();
                    }
                })
                .show(context).getDialog().show();
    }

    private int dp(int dp) {
        // The result is truncated, e.g. 48 dp at density 1.5 gives 72 pixels.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public Animation getAnimationHide() {
        return animationHide;
    }

    /**
     * Both animations must be set for a flip to swap the content, because onAnimationEnd compares
     * against animationHide.
     */
    public void setAnimationHide(Animation animationHide) {
        this.animationHide = animationHide;
    }

    public void setAnimationShow(Animation animationShow) {
        this.animationShow = animationShow;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }
}
