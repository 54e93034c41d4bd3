/*
 * Serializable bean carrying two names, nmClasse and nmSubTipo, with plain accessors; both start
 * null because nothing initialises them.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;

public class CaracteristicaView implements Serializable{

  private String nmClasse;
  private String nmSubTipo;

  public String getNmClasse() {
    return nmClasse;
  }

  public void setNmClasse(String nmClasse) {
    this.nmClasse = nmClasse;
  }

  public String getNmSubTipo() {
    return nmSubTipo;
  }

  public void setNmSubTipo(String nmSubTipo) {
    this.nmSubTipo = nmSubTipo;
  }
}
