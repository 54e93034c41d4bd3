/*
 * Sets the visibility flag on programs visited by ProgramWalker: the start and its descendants get
 * the constructor's value, while each ancestor is recomputed from its children.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.usuario.domain.Programa;

public class ActiveInactiveWalkerAction implements ProgramWalkerAction {

  private String visivel;

  public ActiveInactiveWalkerAction(String visivel) {
    this.visivel = visivel;
  }

  public void perform(Programa program, Level level) {
    switch ( level ) {
    case PARENT:
      // An ancestor becomes "S" if any direct child is "S", otherwise "N"; because ancestors are
      // visited nearest first, a grandparent sees its parent's new flag.
      if (possuiFilhoVisivel(program)) program.setDmVisivel("S");
      else program.setDmVisivel("N");
      break;
    default:
      program.setDmVisivel(visivel);
    }
  }

  private boolean possuiFilhoVisivel(Programa program) {
    if ( program.getProgramas() != null ) {
      for (Programa filho : program.getProgramas()) {
        if ("S".equals(filho.getDmVisivel())) return true;
      }
    }
    return false;
  }


}
