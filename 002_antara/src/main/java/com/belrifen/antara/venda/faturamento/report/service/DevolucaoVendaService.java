/*
 * Loads sales return rows and fills each row's article, description, item value and first
 * representative, then sorts them. Rows whose customer has no representative are removed during
 * that pass, before every remaining row is given a reference to the whole list. The comparator
 * reads the ordering choice from the filter and falls back through date, note number, customer,
 * product, article and unit price.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.enums.NaturezaOperacaoRepresentanteEnum;
import com.belrifen.antara.enums.ProdutoArtigoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.report.dao.DevolucaoVendaDAO;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoVendaFilter;
import com.belrifen.antara.venda.faturamento.report.domain.DevolucaoVendaView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DevolucaoVendaService {

	@Resource
	private DevolucaoVendaDAO devolucaoVendaDAO;

	public List<DevolucaoVendaView> reportManager(final DevolucaoVendaFilter filter) {

		// An empty or null result skips all field setup and sorting and is returned as it is.
		List<DevolucaoVendaView> queryDevolucoes = devolucaoVendaDAO.queryDevolucoes(filter);

		// configuro os campos
		if (CollectionsUtil.isNotEmpty(queryDevolucoes)) {
			Iterator<DevolucaoVendaView> iterator = queryDevolucoes.iterator();

			// An explicit Iterator is used because rows are removed inside the loop, which a
			// for-each loop would reject with a ConcurrentModificationException.
			while (iterator.hasNext()) {
				DevolucaoVendaView view = iterator.next();
				// Runs one DAO lookup per row to fill the article fields.
				this.atualizaArtigo(view);

				// atualiza descricao
				if (ProdutoArtigoEnum.PRODUTO.equals(filter.getDmProdutoArtigo())) {
					// The description is code and name joined by " - ", for example code 10 named
					// Tecido gives "10 - Tecido"; with neither choice in the filter the
					// description is left as loaded.
					view.setDescricao(view.getCdProduto() + " - " + view.getNmProduto());
				} else if (ProdutoArtigoEnum.ARTIGO.equals(filter.getDmProdutoArtigo())) {
					view.setDescricao(view.getCdArtigo() + " - " + view.getNmArtigo());
				}

				// se exibe iva, soma no campo principal
				if (SimNao.SIM.equals(filter.getDmApresentaImpostos())) {
					// The VAT is added into the item value at scale 4, so vlItem then includes
					// tax.
					view.setVlItem(DecimalUtil.somar(4, view.getVlItem(), view.getVlIva()));
				}

				// pega primeiro representante, se nao encontrar, nao exibe a linha
				Pessoa representante = buscaPrimeiroRepresentante(view.getCdPessoa(), filter.getCdsRepresentantes());
				if (representante == null) {
					iterator.remove();
					continue;
				}

				// seta campos do representante;
				view.setCdRepresentante(representante.getCdPessoa());
				view.setNmRepresentante(representante.getNmRazaoSocial());
			}

			// seta a lista completa em todas as devoluções
			for (DevolucaoVendaView view : queryDevolucoes) {
				// Every row holds the same list object, so the sort below also reorders the list
				// each row sees.
				view.setTheList(queryDevolucoes);
			}

			// ordena a lista pelos campos de ordenacao
			Collections.sort(queryDevolucoes, new Comparator<DevolucaoVendaView>() {
				@Override
				public int compare(DevolucaoVendaView o1, DevolucaoVendaView o2) {
					int result = 0;
					// somente ordena por esses no primeiro nivel
					if (NaturezaOperacaoRepresentanteEnum.NATUREZA_OPERACAO.equals(filter.getDmOrdenacao())) {
						result = o1.getCdNaturezaOperacao().compareTo(o2.getCdNaturezaOperacao());
					} else if (NaturezaOperacaoRepresentanteEnum.REPRESENTANTE.equals(filter.getDmOrdenacao())) {

						// representante nulo vem primeiro
						if (o1.getCdRepresentante() == null) {
							return -1;
						}
						if (o2.getCdRepresentante() == null) {
							return 1;
						}

						result = o1.getCdRepresentante().compareTo(o2.getCdRepresentante());
					}

					// Each further field is compared only when all earlier ones are equal.
					if (result == 0) {
						result = o1.getDtEmissao().compareTo(o2.getDtEmissao());

						if (result == 0) {
							result = o1.getNrNotaFornecedor().compareTo(o2.getNrNotaFornecedor());

							if (result == 0) {
								result = o1.getCdPessoa().compareTo(o2.getCdPessoa());

								if (result == 0) {
									result = o1.getCdProduto().compareTo(o2.getCdProduto());

									if (result == 0) {
										// Article codes are never null here, since atualizaArtigo
										// sets an empty string when no article is found.
										result = o1.getCdArtigo().compareTo(o2.getCdArtigo());

										if (result == 0) {
											result = o1.getVlPrecoUnitario().compareTo(o2.getVlPrecoUnitario());
										}
									}
								}
							}
						}
					}

					return result;
				}
			});
		}

		return queryDevolucoes;
	}

	/**
	 * Sets the article code and name from the product's article, or empty strings when the product
	 * has none.
	 */
	private void atualizaArtigo(DevolucaoVendaView view) {
		// busca o artigo relacionado ao produto; se nao houver, deixa vazio
		String cdProduto = view.getCdProduto();
		DetalheCaracteristica artigo = devolucaoVendaDAO.buscaArtigoProduto(cdProduto);

		if (artigo == null) {
			view.setCdArtigo("");
			view.setNmArtigo("");
		} else {
			view.setCdArtigo(artigo.getCdDetalheCaracteristica());
			view.setNmArtigo(artigo.getNmDetalheCaracteristica());
		}
	}

	private Pessoa buscaPrimeiroRepresentante(Integer cdCliente, String cdsRepresentantes) {
		return devolucaoVendaDAO.buscaPrimeiroRepresentante(cdCliente, cdsRepresentantes);
	}
}
