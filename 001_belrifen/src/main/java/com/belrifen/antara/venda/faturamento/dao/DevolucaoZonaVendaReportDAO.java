/*
 * Builds a report of product returns per sales zone. The selected zones are loaded, ordered by
 * zone type descending and then by name, and a placeholder zone for customers without a zone is
 * added at the end. For each zone, alimentaDevolucao sums supplier-invoice returns, converted to
 * the filter's unit. atualizaDevolucaoVenda then sums customer-invoice sales and works out the
 * percentages. Each sum covers the year up to the end of the filter's final month, and also that
 * month alone. The per-item return details for the month collect in one shared list, which is
 * attached to the last report row.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.CompactoVendaService;
import com.belrifen.antara.venda.faturamento.domain.DevolucaoZonaVenda;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.report.DevolucaoZonaVendaFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * <b>DevolucaoZonaVendaReportDAO</b>
 * 
 *DAO usado para fazer os calculos necessários para a geração do relatório "Relatório Devolução Zona de Venda"
 * 
 */
@AntaraService
public class DevolucaoZonaVendaReportDAO {
	/**
	 * Supplies the placeholder zone added after the zone query.
	 */
	@Resource private CompactoVendaService compactoVendaService;
	@Resource private DaoManager dao;
	
	/**
	 * Returns one row per zone in query order, with the placeholder zone's row last.
	 */
	public List<DevolucaoZonaVenda> reportDevolucaoZonaVenda(DevolucaoZonaVendaFilter filter) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select zonaVenda ");
		hql.append("from ZonaVenda zonaVenda ");
		hql.append("where 1 = 1 ");
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("zonaVenda.idZonaVenda",filter.getCdsZonasVendas(),true);
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append(" order by zonaVenda.dmTipoZona DESC, zonaVenda.nmZonaVenda ");
		// No positional parameters are bound here, so the zone selection comes only from the HQL
		// text built by the range parser.
		List<ZonaVenda> resultZonaVenda = (List<ZonaVenda>) dao.query(hql.toString(), params.toArray());
		resultZonaVenda.add(compactoVendaService.criaZonaVendaSemVinculo());
		List<DevolucaoZonaVenda> resultDevolucoes = new ArrayList<>();
		List<DevolucaoZonaVenda> listDevolucoesMes = new ArrayList<>();
		for(ZonaVenda zonaVenda : resultZonaVenda) {
			// This order is required: atualizaDevolucaoVenda reads the return totals that
			// alimentaDevolucao has just set to work out its percentages.
			DevolucaoZonaVenda devolucaoZonaVenda = alimentaDevolucao(zonaVenda, listDevolucoesMes, filter);
			devolucaoZonaVenda = atualizaDevolucaoVenda(devolucaoZonaVenda, filter);
			resultDevolucoes.add(devolucaoZonaVenda);
		}
		if(CollectionsUtil.isNotEmpty(resultDevolucoes)) {
			for(DevolucaoZonaVenda devolucaoZonaVenda : listDevolucoesMes) {
				// Forces the note, customer and zone of each monthly detail to load, so the report
				// can read them after the query has run.
				dao.initialize(devolucaoZonaVenda.getItemNotaFornecedor().getNotaFornecedor());
				dao.initialize(devolucaoZonaVenda.getCliente());
				dao.initialize(devolucaoZonaVenda.getZonaVenda());
			}
			// As devoluções detalhadas do mês ficam no último registro do relatório
			resultDevolucoes.get(resultDevolucoes.size() - 1).setListDevolucoesZonasVendas(listDevolucoesMes);
		}
		return resultDevolucoes;
	}
	
	/**
	 * Sums the return quantities for one zone and adds that zone's return items for the final
	 * month to the shared list. The total and detail rows are built from the same query result.
	 */
	private DevolucaoZonaVenda alimentaDevolucao(ZonaVenda zonaVenda, List<DevolucaoZonaVenda> listDevolucoesMes, DevolucaoZonaVendaFilter filter) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select itnf ");
		hql.append("from ItemNotaFiscalFornecedorCliente inffc ");
		hql.append("inner join inffc.itemNotaFornecedor itnf ");
		hql.append("inner join fetch itnf.notaFornecedor as nofo ");
		hql.append("inner join fetch itnf.itemNaturezaOperacao as itna ");
		hql.append("left join fetch nofo.emitente as emit ");
		hql.append("left join fetch emit.enderecoEntrega ");
		hql.append("left join fetch emit.enderecoCobranca ");
		hql.append("left join fetch emit.dadoRepresentante ");
		hql.append("left join fetch emit.complementoPessoa ");
		hql.append("left join fetch nofo.empresa as empr ");
		hql.append("left join fetch emit.zonaVenda as zove ");
		hql.append("where (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		hql.append("  and itna.dmOperacao = ? "); params.add(TipoOperacaoFiscal.DEVOLUCAO);
		hql.append("  and nofo.dtRecebimento between ? and ? ");
		// The range runs from January 1 to the last day of the filter's final month, in the final
		// date's year. For example, a final date in March covers January 1 to March 31.
		params.add(DateUtils.primeiroDiaAnoLocalDate(new LocalDate(filter.getDtFinal().getYear(),1, 1)));
		params.add(DateUtils.ultimoDiaMesLocalDate(new LocalDate(filter.getDtFinal().getYear(),filter.getDtFinal().getMonthOfYear(), 1)));
		// 999999 identifica a zona de venda sem vínculo
		if(zonaVenda.getIdZonaVenda() == 999999) {
			hql.append("  and zove is null ");
		} else {
			hql.append("  and zove is not null and zove.idZonaVenda = ? ");
			params.add(zonaVenda.getIdZonaVenda());	
		}
		// With no company in the filter, returns from every company are included.
		if(filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		hql.append("order by nofo.dtRecebimento ");
		List<ItemNotaFornecedor> result = (List<ItemNotaFornecedor>) dao.query(hql.toString(), params.toArray());
		DevolucaoZonaVenda devolucaoZonaVenda = new DevolucaoZonaVenda();
		devolucaoZonaVenda.setZonaVenda(zonaVenda);
		// qtDevolvida is overwritten for each item. Only qtMes and qtAno accumulate.
		Double qtDevolvida = 0.0, qtMes = 0.0, qtAno = 0.0;
		for(ItemNotaFornecedor itemNotaFornecedor : result) {
			// Converts the item's quantity from its own unit to the filter's unit, so every item
			// in the sums uses the same unit.
			qtDevolvida = ConversorUnidade.valorConvertido(itemNotaFornecedor.getUnidadeMedida(), filter.getUnidadeMedidaP2(), itemNotaFornecedor.getQtItem()).doubleValue();
			qtAno = DecimalUtil.somar(3,new Number[] {qtAno,qtDevolvida});
			// Only the month number is compared. This is enough because the query already limits
			// dates to the final date's year, up to its month.
			if(itemNotaFornecedor.getNotaFornecedor().getDtRecebimento().getMonthOfYear() == filter.getDtFinal().getMonthOfYear()) {
				qtMes = DecimalUtil.somar(3,new Number[] {qtMes,qtDevolvida});
				DevolucaoZonaVenda devolucaoZonaVendaMes = new DevolucaoZonaVenda();
				devolucaoZonaVendaMes.setItemNotaFornecedor(itemNotaFornecedor);
				devolucaoZonaVendaMes.setCliente(itemNotaFornecedor.getNotaFornecedor().getEmitente());
				devolucaoZonaVendaMes.setZonaVenda(zonaVenda);
				devolucaoZonaVendaMes.setQtTotalDevolucaoMes(qtDevolvida);
				// Each detail points back to its zone's total row, so the zone totals are
				// reachable from the detail list.
				devolucaoZonaVendaMes.setDevolucaoZonaVenda(devolucaoZonaVenda);
				listDevolucoesMes.add(devolucaoZonaVendaMes);
			}
		}
		devolucaoZonaVenda.setQtTotalDevolucaoMes(qtMes);
		devolucaoZonaVenda.setQtTotalDevolucaoAno(qtAno);
		return devolucaoZonaVenda;
	}

	/**
	 * Adds sales totals to the row and works out the return percentages, for the year and for the
	 * final month. It uses the same date range, company and zone rules as the return query.
	 */
	private DevolucaoZonaVenda atualizaDevolucaoVenda(DevolucaoZonaVenda devolucaoZonaVenda, DevolucaoZonaVendaFilter filter) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append("select itnc ");
		hql.append("from ItemNotaCliente itnc ");
		hql.append("inner join fetch itnc.notaCliente nocl ");
		hql.append("inner join fetch nocl.empresa as empr ");
		hql.append("left join fetch nocl.pessoa as pess ");
		hql.append("inner join fetch itnc.itemNatureza as itna ");
		hql.append("left join nocl.notasClientesComissoes as nclc ");
		hql.append("left join nclc.representante as repr ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("left join fetch pess.zonaVenda zove ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and itna.dmOperacao = ? "); params.add(TipoOperacaoFiscal.VENDA);
		// A note either has no commission or is joined only to its highest-id commission. This
		// keeps a note with several commissions from repeating its items in the sums.
		hql.append(" and (nclc is null or nclc.idNotaClienteComissao  = (select max(nclc1.idNotaClienteComissao) ");
		hql.append(" from NotaCliente as nocl1 ");
		hql.append(" left join nocl1.notasClientesComissoes as nclc1 ");
		hql.append(" where nocl1 = nocl)) ");
		if(filter.getEmpresa() != null) {
			hql.append("and empr.cdEmpresa = ? ");
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		hql.append("  and nocl.dtEmissao between ? and ? ");
		params.add(DateUtils.primeiroDiaAnoLocalDate(new LocalDate(filter.getDtFinal().getYear(),1, 1)));
		params.add(DateUtils.ultimoDiaMesLocalDate(new LocalDate(filter.getDtFinal().getYear(),filter.getDtFinal().getMonthOfYear(), 1)));
		// 999999 identifica a zona de venda sem vínculo
		if(devolucaoZonaVenda.getZonaVenda().getIdZonaVenda() == 999999) {
			// Here the placeholder zone matches customers whose zone id is null through the left
			// join on the customer's zone.
			hql.append("  and zove.idZonaVenda is null ");
		} else {
			hql.append("  and zove.idZonaVenda =  ? ");
			params.add(devolucaoZonaVenda.getZonaVenda().getIdZonaVenda());
		}
		hql.append("order by nocl.dtEmissao ");
		List<ItemNotaCliente> result = (List<ItemNotaCliente>) dao.query(hql.toString(), params.toArray());
		Double qtMes = 0.0, qtAno = 0.0;
		for(ItemNotaCliente itemNotaCliente : result) {
			// Sale quantities are summed as stored, without the unit conversion applied to
			// returns.
			qtAno = DecimalUtil.somar(3,new Number[] {qtAno,itemNotaCliente.getQtPesQuadrados()});
			if(itemNotaCliente.getNotaCliente().getDtEmissao().getMonthOfYear() == filter.getDtFinal().getMonthOfYear()) {
				qtMes = DecimalUtil.somar(3,new Number[] {qtMes,itemNotaCliente.getQtPesQuadrados()});
			}
		}
		devolucaoZonaVenda.setQtTotalVendasMes(qtMes);
		devolucaoZonaVenda.setQtTotalVendasAno(qtAno);
		// The totals must be set before this point, because the percentages are read back from the
		// row's getters.
		devolucaoZonaVenda.setPeQtDevolucaoAno(calculaPercentual(devolucaoZonaVenda.getQtTotalVendasAno(), devolucaoZonaVenda.getQtTotalDevolucaoAno()));
		devolucaoZonaVenda.setPeQtDevolucaoMes(calculaPercentual(devolucaoZonaVenda.getQtTotalVendasMes(), devolucaoZonaVenda.getQtTotalDevolucaoMes()));
		return devolucaoZonaVenda;
	}
	
	/**
	 * A zero sales total gives 0 instead of dividing by zero. Otherwise the result is returns
	 * times 100 over sales, rounded to two places. For example, 5 returned against 200 sold gives
	 * 500 / 200 = 2.50.
	 */
	private double calculaPercentual(Double qtTotal, Double qtDevolvida) {
		return qtTotal == 0 ? 0 : DecimalUtil.dividir(DecimalUtil.multiplicar(8,new Number[] {qtDevolvida,100.0}),qtTotal,2).doubleValue();
	}
}
