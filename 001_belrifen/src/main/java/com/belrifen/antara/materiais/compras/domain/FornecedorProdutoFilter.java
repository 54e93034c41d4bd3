/*
 * Carries the choices for a supplier–product query or report: a FornecedorProduto value, a
 * management structure type, a sort option and the report type. Each setter fires a bound property
 * event through the shared change support, so a bound form and this filter stay in step.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.OpcaoOrdem;
import com.belrifen.antara.enums.TipoRelatorioFornecedorProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FornecedorProdutoFilter implements Serializable{

	private FornecedorProduto fornecedorProduto;
	
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	
	private OpcaoOrdem opcaoOrdem;
	
	private TipoRelatorioFornecedorProduto tipoRelatorio;
	
	/**
	 * One event source shared by all four setters; no property has a default value, so a new
	 * filter starts with every criterion null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	
	public FornecedorProdutoFilter() {
		super();
	}


	public FornecedorProduto getFornecedorProduto() {
		return fornecedorProduto;
	}


	public void setFornecedorProduto(FornecedorProduto fornecedorProduto) {
		FornecedorProduto oldValue = this.fornecedorProduto;
		this.fornecedorProduto = fornecedorProduto;
		this.changeSupport.firePropertyChange("fornecedorProduto", oldValue, fornecedorProduto);
	}


	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}


	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		TipoEstruturaGerencial oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		this.changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
	}


	public OpcaoOrdem getOpcaoOrdem() {
		return opcaoOrdem;
	}


	public void setOpcaoOrdem(OpcaoOrdem opcaoOrdem) {
		OpcaoOrdem oldValue = this.opcaoOrdem;
		this.opcaoOrdem = opcaoOrdem;
		this.changeSupport.firePropertyChange("opcaoOrdem", oldValue, opcaoOrdem);
	}


	public TipoRelatorioFornecedorProduto getTipoRelatorio() {
		return tipoRelatorio;
	}


	public void setTipoRelatorio(TipoRelatorioFornecedorProduto tipoRelatorio) {
		TipoRelatorioFornecedorProduto oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		this.changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}
}
