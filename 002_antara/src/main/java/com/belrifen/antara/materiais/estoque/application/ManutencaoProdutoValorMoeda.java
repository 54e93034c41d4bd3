/*
 * Holds the filter choices and new values of a product currency-value maintenance form as a bound
 * bean: each setter stores the value, then fires a PropertyChangeEvent named like the property,
 * carrying the old and new value. The search in ManutencaoProdutoValorMoedaFacade reads empresa as
 * a required filter and the other references as optional ones.
 * ManutencaoProdutoValorMoedaItem.atualizaValores copies the three Double values and usuarioStamp
 * onto each listed item. As PropertyChangeSupport works, no event fires when the old and new
 * values are equal and non-null.
 */
package com.belrifen.antara.materiais.estoque.application;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ManutencaoProdutoValorMoeda implements Serializable {

	// Bean
	private Empresa empresa;
	/**
	 * Optional filters: a null value leaves its condition out of the search query, while a set one
	 * adds an equality test.
	 */
	private Produto produto;
	private IndiceEconomico indiceEconomico;
	private AtivoInativo ativoInativo;
	private GrupoProduto grupoProduto;
	private UnidadeMedida unidadeMedida;
	/**
	 * New values to push onto items; null means keep the item's current value, not clear it.
	 */
	private Double valorReposicao;
	private Double valorUltimaCompra;
	private Double valorIndiceEconomico;
	private String usuarioStamp;

	/**
	 * Built with this bean as source, so every event's getSource() is this instance; the listeners
	 * registered below are kept here.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}

	/**
	 * @param produto
	 *            the produto to set
	 */
	public void setProduto(Produto produto) {
		// The old value is read before assignment so the event carries both states; swapping these
		// lines would report the new value twice, and for non-null values no event would fire at
		// all.
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param indiceEconomico
	 *            the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	/**
	 * @return the ativoInativo
	 */
	public AtivoInativo getAtivoInativo() {
		return ativoInativo;
	}

	/**
	 * @param ativoInativo
	 *            the ativoInativo to set
	 */
	public void setAtivoInativo(AtivoInativo ativoInativo) {
		// The enum's getValue() code is what the search compares against prod.dmSituacao.
		Object oldValue = this.ativoInativo;
		this.ativoInativo = ativoInativo;
		changeSupport
				.firePropertyChange("ativoInativo", oldValue, ativoInativo);
	}

	/**
	 * @return the grupoProduto
	 */
	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	/**
	 * @param grupoProduto
	 *            the grupoProduto to set
	 */
	public void setGrupoProduto(GrupoProduto grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}

	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida
	 *            the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		// The search matches the unit by idUnidadeMedida, while the product is matched by
		// cdProduto.
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport
				.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * @return the valorReposicao
	 */
	public Double getValorReposicao() {
		return valorReposicao;
	}

	/**
	 * @param valorReposicao
	 *            the valorReposicao to set
	 */
	public void setValorReposicao(Double valorReposicao) {
		Object oldValue = this.valorReposicao;
		this.valorReposicao = valorReposicao;
		changeSupport.firePropertyChange("valorReposicao", oldValue,
				valorReposicao);
	}

	/**
	 * @return the valorUltimaCompra
	 */
	public Double getValorUltimaCompra() {
		return valorUltimaCompra;
	}

	/**
	 * @param valorUltimaCompra
	 *            the valorUltimaCompra to set
	 */
	public void setValorUltimaCompra(Double valorUltimaCompra) {
		Object oldValue = this.valorUltimaCompra;
		this.valorUltimaCompra = valorUltimaCompra;
		changeSupport.firePropertyChange("valorUltimaCompra", oldValue,
				valorUltimaCompra);
	}

	/**
	 * @return the valorIndiceEconomico
	 */
	public Double getValorIndiceEconomico() {
		return valorIndiceEconomico;
	}

	/**
	 * @param valorIndiceEconomico
	 *            the valorIndiceEconomico to set
	 */
	public void setValorIndiceEconomico(Double valorIndiceEconomico) {
		// A non-null value here also makes atualizaValores set each item's index date to the
		// current date.
		Object oldValue = this.valorIndiceEconomico;
		this.valorIndiceEconomico = valorIndiceEconomico;
		changeSupport.firePropertyChange("valorIndiceEconomico", oldValue,
				valorIndiceEconomico);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		// Empresa is the one filter the search never null-checks: its cdEmpresa is read
		// unconditionally, so it must be set before searching.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the usuário stamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuário stamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		// atualizaValores copies this onto each item even when it is null, and the save then
		// writes it to the entity.
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
