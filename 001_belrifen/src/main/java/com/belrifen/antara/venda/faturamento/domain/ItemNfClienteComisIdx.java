/*
 * Links an ItemNfClienteComissao to a ParametroIndexador and stores three amounts, vlBaseComissao,
 * vlComissao and vlIndEconomico, along with stamp fields. Each setter notifies listeners through a
 * shared PropertyChangeSupport. equals and hashCode rest solely on idItemNfClienteComisIdx, so
 * separate instances compare equal only once that id has been assigned.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemNfClienteComisIdx implements Serializable {
	
	/**
	 * Only whole-bean registration exists here, so a listener gets events for every property and
	 * must check the property name itself.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	private Integer idItemNfClienteComisIdx;
	private ItemNfClienteComissao itemNfClienteComissao;
	private ParametroIndexador parametroIndexador;
	private Double vlBaseComissao;
	private Double vlComissao;
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;
	
	public Integer getIdItemNfClienteComisIdx() {
		return idItemNfClienteComisIdx;
	}
	public void setIdItemNfClienteComisIdx(Integer idItemNfClienteComisIdx) {
		Integer oldValue = this.idItemNfClienteComisIdx;
		this.idItemNfClienteComisIdx = idItemNfClienteComisIdx;
		changeSupport.firePropertyChange("idItemNfClienteComisIdx", oldValue, idItemNfClienteComisIdx);
	}
	public ItemNfClienteComissao getItemNfClienteComissao() {
		return itemNfClienteComissao;
	}
	public void setItemNfClienteComissao(
			ItemNfClienteComissao itemNfClienteComissao) {
		ItemNfClienteComissao oldValue = this.itemNfClienteComissao;
		this.itemNfClienteComissao = itemNfClienteComissao;
		changeSupport.firePropertyChange("itemNfClienteComissao", oldValue, itemNfClienteComissao);
	}
	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}
	public Double getVlBaseComissao() {
		return vlBaseComissao;
	}
	public void setVlBaseComissao(Double vlBaseComissao) {
		Double oldValue = this.vlBaseComissao;
		this.vlBaseComissao = vlBaseComissao;
		changeSupport.firePropertyChange("vlBaseComissao", oldValue, vlBaseComissao);
	}
	public Double getVlComissao() {
		return vlComissao;
	}
	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}
	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}
	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	/**
	 * Omits vlBaseComissao and both related objects, so entries that differ only there print
	 * alike.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemNfClienteComisIdx:");
        buffer.append( " idItemNfClienteComisIdx: ");
		buffer.append( this.idItemNfClienteComisIdx );
        buffer.append( " vlComissao: ");
		buffer.append( this.vlComissao );
        buffer.append( " vlIndEconomico: ");
		buffer.append( this.vlIndEconomico );
        buffer.append( " dataStamp: ");
		buffer.append( this.dataStamp );
        buffer.append( " usuarioStamp: ");
		buffer.append( this.usuarioStamp );
		buffer.append("]");
		return buffer.toString();
	}
	  /**
	   * Depends only on the class name and the id. Changing the id of an object already held in a
	   * hash-based set or map leaves it filed under its old hash, so assign the id before
	   * inserting it.
	   */
	  public int hashCode() {
	  		return BeanUtils.calculateHashcode( getClass().getName(), idItemNfClienteComisIdx);
     }
   
	 public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( ! (o instanceof ItemNfClienteComisIdx) ) return false;
        ItemNfClienteComisIdx castedObj = (ItemNfClienteComisIdx) o;
        // A null id on either side means not equal. Two distinct unsaved entries never match, even
        // with identical amounts; before an id exists, only the same reference, checked first,
        // counts as equal.
        if ( idItemNfClienteComisIdx == null || castedObj.getIdItemNfClienteComisIdx() == null ) return false;
		return idItemNfClienteComisIdx.equals(castedObj.getIdItemNfClienteComisIdx());
    }
}
