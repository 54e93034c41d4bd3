/*
 * Holds the filter values for a comparison report and announces every change through
 * PropertyChangeSupport, so bound components and listeners stay in step with it. Each setter
 * stores the value and then fires an event named after the field. The company list and the
 * comma-separated company codes are linked: reading getCdsEmpresas rebuilds the code string from
 * the current list and stores it through its setter.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.ComparativoNotaExpedienteTipoDataEnum;
import com.belrifen.antara.enums.TipoNotaExpedienteEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.binding.ListWrapper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ComparativoNotaExpedienteFilter  implements Serializable {

  private LocalDate dtInicial;
  private LocalDate dtFinal;
  private TipoNotaExpedienteEnum tipoNotaExpediente;
  private ComparativoNotaExpedienteTipoDataEnum tipoData;
  /**
   * The code strings start empty rather than null, so callers that read them before any input get
   * "".
   */
  private String cdsFornecedores = "";
  private String cdsCompradores = "";
  private String cdsProdutos = "";
  private String cdsGruposProdutos = "";
  private String cdsEmpresas = "";
  /**
   * Starts as a new ListWrapper rather than null, so getCdsEmpresas can iterate it before any
   * companies are chosen.
   */
  private List<Empresa> empresas = new ListWrapper();
  private IndiceEconomico indiceEconomico;

  /**
   * Events carry this filter as their source and are skipped when the old and new values are equal
   * and non-null.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public LocalDate getDtInicial() {
    return dtInicial;
  }

  public void setDtInicial(LocalDate dtInicial) {
    Object oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
  }

  public LocalDate getDtFinal() {
    return dtFinal;
  }

  public void setDtFinal(LocalDate dtFinal) {
    Object oldValue = this.dtFinal;
    this.dtFinal = dtFinal;
    changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
  }

  public TipoNotaExpedienteEnum getTipoNotaExpediente() {
    return tipoNotaExpediente;
  }

  public void setTipoNotaExpediente(TipoNotaExpedienteEnum tipoNotaExpediente) {
    Object oldValue = this.tipoNotaExpediente;
    this.tipoNotaExpediente = tipoNotaExpediente;
    changeSupport.firePropertyChange("tipoNotaExpediente", oldValue, this.tipoNotaExpediente);
  }

  public String getCdsFornecedores() {
    return cdsFornecedores;
  }

  public void setCdsFornecedores(String cdsFornecedores) {
    Object oldValue = this.cdsFornecedores;
    this.cdsFornecedores = cdsFornecedores;
    changeSupport.firePropertyChange("cdsFornecedores", oldValue, this.cdsFornecedores);
  }

  public String getCdsCompradores() {
    return cdsCompradores;
  }

  public void setCdsCompradores(String cdsCompradores) {
    Object oldValue = this.cdsCompradores;
    this.cdsCompradores = cdsCompradores;
    changeSupport.firePropertyChange("cdsCompradores", oldValue, this.cdsCompradores);
  }

  public String getCdsProdutos() {
    return cdsProdutos;
  }

  public void setCdsProdutos(String cdsProdutos) {
    Object oldValue = this.cdsProdutos;
    this.cdsProdutos = cdsProdutos;
    changeSupport.firePropertyChange("cdsProdutos", oldValue, this.cdsProdutos);
  }

  public String getCdsGruposProdutos() {
    return cdsGruposProdutos;
  }

  public void setCdsGruposProdutos(String cdsGruposProdutos) {
    Object oldValue = this.cdsGruposProdutos;
    this.cdsGruposProdutos = cdsGruposProdutos;
    changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, this.cdsGruposProdutos);
  }

  public List<Empresa> getEmpresas() {
    return empresas;
  }

  /**
   * Replacing the list does not change cdsEmpresas; the code string catches up on the next
   * getCdsEmpresas call.
   */
  public void setEmpresas(List<Empresa> empresas) {
    Object oldValue = this.empresas;
    this.empresas = empresas;
    changeSupport.firePropertyChange("empresas", oldValue, empresas);
  }

  /**
   * This getter has a side effect. With companies 1, 5 and 7 it builds "1,5,7", stores it through
   * setCdsEmpresas and fires a cdsEmpresas event if the text changed. When the list has no
   * companies, it returns the last stored string: "" at the start, or the codes from an earlier
   * list.
   */
  public String getCdsEmpresas() {
    if(CollectionsUtil.isNotEmpty(getEmpresas())){
      String cdsEmpresas = null;
      for (Empresa empresa : getEmpresas()) {
        // The first code starts the string and each later one is appended after a comma, so there
        // is no leading or trailing separator.
        cdsEmpresas = cdsEmpresas == null ? empresa.getCdEmpresa().toString() : cdsEmpresas+","+empresa.getCdEmpresa();
      }
      setCdsEmpresas(cdsEmpresas);
    }
    return cdsEmpresas;
  }

  public void setCdsEmpresas(String cdsEmpresas) {
    Object oldValue = this.cdsEmpresas;
    this.cdsEmpresas = cdsEmpresas;
    changeSupport.firePropertyChange("cdsEmpresas", oldValue, this.cdsEmpresas);
  }

  public void setTipoData(ComparativoNotaExpedienteTipoDataEnum tipoData) {
    Object oldValue = this.tipoData;
    this.tipoData = tipoData;
    changeSupport.firePropertyChange("tipoData", oldValue, this.tipoData);
  }

  public ComparativoNotaExpedienteTipoDataEnum getTipoData() {
    return tipoData;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }
}
