package com.obvoto.devkeligia.app;

import android.app.Activity;
import android.support.v4.app.NavUtils;

public final class HomeAsUpChecker
{
  private boolean upEnabled = false;
  private boolean resolved = false;

  /**
   * Decided on the first call only. Later calls return that result whatever activity or string
   * they pass.
   */
  public final boolean shouldUseHomeAsUp(Activity paramActivity, String paramString)
  {
    if (!this.resolved)
    {
      StringBuilder localStringBuilder = new StringBuilder().append("shouldUseHomeAsUp called from ");
      String str = localStringBuilder.append(paramActivity).toString();
      // False only when the string is "none" and no parent activity name is found.
      boolean bool = (!"none".equals(paramString)) || (NavUtils.getParentActivityName(paramActivity) != null);
      this.upEnabled = bool;
      this.resolved = true;
    }
    return this.upEnabled;
  }
}
