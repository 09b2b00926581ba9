package com.xiao.teacher.view.picker.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {

  /**
   * Subclasses must handle the chosen date; handling cancellation is optional.
   */
  public abstract void onDateTimeSet(Date date);

  /**
   * Override to be notified when the dialog is cancelled.
   */
  public void onDateTimeCancel() {
    // do nothing by default
  }
}
