/*
 * Applies one action across a program's hierarchy. The starting program is visited as CURRENT,
 * then every descendant depth-first as CHILD, each before its own children, and then every
 * ancestor as PARENT, nearest first.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.usuario.domain.Programa;

import java.util.List;

public class ProgramWalker {

  private Programa initialProgram;
  private ProgramWalkerAction action;

  public ProgramWalker(Programa initialProgram, ProgramWalkerAction action) {
    this.initialProgram = initialProgram;
    this.action = action;
  }

  public void walk() {
    action.perform(initialProgram, ProgramWalkerAction.Level.CURRENT);

    // Descendants are handled before ancestors, so a PARENT action such as
    // ActiveInactiveWalkerAction's sees the children's updated state.
    walkDown(initialProgram.getProgramas());
    walkUp(initialProgram.getProgramaSuperior());

  }

  private void walkUp(Programa programaSuperior) {
    if (programaSuperior != null) {
      action.perform(programaSuperior, ProgramWalkerAction.Level.PARENT);
      walkUp(programaSuperior.getProgramaSuperior());
    }

  }

  private void walkDown(List<Programa> children) {
    if (children != null) {
      for (Programa child : children) {
        action.perform(child, ProgramWalkerAction.Level.CHILD);
        walkDown(child.getProgramas());
      }

    }
  }

}
