/*
 * Holds the criteria for the commission-per-representative analysis. These are a date range;
 * representatives, clients, companies and person groups, each kept both as an entity list and as a
 * separate String field; a model and report type; two economic indexes; and an IRRF percentage.
 * Every setter stores the new value and then reports the old and new values to listeners
 * registered through one shared PropertyChangeSupport, so an observer can react to each edit.
 * Nothing links a list to its String counterpart, so setting one leaves the other as it was.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.ModeloAnaliseComissaoPorRepresentante;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * classe que representa o filtro de Análise de Comissão Representante.
 * 
 *
 */
public class AnaliseComissaoRepresentanteFilter implements Serializable {

  /**
   * The setters accept any pair of dates, including null or an initial date after the final one.
   */
  private LocalDate dtInicial;
  private LocalDate dtFinal;
  /**
   * Each selection is held twice: as the entity list and as the cds String beside it. These are
   * independent fields with separate events.
   */
  private List<Pessoa> representantes;
  private String cdsRepresentantes;
  private List<Pessoa> clientes;
  private String cdsClientes;
  private List<Empresa> empresas;
  private String cdsEmpresas;
  private List<GrupoPessoa> gruposPessoas;
  private String cdsGruposPessoas;
  private ModeloAnaliseComissaoPorRepresentante modelo;
  private AnaliticoSintetico tipoRelatorio;
  private IndiceEconomico indiceEconomico;
  private IndiceEconomico indiceEconomicoFiltro;

  private Double peIrrf;
  /**
   * Created per instance with this filter as the event source. When the filter is serialized,
   * PropertyChangeSupport writes only the listeners that are themselves Serializable.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * Every setter below notifies listeners added here. Adding the same listener twice makes it
   * receive each event twice.
   */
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
    // The old value is read before assignment so the event can carry it. PropertyChangeSupport
    // skips the event when old and new are equal and non-null, so setting the same date again
    // notifies nobody.
    LocalDate oldValue = this.dtInicial;
    this.dtInicial = dtInicial;
    changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
  }

  public LocalDate getDtFinal() {
    return dtFinal;
  }

  public void setDtFinal(LocalDate dtFinal) {
    LocalDate oldValue = this.dtFinal;
    this.dtFinal = dtFinal;
    changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
  }

  public List<Pessoa> getRepresentantes() {
    return representantes;
  }

  public void setRepresentantes(List<Pessoa> representantes) {
    List<Pessoa> oldValue = this.representantes;
    // The list reference itself is stored, so adding or removing items in it later changes the
    // filter without any event. A different list with equal contents fires nothing, because
    // equality is by equals.
    this.representantes = representantes;
    changeSupport.firePropertyChange("representantes", oldValue, representantes);
  }

  public String getCdsRepresentantes() {
    return cdsRepresentantes;
  }

  public void setCdsRepresentantes(String cdsRepresentantes) {
    String oldValue = this.cdsRepresentantes;
    this.cdsRepresentantes = cdsRepresentantes;
    // Listeners tell properties apart by this name, so it must stay identical to the one they
    // expect.
    changeSupport.firePropertyChange("cdsRepresentantes", oldValue, cdsRepresentantes);
  }

  public List<Pessoa> getClientes() {
    return clientes;
  }

  public void setClientes(List<Pessoa> clientes) {
    List<Pessoa> oldValue = this.clientes;
    this.clientes = clientes;
    changeSupport.firePropertyChange("clientes", oldValue, clientes);
  }

  public String getCdsClientes() {
    return cdsClientes;
  }

  public void setCdsClientes(String cdsClientes) {
    String oldValue = this.cdsClientes;
    this.cdsClientes = cdsClientes;
    changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
  }

  public List<Empresa> getEmpresas() {
    return empresas;
  }

  public void setEmpresas(List<Empresa> empresas) {
    List<Empresa> oldValue = this.empresas;
    this.empresas = empresas;
    changeSupport.firePropertyChange("empresas", oldValue, empresas);
  }

  public String getCdsEmpresas() {
    return cdsEmpresas;
  }

  public void setCdsEmpresas(String cdsEmpresas) {
    String oldValue = this.cdsEmpresas;
    this.cdsEmpresas = cdsEmpresas;
    changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
  }

  public List<GrupoPessoa> getGruposPessoas() {
    return gruposPessoas;
  }

  public void setGruposPessoas(List<GrupoPessoa> gruposPessoas) {
    List<GrupoPessoa> oldValue = this.gruposPessoas;
    this.gruposPessoas = gruposPessoas;
    changeSupport.firePropertyChange("gruposPessoas", oldValue, gruposPessoas);
  }

  public String getCdsGruposPessoas() {
    return cdsGruposPessoas;
  }

  public void setCdsGruposPessoas(String cdsGruposPessoas) {
    String oldValue = this.cdsGruposPessoas;
    this.cdsGruposPessoas = cdsGruposPessoas;
    changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
  }

  public ModeloAnaliseComissaoPorRepresentante getModelo() {
    return modelo;
  }

  public void setModelo(ModeloAnaliseComissaoPorRepresentante modelo) {
    ModeloAnaliseComissaoPorRepresentante oldValue = this.modelo;
    this.modelo = modelo;
    changeSupport.firePropertyChange("modelo", oldValue, modelo);
  }

  public AnaliticoSintetico getTipoRelatorio() {
    return tipoRelatorio;
  }

  public void setTipoRelatorio(AnaliticoSintetico tipoRelatorio) {
    AnaliticoSintetico oldValue = this.tipoRelatorio;
    this.tipoRelatorio = tipoRelatorio;
    changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    IndiceEconomico oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public IndiceEconomico getIndiceEconomicoFiltro() {
    return indiceEconomicoFiltro;
  }

  /**
   * This index is separate from indiceEconomico and has its own event name. Setting one never
   * touches the other.
   */
  public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
    IndiceEconomico oldValue = this.indiceEconomicoFiltro;
    this.indiceEconomicoFiltro = indiceEconomicoFiltro;
    changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
  }

  public void setPeIrrf(Double peIrrf) {
    Double oldValue = this.peIrrf;
    this.peIrrf = peIrrf;
    // Doubles are compared with equals, so 1.0 replacing 1.0 fires nothing, while going from null
    // to 0.0 does fire.
    changeSupport.firePropertyChange("peIrrf", oldValue, peIrrf);
  }

  public Double getPeIrrf() {
    return peIrrf;
  }



}
