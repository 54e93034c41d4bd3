/*
 * Holds the criteria for the planned-versus-actual query: a company code string, a demonstrativo
 * type, a period grouping, a presentation mode and the initial and final month-year codes. Each
 * setter stores the new value and then fires a property change event named after the field,
 * carrying the old and new values to listeners added through addPropertyChangeListener. The change
 * support is reached only through getChangeSupport, which rebuilds it when it is missing.
 * getDtMesInicial and getDtMesFinal turn the integer month-year codes into LocalDate values
 * through DateUtils.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.enums.OrcamentoApresentacaoValorPercentual;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPlanejamentoEstrategicoPrevistoRealizadoFilterDTO
    implements Serializable {

  private String cdsEmpresas;
  private TipoDemonstrativo tipoDemonstrativo;
  private TipoPeriodoAgrupamentoOrcamento agrupamento;
  private OrcamentoApresentacaoValorPercentual apresentacao;
  private Integer cdMesAnoInicial;
  private Integer cdMesAnoFinal;

  /**
   * Transient, so it is not serialized; on a deserialized instance the initializer does not run
   * and the field is null until getChangeSupport recreates it.
   */
  private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public final void addPropertyChangeListener(PropertyChangeListener listener) {
    getChangeSupport().addPropertyChangeListener(listener);
  }

  public final void removePropertyChangeListener(PropertyChangeListener listener) {
    getChangeSupport().removePropertyChangeListener(listener);
  }

  /**
   * Subclasses fire their own events through this getter, so it must stay the only way to reach
   * the field.
   */
  protected final PropertyChangeSupport getChangeSupport() {
    // Null after deserialization; rebuilding here keeps listener registration and event firing
    // from throwing NullPointerException.
    if (this.changeSupport == null) {
      changeSupport = new PropertyChangeSupport(this);
    }
    return changeSupport;
  }

  public String getCdsEmpresas() {
    return cdsEmpresas;
  }

  public void setCdsEmpresas(String cdsEmpresas) {
    // The old value is read before assignment so the event carries both; PropertyChangeSupport
    // sends no event when old and new are equal and non-null.
    Object oldValue = this.cdsEmpresas;
    this.cdsEmpresas = cdsEmpresas;
    getChangeSupport()
        .firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
  }

  public TipoDemonstrativo getTipoDemonstrativo() {
    return tipoDemonstrativo;
  }

  public void setTipoDemonstrativo(TipoDemonstrativo tipoDemonstrativo) {
    Object oldValue = this.tipoDemonstrativo;
    this.tipoDemonstrativo = tipoDemonstrativo;
    getChangeSupport()
        .firePropertyChange("tipoDemonstrativo", oldValue, tipoDemonstrativo);
  }

  public TipoPeriodoAgrupamentoOrcamento getAgrupamento() {
    return agrupamento;
  }

  public void setAgrupamento(TipoPeriodoAgrupamentoOrcamento agrupamento) {
    Object oldValue = this.agrupamento;
    this.agrupamento = agrupamento;
    getChangeSupport()
        .firePropertyChange("agrupamento", oldValue, agrupamento);
  }

  public OrcamentoApresentacaoValorPercentual getApresentacao() {
    return apresentacao;
  }

  public void setApresentacao(OrcamentoApresentacaoValorPercentual apresentacao) {
    Object oldValue = this.apresentacao;
    this.apresentacao = apresentacao;
    getChangeSupport()
        .firePropertyChange("apresentacao", oldValue, apresentacao);
  }

  public Integer getCdMesAnoInicial() {
    return cdMesAnoInicial;
  }

  public void setCdMesAnoInicial(Integer cdMesAnoInicial) {
    Object oldValue = this.cdMesAnoInicial;
    this.cdMesAnoInicial = cdMesAnoInicial;
    getChangeSupport()
        .firePropertyChange("cdMesAnoInicial", oldValue, cdMesAnoInicial);
  }

  /**
   * Derived from cdMesAnoInicial and returns null when the code is unset; it fires no event of its
   * own, and listeners follow cdMesAnoInicial instead.
   */
  public LocalDate getDtMesInicial() {
    return this.cdMesAnoInicial != null
        ? DateUtils.getDateFromCdMesAno(cdMesAnoInicial)
        : null;
  }

  public Integer getCdMesAnoFinal() {
    return cdMesAnoFinal;
  }

  public void setCdMesAnoFinal(Integer cdMesAnoFinal) {
    Object oldValue = this.cdMesAnoFinal;
    this.cdMesAnoFinal = cdMesAnoFinal;
    getChangeSupport()
        .firePropertyChange("cdMesAnoFinal", oldValue, cdMesAnoFinal);
  }

  /**
   * Same derivation as getDtMesInicial, applied to the final code.
   */
  public LocalDate getDtMesFinal() {
    return this.cdMesAnoFinal != null
        ? DateUtils.getDateFromCdMesAno(cdMesAnoFinal)
        : null;
  }
}
