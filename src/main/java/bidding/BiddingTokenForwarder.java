/*
 * Adapts both the Unity Ads token listener and the bidding-token callback to one
 * BiddingDataCallback. Each collected token is passed, together with that callback, to the
 * matching adapter's static helper.
 */
package bidding;

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.ironsource.adapters.unityads.UnityAdsAdapter;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.unity3d.ads.IUnityAdsTokenListener;

public final class BiddingTokenForwarder implements IUnityAdsTokenListener, BiddingTokenCallback {
    public final BiddingDataCallback callback;

    public BiddingTokenForwarder(BiddingDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBiddingTokenCollected(String token) {
        // One forwarder can serve either SDK, since each interface method routes to its own
        // adapter.
        PangleAdapter.b(callback, token);
    }

    @Override
    public void onUnityAdsTokenReady(String token) {
        UnityAdsAdapter.a(callback, token);
    }
}
