// Stand-in for the ConvenientBanner library, which no registry serves.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ConvenientBanner library (no registry serves it): one banner page.
 */
public interface Holder<T> {
    View createView(Context context);

    void updateView(Context context, int position, T data);
}
