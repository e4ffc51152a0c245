/*
 * Horizontally scrolling strip that builds one child view per adapter item inside an inflated
 * container and marks a single selected child through the view's selected state. Setting a
 * non-empty adapter or calling refresh rebuilds the children; setIndexSelected works on those
 * built children, so it must come after. While attached to a window, each scroll change tells the
 * registered ItemInSizeListener whether the first and last children are visible. setCenter scrolls
 * so a chosen child sits at the middle of the screen.
 */
package com.dorsatia.vntaxi.ui.custom;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsatia.vntaxi.R;

public class SliderView2 extends HorizontalScrollView {
    private static final String TAG = "SliderView";
    /**
     * Container holding the adapter's views; every position index in this class refers to its
     * children.
     */
    LinearLayout root;
    ArrayAdapter adapter;
    ItemClickListener listener;
    /**
     * Index selected before the latest change, or -1; only used to clear the old highlight.
     */
    int selectedPrev = -1;
    /**
     * Index of the highlighted child, or -1 when none.
     */
    int selected = -1;
    ItemInSizeListener inSizeListener;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    public SliderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutinflate = inflater.inflate(R.layout.taxitype_layout, this, true);
        root = layoutinflate.findViewById(R.id.root);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setSmoothScrollingEnabled(true);
        // Created once here so the same instance can be removed on detach.
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                checkFirstOutVisible();
                checkEndOutVisible();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener only runs while the
        // view is attached.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewTreeObserver observer = getViewTreeObserver();
        // A ViewTreeObserver that is no longer alive throws on use, so removal is skipped once the
        // tree is gone.
        if (observer.isAlive()) {
            observer.removeOnScrollChangedListener(scrollListener);
        }
        super.onDetachedFromWindow();
    }

    public void setAdapter(ArrayAdapter adapter) {
        this.adapter = adapter;
        // A null or empty adapter is stored but keeps the existing children; only a non-empty one
        // triggers a rebuild.
        if (adapter != null && adapter.getCount() > 0) {
            setUpview();
        }
    }

    /**
     * Negative positions are ignored and leave the current selection untouched.
     */
    public void setIndexSelected(int position) {
        if (position < 0) {
            return;
        }

        if (root == null) {
            return;
        }
        try {
            // The old index is kept so its highlight can be cleared before the new one is set. Any
            // exception below is swallowed after the indices have changed. An index past the child
            // count clears the selection.
            selectedPrev = selected;
            selected = position < root.getChildCount() ? position : -1;
            if (selectedPrev >= 0) {
                View childPrev = root.getChildAt(selectedPrev);
                childPrev.setSelected(false);
            }
            if (selected >= 0) {
                View child = root.getChildAt(selected);
                child.setSelected(true);
            }
        } catch (Exception e){}

    }

    /**
     * Passing null as convertView makes the adapter create a fresh view for each item, since all
     * old children were just removed.
     */
    private void setUpview() {
        root.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, root);
            root.addView(view);
        }
    }

    /**
     * The position must be a valid child index, and the context must be an AppCompatActivity,
     * because the screen width comes from its window manager.
     */
    public void setCenter(int position) {
        if (root == null || root.getChildCount() <= 0) {
            return;
        }
        final View child = root.getChildAt(position);
        Point size = new Point();
        Display display =  ((AppCompatActivity) getContext()).
                getWindowManager().getDefaultDisplay();
        display.getSize(size);
        final int width = size.x;
        // Example: screen width 1080, child left 900 and width 200 give 900 - 540 + 100 = 460;
        // scrolled to 460, the child's centre at 1000 lands at 540, mid-screen.
        int childLeft = child.getLeft() - (width / 2)+ (child.getWidth() / 2);
        smoothScrollTo(childLeft, 0);
    }

    /**
     * Clears the highlight on the view but leaves selected unchanged, so a later setIndexSelected
     * still tries to clear that index.
     */
    public void unselectedAll() {
        if (selected > -1) {
            View child = root.getChildAt(selected);
            child.setSelected(false);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void checkFirstOutVisible(){
        if (root == null || root.getChildCount() <= 0){
            return;
        }
        Rect viewRect = new Rect();
        // The rect is passed only as an output; getLocalVisibleRect overwrites it and returns
        // whether any part of the child is visible.
        this.getHitRect(viewRect);
        View childAtPosition = root.getChildAt(0);
        if(childAtPosition.getLocalVisibleRect(viewRect)){
            if (inSizeListener != null){
                inSizeListener.onFirstView(true);
            }
        } else {
            if (inSizeListener != null){
                inSizeListener.onFirstView(false);
            }
        }
    }

    public void checkEndOutVisible(){
        if (root == null || root.getChildCount() <= 0){
            return;
        }
        if (adapter == null || adapter.getCount() == 0){
            return;
        }
        Rect viewRect = new Rect();
        this.getHitRect(viewRect);
        // The last child is found by the adapter's count, which matches the child count right
        // after setUpview.
        View childAtPosition = root.getChildAt(adapter.getCount() - 1);
        if(childAtPosition.getLocalVisibleRect(viewRect)){
            if (inSizeListener != null){
                inSizeListener.onEndView(true);
            }
        } else {
            if (inSizeListener != null){
                inSizeListener.onEndView(false);
            }
        }
    }

    public void setOnItemInsideListener(ItemInSizeListener listener) {
        this.inSizeListener = listener;
    }

    public interface ItemInSizeListener {
        void onEndView(boolean isVisible);
        void onFirstView(boolean isVisible);
    }

    public interface ItemClickListener {
        void OnItemClick(int pos);
    }

    /**
     * Needs an adapter already set, since it is read here without a check; the rebuilt children
     * are not marked selected, while selected keeps its old index.
     */
    public void refresh(){
        setUpview();
    }
}
