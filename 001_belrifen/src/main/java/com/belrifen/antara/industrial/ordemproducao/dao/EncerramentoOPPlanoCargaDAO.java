/*
 * Builds and runs HQL reports over production-order closing items whose closing is in situation
 * 'N', returning EncerramentoOPPlanoCargaView rows through DaoManager.namedQuery. Two sources are
 * used: items reached through PlanoCargaItemProdutoTacho, where a gross weight is derived from the
 * plan product's trim and net kilos, and items reached through the order batch for orders that
 * appear in a PlanoCargaItem, optionally narrowed to the configured automatic-transfer order
 * types, where gross weight is just the managerial quantity. Each source has a detailed and a
 * summed variant, and all four share the same filter steps and the company parameter that picks
 * the adjusted or the plain closing date. queryCustos separately sums cost movements for a given
 * set of closing-item ids, which it stages in a session helper table.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.custo.bo.BatchRastreabilidadeCustoIntegradoFilterService;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOPPlanoCargaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOPPlanoCargaView;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.transporte.portaria.bo.ParametroPlanoCargaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no query state of its own; each method builds a fresh StringBuffer, parameter map and
 * HQLRangeParser, so calls share nothing but the injected collaborators.
 */
@AntaraService
public class EncerramentoOPPlanoCargaDAO {
	/**
	 * Executes every assembled HQL string together with its named-parameter map.
	 */
	@Resource
	private DaoManager dao;
	/**
	 * Supplies the company's ParametroInforme, whose start-of-shift type decides which closing
	 * date column every report filters, groups and sorts on.
	 */
	@Resource(name = "ParametroInformeBO")
	private ParametroInformeBO parametroInformeBO;
	/**
	 * Stages a set of numeric ids under a helper id so queryCustos can reach them through a
	 * subquery on SessionQueryHelper instead of binding them as a list.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;
	/**
	 * Produces the batch restriction that queryCustos appends for its batc alias.
	 */
	@Resource(name="batchRastreabilidadeCustoIntegradoFilterServiceImpl")
	private BatchRastreabilidadeCustoIntegradoFilterService batchRastreabilidadeCustoIntegradoFilterService;
	/**
	 * Supplies the company's ParametroPlanoCarga, from which the batch-based reports read the
	 * automatic-transfer order type list.
	 */
	@Resource
	private ParametroPlanoCargaBO parametroPlanoCargaBO;
	
	/**
	 * Detailed report over PlanoCargaItemProdutoTacho: one row per distinct combination of order,
	 * closing date, product, units, closing item and the plan product's trim and net kilos.
	 * Filters go in a fixed order: company, date range, order situation, phase and order-number
	 * range as direct text, skin subqueries straight into the buffer, and the code-range
	 * conditions collected in a parser and appended last.
	 */
	public List<EncerramentoOPPlanoCargaView> queryEncerramentos(EncerramentoOPPlanoCargaFilter filter) {
		// Decided once because the same date column must appear in the select, the where range,
		// the group by and the order by; selecting one date while grouping on the other would
		// leave a selected column outside the group by.
		boolean pesquisaPorDataAjustada = pesquisaPorDataAjustada(filter.getEmpresa());
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("        ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("        ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("        ,lean.txLetraAno as txLetraAno ");
		hql.append("        ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		if(pesquisaPorDataAjustada) {
			hql.append("      ,enop.dtAjustada as dtEncerramentoOp ");	
		}else {
			hql.append("      ,enop.dtEncerramento as dtEncerramentoOp ");
		}
		hql.append("        ,clie.nmFantasia as nmCliente ");
		hql.append("        ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("        ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("        ,opes.idOperacaoEstoque as operEstoque ");
		hql.append("        ,prod.cdProduto as cdProduto ");
		hql.append("        ,prod.nmProduto as nmProduto ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("        ,ieop.quantidade as qtPrincipal ");
		hql.append("        ,ieop.quantidadeGerencial as qtGerencial ");
		// Gross weight scales the managerial quantity up by the plan product's trim-to-net ratio:
		// with qtQuilosRecorte 10, qtQuilosLiquido 100 and quantidadeGerencial 200 it is (10 /
		// 100) * 200 + 200 = 220.
		hql.append("        ,(((pcip.qtQuilosRecorte / pcip.qtQuilosLiquido) * ieop.quantidadeGerencial) + ieop.quantidadeGerencial) as pesoBruto ");
		hql.append("        ,ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		// Starting at the tacho link means only closing items tied to a load-plan product appear;
		// every join is inner, so an item missing any of these associations drops out of the
		// report.
		hql.append("  from PlanoCargaItemProdutoTacho pcipt ");
		hql.append("  inner join pcipt.planoCargaItemProduto pcip ");
		hql.append("  inner join pcip.planoCargaItem plci ");
		hql.append("  inner join plci.ordemProducao as orpr ");
		hql.append("  inner join pcipt.itemEncerramentoOP ieop ");
		hql.append("  inner join ieop.encerramentoOP as enop ");
		hql.append("  inner join orpr.empresa as empr ");
		hql.append("  inner join orpr.letraAno as lean ");
		hql.append("  inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("  inner join orpr.artigo as arti ");
		hql.append("  inner join orpr.cor as cor ");
		hql.append("  inner join orpr.cliente as clie ");
		hql.append("  inner join enop.operacaoEstoque as opes ");
		hql.append("  inner join ieop.produto as prod ");
		hql.append("  inner join prod.unidadeMedida as unme ");
		hql.append("  inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" where enop.dmSituacao = 'N' ");
		// Keeps the pesoBruto division away from a zero or negative net weight; plan products
		// without net kilos are left out of the report entirely.
		hql.append("and pcip.qtQuilosLiquido > 0 ");
		// Collects the code-range conditions; its combined condition is read once further down, so
		// every parse call has to happen before that point.
		HQLRangeParser parser = new HQLRangeParser();
		
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if(pesquisaPorDataAjustada) {
			hql.append(" and enop.dtAjustada between :dataInicial and :dataFinal ");
		} else {
			hql.append(" and enop.dtEncerramento between :dataInicial and :dataFinal ");
		}
		// Both date bounds are bound unconditionally, and between includes both ends, so a closing
		// stamped exactly on the final date is reported.
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		// Filter situation codes map onto the order's own codes: '1' selects orders with
		// dmSituacao '0' and '2' those with '1'; null, '0' or any other value adds no condition.
		if(filter.getDmSituacao() != null && !filter.getDmSituacao().equals("0")) {
			if(filter.getDmSituacao().equals("1")) {
				hql.append(" and orpr.dmSituacao = '0'");
			}else if (filter.getDmSituacao().equals("2")) {
				hql.append(" and orpr.dmSituacao = '1'");
			}
		}
		
		// Bound as a parameter only when set, so the parameter map never holds a name the text
		// does not use.
		if(filter.getDmTipoFaseOP() != null) {
			hql.append(" and orpr.dmTipoFaseOp = :dmTipoFaseOP ");
			parameters.put("dmTipoFaseOP", filter.getDmTipoFaseOP());
		}
		
		// The order-number range applies only when both bounds are present; a single bound is
		// ignored.
		if(filter.getNrOPInicial() != null && filter.getNrOPFinal() != null) {
			hql.append(" and orpr.nrOrdemProducao between :nrOpInicial and :nrOpFinal ");
			parameters.put("nrOpInicial", filter.getNrOPInicial());
			parameters.put("nrOpFinal", filter.getNrOPFinal());
		}
		
		// Each Cds filter is range text that HQLRangeParser interprets against the named property;
		// blank text leaves that property unrestricted.
		if(StringUtils.isNotBlank(filter.getCdsTipoOrdemProducao())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsCores())) {
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		}
		
		// Skin state and hair type are product characteristics, so they are matched through a
		// ProdutoDetalhe subquery on the product rather than on the order's columns.
		if(StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
			appendDetalheSearch(hql,filter.getCdsEstadosPeles(),CaracteristicaEnum.ESTADO_PELE);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTiposPeles())) {
			appendDetalheSearch(hql,filter.getCdsTiposPeles(),CaracteristicaEnum.TIPO_PELO);
		}
		
		// Appends every parser condition at once; it must stay after all parse calls and after the
		// subqueries, and before the group by.
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Lists every selected expression, including pcip's kilos used inside pesoBruto, plus some
		// unselected columns; with no aggregate in the select, this grouping works as a distinct
		// over those columns.
		hql.append(" group by ");
		hql.append("       orpr.nrOrdemProducao ");
		hql.append("      ,orpr.idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		
		if(pesquisaPorDataAjustada) {
			hql.append("      ,enop.dtAjustada  ");
		}else {
			hql.append("      ,enop.dtEncerramento ");
		}
		
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,opes.idOperacaoEstoque ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,unmg.idUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,enop.dmSituacao ");
		hql.append("      ,ieop.quantidade ");
		hql.append("      ,ieop.quantidadeGerencial ");
		hql.append("      ,ieop.idItemEncerramentoOP ");
		hql.append("      ,pcip.qtQuilosRecorte ");
		hql.append("      , pcip.qtQuilosLiquido ");
		
		hql.append(" order by ");
		
		if(pesquisaPorDataAjustada) {
			hql.append(" enop.dtAjustada ");	
		}else {
			hql.append(" enop.dtEncerramento ");
		}
		
		// Rows come out by closing date, then managerial unit code, then main unit code.
		hql.append(", unmg.cdUnidadeMedida, unme.cdUnidadeMedida");
		
		// The result is returned as the DAO gives it, with no further processing here.
		List<EncerramentoOPPlanoCargaView> namedQuery = dao.namedQuery(EncerramentoOPPlanoCargaView.class, hql.toString(), parameters);
		
		return namedQuery;
	}
	
	/**
	 * Appends a condition keeping products that have a ProdutoDetalhe of the given characteristic
	 * whose detail code matches the range text. It uses its own HQLRangeParser, apart from the
	 * caller's, and refers to the alias prod, so the caller's query must join the product as prod
	 * and still be inside its where clause when this is called.
	 */
	public void appendDetalheSearch(StringBuffer hql, String cdCaracteristica, CaracteristicaEnum caracteristica) {
		HQLRangeParser parser = new HQLRangeParser();
		hql.append(" and prod.cdProduto in ");
		hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
		hql.append(" inner join prde2.produto as prod2 ");
		hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
		hql.append(" inner join prde2.caracteristica as cara2 ");
		// The characteristic id is written into the text rather than bound, so nothing is added to
		// the caller's parameter map.
		hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " " );
		parser.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
		hql.append(" and " + parser.hql() + " ) " );
	}
	
	/**
	 * True when the company's ParametroInforme starts shifts by HORA; then every report uses the
	 * adjusted date dtAjustada instead of dtEncerramento.
	 */
	private boolean pesquisaPorDataAjustada(Empresa empresa) {
		ParametroInforme parametroInforme = this.parametroInformeBO.get(empresa);
		return TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno());
	}
	
	/**
	 * Detailed report for closings reached through the order batch rather than the tacho link, for
	 * orders that appear in at least one PlanoCargaItem. There is no plan product on this path, so
	 * no kilos filter applies and pesoBruto carries the managerial quantity unchanged.
	 */
	public List<EncerramentoOPPlanoCargaView> queryOpsFiliais(EncerramentoOPPlanoCargaFilter filter) {
		ParametroPlanoCarga parametroPlanoCarga = this.parametroPlanoCargaBO.get(filter.getEmpresa());
		// Read before any query text is built so the type list can go into the parser alongside
		// the other range filters.
		Collection<String> tiposOpsFiliais = getCdsTiposOPsFiliais(parametroPlanoCarga);

		boolean pesquisaPorDataAjustada = pesquisaPorDataAjustada(filter.getEmpresa());
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("        ,orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("        ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("        ,lean.txLetraAno as txLetraAno ");
		hql.append("        ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		if(pesquisaPorDataAjustada) {
			hql.append("      ,enop.dtAjustada as dtEncerramentoOp ");	
		}else {
			hql.append("      ,enop.dtEncerramento as dtEncerramentoOp ");
		}
		hql.append("        ,clie.nmFantasia as nmCliente ");
		hql.append("        ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("        ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("        ,opes.idOperacaoEstoque as operEstoque ");
		hql.append("        ,prod.cdProduto as cdProduto ");
		hql.append("        ,prod.nmProduto as nmProduto ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("        ,ieop.quantidade as qtPrincipal ");
		hql.append("        ,ieop.quantidadeGerencial as qtGerencial ");
		// Without trim or net kilos on this path, gross weight equals quantidadeGerencial and so
		// matches qtGerencial.
		hql.append("        ,ieop.quantidadeGerencial as pesoBruto ");
		hql.append("        ,ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		hql.append("  from ItemEncerramentoOP ieop ");
		hql.append("  inner join ieop.encerramentoOP enop ");
		hql.append("  inner join enop.ordemProducaoBatch orprBatc ");
		hql.append("  inner join orprBatc.ordemProducao orpr ");
		hql.append("  inner join orpr.empresa as empr ");
		hql.append("  inner join orpr.letraAno as lean ");
		hql.append("  inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("  inner join orpr.artigo as arti ");
		hql.append("  inner join orpr.cor as cor ");
		hql.append("  inner join orpr.cliente as clie ");
		hql.append("  inner join enop.operacaoEstoque as opes ");
		hql.append("  inner join ieop.produto as prod ");
		hql.append("  inner join prod.unidadeMedida as unme ");
		hql.append("  inner join prod.unidadeMedidaGerencial as unmg ");
		
		// PlanoCargaItem is added as a theta join; an order linked to several plan items yields
		// one joined row per plan item, which the group by below folds back into one since nothing
		// is aggregated.
		hql.append("  ,PlanoCargaItem plci ");
		
		hql.append(" where enop.dmSituacao = 'N' ");
		// Ties the theta-joined plan item to this order; without it every plan item would pair
		// with every closing item.
		hql.append(" and plci.ordemProducao = orpr ");
		
		HQLRangeParser parser = new HQLRangeParser();
		
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if(pesquisaPorDataAjustada) {
			hql.append(" and enop.dtAjustada between :dataInicial and :dataFinal ");
		} else {
			hql.append(" and enop.dtEncerramento between :dataInicial and :dataFinal ");
		}
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		if(filter.getDmSituacao() != null && !filter.getDmSituacao().equals("0")) {
			if(filter.getDmSituacao().equals("1")) {
				hql.append(" and orpr.dmSituacao = '0'");
			}else if (filter.getDmSituacao().equals("2")) {
				hql.append(" and orpr.dmSituacao = '1'");
			}
		}
		
		if(filter.getDmTipoFaseOP() != null) {
			hql.append(" and orpr.dmTipoFaseOp = :dmTipoFaseOP ");
			parameters.put("dmTipoFaseOP", filter.getDmTipoFaseOP());
		}
		
		if(filter.getNrOPInicial() != null && filter.getNrOPFinal() != null) {
			hql.append(" and orpr.nrOrdemProducao between :nrOpInicial and :nrOpFinal ");
			parameters.put("nrOpInicial", filter.getNrOPInicial());
			parameters.put("nrOpFinal", filter.getNrOPFinal());
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTipoOrdemProducao())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
		}
		
		// When the parameter lists automatic-transfer types, order types are restricted to that
		// list in addition to any user type range; an empty list adds nothing.
		if(!tiposOpsFiliais.isEmpty()) {
			parser.parse("tiop.cdTipoOrdemProducao", tiposOpsFiliais, false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsCores())) {
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
			appendDetalheSearch(hql,filter.getCdsEstadosPeles(),CaracteristicaEnum.ESTADO_PELE);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTiposPeles())) {
			appendDetalheSearch(hql,filter.getCdsTiposPeles(),CaracteristicaEnum.TIPO_PELO);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Same grouping as queryEncerramentos except pcip's kilos, which this query does not join.
		hql.append(" group by ");
		hql.append("       orpr.nrOrdemProducao ");
		hql.append("      ,orpr.idOrdemProducao ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		
		if(pesquisaPorDataAjustada) {
			hql.append("      ,enop.dtAjustada  ");
		}else {
			hql.append("      ,enop.dtEncerramento ");
		}
		
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,opes.idOperacaoEstoque ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,unmg.idUnidadeMedida ");
		hql.append("      ,unmg.cdUnidadeMedida ");
		hql.append("      ,enop.dmSituacao ");
		hql.append("      ,ieop.quantidade ");
		hql.append("      ,ieop.quantidadeGerencial ");
		hql.append("      ,ieop.idItemEncerramentoOP  ");
		
		hql.append(" order by ");
		
		if(pesquisaPorDataAjustada) {
			hql.append(" enop.dtAjustada ");	
		}else {
			hql.append(" enop.dtEncerramento ");
		}
		
		hql.append(", unmg.cdUnidadeMedida, unme.cdUnidadeMedida");
		
		List<EncerramentoOPPlanoCargaView> namedQuery = dao.namedQuery(EncerramentoOPPlanoCargaView.class, hql.toString(), parameters);
		
		return namedQuery;
	}
	/**
	 * Turns the comma-separated automatic-transfer type codes into a list and drops the supplier
	 * order type code from it. For example, text '10,20,30' with supplier type '20' gives [10,
	 * 30]. Codes are not trimmed, so an entry ' 20' stays, and List.remove drops only the first
	 * equal entry.
	 */
	private Collection<String> getCdsTiposOPsFiliais(ParametroPlanoCarga parametroPlanoCarga) {
		
		if (parametroPlanoCarga.getTxTipoOrdemProducaoTransferenciaAutomatica() != null) {
			// Copied into an ArrayList because the Arrays.asList view is fixed-size and throws on
			// remove.
			List<String> cds = new ArrayList<>(Arrays.asList(parametroPlanoCarga.getTxTipoOrdemProducaoTransferenciaAutomatica().split(",")));
			
			
			if(parametroPlanoCarga.getTipoOrdemProducaoFornecedor() != null) {
				cds.remove(parametroPlanoCarga.getTipoOrdemProducaoFornecedor().getCdTipoOrdemProducao());
			}
			
			
			return cds;
		}else {
			// No configured text means no type restriction, as callers check isEmpty before
			// parsing the list.
			return new ArrayList<String>();
		}
		
		
	}
	
	/**
	 * Sums, for each closing item in idsEncerramentos, the cost field chosen by the filter's
	 * dmTipoValorCusto over its MovimentoLoteCusto rows. Only items with at least one matching
	 * movement appear, one row each, ordered by idItemEncerramentoOP, and each row carries only
	 * idItemEncerramentoOP and vlCusto.
	 */
	public List<EncerramentoOPPlanoCargaView> queryCustos(EncerramentoOPPlanoCargaFilter filter, Set<Integer> idsEncerramentos) {
		// Identifies the staged id rows that this call's subquery reads and that are removed at
		// the end.
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		// The summed column name comes from getFieldName and is spliced into the text, so it must
		// name a MovimentoLoteCusto property.
		hql.append("\t  ,sum(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(")     as vlCusto ");
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append("  inner join mlcu.itemEncerramentoOP ieop ");
		hql.append("  inner join ieop.encerramentoOP enop ");
		hql.append("  inner join enop.ordemProducaoBatch batc ");
		// The constant condition lets every later condition be appended starting with 'and'.
		hql.append(" where 1 = 1 " );
		
		// The fragment is requested for the alias batc, which has to match the join alias above.
		hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));
		
		// The ids must be stored before the query runs, since the in-subquery reads them from
		// SessionQueryHelper by the helper id.
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsEncerramentos);
		hql.append(" and ieop.idItemEncerramentoOP in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		parameters.put("sessionQueryHelperID", sessionQueryHelperID);
		
		// Outgoing movements are always counted; incoming ones only when tipoCusto is '16'.
		hql.append(" and ( mlcu.sentido  = 'S' or (mlcu.sentido = 'E' and mlcu.tipoCusto = '16') ) ");
		
		hql.append(" group by ieop.idItemEncerramentoOP ");
		hql.append(" order by ieop.idItemEncerramentoOP ");
		
		List<EncerramentoOPPlanoCargaView> namedQuery = dao.namedQuery(EncerramentoOPPlanoCargaView.class, hql.toString(), parameters);
		// Staged rows are deleted once the query has returned, as the subquery no longer needs
		// them.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		
		return namedQuery;
	}
	
	/**
	 * Summed variant of the tacho-based report: rows are grouped by closing date, product, client,
	 * article and both units, and quantities and gross weight are summed within each group. Each
	 * joined tacho row adds one term to each sum.
	 */
	public List<EncerramentoOPPlanoCargaView> queryEncerramentosSintetico(EncerramentoOPPlanoCargaFilter filter) {
		boolean pesquisaPorDataAjustada = pesquisaPorDataAjustada(filter.getEmpresa());
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select clie.nmFantasia as nmCliente ");
		if(pesquisaPorDataAjustada) {
			hql.append("      ,enop.dtAjustada as dtEncerramentoOp ");	
		}else {
			hql.append("      ,enop.dtEncerramento as dtEncerramentoOp ");
		}
		hql.append("        ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("        ,prod.cdProduto as cdProduto ");
		hql.append("        ,prod.nmProduto as nmProduto ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("        ,sum(ieop.quantidade) as qtPrincipal ");
		hql.append("        ,sum(ieop.quantidadeGerencial) as qtGerencial ");
		// Gross weight is computed per row with that row's plan kilos before summing: rows of 200
		// and 100 managerial units at ratios 0.1 and 0.2 give 220 + 120 = 340.
		hql.append("        ,sum((((pcip.qtQuilosRecorte / pcip.qtQuilosLiquido) * ieop.quantidadeGerencial) + ieop.quantidadeGerencial)) as pesoBruto ");
		hql.append("  from PlanoCargaItemProdutoTacho pcipt ");
		hql.append("  inner join pcipt.planoCargaItemProduto pcip ");
		hql.append("  inner join pcip.planoCargaItem plci ");
		hql.append("  inner join plci.ordemProducao as orpr ");
		hql.append("  inner join pcipt.itemEncerramentoOP ieop ");
		hql.append("  inner join ieop.encerramentoOP as enop ");
		hql.append("  inner join orpr.empresa as empr ");
		hql.append("  inner join orpr.letraAno as lean ");
		hql.append("  inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("  inner join orpr.artigo as arti ");
		hql.append("  inner join orpr.cor as cor ");
		hql.append("  inner join orpr.cliente as clie ");
		hql.append("  inner join enop.operacaoEstoque as opes ");
		hql.append("  inner join ieop.produto as prod ");
		hql.append("  inner join prod.unidadeMedida as unme ");
		hql.append("  inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" where enop.dmSituacao = 'N' ");
		// Needed here too because the division runs inside the sum for every joined row.
		hql.append("and pcip.qtQuilosLiquido > 0 ");
		HQLRangeParser parser = new HQLRangeParser();
		
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if(pesquisaPorDataAjustada) {
			hql.append(" and enop.dtAjustada between :dataInicial and :dataFinal ");
		} else {
			hql.append(" and enop.dtEncerramento between :dataInicial and :dataFinal ");
		}
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		if(filter.getDmSituacao() != null && !filter.getDmSituacao().equals("0")) {
			if(filter.getDmSituacao().equals("1")) {
				hql.append(" and orpr.dmSituacao = '0' ");
			}else if (filter.getDmSituacao().equals("2")) {
				hql.append(" and orpr.dmSituacao = '1' ");
			}
		}
		
		if(filter.getDmTipoFaseOP() != null) {
			hql.append(" and orpr.dmTipoFaseOp = :dmTipoFaseOP ");
			parameters.put("dmTipoFaseOP", filter.getDmTipoFaseOP());
		}
		
		if(filter.getNrOPInicial() != null && filter.getNrOPFinal() != null) {
			hql.append(" and orpr.nrOrdemProducao between :nrOpInicial and :nrOpFinal ");
			parameters.put("nrOpInicial", filter.getNrOPInicial());
			parameters.put("nrOpFinal", filter.getNrOPFinal());
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTipoOrdemProducao())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsCores())) {
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
			appendDetalheSearch(hql,filter.getCdsEstadosPeles(),CaracteristicaEnum.ESTADO_PELE);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTiposPeles())) {
			appendDetalheSearch(hql,filter.getCdsTiposPeles(),CaracteristicaEnum.TIPO_PELO);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Only these six columns define a group; order, color, type and situation act only as
		// filters, so different orders closed on the same date for the same product, client and
		// article merge into one row.
		hql.append("group by ");
		
		if(pesquisaPorDataAjustada) {
			hql.append("      enop.dtAjustada  ");
		}else {
			hql.append("      enop.dtEncerramento ");
		}
		
		hql.append("		,prod.cdProduto ");
		hql.append("        ,prod.nmProduto ");
		hql.append("		,clie.nmFantasia ");
		hql.append("        ,arti.nmDetalheCaracteristica ");
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida ");
		
		hql.append(" order by ");
		
		if(pesquisaPorDataAjustada) {
			hql.append(" enop.dtAjustada ");	
		}else {
			hql.append(" enop.dtEncerramento ");
		}
		
		hql.append(", unmg.cdUnidadeMedida, unme.cdUnidadeMedida");
		
		List<EncerramentoOPPlanoCargaView> namedQuery = dao.namedQuery(EncerramentoOPPlanoCargaView.class, hql.toString(), parameters);
		
		return namedQuery;
	}
	
	/**
	 * Summarised version of queryOpsFiliais, with the same batch-based join and the same
	 * automatic-transfer order type restriction. PlanoCargaItem is checked by a subquery, so an
	 * order linked to several plan items has its quantities counted only once in these sums.
	 */
	public List<EncerramentoOPPlanoCargaView> queryOpsFiliaisSintetico(EncerramentoOPPlanoCargaFilter filter) {
		// The parameter is read for the company in the filter, as in queryOpsFiliais.
		ParametroPlanoCarga parametroPlanoCarga = this.parametroPlanoCargaBO.get(filter.getEmpresa());
		Collection<String> tiposOpsFiliais = getCdsTiposOPsFiliais(parametroPlanoCarga);

		boolean pesquisaPorDataAjustada = pesquisaPorDataAjustada(filter.getEmpresa());
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hql.append(" select clie.nmFantasia as nmCliente ");
		if(pesquisaPorDataAjustada) {
			hql.append("      ,enop.dtAjustada as dtEncerramentoOp ");	
		}else {
			hql.append("      ,enop.dtEncerramento as dtEncerramentoOp ");
		}
		hql.append("        ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("        ,prod.cdProduto as cdProduto ");
		hql.append("        ,prod.nmProduto as nmProduto ");
		hql.append("        ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("        ,sum(ieop.quantidade) as qtPrincipal ");
		hql.append("        ,sum(ieop.quantidadeGerencial) as qtGerencial ");
		// With no plan kilos on this path, summed gross weight equals summed managerial quantity.
		hql.append("        ,sum(ieop.quantidadeGerencial) as pesoBruto ");
		hql.append("  from ItemEncerramentoOP ieop ");
		hql.append("  inner join ieop.encerramentoOP enop ");
		hql.append("  inner join enop.ordemProducaoBatch orprBatc ");
		hql.append("  inner join orprBatc.ordemProducao orpr ");
		hql.append("  inner join orpr.empresa as empr ");
		hql.append("  inner join orpr.letraAno as lean ");
		hql.append("  inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("  inner join orpr.artigo as arti ");
		hql.append("  inner join orpr.cor as cor ");
		hql.append("  inner join orpr.cliente as clie ");
		hql.append("  inner join enop.operacaoEstoque as opes ");
		hql.append("  inner join ieop.produto as prod ");
		hql.append("  inner join prod.unidadeMedida as unme ");
		hql.append("  inner join prod.unidadeMedidaGerencial as unmg ");
		hql.append(" where enop.dmSituacao = 'N' ");
		hql.append(" and orpr in (select plci.ordemProducao from PlanoCargaItem plci) ");
		HQLRangeParser parser = new HQLRangeParser();
		
		if(filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		if(pesquisaPorDataAjustada) {
			hql.append(" and enop.dtAjustada between :dataInicial and :dataFinal ");
		} else {
			hql.append(" and enop.dtEncerramento between :dataInicial and :dataFinal ");
		}
		parameters.put("dataInicial", filter.getDtInicial());
		parameters.put("dataFinal", filter.getDtFinal());
		
		if(filter.getDmSituacao() != null && !filter.getDmSituacao().equals("0")) {
			if(filter.getDmSituacao().equals("1")) {
				hql.append(" and orpr.dmSituacao = '0' ");
			}else if (filter.getDmSituacao().equals("2")) {
				hql.append(" and orpr.dmSituacao = '1' ");
			}
		}
		
		if(filter.getDmTipoFaseOP() != null) {
			hql.append(" and orpr.dmTipoFaseOp = :dmTipoFaseOP ");
			parameters.put("dmTipoFaseOP", filter.getDmTipoFaseOP());
		}
		
		if(filter.getNrOPInicial() != null && filter.getNrOPFinal() != null) {
			hql.append(" and orpr.nrOrdemProducao between :nrOpInicial and :nrOpFinal ");
			parameters.put("nrOpInicial", filter.getNrOPInicial());
			parameters.put("nrOpFinal", filter.getNrOPFinal());
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTipoOrdemProducao())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOrdemProducao(), false);
		}
		
		// An empty list from getCdsTiposOPsFiliais leaves order types unrestricted here as well.
		if(!tiposOpsFiliais.isEmpty()) {
			parser.parse("tiop.cdTipoOrdemProducao", tiposOpsFiliais, false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsCores())) {
			parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsEstadosPeles())) {
			appendDetalheSearch(hql,filter.getCdsEstadosPeles(),CaracteristicaEnum.ESTADO_PELE);
		}
		
		if(StringUtils.isNotBlank(filter.getCdsTiposPeles())) {
			appendDetalheSearch(hql,filter.getCdsTiposPeles(),CaracteristicaEnum.TIPO_PELO);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");
		
		// Groups on the same six columns as queryEncerramentosSintetico, so both summary reports
		// come out at the same granularity and order.
		hql.append("group by ");
		
		if(pesquisaPorDataAjustada) {
			hql.append("      enop.dtAjustada  ");
		}else {
			hql.append("      enop.dtEncerramento ");
		}
		
		hql.append("		,prod.cdProduto ");
		hql.append("        ,prod.nmProduto ");
		hql.append("		,clie.nmFantasia ");
		hql.append("        ,arti.nmDetalheCaracteristica ");
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,unmg.cdUnidadeMedida ");
		
		hql.append(" order by ");
		
		if(pesquisaPorDataAjustada) {
			hql.append(" enop.dtAjustada ");	
		}else {
			hql.append(" enop.dtEncerramento ");
		}
		
		hql.append(", unmg.cdUnidadeMedida, unme.cdUnidadeMedida");
		
		List<EncerramentoOPPlanoCargaView> namedQuery = dao.namedQuery(EncerramentoOPPlanoCargaView.class, hql.toString(), parameters);
		
		return namedQuery;
	}
}
