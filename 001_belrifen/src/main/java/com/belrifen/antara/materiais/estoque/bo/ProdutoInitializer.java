/*
 * Forces Hibernate to load the lazy associations of a Produto so the returned object can be read
 * without further loading. All the work happens only when the bean and its produtosDetalhes
 * collection are non-null; otherwise the bean is returned untouched. It walks the product group
 * and its characteristics, languages and companies, then the product's units, fiscal
 * classification, companies, details, currency values and quantities, using Hibernate.initialize
 * and DetalheInitializer for the parent detail.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.GrupoProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.dao.DetalheInitializer;

import java.util.Locale;

import org.hibernate.Hibernate;

public class ProdutoInitializer {
	public static Produto initialize(Produto bean) {
		if (bean != null && bean.getProdutosDetalhes() != null) {
			if (bean.getGrupoProduto() != null) {
				Hibernate.initialize(bean.getGrupoProduto());
				if (bean.getGrupoProduto().getCaracteristicas() != null) {
					for (Caracteristica carac : bean.getGrupoProduto().getCaracteristicas()) {
						// Only characteristics that have at least one language row are loaded
						// here.
						if (carac != null && carac.getCaracteristicasIdiomas() != null && carac.getCaracteristicasIdiomas().size() > 0) {
							// chamada feita apenas para carregar o nome no idioma padrão
							@SuppressWarnings("unused")
							String nmPersonalizado = carac.getNmCaracteristicaIdioma(Locale.getDefault().toString());
							
							// Each language row's idioma association is loaded so translated names
							// can be resolved later.
							for (CaracteristicaIdioma caracIdioma : carac.getCaracteristicasIdiomas()) {
								Hibernate.initialize(caracIdioma.getIdioma());
							}
						}
					}
				}
				
				if (bean.getGrupoProduto().getGrupoProdutoEmpresas() != null) {
					for (GrupoProdutoEmpresa grem : bean.getGrupoProduto().getGrupoProdutoEmpresas()) {
						Hibernate.initialize(grem.getEmpresa());
					}
				}
			}
			
			
			
			Hibernate.initialize(bean.getUnidadeMedida());
			Hibernate.initialize(bean.getUnidadeMedidaGerencial());
			Hibernate.initialize(bean.getProdutoSuperior());

			// The classification is initialized first, and its taxable unit only when the
			// classification exists.
			Hibernate.initialize(bean.getClassificacaoFiscal());
			if (bean.getClassificacaoFiscal() != null) {
				Hibernate.initialize(bean.getClassificacaoFiscal().getUnidadeMedidaTributavel());
			}

			if (bean.getProdutosEmpresas() != null) {
				for (ProdutoEmpresa produtoEmpresa : bean.getProdutosEmpresas()) {
					Hibernate.initialize(produtoEmpresa.getEmpresa());
				}
			}

			if (bean.getProdutosDetalhes() != null) {
				for (ProdutoDetalhe produtoDetalhe : bean.getProdutosDetalhes()) {
					Hibernate.initialize(produtoDetalhe.getCaracteristica());
					Hibernate.initialize(produtoDetalhe.getProduto());
					Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
					// For each detail, its characteristic and parent detail are loaded; the parent
					// is then handed to DetalheInitializer for deeper loading.
					Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
					Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
					DetalheInitializer.initializeDetalhe(produtoDetalhe.getDetalheCaracteristica().getDetalheCaracteristicaPai());
				}
			}
			
			if (bean.getProdutosValoresMoedas() != null) {
				for (ProdutoValorMoeda prvm : bean.getProdutosValoresMoedas()) {
					// Loads the economic index reached through each currency value's indexer
					// parameter.
					Hibernate.initialize(prvm.getParametroIndexador().getIndiceEconomico());
				}
			}

			// Loads the company of each quantity row.
			for (ProdutoQuantidade produtoQuantidade : bean.getProdutosQuantidades()) {
				Hibernate.initialize(produtoQuantidade.getEmpresa());
			}
		}

		// Returns the same instance it received, now with its associations loaded.
		return bean;
	}
}
