/*
 * Represents one tax applied to an ItemBeneficiamento: the Imposto, its percentage and reduction
 * percentage, and a list of per-index entries. Most setters notify PropertyChangeListeners through
 * the shared changeSupport. getItemBeneficiamentoImpostoIdx searches the per-index list with a
 * JXPath query to find the entry whose indexer uses a given IndiceEconomico. Equality and hashing
 * depend only on the id.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

public class ItemBeneficiamentoImposto implements Serializable {
	
	private ItemBeneficiamento itemBeneficiamento;

	private Integer idItemBeneficiamentoImposto;

	private Imposto imposto;

	private Double peImposto;

	private Double peReducaoImposto;

	/**
	 * Holds one entry per indexer. The lookup method filters this list by
	 * parametroIndexador/indiceEconomico.
	 */
	private List<ItemBeneficiamentoImpostoIdx> itensBeneficiamentosImpostosIdx;

	private Date dataStamp;

	private String usuarioStamp;

	// Bean Support
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdItemBeneficiamentoImposto() {
		return idItemBeneficiamentoImposto;
	}

	/**
	 * Unlike the other setters, this one fires no property change event, so listeners are not told
	 * when the id changes.
	 */
	public void setIdItemBeneficiamentoImposto(Integer idItemBeneficiamentoImposto) {
		this.idItemBeneficiamentoImposto = idItemBeneficiamentoImposto;
	}

	public Imposto getImposto() {
		return imposto;
	}

	public void setImposto(Imposto imposto) {
		Imposto oldValue = this.imposto;
		this.imposto = imposto;
		changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}

	public ItemBeneficiamento getItemBeneficiamento() {
		return itemBeneficiamento;
	}

	public void setItemBeneficiamento(ItemBeneficiamento itemBeneficiamento) {
		ItemBeneficiamento oldValue = this.itemBeneficiamento;
		this.itemBeneficiamento = itemBeneficiamento;
		changeSupport.firePropertyChange("itemBeneficiamento", oldValue, itemBeneficiamento);
	}

	public Double getPeImposto() {
		return peImposto;
	}

	public void setPeImposto(Double peImposto) {
		Double oldValue = this.peImposto;
		this.peImposto = peImposto;
		changeSupport.firePropertyChange("peImposto", oldValue, peImposto);
	}

	public Double getPeReducaoImposto() {
		return peReducaoImposto;
	}

	public void setPeReducaoImposto(Double peReducaoImposto) {
		Double oldValue = this.peReducaoImposto;
		this.peReducaoImposto = peReducaoImposto;
		changeSupport.firePropertyChange("peReducaoImposto", oldValue, peReducaoImposto);
	}

	public List<ItemBeneficiamentoImpostoIdx> getItensBeneficiamentosImpostosIdx() {
		return itensBeneficiamentosImpostosIdx;
	}

	public void setItensBeneficiamentosImpostosIdx(List<ItemBeneficiamentoImpostoIdx> itensBeneficiamentosImpostosIdx) {
		List<ItemBeneficiamentoImpostoIdx> oldValue = this.itensBeneficiamentosImpostosIdx;
		this.itensBeneficiamentosImpostosIdx = itensBeneficiamentosImpostosIdx;
		changeSupport.firePropertyChange("itensBeneficiamentosImpostosIdx", oldValue, itensBeneficiamentosImpostosIdx);
	}
	
	/**
	 * Returns null early for a null or empty list, which keeps the JXPath query from running on
	 * nothing. Otherwise a JXPath context is built over this object and the indice is bound as the
	 * variable $indiceEconomico. The query then selects list elements whose parametroIndexador's
	 * indiceEconomico equals that variable, and getValue returns the first match.
	 */
	public ItemBeneficiamentoImpostoIdx getItemBeneficiamentoImpostoIdx(IndiceEconomico indiceEconomico) {
		if ((this.itensBeneficiamentosImpostosIdx == null) || (this.itensBeneficiamentosImpostosIdx.size() == 0)) {
			return null;
		} else {
			JXPathContext context = JXPathContext.newContext(this);

			context.getVariables().declareVariable("indiceEconomico", indiceEconomico);

			// The path segment itensBeneficiamentosImpostosIdx is resolved through the bean getter
			// of that name, so renaming the getter breaks this query.
			ItemBeneficiamentoImpostoIdx itemBeneficiamentoImpostoIdx = (ItemBeneficiamentoImpostoIdx) context
					.getValue("itensBeneficiamentosImpostosIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");

			return itemBeneficiamentoImpostoIdx;
		}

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
	 * Combines the class name with idItemBeneficiamentoImposto, in line with equals, which also
	 * compares only the id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idItemBeneficiamentoImposto);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ItemBeneficiamentoImposto))
			return false;
		ItemBeneficiamentoImposto castedObj = (ItemBeneficiamentoImposto) o;
		// Two instances with a null id are never equal unless they are the same reference.
		if (this.idItemBeneficiamentoImposto == null || castedObj.getIdItemBeneficiamentoImposto() == null)
			return false;
		return this.idItemBeneficiamentoImposto.equals(castedObj.getIdItemBeneficiamentoImposto());
	}

	/**
	 * Appends itemBeneficiamento directly, so the output also includes that object's own toString
	 * text.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[idItemBeneficiamentoImposto:");
		buffer.append(this.idItemBeneficiamentoImposto);
		buffer.append(" itemBeneficiamento: ");
		buffer.append(this.itemBeneficiamento);
		buffer.append(" peImposto: ");
		buffer.append(this.peImposto);
		buffer.append(" peReducaoImposto: ");
		buffer.append(this.peReducaoImposto);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
