/*
 * Forces Hibernate to load the lazily mapped parts of a classification model: its items, its
 * default supplier brand, its defects with each defect's characteristic detail, and its permitted
 * products with each one's product. Hibernate.initialize needs the owning session to be open, so
 * call this before the session ends. A null model is ignored.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.classificacao.domain.ModeloClassificacaoDefeito;
import com.belrifen.antara.classificacao.domain.ProdutoPermitidoModeloClassificacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import org.hibernate.Hibernate;

public class ModeloClassificacaoinitilizer {

	public static void initialize(ModeloClassificacao modeloClassificacao) {
		if (modeloClassificacao != null) {
			Hibernate.initialize(modeloClassificacao.getItens());
			Hibernate.initialize(modeloClassificacao.getMarcaFornecedorPadrao());
			Hibernate.initialize(modeloClassificacao.getDefeitos());

			if (CollectionsUtil.isNotEmpty(modeloClassificacao.getDefeitos())) {
				for (ModeloClassificacaoDefeito defeito : modeloClassificacao.getDefeitos()) {
					Hibernate.initialize(defeito);
					Hibernate.initialize(defeito.getDetalheCaracteristicaDefeito());
				}
			}

			// Touching each permitted product and its product loads them all. This loop requires
			// getProdutosPermitidos to return a non-null collection.
			for (ProdutoPermitidoModeloClassificacao produtoPermitidoModeloClassificacao : modeloClassificacao.getProdutosPermitidos()) {
				Hibernate.initialize(produtoPermitidoModeloClassificacao);
				Hibernate.initialize(produtoPermitidoModeloClassificacao.getProduto());
			}
		}
	}

}
