/*
 * Binds the feedback EditText and the submit Button of SuggestionActivity, and forwards clicks on
 * the button, debounced, to the activity's onClick. Both views are required, so binding fails if
 * either ID is missing from the layout.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_back_et, "field 'feedBackEt'");
    target.feedBackEt = finder.castView(view, R.id.feed_back_et, "field 'feedBackEt'");
    view = finder.findRequiredView(source, R.id.suggestion_submit_button, "field 'suggestionSubmitButton' and method 'onClick'");
    target.suggestionSubmitButton = finder.castView(view, R.id.suggestion_submit_button, "field 'suggestionSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears both fields. The listener stays on the button and still holds the activity.
   */
  @Override public void unbind(T target) {
    target.feedBackEt = null;
    target.suggestionSubmitButton = null;
  }
}
