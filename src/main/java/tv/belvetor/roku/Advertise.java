/*
 * Wraps the Google Mobile Ads interstitial and banner views, taking their unit ids from All's
 * static fields when constructed. initial() must run before showFullAds, since it creates the
 * interstitial and starts the first load. Load results and closes are forwarded to a single
 * AdListenerInterface, and each close starts loading the next ad. The banner overloads build an
 * AdView and add it to the given layout only once it has loaded.
 */
package tv.belvetor.roku;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Advertise {

    /**
     * Static, so each new instance overwrites these ids for every instance with All's current
     * values.
     */
    private static String interstitialUnitId = "";
    private static String bannerUnitId = "";
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private Context context;
    private LinearLayout bannerHolder;
    private AdView adView;
    private AdListenerInterface adListener;

    public Advertise(Context context) {
        this.context = context;
        interstitialUnitId = All.ad_unit_id;
        bannerUnitId = All.banner_ad_unit_id;
    }

    public void showFullAds() {
        // With no ad ready, _Closed is called directly so the caller reacts the same way as after
        // a closed ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            adListener._Closed();
        }
    }

    public void initial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (adListener != null) adListener._Closed();
                // Reloads with the same request so a later showFullAds can find a loaded ad.
                interstitialAd.loadAd(adRequest);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if (adListener != null) adListener._Loaded();
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (adListener != null) adListener._Failed();
                super.onAdFailedToLoad(i);
            }
        });
        // The request is kept in a field because onAdClosed reuses it for every reload.
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void initial(LinearLayout linearLayout) {
        this.bannerHolder = linearLayout;
        adView = new AdView(context);
        adView.setAdUnitId(bannerUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListener());
        AdRequest banner_ad = new AdRequest.Builder()
                .build();
        adView.loadAd(banner_ad);
    }

    public void initial(LinearLayout linearLayout, AdSize adSize) {
        this.bannerHolder = linearLayout;
        adView = new AdView(context);
        adView.setAdUnitId(bannerUnitId);
        adView.setAdSize(adSize);
        adView.setAdListener(new BannerAdListener());
        AdRequest banner_ad = new AdRequest.Builder()
                .build();
        adView.loadAd(banner_ad);
    }

    public void setAdEventListener(AdListenerInterface listener) {
        adListener = listener;
    }

    public interface AdListenerInterface {
        void _Closed();

        void _AdsReload();

        void _Failed();

        void _Loaded();
    }

    public class BannerAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // The child-count check keeps the AdView from being added twice if onAdLoaded fires
            // again.
            if (bannerHolder.getChildCount() == 0) bannerHolder.addView(adView);
            super.onAdLoaded();
        }
    }
}
