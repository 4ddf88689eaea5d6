/*
 * Package-private contract for a star rating bar. It sets and gets the rating, the star count and
 * the star padding, and sets the filled and empty star images from a Drawable or a resource id.
 */
package com.soltevex.photoeditor.ratting;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

interface SimpleRatingBar {
    void setRating(float rating);

    void setNumStars(int starCount);

    void setStarPadding(int padding);

    void setFilledDrawable(Drawable drawable);

    void setEmptyDrawable(Drawable drawable);

    void setFilledDrawableRes(@DrawableRes int drawableId);

    void setEmptyDrawableRes(@DrawableRes int drawableId);

    int getNumStars();

    int getStarPadding();

    float getRating();
}
