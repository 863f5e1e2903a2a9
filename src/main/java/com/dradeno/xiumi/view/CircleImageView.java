/*
 * Subclass of the library's circular image view that keeps only the code and XML constructors and
 * adds no behavior of its own.
 */
package com.dradeno.xiumi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (de.hdodenhof circleimageview).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
