/*
 * Page transformer that shrinks the pages after the current one and pushes each further down,
 * forming a stack behind it. The current page and earlier pages keep full size.
 */
package com.dradeno.xiumi.transformer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cards stacked vertically: the cards after the current one lie behind it, each a little smaller
 * and a little lower, while the current card slides up and away.
 */
public class VerticalStackTransformer implements ViewPager.PageTransformer {
    private final float spaceBetweenCards;

    public VerticalStackTransformer(Context context) {
        // 12 dp converted to pixels.
        spaceBetweenCards = 12 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position > 0) {
            // Example: position 2 gives scale 1 - 0.1 = 0.9; the 0.7 floor is reached at position
            // 6.
            float scale = Math.max(0.7f, 1 - 0.05f * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Scaling is about the centre, so adding half of the lost height puts the page's
            // bottom edge back where it was; each card then shows spaceBetweenCards per position
            // below the one in front.
            page.setTranslationY(spaceBetweenCards * position + page.getHeight() * (1 - scale) / 2);
        } else {
            // Reset so that a page which was earlier behind the current one does not keep its
            // reduced scale.
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
