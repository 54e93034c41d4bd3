/*
 * Supplies data for production cost queries on compositions: the composition items that match a
 * cost filter, and the distinct colours used by the latest version of one composition. Both
 * methods build HQL with positional ? parameters collected in a list, so each condition and its
 * parameter must be appended in the same order. Both also pass text range expressions through
 * HQLRangeParser.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConsultaCustoComposicaoDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Returns composition items with their version, composition and unit of measure fetched in the
	 * same query. Results are restricted by company, by item or composition, by version, by type,
	 * and by code ranges from the filter.
	 */
	@SuppressWarnings("unchecked")
	public List<ComposicaoItem> queryComposicoesItens(CustoProducaoFilter custoProducaoFilter) {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select coit ");
		hql.append("from ComposicaoItem as coit ");
		hql.append("inner join fetch coit.composicaoVersao as cove ");
		hql.append("inner join fetch cove.composicao as comp ");
		hql.append("left join fetch comp.unidadeMedida ");
		hql.append("left join comp.artigo as arti ");
		hql.append("left join comp.espessuraFinal as esfi ");
		hql.append("left join comp.cliente as clie ");
		// The always-true condition lets every optional filter below start with and.
		hql.append("where 1 = 1 ");
		if (custoProducaoFilter.getCdEmpresaLogada() != null) {
			// A composition qualifies when it belongs to the logged company or is linked to it
			// through ComposicaoEmpresa. The company code is added twice because the clause has
			// two placeholders.
			hql.append(" and (comp.empresa.cdEmpresa = ? or comp in (select coem.composicao ");
			hql.append("                                             from ComposicaoEmpresa as coem ");
			hql.append("                                             where coem.composicao = comp ");
			hql.append("                                               and coem.empresa.cdEmpresa = ?)) ");
			parameters.add(custoProducaoFilter.getCdEmpresaLogada());
			parameters.add(custoProducaoFilter.getCdEmpresaLogada());
		}
		// An item id takes precedence over a composition id: when both are set, only the item
		// filter is used.
		if (custoProducaoFilter.getIdComposicaoItem() != null) {
			hql.append(" and coit.id = ? ");
			parameters.add(custoProducaoFilter.getIdComposicaoItem());
		} else if (custoProducaoFilter.getIdComposicao() != null) {
			hql.append("and comp.idComposicao = ? ");
			parameters.add(custoProducaoFilter.getIdComposicao());
		}
		// The version filter applies only when there is no item id, since one item already belongs
		// to a single version. Without nrVersao, the latest version of each composition is used.
		if (custoProducaoFilter.getIdComposicaoItem() == null) {
			if (custoProducaoFilter.getNrVersao() == null) {
				hql.append("and cove.nrVersao = (select max(versao.nrVersao) ");
				hql.append("                     from ComposicaoVersao as versao ");
				hql.append("                     where versao.composicao.idComposicao = comp.idComposicao) ");
			} else {
				hql.append("and cove.nrVersao = ? ");
				parameters.add(custoProducaoFilter.getNrVersao());
			}
		}
		if (custoProducaoFilter.getDmTipoFormula() != null) {
			hql.append("  and comp.dmTipoComposicao = ? ");
			parameters.add(custoProducaoFilter.getDmTipoFormula());
		}
		// Each parse call adds a range condition for one column from the filter's text, and the
		// combined fragment is appended after and.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("comp.cdComposicao", custoProducaoFilter.getHqlComposicao(), false);
		parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
		parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false);
		parser.parse("esfi.cdDetalheCaracteristica", custoProducaoFilter.getHqlEspessuraFinal(), false);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append("order by comp.idComposicao, cove.idComposicaoVersao, coit.sqComposicaoItem");
		List<ComposicaoItem> result = dao.query(hql.toString(), parameters.toArray());
		// Every item's formula is initialized, but only the composition reached through the last
		// item is.
		if (result != null && result.size() > 0) {
			Iterator<ComposicaoItem> it = result.iterator();
			while (it.hasNext()) {
				ComposicaoItem composicaoItem = it.next();
				dao.initialize(composicaoItem.getFormula());
				if (!it.hasNext()) {
					dao.initialize(composicaoItem.getComposicaoVersao().getComposicao());
				}
			}
		}
		return result;
	}
	
	/**
	 * Lists the distinct colours (id, code and name) used by the colour formulas of the given
	 * composition's latest version, narrowed by the hqlCores range text. The group by collapses a
	 * colour used by several items into one row.
	 */
	@SuppressWarnings("unchecked")
	public List<DetalheCaracteristica> queryFormulasCoresComposicaoVersaoAtual(Integer idComposicao, String hqlCores) {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select cor.idDetalheCaracteristica as idDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmDetalheCaracteristica ");
		hql.append("from ComposicaoItem coit ");
		hql.append("inner join coit.formulasCores foco ");
		hql.append("inner join coit.composicaoVersao as cove ");
		hql.append("inner join cove.composicao as comp ");
		hql.append("inner join foco.cor as cor ");
		hql.append("where comp.idComposicao = ? ");
		parameters.add(idComposicao);
		hql.append("  and cove.nrVersao = (select max(versao.nrVersao) ");
		hql.append("                       from ComposicaoVersao as versao ");
		hql.append("                       inner join versao.composicao as comp1 ");
		hql.append("                       where comp1.idComposicao = comp.idComposicao) ");
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("cor.cdDetalheCaracteristica", hqlCores, false);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append("group by cor.idDetalheCaracteristica, cor.cdDetalheCaracteristica, cor.nmDetalheCaracteristica ");
		hql.append("order by cor.idDetalheCaracteristica ");
		List<DetalheCaracteristica> query = dao.query(DetalheCaracteristica.class, hql.toString(), parameters.toArray());
		return query;
	}
}
