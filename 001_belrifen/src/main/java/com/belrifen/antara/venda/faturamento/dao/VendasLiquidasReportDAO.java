/*
 * Builds the net-sales report rows by running two HQL queries that share one named-parameter map.
 * The first reads customer invoice items marked as sales and the second reads supplier invoice
 * items marked as returns. The combined list is re-sorted by the chosen break. Each row's
 * quantities are converted to the D2 and LD units, IVA is optionally added to its values, and its
 * period fields are filled. Rows are then merged per ISO week, client and article, and the summed
 * D2 quantity is stored on the first remaining row.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.PeriodoPesquisa;
import com.belrifen.antara.enums.QuebraVendaLiquida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.VendaLiquidaFilter;
import com.belrifen.antara.venda.faturamento.domain.VendaLiquidaReportViewer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class VendasLiquidasReportDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Converts row quantities between units; it is resolved by bean name, so a bean called
	 * ConversorUnidadeMedidaServiceImpl must exist.
	 */
	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorService;
	
	/**
	 * Looks up unit records by code, both each row's own unit and the fixed D2 and LD targets used
	 * in the conversion loop.
	 */
	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;

	
	/**
	 * Both queries run with the same parameters, and the merged list is then post-processed in
	 * place. The filter's index and company are dereferenced unconditionally, so a filter without
	 * either fails before any query runs.
	 */
	public List<VendaLiquidaReportViewer> vendaLiquidaReportViewer(VendaLiquidaFilter filter) throws AntaraException {
		
		// Sales query over customer invoice items with situation '1', operation 'V',
		// characteristic 4, managerial unit LD and base unit type 'A'. Its aliases name the fields
		// the loop later reads through the viewer getters.
		StringBuffer hql = new StringBuffer();
		hql.append("select nocl.dtEmissao as dtEmissao");
		hql.append(", clie.cdPessoa as cdPessoa");
		hql.append(", clie.nmRazaoSocial as nmRazaoSocial");
		hql.append(", arti.cdDetalheCaracteristica as cdDetalheCaracteristica");
		hql.append(", arti.nmDetalheCaracteristica as nmDetalheCaracteristica");
		hql.append(", itnc.qtItem as qtItem");
		hql.append(", itnc.qtItemGer as qtItemGer");
		hql.append(", itncIdx.vlItem as vlItem");
		hql.append(", itncIdx.vlUnitario as vlUnitario");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer");
		hql.append(", itna.peIcms as peIva ");
		hql.append(" from NotaCliente as nocl ");
		hql.append(" inner join nocl.itensNotasClientes as itnc ");
		hql.append(" inner join itnc.itemNatureza as itna ");
		hql.append(" inner join itna.naturezaOperacao as naop ");
		hql.append(" inner join itnc.itensNotasClientesIdx as itncIdx ");
		hql.append(" inner join itncIdx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join nocl.pessoa as clie ");
		hql.append(" inner join itnc.produto as prod ");
		hql.append(" inner join prod.produtosDetalhes as prde ");
		hql.append(" inner join prde.detalheCaracteristica as arti ");
		hql.append(" inner join prde.caracteristica as carac ");
		hql.append(" inner join itnc.unidadeMedida as unme ");
		hql.append(" inner join itnc.unidadeMedidaGer as unmg ");
		hql.append(" inner join itnc.itemNatureza as itna ");
		hql.append(" inner join itna.naturezaOperacao as naop ");
		hql.append(" inner join nocl.empresa as empr ");
		hql.append(" left join itnc.itensNotasFornecedoresClientes as infc ");
		hql.append(" left join infc.itemNotaFornecedor as itnf ");
		hql.append(" left join itnf.itensNotasFornecedoresIdx as nfidx ");
		hql.append(" left join nfidx.parametroIndexador as painnf ");
		hql.append(" left join painnf.indiceEconomico as inecnf ");
		hql.append("where 1 = 1 ");
		hql.append(" and carac.idCaracteristica = 4 ");
		hql.append(" and nocl.dmSituacao = '1' ");
		hql.append(" and unmg.cdUnidadeMedida = 'LD' ");
		hql.append(" and unme.dmTipoMedida = 'A' ");
		hql.append(" and itna.dmOperacao = 'V' ");
		
		// Returns query over supplier invoice items with operation 'D' and situation '1'. It
		// selects into the ...Dev aliases and leaves out the sales quantity and unit aliases,
		// which is how the loop below tells a return row from a sale row.
		StringBuffer hqlDev = new StringBuffer();
		hqlDev.append("select nofo.dtEmissao as dtEmissao");
		hqlDev.append(", clie.cdPessoa as cdPessoa");
		hqlDev.append(", clie.nmRazaoSocial as nmRazaoSocial");
		hqlDev.append(", arti.cdDetalheCaracteristica as cdDetalheCaracteristica");
		hqlDev.append(", arti.nmDetalheCaracteristica as nmDetalheCaracteristica");
		hqlDev.append(", unme.cdUnidadeMedida as cdUnidadeMedidaDev");
		hqlDev.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGerDev");
		hqlDev.append(", itna.peIcms as peIva");
		hqlDev.append(", itnf.qtItem as qtItemDev");
		hqlDev.append(", itnf.qtItemGerencial as qtItemGerDev");
		hqlDev.append(", nfidx.vlItem as vlItemDev ");
		hqlDev.append("from NotaFornecedor as nofo ");
		hqlDev.append("inner join nofo.itensNotasFornecedores as itnf ");
		hqlDev.append("inner join itnf.itemNaturezaOperacao as itna ");
		hqlDev.append("inner join itna.naturezaOperacao as naop ");
		hqlDev.append("inner join itnf.itensNotasFornecedoresIdx as nfidx ");
		hqlDev.append("inner join nfidx.parametroIndexador as pain   ");
		hqlDev.append("inner join pain.indiceEconomico as inec   ");
		hqlDev.append("inner join nofo.emitente as clie   ");
		hqlDev.append("inner join itnf.produto as prod   ");
		hqlDev.append("inner join prod.produtosDetalhes as prde   ");
		hqlDev.append("inner join prde.detalheCaracteristica as arti   ");
		hqlDev.append("inner join prde.caracteristica as carac   ");
		hqlDev.append("inner join itnf.unidadeMedida as unme   ");
		hqlDev.append("inner join itnf.unidadeMedidaGerencial as unmg   ");
		hqlDev.append("inner join itnf.itemNaturezaOperacao as itna   ");
		hqlDev.append("inner join itna.naturezaOperacao as naop   ");
		hqlDev.append("inner join nofo.empresa as empr ");
		hqlDev.append("where carac.idCaracteristica = 4   ");
		hqlDev.append("and unme.dmTipoMedida = 'A'   ");
		hqlDev.append("and itna.dmOperacao = 'D' ");
		hqlDev.append(" and nofo.dmSituacao = '1' ");

		
		// hqlWhere collects conditions appended to both queries, while hqlWhereVenda and
		// hqlWhereDev carry the date range written against each query's own invoice alias.
		StringBuilder hqlWhere = new StringBuilder();
		StringBuilder hqlWhereVenda = new StringBuilder();
		StringBuilder hqlWhereDev = new StringBuilder();
		StringBuilder hqlOrder = new StringBuilder();
		StringBuilder hqlOrderDev = new StringBuilder();
		// One map serves both queries; each of the four names put here (indiceEconomico,
		// dtInicial, dtFinal, cdEmpresa) is used by both HQL strings.
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		hqlWhere.append(" and inec.idIndiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		hqlWhereVenda.append(" and nocl.dtEmissao between :dtInicial and :dtFinal ");
		hqlWhereDev.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
		
		hql.append(hqlWhereVenda);
		hqlDev.append(hqlWhereDev);
		
		parameters.put("dtInicial", filter.getDtEmissaoInicial());
		parameters.put("dtFinal", filter.getDtEmissaoFinal());
		
		// The client, article and CFOP filter strings become range conditions on the sales query
		// only, so return rows are not narrowed by them. A fresh parser is created for each
		// filter.
		HQLRangeParser parser = new HQLRangeParser();
		
		if (!StringUtils.isEmpty(filter.getIdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getIdsClientes(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (!StringUtils.isEmpty(filter.getIdsArtigos())) {
			parser = new HQLRangeParser();
			parser.parse("arti.idDetalheCaracteristica", filter.getIdsArtigos(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (!StringUtils.isEmpty(filter.getIdsCFOPS())) {
			parser = new HQLRangeParser();
			parser.parse("naop.cdNaturezaOperacao", filter.getIdsCFOPS(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		hqlWhere.append("  and empr.cdEmpresa = :cdEmpresa  ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// HQL ordering is by client name for the ARTIGO break and by article name for CLIENTE.
		// With any other break value, neither query is ordered and no sort is applied below.
		if (QuebraVendaLiquida.ARTIGO.equals(filter.getQuebra())) {
			hqlOrder.append(" order by clie.nmRazaoSocial, nocl.dtEmissao ");
			hqlOrderDev.append(" order by clie.nmRazaoSocial, nofo.dtEmissao ");
		}
		
		if (QuebraVendaLiquida.CLIENTE.equals(filter.getQuebra())) {
			hqlOrder.append(" order by arti.nmDetalheCaracteristica,  nocl.dtEmissao ");
			hqlOrderDev.append(" order by arti.nmDetalheCaracteristica,  nofo.dtEmissao ");
		}
		
		hql.append(hqlWhere);
		hqlDev.append(hqlWhere);
		hql.append(hqlOrder);
		hqlDev.append(hqlOrderDev);
		
	
		List<VendaLiquidaReportViewer> result = dao.namedQuery(VendaLiquidaReportViewer.class, hql.toString(), parameters);
		
		List<VendaLiquidaReportViewer> resultDev = dao.namedQuery(VendaLiquidaReportViewer.class, hqlDev.toString(), parameters);
		
		// Return rows follow sale rows, so without a break the list keeps that order.
		result.addAll(resultDev);
		
		// Collections.sort is stable, so rows with the same article name (ARTIGO) or client name
		// (CLIENTE) keep their query order: sales before returns, each in its HQL order. A null
		// name throws in compareTo.
		if (QuebraVendaLiquida.ARTIGO.equals(filter.getQuebra())) {
			Collections.sort(result, new Comparator<VendaLiquidaReportViewer>() {
				@Override
				public int compare(VendaLiquidaReportViewer view1, VendaLiquidaReportViewer view2) {
					return view1.getNmDetalheCaracteristica().compareTo(view2.getNmDetalheCaracteristica());
				}
			});
		}
		if (QuebraVendaLiquida.CLIENTE.equals(filter.getQuebra())) {
			Collections.sort(result, new Comparator<VendaLiquidaReportViewer>() {
				@Override
				public int compare(VendaLiquidaReportViewer view1, VendaLiquidaReportViewer view2) {
					return view1.getNmRazaoSocial().compareTo(view2.getNmRazaoSocial());
				}
			});
		}
		
		// The total is summed before grouping, and merging only moves quantities between rows, so
		// the grouped rows carry the same total.
		Double totalD2 = 0d;
		for (VendaLiquidaReportViewer vendaLiquidaReportViewer : result) {
			LocalDate data = vendaLiquidaReportViewer.getDtEmissao();
			// A quantity is converted only when its unit code came back: sale rows fill qtItemD2
			// and qtItemLD, and return rows fill qtItemDevD2 and qtItemDevLD. The source unit
			// comes from the row and the target is the fixed D2 or LD record; the converter result
			// is cast to Double.
			if (vendaLiquidaReportViewer.getCdUnidadeMedida() != null) 
				vendaLiquidaReportViewer.setQtItemD2((Double) conversorService.valorConvertido(unidadeMedidaBO.get(vendaLiquidaReportViewer.getCdUnidadeMedida()), unidadeMedidaBO.get("D2"), vendaLiquidaReportViewer.getQtItem()));
			if (vendaLiquidaReportViewer.getCdUnidadeMedidaGer() != null)
				vendaLiquidaReportViewer.setQtItemLD((Double) conversorService.valorConvertido(unidadeMedidaBO.get(vendaLiquidaReportViewer.getCdUnidadeMedidaGer()), unidadeMedidaBO.get("LD"), vendaLiquidaReportViewer.getQtItemGer()));
			if (vendaLiquidaReportViewer.getCdUnidadeMedidaDev() != null) 
				vendaLiquidaReportViewer.setQtItemDevD2((Double) conversorService.valorConvertido(unidadeMedidaBO.get(vendaLiquidaReportViewer.getCdUnidadeMedidaDev()), unidadeMedidaBO.get("D2"), vendaLiquidaReportViewer.getQtItemDev()));
			if (vendaLiquidaReportViewer.getCdUnidadeMedidaGerDev() != null)
				vendaLiquidaReportViewer.setQtItemDevLD((Double) conversorService.valorConvertido(unidadeMedidaBO.get(vendaLiquidaReportViewer.getCdUnidadeMedidaGerDev()), unidadeMedidaBO.get("LD"), vendaLiquidaReportViewer.getQtItemGerDev()));
			
			// For a return row getQtItemD2 may be null, so only filled quantities are added here.
			if (vendaLiquidaReportViewer.getQtItemD2() != null)
				totalD2 = totalD2 + vendaLiquidaReportViewer.getQtItemD2();
			
			// With IVA, value becomes value plus value times peIva/100, rounded to 2 places; e.g.
			// 100.00 at 12% gives 112.00. A row without a rate gets no IVA.
			if (SimNao.SIM.equals(filter.getComIva()) && vendaLiquidaReportViewer.getPeIva() != null) {
				if (vendaLiquidaReportViewer.getVlItem() != null)
					vendaLiquidaReportViewer.setVlItem(setPeIva(vendaLiquidaReportViewer.getVlItem(), vendaLiquidaReportViewer.getPeIva()));
				if (vendaLiquidaReportViewer.getVlItemDev() != null)
					vendaLiquidaReportViewer.setVlItemDev(setPeIva(vendaLiquidaReportViewer.getVlItemDev(), vendaLiquidaReportViewer.getPeIva()));
			}
			
			// ordenacao holds the number within the period (year, semester, quarter, month or
			// week) and tipoPeriodo its label, e.g. month 3 under MENSAL gives "3/" followed by
			// the year. With any other period value these fields stay unset.
			if (PeriodoPesquisa.ANUAL.equals(filter.getPeriodo())) {
				vendaLiquidaReportViewer.setOrdenacao(data.getYear());
				vendaLiquidaReportViewer.setDtPeriodoInicial(DateUtils.primeiroDiaAnoLocalDate(data));
				vendaLiquidaReportViewer.setDtPeriodoFinal(DateUtils.ultimoDiaAnoLocalDate(data));
				vendaLiquidaReportViewer.setTipoPeriodo(data.getYear() + "");
				
			} else if (PeriodoPesquisa.SEMESTRAL.equals(filter.getPeriodo())) {
				vendaLiquidaReportViewer.setOrdenacao(DateUtils.getSemestre(data));
				vendaLiquidaReportViewer.setDtPeriodoInicial(DateUtils.getPrimeiroDiaSemestre(data));
				vendaLiquidaReportViewer.setDtPeriodoFinal(DateUtils.getUltimoDiaSemestre(data));
				vendaLiquidaReportViewer.setTipoPeriodo(DateUtils.getSemestre(data) + "/" + data.getYear());
				
			} else if (PeriodoPesquisa.TRIMESTRAL.equals(filter.getPeriodo())) {
				vendaLiquidaReportViewer.setOrdenacao(DateUtils.getTrimestre(data));
				vendaLiquidaReportViewer.setDtPeriodoInicial(DateUtils.getPrimeiroDiaTrimestre(data));
				vendaLiquidaReportViewer.setDtPeriodoFinal(DateUtils.getUltimoDiaTrimestre(data));				
				vendaLiquidaReportViewer.setTipoPeriodo(DateUtils.getTrimestre(data) + "/" + data.getYear());
				
			} else if (PeriodoPesquisa.MENSAL.equals(filter.getPeriodo())) {
				vendaLiquidaReportViewer.setOrdenacao(DateUtils.retornaMes(data));
				vendaLiquidaReportViewer.setDtPeriodoInicial(DateUtils.getPrimeiroDiaMes(data));
				vendaLiquidaReportViewer.setDtPeriodoFinal(DateUtils.getUltimoDiaMes(data));
				vendaLiquidaReportViewer.setTipoPeriodo(data.getMonthOfYear() + "/" + data.getYear());
				
			} else if (PeriodoPesquisa.SEMANAL.equals(filter.getPeriodo())) {
				vendaLiquidaReportViewer.setOrdenacao(DateUtils.buscaNrSemanaAno(data));
				vendaLiquidaReportViewer.setDtPeriodoInicial(DateUtils.getPrimeiroDiaSemana(data));
				// The weekly span runs from the first day returned by getPrimeiroDiaSemana to six
				// days later, seven days in all.
				vendaLiquidaReportViewer.setDtPeriodoFinal(DateUtils.getPrimeiroDiaSemana(data).plusDays(6));
				vendaLiquidaReportViewer.setTipoPeriodo(DateUtils.buscaNrSemanaAno(data) + "/" + data.getYear());
			}
		}
		// Grouping always keys on the ISO week, whatever period was chosen. It runs after IVA, so
		// merged values already include the tax.
		agrupaVendasLiquidas(result);
		// The grand total is set only on the first surviving row; an empty result carries no
		// total.
		if (result != null && result.size() > 0)
			result.get(0).setQtTotalD2(totalD2);
		return result;
	}
	
	/**
	 * Both arguments are unboxed by the multiplication, which is why callers check for null first;
	 * DecimalUtil.somar adds and rounds.
	 */
	private Double setPeIva(Double valor, Double peIva) {
		Double result = null;
		result = DecimalUtil.somar(valor, (valor * peIva / 100.0), 2);
		return result;
	}
	
	/**
	 * Merges rows with the same ISO week/year, client and article into the first such row and
	 * removes the others. O(n²) in the row count. Rows without an emission date group under an
	 * empty key. A null quantity or value in a merged pair counts as absent.
	 */
	private void agrupaVendasLiquidas(List<VendaLiquidaReportViewer> result) {
		// Absorbed rows are gathered here and removed only after both loops, because removing from
		// the list inside a for-each would throw ConcurrentModificationException.
		List<VendaLiquidaReportViewer> resumoARemover = new ArrayList<>();
		for (VendaLiquidaReportViewer resumo : result) {
			// The key is week of weekyear plus weekyear, so the first days of January can share a
			// key with the last week of the previous December.
			String semanaAno = resumo.getDtEmissao() == null ? "" : String.valueOf(resumo.getDtEmissao().getWeekOfWeekyear()) + "/" + String.valueOf(resumo.getDtEmissao().getWeekyear());
			for (VendaLiquidaReportViewer aux : result) {
				String semanaAnoAux = aux.getDtEmissao() == null ? "" : String.valueOf(aux.getDtEmissao().getWeekOfWeekyear()) + "/" + String.valueOf(aux.getDtEmissao().getWeekyear());
				// A row already absorbed is never used as a target, so each group folds into its
				// first member in list order. The target's cdPessoa and cdDetalheCaracteristica
				// must be non-null, since equals is called on them.
				if (!resumoARemover.contains(resumo) && !resumo.equals(aux) && semanaAno.equals(semanaAnoAux) && resumo.getCdPessoa().equals(aux.getCdPessoa()) && resumo.getCdDetalheCaracteristica().equals(aux.getCdDetalheCaracteristica())) {
					resumo.setQtItemD2(somaNula(resumo.getQtItemD2(), aux.getQtItemD2()));
					resumo.setQtItemLD(somaNula(resumo.getQtItemLD(), aux.getQtItemLD()));
					resumo.setVlItem(somaNula(resumo.getVlItem(), aux.getVlItem()));
					resumo.setQtItemDevD2(somaNula(resumo.getQtItemDevD2(), aux.getQtItemDevD2()));
					resumo.setQtItemDevLD(somaNula(resumo.getQtItemDevLD(), aux.getQtItemDevLD()));
					resumo.setVlItemDev(somaNula(resumo.getVlItemDev(), aux.getVlItemDev()));
					resumoARemover.add(aux);
				}
			}
		}
		result.removeAll(resumoARemover);
	}
	
	/**
	 * Examples: (null, 5.0) gives 5.0, (2.0, 3.0) gives 5.0, and (null, null) gives null, so a
	 * field absent on both rows stays absent.
	 */
	private static Double somaNula(Double a, Double b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return a + b;
	}
}
