/*
 * Builds, lists and reverses pre-accounting entries for stock movements, using HQL queries over
 * MovimentoEstoqueMoeda and its movement, product, product group, management structure, company
 * and economic index. queryPreContabilizacaoConsumoQuimico returns movements not yet linked to a
 * PreContabilizacaoConsumo, summed per accounting suggestion and management structure, and per
 * product group when grouping by suggestion is off, with each row's movements attached.
 * geraPreContabilizacaoConsumoQuimico turns such rows into OrigemPreLancamento records and saves
 * the link. queryPreContabilizacaoConsumoQuimicoGerados and
 * existePreContabilizacaoConsumoQuimicoGerada look only at movements already linked, and
 * estornaPreContabilizacaoConsumoQuimico deletes those links. The queries share the filter's date
 * range, company, the fixed dmTipoMovimento and dmAtualizaValor values, and the economic index
 * that indiceEconomicoBO returns for the company.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.OrigemPrelancamentoConsumoBuilder;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoPreContabilizacaoCQFilter;
import com.belrifen.antara.contabil.contabilidade.domain.GeracaoPreContabilizacaoConsumoQuimicoView;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamentoView;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService("GeracaoPreContabilizacaoConsumoQuimicoBO")
public class GeracaoPreContabilizacaoConsumoQuimicoBO {
	/**
	 * Runs every HQL query here; positional "?" markers are bound in the order their values were
	 * added to each method's params list.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Gives the company's economic index, which each movement query matches against the index of
	 * MovimentoEstoqueMoeda.
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	@Resource
	private OrigemPrelancamentoConsumoBuilder origemPrelancamentoConsumoBuilder;
	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	@Resource
	private PreContabilizacaoConsumoBO preContabilizacaoConsumoBO;
	/**
	 * geraIDs turns the filter's product-group string into the value handed to HQLRangeParser.
	 */
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	@Resource
	private PreContabilizacaoValidator preContabilizacaoValidator;

	/**
	 * Joins a running transaction or starts one. The returned list is whatever
	 * validateAndUpdateOrigem added to it across all items; an empty input list returns an empty
	 * list.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 3600)
	public List<OrigemPreLancamentoView> geraPreContabilizacaoConsumoQuimico(
			List<GeracaoPreContabilizacaoConsumoQuimicoView> list, GeracaoPreContabilizacaoCQFilter filter) {
		OrigemPreLancamento origemPreLancamento = null;
		List<OrigemPreLancamentoView> exceptions = new ArrayList<>();
		// The whole list is validated once, before any item is stamped, built or saved.
		preContabilizacaoValidator.validate(list);
		for (GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimico : list) {
			// The filter's user and pre-entry date are set on the view before build, so the origin
			// is built from a view that already carries them.
			geracaoPreContabilizacaoConsumoQuimico.setUsuarioStamp(filter.getUsuarioStamp());
			geracaoPreContabilizacaoConsumoQuimico.setDtPreLancamento(filter.getDtPreLancamento());
			origemPreLancamento = origemPrelancamentoConsumoBuilder.build(geracaoPreContabilizacaoConsumoQuimico);
			// Each item's problems go into the shared exceptions list; the loop goes on to
			// generate and save the item either way.
			sistemaOrigemPreLancamentoService.validateAndUpdateOrigem(origemPreLancamento, exceptions);
			// Generation comes after validation and before save, so save gets the origin in its
			// generated state.
			sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
			preContabilizacaoConsumoBO.save(geracaoPreContabilizacaoConsumoQuimico, origemPreLancamento);
		}
		return exceptions;
	}

	/**
	 * Each view's origins are removed through PreContabilizacaoConsumoBO inside one transaction;
	 * an empty list does nothing.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void estornaPreContabilizacaoConsumoQuimico(List<GeracaoPreContabilizacaoConsumoQuimicoView> list,
			GeracaoPreContabilizacaoCQFilter filter) {
		for (GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimico : list) {
			preContabilizacaoConsumoBO.deleteOrigensPreLancamentos(geracaoPreContabilizacaoConsumoQuimico);
		}
	}

	/**
	 * Counts PreContabilizacaoConsumo links whose movement falls inside the filter. Requires a
	 * non-null ParametroContabil on the filter, because its grouping flag is read before anything
	 * else is checked.
	 */
	public boolean existePreContabilizacaoConsumoQuimicoGerada(GeracaoPreContabilizacaoCQFilter filter) {
		ParametroContabil parametroContabil = filter.getParametroContabil();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select count(prcc.idPreContabilizacao) ");
		hql.append(" from MovimentoEstoqueMoeda as moem ");
		hql.append(" inner join moem.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join moem.movimentoEstoque as moes ");
		hql.append(" inner join moes.produto as prod ");
		hql.append(" inner join moes.estruturaGerencial esge ");
		hql.append(" inner join moes.empresa as empr ");
		hql.append(" left join prod.grupoProduto as grpr ");
		// The comma theta-joins PreContabilizacaoConsumo and OrigemPreLancamento; the WHERE clause
		// below ties them to the movement, so only movements that already have a link are counted.
		hql.append(" ,PreContabilizacaoConsumo as prcc ");
		hql.append("  inner join prcc.movimentoEstoque as moes1 ");
		hql.append("  inner join prcc.origemPreLancamento as orpl1 ");
		hql.append(" ,OrigemPreLancamento as orpl ");
		hql.append("  inner join orpl.sugestaoContabil as suco ");
		hql.append("  inner join orpl.origemSistema as orsi ");
		hql.append("where moes = moes1 and orpl = orpl1 ");

		if (filter.getOrigemContabil() != null) {
			hql.append("and orsi.origemContabil = ?  ");
			params.add(filter.getOrigemContabil());
		}

		if (filter.getOrigemSistema() != null) {
			hql.append("and orsi = ?  ");
			params.add(filter.getOrigemSistema());
		}

		// The product-group range applies only when grouping by suggestion is off and a non-empty
		// group string is given. No value is added to params for it, so the order of the later "?"
		// markers does not change.
		if (!parametroContabil.agruparGruposProdutosPorSugestao()
				&& filter.getStrGruposProdutos() != null && !"".equals(filter.getStrGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			String strGruposProdutos = grupoProdutoBO.geraIDs(filter.getStrGruposProdutos());
			parser.parse("grpr.cdGrupoProduto", strGruposProdutos, true);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		// Params must follow clause order: origem contabil, origem sistema (each only if set), the
		// two dates, company, then economic index.
		hql.append("and moes.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append("and moes.dmTipoMovimento = '2' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");

		hql.append("and empr = ? ");
		params.add(filter.getEmpresa());

		hql.append("and inec = ? ");
		// Only currency rows indexed by the company's own economic index are counted.
		params.add(indiceEconomicoBO.get(filter.getEmpresa()));

		// The count comes back as a Number; any value above zero means at least one link exists.
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result.longValue() > 0;
	}

	/**
	 * Lists groups that have already been pre-accounted, with one row per origin. Each row is then
	 * given its OrigemPreLancamento, loaded by id.
	 */
	public List<GeracaoPreContabilizacaoConsumoQuimicoView> queryPreContabilizacaoConsumoQuimicoGerados(
			GeracaoPreContabilizacaoCQFilter filter) {
		ParametroContabil parametroContabil = filter.getParametroContabil();
		// True only when the parameter exists, its flag is set, and
		// agruparGruposProdutosPorSugestao() is false. True means the product-group columns are
		// selected and grouped. A null parameter or a null flag gives false here, where the other
		// queries would dereference the parameter directly.
		Boolean agruparProdutosPorSugestao = parametroContabil != null
				&& parametroContabil.getDmAgruparGruposProdutosPorSugestao() != null
				&& !parametroContabil.agruparGruposProdutosPorSugestao();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select  ");
		hql.append("       suco.idSugestaoContabil as idSugestaoContabil ");
		hql.append("      ,suco.nmSugestao as nmSugestao ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,esge.idEstruturaGerencial as idEstruturaGerencial ");
		// The optional columns must match the optional GROUP BY terms below; the aliases line up
		// with view properties read elsewhere, such as cdGrupoProduto.
		if (agruparProdutosPorSugestao) {
			hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
			hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		}
		hql.append("      ,orpl.nrLancamentoMes as seqPreLancamento ");
		// Outgoing 'S' movements add and incoming 'E' movements subtract. For example, S of 100
		// plus E of 30 sums to 70. Any other code makes the CASE null, and SUM ignores it.
		hql.append("      ,sum(CASE WHEN moes.dmMovimento = 'S' ");
		hql.append("           THEN moem.vlMovimento ");
		hql.append("                WHEN moes.dmMovimento = 'E' ");
		hql.append("           THEN - moem.vlMovimento END) as vlPreLancamento ");
		hql.append("      ,sum(CASE WHEN moes.dmMovimento = 'S' ");
		hql.append("           THEN moem.vlIndEconomico ");
		hql.append("                WHEN moes.dmMovimento = 'E' ");
		hql.append("           THEN - moem.vlIndEconomico END) as vlIndEconomico ");
		// Taking the origin id from the link splits each suggestion and structure group into one
		// row per origin.
		hql.append("\t  , orpl1.idOrigemPreLancamento as idOrigemPreLancamento ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.estruturaGerencial esge ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("left join prod.grupoProduto as grpr, ");
		hql.append("PreContabilizacaoConsumo as prcc ");
		hql.append("inner join prcc.movimentoEstoque as moes1 ");
		hql.append("inner join prcc.origemPreLancamento as orpl1, ");
		hql.append("OrigemPreLancamento as orpl ");
		hql.append("inner join orpl.sugestaoContabil as suco ");
		hql.append("inner join orpl.origemSistema as orsi ");
		hql.append("where moes = moes1 and orpl = orpl1 ");

		if (filter.getOrigemContabil() != null) {
			hql.append("and orsi.origemContabil = ?  ");
			params.add(filter.getOrigemContabil());
		}

		if (filter.getOrigemSistema() != null) {
			hql.append("and orsi = ?  ");
			params.add(filter.getOrigemSistema());
		}

		if (agruparProdutosPorSugestao && filter.getStrGruposProdutos() != null
				&& !"".equals(filter.getStrGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			String strGruposProdutos = grupoProdutoBO.geraIDs(filter.getStrGruposProdutos());
			parser.parse("grpr.cdGrupoProduto", strGruposProdutos, true);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		hql.append("and moes.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append("and moes.dmTipoMovimento = '2' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");

		hql.append("and empr = ? ");
		params.add(filter.getEmpresa());

		hql.append("and inec = ? ");
		params.add(indiceEconomicoBO.get(filter.getEmpresa()));

		// Every non-aggregated selected column must appear in GROUP BY, so the product-group pair
		// is added only in the branch that selects it.
		if (agruparProdutosPorSugestao) {
			hql.append(
					"group by suco.idSugestaoContabil, grpr.nmGrupoProduto, suco.nmSugestao, esge.dsEstruturaGerencial, empr.cdEmpresa, esge.idEstruturaGerencial, grpr.cdGrupoProduto, orpl.nrLancamentoMes, orpl1.idOrigemPreLancamento ");
			hql.append(
					"order by suco.idSugestaoContabil, grpr.nmGrupoProduto, suco.nmSugestao, esge.dsEstruturaGerencial ");
		} else {
			hql.append(
					"group by suco.idSugestaoContabil, suco.nmSugestao, esge.dsEstruturaGerencial, empr.cdEmpresa, esge.idEstruturaGerencial, orpl.nrLancamentoMes, orpl1.idOrigemPreLancamento ");
			hql.append("order by suco.idSugestaoContabil, suco.nmSugestao, esge.dsEstruturaGerencial ");
		}

		List<GeracaoPreContabilizacaoConsumoQuimicoView> result = dao
				.query(GeracaoPreContabilizacaoConsumoQuimicoView.class, hql.toString(), params.toArray());
		for (GeracaoPreContabilizacaoConsumoQuimicoView geracaoPreContabilizacaoConsumoQuimicoView : result) {
			// The id comes from an inner join, so it is set on every row and the lookup fetches
			// exactly that origin. This runs one extra query per row.
			List<OrigemPreLancamento> origensPreLancamentos = getOrigensPreLancamentosPorId(
					geracaoPreContabilizacaoConsumoQuimicoView);
			geracaoPreContabilizacaoConsumoQuimicoView.setOrigensPreLancamentos(origensPreLancamentos);
		}

		return result;
	}

	/**
	 * Lists pending movements, summed per suggestion and structure, and per product group when
	 * grouping is off. Requires a non-null ParametroContabil and company on the filter.
	 */
	public List<GeracaoPreContabilizacaoConsumoQuimicoView> queryPreContabilizacaoConsumoQuimico(
			GeracaoPreContabilizacaoCQFilter filter) {
		ParametroContabil parametroContabil = filter.getParametroContabil();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select  ");
		hql.append("       suco.idSugestaoContabil as idSugestaoContabil ");
		hql.append("      ,suco.nmSugestao as nmSugestao ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,esge.idEstruturaGerencial as idEstruturaGerencial ");
		// The grouping guard here calls the parameter directly, so it has no null check like the
		// one in queryPreContabilizacaoConsumoQuimicoGerados.
		if (!parametroContabil.agruparGruposProdutosPorSugestao()) {
			hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
			hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		}
		hql.append("      ,sum(CASE WHEN moes.dmMovimento = 'S' ");
		hql.append("           THEN moem.vlMovimento ");
		hql.append("                WHEN moes.dmMovimento = 'E' ");
		hql.append("           THEN - moem.vlMovimento END) as vlPreLancamento ");
		hql.append("      ,sum(CASE WHEN moes.dmMovimento = 'S' ");
		hql.append("           THEN moem.vlIndEconomico ");
		hql.append("                WHEN moes.dmMovimento = 'E' ");
		hql.append("           THEN - moem.vlIndEconomico END) as vlIndEconomico ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.estruturaGerencial esge ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("left join prod.grupoProduto as grpr ");
		// SugestaoContabil is cross-joined and tied to the movement's group and structure by the
		// mapping entity that each tipoContabilizacao branch adds.
		hql.append(" ,SugestaoContabil as suco ");
		hql.append("inner join suco.origemSistema as orsi ");

		// "CC" matches suggestion, management structure and product group through the cost-centre
		// mapping. "GP" matches suggestion and product group only, with the mapping limited to the
		// filter's company.
		String tipoContabilizacao = parametroContabil.getTipoContabilizacao();
		if ("CC".equals(tipoContabilizacao)) {
			hql.append(" ,SugestaoContabilGrupoProdutoCentroCusto as scgp ");
			hql.append("inner join scgp.grupoProduto grpr1 ");
			hql.append("inner join scgp.estruturaGerencial esge1 ");
			hql.append("inner join scgp.sugestaoContabil as suco1 ");
			hql.append("where suco = suco1 and esge = esge1  and grpr = grpr1 ");
		} else if ("GP".equals(tipoContabilizacao)) {
			hql.append(" ,SugestaoContabilGrupoProduto as scgp ");
			hql.append("inner join scgp.grupoProduto grpr1 ");
			hql.append("inner join scgp.sugestaoContabil as suco1 ");
			hql.append("where suco = suco1 and grpr = grpr1  and grpr = grpr1 ");
			hql.append("  and scgp.empresa.cdEmpresa = ? ");
			// The company code is bound here because its marker comes before the origin markers in
			// the text.
			params.add(filter.getEmpresa().getCdEmpresa());
		}

		if (filter.getOrigemContabil() != null) {
			hql.append("and orsi.origemContabil = ?  ");
			params.add(filter.getOrigemContabil());
		}

		if (filter.getOrigemSistema() != null) {
			// Here the origin system is compared by code rather than as an entity.
			hql.append("and orsi.cdOrigemSistema = ?  ");
			params.add(filter.getOrigemSistema().getCdOrigemSistema());
		}

		if (!parametroContabil.agruparGruposProdutosPorSugestao()
				&& filter.getStrGruposProdutos() != null && !"".equals(filter.getStrGruposProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
			String strGruposProdutos = grupoProdutoBO.geraIDs(filter.getStrGruposProdutos());
			parser.parse("grpr.cdGrupoProduto", strGruposProdutos, true);
			hql.append(" and ").append(parser.hql()).append("  ");
		}

		hql.append("and moes.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		// dmSituacao is restricted only in this query; the other queries do not filter on it.
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dmTipoMovimento = '2' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");

		hql.append("and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("and inec.idIndiceEconomico = ? ");
		params.add(indiceEconomicoBO.get(filter.getEmpresa()).getIdIndiceEconomico());

		// Movements already linked to any PreContabilizacaoConsumo are excluded, so rows already
		// generated do not come back as pending.
		hql.append("and moes.idMovimentoEstoque not in (select moes1.idMovimentoEstoque  ");
		hql.append("                                    from PreContabilizacaoConsumo as pcco ");
		hql.append("                                    inner join pcco.movimentoEstoque as moes1) ");

		if (!parametroContabil.agruparGruposProdutosPorSugestao()) {
			hql.append(
					"group by suco.idSugestaoContabil, grpr.nmGrupoProduto, suco.nmSugestao, esge.dsEstruturaGerencial, empr.cdEmpresa, esge.idEstruturaGerencial, grpr.cdGrupoProduto ");
			hql.append(
					"order by suco.idSugestaoContabil, grpr.nmGrupoProduto, suco.nmSugestao, esge.dsEstruturaGerencial ");
		} else {
			hql.append(
					"group by suco.idSugestaoContabil, suco.nmSugestao, esge.dsEstruturaGerencial, empr.cdEmpresa, esge.idEstruturaGerencial ");
			hql.append("order by suco.idSugestaoContabil, suco.nmSugestao, esge.dsEstruturaGerencial ");
		}

		List<GeracaoPreContabilizacaoConsumoQuimicoView> result = dao
				.query(GeracaoPreContabilizacaoConsumoQuimicoView.class, hql.toString(), params.toArray());
		// getGruposProdutosNaoVinculados reads only the filter, so it is run once and its result
		// is stored on the first row only.
		int cont = 1;
		for (GeracaoPreContabilizacaoConsumoQuimicoView view : result) {
			// Each row gets its own movements, found with the filter plus the row's suggestion,
			// structure and group.
			List<MovimentoEstoque> movimentosEstoques = getMovimentosEstoques(view, filter);
			view.setMovimentosEstoques(movimentosEstoques);
			if (cont == 1) {
				List<GrupoProduto> gruposProdutosNaoVinculados = getGruposProdutosNaoVinculados(view, filter);
				view.setGruposProdutosNaoVinculados(gruposProdutosNaoVinculados);
				cont++;
			}
		}

		// With nothing pending, a view with all keys null looks up origins already generated on
		// the filter's final date. The view is returned as a single placeholder row only if some
		// are found; otherwise the list stays empty.
		if (result.isEmpty()) {
			GeracaoPreContabilizacaoConsumoQuimicoView view = new GeracaoPreContabilizacaoConsumoQuimicoView();
			List<OrigemPreLancamento> origensPreLancamentos = getOrigensPreLancamentos(view, filter);
			if (CollectionsUtil.isNotEmpty(origensPreLancamentos)) {
				view.setOrigensPreLancamentos(origensPreLancamentos);
				result.add(view);
			}
		}

		return result;
	}

	/**
	 * Returns distinct origins that have at least one PreLancamentoContabil, are dated on the
	 * filter's final date, and reach movements through PreContabilizacaoConsumo. The view's keys
	 * narrow the result only where they are non-null.
	 */
	public List<OrigemPreLancamento> getOrigensPreLancamentos(GeracaoPreContabilizacaoConsumoQuimicoView view,
			GeracaoPreContabilizacaoCQFilter filter) {
		ParametroContabil parametroContabil = filter.getParametroContabil();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select distinct(oplc) ");
		hql.append("from PreLancamentoContabil as plco ");
		hql.append("inner join plco.origemPreLancamento as oplc  ");
		hql.append("inner join oplc.sugestaoContabil as suco ");
		hql.append("inner join suco.origemSistema orsi ");
		hql.append(" ,PreContabilizacaoConsumo as pcco ");
		hql.append("inner join pcco.movimentoEstoque as moes1 ");
		hql.append("inner join pcco.origemPreLancamento as oplc1 ");
		hql.append(" ,MovimentoEstoque as moes ");
		hql.append("inner join moes.estruturaGerencial esge ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("inner join moes.produto as prod ");
		hql.append("left join prod.grupoProduto as grpr ");
		hql.append("inner join pcco.origemPreLancamento as oplc1 ");
		hql.append("where oplc.dtOrigPreLanc = ? ");
		params.add(filter.getDtFinal());
		hql.append(" and oplc = oplc1 and moes1 = moes ");

		// Null keys add no condition, so the all-null view from
		// queryPreContabilizacaoConsumoQuimico matches every suggestion, structure and company.
		if (view.getIdSugestaoContabil() != null) {
			hql.append("and suco.idSugestaoContabil = ? ");
			params.add(view.getIdSugestaoContabil());
		}
		if (view.getIdEstruturaGerencial() != null) {
			hql.append("and esge.idEstruturaGerencial = ? ");
			params.add(view.getIdEstruturaGerencial());
		}
		if (view.getCdEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(view.getCdEmpresa());
		}
		// The product group narrows the result only when grouping by suggestion is off, the same
		// rule the listing queries use.
		if (!parametroContabil.agruparGruposProdutosPorSugestao() && view.getCdGrupoProduto() != null) {
			hql.append(" and grpr.cdGrupoProduto = ? ");
			params.add(view.getCdGrupoProduto());
		}

		// Keeps only origins that some PreContabilizacaoConsumo references.
		hql.append(" and oplc.idOrigemPreLancamento in( ");
		hql.append(" select opla.idOrigemPreLancamento from  ");
		hql.append(" PreContabilizacaoConsumo as pcco  ");
		hql.append(" inner join pcco.origemPreLancamento as opla) ");

		if (filter.getOrigemContabil() != null) {
			hql.append("and orsi.origemContabil = ? ");
			params.add(filter.getOrigemContabil());
		}

		hql.append("and oplc.empresa = ? ");
		params.add(filter.getEmpresa());

		List<OrigemPreLancamento> result = dao.query(hql.toString(), params.toArray());
		// Each pre-entry and the origin system are passed to dao.initialize so the returned
		// origins carry them loaded.
		for (OrigemPreLancamento origemPreLancamento : result) {
			for (PreLancamentoContabil plco : origemPreLancamento.getPreLancamentosContabeis()) {
				dao.initialize(plco);
			}
			dao.initialize(origemPreLancamento.getOrigemSistema());
		}

		return result;
	}

	/**
	 * Loads the origin whose id the view holds. With a null id no WHERE clause is added, and every
	 * OrigemPreLancamento is returned.
	 */
	public List<OrigemPreLancamento> getOrigensPreLancamentosPorId(GeracaoPreContabilizacaoConsumoQuimicoView view) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select oplc ");
		hql.append("from OrigemPreLancamento as oplc  ");
		if (view.getIdOrigemPreLancamento() != null) {
			hql.append("where oplc.idOrigemPreLancamento = ? ");
			params.add(view.getIdOrigemPreLancamento());
		}
		List<OrigemPreLancamento> result = dao.query(hql.toString(), params.toArray());
		for (OrigemPreLancamento origemPreLancamento : result) {
			for (PreLancamentoContabil plco : origemPreLancamento.getPreLancamentosContabeis()) {
				dao.initialize(plco);
			}
			dao.initialize(origemPreLancamento.getOrigemSistema());
		}
		return result;
	}

	/**
	 * Returns the distinct unlinked movements behind one summary row, matched on the row's
	 * suggestion and structure, and on its group when grouping is off. The product group is an
	 * inner join here, so products without a group are left out.
	 */
	public List<MovimentoEstoque> getMovimentosEstoques(GeracaoPreContabilizacaoConsumoQuimicoView view,
			GeracaoPreContabilizacaoCQFilter filter) {
		ParametroContabil parametroContabil = filter.getParametroContabil();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select distinct moes ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.estruturaGerencial esge ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("inner join prod.grupoProduto as grpr ");

		String tipoContabilizacao = filter.getParametroContabil().getTipoContabilizacao();
		// "CC" adds a join to the mapping's management structure, which is then required to equal
		// the movement's structure; "GP" matches on suggestion and group only.
		if ("CC".equals(tipoContabilizacao)) {
			hql.append(", SugestaoContabilGrupoProdutoCentroCusto as scgp ");
			hql.append(" inner join scgp.estruturaGerencial esge1");
		} else if ("GP".equals(tipoContabilizacao)) {
			hql.append(", SugestaoContabilGrupoProduto as scgp ");
		}

		// These joins apply to whichever mapping entity the branch above put in the FROM clause as
		// scgp.
		hql.append(" inner join scgp.grupoProduto grpr1 ");
		hql.append(" inner join scgp.sugestaoContabil as suco1 ");
		hql.append(", SugestaoContabil as suco ");
		hql.append(" inner join suco.origemSistema as orsi ");
		hql.append(" where suco = suco1 and grpr = grpr1 ");
		if ("CC".equals(tipoContabilizacao)) {
			hql.append(" and esge = esge1 ");
		}

		if (filter.getOrigemContabil() != null) {
			hql.append("and orsi.origemContabil = ?  ");
			params.add(filter.getOrigemContabil());
		}

		hql.append("and moes.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		// With grouping on, the view holds no group code, so no group condition is added.
		if (!parametroContabil.agruparGruposProdutosPorSugestao()) {
			hql.append("and grpr.cdGrupoProduto = ?  ");
			params.add(view.getCdGrupoProduto());
		}

		// This is the same exclusion as the listing query, so the movements attached to a row are
		// the ones that row's sums were built from.
		hql.append("and moes.idMovimentoEstoque not in (select moes1.idMovimentoEstoque  ");
		hql.append("                                    from PreContabilizacaoConsumo as pcco ");
		hql.append("                                    inner join pcco.movimentoEstoque as moes1) ");

		hql.append("and suco.idSugestaoContabil = ?  ");
		params.add(view.getIdSugestaoContabil());

		hql.append("and esge.idEstruturaGerencial = ?  ");
		params.add(view.getIdEstruturaGerencial());

		hql.append("and moes.dmTipoMovimento = '2' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");

		hql.append("and empr = ? ");
		params.add(filter.getEmpresa());

		hql.append("and inec = ? ");
		params.add(indiceEconomicoBO.get(filter.getEmpresa()));

		List<MovimentoEstoque> result = dao.query(hql.toString(), params.toArray());
		return result;
	}

	/**
	 * Returns the product groups of movements in the period that appear in no mapping row. "CC"
	 * checks the cost-centre mapping, and any other value checks the product-group mapping. The
	 * subquery has no company condition, so a mapping from any company counts as a link. The
	 * result is ordered by group name.
	 */
	public List<GrupoProduto> getGruposProdutosNaoVinculados(GeracaoPreContabilizacaoConsumoQuimicoView view,
			GeracaoPreContabilizacaoCQFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select distinct(grpr) ");
		hql.append("from MovimentoEstoqueMoeda as moem ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join moem.movimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.estruturaGerencial esge ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("where grpr.cdGrupoProduto not in(");
		hql.append("select grpr1.cdGrupoProduto ");
		if ("CC".equals(filter.getParametroContabil().getTipoContabilizacao())) {
			hql.append("from SugestaoContabilGrupoProdutoCentroCusto as scgp ");
		} else {
			hql.append("from SugestaoContabilGrupoProduto as scgp ");
		}
		hql.append("inner join scgp.grupoProduto as grpr1 ) ");

		hql.append("and moes.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append("and moes.dmTipoMovimento = '2' ");
		hql.append("and moes.dmAtualizaValor = 'S' ");
		hql.append("and empr = ? ");
		params.add(filter.getEmpresa());
		hql.append("and inec = ? ");
		params.add(indiceEconomicoBO.get(filter.getEmpresa()));
		hql.append(" order by grpr.nmGrupoProduto ");
		List<GrupoProduto> result = dao.query(hql.toString(), params.toArray());

		return result;
	}

	/**
	 * Counts links for the movement's id and returns true if at least one exists. The movement
	 * must be non-null.
	 */
	public boolean verificaSeMovimentoEstoquePossuiPreContabilizacaoConsumoQuimico(
			MovimentoEstoque movimentoEstoque) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select count(prcc.idPreContabilizacao) ");
		hql.append("from PreContabilizacaoConsumo as prcc ");
		hql.append("inner join prcc.movimentoEstoque moes ");
		hql.append("where moes.idMovimentoEstoque = ? ");
		params.add(movimentoEstoque.getIdMovimentoEstoque());
		Number result = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return result.longValue() > 0;
	}

}
