/*
 * Produces the receivable installments report with interest. The entry method first queries
 * installments with pesquisaTituloReceber, then loads the company's ParametroFinanceiro. Paid
 * installments go to calculaValorJurosTituloPagos, which issues one extra query per row for the
 * amount credited after the due date. Other installments go to calculaValorJurosTituloAberto,
 * which works on the open balance at the filter end date. In both branches the parameter's mode
 * 'S' gives simple interest, 'C' compound interest and any other value zero. Rows are updated in
 * place and returned.
 */
package com.belrifen.antara.financeiro.receber.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComJurosReportView;
import com.belrifen.antara.financeiro.receber.report.TituloAbertoComJurosReceberReportFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

@AntaraService
public class TituloAbertoComJurosReceberReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Injected by name; supplies the per-company financial parameter whose getDmFormaCalculoJuro
	 * selects the interest mode.
	 */
	@Resource(name="ParametroFinanceiroBO")
	private ParametroFinanceiroBO parametroFinanceiroBO;

	public List<TituloReceberComJurosReportView> pesquisaTituloReceberCalculandoValorJuros(
			TituloAbertoComJurosReceberReportFilter filter) throws AntaraException {
			
		List<TituloReceberComJurosReportView> listResult = pesquisaTituloReceber(filter);
		ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.get(filter.getEmpresa().getCdEmpresa());
		
		// The same PAGOS test makes the query select situation '2', so each branch only receives
		// rows of its own kind.
		if (TituloAbertoComJurosReceberReportFilter.TipoSituacao.PAGOS == filter.getSituacaoTitulos()) {
			calculaValorJurosTituloPagos(listResult, filter.getVlTaxaJuros(), parametroFinanceiro);
		} else {
			// Open installments take the filter end date as the date interest runs to.
			calculaValorJurosTituloAberto(listResult, filter.getVlTaxaJuros(), filter.getDtFinal(), parametroFinanceiro);
		}
		
		return listResult;
	}

	private void calculaValorJurosTituloPagos(
			List<TituloReceberComJurosReportView> listResult, Double taxaJuros,
			ParametroFinanceiro parametroFinanceiro) {
		
		for (TituloReceberComJurosReportView tituloReceberView : listResult) {
			// Days run from payment date to due date, so a negative count means paid late; e.g.
			// due on the 1st and paid on the 11th gives -10.
			Period period = new Period(tituloReceberView.getDtPagamento(),tituloReceberView.getDtVencimento(),PeriodType.days());
			
			int qntDias = period.getDays();			
			tituloReceberView.setQntDiasParaPagamento(qntDias);

			// taxaJuros is a monthly percent on a 30-day month; e.g. 3 gives 0.03 monthly and
			// 0.001 daily.
			Double taxaMensal = DecimalUtil.dividir(taxaJuros, 100D, 10);
			Double taxaDiaria = DecimalUtil.dividir(taxaMensal, 30D, 10);
			
			Double vlPagoAposVencimento = 0D;
			
			if (qntDias < 0) {
				
				// A sum over no matching movements returns null, which is treated as 0.
				vlPagoAposVencimento = buscaValorParcelaPagaAposVencimento(tituloReceberView);
				vlPagoAposVencimento = vlPagoAposVencimento != null ? vlPagoAposVencimento : 0D; 
				// The stored day count stays negative; only the local copy is made positive for
				// the rate.
				qntDias *= -1;				
				if ("S".equals(parametroFinanceiro.getDmFormaCalculoJuro())) {
					// Simple mode: factor 1 + daily rate × days; e.g. 0.001 × 10 + 1 = 1.01, so
					// 500 paid late gives 505.00 and interest 5.00.
					double taxaJurosAtualizado = DecimalUtil.multiplicar(10, taxaDiaria, new Double(qntDias)) + 1;
					tituloReceberView.setTxJuros(taxaJurosAtualizado);
					Double valorTotal = DecimalUtil.multiplicar(taxaJurosAtualizado, vlPagoAposVencimento, 2);
					tituloReceberView.setValorJuros(DecimalUtil.subtrair(4, valorTotal, vlPagoAposVencimento));
				} else if ("C".equals(parametroFinanceiro.getDmFormaCalculoJuro())) {
					// Compound mode: factor (1 + daily rate) ^ days; e.g. 1.001 ^ 10 ≈ 1.0100451,
					// so 500 gives 505.02 and interest 5.02.
					double taxaJurosAtualizado = Math.pow((taxaDiaria + 1), new Double(qntDias));
					tituloReceberView.setTxJuros(taxaJurosAtualizado);
					Double valorTotal = DecimalUtil.multiplicar(taxaJurosAtualizado, vlPagoAposVencimento, 2);
					tituloReceberView.setValorJuros(DecimalUtil.subtrair(4, valorTotal, vlPagoAposVencimento));
				} else {
					tituloReceberView.setTxJuros(new Double(0));
					tituloReceberView.setValorJuros(new Double(0));
				}
			} else {
				// Paid on or before the due date: rate and interest become null, and the total
				// below comes to 0.
				vlPagoAposVencimento = new Double(0);
				tituloReceberView.setTxJuros(null);
				tituloReceberView.setValorJuros(null);
			}
			tituloReceberView.setVlSaldo(new Double(0));
						
			// Total is the amount paid late plus interest, with null interest counted as 0.
			tituloReceberView.setVlTotal(DecimalUtil.somar(vlPagoAposVencimento, (new Double(tituloReceberView.getValorJuros() == null ? 0 : tituloReceberView.getValorJuros())),2));
		}
	}

	/**
	 * Sums non-reversed credit movements of one installment posted strictly after its due date, in
	 * that installment's index. The positional parameters are added in the same order as the ?
	 * marks.
	 */
	private Double buscaValorParcelaPagaAposVencimento(TituloReceberComJurosReportView tituloReceberView) {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select   sum(moci.vlLancamento) ");
		hql.append("from MovimentoClienteIdx as moci ");
		hql.append("inner join moci.movimentoCliente as mocl ");
		hql.append("inner join moci.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join mocl.tituloParcelaReceber as tipr ");
		hql.append("where mocl.dtLancamento > ? ");
		params.add(tituloReceberView.getDtVencimento());
		hql.append("  and mocl.dmDebitoCredito = 'C' ");
		hql.append("  and mocl.dmLancamentoEstornado = 'N' ");
		hql.append("  and tipr.idTituloParcelaReceber = ? "); 
		params.add(tituloReceberView.getIdTituloParcelaReceber());
		hql.append(" and inec.idIndiceEconomico = ? ");
		params.add(tituloReceberView.getIdIndiceEconomico());
		
		return (Double) dao.uniqueResult(hql.toString(),params.toArray());
	}

	private List<TituloReceberComJurosReportView> pesquisaTituloReceber(
			TituloAbertoComJurosReceberReportFilter filter)
			throws PersistenceMechanismException {
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
				
		hql.append("select clie.cdPessoa as cdCliente ");
		hql.append("	  ,clie.nmRazaoSocial as nmCliente ");
		hql.append("	  ,repr.nmRazaoSocial as nmRepresentante ");

		hql.append("	  ,cida.nmCidade as nmCidade ");
		hql.append("	  ,unfe.cdUnidadeFederativa as cdEstado ");
		
		// The title number is returned as trimmed text.
		hql.append("	  ,trim(str(tire.nrTituloReceber)) as nrTitulo ");
		hql.append("	  ,tipr.nrParcelaReceber as nrParcela ");
		hql.append("	  ,tire.dtEmissao as dtEmissao ");
		hql.append("	  ,tipr.dtVencimento as dtVencimento ");
		hql.append("	  ,tidx.vlTitulo as vlTitulo ");
		hql.append("	  ,tidx.vlRecebido as vlRecebido ");
		hql.append("	  ,tipr.dtPagamento as dtPagamento ");
		hql.append("	  ,tipr.idTituloParcelaReceber as idTituloParcelaReceber ");
		
		hql.append("      ,inec.idIndiceEconomico as idIndiceEconomico ");
		
		// Open balance of the second index row converted through today's index values; e.g.
		// balance 100, title index value 5.0, presentation value 2.0 gives 250.
		hql.append("      ,((tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldoAtualizado ");

		hql.append("from TituloParcelaRecebIdx as tidx ");
		hql.append("inner join tidx.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("inner join tire.empresa as empr ");
		hql.append("inner join tire.cliente as clie ");
		hql.append("left  join clie.pessoaRepresentante as repr ");
		hql.append("inner join clie.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("left  join tidx.parametroIndexador as pain ");
		hql.append("left  join pain.indiceEconomico as inec ");
		hql.append("left join tipr.portador port ");
		
		// The trailing comma adds two cross-joined ValorIndiceEconomico aliases, tied to the rows
		// only by the where conditions below.
		hql.append("inner join tipr.titulosParcelasRecebIdx as tpIdx2, ");
		hql.append(" ValorIndiceEconomico vaieTire, ");
		hql.append(" ValorIndiceEconomico vaieAprese ");
		
		hql.append("where empr in(:empresas) ");
		map.put("empresas", filter.getEmpresas());
	
		// Índice Econômico/Moeda
		Integer idIndiceFiltro = filter.getIndiceEconomicoFiltro()==null? null : filter.getIndiceEconomicoFiltro().getIdIndiceEconomico();
		// As in the sales summary, the company's own index also accepts titles without an index.
		if (idIndiceFiltro != null) {
			Integer idIndiceEmpresaLogada = filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico();
			if (idIndiceFiltro.equals(idIndiceEmpresaLogada))
				hql.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			else
				hql.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			 map.put("idIndiceEconomicoFiltro", idIndiceFiltro);
		}
		
		// Although inec is left joined, this test drops rows that have no index.
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		map.put("idIndiceEconomico", filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		
		// tpIdx2 is the title's own index row, or the company's index row when the title has no
		// index.
		hql.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");
		map.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		
		hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		// Both index values must exist for the date the report runs; otherwise the row is dropped.
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		map.put("dtAtual", new LocalDate());
		
		if (TituloAbertoComJurosReceberReportFilter.TipoSituacao.PAGOS == filter.getSituacaoTitulos()) {
			hql.append("and tipr.dmSituacao = '2' ");
		} else {
			hql.append("and tipr.dmSituacao <> '2' ");
		}
		
		// Only an upper bound on emission date is applied.
		hql.append(" 	and tire.dtEmissao <= :dataFim ");
		map.put("dataFim", filter.getDtFinal());
		
		if (filter.getCliente() != null) {
			hql.append("and clie.cdPessoa = :cdPessoaCliente ");
			map.put("cdPessoaCliente", filter.getCliente().getCdPessoa());
		}
		
		// The portador code text is turned into a range condition on port.cdPortador.
		if (StringUtils.isNotEmpty(filter.getPortadores())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("port.cdPortador", filter.getPortadores(), true);
			hql.append(" AND ").append(parser.hql());
		}
		
		if (null != filter.getNrTituloReceber() ) {
			hql.append(" AND tire.nrTituloReceber = :nrTitulo ");
			map.put("nrTitulo", filter.getNrTituloReceber());
		}
		
		if (StringUtils.isNotEmpty(filter.getNrParcelaReceber())) {
			hql.append(" AND tipr.nrParcelaReceber = :nrParcela ");
			map.put("nrParcela", filter.getNrParcelaReceber());
		}
		
		// Only installments whose posting is effected ('S') are reported.
		hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
		
		hql.append(" order by clie.nmRazaoSocial, ");
		hql.append("	 clie.cdPessoa, ");
		hql.append("	 repr.nmRazaoSocial, ");
		hql.append("	 tipr.dtVencimento, ");
		hql.append("	 tidx.vlTitulo ");
		
		List<TituloReceberComJurosReportView> resultado = dao.namedQuery(TituloReceberComJurosReportView.class, hql.toString(), map);
		
		return resultado;
	}


	private void calculaValorJurosTituloAberto(
			List<TituloReceberComJurosReportView> list, Double taxaJuros,
			LocalDate localDate, ParametroFinanceiro parametroFinanceiro) {
	
		// The percent is turned into a fraction once; e.g. 3 becomes 0.03.
		taxaJuros = DecimalUtil.dividir(taxaJuros, 100D, 10);
 
		for (TituloReceberComJurosReportView titulo : list) {
			// Open balance with 2 decimals; e.g. 1000 − 400 = 600.
			double saldo = DecimalUtil.subtrair(titulo.getVlTitulo(), titulo.getVlRecebido(), 2);
			titulo.setVlSaldo(saldo);
			
			// A negative count means overdue at the reference date; e.g. due on the 1st with
			// reference the 31st gives −30.
			Period period = new Period(localDate,titulo.getDtVencimento(),PeriodType.days());
			int qntDias = period.getDays();			
			titulo.setQntDiasParaPagamento(qntDias);

			// When not overdue, txJuros and valorJuros are not set here.
			if (qntDias < 0) {
				qntDias *= -1;
				Double taxaDiaria = DecimalUtil.dividir(taxaJuros, 30D, 10);
				if ("S".equals(parametroFinanceiro.getDmFormaCalculoJuro())) {
					// Simple mode example: daily 0.001 over 30 days gives 1.03, so balance 600
					// becomes 618.00 and interest 18.00.
					double taxaJurosAtualizado = DecimalUtil.multiplicar(10, taxaDiaria, new Double(qntDias)) + 1;
					titulo.setTxJuros(taxaJurosAtualizado);
					Double valorTotal = DecimalUtil.multiplicar(taxaJurosAtualizado, titulo.getVlSaldo(), 2);
					titulo.setValorJuros(DecimalUtil.subtrair(4, valorTotal, titulo.getVlSaldo()));
				} else if ("C".equals(parametroFinanceiro.getDmFormaCalculoJuro())) {
					double taxaJurosAtualizado = Math.pow((taxaDiaria + 1), new Double(qntDias));
					titulo.setTxJuros(taxaJurosAtualizado);
					Double valorTotal = DecimalUtil.multiplicar(taxaJurosAtualizado, titulo.getVlSaldo(), 2);
					titulo.setValorJuros(DecimalUtil.subtrair(4, valorTotal, titulo.getVlSaldo()));
				} else {
					titulo.setTxJuros(new Double(0));
					titulo.setValorJuros(new Double(0));
				}
			}
						
			// Total is interest, with null counted as 0, plus the open balance.
			Double total = DecimalUtil.somar( new Double(titulo.getValorJuros() == null ? 0 : titulo.getValorJuros()), titulo.getVlSaldo(), 2);
			titulo.setVlTotal(total);						
		}	
	}
}
