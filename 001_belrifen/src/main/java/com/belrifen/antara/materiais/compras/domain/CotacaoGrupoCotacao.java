/*
 * Gathers the quotations that share a LoteCotacao and a GrupoCotacaoItem, together with their
 * CotacaoFornecedor entries and a Produto. addCotacao feeds two lists at once: cotacao keeps each
 * distinct Cotacao, while cotacaoProduto keeps only the first Cotacao seen for each product name.
 * Setters replace whole lists and fire a change event. The add methods edit the lists in place and
 * fire none.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entidade transiente para trabalhar com as cotacoes agrupadas por Lote de
 * cotacao e grupo de Cotacao itens de uma cotacao
 */
public class CotacaoGrupoCotacao implements Serializable {

	/**
	 * Cotacao de fornecedores para cada cotacao de um item de requisicao sob o
	 * mesmo grupo de cotacao itens e lote de cotacao
	 */
	private List<CotacaoFornecedor> cotacaoFornecedor;

	private List<Cotacao> cotacao;

	/**
	 * Uma cotacao por nome de produto
	 */
	private List<Cotacao> cotacaoProduto;

	private LoteCotacao loteCotacao;

	private GrupoCotacaoItem grupoCotacaoItem;

	private Produto produto;

	public GrupoCotacaoItem getGrupoCotacaoItem() {
		return this.grupoCotacaoItem;
	}

	public void setGrupoCotacaoItem(final GrupoCotacaoItem grupoCotacaoItem) {
		final GrupoCotacaoItem oldValue = this.grupoCotacaoItem;
		this.grupoCotacaoItem = grupoCotacaoItem;
		this.changeSupport.firePropertyChange("grupoCotacaoItem", oldValue, grupoCotacaoItem);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(final Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	/**
	 * Field initializers run before the constructor body, so this is ready even though it is
	 * declared after the setters that use it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public List<CotacaoFornecedor> getCotacaoFornecedor() {
		return this.cotacaoFornecedor;
	}

	public void setCotacaoFornecedor(final List<CotacaoFornecedor> cotacaoFornecedor) {
		final List<CotacaoFornecedor> oldValue = this.cotacaoFornecedor;
		this.cotacaoFornecedor = cotacaoFornecedor;
		this.changeSupport.firePropertyChange("cotacaoFornecedor", oldValue, cotacaoFornecedor);
	}

	public List<Cotacao> getCotacao() {
		return this.cotacao;
	}

	public void setCotacao(final List<Cotacao> cotacao) {
		final List<Cotacao> oldValue = this.cotacao;
		this.cotacao = cotacao;
		this.changeSupport.firePropertyChange("cotacao", oldValue, cotacao);
	}

	public List<Cotacao> getCotacaoProduto() {
		return this.cotacaoProduto;
	}

	public void setCotacaoProduto(final List<Cotacao> cotacaoProduto) {
		final List<Cotacao> oldValue = this.cotacaoProduto;
		this.cotacaoProduto = cotacaoProduto;
		this.changeSupport.firePropertyChange("cotacaoProduto", oldValue, cotacaoProduto);
	}

	public LoteCotacao getLoteCotacao() {
		return this.loteCotacao;
	}

	public void setLoteCotacao(final LoteCotacao loteCotacao) {
		final LoteCotacao oldValue = this.loteCotacao;
		this.loteCotacao = loteCotacao;
		this.changeSupport.firePropertyChange("loteCotacao", oldValue, loteCotacao);
	}

	public CotacaoGrupoCotacao() {
		// Only cotacaoFornecedor starts as an empty list. cotacao and cotacaoProduto stay null
		// until something is first added or set.
		this.cotacaoFornecedor = new ArrayList<CotacaoFornecedor>();
	}

	public void addCotacao(final Cotacao cotacao) {
		if (this.cotacao == null) {
			this.cotacao = new ArrayList<Cotacao>();
		}

		// Duplicates are judged by Cotacao.equals. A rejected duplicate is also kept out of
		// cotacaoProduto, because addCotacaoProduto is reached only for new entries.
		if (!this.cotacao.contains(cotacao)) {
			this.cotacao.add(cotacao);
			addCotacaoProduto(cotacao);
		}
	}

	/**
	 * Can also be called on its own, in which case the cotacao list is left untouched.
	 */
	public void addCotacaoProduto(final Cotacao cotacao) {
		final String produto = cotacao.getNmProduto();

		boolean retorno = true;
		if (this.cotacaoProduto == null) {
			this.cotacaoProduto = new ArrayList<Cotacao>();
		}

		// Scans every stored entry without stopping at the first match, and calls equals on each
		// stored name, so those names must be non-null. Example: adding A and B, both named X,
		// then C named Y leaves cotacao as [A, B, C] and cotacaoProduto as [A, C].
		for (final Cotacao outraCotacao : this.cotacaoProduto) {
			if (outraCotacao.getNmProduto().equals(produto)) {
				retorno = false;
			}
		}

		if (retorno) {
			this.cotacaoProduto.add(cotacao);
		}

	}

}
