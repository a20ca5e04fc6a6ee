/*
 * Binds the contact screen's sixteen view fields into a ContactUsActivity and nulls them on
 * unbind. Ten views get a debounced click listener that forwards to the activity's onViewClick,
 * which tells them apart by view id. Some text views are only stored so the activity can fill them
 * from the server response. normal_question receives a listener but no field.
 * customerBorrowConsultant and customerService are stored but get no listener.
 */
package com.zenvaro.android.mainscreen.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvaro.android.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and each one throws if its id is missing from the layout, so a
   * layout without one of these ids fails at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onViewClick'");
    target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
    // Every listener here forwards to the same onViewClick, so adding a clickable view needs both
    // an id case there and a listener here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Display-only text view; onResponse writes the fetched phone number into it.
    view = finder.findRequiredView(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    target.tvCustomerPhone = finder.castView(view, R.id.tv_customer_phone, "field 'tvCustomerPhone'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone' and method 'onViewClick'");
    target.customerPhone = finder.castView(view, R.id.customer_phone, "field 'customerPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Tapping this view or about_us leads to the same chat entry in the activity.
    view = finder.findRequiredView(source, R.id.xiaoneng, "field 'xiaoneng' and method 'onViewClick'");
    target.xiaoneng = finder.castView(view, R.id.xiaoneng, "field 'xiaoneng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.conn_qq, "field 'connQq' and method 'onViewClick'");
    target.connQq = finder.castView(view, R.id.conn_qq, "field 'connQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClick'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Its text is also what the customer_email click copies to the clipboard.
    view = finder.findRequiredView(source, R.id.tv_customer_mail, "field 'tvCustomerMail'");
    target.tvCustomerMail = finder.castView(view, R.id.tv_customer_mail, "field 'tvCustomerMail'");
    view = finder.findRequiredView(source, R.id.customer_email, "field 'customerEmail' and method 'onViewClick'");
    target.customerEmail = finder.castView(view, R.id.customer_email, "field 'customerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // borrowPhone and customerBorrowConsultant are stored without listeners; only the text of
    // borrowPhone is set later.
    view = finder.findRequiredView(source, R.id.borrow_phone, "field 'borrowPhone'");
    target.borrowPhone = finder.castView(view, R.id.borrow_phone, "field 'borrowPhone'");
    view = finder.findRequiredView(source, R.id.customer_borrow_consultant, "field 'customerBorrowConsultant'");
    target.customerBorrowConsultant = finder.castView(view, R.id.customer_borrow_consultant, "field 'customerBorrowConsultant'");
    view = finder.findRequiredView(source, R.id.company_address, "field 'companyAddress' and method 'onViewClick'");
    target.companyAddress = finder.castView(view, R.id.company_address, "field 'companyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_partner, "field 'llPartner' and method 'onViewClick'");
    target.llPartner = finder.castView(view, R.id.ll_partner, "field 'llPartner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClick'");
    target.llAboutUs = finder.castView(view, R.id.ll_about_us, "field 'llAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two time views and customerService are likewise display-only.
    view = finder.findRequiredView(source, R.id.customer_service_time, "field 'customerServiceTime'");
    target.customerServiceTime = finder.castView(view, R.id.customer_service_time, "field 'customerServiceTime'");
    view = finder.findRequiredView(source, R.id.customer_borrow_consultant_time, "field 'customerBorrowConsultantTime'");
    target.customerBorrowConsultantTime = finder.castView(view, R.id.customer_borrow_consultant_time, "field 'customerBorrowConsultantTime'");
    view = finder.findRequiredView(source, R.id.customer_service, "field 'customerService'");
    target.customerService = finder.castView(view, R.id.customer_service, "field 'customerService'");
    // normal_question is not kept in a field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.normal_question, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears exactly the sixteen fields assigned in bind; the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.aboutUs = null;
    target.tvCustomerPhone = null;
    target.customerPhone = null;
    target.xiaoneng = null;
    target.connQq = null;
    target.llWeixin = null;
    target.tvCustomerMail = null;
    target.customerEmail = null;
    target.borrowPhone = null;
    target.customerBorrowConsultant = null;
    target.companyAddress = null;
    target.llPartner = null;
    target.llAboutUs = null;
    target.customerServiceTime = null;
    target.customerBorrowConsultantTime = null;
    target.customerService = null;
  }
}
