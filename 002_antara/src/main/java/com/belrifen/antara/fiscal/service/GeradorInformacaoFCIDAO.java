/*
 * Reads and writes InformacaoFCI records and gathers the invoice figures used to compute them, by
 * building HQL text with a parameter map or list and running it through the DaoManager. Product
 * code lists reach the database indirectly: they are stored under a session-query-helper ID, and a
 * subquery on SessionQueryHelper rows carrying that ID does the filtering. Every filter or delete
 * by period first moves the given date to the last day of its month. The invoice queries take a
 * GeradorInformacaoFCIParameter and sum item and tax values per product and operation-nature code,
 * split by the 6000–6999 range.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.enums.CalculadoSalvoEnum;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCIFilter;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCINotaView;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCIView;
import com.belrifen.antara.fiscal.domain.InformacaoFCI;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class GeradorInformacaoFCIDAO {

	/**
	 * Supplies the ID-keyed temporary rows that hold code lists for the SessionQueryHelper
	 * subqueries used throughout this class.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	@Resource
	private DaoManager dao;


	/**
	 * Returns the codes of products that have no InformacaoFCI yet for the month of the filter's
	 * final date. The list can be narrowed to the filter's product codes and product-group ranges;
	 * helper rows are created under a fresh ID and removed once the query has run.
	 */
	public List<String> buscaProdutos(GeradorInformacaoFCIFilter bean) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		hql.append(" select p.cdProduto ");
		hql.append(" from Produto p ");
		hql.append(" inner join p.grupoProduto gp ");
		hql.append(" where 1=1 ");
		// The subquery drops products that already have a record for the period. withMaximumValue
		// turns the final date into its month's last day, so any day of a 30-day month becomes day
		// 30, the same period key the other queries use.
		hql.append(" and p.cdProduto not in ( ");
		hql.append(" select p2.cdProduto from InformacaoFCI i ");
		hql.append(" inner join i.produto p2 where i.periodo = :dtFinal) ");
		parameters.put("dtFinal", bean.getDtFinal().dayOfMonth().withMaximumValue());
		
		
		// The product restriction and the binding of :sessionQueryHelperID are added together, so
		// the named parameter is only supplied when the subquery that uses it is present.
		if (StringUtils.isNotBlank(bean.getCdsProdutos())) {
			sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, bean.getCdsProdutos());
			hql.append(" and p.cdProduto in ( select seqh.identifierString ")
					.append("                         from SessionQueryHelper seqh  ")
					.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
			parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		}

		HQLRangeParser parser = new HQLRangeParser();

		// Group codes are turned into a range condition on gp.cdGrupoProduto by the parser, whose
		// HQL is joined to the query after " and " below.
		if (StringUtils.isNotEmpty(bean.getCdsGruposProdutos())) {
			parser.parse("gp.cdGrupoProduto", bean.getCdsGruposProdutos(), false);
		}
		
		hql.append(" and ").append(parser.hql());

		// Helper rows must exist while the query runs, so they are deleted only afterwards; if the
		// query throws, the delete is not reached.
		final List<String> result = dao.namedQuery(hql.toString(), parameters);
		sessionQueryHelperService.delete(sessionQueryHelperID);
		return result;
	}

	/**
	 * Sums, per product and operation-nature code, the item value and the two tax values of
	 * invoice lines with nature codes 6000–6999. Only lines for the parameter's products,
	 * emission-date range, company and economic index are counted. The parameter's index is
	 * dereferenced directly, so it must be set.
	 */
	public List<GeradorInformacaoFCINotaView> buscaNotasInterestaduais(GeradorInformacaoFCIParameter parameter){
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		hql.append(" select prod as produto ");
		hql.append("       ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append("       ,sum(idx.vlItem) as vlItem ");
		hql.append("       ,sum(idxImp.vlImposto) as vlIcms ");
		hql.append("       ,sum(idxImp2.vlImposto) as vlIpi ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" inner join nocl.itensNotasClientes itnc ");
		hql.append(" inner join itnc.itemNatureza itna ");
		hql.append(" inner join itna.naturezaOperacao naop ");
		hql.append(" inner join itnc.produto prod ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" inner join itnc.itensNotasClientesIdx idx ");
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		// Two left joins on the same tax collection, each limited by its with clause to one tax
		// code (1 or 2), feed vlIcms and vlIpi. Because they are left joins, lines lacking a tax
		// are still counted, and that tax's sum may come back null.
		hql.append(" left join itnc.itensNotasClientesImpostosIdx idxImp with idxImp.imposto.cdImposto = 1 ");
		hql.append(" left join idxImp.parametroIndexador painImp ");
		hql.append(" left join itnc.itensNotasClientesImpostosIdx idxImp2 with idxImp2.imposto.cdImposto = 2 ");
		hql.append(" left join idxImp2.parametroIndexador painImp2 ");
		
		
		// Unlike buscaProdutos, the product restriction is unconditional here, so the parameter's
		// product set is always written to the helper rows.
		sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, parameter.getCdsProdutos());
		hql.append(" where prod.cdProduto in ( select seqh.identifierString ")
		.append("                         from SessionQueryHelper seqh  ")
		.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		
		hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", parameter.getDtInicial());
		parameters.put("dtFinal", parameter.getDtFinal());
		
		hql.append(" and nocl.empresa = :empresa ");
		parameters.put("empresa", parameter.getEmpresa());
		
		// naturezas de operação 6xxx: saídas interestaduais
		hql.append(" and naop.cdNaturezaOperacao between 6000 and 6999 ");
		// A tax row is kept only when it uses the same indexer parameter as the item value, so
		// item and taxes are summed in one index; a missing tax row (null) passes the test.
		hql.append(" and (painImp is null or pain = painImp) ");
		hql.append(" and (painImp2 is null or pain = painImp2) ");
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", parameter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Grouping by the column list dao builds for Produto under alias prod, plus the nature
		// code, lets the whole product be selected next to the sums.
		hql.append(" group by ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", naop.cdNaturezaOperacao ");

		final List<GeradorInformacaoFCINotaView> namedQuery = dao.namedQuery(GeradorInformacaoFCINotaView.class,
				hql.toString(), parameters);

		// Initializes the product and its group, fiscal classification and unit of measure on each
		// view before returning the list.
		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (GeradorInformacaoFCINotaView view : namedQuery) {
				dao.initialize(view.getProduto());
				dao.initialize(view.getProduto().getGrupoProduto());
				dao.initialize(view.getProduto().getClassificacaoFiscal());
				dao.initialize(view.getProduto().getUnidadeMedida());
				dao.initialize(view.getProduto().toFormattedString());
			}
		}

		return namedQuery;
	}

	public void save(InformacaoFCI informacaoFCI) {
		dao.save(informacaoFCI);
	}

	/**
	 * The same aggregation as buscaNotasInterestaduais, but for nature codes outside 6000–6999;
	 * afterwards only the product and its group are initialized.
	 */
	public List<GeradorInformacaoFCINotaView> buscaOutrasNotas(GeradorInformacaoFCIParameter parameter) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		hql.append(" select prod as produto ");
		hql.append("       ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		hql.append("       ,sum(idx.vlItem) as vlItem ");
		hql.append("       ,sum(idxImp.vlImposto) as vlIcms ");
		hql.append("       ,sum(idxImp2.vlImposto) as vlIpi ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" inner join nocl.itensNotasClientes itnc ");
		hql.append(" inner join itnc.itemNatureza itna ");
		hql.append(" inner join itna.naturezaOperacao naop ");
		hql.append(" inner join itnc.produto prod ");
		hql.append(" inner join prod.grupoProduto grpr ");
		hql.append(" inner join itnc.itensNotasClientesIdx idx ");
		hql.append(" inner join idx.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inec ");
		hql.append(" left join itnc.itensNotasClientesImpostosIdx idxImp with idxImp.imposto.cdImposto = 1 ");
		hql.append(" left join idxImp.parametroIndexador painImp ");
		hql.append(" left join itnc.itensNotasClientesImpostosIdx idxImp2 with idxImp2.imposto.cdImposto = 2 ");
		hql.append(" left join idxImp2.parametroIndexador painImp2 ");
		
		
		sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, parameter.getCdsProdutos());
		hql.append(" where prod.cdProduto in ( select seqh.identifierString ")
		.append("                         from SessionQueryHelper seqh  ")
		.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", parameter.getDtInicial());
		parameters.put("dtFinal", parameter.getDtFinal());
		
		hql.append(" and nocl.empresa = :empresa ");
		parameters.put("empresa", parameter.getEmpresa());
		
		hql.append(" and naop.cdNaturezaOperacao not between 6000 and 6999 ");
		hql.append(" and (painImp is null or pain = painImp) ");
		hql.append(" and (painImp2 is null or pain = painImp2) ");
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", parameter.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append(" group by ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(", naop.cdNaturezaOperacao ");

		final List<GeradorInformacaoFCINotaView> namedQuery = dao.namedQuery(GeradorInformacaoFCINotaView.class,
				hql.toString(), parameters);

		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			for (GeradorInformacaoFCINotaView view : namedQuery) {
				dao.initialize(view.getProduto());
				dao.initialize(view.getProduto().getGrupoProduto());
			}
		}

		return namedQuery;
	}

	/**
	 * Returns, per product in the parameter's set, the latest emission date of any invoice for the
	 * company dated before dtInicial. Only the product set, dtInicial and company are read, so the
	 * period end and the index may be unset. Each row carries only produto and dtEmissao.
	 */
	public List<GeradorInformacaoFCINotaView> buscaPeriodosProduto(GeradorInformacaoFCIParameter parameter) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();

		hql.append(" select prod as produto ");
		hql.append("       ,max(nocl.dtEmissao) as dtEmissao ");
		hql.append(" from NotaCliente nocl ");
		hql.append(" inner join nocl.itensNotasClientes itnc ");
		hql.append(" inner join itnc.produto prod ");
		
		
		sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, parameter.getCdsProdutos());
		hql.append(" where prod.cdProduto in ( select seqh.identifierString ")
		.append("                         from SessionQueryHelper seqh  ")
		.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		
		// The comparison is strict, so invoices issued on dtInicial itself are not counted.
		hql.append(" and nocl.dtEmissao < :dtInicial ");
		parameters.put("dtInicial", parameter.getDtInicial());
		
		hql.append(" and nocl.empresa = :empresa ");
		parameters.put("empresa", parameter.getEmpresa());
		hql.append(" group by ");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));

		final List<GeradorInformacaoFCINotaView> namedQuery = dao.namedQuery(GeradorInformacaoFCINotaView.class,
				hql.toString(), parameters);

		return namedQuery;
	}

	/**
	 * Loads saved records for the month of the filter's final date, with product and group
	 * fetched. Each record is wrapped as a view marked SALVO, copying percentage, product, value
	 * and value origin. Returns null rather than an empty list when nothing matches, so callers
	 * must check for null.
	 */
	public List<GeradorInformacaoFCIView> buscaRegistrosSalvos(GeradorInformacaoFCIFilter bean) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		StringBuffer hql = new StringBuffer();

		final Map<String, Object> parameters = new HashMap<>();

		hql.append(" select i ");
		hql.append(" from InformacaoFCI i ");
		hql.append(" inner join fetch i.produto p ");
		hql.append(" inner join fetch p.grupoProduto gp ");
		hql.append(" where 1=1 ");

		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(bean.getCdsProdutos())) {
			sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, bean.getCdsProdutos());
			hql.append(" and p.cdProduto in ( select seqh.identifierString ")
					.append("                         from SessionQueryHelper seqh  ")
					.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
			parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		}

		if (StringUtils.isNotEmpty(bean.getCdsGruposProdutos())) {
			parser.parse("gp.cdGrupoProduto", bean.getCdsGruposProdutos(), false);
		}

		hql.append(" and ").append(parser.hql());
		hql.append(" and i.periodo = :dtPeriodo ");
		// The period is normalized to the month's last day exactly as in buscaProdutos, so both
		// methods look at the same saved rows.
		parameters.put("dtPeriodo", bean.getDtFinal().dayOfMonth().withMaximumValue());
		
		final List<InformacaoFCI> result = dao.namedQuery(hql.toString(), parameters);
		
		sessionQueryHelperService.delete(sessionQueryHelperID);
		
		if(CollectionsUtil.isNotEmpty(result)) {
			List<GeradorInformacaoFCIView> list = new ArrayList<GeradorInformacaoFCIView>();
			for (InformacaoFCI fci : result) {
				GeradorInformacaoFCIView view = new GeradorInformacaoFCIView();
				view.setPercentual(fci.getPercentual());
				view.setDmStatus(CalculadoSalvoEnum.SALVO);
				view.setProduto(fci.getProduto());
				view.setVlTotal(fci.getValor());
				view.setDmOrigemValor(fci.getDmOrigemValor());
				list.add(view);
			}
			
			return list;
		}
		
		return null;
	}

	/**
	 * Collects the product codes of the given views, with the Set dropping duplicates, and deletes
	 * those products' records for the month of the filter's final date. result must be non-null,
	 * and each view must have a product.
	 */
	public void deleteProdutosPeriodo(GeradorInformacaoFCIFilter bean, List<GeradorInformacaoFCIView> result) {
		final Set<String> cdsProdutos = new HashSet<>();
		
		for (GeradorInformacaoFCIView view : result) {
			cdsProdutos.add(view.getProduto().getCdProduto());
		}
		
		deleteProdutosPeriodo(bean.getDtFinal().dayOfMonth().withMaximumValue(), cdsProdutos);
	}
	
	/**
	 * Bulk delete with positional parameters. Values must be added to params in the order their ?
	 * placeholders appear: period first, then helper ID.
	 */
	private void deleteProdutosPeriodo(LocalDate dtFinal, final Set<String> cdsProdutos) {
		final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		final List<Object> params = new ArrayList<>();
		final StringBuffer hql = new StringBuffer();

		hql.append(" delete from InformacaoFCI where periodo = ? ");
		params.add(dtFinal);
		
		// The code set is stored under a fresh helper ID that the delete's subquery then matches
		// on.
		sessionQueryHelperService.createIdentifierString(sessionQueryHelperID, cdsProdutos);
		
		hql.append(" and produto.cdProduto in (select seqh.identifierString ")
			.append("                 \t\t\tfrom SessionQueryHelper seqh  ")
			.append("                 \t\t\twhere seqh.idSessionQueryHelper = ? ) ");
		
		params.add(sessionQueryHelperID);
		
		dao.delete(hql.toString(), params.toArray());
	}

	/**
	 * Finds the record for a product, month and company, with the product fetched. The period is
	 * moved to its month's end, as in the other period filters. uniqueResult assumes at most one
	 * record per triple.
	 */
	public InformacaoFCI getInformacaoFCI(Produto produto, LocalDate periodo, Empresa empresa) {
		final List<Object> params = new ArrayList<>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append(" select i ");
		hql.append(" from InformacaoFCI i ");
		hql.append(" inner join fetch i.produto p ");
		hql.append(" inner join i.empresa e ");
		hql.append(" where p.cdProduto = ? ");
		params.add(produto.getCdProduto());
		
		hql.append(" and i.periodo = ? ");
		params.add(periodo.dayOfMonth().withMaximumValue());
		
		hql.append(" and e = ? ");
		params.add(empresa);
		
		return (InformacaoFCI) dao.uniqueResult(hql.toString(), params.toArray());
	}

}
