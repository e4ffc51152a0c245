/*
 * Connects CSKeyBoardNumberView to its keypad layout. The constructor finds each of the twelve key
 * views under a source view, keeps a reference to each, and installs a click listener that calls
 * the matching handler on the target. unbind reverses this by detaching every listener and
 * dropping every reference, and it can run only once per binding.
 */
package com.dorsatia.vntaxi.utils.support_control;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsatia.vntaxi.R;

public class CSKeyBoardNumberView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; its null state is how a second unbind is
     * detected.
     */
    private CSKeyBoardNumberView target;

    /**
     * Each key view is kept so that unbind can detach exactly the listeners this binding
     * installed.
     */
    private View t9Key0View;
    private View t9Key1View;
    private View t9Key2View;
    private View t9Key3View;
    private View t9Key4View;
    private View t9Key5View;
    private View t9Key6View;
    private View t9Key7View;
    private View t9Key8View;
    private View t9Key9View;
    private View t9KeyClearView;
    private View t9KeyBackspaceView;

    /**
     * Uses the view itself as the search root, matching the ButterKnife.bind(this, view) call
     * where the inflated layout is attached to the target.
     */
    public CSKeyBoardNumberView_ViewBinding(CSKeyBoardNumberView target) {
        this(target, target);
    }

    public CSKeyBoardNumberView_ViewBinding(final CSKeyBoardNumberView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source; its text names the handler in the
        // error. A layout missing any of the twelve keys therefore fails here, not at click time.
        view = Utils.findRequiredView(source, R.id.t9_key_0, "method 'onNumberClick'");
        t9Key0View = view;
        // DebouncingOnClickListener drops a click that closely follows another, so a fast double
        // tap sends one digit, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten digit keys route to the same handler, which tells them apart by the
                // clicked view's id. The listener therefore passes the view it received.
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_1, "method 'onNumberClick'");
        t9Key1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_2, "method 'onNumberClick'");
        t9Key2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_3, "method 'onNumberClick'");
        t9Key3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_4, "method 'onNumberClick'");
        t9Key4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_5, "method 'onNumberClick'");
        t9Key5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_6, "method 'onNumberClick'");
        t9Key6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_7, "method 'onNumberClick'");
        t9Key7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_8, "method 'onNumberClick'");
        t9Key8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_9, "method 'onNumberClick'");
        t9Key9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumberClick(p0);
            }
        });
        // Clear and backspace each have their own handler, so they never reach the digit switch.
        view = Utils.findRequiredView(source, R.id.t9_key_clear, "method 'onClearClick'");
        t9KeyClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.t9_key_backspace, "method 'onBackSpaceClick'");
        t9KeyBackspaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackSpaceClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of quietly doing nothing, so a double release shows up.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the state guard holds even if a later line fails.
        this.target = null;

        // Each listener is removed before its reference is dropped. This stops clicks reaching a
        // released target and lets the key views and the target be collected separately.
        t9Key0View.setOnClickListener(null);
        t9Key0View = null;
        t9Key1View.setOnClickListener(null);
        t9Key1View = null;
        t9Key2View.setOnClickListener(null);
        t9Key2View = null;
        t9Key3View.setOnClickListener(null);
        t9Key3View = null;
        t9Key4View.setOnClickListener(null);
        t9Key4View = null;
        t9Key5View.setOnClickListener(null);
        t9Key5View = null;
        t9Key6View.setOnClickListener(null);
        t9Key6View = null;
        t9Key7View.setOnClickListener(null);
        t9Key7View = null;
        t9Key8View.setOnClickListener(null);
        t9Key8View = null;
        t9Key9View.setOnClickListener(null);
        t9Key9View = null;
        t9KeyClearView.setOnClickListener(null);
        t9KeyClearView = null;
        t9KeyBackspaceView.setOnClickListener(null);
        // When this line finishes, no field of this binding holds a view.
        t9KeyBackspaceView = null;
    }
}
