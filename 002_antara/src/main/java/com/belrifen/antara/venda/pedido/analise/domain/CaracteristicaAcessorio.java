/*
 * Describes an accessory characteristic by id, code and name, plus its list of DetalheAcessorio
 * entries and audit stamps. Setters fire PropertyChangeEvents named after their property. Equality
 * and hashing rest on the id alone, so code, name and details play no part in comparisons or
 * hash-based collections.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class CaracteristicaAcessorio implements Serializable {

  /**
   * The only field used by equals and hashCode.
   */
  private Integer idCaracteristicaAcessorio;
  /**
   * Display code, shown first by toFormattedString.
   */
  private Integer cdCaracteristicaAcessorio;
  private String nmCaracteristicaAcessorio;
  /**
   * Starts as an empty list; the setter can replace it with any list, including null.
   */
  private List<DetalheAcessorio> detalhesAcessorios = new ArrayList<DetalheAcessorio>();
  private String usuarioStamp;
  private java.util.Date dataStamp;

  // bean
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    changeSupport.removePropertyChangeListener(l);
  }

  public Integer getIdCaracteristicaAcessorio() {
    return idCaracteristicaAcessorio;
  }

  public void setIdCaracteristicaAcessorio(Integer idCaracteristicaAcessorio) {
    final Object oldValue = this.idCaracteristicaAcessorio;
    this.idCaracteristicaAcessorio = idCaracteristicaAcessorio;
    changeSupport.firePropertyChange("idCaracteristicaAcessorio", oldValue, idCaracteristicaAcessorio);
  }

  public Integer getCdCaracteristicaAcessorio() {
    return cdCaracteristicaAcessorio;
  }

  public void setCdCaracteristicaAcessorio(Integer cdCaracteristicaAcessorio) {
    final Object oldValue = this.cdCaracteristicaAcessorio;
    this.cdCaracteristicaAcessorio = cdCaracteristicaAcessorio;
    changeSupport.firePropertyChange("cdCaracteristicaAcessorio", oldValue, cdCaracteristicaAcessorio);
  }

  public String getNmCaracteristicaAcessorio() {
    return nmCaracteristicaAcessorio;
  }

  public void setNmCaracteristicaAcessorio(String nmCaracteristicaAcessorio) {
    final Object oldValue = this.nmCaracteristicaAcessorio;
    this.nmCaracteristicaAcessorio = nmCaracteristicaAcessorio;
    changeSupport.firePropertyChange("nmCaracteristicaAcessorio", oldValue, nmCaracteristicaAcessorio);
  }

  public List<DetalheAcessorio> getDetalhesAcessorios() {
    return detalhesAcessorios;
  }

  public void setDetalhesAcessorios(List<DetalheAcessorio> detalhesAcessorios) {
    final Object oldValue = this.detalhesAcessorios;
    this.detalhesAcessorios = detalhesAcessorios;
    changeSupport.firePropertyChange("detalhesAcessorios", oldValue, detalhesAcessorios);
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  public void setUsuarioStamp(String usuarioStamp) {
    final Object oldValue = this.usuarioStamp;
    this.usuarioStamp = usuarioStamp;
    changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
  }

  public java.util.Date getDataStamp() {
    return dataStamp;
  }

  public void setDataStamp(java.util.Date dataStamp) {
    final Object oldValue = this.dataStamp;
    this.dataStamp = dataStamp;
    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
  }

	public String toFormattedString() {
		// Joins code and name with " - "; e.g. code 12 and name Rosca give "12 - Rosca", and a
		// null part prints as "null".
		return getCdCaracteristicaAcessorio() + " - " + getNmCaracteristicaAcessorio();
	}

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only the id feeds the hash: id 5 gives 31 * 1 + 5 = 36, and a null id gives 31.
    result = prime * result + ((idCaracteristicaAcessorio == null) ? 0 : idCaracteristicaAcessorio.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Compares exact classes, so a subclass instance never equals a base instance with the same
    // id.
    if (getClass() != obj.getClass())
      return false;
    CaracteristicaAcessorio other = (CaracteristicaAcessorio) obj;
    // Two instances with null ids count as equal whatever their code, name or details; otherwise
    // the ids are compared by value.
    if (idCaracteristicaAcessorio == null) {
      if (other.idCaracteristicaAcessorio != null)
        return false;
    } else if (!idCaracteristicaAcessorio.equals(other.idCaracteristicaAcessorio))
      return false;
    return true;
  }
}
