/*
 * Callback that ProgramWalker calls for each visited program, giving its position relative to the
 * start.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.usuario.domain.Programa;

public interface ProgramWalkerAction {
  
  public static enum Level {PARENT, CURRENT, CHILD}
  
  public void perform(Programa program, Level level);

}
