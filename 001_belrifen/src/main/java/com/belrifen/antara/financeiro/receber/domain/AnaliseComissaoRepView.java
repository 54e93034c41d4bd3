package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Classe que representa a visão da análise de comissão por representante. Nesta classe ficará os
 * representantes.
 *
 */
public class AnaliseComissaoRepView implements Serializable {

  /**
   * Holds one row per representative line. It stays null until setList is called.
   */
  private List<AnaliseComissaoRepresentanteRepView> list;

  /**
   * The list is stored as given, so changes made by the caller show up here.
   */
  public void setList(List<AnaliseComissaoRepresentanteRepView> list) {
    this.list = list;
  }

  public List<AnaliseComissaoRepresentanteRepView> getList() {
    return list;
  }

}
