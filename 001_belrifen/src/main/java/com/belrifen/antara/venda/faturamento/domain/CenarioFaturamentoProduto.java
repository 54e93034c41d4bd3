/*
 * Bean that links one billing scenario to one product and carries audit stamps. Like
 * CenarioFaturamento, it reports every setter change through PropertyChangeSupport. Two derived
 * getters supply the text for table columns 0 and 1.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CenarioFaturamentoProduto implements Serializable {
	
	private Integer idCenarioFaturamentoProduto;
	private CenarioFaturamento cenarioFaturamento;
	private Produto produto;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Shared by all setters, with this bean as the event source; no event fires when the old and
	 * new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdCenarioFaturamentoProduto() {
		return idCenarioFaturamentoProduto;
	}
	
	public void setIdCenarioFaturamentoProduto(Integer idCenarioFaturamentoProduto) {
		Object oldValue = this.idCenarioFaturamentoProduto;
		this.idCenarioFaturamentoProduto = idCenarioFaturamentoProduto;
		changeSupport.firePropertyChange("idCenarioFaturamentoProduto", oldValue, idCenarioFaturamentoProduto);
	}
	
	public CenarioFaturamento getCenarioFaturamento() {
		return cenarioFaturamento;
	}
	
	/**
	 * Sets only this side of the relation: the scenario's cenariosProdutos list is not changed
	 * here.
	 */
	public void setCenarioFaturamento(CenarioFaturamento cenarioFaturamento) {
		Object oldValue = this.cenarioFaturamento;
		this.cenarioFaturamento = cenarioFaturamento;
		changeSupport.firePropertyChange("cenarioFaturamento", oldValue, cenarioFaturamento);
		
	}
	public Produto getProduto() {
		return produto;
	}
	
	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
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

	/**
	 * Returns null when no scenario is set; otherwise code-name/observation, e.g.
	 * 10-Export/Priority. Unlike toFormatString, this always adds the slash part.
	 */
	@AnnotatedTableColumn(column=0
							, columnNameKey="CENARIO")
	public String getCdCenario() {
		return cenarioFaturamento == null ? null : cenarioFaturamento.getCdCenarioFaturamento() + "-" + cenarioFaturamento.getNmCenarioFaturamento() + "/" + cenarioFaturamento.getTxObservacao();
	}

	/**
	 * Returns null when no product is set; otherwise the product's own text from
	 * toFormattedString.
	 */
	@AnnotatedTableColumn(column=1
							, columnNameKey="PRODUT")
	public String getCdProduto() {
		return produto == null ? null : produto.toFormattedString();
	}

}
