package com.belrifen.system;

import java.util.Date;

/**
 * Contract for recording one served call's type, method, context, start and end times, and request
 * and response sizes, with an on/off switch.
 */
public interface ServerResponseRegisterer {

  public void register(String businessType, String method, AntaraContext context, Date startTime,
      Date endTime, int requestSize, int responseSize);

  public void activate(boolean activate);

  public boolean isActive();

}
