/*
 * Binds the address screen's views into the fields of a ContactAddressActivity and clears them
 * again on unbind. Each view is looked up by resource id. The write_address, address_submit_button
 * and tv_right views also get a click listener that forwards to the activity's onViewClick, which
 * then dispatches on the view id. tv_right is only given a listener and is never stored in a
 * field.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class ContactAddressActivity$$ViewBinder<T extends ContactAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error when the id is absent from the inflated layout; the
   * description string names the field and method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_address, "field 'writeAddress' and method 'onViewClick'");
    target.writeAddress = finder.castView(view, R.id.write_address, "field 'writeAddress'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the address
    // field opens the province picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone'");
    target.customerPhone = finder.castView(view, R.id.customer_phone, "field 'customerPhone'");
    view = finder.findRequiredView(source, R.id.detail_address, "field 'detailAddress'");
    target.detailAddress = finder.castView(view, R.id.detail_address, "field 'detailAddress'");
    view = finder.findRequiredView(source, R.id.address_submit_button, "field 'addressSubmitButton' and method 'onViewClick'");
    target.addressSubmitButton = finder.castView(view, R.id.address_submit_button, "field 'addressSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rotate_image, "field 'rotateImage'");
    target.rotateImage = finder.castView(view, R.id.rotate_image, "field 'rotateImage'");
    view = finder.findRequiredView(source, R.id.rotate_text, "field 'rotateText'");
    target.rotateText = finder.castView(view, R.id.rotate_text, "field 'rotateText'");
    view = finder.findRequiredView(source, R.id.rotate_layout, "field 'rotateLayout'");
    target.rotateLayout = finder.castView(view, R.id.rotate_layout, "field 'rotateLayout'");
    // No field is assigned for tv_right, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the seven stored fields are nulled; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.writeAddress = null;
    target.customerPhone = null;
    target.detailAddress = null;
    target.addressSubmitButton = null;
    target.rotateImage = null;
    target.rotateText = null;
    target.rotateLayout = null;
  }
}
