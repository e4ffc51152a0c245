/*
 * Shows a simple notice with an optional title, an HTML message, a positive button and an optional
 * negative button. The nested Builder collects the texts, listeners and cancelable flag. Its
 * create method copies them straight into the fragment's fields rather than into the arguments.
 * onViewCreated then applies them to the bound views, showing the header and the negative button
 * only when their texts are non-empty.
 */
package com.dorsatia.vntaxi.ui.dialog.builder;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsatia.vntaxi.R;
import com.dorsatia.vntaxi.ui.dialog.BaseDialogFragment;

public class NotifyDialog extends BaseDialogFragment implements IDialog {

	@BindView(R.id.txt_message_dialog)
	TextView txtMessage;
	@BindView(R.id.txt_title_dialog)
	TextView txtTitle;

	@BindView(R.id.btnPositive)
	Button btnPositive;
	@BindView(R.id.btnNegative)
	Button btnNegative;
	OnButtonClickListener mCallback;
	String mTitle;
	String mMessage;
	String mTitleButton;
	/**
	 * False unless the builder's cancelable(true) was called; it is applied in onViewCreated.
	 */
	private boolean mCancelable;
	String mTitleNegative;
	OnNegativeListener mOnNegativeListener;
	public static NotifyDialog newInstance() {
      	Bundle args = new Bundle();
	    NotifyDialog fragment = new NotifyDialog();
	    fragment.setArguments(args);
	    return fragment;
	}
	@Override
	public int layout() {
		return R.layout.dialog_fragment_notify;
	}

	@Override
	public void onCreateView() {
	}

	@Override
	public void onViewCreated() {
		setCancelable(mCancelable);
		if (!TextUtils.isEmpty(title())) {
			getView().findViewById(R.id.wrap_header_dialog).setVisibility(View.VISIBLE);
			txtTitle.setText(title());
		}
		// The message is parsed as HTML so markup in it renders; a null or empty message shows
		// nothing.
		txtMessage.setText(!TextUtils.isEmpty(message()) ? Html.fromHtml(message()) : "");

		// An empty label keeps the positive button's layout text.
		if (!TextUtils.isEmpty(titleButton1())) {
			btnPositive.setText(titleButton1());

		}
		if (!TextUtils.isEmpty(mTitleNegative)) {
			btnNegative.setText(mTitleNegative);
			btnNegative.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String title() {
		return mTitle;
	}

	@Override
	public String message() {
		return mMessage;
	}

	@Override
	public String titleButton1() {
		return mTitleButton;
	}

	/**
	 * Always null; the negative button's label comes from mTitleNegative instead.
	 */
	@Override
	public String titleButton2() {
		return null;
	}

	@OnClick(R.id.btnPositive)
	public void onPositiveClick() {
		// The callback receives this dialog after dismiss has already been requested.
		dismiss();
		if (mCallback != null)
			mCallback.onClick(this);
		else
			dismissAllowingStateLoss();
	}

	@OnClick(R.id.btnNegative)
	public void onNegativeClick(View view) {
		// A negative listener replaces the default dismissal, so it must close the dialog itself
		// if that is wanted.
		if (mOnNegativeListener != null) {
			mOnNegativeListener.onNegative();
		} else {
			dismiss();
		}
	}
	public interface OnButtonClickListener {
		void onClick(NotifyDialog dialog);
	}

	public interface OnNegativeListener {
		void onNegative();
	}

	/**
	 * Builder class for dialog
	 */
	public static class Builder {
		String mTitle;
		String mMessage;
		String mTitleButton;
		boolean mCancelable = false;
		private OnButtonClickListener mCallback;
		private String mTitleNegative;
		private OnNegativeListener mNegativeListener;
		public Builder() {

		}
		public Builder title(String titleDialog) {
			mTitle = titleDialog;
			return this;
		}

		public Builder message(String mMessage) {
			this.mMessage = mMessage;
			return this;
		}

		public Builder titleButton(String mTitleButton) {
			this.mTitleButton = mTitleButton;
			return this;
		}

		public Builder cancelable(boolean cancel) {
			this.mCancelable = cancel;
			return this;
		}

		public Builder callback(OnButtonClickListener callback) {
			this.mCallback = callback;
			return this;
		}

		/**
		 * An empty label is ignored and any earlier one is kept, but the listener is always
		 * replaced, even by null.
		 */
		public Builder negative(String message, OnNegativeListener listener) {
			if (!TextUtils.isEmpty(message))
				mTitleNegative = message;
			this.mNegativeListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog holding the builder's current values.
		 */
		public NotifyDialog create() {
			NotifyDialog dialog = NotifyDialog.newInstance();
			dialog.mMessage = this.mMessage;
			dialog.mTitle = this.mTitle;
			dialog.mTitleButton = this.mTitleButton;
			dialog.mCallback = this.mCallback;
			dialog.mCancelable = this.mCancelable;
			dialog.mTitleNegative = mTitleNegative;
			dialog.mOnNegativeListener = this.mNegativeListener;
			return dialog;
		}
	}
}
