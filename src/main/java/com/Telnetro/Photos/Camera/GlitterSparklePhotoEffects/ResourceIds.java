/*
 * Holds two static int tables for other code to index by position: a fixed list of raw attribute
 * ids, and drawable ids from R that start with R.drawable.btnbg and continue with the effect
 * drawables in the listed order.
 */
package com.Telnetro.Photos.Camera.GlitterSparklePhotoEffects;

// Attribute and drawable resource id tables.
public final class ResourceIds {


    public static final int[] attrIds = new int[]{
            16842976,
            16843049,
            16843685,

    };

    public static final int[] drawableIds = new int[]{
            R.drawable.btnbg,
            R.drawable.effect101,
            R.drawable.effect11,
            R.drawable.effect1210,
            R.drawable.effect1211,
            R.drawable.effect1212,
            R.drawable.effect23,
            R.drawable.effect24,
            R.drawable.effect25,
            R.drawable.effect26,
            R.drawable.effect3,
            R.drawable.effect31,
            R.drawable.effect32,
            R.drawable.effect33,
            R.drawable.effect41,

    };

}
