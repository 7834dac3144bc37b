/*
 * Wraps an inflated ad layout in a RecyclerView row. create inflates the layout and binds its ad
 * view through ButterKnife, and bind then builds a default ad request and starts loading it into
 * that view.
 */
package com.milarel.view.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.milarel.authors.R;

public class AdRecyclerViewHolder extends RecyclerView.ViewHolder {

    private NativeExpressAdView mNativeExpressAdView;

    private static String LOG_TAG = "AD_UNIT";

    @BindView(R.id.adView)
    NativeExpressAdView mAdView;

    public static AdRecyclerViewHolder create(LayoutInflater inflater) {
        // The layout is inflated with a null parent and is not attached, so RecyclerView attaches
        // it later.
        return new AdRecyclerViewHolder(inflater.inflate(R.layout.nativeexpress_adview, null, false));
    }

    private AdRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void bind() {
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);

        mAdView.stopNestedScroll();
    }
}
