/*
 * Groups a TextView for a video name and an ImageView for its thumbnail.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
  TextView tvVideoName;
  ImageView ivVideoThumb;
}
