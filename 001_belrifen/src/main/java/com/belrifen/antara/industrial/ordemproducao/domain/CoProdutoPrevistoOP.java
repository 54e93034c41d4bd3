/*
 * Holds one co-product expected for an OrdemProducao: the Produto, its percentage, and the audit
 * stamp. Setters fire property changes, and three getters marked with AnnotatedTableColumn supply
 * the displayed columns. Instances are usually made through create and then filled from an
 * FtProdutoFinal with fillBy, which returns this so the two calls can be chained.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProdutoFinal;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CoProdutoPrevistoOP implements Serializable {

	private Integer idCoProdutoPrevistoOP;
	private OrdemProducao ordemProducao;
	private Double peCoProduto;
	private Produto produto;

	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	public void addPropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdCoProdutoPrevistoOP() {
		return idCoProdutoPrevistoOP;
	}

	/**
	 * @param idCoProdutoPrevistoOP the idCoProdutoPrevistoOP to set
	 */
	public void setIdCoProdutoPrevistoOP(Integer idCoProdutoPrevistoOP) {
		// Java evaluates arguments from left to right, so the old field value is read before the
		// assignment expression stores the new value and passes it as the third argument. Every
		// setter in this class uses this single-statement form.
		this.changeSupport.firePropertyChange("idCoProdutoPrevistoOP", this.idCoProdutoPrevistoOP, this.idCoProdutoPrevistoOP = idCoProdutoPrevistoOP);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * Marked as column 0 with key ORDEM_PRODUCAO; the product is column 1 and the percentage
	 * column 2. Returns null instead of throwing when no order is set.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="ORDEM_PRODUCAO")
	public String getOrdemProducaoFormatted() {
		return this.ordemProducao != null ? this.ordemProducao.toFormatedString() : null;
	}

	/**
	 * @param ordemProducao the ordemProducao to set
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.changeSupport.firePropertyChange("ordemProducao", this.ordemProducao, this.ordemProducao = ordemProducao);
	}

	@AnnotatedTableColumn(column=2, columnNameKey="PERCENTUAL")
	public Double getPeCoProduto() {
		return peCoProduto;
	}

	/**
	 * @param peCoProduto the peCoProduto to set
	 */
	public void setPeCoProduto(Double peCoProduto) {
		this.changeSupport.firePropertyChange("peCoProduto", this.peCoProduto, this.peCoProduto = peCoProduto);
	}

	public Produto getProduto() {
		return produto;
	}

	@AnnotatedTableColumn(column=1, columnNameKey="PRODUTO")
	public String getProdutoFormatted() {
		return this.produto != null ? this.produto.toFormattedString() : null;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(Produto produto) {
		this.changeSupport.firePropertyChange("produto", this.produto, this.produto = produto);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		this.changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}


	@Override
	public int hashCode() {
		// Combines the class name with the id only. This keeps the hash consistent with equals,
		// which also compares only ids.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idCoProdutoPrevistoOP);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof CoProdutoPrevistoOP))
			return false;
		final CoProdutoPrevistoOP castedObj = (CoProdutoPrevistoOP) o;
		// Both ids must be non-null. Two unsaved instances with null ids are never equal unless
		// they are the same reference, so new rows in a collection stay distinct.
		if (this.idCoProdutoPrevistoOP != null && castedObj.getIdCoProdutoPrevistoOP() != null)
			return this.idCoProdutoPrevistoOP.equals(castedObj.getIdCoProdutoPrevistoOP());
		return false;
	}


	public static CoProdutoPrevistoOP create() {
		return new CoProdutoPrevistoOP();
	}


	/**
	 * Writes the fields directly, so no property change events fire while filling. The order is
	 * not set here, and a null argument throws a NullPointerException. For example,
	 * CoProdutoPrevistoOP.create().fillBy(ft) takes both the product and the expected percentage
	 * from ft.
	 */
	public CoProdutoPrevistoOP fillBy(FtProdutoFinal ftProdutoFinal) {
		this.produto = ftProdutoFinal.getProduto();
		this.peCoProduto  = ftProdutoFinal.getPePrevisto();
		return this;
	}

}
