/*
 * Builds the banner's pages: each service's picture is loaded with Glide into a freshly inflated
 * view. Tapping a page opens its service through NavigateUtils.
 */
package com.pelnelix.ventures.tm_discover.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravanex.android.banner.Adapter;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.NavigateUtils;
import com.pelnelix.ventures.tm_discover.pojo.Plates;

/**
 * The services page's banner: each service's picture; a tap opens the service.
 */
public class BannerAdapter extends Adapter<Plates.Service> {

    @NonNull
    @Override
    public View getItemView(@NonNull ViewGroup parent, @NonNull Plates.Service data, int position) {
        // The view is inflated without attaching it to the parent, because the banner adds the
        // returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_discover_banner_item, parent, false);
        ImageView image = view.findViewById(R.id.banner_image);
        Glide.with(parent.getContext()).load(data.img).into(image);
        // The lambda captures this page's service, so the tap opens the service shown on it.
        view.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), data));
        return view;
    }
}
