/*
 * Holds one record pairing a final product and a chemical product for a period, with the kilograms
 * consumed and sold, the process, the formula and the company. Setters assign and then announce
 * the change through one PropertyChangeSupport, which also accepts listeners bound to a single
 * property name. Four derived getters read each product's cdProdutoZim code and split it at the
 * first "##" into a leading and a trailing part.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances are equal only when they are the same
 * object.
 */
public class RecuperoIva implements Serializable {

	private java.lang.Integer idRecuperoIva;

	private org.joda.time.LocalDate dtPeriodo;

	private com.belrifen.antara.materiais.estoque.domain.Produto produtoFinal;

	private com.belrifen.antara.materiais.estoque.domain.Produto produtoQuimico;

	private java.lang.Double kgConsumidos;

	private com.belrifen.antara.industrial.engenharia.domain.Operacao processo;

	private com.belrifen.antara.industrial.formulacao.domain.Formula formula;

	private java.lang.Double kgVenda;

	private com.belrifen.antara.geral.domain.Empresa empresa;

	private String usuarioStamp;

	private java.util.Date dataStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * A listener added with a property name receives only events fired under that exact name, such
	 * as "kgVenda", and must be removed with the same name.
	 */
	public void addPropertyChangeListener(java.lang.String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(java.lang.String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	public RecuperoIva() {

	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa valor) {
		Object oldValue = empresa;
		this.empresa = valor;
		// The event's new value is read from the field after assignment, where it already equals
		// valor, so listeners get the same value as if valor were passed directly.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date valor) {
		Object oldValue = dataStamp;
		this.dataStamp = valor;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.Integer getIdRecuperoIva() {
		return idRecuperoIva;
	}

	public void setIdRecuperoIva(java.lang.Integer valor) {
		Object oldValue = idRecuperoIva;
		this.idRecuperoIva = valor;
		changeSupport.firePropertyChange("idRecuperoIva", oldValue, idRecuperoIva);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String valor) {
		Object oldValue = usuarioStamp;
		this.usuarioStamp = valor;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public org.joda.time.LocalDate getDtPeriodo() {
		return dtPeriodo;
	}

	public void setDtPeriodo(org.joda.time.LocalDate valor) {
		Object oldValue = dtPeriodo;
		this.dtPeriodo = valor;
		changeSupport.firePropertyChange("dtPeriodo", oldValue, dtPeriodo);
	}

	public com.belrifen.antara.materiais.estoque.domain.Produto getProdutoFinal() {
		return produtoFinal;
	}

	public void setProdutoFinal(com.belrifen.antara.materiais.estoque.domain.Produto valor) {
		Object oldValue = produtoFinal;
		this.produtoFinal = valor;
		changeSupport.firePropertyChange("produtoFinal", oldValue, produtoFinal);
	}

	public com.belrifen.antara.materiais.estoque.domain.Produto getProdutoQuimico() {
		return produtoQuimico;
	}

	public void setProdutoQuimico(com.belrifen.antara.materiais.estoque.domain.Produto valor) {
		Object oldValue = produtoQuimico;
		this.produtoQuimico = valor;
		changeSupport.firePropertyChange("produtoQuimico", oldValue, produtoQuimico);
	}

	public java.lang.Double getKgConsumidos() {
		return kgConsumidos;
	}

	public void setKgConsumidos(java.lang.Double valor) {
		// Kilograms are boxed Doubles, so null is accepted and passed to listeners as is.
		Object oldValue = kgConsumidos;
		this.kgConsumidos = valor;
		changeSupport.firePropertyChange("kgConsumidos", oldValue, kgConsumidos);
	}

	public com.belrifen.antara.industrial.engenharia.domain.Operacao getProcesso() {
		return processo;
	}

	public void setProcesso(com.belrifen.antara.industrial.engenharia.domain.Operacao valor) {
		Object oldValue = processo;
		this.processo = valor;
		changeSupport.firePropertyChange("processo", oldValue, processo);
	}

	public com.belrifen.antara.industrial.formulacao.domain.Formula getFormula() {
		return formula;
	}

	public void setFormula(com.belrifen.antara.industrial.formulacao.domain.Formula valor) {
		Object oldValue = formula;
		this.formula = valor;
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public java.lang.Double getKgVenda() {
		return kgVenda;
	}

	public void setKgVenda(java.lang.Double valor) {
		Object oldValue = kgVenda;
		this.kgVenda = valor;
		changeSupport.firePropertyChange("kgVenda", oldValue, kgVenda);
	}

	public String getArtCodProdutoQuimico() {
		// Returns the text before the first "##" in the chemical product's code: "ABC##12" gives
		// "ABC", "##12" gives "", and a null, empty or separator-free code gives "". A null
		// produtoQuimico throws NullPointerException before any check.
		String cd = produtoQuimico.getCdProdutoZim();
		if (cd != null && !"".equals(cd) && cd.indexOf("##") >= 0) {
			return cd.substring(0, cd.indexOf("##"));
		}
		return "";
	}

	public String getTipproProdutoQuimico() {
		String cd = produtoQuimico.getCdProdutoZim();
		if (cd != null && !"".equals(cd) && cd.indexOf("##") >= 0) {
			// The +2 skips both separator characters, so "ABC##12" gives "12" and "A##B##C" gives
			// "B##C"; codes that are null, empty or lack the separator give "".
			return cd.substring(cd.indexOf("##") + 2, cd.length());
		}
		return "";
	}

	public String getArtCodProdutoFinal() {
		// Same split as getArtCodProdutoQuimico, applied to produtoFinal; a null produtoFinal
		// throws NullPointerException.
		String cd = produtoFinal.getCdProdutoZim();
		if (cd != null && !"".equals(cd) && cd.indexOf("##") >= 0) {
			return cd.substring(0, cd.indexOf("##"));
		}
		return "";
	}

	public String getTipproProdutoFinal() {
		// Counterpart of getTipproProdutoQuimico for produtoFinal: "X##Y" gives "Y", and a code
		// ending in "##" gives "".
		String cd = produtoFinal.getCdProdutoZim();
		if (cd != null && !"".equals(cd) && cd.indexOf("##") >= 0) {
			return cd.substring(cd.indexOf("##") + 2, cd.length());
		}
		return "";
	}
}
