// Plain stand-in for the Unity Ads service (no network): initialize readies every placement that
// was asked about and tells the listener so on the main thread; show logs the placement and plays
// it to completion.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static final Set<String> askedAbout = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        askedAbout.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener unityListener, boolean testMode) {
        listener = unityListener;
        final Set<String> placements = new HashSet<>(askedAbout);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placement : placements) {
                    ready.add(placement);
                    unityListener.onUnityAdsReady(placement);
                }
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) return;
        Log.i("Unity", "show " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
