/*
 * A volume numbering rule built from an ordered list of items. getTotalDigitos adds up each item's
 * digit count, getItemBySequence looks up an item by its seq value, and existsRule checks whether
 * any item uses a given VolumeNumberRule. getItens creates the list on first use, so these methods
 * never see a null list. Every setter fires a bound-property event, and equality and hash code
 * rest only on idRegraNumeracaoVolume.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.VolumeNumberRule;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RegraNumeracaoVolume implements Serializable {
	
	/**
	 * The only field used by equals and hashCode.
	 */
	@LookupFilter(maxLenght=10)
	private Integer idRegraNumeracaoVolume;
	
	@LookupProperty(maxLenght=100)
	private String descricao;
	
	private List<RegraNumeracaoVolumeItem> itens;

	private String usuarioStamp;
	private Date dataStamp;
	
	
	/**
	 * Package-private, unlike PesquisaVolume's, so classes in this package can fire events through
	 * it directly.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getIdRegraNumeracaoVolume() {
		return idRegraNumeracaoVolume;
	}
	
	public void setIdRegraNumeracaoVolume(Integer idRegraNumeracaoVolume) {
		Integer oldValue = this.idRegraNumeracaoVolume;
		this.idRegraNumeracaoVolume = idRegraNumeracaoVolume;
		changeSupport.firePropertyChange("idRegraNumeracaoVolume", oldValue, idRegraNumeracaoVolume);
	}

	
	public String getDescricao() {
		return descricao;
	}

	
	public void setDescricao(String descricao) {
		String oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	
	/**
	 * Never returns null: the first call on an unset list stores a new empty ArrayList through
	 * setItens, which fires an "itens" event from null to that list.
	 */
	public List<RegraNumeracaoVolumeItem> getItens() {
		if(itens == null){
			setItens(new ArrayList<RegraNumeracaoVolumeItem>());
		}
		return itens;
	}

	public void setItens(List<RegraNumeracaoVolumeItem> itens) {
		List<RegraNumeracaoVolumeItem> oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	
	public Date getDataStamp() {
		return dataStamp;
	}

	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
/**
 * Adds up getNroDigits over all items. Example: items with 3 and 4 digits give 7; an empty list
 * gives 0.
 */
public Integer getTotalDigitos(){
		
		if(CollectionsUtil.isEmpty(getItens())){
			return 0;
		}
	
		Integer totalDigits = 0;
		for(RegraNumeracaoVolumeItem item : getItens()){
			totalDigits += item.getNroDigits();
		}
				
		return totalDigits;
	}

	/**
	 * Scans in list order and returns the first item whose getSeq() equals i, or null when no item
	 * matches or the list is empty. Example: with seqs 1 and 2, getItemBySequence(2) returns the
	 * second item.
	 */
	public RegraNumeracaoVolumeItem getItemBySequence(int i) {
		if(CollectionsUtil.isEmpty(getItens())){
			return null;
		}
		for(RegraNumeracaoVolumeItem item : getItens()){
			if(item.getSeq().equals(i)){
				return item;
			}
		}
		return null;

	}
	
	public Long createInitialNumber() {
		return null;
	}
	
	  /**
	   * Calls rule.equals, so rule must be non-null. Items whose rule is null just count as
	   * non-matches, and an empty list gives false.
	   */
	  public boolean existsRule(VolumeNumberRule rule){
	   for(RegraNumeracaoVolumeItem item :getItens()){
	    if(rule.equals(item.getVolumeNumberRule())){
	     return true;
	    }
	   }
	   return false;
	  }
	 
	/**
	 * Uses only the id, so it agrees with equals. A null id hashes to 31 (31*1 + 0).
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((idRegraNumeracaoVolume == null) ? 0
						: idRegraNumeracaoVolume.hashCode());
		return result;
	}

	/**
	 * Two instances with null ids compare equal, and so do any two with equal ids whatever their
	 * items. A subclass instance never equals a base instance, because the runtime classes are
	 * compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RegraNumeracaoVolume other = (RegraNumeracaoVolume) obj;
		if (idRegraNumeracaoVolume == null) {
			if (other.idRegraNumeracaoVolume != null)
				return false;
		} else if (!idRegraNumeracaoVolume.equals(other.idRegraNumeracaoVolume))
			return false;
		return true;
	}
	
	


}
