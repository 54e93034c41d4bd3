/*
 * Holds the filter values a report is run with and publishes every change to them. Each setter
 * first stores the new value and then fires a property-change event named after the field, so
 * listeners registered through addPropertyChangeListener read the updated value when notified. The
 * date text getters build display strings from the stored dates on demand.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AprovacaoRemessaNumerarioReportFilter implements Serializable {

  private Empresa empresa;
  private LocalDate dtInicial;
  private LocalDate dtFinal;
  private String cdsQuebrasPesos;
  private String cdsDocumentos;
  private String dmSituacaoQuebraPeso;
  private UsuarioAntara usuarioAntara;
  private Pessoa fornecedor;
  private DetalheCaracteristica estadoPele;
  private IndiceEconomico indiceEconomico;

  /**
   * Events carry this filter as their source. PropertyChangeSupport skips an event when the old
   * and new values are both non-null and equal, so setting the same date twice notifies listeners
   * only once. Listeners that are not Serializable are left out when the filter is serialized.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public void setEmpresa(Empresa empresa) {
    // The old value is read before the assignment so the event carries both the previous and the
    // current value; reading it afterwards would make them identical, and the event would be
    // dropped.
    Object oldValue = this.empresa;
    this.empresa = empresa;
    changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public LocalDate getDtInicial() {
    return dtInicial;
  }

  public void setDtInicial(LocalDate dtInicial) {
    Object oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
  }

  public LocalDate getDtFinal() {
    return dtFinal;
  }

  public void setDtFinal(LocalDate dtFinal) {
    Object oldValue = this.dtFinal;
    this.dtFinal = dtFinal;
    changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
  }

  public String getDmSituacaoQuebraPeso() {
    return dmSituacaoQuebraPeso;
  }

  public void setDmSituacaoQuebraPeso(String dmSituacaoQuebraPeso) {
    Object oldValue = this.dmSituacaoQuebraPeso;
    this.dmSituacaoQuebraPeso = dmSituacaoQuebraPeso;
    changeSupport.firePropertyChange("dmSituacaoQuebraPeso", oldValue, dmSituacaoQuebraPeso);
  }

  public String getCdsDocumentos() {
    return cdsDocumentos;
  }

  public void setCdsDocumentos(String cdsDocumentos) {
    Object oldValue = this.cdsDocumentos;
    this.cdsDocumentos = cdsDocumentos;
    changeSupport.firePropertyChange("cdsDocumentos", oldValue, cdsDocumentos);
  }

  public String getCdsQuebrasPesos() {
    return cdsQuebrasPesos;
  }

  public void setCdsQuebrasPesos(String cdsQuebrasPesos) {
    Object oldValue = this.cdsQuebrasPesos;
    this.cdsQuebrasPesos = cdsQuebrasPesos;
    changeSupport.firePropertyChange("cdsQuebrasPesos", oldValue, cdsQuebrasPesos);
  }

  public UsuarioAntara getUsuarioAntara() {
    return usuarioAntara;
  }

  public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
    Object oldValue = this.usuarioAntara;
    this.usuarioAntara = usuarioAntara;
    changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
  }

  public Pessoa getFornecedor() {
    return fornecedor;
  }

  public void setFornecedor(Pessoa fornecedor) {
    Object oldValue = this.fornecedor;
    this.fornecedor = fornecedor;
    changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
  }

  public DetalheCaracteristica getEstadoPele() {
    return estadoPele;
  }

  public void setEstadoPele(DetalheCaracteristica estadoPele) {
    Object oldValue = this.estadoPele;
    this.estadoPele = estadoPele;
    changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }


  /**
   * Returns an empty string when no start date is set, otherwise the Joda short date style for the
   * default locale. No event is fired under this name, so bindings must listen to dtInicial to
   * refresh it.
   */
  public String getTxDtInicial() {
    return getDtInicial() == null?"": DateTimeFormat.shortDate().print(getDtInicial());
  }

  /**
   * Follows the same rule as the start date: empty text for a null end date, short locale date
   * otherwise.
   */
  public String getTxDtFinal() {
    return getDtFinal() == null?"": DateTimeFormat.shortDate().print(getDtFinal());
  }
}
