/*
 * Looks up the thirteen views of the profit calendar screen by resource id and stores them into
 * the matching package-private fields of a CalendarActivity, then clears those same fields on
 * unbind. bind must run only after the calendar layout is in the hierarchy that source stands for,
 * since every lookup here is required.
 */
package com.zenvaro.android.mainscreen.user.invest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telverix.init.ui.widget.WrapContentGridView;
import com.zenvaro.android.R;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view and then casts it to the field's declared type.
   * findRequiredView throws when the id is absent from source, and the quoted string names the
   * field in that error. A layout missing any one of these ids therefore stops binding at that
   * pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_arrow, "field 'leftArrow'");
    target.leftArrow = finder.castView(view, R.id.left_arrow, "field 'leftArrow'");
    view = finder.findRequiredView(source, R.id.current_date, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.current_date, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.next_arrow, "field 'nextArrow'");
    target.nextArrow = finder.castView(view, R.id.next_arrow, "field 'nextArrow'");
    view = finder.findRequiredView(source, R.id.calendar_title, "field 'calendarTitle'");
    target.calendarTitle = finder.castView(view, R.id.calendar_title, "field 'calendarTitle'");
    // The grid is found under calendar_number but stored in gridView, so the id and field names
    // differ here, as they also do for titleView and projectPanel.
    view = finder.findRequiredView(source, R.id.calendar_number, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.calendar_number, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.label_un_received, "field 'labelUnReceived'");
    target.labelUnReceived = finder.castView(view, R.id.label_un_received, "field 'labelUnReceived'");
    view = finder.findRequiredView(source, R.id.label_received, "field 'labelReceived'");
    target.labelReceived = finder.castView(view, R.id.label_received, "field 'labelReceived'");
    view = finder.findRequiredView(source, R.id.invest_principal, "field 'investPrincipal'");
    target.investPrincipal = finder.castView(view, R.id.invest_principal, "field 'investPrincipal'");
    view = finder.findRequiredView(source, R.id.invest_interest, "field 'investInterest'");
    target.investInterest = finder.castView(view, R.id.invest_interest, "field 'investInterest'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.projects, "field 'projectPanel'");
    target.projectPanel = finder.castView(view, R.id.projects, "field 'projectPanel'");
  }

  /**
   * Sets each field that bind filled back to null, in the same order. bind attached no listeners,
   * so clearing the fields is all there is to undo.
   */
  @Override public void unbind(T target) {
    target.leftArrow = null;
    target.titleView = null;
    target.nextArrow = null;
    target.calendarTitle = null;
    target.gridView = null;
    target.label1 = null;
    target.label2 = null;
    target.labelUnReceived = null;
    target.labelReceived = null;
    target.investPrincipal = null;
    target.investInterest = null;
    target.calendar = null;
    target.projectPanel = null;
  }
}
