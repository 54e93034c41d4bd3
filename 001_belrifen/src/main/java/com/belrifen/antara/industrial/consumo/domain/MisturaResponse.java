/*
 * Wraps a Mistura so it can be returned together with an optional text message. The
 * single-argument constructor leaves the message null until setReturnMessage is called, and the
 * Mistura cannot be changed after construction.
 */
package com.belrifen.antara.industrial.consumo.domain;

import java.io.Serializable;

public class MisturaResponse implements Serializable
{
  private String returnMessage;

  private Mistura mistura;

  public MisturaResponse(Mistura mistura)
  {
    this.mistura = mistura;
  }

  public MisturaResponse(Mistura mistura, String msg)
  {
    this.mistura = mistura;
    this.returnMessage = msg;
  }


  public void setReturnMessage(String returnMessage)
  {
    this.returnMessage = returnMessage;
  }

  public String getReturnMessage()
  {
    return returnMessage;
  }

  public Mistura getMistura()
  {
    return mistura;
  }
}
