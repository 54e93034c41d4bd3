/*
 * Builds and runs the HQL queries behind a crust inspection report over production orders.
 * queryDesclassificacoes and queryEncerramentos list the items of each order's declassifications
 * or closures, filtered by company, order-type codes, shipment lot, order and a date window.
 * queryLotesExpedientes takes a set of batch ids, matching the idBatch column of those rows, and
 * returns their supplier, country and lot data. The cost methods and the two date methods then
 * query per order or per item. Column aliases name the properties of the view class each row
 * fills, as the cost query's vlCusto, tipoCusto and quantidade show.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.domain.CrustInspectionFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustInspectionView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CrustInspectionDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Assembles the HQL text and a map of named parameters side by side, so every ":name" appended
	 * must get a matching put. The filter's empresa must be non-null, because getCdEmpresa is
	 * called on it unconditionally.
	 */
	public List<CrustInspectionView> queryDesclassificacoes(CrustInspectionFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  orpr.idOrdemProducao as idOrdemProducao, ");
		hql.append("        orpr.nrOrdemProducao as nrOrdemProducao, ");
		hql.append("	tiop.cdTipoOrdemProducao as cdTipoOrdemProducao, ");
		hql.append("	tiop.nmTipoOrdemProducao as nmTipoOrdemProducao, ");
		hql.append("	lean.txLetraAno as txLetraAno, ");
		hql.append("	empr.cdLetraEmpresa as cdLetraEmpresa, ");
		hql.append("	prod.cdProduto as cdProduto, ");
		hql.append("	prod.nmProduto as nmProduto, ");
		hql.append("	idop.quantidade as quantidadeDouble, ");
		hql.append("	idop.quantidadeGerencial as quantidadeGer, ");
		hql.append("	orpr.vlPesoReal as vlPesoReal, ");
		hql.append("	idop.idItemDesclassificacaoOP as idItemDesclassificacaoOP, ");
		hql.append("    opBatc.idBatch as idBatch, ");
		hql.append("    orpr.qtPrincipal as qtPrincipalOP, ");
		hql.append("    orpr.qtGerencial as qtGerencialOP, ");
		hql.append("    deop.dtDesclassificacao as dtDesclassificacao, ");
		hql.append("    orpr.dtEstoque as dtEstoque ");
		hql.append(" from DesclassificacaoOP deop ");
		hql.append(" inner join deop.itensDesclassificacoesOP as idop ");
		hql.append(" inner join idop.produto as prod ");
		hql.append(" inner join deop.ordemProducaoBatch as opBatc ");
		hql.append(" inner join opBatc.ordemProducao as orpr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.letraAno as lean ");
		hql.append(" inner join orpr.empresa as empr ");
		// The "1=1" lets every later condition, fixed or optional, start with " and " without
		// tracking whether it is the first.
		hql.append(" where 1=1 ");
		hql.append(" and tiop.dmTipoFaseOp in ('1','2','4') ");
		hql.append("  and deop.dmSituacao = 'N' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Avalia filtragem se algum campo do Filtro for preenchido.

		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			// The parser turns the filter's text of order-type codes into an HQL condition on
			// tiop.cdTipoOrdemProducao. Nothing is added to the parameter map here, so the
			// condition is appended as finished text.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Filtragem por Lote Expediente.
		if (filter.getLoteExpediente() != null) {
			// The exists subquery keeps an item only when its batch has a BatchRastreabilidade
			// link to the chosen shipment lot. The outer opBatc alias is reused inside the
			// subquery to correlate the two.
			hql.append(" and exists( select 1 from BatchRastreabilidade br ");
			hql.append(" inner join br.batch as batRast ");
			hql.append(" inner join br.loteExpediente as le ");
			hql.append(" where batRast = opBatc ");
			hql.append(" and le.idLoteExpediente = :idLoteExpediente) ");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}

		// Buscando a maior data dessas desclassificações de ordens de produção.
		hql.append(" and orpr.idOrdemProducao in (select op.idOrdemProducao ");
		hql.append(" from DesclassificacaoOP x ");
		hql.append(" inner join x.ordemProducaoBatch bat ");
		hql.append(" inner join bat.ordemProducao op ");
		hql.append(" group by op.idOrdemProducao ");
		hql.append(" having max( x.dtDesclassificacao ) between :dataInicial and :dataFinal) ");

		// Filtro de data.
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());

		List<CrustInspectionView> list = dao.namedQuery(CrustInspectionView.class, hql.toString(), parameters);

		return list;

	}

	/**
	 * Mirrors queryDesclassificacoes over EncerramentoOP and its items. It selects
	 * idItemEncerramentoOP and dtEncerramento in place of the declassification columns, and
	 * filters on the closure's dmSituacao.
	 */
	public List<CrustInspectionView> queryEncerramentos(CrustInspectionFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  orpr.idOrdemProducao as idOrdemProducao, ");
		hql.append("        orpr.nrOrdemProducao as nrOrdemProducao, ");
		hql.append("	tiop.cdTipoOrdemProducao as cdTipoOrdemProducao, ");
		hql.append("	tiop.nmTipoOrdemProducao as nmTipoOrdemProducao, ");
		hql.append("	lean.txLetraAno as txLetraAno, ");
		hql.append("	empr.cdLetraEmpresa as cdLetraEmpresa, ");
		hql.append("	prod.cdProduto as cdProduto, ");
		hql.append("	prod.nmProduto as nmProduto, ");
		hql.append("	ieop.quantidade as quantidadeDouble, ");
		hql.append("	ieop.quantidadeGerencial as quantidadeGer, ");
		hql.append("	orpr.vlPesoReal as vlPesoReal, ");
		hql.append("	ieop.idItemEncerramentoOP as idItemEncerramentoOP, ");
		hql.append("    opBatc.idBatch as idBatch, ");
		hql.append("    orpr.qtPrincipal as qtPrincipalOP, ");
		hql.append("    orpr.qtGerencial as qtGerencialOP,  ");
		hql.append("    enop.dtEncerramento as dtEncerramento, ");
		hql.append("    orpr.dtEstoque as dtEstoque ");
		hql.append("from EncerramentoOP enop ");
		hql.append("inner join enop.itensEncerramentosOps as ieop ");
		hql.append("inner join ieop.produto as prod ");
		hql.append("inner join enop.ordemProducaoBatch as opBatc ");
		hql.append("inner join opBatc.ordemProducao as orpr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append(" where 1=1 ");
		hql.append(" and tiop.dmTipoFaseOp in ('1','2','4') ");
		hql.append("  and enop.dmSituacao = 'N' ");
		hql.append(" and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Avalia filtragem se algum campo do Filtro for preenchido.

		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Filtragem por Lote Expediente.
		if (filter.getLoteExpediente() != null) {
			hql.append(" and exists( select 1 from BatchRastreabilidade br ");
			hql.append(" inner join br.batch as batRast ");
			hql.append(" inner join br.loteExpediente as le ");
			hql.append(" where batRast = opBatc ");
			hql.append(" and le.idLoteExpediente = :idLoteExpediente) ");
			parameters.put("idLoteExpediente", filter.getLoteExpediente().getIdLoteExpediente());
		}
		if (filter.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
			parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}

		// Buscando a maior data desses encerramentos de ordens de produção.
		hql.append(" and orpr.idOrdemProducao in (select op.idOrdemProducao ");
		hql.append(" 	 from EncerramentoOP x ");
		hql.append(" 	 inner join x.ordemProducaoBatch bat ");
		hql.append(" 	 inner join bat.ordemProducao op ");
		hql.append(" 	 group by op.idOrdemProducao ");
		hql.append(" 	 having max( x.dtEncerramento ) between :dataInicial and :dataFinal) ");

		// Filtro de data.
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());

		List<CrustInspectionView> list = dao.namedQuery(CrustInspectionView.class, hql.toString(), parameters);

		return list;
	}

	/**
	 * The parameter map stays empty, because the parser writes the batch ids into the HQL itself.
	 * The inner joins drop any batch whose lot lacks a shipment, supplier or country.
	 */
	public List<CrustInspectionView> queryLotesExpedientes(Set<Long> idsBatches) {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();

		hql.append("select   batc.idBatch   as idBatch ");
		hql.append("	,forn.nmRazaoSocial as nmFornecedor ");
		hql.append("	,pais.nmPais        as nmPais ");
		hql.append("	,loex.qtPeles       as qtPelesDouble ");
		hql.append("	,expe.nrExpediente  as nrExpediente ");
		hql.append("	,expe.dtExpediente  as dtExpediente ");
		hql.append("    ,br.peLoteExpediente as peLoteExpediente ");
		hql.append("from BatchRastreabilidade br ");
		hql.append("inner join br.batch batc ");
		hql.append("inner join br.loteExpediente loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.pessoaFornecedor as forn ");
		hql.append("inner join loex.pais as pais ");
		hql.append("where 1=1 ");

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("batc.idBatch", idsBatches, true);
		hql.append(" and ").append(parser.hql());

		List<CrustInspectionView> list = dao.namedQuery(CrustInspectionView.class, hql.toString(), parameters);

		return list;

	}

	/**
	 * Returns one row per cost type for the view's production order. The filter's getFieldName
	 * picks which cost column of MovimentoLoteCusto is summed, and that name is concatenated
	 * straight into the HQL.
	 */
	public List<CrustInspectionCustoView> queryCustosOP(CrustInspectionView view, CrustInspectionFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		String tipoCusto = filter.getDmTipoValorCusto().getFieldName();

		// Rows with sentido 'S' add their cost, and all others subtract it. For example, a type-15
		// group with an 'S' row of 100 and an 'E' row of 30 sums to 70, while another type with
		// 'S' rows of 100 and 40 gives 140.
		hql.append(" select sum(case when mlcu.sentido = 'S' then mlcu.").append(tipoCusto);
		hql.append(" else -mlcu.").append(tipoCusto).append(" end) as vlCusto ");
		hql.append("	,mlcu.tipoCusto as tipoCusto ");
		// The quantity sum carries no sign, so in the example above type 15 adds both rows'
		// qtMovimento.
		hql.append("    ,sum(mlcu.qtMovimento) as quantidade ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join locu.ordemProducao as orpr ");
		// Incoming rows are kept only for type 15, where the negative case branch subtracts them.
		hql.append(" where 1=1 ");
		hql.append(" and ( ( mlcu.sentido = 'S' and mlcu.tipoCusto not in( '15', '16')) ");
		hql.append(" or (mlcu.sentido ='E' and mlcu.tipoCusto = '15') )     ");

		hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");
		parameters.put("idOrdemProducao", view.getIdOrdemProducao());
		hql.append(" group by  mlcu.tipoCusto ");

		List<CrustInspectionCustoView> list = dao.namedQuery(CrustInspectionCustoView.class, hql.toString(),
				parameters);
		return list;

	}

	/**
	 * Sums only 'S' movements other than type 16 for one closing item, using a positional "?"
	 * parameter. When no rows match, the sum is null and 0 is returned instead.
	 */
	public BigDecimal queryCustosEncerramentos(Integer idEncerramento, CrustInspectionFilter filter) {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select   sum(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(") as vlCusto ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.itemEncerramentoOP as ieop ");
		hql.append(" where mlcu.sentido = 'S' ");
		hql.append(" and mlcu.tipoCusto <> '16' ");
		hql.append(" and ieop.idItemEncerramentoOP = ? ");
		parameters.add(idEncerramento);

		BigDecimal uniqueResult = (BigDecimal) dao.uniqueResult(hql.toString(), parameters.toArray());
		return uniqueResult == null ? new BigDecimal("0") : uniqueResult;

	}

	/**
	 * Uses the same signed sum as queryCustosOP but is scoped to one declassification item. Here
	 * only type 15 is excluded from the 'S' rows, so type-16 'S' movements count, unlike in
	 * queryCustosOP.
	 */
	public BigDecimal queryCustosDesclassificacoes(Integer idDesclassificao, CrustInspectionFilter filter) {
		List<Object> parameters = new ArrayList<Object>();
		String tipoCusto = filter.getDmTipoValorCusto().getFieldName();
		StringBuffer hql = new StringBuffer();
		hql.append(" select ");
		hql.append(" sum(case when mlcu.sentido = 'S' then mlcu.").append(tipoCusto).append(" else -mlcu.")
				.append(tipoCusto).append(" end) ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.itemDesclassificacaoOP idop ");
		hql.append(" where idop.idItemDesclassificacaoOP = ? ");
		parameters.add(idDesclassificao);
		hql.append(" and ( ( mlcu.sentido = 'S' and mlcu.tipoCusto <> '15') ");
		hql.append(" or (mlcu.sentido ='E' and mlcu.tipoCusto = '15') )     ");

		BigDecimal uniqueResult = (BigDecimal) dao.uniqueResult(hql.toString(), parameters.toArray());
		// A null sum, meaning no matching movements, is turned into 0 so callers can add the
		// result directly.
		return uniqueResult == null ? new BigDecimal("0") : uniqueResult;

	}

	/**
	 * Returns the earliest dtInforme among the order's Informe rows. The group by on the single
	 * filtered order gives at most one row.
	 */
	public Date queryMenorDataInforme(Integer idOrdemProducao) {

		StringBuffer hql = new StringBuffer();

		hql.append("select min(info.dtInforme) ");
		hql.append(" from Informe as info ");
		hql.append(" inner join info.ordemProducao as orpr ");
		hql.append(" where orpr.idOrdemProducao = ? ");
		hql.append(" group by orpr.idOrdemProducao ");

		Date dtInforme = (Date) dao.uniqueResult(hql.toString(), idOrdemProducao);

		return dtInforme;

	}

	/**
	 * Selects the dtRealizado of the OpOperacional rows whose date equals the order's maximum
	 * non-null date. Several rows can share that date, so a list is fetched and the first element
	 * returned. When the order has no dated rows, the result is null.
	 */
	public Date queryDtRealizadaMaiorOpOperacional(Integer idOrdemProducao) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select opop1.dtRealizado ");
		hql.append(" from OpOperacional opop1 ");
		hql.append(" inner join opop1.ordemProducao orpr1 ");
		hql.append(" where orpr1.idOrdemProducao = ? ");
		hql.append(" and opop1.dtRealizado is not null ");
		hql.append(" and opop1.dtRealizado = (select max(opop2.dtRealizado) ");
		hql.append(" from OpOperacional as opop2 ");
		hql.append(" inner join opop2.ordemProducao as orpr2 ");
		hql.append(" where orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
		hql.append(" and opop2.dtRealizado is not null) ");

		List query = dao.query(hql.toString(), idOrdemProducao);
		if (CollectionsUtil.isNotEmpty(query)) {
			return (Date) query.get(0);
		}

		return null;

	}
}
