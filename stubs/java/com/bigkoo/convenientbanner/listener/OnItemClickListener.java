// Stand-in for the ConvenientBanner library, which no registry serves.
package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the ConvenientBanner library (no registry serves it): a tap on a banner page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
