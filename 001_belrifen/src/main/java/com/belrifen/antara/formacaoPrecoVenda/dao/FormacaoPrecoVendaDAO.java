/*
 * Persistence for sales price formation records: saving, deleting, loading by id or by example,
 * checking for newer CDV group versions, and summing production-order costs. Both read paths pass
 * each result through initialize, which hands the formation's associations and nested collections
 * to dao.initialize. This lets callers use them without another lookup. The cost query builds HQL
 * text and a named-parameter map together, so each appended condition has its value put into the
 * same map before the query runs.
 */
package com.belrifen.antara.formacaoPrecoVenda.dao;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMarkUp;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMateriaPrima;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.FormacaoPrecoVendaCustosDTO;
import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class FormacaoPrecoVendaDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public FormacaoPrecoVenda save(FormacaoPrecoVenda formacaoPrecoVenda) {
		dao.save(formacaoPrecoVenda);
		return formacaoPrecoVenda;
	}

	/**
	 * The caller's example is modified: dmMateriaPrimaManual is cleared first, so it never acts as
	 * a match criterion. Each matched formation is then initialized before the list is returned.
	 */
	public List<FormacaoPrecoVenda> queryByExample(FormacaoPrecoVenda example){
		example.setDmMateriaPrimaManual(null);
		List<FormacaoPrecoVenda> result = dao.queryByExample(FormacaoPrecoVenda.class, example);
		for (FormacaoPrecoVenda formacaoPrecoVenda : result) {
			initialize(formacaoPrecoVenda);
		}
		return result;
	}

	/**
	 * Empresa, artigo, cliente, unidade de medida, índice econômico, the espessura items and the
	 * mark-up strategy are dereferenced without null checks, so they must be present; only produto
	 * is optional. The toFormattedString and getNmFantasia calls are made so the entity behind
	 * them is touched while loading.
	 */
	private void initialize(FormacaoPrecoVenda formacaoPrecoVenda) {
		dao.initialize(formacaoPrecoVenda.getEmpresa());
		if (formacaoPrecoVenda.getProduto() != null) {
			dao.initialize(formacaoPrecoVenda.getProduto().toFormattedString());
			dao.initialize(formacaoPrecoVenda.getProduto().getArtigo());

		}
		dao.initialize(formacaoPrecoVenda.getArtigo().toFormattedString());
		dao.initialize(formacaoPrecoVenda.getCliente().getNmFantasia());
		dao.initialize(formacaoPrecoVenda.getUnidadeMedida());
		dao.initialize(formacaoPrecoVenda.getIndiceEconomico());
		// The espessura collection is initialized and then iterated with no empty check, unlike
		// the collections below, so it must not be null.
		dao.initialize(formacaoPrecoVenda.getFtEspessurasItens());
		for (FtEspessuraItem ftEspessuraItem : formacaoPrecoVenda.getFtEspessurasItens()) {
			dao.initialize(ftEspessuraItem.toFormattedString());
		}
		if(CollectionsUtil.isNotEmpty(formacaoPrecoVenda.getMateriasPrimas())) {
			for (FormacaoPrecoVendaMateriaPrima materiaPrima : formacaoPrecoVenda.getMateriasPrimas()) {
				dao.initialize(materiaPrima);
				dao.initialize(materiaPrima.getIndiceEconomico());
				dao.initialize(materiaPrima.getProduto().toFormattedString());
				dao.initialize(materiaPrima.getFormacaoPrecoVenda());
				dao.initialize(materiaPrima.getUnidadeMedida());
			}
		}
		// Each CDV group version of the mark-up strategy is initialized together with its group
		// and its definitions, and each definition's back-reference and type.
		if(CollectionsUtil.isNotEmpty(formacaoPrecoVenda.getMarkUpStrategy().getGruposCDVVersoes())) {
			for (GrupoCDVVersao grupoCDVVersao : formacaoPrecoVenda.getMarkUpStrategy().getGruposCDVVersoes()) {
				dao.initialize(grupoCDVVersao);
				dao.initialize(grupoCDVVersao.getGrupoCDV());
				if(CollectionsUtil.isNotEmpty(grupoCDVVersao.getDefinicoesCDV())) {
					for (DefinicaoCDV definicaoCDV : grupoCDVVersao.getDefinicoesCDV()) {
						dao.initialize(definicaoCDV);
						dao.initialize(definicaoCDV.getGrupoCDVVersao());
						dao.initialize(definicaoCDV.getTipoCDV());
					}
				}
			}
		}
		if(CollectionsUtil.isNotEmpty(formacaoPrecoVenda.getMarkUps())) {
			for (FormacaoPrecoVendaMarkUp markUp : formacaoPrecoVenda.getMarkUps()) {
				dao.initialize(markUp);
				dao.initialize(markUp.getFormacaoPrecoVenda());
				dao.initialize(markUp.getGrupoCDVVersao());
			}
		}
		if(CollectionsUtil.isNotEmpty(formacaoPrecoVenda.getOrdensProducao())) {
			for (OrdemProducao ordemProducao : formacaoPrecoVenda.getOrdensProducao()) {
				dao.initialize(ordemProducao.toFormatedString());
			}
		}

	}

	/**
	 * If dao.load gives null, initialize fails on the first getter.
	 */
	public FormacaoPrecoVenda getFormacaoPrecoVenda(Integer idFormacaoPrecoVenda) {
		FormacaoPrecoVenda result = dao.load(FormacaoPrecoVenda.class, idFormacaoPrecoVenda);
		initialize(result);
		return result;
	}

	@AntaraTransactional
	public void delete(FormacaoPrecoVenda formacaoPrecoVenda) {
		dao.delete(formacaoPrecoVenda);
	}

	/**
	 * Reloads each group referenced by the strategy and compares its current version number with
	 * the stored one. Example: stored nrVersao 3, current 4 gives true at once; with no groups, or
	 * every group still current, the result is false.
	 */
	public boolean possuiVersaoMaisRecente(FormacaoPrecoVenda formacaoPrecoVenda){
		for (GrupoCDVVersao grupoCDVVersao : formacaoPrecoVenda.getMarkUpStrategy().getGruposCDVVersoes()) {
			GrupoCDV grupoCDV = dao.load(GrupoCDV.class, grupoCDVVersao.getGrupoCDV().getIdGrupoCDV());
			if(grupoCDV.getGrupoCDVVersaoAtual().getNrVersao() > grupoCDVVersao.getNrVersao()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns one row per combination of cost type, operational value type and production order,
	 * with client, company and order-type names. The summed column is chosen by
	 * tipoValorCusto.getFieldName(), which is concatenated into the query text rather than bound.
	 */
	@SuppressWarnings("unchecked")
	public List<FormacaoPrecoVendaCustosDTO> queryMovimentoLoteCustoFormacaoPrecoVenda(Empresa empresa, TipoValorCusto tipoValorCusto, List<Integer> idsOrdensProducoes) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select mlcu.tipoCusto as tipoCusto ");
		hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCustoOperacional ");
		hql.append(", sum(mlcu.").append(tipoValorCusto.getFieldName()).append(")  as valorCusto ");
		hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append(", clie.nmFantasia as nmFantasiaCliente ");
		hql.append(", empr.nmFantasia as nmFantasiaEmpresa ");
		hql.append(", tiop.nmTipoOrdemProducao as nmTipoOP ");
		hql.append("from MovimentoLoteCusto as mlcu ");
		hql.append("inner join mlcu.loteCusto as locu ");
		hql.append("inner join locu.batch as batc ");
		hql.append("inner join mlcu.itemEncerramentoOP as ieop ");
		hql.append("inner join ieop.encerramentoOP as enop ");
		hql.append("inner join enop.ordemProducaoBatch as opba ");
		hql.append("inner join opba.ordemProducao as orpr ");
		hql.append("inner join orpr.cliente as clie ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.empresa empr ");
		// The constant condition lets every later restriction start with "and".
		hql.append("where 1=1 ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", empresa.getCdEmpresa());
		// Only movements with sentido 'S' are summed.
		hql.append("and mlcu.sentido = 'S' ");
		// HQLUtil.hugeInHQL receives both the buffer and the parameter map and appends the
		// restriction on orpr.idOrdemProducao for the given ids. It must come after the where
		// clause and before group by.
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, parameters);
		// Every selected column that is not aggregated is repeated here; adding a column to the
		// select needs the same column added to this list.
		hql.append("group by mlcu.tipoCusto ");
		hql.append(", mlcu.tipoValorCustoOperacional ");
		hql.append(", orpr.idOrdemProducao ");
		hql.append(", orpr.nrOrdemProducao ");
		hql.append(", clie.nmFantasia ");
		hql.append(", empr.nmFantasia ");
		hql.append(", tiop.nmTipoOrdemProducao ");
		hql.append("order by orpr.idOrdemProducao ");


		List<FormacaoPrecoVendaCustosDTO> result = dao.namedQuery(FormacaoPrecoVendaCustosDTO.class, hql.toString(), parameters);
		return result;
	}
}
