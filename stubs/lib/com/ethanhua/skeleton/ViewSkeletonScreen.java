// Stand-in for com.ethanhua.skeleton.ViewSkeletonScreen (the skeleton library is not served): puts
// the placeholder layout, shimmering (in the given color, if any), in the target view's place in
// its parent, and puts the target back on hide.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Show puts a shimmering layout at the target's index in its parent, with its layout params; hide
 * swaps back. Nothing happens if the source is detached or the replacement attached.
 */
public class ViewSkeletonScreen {
  private final View target;
  private final ShimmerLayout skeleton;

  private ViewSkeletonScreen(Builder builder) {
    target = builder.view;
    skeleton = new ShimmerLayout(target.getContext());
    if (builder.colorRes != 0) skeleton.setShimmerColor(ContextCompat.getColor(target.getContext(), builder.colorRes));
    skeleton.setShimmerAnimationDuration(1000);
    LayoutInflater.from(target.getContext()).inflate(builder.layoutRes, skeleton, true);
  }

  public void show() {
    swap(target, skeleton);
    skeleton.startShimmerAnimation();
  }

  public void hide() {
    skeleton.stopShimmerAnimation();
    swap(skeleton, target);
  }

  private static void swap(View from, View to) {
    ViewGroup parent = (ViewGroup) from.getParent();
    if (parent == null || to.getParent() != null) return;
    int index = parent.indexOfChild(from);
    parent.removeViewAt(index);
    parent.addView(to, index, from.getLayoutParams());
  }

  public static class Builder {
    private final View view;
    private int layoutRes;
    private int colorRes;

    Builder(View view) {
      this.view = view;
    }

    public Builder load(int layoutRes) {
      this.layoutRes = layoutRes;
      return this;
    }

    public Builder color(int colorRes) {
      this.colorRes = colorRes;
      return this;
    }

    public ViewSkeletonScreen show() {
      ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
      screen.show();
      return screen;
    }
  }
}
