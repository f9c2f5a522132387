/*
 * Builds a dialog's content view from a layout and fills it from title, message, button and
 * visibility fields inherited from BaseDialog. The layout is inflated once, on the first lookup,
 * and later lookups go through a SparseArray keyed by view id, so repeated lookups of one id
 * return the same View. bindViews copies the configured settings into that view and returns it for
 * DialogManager to put in a Dialog. ViewBinder offers per-id setters that use the same cache, so
 * all of them act on the one inflated tree.
 */
package com.cyvalio.sdk.core.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.cyvalio.sdk.common.utils.ResUtil;

import java.util.regex.Pattern;

public class DialogBuilder extends BaseDialog {

	/**
	 * Created on the first getBinder call and reused after that.
	 */
	public ViewBinder binder;
	/**
	 * Maps a view id to the View found for it in contentView; filled only by findViewCached.
	 */
	public SparseArray<View> viewCache;
	/**
	 * Null until inflateContentView first runs; after that every lookup searches this one tree.
	 */
	public View contentView;
	/**
	 * Inflation context, and the owner DialogManager uses when a show or create call takes the
	 * activity from the builder.
	 */
	public Activity activity;


	/**
	 * The layout is the resource named mqaw_dialog, which ResUtil resolves by name at runtime.
	 */
	public DialogBuilder(@NonNull Activity context) {
		this(context, ResUtil.getLayoutId(context,"mqaw_dialog"));
		activity = context;
	}


	/**
	 * Only records the layout id in BaseDialog; nothing is inflated until the first lookup.
	 */
	public DialogBuilder(@NonNull Activity context, @LayoutRes int layoutId) {
		super(context, layoutId);
		activity = context;
		viewCache = new SparseArray<>();
	}


	public final ViewBinder getBinder() {
		if (binder == null) {
			binder = new ViewBinder();
		}
		return binder;
	}

	/**
	 * Returns the same lazily inflated view as inflateContentView.
	 */
	@Deprecated
	public View contentViewFor(@NonNull Activity activity) {
		return inflateContentView();
	}

	/**
	 * Inflates on first use, then searches the whole content tree on every call; findViewCached
	 * avoids repeating that search.
	 */
	public final <T extends View> T findView(@IdRes int viewId) {
		return inflateContentView().findViewById(viewId);
	}

	/**
	 * Searches the tree only on a cache miss. The cast is unchecked, so asking for the wrong
	 * widget type fails with ClassCastException where the result is assigned. An id absent from
	 * the layout stores null and is searched again on the next call.
	 */
	public <T extends View> T findViewCached(@IdRes int viewId) {
		View view = viewCache.get(viewId);
		if (view == null) {
			view = findView(viewId);
			viewCache.put(viewId, view);
		}
		return (T) view;
	}
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Applies the inherited settings to the standard parts. Any part whose id is not in the layout
	 * is skipped, and null text leaves the layout's text in place. It returns contentView, which
	 * is non-null here because the lookups above inflated it.
	 */
	public View bindViews() {
		final TextView title = findViewCached(titleId);
		if (title != null) {
			setTextIfPresent(title, titleText);
			// GONE rather than INVISIBLE, so a hidden title takes no space.
			title.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
		}

		final TextView message = findViewCached(messageId);
		if (message != null) {
			setTextIfPresent(message, messageText);
		}

		final Button positive = findViewCached(positiveId);
		if (positive != null) {
			setTextIfPresent(positive, positiveText);
			// With no listener of its own, a tap runs DialogManager's cancelListener, which
			// dismisses whichever dialog is current.
			View.OnClickListener positiveListener = this.positiveListener == null ? DialogManager.INSTANCE.cancelListener : this.positiveListener;
			positive.setOnClickListener(positiveListener);
			positive.setVisibility(positiveHidden ? View.GONE : View.VISIBLE);
		}

		final View divider = findViewCached(dividerId);
		if (divider != null) {
			// Shares the positive button's hidden flag; the divider has no setting of its own.
			divider.setVisibility(positiveHidden ?  View.GONE: View.VISIBLE);
		}

		final Button negative = findViewCached(negativeId);
		if (negative != null) {
			// Only text and listener are applied; the negative button's visibility stays as the
			// layout sets it.
			setTextIfPresent(negative, negativeText);
			View.OnClickListener negativeListener = this.negativeListener == null ? DialogManager.INSTANCE.cancelListener : this.negativeListener;
			negative.setOnClickListener(negativeListener);
		}
		return contentView;
	}

	/**
	 * Inflated with a null parent; the view is attached later by Dialog.setContentView in
	 * DialogManager.
	 */
	public final View inflateContentView() {
		if (contentView == null) {
			contentView = LayoutInflater.from(activity).inflate(getLayoutRes(), null);
		}
		return contentView;
	}

	/**
	 * A null text keeps whatever the layout or an earlier call set.
	 */
	public final void setTextIfPresent(TextView textView, CharSequence text) {
		if (text != null) {
			textView.setText(text);
		}
	}


	/**
	 * As an inner class, each setter resolves ids through the outer builder's findViewCached and
	 * shares its cache. Setters return the view they changed. An id missing from the layout gives
	 * a NullPointerException on the first call made on the view.
	 */
	public final class ViewBinder {

		public View setAlpha(@IdRes int viewId, float alpha) {
			View view = findViewCached(viewId);
			view.setAlpha(alpha);
			return view;
		}

		public View setEnabled(@IdRes int viewId, boolean enabled) {
			View view = findViewCached(viewId);
			view.setEnabled(enabled);
			return view;
		}

		public View setVisibility(@IdRes int viewId, int visibility) {
			View view = findViewCached(viewId);
			view.setVisibility(visibility);
			return view;
		}

		public View setVisible(@IdRes int viewId, boolean visible) {
			View view = findViewCached(viewId);
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
			return view;
		}

		public boolean isEnabled(@IdRes int viewId) {
			View view = findViewCached(viewId);
			return view.isEnabled();
		}

		public boolean isSelected(@IdRes int viewId) {
			View view = findViewCached(viewId);
			return view.isSelected();
		}

		public View setSelected(@IdRes int viewId, boolean selected) {
			View view = findViewCached(viewId);
			view.setSelected(selected);
			return view;
		}

		/**
		 * View.setBackground exists from API 16, which the annotation records.
		 */
		@TargetApi(16)
		public View setBackgroundDrawable(@IdRes int viewId, Drawable drawable) {
			View view = findViewCached(viewId);
			view.setBackground(drawable);
			return view;
		}

		public View setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
			View view = findViewCached(viewId);
			view.setBackgroundColor(color);
			return view;
		}

		public View setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
			View view = findViewCached(viewId);
			view.setBackgroundResource(backgroundRes);
			return view;
		}

		/**
		 * setCompoundDrawables needs each drawable's bounds already set; the WithIntrinsicBounds
		 * variant below sets them from each drawable's own size.
		 */
		public TextView setCompoundDrawables(@IdRes int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
			TextView view = findViewCached(viewId);
			view.setCompoundDrawables(left, top, right, bottom);
			return view;
		}

		public TextView setCompoundDrawablesWithIntrinsicBounds(@IdRes int viewId, @Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
			TextView view = findViewCached(viewId);
			view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
			return view;
		}

		/**
		 * Passes null for the other three sides, so it also clears any drawables set there; the
		 * three helpers below do the same.
		 */
		public TextView setLeftDrawable(@IdRes int viewId, Drawable left) {
			return setCompoundDrawables(viewId, left, null, null, null);
		}

		public TextView setRightDrawable(@IdRes int viewId, Drawable right) {
			return setCompoundDrawables(viewId, null, null, right, null);
		}

		public TextView setTopDrawable(@IdRes int viewId, Drawable top) {
			return setCompoundDrawables(viewId, null, top, null, null);
		}

		public TextView setBottomDrawable(@IdRes int viewId, Drawable bottom) {
			return setCompoundDrawables(viewId, null, null, null, bottom);
		}

		public TextView setCompoundDrawablePadding(@IdRes int viewId, int pixel) {
			TextView view = findViewCached(viewId);
			view.setCompoundDrawablePadding(pixel);
			return view;
		}

		public TextView setText(@IdRes int viewId, CharSequence text) {
			TextView view = findViewCached(viewId);
			view.setText(text);
			return view;
		}

		public TextView setTextRes(@IdRes int viewId, @StringRes int textRes) {
			TextView view = findViewCached(viewId);
			view.setText(textRes);
			return view;
		}

		public TextView setTextColor(@IdRes int viewId, int textColor) {
			TextView view = findViewCached(viewId);
			view.setTextColor(textColor);
			return view;
		}

		public TextView setTextColorList(@IdRes int viewId, @NonNull ColorStateList colors) {
			TextView view = findViewCached(viewId);
			view.setTextColor(colors);
			return view;
		}

		/**
		 * unit is one of the TypedValue.COMPLEX_UNIT_* constants; setTextSizeSp passes
		 * COMPLEX_UNIT_SP.
		 */
		public TextView setTextSizeUnit(@IdRes int viewId, int unit, float size) {
			TextView view = findViewCached(viewId);
			view.setTextSize(unit, size);
			return view;
		}

		public TextView setTextSizeSp(@IdRes int viewId, float sp) {
			return setTextSizeUnit(viewId, TypedValue.COMPLEX_UNIT_SP, sp);
		}

		public TextView setTypeface(@IdRes int viewId, @Nullable Typeface typeface) {
			TextView view = findViewCached(viewId);
			view.setTypeface(typeface);
			return view;
		}

		public TextView setTypefaceStyle(@IdRes int viewId, @Nullable Typeface typeface, int style) {
			TextView view = findViewCached(viewId);
			view.setTypeface(typeface, style);
			return view;
		}

		/**
		 * Merges the four Linkify kinds into one mask. Links are built from the text the view
		 * holds now, so text set afterwards is not linked.
		 */
		public TextView linkifyAll(@IdRes int viewId) {
			int mask = Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.WEB_URLS;
			return addLinks(viewId, mask);
		}

		public TextView addLinks(@IdRes int viewId, int mask) {
			TextView view = findViewCached(viewId);
			Linkify.addLinks(view, mask);
			return view;
		}

		/**
		 * Each match of pattern becomes a link whose URL is scheme followed by the matched text.
		 */
		public TextView addLinksPattern(@IdRes int viewId, @NonNull Pattern pattern, @Nullable String scheme) {
			TextView view = findViewCached(viewId);
			Linkify.addLinks(view, pattern, scheme);
			return view;
		}

		public ImageView setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
			ImageView view = findViewCached(viewId);
			view.setImageBitmap(bitmap);
			return view;
		}

		public ImageView setImageRes(@IdRes int viewId, @DrawableRes int imageRes) {
			ImageView view = findViewCached(viewId);
			view.setImageResource(imageRes);
			return view;
		}

		public ImageView setImageDrawable(@IdRes int viewId, Drawable imageDrawable) {
			ImageView view = findViewCached(viewId);
			view.setImageDrawable(imageDrawable);
			return view;
		}

		public boolean isChecked2(@IdRes int viewId) {
			CompoundButton view = findViewCached(viewId);
			return view.isChecked();
		}

		public CompoundButton setChecked(@IdRes int viewId, boolean checked) {
			CompoundButton view = findViewCached(viewId);
			view.setChecked(checked);
			return view;
		}

		public CompoundButton toggle(@IdRes int viewId) {
			CompoundButton view = findViewCached(viewId);
			view.toggle();
			return view;
		}

		public RatingBar setRating(@IdRes int viewId, float rating) {
			RatingBar view = findViewCached(viewId);
			view.setRating(rating);
			return view;
		}

		public RatingBar setRatingMax(@IdRes int viewId, float rating, int max) {
			RatingBar view = findViewCached(viewId);
			view.setRating(rating);
			view.setMax(max);
			return view;
		}

		public RatingBar setRatingStars(@IdRes int viewId, int numStars) {
			RatingBar view = findViewCached(viewId);
			view.setNumStars(numStars);
			return view;
		}

		public ProgressBar setProgress(@IdRes int viewId, int progress) {
			ProgressBar view = findViewCached(viewId);
			view.setProgress(progress);
			return view;
		}

		public ProgressBar setMax(@IdRes int viewId, int max) {
			ProgressBar view = findViewCached(viewId);
			view.setMax(max);
			return view;
		}

		public View setTag(@IdRes int viewId, Object tag) {
			View view = findViewCached(viewId);
			view.setTag(tag);
			return view;
		}

		public View setTagWithKey(@IdRes int viewId, int key, Object tag) {
			View view = findViewCached(viewId);
			view.setTag(key, tag);
			return view;
		}

		/**
		 * Replaces any listener already on the view, including those bindViews gives the positive
		 * and negative buttons.
		 */
		public void setOnClickListener2(@IdRes int viewId, View.OnClickListener listener) {
			View view = findViewCached(viewId);
			view.setOnClickListener(listener);
		}

		public void setOnTouchListener2(@IdRes int viewId, View.OnTouchListener listener) {
			View view = findViewCached(viewId);
			view.setOnTouchListener(listener);
		}

		public void setOnLongClickListener2(@IdRes int viewId, View.OnLongClickListener listener) {
			View view = findViewCached(viewId);
			view.setOnLongClickListener(listener);
		}

		public void setOnKeyListener2(@IdRes int viewId, View.OnKeyListener listener) {
			View view = findViewCached(viewId);
			view.setOnKeyListener(listener);
		}
	}
}
