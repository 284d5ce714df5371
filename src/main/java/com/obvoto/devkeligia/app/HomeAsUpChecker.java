package com.obvoto.devkeligia.app;

import android.app.Activity;
import android.support.v4.app.NavUtils;

public final class HomeAsUpChecker
{
  private boolean upEnabled = false;
  private boolean resolved = false;

  /**
   * Decided on the first call only. Later calls return that result whatever activity or mode
   * they pass.
   */
  public final boolean shouldUseHomeAsUp(Activity activity, String mode)
  {
    if (!this.resolved)
    {
      // False only when the mode is "none" and no parent activity name is found.
      this.upEnabled = (!"none".equals(mode)) || (NavUtils.getParentActivityName(activity) != null);
      this.resolved = true;
    }
    return this.upEnabled;
  }
}
