/*
 * Wraps the AdMob, Facebook and Unity interstitial SDKs behind static methods and keeps daily load
 * and click counters in the "pubs" SharedPreferences file. init reads the network names and
 * request code, and setNetwork picks the active network; both must run before loading, because
 * every branch compares network against those names. loadAdAndShow loads a promo ad whose load
 * callback goes straight to showOnLoad, while preloadAd keeps an info ad for a later showBanner
 * from the same activity class. Each show path either shows at once through showLoadedAd or first
 * starts omar, after which handleResult calls showLoadedAd; the static fromBoot flag picks promo
 * or info.
 */
package com.sytevex.mushroom.nature.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Purpose: AdManager is a static class that wraps the AdMob, Facebook and Unity ad SDKs in order to facilitate loading and showing two types of ads: 1)Promo ads which are loaded and shown as soon as they are ready; 2)Info ads which are preloaded and shown later on request.
 */
public class AdManager
{
    /**
     * Tag of the latest loadAdAndShow call. The promo click listeners read it when they fire, so a
     * click is counted under the tag of the most recent call, not the tag of the call that made
     * that listener.
     */
    public static String promoAdTag;
    /**
     * Set by showBanner and showOnLoad to the tag whose daily load count they have just raised.
     */
    public static String pendingKey;
    /**
     * Tag of the latest preloadAd call; the info click listeners read it when they fire, in the
     * same way as promoAdTag.
     */
    public static String infoAdTag;
    /**
     * Overwritten by both load methods with the latest tag, whether promo or info.
     */
    public static String adSource;
    private static SharedPreferences prefs;
    /**
     * The four Unity id fields are filled by splitting an id of the form gameId#placementId. The
     * load methods empty them before each split, so a malformed id leaves them empty.
     */
    public static String promoPlacementId = "";
    public static String infoPlacementId = "";
    public static String promoGameId = "";
    public static String infoGameId = "";
    private static com.google.android.gms.ads.InterstitialAd promoAdMobAd;//admob network (promo)
    public static com.google.android.gms.ads.InterstitialAd infoAdMobAd;//admob network (info)
    private static InterstitialAd promoFbAd;//facebook network (promo)
    private static InterstitialAd infoFbAd;//facebook network (info)
    /**
     * Activity given to the latest load call. isAdReady and showBanner compare its local class
     * name with the caller's, and promo prompts and Unity shows run on it.
     */
    private static Activity currentActivity;
    private static String adMobNetwork; // the network name, stored in preferences, that selects ADMOB
    private static String fbNetwork; // the network name, stored in preferences, that selects FACEBOOK
    private static String unityNetwork; // the network name, stored in preferences, that selects UNITY
    private static Context toastContext;
    /**
     * Counts load attempts in this process. init sets it to zero only on its first run, and
     * isAdReady treats zero as nothing loaded.
     */
    private static int loadCount;
    private static AdRequest adRequest;
    private static String network; // this is the name of the network the app is currently using.
    /**
     * True after showOnLoad and false after showBanner; showLoadedAd uses it to pick the promo or
     * the info ad, and the value holds until the next of those calls, including while omar is
     * open.
     */
    private static boolean fromBoot;
    /**
     * Appended to error codes and messages in logs and toasts.
     */
    private static String errorSuffix;
    /**
     * Request code used to start omar; handleResult reacts only to results that carry this same
     * code.
     */
    private static int requestCode;

    private static String focalDefault;
    private static String empty;
    /**
     * Removed from java.sql.Date's yyyy-mm-dd text to build the yyyymmdd part of the daily counter
     * keys.
     */
    private static String dateDash;

    /**
     * hostActivity and appContext are set only by showBanner; showLoadedAd also toasts through
     * appContext.
     */
    private static Activity hostActivity;
    private static Context appContext;

    /**
     * This function sets the network that the manager will use. It is compared against the network names loaded in init.
     *
     * @param name - the name of the network, case insensitive.
     */
    public static void setNetwork(String name)
    {
        // Lower-casing makes only this side of the match case insensitive; the names read in init
        // are compared as they are stored.
        network = name.toLowerCase();
    }

    /**
     * This function loads the necessary variables required in this class.
     *
     * @param act - current activity.
     */
    public static void init(Activity act)
    {
        // The body runs only while fbNetwork is null, which is the first call in a process, since
        // getString with an empty default never returns null. Later calls keep the values already
        // loaded, so new values in these preferences take effect only in a new process.
        if (fbNetwork == null)
        {
            prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("sequential", empty);
            focalDefault = prefs.getString("demanded", empty);
            fbNetwork = prefs.getString("giles", empty);
            adMobNetwork = prefs.getString("linen", empty);
            unityNetwork = prefs.getString("beat", empty);
            // The request code comes from the "focal" string, with the "demanded" string as
            // fallback; the chosen text must parse as an int or Integer.parseInt throws
            // NumberFormatException here.
            requestCode = Integer.parseInt(prefs.getString("focal", focalDefault));
            // getBannerCount, getClickCount and every counter update use dateDash and empty, so
            // init must have run before any of them.
            dateDash = "-";
        }
    }

    /**
     * This function retrieves the number of banner loads for today.
     *
     * @param act - current activity.
     * @param adTag - the tag for the type of banner requested.
     * @return the number of banners loaded/displayed.
     */
    public static long getBannerCount(Activity act, String adTag)
    {
        // The key is "noble" plus today's date as yyyymmdd plus adTag, the same key that
        // showBanner and showOnLoad increment. A new day gives a new key, so the count starts
        // again at 0.
        String key = "noble"+ new Date(System.currentTimeMillis()).toString().replace(dateDash,empty)+adTag;
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * This function retrieves the number of banner clicks for today.
     * @param act - current activity
     * @param adTag - the tag for the type of banner requested.
     * @return the number of clicked banners.
     */
    public static long getClickCount(Activity act, String adTag)
    {
        // Same pattern with the "debian" prefix, which the click listeners and the Unity finish
        // callbacks increment.
        String key = "debian"+ new Date(System.currentTimeMillis()).toString().replace( dateDash,empty)+adTag;
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * To determine whether a specific banner should be shown or not based on the preSet rules shared with an individual banner
     *
     * @param act   - the top level activity that this function should run in
     * @param adTag - the identifier of the banner that calls this method
     * @param threshold - the number of requests that must be exceeded before the ad can be shown
     * @param interval  -  the interval between consecutive displays
     * @param max       - the max number of times an ad is shown per adTag
     * @return boolean - true if ad is to be shown, false if not.
     */
    public static Boolean shouldShowAd(Activity act, String adTag, Long threshold, Long interval, Long max)
    {
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The demand count for adTag rises on every call, whether or not the ad is then allowed.
        Long demand = prefs.getLong("automated"+adTag, 0) + 1;
        editor.putLong("automated"+ adTag, demand); // this is where insert demand count takes place for the current adTag
        editor.apply();
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        // This method reads the "utopia" count for adTag but does not increment it; it only
        // compares it against max.
        Long utopia = prefs.getLong("utopia"+adTag, 0);

        // Subtracting threshold + 1 makes the first demand above the threshold index 0. For
        // example, threshold 2 and demand 3 give demand1 0.
        Long demand1 = demand - threshold - 1;//to switch to 0 based
        // With threshold 2, interval 3, max 5 and utopia below 5, demands 1 and 2 fail the
        // threshold, demand 3 gives 0 and passes, 4 and 5 give 1 and 2 and fail, and 6 gives 3 and
        // passes. interval must be nonzero, or the modulo throws ArithmeticException.
        if (demand > threshold && demand1 % interval == 0 && utopia < max)
        {
            return true;
        } else
        {
            return false;
        }
    }


    /**
     * Loads a promo ad and shows it as soon as it has loaded.
     *
     * @param promoId  - the ad unit id or placement id of the ads  to be loaded. For Unity it has the form gameId#placementId.
     * @param act      - The activity from which loadAd was called in the first place.
     * @param resultId - the value passed to the prompt activity shown before the ad; 0 shows the ad directly.
     * @param adTag    - the tag under which loads and clicks of this ad are counted.
     */
    public static void loadAdAndShow(String promoId, Activity act, Long resultId, String adTag)
    {
        // prefs is set before the try so the catch block can still read the "further" flag when a
        // later step throws.
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        try
        {
            currentActivity = act;
            toastContext = act;
            promoAdTag = adTag;
            adSource = adTag;
            // The attempt is counted before the network is checked, so isAdReady's zero check
            // passes even when this load fails.
            loadCount++;
            // network must be set by setNetwork first; if it is null, equals throws
            // NullPointerException and the catch below prints it. If no stored name matches,
            // nothing is loaded.
            if (network.equals(adMobNetwork))
            {
                promoAdMobAd = new com.google.android.gms.ads.InterstitialAd(act); //must set context before retrieve adunit id based on it
                promoAdMobAd.setAdUnitId(promoId);
                adRequest = new AdRequest.Builder().build();
                promoAdMobAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        // A promo ad is shown as soon as it loads. The null check skips showing
                        // once destroyAd has cleared the AdMob reference.
                        if (promoAdMobAd != null)
                        {
                            showOnLoad(currentActivity, resultId, adTag);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        // The error code is always printed; the toast appears only when the
                        // "further" preference is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("further", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onAdOpened()
                    {
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // increase clicks counter.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todat = new Date(System.currentTimeMillis()).toString();
                        // Each click raises two daily counters in one editor and one apply: one
                        // under promoAdTag and one under the tag stored in the "duplicate"
                        // preference.
                        String key = "debian"+ todat.replace(dateDash,empty)+promoAdTag;
                        Long value = prefs.getLong(key, 0);
                        editor.putLong(key, value + 1);


                        String duplicateKey = "debian"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                        Long duplicateValue = prefs.getLong(duplicateKey, 0);
                        editor.putLong(duplicateKey, duplicateValue + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable

                    }

                    @Override
                    public void onAdClosed()
                    {
                    }
                });
                promoAdMobAd.loadAd(adRequest);
            } else if (network.equals(fbNetwork))
            {
                // The Facebook ad takes its placement id in the constructor, so a new instance is
                // built for each load.
                promoFbAd = new InterstitialAd(act, promoId);
                promoFbAd.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("further", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                        // Same show-on-load step as the AdMob branch, guarded by the promoFbAd
                        // reference.
                        if (promoFbAd != null)
                        {
                            showOnLoad(currentActivity, resultId, adTag);
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        // increase clicks counter.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todat = new Date(System.currentTimeMillis()).toString();
                        String key = "debian"+ todat.replace(dateDash,empty)+promoAdTag;
                        Long value = prefs.getLong(key, 0);
                        editor.putLong(key, value + 1);

                        String duplicateKey ="debian"+ todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                        Long duplicateValue = prefs.getLong(duplicateKey, 0);
                        editor.putLong(duplicateKey, duplicateValue + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable

                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {
                    }
                });
                promoFbAd.loadAd();
            } else if (network.equals(unityNetwork))
            {
                // An id such as "123#video" splits into game "123" and placement "video". An id
                // with no # or with more than one separator, or with an empty trailing part, does
                // not give exactly two parts and falls to the else branch.
                String[] gameAndPartId = promoId.split("#");
                promoGameId = "";
                promoPlacementId = "";
                if (gameAndPartId.length == 2)
                {
                    promoGameId = gameAndPartId[0];
                    promoPlacementId = gameAndPartId[1];
                    // The SDK is initialized only when the placement is not yet ready; the
                    // listener then waits for this placement to become ready.
                    if (!UnityAds.isReady(promoPlacementId))
                    {
                        // The last argument passes the "further" flag as the SDK's test-mode
                        // switch.
                        UnityAds.initialize(currentActivity, promoGameId, new IUnityAdsListener()
                        {
                            @Override
                            public void onUnityAdsReady(final String s)
                            {
                                // Ready events come for any placement; only the promo placement
                                // calls showOnLoad, which sets fromBoot so showLoadedAd shows
                                // promoPlacementId.
                                if (s.equals(promoPlacementId))
                                {
                                    showOnLoad(currentActivity, resultId, adTag);
                                }

                            }

                            @Override
                            public void onUnityAdsStart(String s)
                            {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
                            {
                                // Completed plays and errored plays both raise the click counters
                                // under promoAdTag; skipped plays raise nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED)
                                {
                                    // play shown to completion - increase clicks counter
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todat = new Date(System.currentTimeMillis()).toString();
                                    String key = "debian"+ todat.replace(dateDash,empty)+promoAdTag;
                                    Long value = prefs.getLong(key, 0);
                                    editor.putLong(key, value + 1);

                                    String duplicateKey = "debian"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                                    Long duplicateValue = prefs.getLong(duplicateKey, 0);
                                    editor.putLong(duplicateKey, duplicateValue + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable
                                } else if (finishState == UnityAds.FinishState.SKIPPED)
                                {
                                    // play was skipped
                                } else if (finishState == UnityAds.FinishState.ERROR)
                                {
                                    // this is the case we need to increase counter for.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todat = new Date(System.currentTimeMillis()).toString();
                                    String key = "debian"+ todat.replace(dateDash,empty)+promoAdTag;
                                    Long value = prefs.getLong(key, 0);
                                    editor.putLong(key, value + 1);

                                    String duplicateKey = "debian"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                                    Long duplicateValue = prefs.getLong(duplicateKey, 0);
                                    editor.putLong(duplicateKey, duplicateValue + 1);
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
                            {
                                System.out.println(s);
                                if (prefs.getBoolean("further", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("further", false));
                    }
                } else
                {
                    // A malformed Unity id loads nothing; when "further" is on, the "westwood"
                    // text is shown as a toast.
                    if (prefs.getBoolean("further", false))
                        Toast.makeText(toastContext, prefs.getString("westwood", empty), Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e)
        {
            // Any exception in the load steps ends here; only its message is printed and, with
            // "further" on, shown as a toast.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("further", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This method allows you to load an ad prior to actually show it to users. The loaded ad is shown later through showBanner.
     *
     * @param infoId   - ad unit ID or placement ID depending on the network. For Unity it has the form gameId#placementId.
     * @param act      - the activity that the ad will show upon it in response to a respective call from that activity.
     * @param infoTag  - the tag under which clicks of this ad are counted.
     */

    public static void preloadAd(String infoId, Activity act, String infoTag)
    {
        // Set before the try so the catch block can read the "further" flag.
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        try
        {

            currentActivity = act;
            toastContext = act;
            infoAdTag = infoTag;
            adSource = infoTag;
            // Counted before loading, in the same way as the promo path; isAdReady only checks
            // that this count is nonzero.
            loadCount++;
            // Same network match as in loadAdAndShow; the else branch at the end covers an
            // unmatched name.
            if (network.equals(adMobNetwork))
            {
                infoAdMobAd = new com.google.android.gms.ads.InterstitialAd(act); //must set context before retrieve adunit id based on it
                infoAdMobAd.setAdUnitId(infoId);
                adRequest = new AdRequest.Builder().build();
                infoAdMobAd.setAdListener(new AdListener()
                {

                    // A loaded info ad stays unshown until showBanner; isAdReady reports its state
                    // through isLoaded.
                    @Override
                    public void onAdLoaded()
                    {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {

                        // Logs under the "portrayed" tag with errorSuffix, and toasts only when
                        // "further" is on.
                        Log.e("portrayed", errorCode + errorSuffix);
                        if (prefs.getBoolean("further", false))
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened()
                    {
                    }

                    @Override
                    public void onAdLeftApplication()
                    {
                        // increase clicks counter.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todat = new Date(System.currentTimeMillis()).toString();
                        // Info clicks count under infoAdTag, which holds the tag of the latest
                        // preloadAd call.
                        String key = "debian"+ todat.replace(dateDash,empty)+infoAdTag;
                        Long value = prefs.getLong(key, 0);
                        editor.putLong(key, value + 1);


                        String duplicateKey ="debian"+ todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                        Long duplicateValue = prefs.getLong(duplicateKey, 0);
                        editor.putLong(duplicateKey, duplicateValue + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable

                    }

                    @Override
                    public void onAdClosed()
                    {
                    }
                });
                infoAdMobAd.loadAd(adRequest);
            } else if (network.equals(fbNetwork))
            {
                // A new Facebook instance replaces any earlier info ad reference without
                // destroying it here.
                infoFbAd = new InterstitialAd(act, infoId);
                infoFbAd.setAdListener(new InterstitialAdListener()
                {
                    @Override
                    public void onInterstitialDisplayed(Ad ad)
                    {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        Log.e("portrayed", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("further", false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Nothing happens on load; isAdReady checks isAdLoaded, and showBanner shows
                    // the ad later.
                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        // increase clicks counter.
                        SharedPreferences.Editor editor = prefs.edit();
                        String todat = new Date(System.currentTimeMillis()).toString();
                        String key ="debian"+ todat.replace(dateDash,empty)+infoAdTag;
                        Long value = prefs.getLong(key, 0);
                        editor.putLong(key, value + 1);


                        String duplicateKey = "debian"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                        Long duplicateValue = prefs.getLong(duplicateKey, 0);
                        editor.putLong(duplicateKey, duplicateValue + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable

                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {
                    }
                });
                infoFbAd.loadAd();
            } else if (network.equals(unityNetwork))
            {
                // Same gameId#placementId split as the promo path; a malformed id leaves both info
                // ids empty and loads nothing.
                String[] gameAndPartId = infoId.split("#");
                infoGameId = "";
                infoPlacementId = "";
                if (gameAndPartId.length == 2)
                {
                    infoGameId = gameAndPartId[0];
                    infoPlacementId = gameAndPartId[1];
                    // Initialization runs only when the info placement is not already ready.
                    if (!UnityAds.isReady(infoPlacementId))
                    {
                        UnityAds.initialize(currentActivity, infoGameId, new IUnityAdsListener()
                        {
                            // Ready events are ignored here; isAdReady polls UnityAds.isReady for
                            // infoPlacementId instead.
                            @Override
                            public void onUnityAdsReady(String s)
                            {

                            }

                            @Override
                            public void onUnityAdsStart(String s)
                            {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
                            {
                                // Completed and errored plays raise the counters under infoAdTag;
                                // skipped plays raise nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED)
                                {
                                    // play shown to completion
                                    // increase clicks counter.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todat = new Date(System.currentTimeMillis()).toString();
                                    String key = "debian"+ todat.replace(dateDash,empty)+infoAdTag;
                                    Long value = prefs.getLong(key, 0);
                                    editor.putLong(key, value + 1);

                                    String duplicateKey = "debian"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                                    Long duplicateValue = prefs.getLong(duplicateKey, 0);
                                    editor.putLong(duplicateKey, duplicateValue + 1);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable
                                } else if (finishState == UnityAds.FinishState.SKIPPED)
                                {
                                    // play was skipped
                                } else if (finishState == UnityAds.FinishState.ERROR)
                                {
                                    // this is the case we need to increase counter for.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String todat = new Date(System.currentTimeMillis()).toString();
                                    String key = "debian"+ todat.replace(dateDash,empty)+infoAdTag;
                                    Long value = prefs.getLong(key, 0);
                                    editor.putLong(key, value + 1);

                                    String duplicateKey = "debian"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
                                    Long duplicateValue = prefs.getLong(duplicateKey, 0);
                                    editor.putLong(duplicateKey, duplicateValue + 1);

                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
                            {
                                System.out.println(s);
                                if (prefs.getBoolean("further", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("further", false));
                    }
                }

            } else
            {
                // Reached when network matches none of the stored names. It reads the "westwood"
                // text through toastContext, which opens the same "pubs" file.
                if (prefs.getBoolean("further", false))
                {
                    SharedPreferences preferences = toastContext.getSharedPreferences("pubs", Context.MODE_PRIVATE);

                    Toast.makeText(toastContext, preferences.getString("westwood", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e)
        {
            // The message goes both to standard output and to the "portrayed" log, and to a toast
            // when "further" is on.
            System.out.println(e.getMessage());
            Log.e("portrayed", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("further", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns false when no load has been attempted, when either activity is null or of a
     * different class than the loading one, or when the network matches no stored name; otherwise
     * it asks the active SDK whether the info ad is loaded.
     */
    public static boolean isAdReady(Activity activity)
    {
        if (currentActivity == null) return false;
        if (activity == null) return false;
        prefs = activity.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        // Activities are compared by local class name, so a new instance of the same activity
        // class counts as the same activity.
        if (currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
        {
            //same activity, can lookup for an ad
        } else
        {
            return false;//the ad was loaded in a different activity
        }
        try
        {
            // loadCount is never decremented, so after any load attempt this check no longer
            // returns false.
            if (loadCount == 0) return false;
            if (network.equals(adMobNetwork))
            {
                if (infoAdMobAd == null) return false;
                return infoAdMobAd.isLoaded();
            } else if (network.equals(fbNetwork))
            {
                if (infoFbAd == null) return false;
                return infoFbAd.isAdLoaded();
            } else if (network.equals(unityNetwork))
            {
                // Also empties promoGameId and promoPlacementId before checking the info
                // placement.
                promoGameId = "";
                promoPlacementId = "";
                return UnityAds.isReady(infoPlacementId);
            } else
            {
                if (prefs.getBoolean("further", false))
                {
                    Toast.makeText(activity, prefs.getString("westwood", empty), Toast.LENGTH_LONG).show();
                }
                return false;
            }

        } catch (Exception e)
        {
            Log.e("portrayed", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("further", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Counts a daily load for infoTag and shows the preloaded info ad, either at once or after the
     * omar prompt, but only when act has the same class as the activity that preloaded it.
     */
    public static void showBanner(Activity act, long resultId, String infoTag)
    {
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        // fromBoot is cleared first, so showLoadedAd and any later handleResult pick the info ad.
        fromBoot = false;
        try
        {
            hostActivity = act;
            appContext = act.getApplicationContext();

            // currentActivity must come from an earlier load call; if it is null, this throws and
            // the catch below logs it.
            if (currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName()))
            {
                //same activity stuff here
            } else
            {
                if (prefs.getBoolean("further", false))
                {

                    // On a class mismatch, the "tres" text is toasted when "further" is on, and
                    // nothing is counted or shown.
                    Toast.makeText(appContext, prefs.getString("tres", empty), Toast.LENGTH_LONG).show();
                }
                return;//the ad was loaded in a different activity
            }
            pendingKey = infoTag;
            SharedPreferences.Editor editor = prefs.edit();
            String todat = new Date(System.currentTimeMillis()).toString();
            // The load is counted before the ad is shown, including when the prompt path is later
            // cancelled.
            String key = "noble"+ todat.replace(dateDash,empty)+infoTag;
            Long value = prefs.getLong(key, 0);
            editor.putLong(key, value + 1);


            // Also raises the aggregate counter under the tag stored in the "duplicate"
            // preference.
            String duplicateKey ="noble"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
            Long duplicateValue = prefs.getLong(duplicateKey, 0);
            editor.putLong(duplicateKey, duplicateValue + 1);

            editor.apply();

            prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable


            // A nonzero resultId goes to omar as the "kandarpa" extra, together with the "tibetan"
            // preference text; the ad is shown only if handleResult later gets RESULT_OK with
            // requestCode. Zero shows the info ad at once.
            if (resultId != 0)
            {

                Intent intent = new Intent(appContext, omar.class);
                intent.putExtra("kandarpa", resultId);
                intent.putExtra("tibetan", prefs.getString("tibetan", empty));
                hostActivity.startActivityForResult(intent, requestCode);
            } else
            {
                showLoadedAd();
            }
        } catch (Exception e)
        {
            Log.e("portrayed", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("further", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Called from the promo load callbacks; counts a daily load for promoTag, then shows the promo
     * ad at once or after the omar prompt.
     */
    public static void showOnLoad(Activity act, long resultId, String promoTag)
    {
        prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE);
        // Setting fromBoot makes showLoadedAd, and any later handleResult, pick the promo ad.
        fromBoot = true;
        try
        {
            pendingKey = promoTag;
            SharedPreferences.Editor editor = prefs.edit();
            String todat = new Date(System.currentTimeMillis()).toString();
            String key ="noble"+ todat.replace(dateDash,empty)+promoTag;
            Long value = prefs.getLong(key, 0);
            editor.putLong(key, value + 1);


            String duplicateKey = "noble"+todat.replace(dateDash,empty)+ prefs.getString("duplicate", empty);
            Long duplicateValue = prefs.getLong(duplicateKey, 0);
            editor.putLong(duplicateKey, duplicateValue + 1);

            editor.apply();

            prefs = act.getSharedPreferences("pubs", Context.MODE_PRIVATE); // refresh the pref variable

            if (resultId != 0)
            {
                // Only on this prompt path, "stealing" gets the "eshwar" value before omar starts;
                // showLoadedAd overwrites it with the "sweet" value when it shows.
                prefs.edit().putString("stealing", prefs.getString("eshwar", empty)).apply();
                Intent intent = new Intent(toastContext, omar.class);
                intent.putExtra("kandarpa", resultId);
                intent.putExtra("tibetan", prefs.getString("tibetan", empty));
                // The prompt starts from currentActivity, the activity of the latest load, not
                // from act.
                currentActivity.startActivityForResult(intent, requestCode);
            } else
            {
                showLoadedAd();
            }
        } catch (Exception e)
        {
            // Unlike the other catch blocks, this one does not log; it only toasts when "further"
            // is on.
            if (prefs.getBoolean("further", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the ad objects of the active network; when network is null it does nothing.
     */
    public static void destroyAd(Activity act)
    {
        try
        {
            if (network != null)
            {
                if (network.equals(adMobNetwork))
                {
                    if (infoAdMobAd != null) // it was instance before
                    {
                        // AdMob ads are only dereferenced. After this, the onAdLoaded null checks
                        // skip showing and isAdReady returns false.
                        infoAdMobAd = null;
                    }
                    if (promoAdMobAd != null) // it was instance before
                    {
                        promoAdMobAd = null;
                    }
                } else if (network.equals(fbNetwork))
                {
                    if (infoFbAd != null)
                    {
                        // Facebook ads are destroyed, but their references are kept.
                        infoFbAd.destroy();
                    }
                    if (promoFbAd != null)
                    {
                        promoFbAd.destroy();
                    }
                } else if (!network.equals(unityNetwork))
                {
                    // Unity needs no cleanup here; only an unmatched network name reaches this
                    // toast.
                    if (prefs.getBoolean("further", false))
                        Toast.makeText(act, prefs.getString("westwood", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e)
        {
            Log.e("portrayed", e.getMessage());
            if (prefs.getBoolean("further", false))
                Toast.makeText(act, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the result of the omar prompt. It shows the pending ad only when the code equals
     * init's requestCode and the result is RESULT_OK; any other result leaves the ad unshown.
     */
    static void handleResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK)
        {
            showLoadedAd();
        }
    }

    /**
     * Shows the ad that fromBoot selects on the active network. It uses the static prefs and
     * fromBoot left by showBanner or showOnLoad, so one of them must have run first.
     */
    static void showLoadedAd()
    {
        try
        {
            // The "sweet" value is copied into "stealing" just before each show call below.
            String stealingFlag = prefs.getString("sweet", empty);
            //check which ad of the current network to show and whether it's a null or not
            if (network.equals(adMobNetwork))
            {
                // fromBoot true means a promo ad from loadAdAndShow; false means the info ad from
                // preloadAd.
                if (fromBoot)
                {
                    if (promoAdMobAd != null)
                    {
                        prefs.edit().putString("stealing", stealingFlag).apply();
                        promoAdMobAd.show();

                    }
                } else
                {
                    if (infoAdMobAd != null)
                    {
                        prefs.edit().putString("stealing", stealingFlag).apply();
                        infoAdMobAd.show();

                    }
                }
            } else if (network.equals(fbNetwork))
            {
                if (fromBoot)
                {
                    if (promoFbAd != null)
                    {
                        prefs.edit().putString("stealing", stealingFlag).apply();
                        promoFbAd.show();
                    }

                } else
                {
                    if (infoFbAd != null)
                    {
                        prefs.edit().putString("stealing", stealingFlag).apply();
                        infoFbAd.show();
                    }
                }
            } else if (network.equals(unityNetwork))
            {
                // Unity shows on currentActivity without a readiness check; fromBoot only picks
                // which placement id to pass.
                if (fromBoot)
                {
                    prefs.edit().putString("stealing", stealingFlag).apply();
                    UnityAds.show(currentActivity, promoPlacementId);
                } else
                {
                    prefs.edit().putString("stealing", stealingFlag).apply();
                    UnityAds.show(currentActivity, infoPlacementId);
                }
            } else
            {
                // The toast uses appContext, which only showBanner sets.
                if (prefs.getBoolean("further", false))
                    Toast.makeText(appContext, prefs.getString("westwood", empty), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e)
        {
            Log.e("portrayed", e.getMessage());
            if (prefs.getBoolean("further", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
