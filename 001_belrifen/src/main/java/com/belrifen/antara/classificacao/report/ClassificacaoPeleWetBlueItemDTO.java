/*
 * Carries one production-order item for the report: the order id, the closed, opening and
 * principal quantities, two unit-of-measure ids and the product. The article and class ids and
 * names are not stored; each call reads them from the product's characteristics. When the product
 * has no such characteristic, ids fall back to 0 and names to null, and the ids satisfy the
 * totalizer key interface.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.service.ClassificacaoPeleWetBlueChaveTotalizadorInterface;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class ClassificacaoPeleWetBlueItemDTO implements ClassificacaoPeleWetBlueChaveTotalizadorInterface{

	private Integer idOrdemProducao;
	private Double  quantidadeEncerrada;
	private Double  quantidadePrincipalAbertura;
	private Double  quantidadePrincipalOP;
	private Integer idUnidadeMedidaOP;
	private Produto produto;
	private Integer idUnidadeMedida;

	public Integer getIdOrdemProducao() {
		return this.idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Double getQuantidadeEncerrada() {
		return this.quantidadeEncerrada;
	}

	public void setQuantidadeEncerrada(Double quantidadeEncerrada) {
		this.quantidadeEncerrada = quantidadeEncerrada;
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Integer getIdUnidadeMedida() {
		return this.idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	@Override
	public Integer getIdArtigo() {
		// The product must be set before any of the article or class getters are called, because
		// they dereference it without a null check.
		DetalheCaracteristica artigo = this.produto.getArtigo();
		if (artigo != null) {
			return artigo.getIdDetalheCaracteristica();
		}
		// 0 marks a product without an article, the same value
		// ClassificacaoPeleWetBlue.getIdArtigo returns for a missing id.
		return 0;
	}

	@Override
	public Integer getIdClasse() {
		DetalheCaracteristica classe = this.produto.getClasse();
		if (classe != null) {
			return classe.getIdDetalheCaracteristica();
		}
		// A product with no class also yields 0, so the article and class ids are never null when
		// the product and its characteristic carry ids.
		return 0;
	}

	public String getNmArtigo() {
		DetalheCaracteristica artigo = this.produto.getArtigo();
		if (artigo != null) {
			return artigo.getNmDetalheCaracteristica();
		}
		// Returns null here, where getIdArtigo gives 0, so callers that format names must handle
		// null.
		return null;
	}

	public String getNmClasse() {
		DetalheCaracteristica classe = this.produto.getClasse();
		if (classe != null) {
			return classe.getNmDetalheCaracteristica();
		}
		return null;
	}

	public Integer getIdUnidadeMedidaOP() {
		return idUnidadeMedidaOP;
	}

	public void setIdUnidadeMedidaOP(Integer idUnidadeMedidaOP) {
		this.idUnidadeMedidaOP = idUnidadeMedidaOP;
	}

	public Double getQuantidadePrincipalOP() {
		return quantidadePrincipalOP;
	}

	public void setQuantidadePrincipalOP(Double quantidadeOP) {
		this.quantidadePrincipalOP = quantidadeOP;
	}

	public Double getQuantidadePrincipalAbertura() {
		return quantidadePrincipalAbertura;
	}

	public void setQuantidadePrincipalAbertura(Double quantidadeAbertura) {
		this.quantidadePrincipalAbertura = quantidadeAbertura;
	}

}
