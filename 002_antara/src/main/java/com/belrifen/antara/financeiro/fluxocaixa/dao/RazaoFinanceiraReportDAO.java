/*
 * Builds the rows of the per-person title ledger report as RazaoFinanceiraPessoaTituloView, one
 * method for client receivables and one for supplier payables. Both methods join each installment
 * to its index-specific amounts and convert title and balance amounts into a presentation index
 * valued at today's date. They keep only installments whose balance at the limit date is above
 * zero. They then narrow the rows by optional index, person-group and person filters plus a
 * company filter, and sort by person, title and installment. The two methods share only the
 * injected DaoManager.
 */
package com.belrifen.antara.financeiro.fluxocaixa.dao;

import com.belrifen.antara.financeiro.fluxocaixa.report.RazaoFinanceiraPessoaFilter;
import com.belrifen.antara.financeiro.fluxocaixa.report.RazaoFinanceiraPessoaTituloView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class RazaoFinanceiraReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Precondition: filter.getIndiceEconomicoApresentacao() must be non-null, because it is
	 * dereferenced unconditionally. filter.getDtLimite() supplies :dtLimite for the subqueries and
	 * for the emission cut-off.
	 */
	public List<RazaoFinanceiraPessoaTituloView> pesquisaTitulosAReceber(RazaoFinanceiraPessoaFilter filter){
			
			HQLBuilder hql = new HQLBuilder();
			
			// The title number is cast to string. The payable query fills the same nrTitulo alias
			// from nrTituloFornecedor with no cast.
			hql.append("select cast(tire.nrTituloReceber as string) as nrTitulo ");
			hql.append(", tipa.nrParcelaReceber as nrParcela ");
			hql.append(", tire.nrSerieCliente as nrSerie ");
			hql.append(", tire.dtEmissao as dtEmissao ");
			hql.append(", clie.cdPessoa as cdPessoa ");
			hql.append(", clie.nmRazaoSocial as nmRazaoSocial ");
			hql.append(", tipa.dtVencimento as dtVencimento ");
			hql.append(", tipa.txObservacao as txObservacao ");
			// Converts the amount from the title's index to the presentation index. With
			// pax.vlTitulo 100, pax.vlIndEconomico 2.0 and a presentation value of 4.0 today,
			// vlTitulo is 100 * 2.0 / 4.0 = 50.
			hql.append(", (( pax.vlTitulo * pax.vlIndEconomico ) / valorApresentacao.vlIndEconomico ) as vlTitulo ");
			// The balance subtracts the sum of effective, non-reversed credit movements up to
			// :dtLimite, taken in the same indexer parameter. If there are no such movements,
			// coalesce turns the sum into 0.0. Continuing the example, credits of 30 give (100 -
			// 30) * 2.0 / 4.0 = 35. This :dtLimite gets its value from the later appends that pass
			// filter.getDtLimite().
			hql.append(", (( pax.vlTitulo - coalesce((select  sum( mox.vlLancamento ) from MovimentoClienteIdx mox  ");
			hql.append("		inner join mox.movimentoCliente mocl  ");
			hql.append("		where mocl.tituloParcelaReceber.idTituloParcelaReceber = tipa.idTituloParcelaReceber  ");
			hql.append("		and mox.parametroIndexador.idParametroIndexador = pain.idParametroIndexador ");
			hql.append("		and mocl.dmDebitoCredito = 'C'  ");
			hql.append("		and mocl.dmLancamentoEfetivado = 'S'  ");
			hql.append("		and mocl.dtLancamento <= :dtLimite ");
			hql.append("		and mocl.dmLancamentoEstornado = 'N' ) , 0.0)) * pax.vlIndEconomico / valorApresentacao.vlIndEconomico) as vlSaldo ");
			// Takes the highest event id among the installment's effective, non-reversed debit
			// movements. The result is null when there are none.
			hql.append(", (select max(even.idEventoFinanceiro) from MovimentoCliente mocl  ");
			hql.append("		inner join mocl.eventoFinanceiro even  ");
			hql.append("		where mocl.tituloParcelaReceber.idTituloParcelaReceber = tipa.idTituloParcelaReceber  ");
			hql.append("		and mocl.dmDebitoCredito = 'D'  ");
			hql.append("		and mocl.dmLancamentoEfetivado = 'S'  ");
			hql.append("		and mocl.dmLancamentoEstornado = 'N' ) as idEventoFinanceiroAbertura ");
			// Gives the portador of the bank movement behind the installment's lowest-id
			// non-reversed credit. Unlike the balance, this ignores dmLancamentoEfetivado and the
			// limit date. The result is null when that movement has no bank movement.
			hql.append(", (select max(port.cdPortador) from MovimentoCliente mocl  ");
			hql.append("		inner join mocl.movimentoBancario moba  ");
			hql.append("		inner join moba.contaCorrente coco  ");
			hql.append("		inner join coco.agencia agen  ");
			hql.append("		inner join agen.portador port  ");
			hql.append("		where mocl.idMovimentoCliente = (select min( mocl2.idMovimentoCliente ) from MovimentoCliente mocl2   ");
			hql.append("					where mocl2.tituloParcelaReceber.idTituloParcelaReceber = tipa.idTituloParcelaReceber  ");
			hql.append("					and mocl2.dmDebitoCredito = 'C' ");
			hql.append("					and mocl2.dmLancamentoEstornado = 'N' ) ) as cdPortador ");
			hql.append("from TituloParcelaReceber tipa ");
			hql.append("inner join tipa.tituloReceber tire ");
			hql.append("inner join tipa.titulosParcelasRecebIdx pax ");
			hql.append("inner join pax.parametroIndexador pain ");
			hql.append("inner join tire.cliente clie ");
			// A theta join with ValorIndiceEconomico. If no value is recorded for the chosen index
			// on today's date, the whole result is empty.
			hql.append(", ValorIndiceEconomico valorApresentacao  ");
			// 1=1 lets every later condition, fixed or optional, start with "and".
			hql.append("where 1=1 ");
			// Keeps only the indexed amount in the title's own index, so vlTitulo and vlSaldo
			// convert from that index's value.
			hql.append("and pain.indiceEconomico.idIndiceEconomico = tire.indiceEconomico.idIndiceEconomico ");
			hql.append("and valorApresentacao.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoApresentacao ", 
					filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
			// new LocalDate() is today in the default time zone, so the same filter can return
			// different rows on different days.
			hql.append("and valorApresentacao.dtValorIndEconomico = :dataAtual ", new LocalDate());
			// Repeats the balance test in unconverted amounts to keep only installments still open
			// at :dtLimite. An installment settled to zero or paid beyond its value is dropped.
			hql.append("and pax.vlTitulo - coalesce((select  sum( mox.vlLancamento ) from MovimentoClienteIdx mox  ");
			hql.append("		inner join mox.movimentoCliente mocl  ");
			hql.append("		where mocl.tituloParcelaReceber.idTituloParcelaReceber = tipa.idTituloParcelaReceber  ");
			hql.append("		and mox.parametroIndexador.idParametroIndexador = pain.idParametroIndexador ");
			hql.append("		and mocl.dmDebitoCredito = 'C'  ");
			hql.append("		and mocl.dmLancamentoEfetivado = 'S'  ");
			hql.append("		and mocl.dmLancamentoEstornado = 'N'  ");
			hql.append("		and mocl.dtLancamento <= :dtLimite ) , 0.0) > 0.0 ", filter.getDtLimite());
			
			if (filter.getIndiceEconomicoFiltro() != null){
				hql.append("and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ", 
						filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
			}
			
			// One parser gathers the company condition here and, when given, the person condition
			// below. Its hql() is appended once after both.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tire.empresa.cdEmpresa", filter.getCdsEmpresas(), true);
			
			// The group filter needs its own parser because its condition sits inside the exists
			// subquery over TipoPessoa. A client passes if at least one of its types belongs to a
			// listed group.
			if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())){
				HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
				parserGrupoPessoa.parse("grpr.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
				
				hql.append(" and exists( from TipoPessoa tipe  ");
				hql.append("			inner join tipe.grupoPessoa grpr ");
				hql.append("			where tipe.pessoa.cdPessoa = clie.cdPessoa  ");
				hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) "); 
			}
			
			if (StringUtils.isNotBlank(filter.getCdsPessoas())){
				parser.parse("clie.cdPessoa", filter.getCdsPessoas(), true);
			}
			
			// The emission cut-off uses the same :dtLimite as the balance. The parser conditions
			// follow, and the order by comes last.
			hql.append(" and tire.dtEmissao <= :dtLimite  ", filter.getDtLimite());
			hql.append(" and ").append(parser.hql());
			
			hql.append("order by clie.cdPessoa, tire.nrTituloReceber , tipa.nrParcelaReceber ");
			
			return dao.namedQuery(RazaoFinanceiraPessoaTituloView.class, hql.toString(), hql.toNamedParameters());
		}
	
	
	/**
	 * Payable mirror of pesquisaTitulosAReceber for suppliers. Payments are 'D' movements instead
	 * of 'C', the abertura event comes from 'C' movements, and the cut-off uses parc.dtEntrada
	 * instead of the emission date.
	 */
	public List<RazaoFinanceiraPessoaTituloView> pesquisaTitulosAPagar(RazaoFinanceiraPessoaFilter filter){
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select titu.nrTituloFornecedor as nrTitulo ");
		hql.append(", parc.nrParcela as nrParcela ");
		hql.append(", titu.nrSerieTituloFornecedor as nrSerie ");
		hql.append(", titu.dtEmissao as dtEmissao ");
		hql.append(", forn.cdPessoa as cdPessoa  ");
		hql.append(", forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append(", parc.dtVencimento as dtVencimento  ");
		hql.append(", parc.txObservacao as txObservacao  ");
		hql.append(", (pax.vlTitulo * pax.vlIndEconomico / valorApresentacao.vlIndEconomico) as vlTitulo ");
		// The balance subtracts effective, non-reversed debit movements up to :dtLimite in the
		// title's indexer. For example, vlTitulo 200, debits of 50, a title index of 1.5 and a
		// presentation value of 3.0 give (200 - 50) * 1.5 / 3.0 = 75.
		hql.append(", ((pax.vlTitulo - coalesce((select sum( mofox.vlLancamento ) from MovimentoFornecedorIdx mofox  ");
		hql.append("				inner join mofox.movimentoFornecedor mofo  ");
		hql.append("				where mofo.tituloParcelaPagar.idTituloParcelaPagar = parc.idTituloParcelaPagar ");
		hql.append("				and mofox.parametroIndexador.idParametroIndexador = pain.idParametroIndexador  ");
		hql.append("				and mofo.dmDebitoCredito = 'D' ");
		hql.append("				and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("				and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append("				and mofo.dtLancamento <= :dtLimite ), 0.0)) * pax.vlIndEconomico / valorApresentacao.vlIndEconomico ) as vlSaldo ");
		// This subquery, like the one for receivables, uses max(). It yields one value even if an installment
		// has more than one matching credit movement.
		hql.append(", (select max(even.idEventoFinanceiro) from MovimentoFornecedor mofo ");
		hql.append("		inner join mofo.eventoFinanceiro even  ");
		hql.append("		where mofo.tituloParcelaPagar.idTituloParcelaPagar = parc.idTituloParcelaPagar ");
		hql.append("		and mofo.dmDebitoCredito = 'C'  ");
		hql.append("		and mofo.dmLancamentoEfetivado = 'S'  ");
		hql.append("		and mofo.dmLancamentoEstornado = 'N' ) as idEventoFinanceiroAbertura ");
		// Gives the portador of the bank movement behind the installment's lowest-id non-reversed
		// debit movement. The result is null when no such movement is linked to a bank movement.
		hql.append(", (select port.cdPortador from MovimentoFornecedor mofo ");
		hql.append("		inner join mofo.movimentoBancario moba  ");
		hql.append("		inner join moba.contaCorrente coco  ");
		hql.append("		inner join coco.agencia agen  ");
		hql.append("		inner join agen.portador port  ");
		hql.append("		where mofo.idMovimentoFornecedor = (select min( mofo2.idMovimentoFornecedor ) from MovimentoFornecedor mofo2 ");
		hql.append("											where mofo2.tituloParcelaPagar = parc.idTituloParcelaPagar ");
		hql.append("											and mofo2.dmDebitoCredito = 'D' ");
		hql.append("											and mofo2.dmLancamentoEstornado = 'N' ) ) as cdPortador ");
		hql.append("from TituloParcelaPagar parc ");
		hql.append("inner join parc.titulosParcelasPagarIdx pax ");
		hql.append("inner join pax.parametroIndexador pain ");
		hql.append("inner join parc.tituloPagar titu ");
		hql.append("inner join titu.fornecedor forn ");
		hql.append(", ValorIndiceEconomico valorApresentacao ");
		hql.append("where 1=1 ");
		hql.append("and pain.indiceEconomico.idIndiceEconomico = titu.indiceEconomico.idIndiceEconomico ");
		hql.append("and valorApresentacao.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoApresentacao ", 
				filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
		hql.append("and valorApresentacao.dtValorIndEconomico = :dtAtual ", new LocalDate());
		// Applies the same open-balance test as the receivable side, on unconverted amounts. It
		// drops installments with a balance of zero or below at :dtLimite.
		hql.append("and (pax.vlTitulo - coalesce((select sum( mofox.vlLancamento ) from MovimentoFornecedorIdx mofox  ");
		hql.append("			inner join mofox.movimentoFornecedor mofo  ");
		hql.append("			where mofo.tituloParcelaPagar.idTituloParcelaPagar = parc.idTituloParcelaPagar ");
		hql.append("			and mofox.parametroIndexador.idParametroIndexador = pain.idParametroIndexador  ");
		hql.append("			and mofo.dmDebitoCredito = 'D' ");
		hql.append("			and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("			and mofo.dmLancamentoEfetivado = 'S' ");
		hql.append("			and mofo.dtLancamento <= :dtLimite ), 0.0)) > 0.0 ", filter.getDtLimite());
		
		if (filter.getIndiceEconomicoFiltro() != null){
			hql.append("and titu.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ", 
					filter.getIndiceEconomicoFiltro().getIdIndiceEconomico());
		}
		
		// Collects the company condition and, if given, the supplier code condition.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("titu.empresa.cdEmpresa", filter.getCdsEmpresas(), true);
		
		// Works like the client group filter, but matches TipoPessoa to the supplier's cdPessoa.
		if (StringUtils.isNotBlank(filter.getCdsGruposPessoas())){
			HQLRangeParser parserGrupoPessoa = new HQLRangeParser();
			parserGrupoPessoa.parse("grpr.cdGrupoPessoa", filter.getCdsGruposPessoas(), true);
			
			hql.append(" and exists( from TipoPessoa tipe  ");
			hql.append("			inner join tipe.grupoPessoa grpr ");
			hql.append("			where tipe.pessoa.cdPessoa = forn.cdPessoa  ");
			hql.append(" and ").append(parserGrupoPessoa.hql()).append(" ) ");
		}
		
		if (StringUtils.isNotBlank(filter.getCdsPessoas())){
			parser.parse("forn.cdPessoa", filter.getCdsPessoas(), true);
		}
		
		// Here the parser conditions come before the dtEntrada cut-off. Since all the conditions
		// are joined by "and", this order does not change the rows returned.
		hql.append(" and ").append(parser.hql());
		hql.append(" and parc.dtEntrada <= :dtLimite  ", filter.getDtLimite());
		
		hql.append(" order by forn.cdPessoa, titu.nrTituloFornecedor, parc.nrParcela ");
		
		return dao.namedQuery(RazaoFinanceiraPessoaTituloView.class, hql.toString(), hql.toNamedParameters());
	}
}
