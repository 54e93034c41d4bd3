/*
 * Builds and runs the HQL queries that feed the MRP product calculation, most of them limited to
 * the logged-in company given by the filter's cdEmpresaLogada. One group reads demand: production
 * order operations with their latest composition and formula versions, and product quantities
 * already held in open mixtures and weighings. Another reads supply and limits per product code,
 * such as suppliers, min/max quantities, stock balances, quotations, requisitions and purchase
 * orders. queryDadosProdutos, querySaldosEstoque and queryDadosCompras split the code set into
 * batches of 1000, let a private prepareQuery method build each text around a shared parameter map
 * and a product-code clause, and concatenate the results.
 */
package com.belrifen.antara.industrial.mrp.dao;

import com.belrifen.antara.enums.MrpTipoPesquisaEnum;
import com.belrifen.antara.enums.RequisicaoPedidoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoFilter;
import com.belrifen.antara.industrial.mrp.domain.MrpProdutoPedidoCompra;
import com.belrifen.antara.industrial.mrp.domain.MrpReserva;
import com.belrifen.antara.materiais.compras.domain.ImagemCompraExterna;
import com.belrifen.antara.materiais.compras.domain.ImagemEstoqueExterno;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class MrpProdutoDAO {

	/**
	 * Runs every query here: namedQuery takes named parameters from a map, query takes positional
	 * ones from an array.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Converts group codes into the value the group conditions parse.
	 */
	@Resource
	private GrupoProdutoBO grupoProdutoBO;
	/**
	 * Resolves location codes and their child locations for the location ranges.
	 */
	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;
	
	
	/**
	 * Returns one Object[] per distinct row with twenty columns in the order of the select list,
	 * so callers that read by index break if a column is added, removed or moved. The formula-item
	 * and colour-formula-item joins are only used for filtering; none of their columns are
	 * selected, so distinct collapses the repeated rows they produce into one row per order,
	 * operation and selected value combination.
	 */
	public List<Object[]> queryNecessidadesOPs(MrpProdutoFilter mrpProdutoFilter) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();
		
		hql.append("select distinct orpr.idOrdemProducao ");
		hql.append("      ,cor ");
		hql.append("      ,cove ");
		hql.append("      ,unmc ");
		hql.append("      ,unmg ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,orpr.vlPesoTeorico ");
		hql.append("      ,tiop.dmTipoFormula ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,opop.idOpOperacional ");
		hql.append("      ,empr.cdEmpresa ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,oppr.dtPrevistaInicial ");
		hql.append("      ,oper1.nmOperacao ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,topr.cdTipoOrdemProducao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.unidadeMedida as unme  ");
		hql.append("left join orpr.unidadeMedidaGer as unmg  ");
		hql.append("inner join opop.operacao as oper1 ");
		hql.append("left join oper1.tipoOperacao as tiop ");
		hql.append("inner join oper1.operacoesEmpresas as opem ");
		hql.append("inner join opem.operacaoOrigem as opor ");
		hql.append("inner join opop.composicao as comp ");
		hql.append("inner join comp.composicoesVersoes as cove ");
		hql.append("left join cove.composicoesItens as coit  ");
		hql.append("left join coit.formulasCores as forco  ");
		hql.append("left join forco.formulasCoresVersoes forcv ");
		hql.append("left join forcv.formulasCoresAdicoes forad ");
		hql.append("left join forad.formulasCoresProdutos as focoit  ");
		hql.append("left join focoit.produto as prod1  ");
		hql.append("left join prod1.grupoProduto as grpr1  ");
		hql.append("left join coit.formula as form  ");
		hql.append("left join form.formulasVersoes as fove ");
		hql.append("left join fove.formulasItens as foit ");
		hql.append("left join foit.produto as prod  ");
		hql.append("left join prod.grupoProduto as grpr  ");
		hql.append("left join comp.unidadeMedida as unmc  ");
		hql.append("inner join orpr.programacoes as oppr ");
		hql.append("inner join oppr.operacao as oper ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as topr ");
		// The company condition is the only one always present; each optional filter below is
		// appended with and.
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ");

		// Each optional filter adds its clause and its parameter together, so every named
		// parameter in the text has a value.
		if (mrpProdutoFilter.getOrdemProducao() != null) {
			hql.append(" and orpr.id = :idOrdemProducao");
			map.put("idOrdemProducao", mrpProdutoFilter.getOrdemProducao().getIdOrdemProducao());
		}
		if (mrpProdutoFilter.getTipoOP() != null) {
			hql.append("  and topr.idTipoOrdemProducao = :idTipoOP ");
			map.put("idTipoOP", mrpProdutoFilter.getTipoOP().getIdTipoOrdemProducao());
		}
		map.put("cdEmpresaLogada", mrpProdutoFilter.getCdEmpresaLogada());
		
		// Only orders whose dmSituacao is '0' or '3' are read. The next two conditions tie the
		// operation's company link to the order's company and keep only programming rows whose
		// operation is that link's origin operation.
		hql.append("  and orpr.dmSituacao in ('0', '3') ");
		hql.append("  and empr = opem.empresa ");
		hql.append("  and opor = oper ");
		// Restricts the composition to its latest version. fove and forcv may both be null.
		hql.append("  and cove.nrVersao  = (select max(cove2.nrVersao)  ");
		hql.append("		     		     	from ComposicaoVersao cove2  ");
		hql.append("		     		     	inner join cove2.composicao as comp2 ");
		hql.append("		     		    	where comp2 = comp ) ");
		// The is-null branches keep rows where the left join found no version, for example a
		// composition item that has a formula but no colour formula; otherwise only the highest
		// nrVersao passes.
		hql.append("  and (fove is null or fove.nrVersao  = (select max(fove2.nrVersao)  ");
		hql.append("		     		    	from FormulaVersao fove2  ");
		hql.append("		     		     	inner join fove2.formula as form2 ");
		hql.append("		     		    	where form2 = form )) ");
		hql.append("  and (forcv is null or forcv.nrVersao  = (select max(forcv2.nrVersao)  ");
		hql.append("		     		    	from FormulaCorVersao forcv2 ");
		hql.append("		     		     	inner join forcv2.formulaCor as formcd ");
		hql.append("		     		    	where formcd = forco )) ");
		
		// The start date is taken at 00:00:00 and the end date at 23:59:59 of its day, so a window
		// from day D1 to day D2 includes every programming made on D2. Both dates are dereferenced
		// without a check, so they must be set when this flag is on.
		if(mrpProdutoFilter.isConsiderarSomenteOpsProgramadas()) {
			hql.append("  and oppr.dtPrevistaInicial between :dtInicial and :dtFinal ");
			map.put("dtInicial", mrpProdutoFilter.getDtEmissaoDe().toDateTimeAtStartOfDay().toLocalDateTime());
			map.put("dtFinal", mrpProdutoFilter.getDtEmissaoAte().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime());
		}
		// cdOperacoes is range text that HQLRangeParser turns into a condition on oper.cdOperacao,
		// the operation of the programming row.
		if (mrpProdutoFilter.getCdOperacoes() != null && !"".equals(mrpProdutoFilter.getCdOperacoes())) {
			HQLRangeParser parse = new HQLRangeParser();
			parse.parse("oper.cdOperacao", mrpProdutoFilter.getCdOperacoes(), true);
			hql.append(" and ").append(parse.hql()).append(" ");
		}
		// The group codes are replaced in the filter itself by geraIDs' result, and that value is
		// parsed twice, so a row passes when either the colour-formula product's group or the
		// formula product's group matches. Because the filter object is changed, a later query
		// given the same object receives the converted value, not the original one.
		if (mrpProdutoFilter.getCdsGruposProdutos() != null && !"".equals(mrpProdutoFilter.getCdsGruposProdutos())) {
			HQLRangeParser parse = new HQLRangeParser();
			mrpProdutoFilter.setCdsGruposProdutos(grupoProdutoBO.geraIDs(mrpProdutoFilter.getCdsGruposProdutos()));
			parse.parse("grpr1.cdGrupoProduto", mrpProdutoFilter.getCdsGruposProdutos(), true);
			hql.append(" and  (").append(parse.hql()).append(" ");
			
			parse = new HQLRangeParser();
			parse.parse("grpr.cdGrupoProduto", mrpProdutoFilter.getCdsGruposProdutos(), true);
			hql.append(" or ").append(parse.hql()).append(") ");
		}
		// With the programmed-only flag, each operation keeps only its earliest programming date.
		// Operations already tied to a weighing (formula type 'F') or to a mixture (type 'A') are
		// dropped. Under the same flag, queryProdutosEmPesagens and queryProdutosEmMisturas read
		// those quantities instead.
		if(mrpProdutoFilter.isConsiderarSomenteOpsProgramadas()) {
			hql.append(" and oppr.dtPrevistaInicial = (select min(oppr1.dtPrevistaInicial) ");
			hql.append("                               from OpProgramacao as oppr1 ");
			hql.append("                               inner join oppr1.operacao as oper2 ");
			hql.append("                               inner join oppr1.opOperacionais opop2 ");
			hql.append("                               where opop2 = opop) ");
			hql.append("and not exists(select peop ");
			hql.append("               from PesagemOrdemProducao as peop  ");
			hql.append("               inner join peop.pesagem pesa ");
			hql.append("               where peop.opOperacional = opop ");
			hql.append("               and oper1.tipoOperacao.dmTipoFormula = 'F' ) ");
			hql.append("and not exists(select miop ");
			hql.append("               from MisturaOrdemProducao as miop  ");
			hql.append("               where miop.opOperacional = opop ");
			hql.append("               and oper1.tipoOperacao.dmTipoFormula = 'A') ");
			hql.append("and cove.nrVersao = (select max(versao.nrVersao) ");
			hql.append("                     from ComposicaoVersao as versao ");
			hql.append("                     inner join versao.composicao as comp1 ");
			hql.append("                     where comp1.idComposicao = comp.idComposicao) ");
		}
		// Ordering by order number keeps the rows of one order adjacent.
		hql.append("order by orpr.nrOrdemProducao ");

		List<Object[]> result = dao.namedQuery(hql.toString(), map);
		return result;

	}
	
	/**
	 * Loads every external purchase image for one product code, with company and product fetched
	 * in the same query instead of loaded lazily later. No company condition is applied, so rows
	 * of every company are returned.
	 */
	public List<ImagemCompraExterna> queryImagemCompraExterna(Serializable cdProduto) {
		
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer("");
		
		hql.append(" select imce ");
		hql.append(" from ImagemCompraExterna as imce ");
		hql.append(" inner join fetch imce.empresa as empr ");
		hql.append(" inner join fetch imce.produto as prod ");
		hql.append(" where prod.cdProduto = ? ");
		
		params.add(cdProduto);
		
		hql.append("order by prod.cdProduto ");
		
		List<ImagemCompraExterna> result = dao.query(hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Same as queryImagemCompraExterna for external stock images, also fetching the stock
	 * location, and also without a company condition.
	 */
	public List<ImagemEstoqueExterno> queryImagemEstoqueExterno(Serializable cdProduto) {
		
		List<Object> params = new ArrayList<>();
		
		StringBuffer hql = new StringBuffer("");
		
		hql.append(" select imee ");
		hql.append(" from ImagemEstoqueExterno as imee ");
		hql.append(" inner join fetch imee.empresa as empr ");
		hql.append(" inner join fetch imee.produto as prod ");
		hql.append(" inner join fetch imee.localizacaoEstoque as loes ");
		hql.append(" where prod.cdProduto = ? ");
		
		params.add(cdProduto);
		
		hql.append("order by prod.cdProduto ");
		
		List<ImagemEstoqueExterno> result = dao.query(hql.toString(), params.toArray());
		
		return result;
	}
	
	/**
	 * Sums the exploded quantity of mixture items per product, unit and mixture, for the company's
	 * mixtures whose formula row has no dtAtualizacao. A product used in two formulas of one
	 * mixture yields one row with both quantities added. The same product in two mixtures yields
	 * two rows.
	 */
	public List<MrpReserva> queryProdutosEmMisturas(MrpProdutoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(miit.qtExplosao) as quantidade ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,mist as mistura ");
		hql.append("from MisturaItem as miit ");
		hql.append("inner join miit.misturaFormula as mifo ");
		hql.append("inner join mifo.mistura as mist ");
		hql.append("inner join miit.produto as prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where mifo.dtAtualizacao is null ");

		// Here the group condition compares grpr.id with the converted ids, and the filter object
		// is left unchanged.
		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			String idsGruposProdutos = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
			HQLRangeParser parse = new HQLRangeParser();
			parse.parse("grpr.id", idsGruposProdutos, true);
			hql.append(" and  ").append(parse.hql());
		}
		// The exists subquery keeps a mixture only when one of its order links points at the
		// requested order. A mixture shared by several orders still reports the quantity of all
		// its items.
		if(filter.getOrdemProducao()!=null) {
			hql.append(" and exists ( ");
			hql.append(" 	select 1 from Mistura mist1 ");
			hql.append(" 	inner join mist1.misturasOrdensProducoes miop ");
			hql.append(" 	where mist1.id = mist.id ");
			hql.append(" 	and miop.ordemProducao.id = :idOrdemProducao ");
			map.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
			hql.append(" ) ");
		}
		hql.append("  and mist.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", filter.getCdEmpresaLogada());

		// Each date bound is added only when set, so a filter with only dtEmissaoDe leaves the
		// window open upward. A mixture qualifies if any of its links goes to an 'A' operation
		// whose order has a programming inside the window.
		if(filter.isConsiderarSomenteOpsProgramadas()) {
			hql.append(" and exists ( ");
			hql.append("               select 1  ");
			hql.append("               from MisturaOrdemProducao as miop  ");
			hql.append("               inner join miop.ordemProducao orpr ");
			hql.append("               inner join orpr.programacoes as oppr ");
			hql.append("               inner join miop.opOperacional opop ");
			hql.append("               inner join opop.operacao oper ");
			hql.append("               where miop.mistura = mist ");
			hql.append("               and oper.tipoOperacao.dmTipoFormula = 'A' ");
			if(filter.getDtEmissaoDe()!=null) {
				hql.append("           and oppr.dtPrevistaInicial >= :dtInicial ");
				map.put("dtInicial", filter.getDtEmissaoDe().toDateTimeAtStartOfDay().toLocalDateTime());
			}
			if(filter.getDtEmissaoAte()!=null) {
				hql.append("           and oppr.dtPrevistaInicial <= :dtFinal ");
				map.put("dtFinal", filter.getDtEmissaoAte().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime());
			}
			hql.append(" ) ");
		}
		
		// The mixture entity is selected next to the sum, so the group by is extended with the
		// text createGroupByForBean returns for Mistura under alias mist. This makes each mixture
		// a separate group.
		hql.append(" group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida ");
		hql.append(", ").append(dao.createGroupByForBean(Mistura.class, "mist"));
		
		// The select aliases name the values used to fill each MrpReserva.
		List<MrpReserva> result = dao.namedQuery(MrpReserva.class, hql.toString(), map);
		return result;
	}
	
	/**
	 * Same shape as queryProdutosEmMisturas over weighing items. It sums per product and weighing
	 * for weighings without dtAtualizacao, and the programmed-only check looks for links to 'F'
	 * operations.
	 */
	public List<MrpReserva> queryProdutosEmPesagens(MrpProdutoFilter filter) {
		
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> map = new HashMap<>();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(peit.qtExplosao) as quantidade ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,pesa as pesagem ");
		hql.append("from PesagemItem as peit ");
		hql.append("inner join peit.pesagem as pesa ");
		hql.append("inner join peit.produto as prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where pesa.dtAtualizacao is null ");

		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			String idsGruposProdutos = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
			HQLRangeParser parse = new HQLRangeParser();
			parse.parse("grpr.id", idsGruposProdutos, true);
			hql.append(" and  ").append(parse.hql());
		}
		if(filter.getOrdemProducao()!=null) {
			hql.append(" and exists ( ");
			// The subquery declares its own pesa alias. It is tied to the outer row through
			// peit.pesagem.id, not through the outer pesa.
			hql.append(" 	select 1 from Pesagem pesa ");
			hql.append(" 	inner join pesa.pesagensOrdensProducoes peop ");
			hql.append(" 	where pesa.id = peit.pesagem.id ");
			hql.append(" 	and peop.ordemProducao.id = :idOrdemProducao ");
			map.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
			hql.append(" ) ");
		}
		hql.append("  and pesa.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", filter.getCdEmpresaLogada());
		
		if(filter.isConsiderarSomenteOpsProgramadas()) {
			hql.append(" and exists ( ");
			hql.append("               select 1  ");
			hql.append("               from PesagemOrdemProducao as peop  ");
			hql.append("               inner join peop.ordemProducao orpr ");
			hql.append("               inner join orpr.programacoes as oppr ");
			hql.append("               inner join peop.opOperacional opop ");
			hql.append("               inner join opop.operacao oper ");
			hql.append("               where peop.pesagem = pesa ");
			hql.append("               and oper.tipoOperacao.dmTipoFormula = 'F' ");
			if(filter.getDtEmissaoDe()!=null) {
				hql.append("           and oppr.dtPrevistaInicial >= :dtInicial ");
				map.put("dtInicial", filter.getDtEmissaoDe().toDateTimeAtStartOfDay().toLocalDateTime());
			}
			if(filter.getDtEmissaoAte()!=null) {
				hql.append("           and oppr.dtPrevistaInicial <= :dtFinal ");
				map.put("dtFinal", filter.getDtEmissaoAte().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toLocalDateTime());
			}
			hql.append(" ) ");
		}
		
		hql.append(" group by prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida ");
		// The weighing entity is selected, so the group by is extended for Pesagem under alias
		// pesa, giving one group per product and weighing.
		hql.append(", ").append(dao.createGroupByForBean(Pesagem.class, "pesa"));
		
		List<MrpReserva> result = dao.namedQuery(MrpReserva.class, hql.toString(), map);
		return result;
	}
	
	
	/**
	 * Splits setProdutos into batches of at most 1000 codes and runs the query chosen by
	 * dmTipoPesquisa once per batch, with the batch bound as :cdProdutos. It appends every batch's
	 * rows. For 2500 codes the batches are indexes 0 to 999, 1000 to 1999 and 2000 to 2499, so
	 * three queries run. An empty set runs none and returns an empty list. Batch order follows the
	 * set's iteration order, so rows are sorted only within a batch.
	 */
	public List<Object[]> queryDadosProdutos(final MrpProdutoFilter mrpProdutoFilter, final MrpTipoPesquisaEnum dmTipoPesquisa, final Set<String> setProdutos) throws AntaraException {
    	
		HashMap<String, Object> map = new HashMap<>();
		List<Object[]> registrosArray = new ArrayList<>();
		StringBuffer hqlAppend = new StringBuffer();
    	List<String> cdProdutos = new ArrayList<>(setProdutos);
    	String hql = "";

    	int i = 0;
    	while (i < cdProdutos.size()) {
    		hqlAppend = new StringBuffer();
    		
    		int intialIndex = i;
    		int finalIndex  = Math.min(i+1000, cdProdutos.size());
    		List<String> cdProdutos1 = cdProdutos.subList(intialIndex, finalIndex);
    		i = finalIndex;
    		
    		hqlAppend.append(" and prod.cdProduto in (:cdProdutos) ");
			// One map serves every batch. This key is overwritten each time, and the prepare
			// methods put their own keys again, so one search type always binds the same set of
			// names.
			map.put("cdProdutos", cdProdutos1);
			
			hql = "";
			// Each prepare method returns the full query text, with hqlAppend placed just before
			// its group by or order by.
			if (MrpTipoPesquisaEnum.FornecedoresProdutos.equals(dmTipoPesquisa)) {
				hql = prepareQueryFornecedorProduto(map, hqlAppend);
			}else if (MrpTipoPesquisaEnum.ProdutosQuantidades.equals(dmTipoPesquisa)) {
				hql = prepareQueryProdutoQuantidade(mrpProdutoFilter, map, hqlAppend);
			}else if (MrpTipoPesquisaEnum.ProdutosSaldoEmEstoque.equals(dmTipoPesquisa)) {
				hql = prepareQueryProdutosSaldoEmEstoque(mrpProdutoFilter, map, hqlAppend);
			}else if (MrpTipoPesquisaEnum.ProdutosSaldoEmEstoqueExterno.equals(dmTipoPesquisa)) {
				hql = prepareQueryProdutosSaldoEmEstoqueExterno(mrpProdutoFilter.getCdEmpresaLogada(), map, hqlAppend);
			}
			
    		registrosArray.addAll(dao.namedQuery(hql, map));
    	}
    	return registrosArray;    	
    }
	
	/**
	 * Same batching as queryDadosProdutos, limited to the two balance types. Rows are mapped to
	 * SaldoProdutoDTO through the cdProduto and qtEstoque aliases that the balance queries define.
	 */
	public List<SaldoProdutoDTO> querySaldosEstoque(MrpProdutoFilter mrpProdutoFilter, final MrpTipoPesquisaEnum dmTipoPesquisa, final Set<String> setProdutos) throws AntaraException {
    	
		HashMap<String, Object> map = new HashMap<>();
		List<SaldoProdutoDTO> registrosArray = new ArrayList<>();
		StringBuffer hqlAppend = new StringBuffer();
    	List<String> cdProdutos = new ArrayList<>(setProdutos);
    	String hql = "";

    	int i = 0;
    	while (i < cdProdutos.size()) {
    		hqlAppend = new StringBuffer();
    		
    		int intialIndex = i;
    		int finalIndex  = Math.min(i+1000, cdProdutos.size());
    		List<String> cdProdutos1 = cdProdutos.subList(intialIndex, finalIndex);
    		i = finalIndex;
    		
    		hqlAppend.append(" and prod.cdProduto in (:cdProdutos) ");
			map.put("cdProdutos", cdProdutos1);
			
			hql = "";
			if (MrpTipoPesquisaEnum.ProdutosSaldoEmEstoque.equals(dmTipoPesquisa)) {
				hql = prepareQueryProdutosSaldoEmEstoque(mrpProdutoFilter, map, hqlAppend);
			}else if (MrpTipoPesquisaEnum.ProdutosSaldoEmEstoqueExterno.equals(dmTipoPesquisa)) {
				hql = prepareQueryProdutosSaldoEmEstoqueExterno(mrpProdutoFilter.getCdEmpresaLogada(), map, hqlAppend);
			}
			
    		registrosArray.addAll(dao.namedQuery(SaldoProdutoDTO.class,hql, map));
    	}
    	return registrosArray;    	
    }
	
	/**
	 * Lists each product's suppliers with the preferred-supplier flag, sorting a product's rows by
	 * that flag descending. The where 1 = 1 lets the appended clause, which starts with and,
	 * follow directly. Only the batch's cdProdutos parameter is used.
	 */
	private String prepareQueryFornecedorProduto(final HashMap<String, Object> map, final StringBuffer toAppend) {
		
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto ");
		hql.append("      ,forn.cdPessoa ");
		hql.append("      ,forn.nmFantasia ");
		hql.append("      ,fopr.dmFornecedorPreferencial ");
		hql.append("from FornecedorProduto as fopr ");
		hql.append("inner join fopr.produto as prod ");
		hql.append("inner join fopr.fornecedor as forn ");
		hql.append("where 1 = 1 ");
		hql.append(toAppend);
		hql.append("order by prod.cdProduto, fopr.dmFornecedorPreferencial DESC ");

		return hql.toString();
	}
	
	/**
	 * Reads minimum and maximum quantities per product for the company. The location join is added
	 * only when location codes are given, because only then does the condition refer to loes. The
	 * codes are expanded to location ids with the filter's empresa rather than cdEmpresaLogada.
	 */
	private String prepareQueryProdutoQuantidade(final MrpProdutoFilter mrpProdutoFilter, final HashMap<String, Object> map, final StringBuffer toAppend) {

		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select prod.cdProduto ");				
		hql.append("      ,prqu.qtMinima ");
		hql.append("      ,prqu.qtMaxima ");
		hql.append("from ProdutoQuantidade as prqu ");
		hql.append("inner join prqu.produto as prod ");
		if (StringUtils.isNotBlank(mrpProdutoFilter.getCdsLocalizacoesEstoques())) {
			hql.append("inner join prqu.localizacaoEstoque as loes ");
		}
		hql.append("where prqu.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", mrpProdutoFilter.getCdEmpresaLogada());
		if (StringUtils.isNotBlank(mrpProdutoFilter.getCdsLocalizacoesEstoques())) {
			String allLocalizacoesEstoque = getAllLocalizacoesEstoque(mrpProdutoFilter.getCdsLocalizacoesEstoques(), mrpProdutoFilter.getEmpresa().getCdEmpresa());
			parser.parse("loes.idLocalizacaoEstoque", allLocalizacoesEstoque, false);
		}
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(toAppend);
		hql.append("order by prod.cdProduto ");
		
		return hql.toString();
	}
	
	/**
	 * Finds the company's locations matching the code range and collects the ids of the locations
	 * getAllChilds returns for them, with the set removing duplicates. When nothing is collected,
	 * the original code text is returned unchanged, and the caller's condition on
	 * idLocalizacaoEstoque parses that text instead.
	 */
	private String getAllLocalizacoesEstoque(final String cdsLocalizacoes, final Integer cdEmpresa){
		Set<String> result = new HashSet<>();
		if(StringUtils.isNotBlank(cdsLocalizacoes)) {
			String geraFaixaPesquisa = localizacaoEstoqueBO.geraFaixaPesquisa(cdsLocalizacoes, true);
			List<LocalizacaoEstoque> localizacoes = localizacaoEstoqueBO.getLocalizacoesByCd(geraFaixaPesquisa, cdEmpresa, true);
			for(LocalizacaoEstoque child : localizacaoEstoqueBO.getAllChilds(localizacoes)){
				result.add(child.getIdLocalizacaoEstoque().toString());
			}
		}
		return CollectionsUtil.isEmpty(result) ? cdsLocalizacoes : CollectionsUtil.print(result);
	}
	
	/**
	 * Sums externally reported stock per product for the company, counting only locations whose
	 * dmCalculaMrp is SimNao.SIM. No location range applies here.
	 */
	private String prepareQueryProdutosSaldoEmEstoqueExterno(final Integer cdEmpresaLogada, final HashMap<String, Object> map, final StringBuffer toAppend) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append(", sum(imee.qtEstoque) as qtEstoque ");
		hql.append("from ImagemEstoqueExterno as imee ");
		hql.append("inner join imee.produto as prod ");
		hql.append("inner join imee.localizacaoEstoque as loes ");
		hql.append("inner join imee.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", cdEmpresaLogada);

		hql.append("and loes.dmCalculaMrp = :calculaMrp ");
		map.put("calculaMrp", SimNao.SIM);

		hql.append(toAppend);
		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}
	
	/**
	 * Derives each product's balance from stock movements in the company's locations that take
	 * part in MRP, optionally narrowed to a location range.
	 */
	private String prepareQueryProdutosSaldoEmEstoque(final MrpProdutoFilter mrpProdutoFilter, final HashMap<String, Object> map, final StringBuffer toAppend) throws AntaraException {

		StringBuffer hql = new StringBuffer();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" select prod.cdProduto as cdProduto ");
		// Only movements with dmAtualizaQtde 'S' count: 'E' adds and 'S' subtracts. For example,
		// entries of 10 and 4, an exit of 3 and a non-updating entry of 5 give 10 + 4 - 3 = 11.
		// Any other dmMovimento value makes the inner CASE null, which sum ignores.
		hql.append(" , sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			   	   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("				END) ");
		hql.append("		ELSE 0 ");
		hql.append("		END) as qtEstoque ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", mrpProdutoFilter.getCdEmpresaLogada());

		hql.append("and loes.dmCalculaMrp = :calculaMrp ");
		map.put("calculaMrp", SimNao.SIM);
		
		// The optional location range is expanded to child location ids, as in
		// prepareQueryProdutoQuantidade.
		if (StringUtils.isNotBlank(mrpProdutoFilter.getCdsLocalizacoesEstoques())) {
			String allLocalizacoesEstoque = getAllLocalizacoesEstoque(mrpProdutoFilter.getCdsLocalizacoesEstoques(), mrpProdutoFilter.getEmpresa().getCdEmpresa());
			parser.parse("loes.idLocalizacaoEstoque", allLocalizacoesEstoque, false);
		}
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(toAppend);
		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}
	
	/**
	 * Same 1000-code batching for quotations, requisitions and purchase orders, with each row
	 * mapped to MrpProdutoPedidoCompra through the query aliases. The three internal order types
	 * share one builder that picks the date condition from the type. The external order and
	 * external requisition types share another builder, which is told by RequisicaoPedidoEnum
	 * which kind of external record to sum.
	 */
	public List<MrpProdutoPedidoCompra> queryDadosCompras(final MrpProdutoFilter mrpProdutoFilter, final MrpTipoPesquisaEnum mrpTipoPesquisaEnum, final Set<String> setProdutos) throws AntaraException {
    	
		HashMap<String, Object> map = new HashMap<>();
		List<MrpProdutoPedidoCompra> registrosArray = new ArrayList<>();
		StringBuffer hqlAppend = new StringBuffer();
    	List<String> cdProdutos = new ArrayList<>(setProdutos);
    	String hql = "";

    	int i = 0;
    	while (i < cdProdutos.size()) {
    		hqlAppend = new StringBuffer();
    		
    		int intialIndex = i;
    		int finalIndex  = Math.min(i+1000, cdProdutos.size());
    		List<String> cdProdutos1 = cdProdutos.subList(intialIndex, finalIndex);
    		i = finalIndex;
    		
    		hqlAppend.append(" and prod.cdProduto in (:cdProdutos) ");
			map.put("cdProdutos", cdProdutos1);
    		
			hql = "";
			if (MrpTipoPesquisaEnum.ProdutosEmCotacoesCompra.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmCotacoesCompra(mrpProdutoFilter.getCdEmpresaLogada(), map, hqlAppend);
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompra.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmPedidosCompra(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum);
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraAntes.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmPedidosCompra(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum);
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraDepois.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmPedidosCompra(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum);
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraExterno.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmPedidosCompraExterno(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum, RequisicaoPedidoEnum.ORDEM_COMPRA);
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraAntesExterno.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmPedidosCompraExterno(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum, RequisicaoPedidoEnum.ORDEM_COMPRA);
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraDepoisExterno.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmPedidosCompraExterno(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum, RequisicaoPedidoEnum.ORDEM_COMPRA);
			}else if (MrpTipoPesquisaEnum.ProdutosEmRequisicoesCompra.equals(mrpTipoPesquisaEnum)) {
				hql = prepareQueryProdutosEmRequisicoesCompra(mrpProdutoFilter.getCdEmpresaLogada(), map, hqlAppend);
			}else if (MrpTipoPesquisaEnum.ProdutosEmRequisicoesCompraExterno.equals(mrpTipoPesquisaEnum)) {
				// ProdutosEmRequisicoesCompraExterno matches none of the external builder's date
				// branches, so external requisitions are summed without a date filter.
				hql = prepareQueryProdutosEmPedidosCompraExterno(mrpProdutoFilter, map, hqlAppend, mrpTipoPesquisaEnum, RequisicaoPedidoEnum.REQUISICAO);
			}
			
    		registrosArray.addAll(dao.namedQuery(MrpProdutoPedidoCompra.class, hql, map));
    	}
    	return registrosArray;    	
    }

	/**
	 * Sums ordered, fulfilled and in-fulfilment quantities of delivery rows per product, for
	 * orders and items whose dmSituacao is '0'.
	 */
	private String prepareQueryProdutosEmPedidosCompra(final MrpProdutoFilter mrpProdutoFilter, final HashMap<String, Object> map, final StringBuffer toAppend, final MrpTipoPesquisaEnum dmTipoPesquisa) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(epco.qtPedido) as qtPedido ");
		hql.append("      ,sum(epco.qtAtendida) as qtAtendida ");
		hql.append("      ,sum(epco.qtEmAtendimento) as qtEmAtendimento ");
		hql.append("from EntregaPedidoCompra as epco ");
		hql.append("inner join epco.itemPedidoCompra as itpc ");
		hql.append("inner join itpc.produto as prod ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("where peco.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", mrpProdutoFilter.getCdEmpresaLogada());

		// A date condition is added only when dtEmissaoDe is set, even for the Depois type, which
		// uses only dtEmissaoAte. With dates D1 and D2, the plain type takes deliveries from D1 to
		// D2 inclusive, Antes those before D1 and Depois those after D2, so together they cover
		// each delivery date once. These dates are bound as the filter holds them, without the
		// day-boundary conversion used for production queries.
		if (mrpProdutoFilter.getDtEmissaoDe() != null) {
			if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompra.equals(dmTipoPesquisa)) {
				hql.append("  and epco.dtEntregaPrevista between :dtInicial and :dtFinal ");
				map.put("dtInicial", mrpProdutoFilter.getDtEmissaoDe());
				map.put("dtFinal", mrpProdutoFilter.getDtEmissaoAte());
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraAntes.equals(dmTipoPesquisa)) {
				hql.append("  and epco.dtEntregaPrevista < :dtInicial ");
				map.put("dtInicial", mrpProdutoFilter.getDtEmissaoDe());
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraDepois.equals(dmTipoPesquisa)) {
				hql.append("  and epco.dtEntregaPrevista > :dtFinal ");
				map.put("dtFinal", mrpProdutoFilter.getDtEmissaoAte());
			}
		}

		
		hql.append("and peco.dmSituacao = '0' ");
		hql.append("and itpc.dmSituacao = '0' ");
		
		hql.append(toAppend);
		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}
	
	/**
	 * Sums qtCompra of external purchase images per product for the company, keeping rows whose
	 * dmTipoCompra equals the given RequisicaoPedidoEnum. Its date branches mirror
	 * prepareQueryProdutosEmPedidosCompra, applied to dtCompra.
	 */
	private String prepareQueryProdutosEmPedidosCompraExterno(final MrpProdutoFilter mrpProdutoFilter, final HashMap<String, Object> map, final StringBuffer toAppend, final MrpTipoPesquisaEnum dmTipoPesquisa, final RequisicaoPedidoEnum requisicaoPedidoEnum) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(imce.qtCompra) as qtPedido ");
		hql.append("from ImagemCompraExterna as imce ");
		hql.append("inner join imce.produto as prod ");
		hql.append(" where imce.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", mrpProdutoFilter.getCdEmpresaLogada());
		hql.append("   and imce.dmTipoCompra = :requisicaoPedido ");
		map.put("requisicaoPedido", requisicaoPedidoEnum);

		if (mrpProdutoFilter.getDtEmissaoDe() != null) {
			if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraExterno.equals(dmTipoPesquisa)) {
				hql.append("  and imce.dtCompra between :dtInicial and :dtFinal ");
				map.put("dtInicial", mrpProdutoFilter.getDtEmissaoDe());
				map.put("dtFinal", mrpProdutoFilter.getDtEmissaoAte());
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraAntesExterno.equals(dmTipoPesquisa)) {
				hql.append("  and imce.dtCompra < :dtInicial ");
				map.put("dtInicial", mrpProdutoFilter.getDtEmissaoDe());
			}else if (MrpTipoPesquisaEnum.ProdutosEmPedidosCompraDepoisExterno.equals(dmTipoPesquisa)) {
				hql.append("  and imce.dtCompra > :dtFinal ");
				map.put("dtFinal", mrpProdutoFilter.getDtEmissaoAte());
			}
		}
		
		hql.append(toAppend);
		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}
	
	/**
	 * Sums qtCotacao of quotations with dmSituacao 'A' per product. The sum is aliased qtPedido,
	 * so it fills the same MrpProdutoPedidoCompra value as the order queries.
	 */
	private String prepareQueryProdutosEmCotacoesCompra(final Integer cdEmpresaLogada, final HashMap<String, Object> map, final StringBuffer toAppend) {
		
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(cota.qtCotacao) as qtPedido ");
		hql.append("from Cotacao as cota ");
		hql.append("inner join cota.produto as prod ");
		hql.append("where cota.dmSituacao = 'A' ");
		hql.append("  and cota.empresa.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", cdEmpresaLogada);

		hql.append(toAppend);
		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}
	
	/**
	 * Sums qtRequisitada of requisition items with dmSituacao 'A' per product, taking the company
	 * from the requisition header, also aliased qtPedido.
	 */
	private String prepareQueryProdutosEmRequisicoesCompra(final Integer cdEmpresaLogada, final HashMap<String, Object> map, final StringBuffer toAppend) {
			
		StringBuffer hql = new StringBuffer();

		hql.append("select prod.cdProduto as cdProduto ");
		hql.append("      ,sum(itrm.qtRequisitada) as qtPedido ");
		hql.append("from ItemRequisicaoMaterial as itrm ");
		hql.append("inner join itrm.produto as prod ");
		hql.append("inner join itrm.requisicaoMaterial as rema ");
		hql.append("inner join rema.empresa as empr ");
		hql.append("where itrm.dmSituacao = 'A' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresaLogada ");
		map.put("cdEmpresaLogada", cdEmpresaLogada);

		hql.append(toAppend);
		hql.append("group by prod.cdProduto ");
		hql.append("order by prod.cdProduto ");

		return hql.toString();
	}
}
