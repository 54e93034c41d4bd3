/*
 * Searches product currency values for a maintenance screen and writes edited rows back.
 * pesquisaProdutosValoresMoeda turns a ManutencaoProdutoValorMoeda filter into an HQL select with
 * named parameters. It always adds the company condition, adds one more per non-null optional
 * filter, and has the DAO map each row's aliases onto ManutencaoProdutoValorMoedaItem.
 * saveProdutosAlterados takes the items the user changed, loads each entity by its id, copies the
 * editable values over, saves it through ProdutoValorMoedaBO and flushes once at the end.
 */
package com.belrifen.antara.materiais.estoque.application;

import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class ManutencaoProdutoValorMoedaFacade {

	@Resource
	private DaoManager dao;
	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;

	/**
	 * Pesquisa dos ProdutosValoresMoeda de acordo com os filtros informados na
	 * ManutencaoProdutoValorMoeda.
	 * 
	 * @param filter
	 * @return List<ManutencaoProdutoValorMoedaItem>
	 */
	public List<ManutencaoProdutoValorMoedaItem> pesquisaProdutosValoresMoeda(
			ManutencaoProdutoValorMoeda filter) {
		// Parâmetros do Hql
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		// Each alias must match a property of ManutencaoProdutoValorMoedaItem;
		// origemProdutoValorMoeda arrives as the raw code, and the item's String setter turns it
		// into the enum, yielding null for an unknown code.
		hql.append("select prvm.idProdutoValorMoeda as idProdutoValorMoeda ");
		hql.append(", prvm.dtIndEconomico as dtIndiceEconomico ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", prvm.vlReposicao as valorReposicao ");
		hql.append(", prvm.vlUltimaCompra as valorUltimaCompra ");
		hql.append(", prvm.vlCustoMedio as valorCustoMedio ");
		hql.append(", prvm.vlIndEconomico as valorIndiceEconomico ");
		hql.append(", prvm.dmOrigemAtualizacao as origemProdutoValorMoeda ");
		hql.append(", inec.nmMoedaSingular as nmIndiceEconomico  ");
		hql.append("from ProdutoValorMoeda prvm ");
		// These inner joins drop any value row that lacks a product, group, unit, indexer
		// parameter with its index, or company.
		hql.append("inner join prvm.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("inner join prvm.unidadeMedida unme ");
		hql.append("inner join prvm.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join prvm.empresa empr ");
		// The always-true condition lets every filter below start with "and" whether or not any
		// came before it.
		hql.append("where 1=1 ");

		// Empresa
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Se preencheu índice econômico vai usar no filtro
		if (filter.getIndiceEconomico() != null) {
			hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico()
					.getIdIndiceEconomico());
		}

		// Se preencheu produto vai usar no filtro
		if (filter.getProduto() != null) {
			hql.append("and prod.cdProduto = :cdProduto ");
			parameters.put("cdProduto", filter.getProduto().getCdProduto());
		}

		// Se preencheu ativoInativo vai usar no filtro
		if (filter.getAtivoInativo() != null) {
			hql.append("and prod.dmSituacao = :situacao ");
			// The enum's stored code, not its name, is compared with the product's situation.
			parameters.put("situacao", filter.getAtivoInativo().getValue());
		}

		// Se preencheu grupoProduto vai usar no filtro
		if (filter.getGrupoProduto() != null) {
			hql.append("and grpr.cdGrupoProduto = :cdGrupoProduto ");
			parameters.put("cdGrupoProduto", filter.getGrupoProduto()
					.getCdGrupoProduto());
		}

		// Se preencheu unidadeMedida vai usar no filtro
		if (filter.getUnidadeMedida() != null) {
			hql.append("and unme.idUnidadeMedida = :idUnidadeMedida ");
			parameters.put("idUnidadeMedida", filter.getUnidadeMedida()
					.getIdUnidadeMedida());
		}

		// Sorting by index, then product, then unit keeps each index's rows together in the result
		// list.
		hql.append(" order by inec.idIndiceEconomico, prod.cdProduto, unme.cdUnidadeMedida ");

		return this.dao
				.namedQuery(ManutencaoProdutoValorMoedaItem.class, hql.toString(), parameters);
	}

	@AntaraTransactional
	public void saveProdutosAlterados(
			List<ManutencaoProdutoValorMoedaItem> produtosValoresMoedaAlterados) {
		// Each item needs the id the search filled in and a non-null origin, since getValue() is
		// called on it; produtoModificado sets the origin to INFORMADO.
		for (ManutencaoProdutoValorMoedaItem manutencaoProdutoValorMoedaItem : produtosValoresMoedaAlterados) {
			// localiza o produto valor moeda
			ProdutoValorMoeda produtoValorMoeda = dao.load(
					ProdutoValorMoeda.class,
					manutencaoProdutoValorMoedaItem.getIdProdutoValorMoeda());

			// Atualiza o produto ValorMoeda
			produtoValorMoeda
					.setDmOrigemAtualizacao(manutencaoProdutoValorMoedaItem
							.getOrigemProdutoValorMoeda().getValue());
			// Only origin, index date, index value, replacement value, last-purchase value and
			// usuarioStamp are written back; valorCustoMedio from the search is never copied.
			produtoValorMoeda
					.setDtIndEconomico(manutencaoProdutoValorMoedaItem
							.getDtIndiceEconomico());
			produtoValorMoeda
					.setVlIndEconomico(manutencaoProdutoValorMoedaItem
							.getValorIndiceEconomico());
			produtoValorMoeda
					.setVlReposicao(manutencaoProdutoValorMoedaItem
							.getValorReposicao());
			produtoValorMoeda
					.setVlUltimaCompra(manutencaoProdutoValorMoedaItem
							.getValorUltimaCompra());

			// Atualiza o usuário stamp
			produtoValorMoeda.setUsuarioStamp(manutencaoProdutoValorMoedaItem
					.getUsuarioStamp());
			this.produtoValorMoedaBO.save(produtoValorMoeda);
		}
		// One flush after the loop pushes all pending changes to the database before the method
		// returns.
		dao.flush();
	}

}
