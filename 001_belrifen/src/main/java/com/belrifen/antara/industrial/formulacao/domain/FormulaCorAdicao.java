/*
 * Serializable bean for one addition inside a FormulaCorVersao. It holds a sequence number
 * nrAdicao, an observation text, stamp data and a list of FormulaCorProduto entries. Each setter
 * notifies PropertyChangeListeners with the old and new values. Products are appended through
 * addProduto, which creates the list on first use and sets each product's back-reference.
 * proximoProduto gives the next product number from the size of that list.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormulaCorAdicao implements Serializable {

	/**
	 * Listener registry shared by every setter. No event is sent when the old and new values are
	 * non-null and equal.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idFormulaCorAdicao;
	private FormulaCorVersao formulaCorVersao;
	private String txObservacao;
	private Integer nrAdicao;
	/**
	 * Null until it is set or until addProduto creates it. proximoProduto reads its size.
	 */
	private List<FormulaCorProduto> formulasCoresProdutos;
	private Date dataStamp;
	private String usuarioStamp;

	public FormulaCorAdicao()
	{
	}

	public Integer getIdFormulaCorAdicao()
	{
		return idFormulaCorAdicao;
	}

	public void setIdFormulaCorAdicao(Integer idFormulaCorAdicao)
	{
		// The old value is captured before the assignment so that listeners receive both states.
		Object oldValue = this.idFormulaCorAdicao;
		this.idFormulaCorAdicao = idFormulaCorAdicao;
		changeSupport.firePropertyChange("idFormulaCorAdicao", oldValue, idFormulaCorAdicao);
	}

	public String getTxObservacao()
	{
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao)
	{
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public Integer getNrAdicao()
	{
		return nrAdicao;
	}

	public void setNrAdicao(Integer nrAdicao)
	{
		Object oldValue = this.nrAdicao;
		this.nrAdicao = nrAdicao;
		changeSupport.firePropertyChange("nrAdicao", oldValue, nrAdicao);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public List<FormulaCorProduto> getFormulasCoresProdutos()
	{
		return formulasCoresProdutos;
	}

	public void setFormulasCoresProdutos(List<FormulaCorProduto> formulasCoresProdutos)
	{
		Object oldValue = this.formulasCoresProdutos;
		this.formulasCoresProdutos = formulasCoresProdutos;
		changeSupport.firePropertyChange("formulasCoresProdutos", oldValue, formulasCoresProdutos);
	}

	public FormulaCorVersao getFormulaCorVersao() {
		return formulaCorVersao;
	}

	public void setFormulaCorVersao(FormulaCorVersao formulaCorVersao) {
		Object oldValue = this.formulaCorVersao;
		this.formulaCorVersao = formulaCorVersao;
		changeSupport.firePropertyChange("formulaCorVersao", oldValue, formulaCorVersao);
	}

	/**
	 * Counts the entries instead of reading any stored number. Three products give 4, and a null
	 * or empty list gives 1.
	 */
	public Integer proximoProduto() {
		Integer next = 1;
		if(CollectionsUtil.isNotEmpty(this.formulasCoresProdutos)){
			next += this.formulasCoresProdutos.size();
		}
		return next;
	}

	/**
	 * Creating the list goes through the setter and fires a formulasCoresProdutos event, but the
	 * append itself fires none. The product is then pointed back at this addition.
	 */
	public void addProduto(FormulaCorProduto formulaCorProduto) {
		if (this.getFormulasCoresProdutos() == null) {
			this.setFormulasCoresProdutos(new ArrayList<>());
		}
		this.getFormulasCoresProdutos().add(formulaCorProduto);
		formulaCorProduto.setFormulaCorAdicao(this);
	}

}
