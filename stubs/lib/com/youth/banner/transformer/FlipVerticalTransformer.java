// Stand-in for the Banner library's FlipVerticalTransformer: pages turn over around their horizontal axis.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FlipVerticalTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float rotation = -180f * position;
        page.setTranslationX(-page.getWidth() * position);
        page.setAlpha(rotation > 90f || rotation < -90f ? 0f : 1f);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationX(rotation);
    }
}
