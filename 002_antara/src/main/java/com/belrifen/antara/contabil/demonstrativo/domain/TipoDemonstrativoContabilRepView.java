/*
 * Carries a statement type for reporting: its code and description, the statement report views it
 * covers, an economic index used as a filter and the client's accounting parameter data. It is a
 * plain serializable holder with no change events. The list starts empty, and addAll always
 * replaces it with a new list, so getDemonstrativos does not return null.
 */
package com.belrifen.antara.contabil.demonstrativo.domain;

import com.belrifen.antara.contabil.domain.DadosClienteParametroContabilRepView;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***********************************************************
 * Desc : Define a estrutura de um Tipo de Analise, o qual
 * determina os demonstrativos que serão analisados no período.
 * 
 */
public class TipoDemonstrativoContabilRepView implements Serializable {

  private Integer                          cdTipoDemonstrativo;
  private String                           dsTipoDemonstrativo;
  private List<DemonstrativoRepView>          demonstrativos = new ArrayList<DemonstrativoRepView>();
  private IndiceEconomico                  indiceFiltro;

  private DadosClienteParametroContabilRepView dadosCliente;

  public Integer getCdTipoDemonstrativo() {
    return cdTipoDemonstrativo;
  }

  public void setCdTipoDemonstrativo(Integer cdTipoDemonstrativo) {
    this.cdTipoDemonstrativo = cdTipoDemonstrativo;
  }

  /**
   * Returns the live list, so callers can add to it directly.
   */
  public List<DemonstrativoRepView> getDemonstrativos() {
    return demonstrativos;
  }

  /**
   * Replaces the list instead of appending to it. Entries already held are dropped, and the given
   * elements are copied one by one into a new ArrayList. Passing [a, b] after the list held [c]
   * leaves [a, b]. Later changes to the argument do not affect this list. The argument must not be
   * null.
   */
  public void addAll(List<? extends DemonstrativoRepView> demonstrativos) {
    this.demonstrativos = new ArrayList<DemonstrativoRepView>();
    for (final DemonstrativoRepView demonstrativoValueRepView : demonstrativos) {
      this.getDemonstrativos().add(demonstrativoValueRepView);
    }

  }

  public IndiceEconomico getIndiceFiltro() {
    return indiceFiltro;
  }

  public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
    this.indiceFiltro = indiceFiltro;
  }

  public DadosClienteParametroContabilRepView getDadosCliente() {
    return dadosCliente;
  }

  public void setDadosCliente(DadosClienteParametroContabilRepView dadosCliente) {
    this.dadosCliente = dadosCliente;
  }

  public void setDsTipoDemonstrativo(String dsTipoDemonstrativo) {
    this.dsTipoDemonstrativo = dsTipoDemonstrativo;
  }

  public String getDsTipoDemonstrativo() {
    return dsTipoDemonstrativo;
  }

}
