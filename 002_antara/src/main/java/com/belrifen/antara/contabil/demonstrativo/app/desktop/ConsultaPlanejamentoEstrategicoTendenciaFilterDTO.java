/*
 * Extends the planned-versus-actual filter with a demonstrativo code string and a value grouping
 * type. Both setters fire change events through the inherited getChangeSupport.
 * createTendenciaFilter copies part of the criteria into a new trend filter for the report layer.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.report.ConsultaTendenciaPrevistoRealizadoFilter;
import com.belrifen.antara.enums.TipoAgrupamentoValoresOrcamento;

public class ConsultaPlanejamentoEstrategicoTendenciaFilterDTO
    extends ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO {

  private String cdsDemonstrativos;
  private TipoAgrupamentoValoresOrcamento tipoAgrupamentoValores;

  public String getCdsDemonstrativos() {
    return cdsDemonstrativos;
  }

  public void setCdsDemonstrativos(String cdsDemonstrativos) {
    Object oldValue = this.cdsDemonstrativos;
    this.cdsDemonstrativos = cdsDemonstrativos;
    getChangeSupport()
        .firePropertyChange("cdsDemonstrativos", oldValue, cdsDemonstrativos);
  }

  public TipoAgrupamentoValoresOrcamento getTipoAgrupamentoValores() {
    return tipoAgrupamentoValores;
  }

  public void setTipoAgrupamentoValores(TipoAgrupamentoValoresOrcamento tipoAgrupamentoValores) {
    Object oldValue = this.tipoAgrupamentoValores;
    this.tipoAgrupamentoValores = tipoAgrupamentoValores;
    getChangeSupport()
        .firePropertyChange("tipoAgrupamentoValores", oldValue, tipoAgrupamentoValores);
  }

  /**
   * Copies only the value grouping, the period grouping and the two month-year codes; the company
   * codes, demonstrativo type, presentation mode and demonstrativo codes stay behind.
   */
  public ConsultaTendenciaPrevistoRealizadoFilter createTendenciaFilter() {
    ConsultaTendenciaPrevistoRealizadoFilter filter =
        new ConsultaTendenciaPrevistoRealizadoFilter();
    filter.setTipoAgrupamentoValoresOrcamento(getTipoAgrupamentoValores());
    filter.setTipoPeriodoAgrupamentoOrcamento(getAgrupamento());
    filter.setCdMesAnoInicial(getCdMesAnoInicial());
    filter.setCdMesAnoFinal(getCdMesAnoFinal());
    return filter;
  }
}
