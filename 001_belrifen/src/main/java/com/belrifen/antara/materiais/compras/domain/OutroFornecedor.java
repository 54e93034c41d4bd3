/*
 * Holds contact details for a supplier given by name, email and note, tied to a LoteCotacaoForn.
 * Each setter assigns the field first and then fires a property change event through the shared
 * support object, so listeners observe the updated state.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class OutroFornecedor implements Serializable {
	
	private String nmFornecedor;
	private String nmContato;
	private String txEmail;
	private String txObservacao;
	private LoteCotacaoForn loteCotacaoForn;

	/**
	 * Events use this bean as their source. A change whose old and new values are equal and
	 * non-null is not delivered to listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		String oldValue = this.nmFornecedor;
		this.nmFornecedor = nmFornecedor;		
		changeSupport.firePropertyChange("nmFornecedor", oldValue, nmFornecedor);
	}	
	
	public String getNmContato() {
		return nmContato;
	}
	public void setNmContato(String nmContato) {
		String oldValue = this.nmContato;
		this.nmContato = nmContato;		
		changeSupport.firePropertyChange("nmContato", oldValue, nmContato);
	}	
	
	public String getTxEmail() {
		return txEmail;
	}
	public void setTxEmail(String txEmail) {
		String oldValue = this.txEmail;
		this.txEmail = txEmail;		
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}	
	
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;		
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}	
	
	public LoteCotacaoForn getLoteCotacaoForn() {
		return loteCotacaoForn;
	}
	public void setLoteCotacaoForn(LoteCotacaoForn loteCotacaoForn) {
		LoteCotacaoForn oldValue = this.loteCotacaoForn;
		this.loteCotacaoForn = loteCotacaoForn;		
		changeSupport.firePropertyChange("loteCotacaoForn", oldValue, loteCotacaoForn);
	}

	
	@Override
	public int hashCode() {
		// The hash depends only on the class name and nmFornecedor. Renaming the supplier while
		// the object sits in a hash-based collection leaves it filed under its old hash, so it
		// will not be found there.
		return BeanUtils.calculateHashcode( this.getClass().getName(), nmFornecedor );
	}
}
