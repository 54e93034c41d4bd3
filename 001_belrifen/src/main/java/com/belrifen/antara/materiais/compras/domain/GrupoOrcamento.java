/*
 * Holds one record with a year, a code, a name, two GrupoUsuario references, an Empresa, an
 * IndiceEconomico with vlIndice, qtMaxima, twelve monthly values from vlJan to vlDez and a list of
 * GrupoOrcamentoItem. Each setter stores the new value and then fires a property change named
 * after the field through the changeSupport that all setters share, so listeners added with
 * addPropertyChangeListener hear every later change. No equals or hashCode is declared, so Object
 * identity applies: two instances carrying the same idGrupoOrcamento are different entries in sets
 * and maps. No setter checks for null or for a range.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoUsuario;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrupoOrcamento implements Serializable {
  
  /**
   * Only this field carries LookupFilter, with maxLenght set to 10; whatever code reads the
   * annotation decides what that length limits.
   */
  @LookupFilter(maxLenght = 10)
  private Integer idGrupoOrcamento;                   
  private Integer nrAno;
  private String cdGrupoOrcamento;                  
  private String nmGrupoOrcamento;                
  private GrupoUsuario grupoUsuarioMaster;                       
  private GrupoUsuario grupoUsuario;         
  private Empresa empresa;
  private IndiceEconomico indiceEconomico;        
  private Double vlIndice;                    
  private Double qtMaxima;                    
  /**
   * Twelve separate fields, one per month name, each with its own getter, setter and event name.
   * There is no array or total, so code that works over the whole year has to call all twelve
   * getters.
   */
  private Double vlJan;                       
  private Double vlFev;                       
  private Double vlMar;                       
  private Double vlAbr;                       
  private Double vlMai;                       
  private Double vlJun;                       
  private Double vlJul;                       
  private Double vlAgo;                       
  private Double vlSet;                       
  private Double vlOut;                       
  private Double vlNov;                       
  private Double vlDez;      
  /**
   * Items are held by reference. setLista fires one event for replacing the whole list, but adding
   * to or removing from the held list fires nothing. GrupoOrcamentoItem points back through its
   * own grupoOrcamento field, and neither side sets the other.
   */
  private List<GrupoOrcamentoItem> lista;
  private String usuarioStamp; 
  private Date dataStamp;  
  
  /**
   * Each instance has its own PropertyChangeSupport with this as the source. When the object is
   * serialized, PropertyChangeSupport writes out only the listeners that are themselves
   * serializable.
   */
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  /**
   * @see PropertyChangeSupport#addPropertyChangeListener(PropertyChangeListener)
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // The same listener may be added more than once, and it then receives each event once per
    // registration.
    this.changeSupport.addPropertyChangeListener(l);
  }

  /**
   * @see PropertyChangeSupport#removePropertyChangeListener(PropertyChangeListener)
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    // Removes a single registration, so a listener that was added twice stays registered once.
    this.changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdGrupoOrcamento() {
    return idGrupoOrcamento;
  }

  public Integer getNrAno() {
    return nrAno;
  }

  public String getCdGrupoOrcamento() {
    return cdGrupoOrcamento;
  }

  public String getNmGrupoOrcamento() {
    return nmGrupoOrcamento;
  }

  public GrupoUsuario getGrupoUsuarioMaster() {
    return grupoUsuarioMaster;
  }

  public GrupoUsuario getGrupoUsuario() {
    return grupoUsuario;
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public IndiceEconomico getIndiceEconomico() {
    return indiceEconomico;
  }

  public Double getVlIndice() {
    return vlIndice;
  }

  public Double getQtMaxima() {
    return qtMaxima;
  }

  public Double getVlJan() {
    return vlJan;
  }

  public Double getVlFev() {
    return vlFev;
  }

  public Double getVlMar() {
    return vlMar;
  }

  public Double getVlAbr() {
    return vlAbr;
  }

  public Double getVlMai() {
    return vlMai;
  }

  public Double getVlJun() {
    return vlJun;
  }

  public Double getVlJul() {
    return vlJul;
  }

  public Double getVlAgo() {
    return vlAgo;
  }

  public Double getVlSet() {
    return vlSet;
  }

  public Double getVlOut() {
    return vlOut;
  }

  public Double getVlNov() {
    return vlNov;
  }

  public Double getVlDez() {
    return vlDez;
  }

  public List<GrupoOrcamentoItem> getLista() {
    return lista;
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public Date getDataStamp() {
    return dataStamp;
  }

  public void setIdGrupoOrcamento(Integer idGrupoOrcamento) {
    // The old value is kept as Object because firePropertyChange takes Object arguments. Setting
    // an id equal to the current non-null one fires nothing, while going from null to null still
    // fires.
    Object oldValue = this.idGrupoOrcamento;
    this.idGrupoOrcamento = idGrupoOrcamento;
    this.changeSupport.firePropertyChange("idGrupoOrcamento", oldValue, idGrupoOrcamento);
  }

  public void setNrAno(Integer nrAno) {
    Object oldValue = this.nrAno;
    this.nrAno = nrAno;
    // Integer values compare with equals, so setting the same year value again fires no event.
    this.changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
  }

  public void setCdGrupoOrcamento(String cdGrupoOrcamento) {
    Object oldValue = this.cdGrupoOrcamento;
    this.cdGrupoOrcamento = cdGrupoOrcamento;
    this.changeSupport.firePropertyChange("cdGrupoOrcamento", oldValue, cdGrupoOrcamento);
  }

  public void setNmGrupoOrcamento(String nmGrupoOrcamento) {
    Object oldValue = this.nmGrupoOrcamento;
    this.nmGrupoOrcamento = nmGrupoOrcamento;
    this.changeSupport.firePropertyChange("nmGrupoOrcamento", oldValue, nmGrupoOrcamento);
  }

  public void setGrupoUsuarioMaster(GrupoUsuario grupoUsuarioMaster) {
    Object oldValue = this.grupoUsuarioMaster;
    this.grupoUsuarioMaster = grupoUsuarioMaster;
    this.changeSupport.firePropertyChange("grupoUsuarioMaster", oldValue, grupoUsuarioMaster);
  }

  public void setGrupoUsuario(GrupoUsuario grupoUsuario) {
    Object oldValue = this.grupoUsuario;
    this.grupoUsuario = grupoUsuario;
    this.changeSupport.firePropertyChange("grupoUsuario", oldValue, grupoUsuario);
  }

  public void setEmpresa(Empresa empresa) {
    Object oldValue = this.empresa;
    this.empresa = empresa;
    this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
  }

  public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
    Object oldValue = this.indiceEconomico;
    this.indiceEconomico = indiceEconomico;
    this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
  }

  public void setVlIndice(Double vlIndice) {
    Object oldValue = this.vlIndice;
    this.vlIndice = vlIndice;
    // Double values compare with Double.equals, so a change from 0.0 to -0.0 counts as different
    // and fires, while NaN to NaN counts as equal and fires nothing.
    this.changeSupport.firePropertyChange("vlIndice", oldValue, vlIndice);
  }

  public void setQtMaxima(Double qtMaxima) {
    Object oldValue = this.qtMaxima;
    this.qtMaxima = qtMaxima;
    // Stored as given, with no check against zero, negatives or the monthly values.
    this.changeSupport.firePropertyChange("qtMaxima", oldValue, qtMaxima);
  }

  public void setVlJan(Double vlJan) {
    Object oldValue = this.vlJan;
    this.vlJan = vlJan;
    // Each monthly setter fires only its own property name, so a listener that keeps a derived
    // yearly figure has to react to all twelve names.
    this.changeSupport.firePropertyChange("vlJan", oldValue, vlJan);
  }

  public void setVlFev(Double vlFev) {
    Object oldValue = this.vlFev;
    this.vlFev = vlFev;
    this.changeSupport.firePropertyChange("vlFev", oldValue, vlFev);
  }

  public void setVlMar(Double vlMar) {
    Object oldValue = this.vlMar;
    this.vlMar = vlMar;
    this.changeSupport.firePropertyChange("vlMar", oldValue, vlMar);
  }

  public void setVlAbr(Double vlAbr) {
    Object oldValue = this.vlAbr;
    this.vlAbr = vlAbr;
    this.changeSupport.firePropertyChange("vlAbr", oldValue, vlAbr);
  }

  public void setVlMai(Double vlMai) {
    Object oldValue = this.vlMai;
    this.vlMai = vlMai;
    this.changeSupport.firePropertyChange("vlMai", oldValue, vlMai);
  }

  public void setVlJun(Double vlJun) {
    Object oldValue = this.vlJun;
    this.vlJun = vlJun;
    this.changeSupport.firePropertyChange("vlJun", oldValue, vlJun);
  }

  public void setVlJul(Double vlJul) {
    Object oldValue = this.vlJul;
    this.vlJul = vlJul;
    this.changeSupport.firePropertyChange("vlJul", oldValue, vlJul);
  }

  public void setVlAgo(Double vlAgo) {
    Object oldValue = this.vlAgo;
    this.vlAgo = vlAgo;
    this.changeSupport.firePropertyChange("vlAgo", oldValue, vlAgo);
  }

  public void setVlSet(Double vlSet) {
    Object oldValue = this.vlSet;
    this.vlSet = vlSet;
    this.changeSupport.firePropertyChange("vlSet", oldValue, vlSet);
  }

  public void setVlOut(Double vlOut) {
    Object oldValue = this.vlOut;
    this.vlOut = vlOut;
    this.changeSupport.firePropertyChange("vlOut", oldValue, vlOut);
  }

  public void setVlNov(Double vlNov) {
    Object oldValue = this.vlNov;
    this.vlNov = vlNov;
    this.changeSupport.firePropertyChange("vlNov", oldValue, vlNov);
  }

  public void setVlDez(Double vlDez) {
    Object oldValue = this.vlDez;
    this.vlDez = vlDez;
    this.changeSupport.firePropertyChange("vlDez", oldValue, vlDez);
  }

  public void setLista(List<GrupoOrcamentoItem> lista) {
    Object oldValue = this.lista;
    this.lista = lista;
    // A new list with equal elements in the same order fires nothing, even though the held
    // reference has changed.
    this.changeSupport.firePropertyChange("lista", oldValue, lista);
  }

  public void setUsuarioStamp(String usuarioStamp) {
    Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public void setDataStamp(Date dataStamp) {
    Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    // Date is mutable and stored as given, so changing that Date object in place alters this field
    // without an event.
    this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

  
}
