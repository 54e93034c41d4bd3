/*
 * A serializable bean linking a Produto and two UnidadeMedida values to a list of
 * SugestaoQuantidadeProdutoHistorico entries, each a quantity stamped with a version date-time.
 * Setters fire property changes through a protected PropertyChangeSupport, in the same pattern the
 * history entries use. getHistoricoNaDataHora answers which entry was in effect at a given moment
 * by sorting the list newest first and taking the first version at or before that moment.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class SugestaoQuantidadeProduto implements Serializable {
	
	private Integer idSugestaoQuantidadeProduto;
	private Produto produto;
	private String usuarioStamp;
	private Date dataStamp;
	private List<SugestaoQuantidadeProdutoHistorico> historicos;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGerencial;
	
	protected PropertyChangeSupport changeSupport =	new PropertyChangeSupport(this);
		
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdSugestaoQuantidadeProduto() {
		return idSugestaoQuantidadeProduto;
	}

	public void setIdSugestaoQuantidadeProduto(Integer idSugestaoQuantidadeProduto) {
		Object oldValue = this.idSugestaoQuantidadeProduto;
		this.idSugestaoQuantidadeProduto = idSugestaoQuantidadeProduto;
		changeSupport.firePropertyChange("idSugestaoQuantidadeProduto", oldValue, idSugestaoQuantidadeProduto);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public List<SugestaoQuantidadeProdutoHistorico> getHistoricos() {
		return historicos;
	}

	public void setHistoricos(
			List<SugestaoQuantidadeProdutoHistorico> historicos) {
		Object oldValue = this.historicos;
		this.historicos = historicos;
		changeSupport.firePropertyChange("historicos", oldValue, historicos);
	}

	/**
	 * Creates the list lazily through setHistoricos, so only the first add fires a "historicos"
	 * change and later adds change the list in place with no event. The entry's back-reference to
	 * this product is not set here.
	 */
	public void addHistorico(SugestaoQuantidadeProdutoHistorico historico){
		if (getHistoricos() == null) setHistoricos(new ArrayList<SugestaoQuantidadeProdutoHistorico>());
		getHistoricos().add(historico);	
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGerencial() {
		return unidadeMedidaGerencial;
	}

	public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
		Object oldValue = this.unidadeMedidaGerencial;
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
		changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
	}

	/**
	 * Obtem o histórico para data e hora.
	 * @param localDateTime Data e hora.
	 */
	public SugestaoQuantidadeProdutoHistorico getHistoricoNaDataHora(LocalDateTime localDateTime) {

	    // When CollectionsUtil.isEmpty reports the list as empty there is nothing to sort or
	    // search, so null comes back before the comparator runs.
	    if (CollectionsUtil.isEmpty(getHistoricos())) return null;
	    
		// Sorts the stored list itself, newest dtHrVersao first, so it stays reordered after the
		// call and must be modifiable; every entry needs a non-null dtHrVersao, because the
		// comparator dereferences it.
		Collections.sort(getHistoricos(), new Comparator<SugestaoQuantidadeProdutoHistorico>() {
			@Override
			public int compare(SugestaoQuantidadeProdutoHistorico o1, SugestaoQuantidadeProdutoHistorico o2) {
				return o2.getDtHrVersao().compareTo(o1.getDtHrVersao()); 
			} 
		});	
		
		// The first entry at or before the moment is the latest one in effect. Example: versions
		// at 10:00, 12:00 and 14:00, asked for 13:00, sort to 14:00, 12:00, 10:00; 14:00 is after,
		// 12:00 is before, so 12:00 is returned. Asked for 09:00, none qualify and the loop ends
		// with null.
		for(SugestaoQuantidadeProdutoHistorico historico : getHistoricos()){
			if(historico.getDtHrVersao().isBefore(localDateTime) || 
			   historico.getDtHrVersao().equals(localDateTime)){
				return historico;
			}
		}
		
		return null;
	}

}
