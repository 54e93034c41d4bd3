/*
 * Builds and runs the HQL queries behind a cash-flow report over a filter period. The queries
 * cover open amounts of receivable installments, payable installments and planned flow values,
 * each converted to a presentation index and summed per flow account. Each public list method
 * takes one FluxoPrevistoSemanalFilter, appends joins and conditions to a StringBuffer while
 * filling a named-parameter map, then runs the text through the inherited dao to get
 * FluxoPrevistoSemanalReportViewer rows. Receivable and payable figures come from two queries
 * each: one for installments with no HistoricoTitulo row, one through the history row with the
 * highest id per installment. The two lists are concatenated. getSaldoInicialFluxo instead runs a
 * positional query and folds credit and debit totals into one opening balance.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoPrevistoSemanalReportViewer;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Declares no fields of its own. Every method builds a fresh buffer and parameter map, so calls
 * share no state beyond the dao they all use. Fragments are joined with no separator, so each
 * appended piece must begin or end with a space, or the HQL keywords run together.
 */
public class FluxoCaixaReportBO extends BOTemplate {
	
	
	/**
	 * 	Filtra os fluxos a receber do periodo, juntando os titulos sem historico
	 * 	e os titulos com historico.
	 * @param filter
	 * @return
	 */
	public List<FluxoPrevistoSemanalReportViewer> listFluxosReceberSemanal(FluxoPrevistoSemanalFilter filter) {
		
		// Rows for installments that never had a history entry come first, then rows reached
		// through their highest-id history entry. An installment can reach only one of the two
		// lists: the first query demands that no HistoricoTitulo row points at it, and the second
		// starts from such a row.
		List<FluxoPrevistoSemanalReportViewer> resultReceber = getFluxosReceberSemHistorico(filter);
		
		List<FluxoPrevistoSemanalReportViewer> resultReceberComHistorico = getFluxoReceberComHistorico(filter);
		
		// The lists are concatenated, not merged, so the same account and date can appear once
		// from each query. A caller that wants one total per account and date has to add the
		// vlFluxo values itself.
		resultReceber.addAll(resultReceberComHistorico);
		
		return resultReceber;
		
	}
	
	/**
	 * Sums still-open receivable amounts for installments that fall due inside the period and have
	 * no history entry. The grouping key is the event's destination account, the planned payment
	 * date, the movement side, and the flow type of the movement's own account.
	 */
	private List<FluxoPrevistoSemanalReportViewer> getFluxosReceberSemHistorico(FluxoPrevistoSemanalFilter filter) {
		HashMap<String , Object> paramsReceber = new HashMap<>();
		StringBuffer hqlReceber = new StringBuffer();
		hqlReceber.append("select cofl.idContaFluxo as idContaFluxo ");
		hqlReceber.append("      ,cofl.nmContaFluxo as nmContaFluxo "); 
		hqlReceber.append("      ,tipr.dtPrevistaPagamento as dtPrevistaPagamento "); 
    	// Each indexed row adds its open balance, scaled from the installment's index to the
    	// presentation index, with both values taken on dtAtual. For example, an open 1000 with
    	// vaieTire 2.5 and vaieAprese 5.0 adds 1000 * 2.5 / 5.0 = 500 to the group.
    	hqlReceber.append("      ,sum((tpri.vlTitulo - tpri.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
    	hqlReceber.append("      ,mocl.dmDebitoCredito as dmDebitoCredito ");
    	// The flow type comes from the movement's own account through the left join below, so it
    	// is null when the movement has none. The id and name come from the event's destination
    	// account.
    	hqlReceber.append("      ,coflu.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
    	
    	hqlReceber.append("from MovimentoCliente as mocl ");
    	hqlReceber.append(" inner join mocl.tituloParcelaReceber as tipr ");
    	hqlReceber.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");
    	hqlReceber.append(" inner join tpri.parametroIndexador as pain ");
    	hqlReceber.append(" inner join pain.indiceEconomico as inec ");
    	hqlReceber.append(" inner join tipr.tituloReceber as tire ");
    	hqlReceber.append(" inner join mocl.eventoFinanceiro as evfi ");
    	hqlReceber.append(" inner join evfi.contaFluxoDestino as cofl ");
    	hqlReceber.append("left join mocl.contaFluxo as coflu ");
    	 
    	// The person join is added when a group filter or a client list is given, and the group
    	// joins only with a group filter, since the grpe alias is used only by that range condition.
    	if((filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) || filter.getCliente() != null) {
    		hqlReceber.append(" inner join tire.cliente as pess ");
    	}
    	if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
    		hqlReceber.append(" inner join pess.tiposPessoas as tipe ");
    		hqlReceber.append(" inner join tipe.grupoPessoa as grpe ");
    	}
    	// The empresa join is unconditional because the company list condition further down refers
    	// to the empr alias.
    	hqlReceber.append(" inner join tire.empresa as empr ");
    	// The two ValorIndiceEconomico entities are cross-joined here and narrowed only in the
    	// where clause. Each is cut to one value: one for the installment's index and one for the
    	// presentation index, both dated dtAtual. If either index has no value on that date, the
    	// row drops out of the sums.
    	hqlReceber.append(" , ValorIndiceEconomico vaieTire ");
    	hqlReceber.append(" , ValorIndiceEconomico vaieAprese ");
    	// Counts only effective titles and debit movements that are not reversed. Indexed rows
    	// must still have something left to receive, and the installment's situation must not be
    	// '2'.
    	hqlReceber.append("where tire.dmLancamentoEfetivado = 'S' ");
    	hqlReceber.append("  and mocl.dmDebitoCredito = 'D' ");
    	hqlReceber.append("  and mocl.dmLancamentoEstornado = 'N' ");
    	hqlReceber.append("  and tpri.vlTitulo > tpri.vlRecebido ");
    	// This fragment has no trailing space; the next one supplies the leading space that keeps
    	// the keywords apart.
    	hqlReceber.append("  and tipr.dmSituacao <> '2'");
    	//apenas titulos que nao possuem historico
    	hqlReceber.append(" and not exists( select 1 ");
    	hqlReceber.append("\t\t\t\t\t from HistoricoTitulo as hiti ");
    	hqlReceber.append("\t\t\t\t\t where hiti.tituloParcelaReceber.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
    	hqlReceber.append(" \t\t\t\t) ");
    	// The between test includes both ends, so installments due exactly on dtPeriodoInicial or
    	// dtPeriodoFinal are counted.
    	hqlReceber.append("  and tipr.dtPrevistaPagamento between :dtInicial and :dtFinal "); 
    	paramsReceber.put("dtInicial", filter.getDtPeriodoInicial());
    	paramsReceber.put("dtFinal", filter.getDtPeriodoFinal());
    	// This parser serves only the account range condition below; each group condition creates
    	// its own parser.
    	HQLRangeParser parser = new HQLRangeParser();

    	// Accounts of type 'O' are left out only when the filter holds NAO. A null setting keeps
    	// them, since equals against null is false.
    	if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
    		hqlReceber.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
    	
    	// Turns the group code range text into a condition on grpe.cdGrupoPessoa. The grpe alias
    	// exists only because the same non-empty check added its joins above.
    	if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
    		HQLRangeParser parserCH = new HQLRangeParser();
    		parserCH.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
			hqlReceber.append(" and ").append(parserCH.hql()).append(" ");
    	}
    	if(filter.getListaEmpresas() != null) {
			 // Restricts empr to the filter's company list through HQLUtil.hugeInHQL. It writes
			 // into this same buffer and parameter map, passing pEmpr as the parameter name.
			 HQLUtil.hugeInHQL(filter.getListaEmpresas(), "empr", hqlReceber, paramsReceber, "pEmpr");
		 }
    	if(filter.getCliente() != null) {
			 // The client list is matched against pess, whose join was added above because
			 // getCliente() is non-null.
			 HQLUtil.hugeInHQL(filter.getCliente(), "pess", hqlReceber, paramsReceber, "pPess");
		 }
    	// A null or empty account range adds no condition, so every destination account is kept.
    	if(filter.getIdsContasFluxos() != null && !"".equals(filter.getIdsContasFluxos())) {
    		parser.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    		hqlReceber.append(" and ").append(parser.hql()).append(" ");
    	}
    	if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
    		HQLRangeParser parserCH = new HQLRangeParser();
    		parserCH.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
			hqlReceber.append(" and ").append(parserCH.hql()).append(" ");
    	}
    	
    	// When the filter index is the company index, titles with no index of their own also
    	// match, because those are valued in the company index below. Any other filter index
    	// matches only titles that carry it. For example, filter id 7 with company id 7 keeps
    	// titles with index 7 or none; with company id 3 it keeps only titles with index 7.
    	IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
				hqlReceber.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hqlReceber.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			paramsReceber.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
    	
    	// Picks which indexed rows of an installment count. With no title index, only rows in the
    	// company index count; otherwise only rows whose index is the title's own. Rows in any
    	// other index never reach the sum.
    	hqlReceber.append("and ((tire.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlReceber.append("  or (tire.indiceEconomico is not null and inec = tire.indiceEconomico)) ");
    	hqlReceber.append("and vaieTire.indiceEconomico = inec ");
    	// The presentation index comes from filter.getIndiceEconomico() and may differ from both
    	// the title's index and the company index.
    	hqlReceber.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlReceber.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
    	hqlReceber.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
    	
    	// getIndiceEconomicoEmpresa(), getIndiceEconomico() and getDtAtual() are read without a
    	// null check, so the filter must carry them. A missing index object throws before the
    	// query runs.
    	paramsReceber.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		paramsReceber.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsReceber.put("dtAtual", filter.getDtAtual());
		
    	// The group by repeats exactly the non-aggregated select columns, so a column added to the
    	// select must be added here too.
    	hqlReceber.append("group by cofl.idContaFluxo ");
    	hqlReceber.append("      ,cofl.nmContaFluxo ");
    	hqlReceber.append("      ,tipr.dtPrevistaPagamento ");
    	hqlReceber.append("      ,mocl.dmDebitoCredito ");
    	hqlReceber.append("      ,coflu.dmIdentificacaoFluxo ");
    	
    	// Runs the text with the named parameters, so every :name written into the buffer needs a
    	// matching entry in paramsReceber.
    	List<FluxoPrevistoSemanalReportViewer> resultReceber = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlReceber.toString(), paramsReceber);
		return resultReceber;
	}
	
	
	
	
	//-----------------------------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------
	private List<FluxoPrevistoSemanalReportViewer> getFluxoReceberComHistorico(FluxoPrevistoSemanalFilter filter) {
		// Computes the same sums as the query without history, but starts from HistoricoTitulo. It
		// keeps only the row with the highest idHistoricoTitulo for each receivable installment,
		// so each installment enters through a single history row.
		HashMap<String , Object> paramsReceber = new HashMap<>();
		StringBuffer hqlComHistorico = new StringBuffer();
		hqlComHistorico.append(" select cofl.idContaFluxo as idContaFluxo ");
		hqlComHistorico.append("      ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlComHistorico.append("      ,tipr.dtPrevistaPagamento as dtPrevistaPagamento ");
		hqlComHistorico.append("      ,sum((tpri.vlTitulo - tpri.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
		hqlComHistorico.append("      ,mocl.dmDebitoCredito as dmDebitoCredito ");
		hqlComHistorico.append("      ,coflu.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		hqlComHistorico.append("from HistoricoTitulo as hiti ");    
		// The chain below uses left joins from the history row down. Even so, the where conditions
		// on tire, mocl and tipr, and the inner empr join, still discard rows where those are
		// missing.
		hqlComHistorico.append("left join hiti.tituloParcelaReceber as tipr ");    
		hqlComHistorico.append("left join tipr.titulosParcelasRecebIdx as tpri ");    
		hqlComHistorico.append("left join tpri.parametroIndexador as pain ");    
		hqlComHistorico.append("left join pain.indiceEconomico as inec ");
		// Movements are reached through the installment's collection here, instead of starting
		// from MovimentoCliente as the query without history does.
		hqlComHistorico.append("left join tipr.movimentosClientes as mocl ");    
		hqlComHistorico.append("left join mocl.contaFluxo as coflu ");
		hqlComHistorico.append("left join tipr.tituloReceber as tire ");
		hqlComHistorico.append("left join mocl.eventoFinanceiro as evfi ");
		hqlComHistorico.append("left join evfi.contaFluxoDestino as cofl ");
		
		if((filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) || filter.getCliente() != null) {
			hqlComHistorico.append(" left join tire.cliente             as pess ");
		}
		if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
			hqlComHistorico.append("inner join pess.tiposPessoas as tipe ");
			hqlComHistorico.append("inner join tipe.grupoPessoa as grpe ");
		}
		
		hqlComHistorico.append("inner join tire.empresa as empr ");
		hqlComHistorico.append(" , ValorIndiceEconomico vaieTire ");
		hqlComHistorico.append(" , ValorIndiceEconomico vaieAprese ");
		hqlComHistorico.append("where tire.dmLancamentoEfetivado = 'S' ");
		hqlComHistorico.append("and mocl.dmDebitoCredito = 'D' ");
		hqlComHistorico.append("and mocl.dmLancamentoEstornado = 'N' ");
		// Here the open-balance test uses the installment's own vlTitulo and vlRecebido. The
		// summed value still comes from the indexed rows in tpri.
		hqlComHistorico.append("and tipr.vlTitulo > tipr.vlRecebido ");
		hqlComHistorico.append("and tipr.dmSituacao <> '2'");
		// The correlated subquery returns the largest history id for the current installment, and
		// the outer row survives only if its hiti is that one. For history ids 4, 9 and 15 on one
		// installment, only the row with id 15 is kept.
		hqlComHistorico.append(" and hiti.idHistoricoTitulo in( select max(hiti1.idHistoricoTitulo) ");
		hqlComHistorico.append(" \t\t\t\t\t\t\t\tfrom HistoricoTitulo as hiti1 ");
		hqlComHistorico.append(" \t\t\t\t\t\t\t\tinner join  hiti1.tituloParcelaReceber as tipr1 ");
		hqlComHistorico.append(" \t\t\t\t\t\t\t\twhere tipr1.idTituloParcelaReceber = tipr.idTituloParcelaReceber ");
		hqlComHistorico.append(" \t\t\t\t\t\t\t\t group by tipr1.idTituloParcelaReceber) ");
		hqlComHistorico.append("and tipr.dtPrevistaPagamento between :dtInicial and :dtFinal ");
		paramsReceber.put("dtInicial", filter.getDtPeriodoInicial());
		paramsReceber.put("dtFinal", filter.getDtPeriodoFinal());
		
		
		// Applies the same index filter rule as the query without history, bound under
		// idIndiceEconomicoFiltro in this method's own map.
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())){
				hqlComHistorico.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hqlComHistorico.append(" and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			paramsReceber.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}
    	hqlComHistorico.append("and ((tire.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlComHistorico.append("  or (tire.indiceEconomico is not null and inec = tire.indiceEconomico)) ");
    	hqlComHistorico.append("and vaieTire.indiceEconomico = inec ");
    	hqlComHistorico.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlComHistorico.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
    	hqlComHistorico.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
    	
		paramsReceber.put("dtAtual", filter.getDtAtual());
		paramsReceber.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsReceber.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		
		// The 'O' exclusion comes after the index conditions here. Because every clause is joined
		// by and, this order does not change which rows are kept.
		if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
			hqlComHistorico.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
		
		if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
			HQLRangeParser parserCH = new HQLRangeParser();
			parserCH.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
			hqlComHistorico.append(" and ").append(parserCH.hql()).append(" ");
		}
		
		if(filter.getListaEmpresas() != null) {
			 HQLUtil.hugeInHQL(filter.getListaEmpresas(), "empr", hqlComHistorico, paramsReceber, "pEmpr");
		 }
		if(filter.getCliente() != null) {
			 HQLUtil.hugeInHQL(filter.getCliente(), "pess", hqlComHistorico, paramsReceber, "pPess");
		 }
		
		// As in the other period queries, a null or empty account range adds no condition.
		if(filter.getIdsContasFluxos() != null && !"".equals(filter.getIdsContasFluxos())) {
			HQLRangeParser parserComHistorico = new HQLRangeParser();
			parserComHistorico.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
			hqlComHistorico.append(" and ").append(parserComHistorico.hql()).append(" ");
		}
		// Groups by the same columns as the query without history, so both lists carry rows of the
		// same shape.
		hqlComHistorico.append(" group by cofl.idContaFluxo ");
		hqlComHistorico.append("      ,cofl.nmContaFluxo ");
		hqlComHistorico.append("      ,tipr.dtPrevistaPagamento ");
		hqlComHistorico.append("      ,mocl.dmDebitoCredito ");
		hqlComHistorico.append("      ,coflu.dmIdentificacaoFluxo ");
		
		List<FluxoPrevistoSemanalReportViewer> resultReceberComHistorico = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlComHistorico.toString(), paramsReceber);
		return resultReceberComHistorico;
	}
	
	
	
	
	
	
	
	/**
	 * Sums open receivable amounts due before the period, one row per destination account, side
	 * and flow type, with no date column. It runs one query for installments outside
	 * HistoricoTitulo and one through each installment's highest-id history row. Both queries
	 * share one parameter map, and the method returns the first list with the second appended.
	 */
	public List<FluxoPrevistoSemanalReportViewer> listValoresAnterioresContasReceber(FluxoPrevistoSemanalFilter filter) {
		HashMap<String , Object> paramsReceber = new HashMap<>();
		StringBuffer hqlReceber = new StringBuffer();
		hqlReceber.append("select cofl.idContaFluxo as idContaFluxo ");
		hqlReceber.append("      ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlReceber.append("      ,sum((tpri.vlTitulo - tpri.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
		hqlReceber.append("      ,mocl.dmDebitoCredito as dmDebitoCredito ");
		hqlReceber.append("      ,cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		
		hqlReceber.append("from MovimentoCliente as mocl ");
		hqlReceber.append(" inner join mocl.tituloParcelaReceber as tipr ");
		hqlReceber.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");
		hqlReceber.append(" inner join tpri.parametroIndexador as pain ");
		hqlReceber.append(" inner join pain.indiceEconomico as inec ");
		hqlReceber.append(" inner join tipr.tituloReceber as tire ");
		hqlReceber.append(" inner join mocl.eventoFinanceiro as evfi ");
		hqlReceber.append(" inner join evfi.contaFluxoDestino as cofl ");
		// The client join is unconditional here, so titles with no client are not counted in this
		// total.
		hqlReceber.append("inner join tire.cliente as pess ");
		// The group joins depend only on getIdPessoa() being non-null. An empty string still adds
		// them, along with the range condition near the end.
		if(filter.getIdPessoa() != null) {
			hqlReceber.append("inner join pess.tiposPessoas as tipe ");
			hqlReceber.append("inner join tipe.grupoPessoa as grpe ");
		}
		hqlReceber.append(" inner join tire.empresa as empr ");
		hqlReceber.append(" , ValorIndiceEconomico vaieTire ");
		hqlReceber.append(" , ValorIndiceEconomico vaieAprese ");
		hqlReceber.append("where tire.dmLancamentoEfetivado = 'S' ");
		hqlReceber.append("  and mocl.dmDebitoCredito = 'D' ");
		hqlReceber.append("  and mocl.dmLancamentoEstornado = 'N' ");
		hqlReceber.append("  and tpri.vlTitulo > tpri.vlRecebido ");
		hqlReceber.append("  and tipr.dmSituacao <> '2'");
		// With nrDiasRetroativo = 7, the window runs from seven days before dtPeriodoInicial to
		// the day before it, both included. A null or 0 value switches to every date strictly
		// before dtPeriodoInicial, with no lower bound.
		if(filter.getNrDiasRetroativo() != null && filter.getNrDiasRetroativo() != 0) {
	    	hqlReceber.append("  and tipr.dtPrevistaPagamento between :dtInicialPrevPagto and :dtFinalPrevPagto ");
	    	paramsReceber.put("dtInicialPrevPagto", filter.getDtPeriodoInicial().minusDays(filter.getNrDiasRetroativo()));
	    	paramsReceber.put("dtFinalPrevPagto", filter.getDtPeriodoInicial().minusDays(1));
    	} else {
	    	hqlReceber.append("  and tipr.dtPrevistaPagamento < :dtPrevisao ");
	    	paramsReceber.put("dtPrevisao", filter.getDtPeriodoInicial());
    	}
    	
    	if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
    		hqlReceber.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
    	
    	
    	
    	// The account range condition is parsed and appended whether or not the filter holds a
    	// range.
    	HQLRangeParser parser = new HQLRangeParser();
    	parser.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    	hqlReceber.append(" and ").append(parser.hql()).append(" ");
    	
    	
    	// Leaves out any installment referenced by a HistoricoTitulo row; those are summed by the
    	// second query below.
    	hqlReceber.append(" and tipr.idTituloParcelaReceber not in( "); 
    	hqlReceber.append(" select hiti.tituloParcelaReceber "); 
    	hqlReceber.append(" from HistoricoTitulo as hiti ");
    	hqlReceber.append(" ) ");
    	
    	// The :indice value stored here is also read by the second query, which appends the same
    	// conditions but does not put the parameter again.
    	IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlReceber.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :indice) ");
			} else {
				hqlReceber.append(" and tire.indiceEconomico.idIndiceEconomico = :indice ");
			}
			paramsReceber.put("indice", indiceFiltro.getIdIndiceEconomico());
		}
    	hqlReceber.append("and ((tire.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlReceber.append("  or (tire.indiceEconomico is not null and inec = tire.indiceEconomico)) ");
    	hqlReceber.append("and vaieTire.indiceEconomico = inec ");
    	hqlReceber.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlReceber.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
    	hqlReceber.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
    	
    	paramsReceber.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		paramsReceber.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsReceber.put("dtAtual", filter.getDtAtual());
		// Companies are bound as a single collection parameter in (:empresas) here, not through
		// hugeInHQL.
		if(filter.getListaEmpresas() != null) {
    		hqlReceber.append(" and empr in (:empresas) ");
    		paramsReceber.put("empresas", filter.getListaEmpresas());
    	}
		
    	// Parses the group range into the same parser that built the account condition, then reads
    	// hql() again.
    	if(filter.getIdPessoa() != null) {
    		parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
    		hqlReceber.append(" and ").append(parser.hql()).append(" ");
    	}
		
    	// No date is grouped, so each account, side and flow type yields one row for the whole
    	// earlier window.
    	hqlReceber.append("group by cofl.idContaFluxo ");
    	hqlReceber.append("      ,cofl.nmContaFluxo ");
    	hqlReceber.append("      ,mocl.dmDebitoCredito ");
    	hqlReceber.append("      ,cofl.dmIdentificacaoFluxo ");
    	
    	
    	// Runs the first query now. paramsReceber keeps its entries and is handed to the second
    	// query, which adds only the empresas key.
    	List<FluxoPrevistoSemanalReportViewer> resultReceber = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlReceber.toString(), paramsReceber);
    	
    	
    	///consulta por historico 
    	StringBuffer hqlComHistorico = new StringBuffer();
    	// The history query takes its flow account from the history row itself (hiti.contaFluxo),
    	// not from the financial event. An installment is therefore summed under the account its
    	// highest-id history entry names.
    	hqlComHistorico.append(" select cofl.idContaFluxo as idContaFluxo ");
    	hqlComHistorico.append("      ,cofl.nmContaFluxo as nmContaFluxo ");
    	hqlComHistorico.append("      ,sum((tpri.vlTitulo - tpri.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
    	hqlComHistorico.append("      ,mocl.dmDebitoCredito as dmDebitoCredito ");
    	hqlComHistorico.append(" from HistoricoTitulo as hiti ");
    	hqlComHistorico.append(" inner join hiti.tituloParcelaReceber as tipr ");
    	hqlComHistorico.append(" inner join tipr.titulosParcelasRecebIdx as tpri ");    	
    	// The indexer and index are left-joined, but the conditions below compare inec with
    	// non-null values, so rows without an index do not reach the sum.
    	hqlComHistorico.append(" left join tpri.parametroIndexador as pain ");
    	hqlComHistorico.append(" left join pain.indiceEconomico as inec ");
    	hqlComHistorico.append(" inner join tipr.movimentosClientes as mocl ");
    	hqlComHistorico.append(" inner join tipr.tituloReceber as tire ");
    	hqlComHistorico.append(" inner join hiti.contaFluxo as cofl ");
    	hqlComHistorico.append(" inner join tire.cliente                     as pess ");
    	if(filter.getIdPessoa() != null) {
    		hqlComHistorico.append(" inner join pess.tiposPessoas                as tipe ");
        	hqlComHistorico.append(" inner join tipe.grupoPessoa                 as grpe ");	
    	}
    	hqlComHistorico.append(" inner join tire.empresa as empr ");
    	hqlComHistorico.append(" , ValorIndiceEconomico vaieTire ");
    	hqlComHistorico.append(" , ValorIndiceEconomico vaieAprese ");
    	hqlComHistorico.append("where tire.dmLancamentoEfetivado = 'S' ");
    	hqlComHistorico.append("  and mocl.dmDebitoCredito = 'D' ");
    	hqlComHistorico.append("  and mocl.dmLancamentoEstornado = 'N' ");
    	hqlComHistorico.append("  and tpri.vlTitulo > tpri.vlRecebido ");
    	hqlComHistorico.append("  and tipr.dmSituacao <> '2'");
		// Only the condition text is written here. The date parameters were already put into
		// paramsReceber for the first query under the same names.
		if(filter.getNrDiasRetroativo() != null && filter.getNrDiasRetroativo() != 0) {
	    	hqlComHistorico.append("  and tipr.dtPrevistaPagamento between :dtInicialPrevPagto and :dtFinalPrevPagto ");
    	} else {
	    	hqlComHistorico.append("  and tipr.dtPrevistaPagamento < :dtPrevisao ");
    	}
		// Uses a separate parser for the account range, so its hql() reflects only
		// cofl.idContaFluxo.
		HQLRangeParser parserComHistorico = new HQLRangeParser();
    	parserComHistorico.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    	hqlComHistorico.append(" and ").append(parserComHistorico.hql()).append(" ");
    	// As in the period query, only the history row with the largest id per installment passes.
    	hqlComHistorico.append(" and hiti.idHistoricoTitulo in( ");
    	hqlComHistorico.append(" select max(hiti1.idHistoricoTitulo) "); 
    	hqlComHistorico.append(" from HistoricoTitulo as hiti1 "); 
    	hqlComHistorico.append(" inner join  hiti1.tituloParcelaReceber as tipr1 ");
    	hqlComHistorico.append(" where tipr1.idTituloParcelaReceber = tipr.idTituloParcelaReceber "); 
    	hqlComHistorico.append(" group by tipr1.idTituloParcelaReceber "); 
        hqlComHistorico.append(" ) ");
        
        // Putting empresas again under the same key replaces the entry with the same list.
        if(filter.getListaEmpresas() != null) {
    		hqlComHistorico.append(" and empr in (:empresas) ");
    		paramsReceber.put("empresas", filter.getListaEmpresas());
    	}
        if(filter.getIdPessoa() != null) {
    		parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
    		hqlComHistorico.append(" and ").append(parser.hql()).append(" ");
    	}
    	// The :indice parameter used here was stored when the first query was built.
    	if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if ( indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlComHistorico.append(" and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :indice) ");
			} else {
				hqlComHistorico.append(" and tire.indiceEconomico.idIndiceEconomico = :indice ");
			}
		}
    	hqlComHistorico.append("and ((tire.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlComHistorico.append("  or (tire.indiceEconomico is not null and inec = tire.indiceEconomico)) ");
    	hqlComHistorico.append("and vaieTire.indiceEconomico = inec ");
    	hqlComHistorico.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlComHistorico.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
    	hqlComHistorico.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
    	// Groups by account and side only. dmIdentificacaoFluxo is not in this select, so it is
    	// not grouped either.
    	hqlComHistorico.append(" group by cofl.idContaFluxo ");
    	hqlComHistorico.append("      ,cofl.nmContaFluxo ");
    	hqlComHistorico.append("      ,mocl.dmDebitoCredito ");
    	
    	List<FluxoPrevistoSemanalReportViewer> resultReceberComHistorico = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlComHistorico.toString(), paramsReceber);
    	// Appends the history rows after the rows without history. An account present in both
    	// keeps two separate rows.
    	resultReceber.addAll(resultReceberComHistorico);
    	return resultReceber;
	}
	
	
	
	
	/**
	 * 
	 * Fluxos a pagar normal
	 * @param filter
	 * @return
	 */
	public List<FluxoPrevistoSemanalReportViewer> listFluxosPagarSemanal(FluxoPrevistoSemanalFilter filter) {
		
		List<FluxoPrevistoSemanalReportViewer> resultPagar = getFluxosPagarSemHistorico(filter);
		
		// Like the receivable side, installments without history come first and history-based rows
		// follow. An installment can only reach one of the two lists.
		List<FluxoPrevistoSemanalReportViewer> resultPagarComHistorico = getFluxoPagarComHistorico(filter);
		
		resultPagar.addAll(resultPagarComHistorico);
		
		return resultPagar;
		
	}

	/**
	 * Sums still-unpaid amounts of payable installments with no history entry that fall due within
	 * the period, grouped per destination account, planned date, side and flow type. It differs
	 * from the receivable side in three ways: it uses credit movements, it requires dmNotaLiberada
	 * = 'S' on the title, and it measures each indexed row against vlPago.
	 */
	private List<FluxoPrevistoSemanalReportViewer> getFluxosPagarSemHistorico(FluxoPrevistoSemanalFilter filter) {
		HashMap<String , Object> paramsPagar = new HashMap<>();
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		
		StringBuffer hqlPagar = new StringBuffer();
		hqlPagar.append(" select cofl.idContaFluxo as idContaFluxo ");
		hqlPagar.append("      ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlPagar.append("      ,tipp.dtPrevistaPagamento as dtPrevistaPagamento ");
		// The formula matches the receivable one: for example, an unpaid 800 with vaieTipa 3.0 and
		// vaieAprese 4.0 adds 600.
		hqlPagar.append("      ,sum((tppi.vlTitulo - tppi.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
		hqlPagar.append("      ,mofo.dmDebitoCredito as debitoCredito ");
    	hqlPagar.append("      ,cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		
		hqlPagar.append("from MovimentoFornecedor as mofo ");
		hqlPagar.append(" inner join mofo.tituloParcelaPagar as tipp ");
		hqlPagar.append(" inner join tipp.titulosParcelasPagarIdx as tppi ");
		hqlPagar.append(" inner join tppi.parametroIndexador as pain ");
    	hqlPagar.append(" inner join pain.indiceEconomico as inec ");
		hqlPagar.append(" inner join tipp.tituloPagar as tipa ");
		hqlPagar.append(" inner join mofo.eventoFinanceiro as evfi ");
		hqlPagar.append(" inner join evfi.contaFluxoDestino as cofl ");
		// The creditor and group joins are added together, only with a non-empty group range,
		// since no other condition here uses pess.
		if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
			hqlPagar.append(" inner join tipa.credor as pess ");
			hqlPagar.append(" inner join pess.tiposPessoas as tipe ");
			hqlPagar.append(" inner join tipe.grupoPessoa as grpe ");
		}
		
		hqlPagar.append(" inner join tipa.empresa as empr ");
		hqlPagar.append(", ValorIndiceEconomico vaieTipa ");
		hqlPagar.append(", ValorIndiceEconomico vaieAprese ");
		hqlPagar.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hqlPagar.append("  and mofo.dmDebitoCredito = 'C' ");
		hqlPagar.append("  and mofo.dmLancamentoEstornado = 'N' ");
		hqlPagar.append("  and tipp.dmSituacao <> '2' ");
		hqlPagar.append("  and tipa.dmNotaLiberada = 'S' ");
		hqlPagar.append("  and tppi.vlTitulo > tppi.vlPago ");
		// Leaves out installments referenced by any HistoricoTitulo row; getFluxoPagarComHistorico
		// sums those instead.
		hqlPagar.append(" and tipp.idTituloParcelaPagar not in( select hiti.tituloParcelaPagar "); 
		hqlPagar.append(" \t\t\t\t\t\t\t\t\t\tfrom HistoricoTitulo as hiti ) ");
		hqlPagar.append("  and tipp.dtPrevistaPagamento between :dtInicial and :dtFinal ");
		paramsPagar.put("dtInicial", filter.getDtPeriodoInicial());
		paramsPagar.put("dtFinal", filter.getDtPeriodoFinal());
		
		if(filter.getIdsContasFluxos() != null && !"".equals(filter.getIdsContasFluxos())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
			hqlPagar.append(" and ").append(parser.hql()).append(" ");
		}
		if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
			hqlPagar.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
		// The index filter reads getIndiceEconomicoEmpresa() only when a filter index exists. The
		// unconditional read below still needs it, though.
		if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlPagar.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :indice) ");
			} else {
				hqlPagar.append(" and tipa.indiceEconomico.idIndiceEconomico = :indice ");
			}
			paramsPagar.put("indice", indiceFiltro.getIdIndiceEconomico());
		}
		
    	hqlPagar.append("and ((tipa.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlPagar.append("  or (tipa.indiceEconomico is not null and inec = tipa.indiceEconomico)) ");
    	hqlPagar.append("and vaieTipa.indiceEconomico = inec ");
    	hqlPagar.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlPagar.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
    	hqlPagar.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
    	
		paramsPagar.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		paramsPagar.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsPagar.put("dtAtual", filter.getDtAtual());
		
		// Unlike the receivable queries, an empty company list adds no condition here, and
		// hugeInHQL is called without a parameter name.
		if(filter.getListaEmpresas() != null && filter.getListaEmpresas().size() > 0) {
			 HQLUtil.hugeInHQL(filter.getListaEmpresas(), "empr", hqlPagar, paramsPagar);
		 }
		
		if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
			hqlPagar.append(" and ").append(parser.hql()).append(" ");
		}
		
		hqlPagar.append(" group by cofl.idContaFluxo ");
		hqlPagar.append("      ,cofl.nmContaFluxo ");
		hqlPagar.append("      ,tipp.dtPrevistaPagamento ");
		hqlPagar.append("      ,mofo.dmDebitoCredito ");
		hqlPagar.append("      ,cofl.dmIdentificacaoFluxo ");
		
		// Returns the dao's list directly, and listFluxosPagarSemanal appends the history rows to
		// it.
		List<FluxoPrevistoSemanalReportViewer> resultPagar = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlPagar.toString(), paramsPagar);
    	
		return resultPagar;
	}
	
	/**
	 * Sums payable installments due within the period, each through its history row with the
	 * highest id. The account, name and type come from the history row's account when it has one,
	 * and otherwise from the event's destination account.
	 */
	private List<FluxoPrevistoSemanalReportViewer> getFluxoPagarComHistorico(FluxoPrevistoSemanalFilter filter) {
		//consulta por historico
    	StringBuffer hqlComHistorico = new StringBuffer();
    	HashMap<String , Object> paramsPagar = new HashMap<>();
    	IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
    	
    	// When the left join leaves cofl null, coalesce picks coflmofo. For example, a history row
    	// with no account and an event account with id 12 yields idContaFluxo 12.
    	hqlComHistorico.append(" select coalesce (cofl.idContaFluxo, coflmofo.idContaFluxo) as idContaFluxo ");
    	hqlComHistorico.append("      ,coalesce (cofl.nmContaFluxo, coflmofo.nmContaFluxo) as nmContaFluxo ");
    	hqlComHistorico.append("      ,tipp.dtPrevistaPagamento as dtPrevistaPagamento ");
    	hqlComHistorico.append("      ,sum((tppi.vlTitulo - tppi.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
    	hqlComHistorico.append("      ,mofo.dmDebitoCredito as debitoCredito ");
    	hqlComHistorico.append("      ,coalesce (cofl.dmIdentificacaoFluxo, coflmofo.dmIdentificacaoFluxo) as dmIdentificacaoFluxo ");
    	
		hqlComHistorico.append("from HistoricoTitulo as hiti ");
		hqlComHistorico.append("inner join hiti.tituloParcelaPagar as tipp ");
		hqlComHistorico.append("inner join tipp.titulosParcelasPagarIdx as tppi ");
		hqlComHistorico.append("inner join tppi.parametroIndexador as pain ");
    	hqlComHistorico.append("inner join pain.indiceEconomico as inec ");
    	hqlComHistorico.append("inner join tipp.movimentosFornecedores as mofo ");
    	hqlComHistorico.append("inner join tipp.tituloPagar as tipa ");
    	hqlComHistorico.append("inner join mofo.eventoFinanceiro as evfi ");
    	// Both account joins are left joins, so a row survives when either account is absent.
    	hqlComHistorico.append("left join hiti.contaFluxo as cofl ");
    	hqlComHistorico.append("left join evfi.contaFluxoDestino as coflmofo ");
    	if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
    		hqlComHistorico.append("inner join tipa.credor as pess ");
    		hqlComHistorico.append("inner join pess.tiposPessoas as tipe ");
        	hqlComHistorico.append("inner join tipe.grupoPessoa as grpe ");
		}
    	hqlComHistorico.append("inner join tipa.empresa                 as empr ");
    	hqlComHistorico.append("         , ValorIndiceEconomico         as vaieTipa ");
    	hqlComHistorico.append("         , ValorIndiceEconomico         as vaieAprese ");
    	hqlComHistorico.append("where tipa.dmLancamentoEfetivado = 'S' ");
    	hqlComHistorico.append("  and mofo.dmDebitoCredito = 'C' ");
    	hqlComHistorico.append("  and mofo.dmLancamentoEstornado = 'N' ");
    	hqlComHistorico.append("  and tipp.dmSituacao <> '2' ");
    	hqlComHistorico.append("  and tipa.dmNotaLiberada = 'S' ");
    	hqlComHistorico.append("  and tppi.vlTitulo > tppi.vlPago ");
    	// Keeps only the row whose history id is the largest for its installment, matching the
    	// receivable history query.
    	hqlComHistorico.append(" and hiti.idHistoricoTitulo in( select max(hiti1.idHistoricoTitulo) ");
    	hqlComHistorico.append(" \t\t\t\t\t\t\t\tfrom HistoricoTitulo as hiti1 ");
    	hqlComHistorico.append(" \t\t\t\t\t\t\t\tinner join  hiti1.tituloParcelaPagar as tipp1 ");
    	hqlComHistorico.append(" \t\t\t\t\t\t\t\twhere tipp1.idTituloParcelaPagar = tipp.idTituloParcelaPagar ");
    	hqlComHistorico.append("  \t\t\t\t\t\t\t\t group by tipp1.idTituloParcelaPagar )");
    	hqlComHistorico.append("  and tipp.dtPrevistaPagamento between :dtInicial and :dtFinal ");
		paramsPagar.put("dtInicial", filter.getDtPeriodoInicial());
		paramsPagar.put("dtFinal", filter.getDtPeriodoFinal());
		
		// This exclusion and the account range below test cofl, the history row's account, not the
		// coalesced value shown in the select.
		if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
			hqlComHistorico.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
		
		if(filter.getIdsContasFluxos() != null && !"".equals(filter.getIdsContasFluxos())) {
			HQLRangeParser parserComHistorico = new HQLRangeParser();
			parserComHistorico.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
			hqlComHistorico.append(" and ").append(parserComHistorico.hql()).append(" ");
		}
		
		// An empty company list adds no condition, as in the payable query without history.
		if(filter.getListaEmpresas() != null && filter.getListaEmpresas().size() > 0) {
			 HQLUtil.hugeInHQL(filter.getListaEmpresas(), "empr", hqlComHistorico, paramsPagar);
		 }
		
		if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlComHistorico.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :indice) ");
			} else {
				hqlComHistorico.append(" and tipa.indiceEconomico.idIndiceEconomico = :indice ");
			}
			paramsPagar.put("indice", indiceFiltro.getIdIndiceEconomico());
		}
		
		// Same check as for the joins above, which need a non-empty value.
		if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
    		hqlComHistorico.append(" and ").append(parser.hql()).append(" ");
    	}
		
		hqlComHistorico.append("and ((tipa.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlComHistorico.append("  or (tipa.indiceEconomico is not null and inec = tipa.indiceEconomico)) ");
    	hqlComHistorico.append("and vaieTipa.indiceEconomico = inec ");
    	hqlComHistorico.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlComHistorico.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
    	hqlComHistorico.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		
    	paramsPagar.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		paramsPagar.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsPagar.put("dtAtual", filter.getDtAtual());
		
		// Both accounts' columns are grouped so that the coalesce expressions use only grouped
		// values. Rows with the same history account but different event accounts therefore stay
		// in separate groups.
		hqlComHistorico.append(" group by cofl.idContaFluxo ");
		hqlComHistorico.append("      ,cofl.nmContaFluxo ");
		hqlComHistorico.append("      ,tipp.dtPrevistaPagamento ");
		hqlComHistorico.append("      ,mofo.dmDebitoCredito ");
		hqlComHistorico.append("      ,cofl.dmIdentificacaoFluxo ");
		hqlComHistorico.append("\t  ,coflmofo.nmContaFluxo ");
		hqlComHistorico.append("\t  ,coflmofo.dmIdentificacaoFluxo ");
		hqlComHistorico.append("\t  ,coflmofo.idContaFluxo ");
		
		List<FluxoPrevistoSemanalReportViewer> resultPagarComHistorico = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlComHistorico.toString(), paramsPagar);
		return resultPagarComHistorico;
	}
	
	
	

	/**
	 * Payable counterpart of the earlier-values receivable method: it sums open amounts due before
	 * the period, per destination account, side and flow type. It combines installments outside
	 * HistoricoTitulo with those reached through their highest-id history row, using one parameter
	 * map for both queries.
	 */
	public List<FluxoPrevistoSemanalReportViewer> listValoresAnterioresContasPagar(FluxoPrevistoSemanalFilter filter) {
		
		HashMap<String , Object> paramsPagar = new HashMap<>();
		StringBuffer hqlPagar = new StringBuffer();
		hqlPagar.append(" select cofl.idContaFluxo as idContaFluxo ");
		hqlPagar.append("       ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlPagar.append("       ,sum((tppi.vlTitulo - tppi.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
		hqlPagar.append("       ,mofo.dmDebitoCredito as debitoCredito ");
		hqlPagar.append("      ,cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		
		hqlPagar.append(" from MovimentoFornecedor as mofo ");
		hqlPagar.append("  inner join mofo.tituloParcelaPagar as tipp ");
		hqlPagar.append("  inner join tipp.titulosParcelasPagarIdx as tppi ");
	    hqlPagar.append("  inner join tppi.parametroIndexador as pain ");
		hqlPagar.append("  inner join pain.indiceEconomico as inec ");
		
		hqlPagar.append("  inner join tipp.tituloPagar as tipa ");
		// The creditor join is unconditional, so only titles with a creditor are counted.
		hqlPagar.append("  inner join tipa.credor as pess ");
		if(filter.getIdPessoa() != null) {
			hqlPagar.append("  inner join pess.tiposPessoas as tipe ");
			hqlPagar.append("  inner join tipe.grupoPessoa as grpe ");
		}
		hqlPagar.append("  inner join mofo.eventoFinanceiro as evfi ");
		hqlPagar.append("  inner join evfi.contaFluxoDestino as cofl ");
    	hqlPagar.append("  inner join tipa.empresa as empr ");
    	hqlPagar.append(", ValorIndiceEconomico vaieTipa ");
    	hqlPagar.append(", ValorIndiceEconomico vaieAprese ");
		hqlPagar.append(" where tipa.dmLancamentoEfetivado = 'S' ");
		hqlPagar.append("  and mofo.dmDebitoCredito = 'C' ");
		hqlPagar.append("  and mofo.dmLancamentoEstornado = 'N' ");
		hqlPagar.append("  and tipp.dmSituacao <> '2' ");	
		hqlPagar.append("  and tipa.dmNotaLiberada = 'S' ");
		hqlPagar.append("  and tppi.vlTitulo > tppi.vlPago ");
		
		// With nrDiasRetroativo = 30, dtPrevistaInicial is thirty days before dtPeriodoInicial and
		// dtPrevistaFinal is the day before it. Null or 0 falls back to everything strictly before
		// dtPeriodoInicial.
		if(filter.getNrDiasRetroativo() != null && filter.getNrDiasRetroativo() != 0) {
	    	hqlPagar.append("  and tipp.dtPrevistaPagamento between :dtPrevistaInicial and :dtPrevistaFinal ");
	    	paramsPagar.put("dtPrevistaInicial", filter.getDtPeriodoInicial().minusDays(filter.getNrDiasRetroativo()));
	    	paramsPagar.put("dtPrevistaFinal", filter.getDtPeriodoInicial().minusDays(1));
    	} else {
	    	hqlPagar.append("  and tipp.dtPrevistaPagamento < :dtPrevista ");
	    	paramsPagar.put("dtPrevista", filter.getDtPeriodoInicial());
    	}
		
		if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
    		hqlPagar.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
		
		HQLRangeParser parser = new HQLRangeParser();
    	parser.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    	hqlPagar.append(" and ").append(parser.hql()).append(" ");
    	
    	// Leaves out installments named by any history row; the second query below covers them.
    	hqlPagar.append(" and tipp.idTituloParcelaPagar not in(select hiti.tituloParcelaPagar ");
    	hqlPagar.append("                                      from HistoricoTitulo as hiti) ");
    	
    	if(filter.getListaEmpresas() != null) {
    		hqlPagar.append(" and empr in (:empresas) ");
    		paramsPagar.put("empresas", filter.getListaEmpresas());
    	}
    	
    	// Parses the group range into the parser that produced the account condition, then appends
    	// its hql() again.
    	if(filter.getIdPessoa() != null) {
    		parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
    		hqlPagar.append(" and ").append(parser.hql()).append(" ");
    	}
    	
		// The filter index is read after the company and group conditions here, and its
		// :idIndiceFiltro entry is reused by the history query.
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
    	
    	if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlPagar.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
			} else {
				hqlPagar.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			}
			paramsPagar.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico());
    	}
    	
    	hqlPagar.append("and ((tipa.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlPagar.append("  or (tipa.indiceEconomico is not null and inec = tipa.indiceEconomico)) ");
    	hqlPagar.append("and vaieTipa.indiceEconomico = inec ");
    	hqlPagar.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlPagar.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
    	hqlPagar.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
    	
		paramsPagar.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		paramsPagar.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsPagar.put("dtAtual", filter.getDtAtual());
		
		hqlPagar.append(" group by cofl.idContaFluxo ");
		hqlPagar.append("      ,cofl.nmContaFluxo ");
		hqlPagar.append("      ,mofo.dmDebitoCredito ");
		hqlPagar.append("      ,cofl.dmIdentificacaoFluxo ");
		
		// Runs the first query; paramsPagar is then reused, keeping every entry, for the history
		// query.
		List<FluxoPrevistoSemanalReportViewer> resultPagar = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlPagar.toString(), paramsPagar);
		
		//consulta dos valores anteriores de titulos com historico
		StringBuffer hqlComHistorico = new StringBuffer();
		// In the history query, the account comes from hiti.contaFluxo, and each installment
		// enters only through its largest history id.
		hqlComHistorico.append(" select cofl.idContaFluxo as idContaFluxo ");
		hqlComHistorico.append("       ,cofl.nmContaFluxo as nmContaFluxo ");
		hqlComHistorico.append("       ,sum((tppi.vlTitulo - tppi.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
		hqlComHistorico.append("       ,mofo.dmDebitoCredito as debitoCredito ");
		hqlComHistorico.append("      ,cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
		
		hqlComHistorico.append("from HistoricoTitulo as hiti ");                
		hqlComHistorico.append(" inner join hiti.tituloParcelaPagar as tipp ");              
		hqlComHistorico.append(" inner join tipp.titulosParcelasPagarIdx as tppi ");            
	    hqlComHistorico.append(" inner join tppi.parametroIndexador as pain ");
		hqlComHistorico.append(" inner join pain.indiceEconomico as inec ");
		hqlComHistorico.append(" inner join tipp.movimentosFornecedores as mofo ");
		hqlComHistorico.append(" inner join tipp.tituloPagar as tipa ");
		hqlComHistorico.append(" inner join hiti.contaFluxo as cofl ");
		hqlComHistorico.append(" inner join tipa.credor as pess ");
		if(filter.getIdPessoa() != null) {
			hqlComHistorico.append(" inner join pess.tiposPessoas as tipe ");
			hqlComHistorico.append(" inner join tipe.grupoPessoa as grpe ");
		}
    	hqlComHistorico.append(" inner join tipa.empresa as empr ");
    	hqlComHistorico.append(", ValorIndiceEconomico vaieTipa ");
    	hqlComHistorico.append(", ValorIndiceEconomico vaieAprese ");
		hqlComHistorico.append("where tipa.dmLancamentoEfetivado = 'S' ");
		hqlComHistorico.append("  and mofo.dmDebitoCredito = 'C' ");
		hqlComHistorico.append("  and mofo.dmLancamentoEstornado = 'N' ");
		hqlComHistorico.append("  and tipp.dmSituacao <> '2' ");	
		hqlComHistorico.append("  and tipa.dmNotaLiberada = 'S' ");
		hqlComHistorico.append("  and tppi.vlTitulo > tppi.vlPago ");
		// Only the date condition is written. Its parameters were stored in paramsPagar by the
		// first query under the same names.
		if(filter.getNrDiasRetroativo() != null && filter.getNrDiasRetroativo() != 0) {
	    	hqlComHistorico.append("  and tipp.dtPrevistaPagamento between :dtPrevistaInicial and :dtPrevistaFinal ");
    	} else {
	    	hqlComHistorico.append("  and tipp.dtPrevistaPagamento < :dtPrevista ");
    	}
    	// Uses a fresh parser, so this account condition is built independently of the one used by
    	// the first query.
    	HQLRangeParser parserComHistorico = new HQLRangeParser();
    	parserComHistorico.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    	hqlComHistorico.append(" and ").append(parserComHistorico.hql()).append(" ");
    	hqlComHistorico.append(" and hiti.idHistoricoTitulo in( ");
    	hqlComHistorico.append(" select max(hiti1.idHistoricoTitulo) "); 
    	hqlComHistorico.append(" from HistoricoTitulo as hiti1 "); 
    	hqlComHistorico.append(" inner join  hiti1.tituloParcelaPagar as tipp1 ");
    	hqlComHistorico.append(" where tipp1.idTituloParcelaPagar = tipp.idTituloParcelaPagar "); 
    	hqlComHistorico.append(" group by tipp1.idTituloParcelaPagar "); 
        hqlComHistorico.append(" ) ");
        
        // Re-putting empresas replaces the existing entry with the same list.
        if(filter.getListaEmpresas() != null) {
    		hqlComHistorico.append(" and empr in (:empresas) ");
    		paramsPagar.put("empresas", filter.getListaEmpresas());
    	}
        
        // Parses the group range with the parser from the first query.
        if(filter.getIdPessoa() != null) {
    		parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
    		hqlComHistorico.append(" and ").append(parser.hql()).append(" ");
    	}
        
        // The :idIndiceFiltro value stored for the first query is used here without being put
        // again.
        if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlComHistorico.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
			} else {
				hqlComHistorico.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			}
    	}
    	
    	hqlComHistorico.append("and ((tipa.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlComHistorico.append("  or (tipa.indiceEconomico is not null and inec = tipa.indiceEconomico)) ");
    	hqlComHistorico.append("and vaieTipa.indiceEconomico = inec ");
    	hqlComHistorico.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlComHistorico.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");
    	hqlComHistorico.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		
		// Groups by account, side and flow type, with no date, matching the first query's row
		// shape.
		hqlComHistorico.append(" group by cofl.idContaFluxo ");
		hqlComHistorico.append("      ,cofl.nmContaFluxo ");
		hqlComHistorico.append("      ,mofo.dmDebitoCredito ");
		hqlComHistorico.append("      ,cofl.dmIdentificacaoFluxo ");
		
		
		List<FluxoPrevistoSemanalReportViewer> resultPagarComHistorico = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlComHistorico.toString(), paramsPagar);
    	
		// Concatenates the rows without history and the history rows; totals per account are not
		// merged.
		resultPagar.addAll(resultPagarComHistorico);
		return resultPagar;
	}
	
	
	
	/**
	 * Sums the open part of planned flow values (vlPrevisto minus vlPago of each indexed row),
	 * converted to the presentation index. Rows are per destination account, planned date, side
	 * and flow type. Both credit and debit movements are kept, so one account can yield a 'C' row
	 * and a 'D' row for the same date.
	 */
	public List<FluxoPrevistoSemanalReportViewer> listMovimentosFluxoSemanal(FluxoPrevistoSemanalFilter filter) {
		HashMap<String , Object> paramsFluxo = new HashMap<>();
    	StringBuffer hqlFluxo = new StringBuffer();
    	hqlFluxo.append(" select cofl.idContaFluxo as idContaFluxo ");
    	hqlFluxo.append("       ,cofl.nmContaFluxo as nmContaFluxo ");
    	hqlFluxo.append("       ,vafl.dtPrevisto as dtPrevistaPagamento ");
    	hqlFluxo.append("       ,sum((vafi.vlPrevisto - vafi.vlPago) * vaieVafl.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
    	hqlFluxo.append("       ,movf.dmDebitoCredito as dmDebitoCredito ");
    	hqlFluxo.append("      ,cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo");
    	hqlFluxo.append(" from MovimentoValorFluxo as movf ");
    	hqlFluxo.append(" inner join movf.valorFluxo as vafl ");
    	hqlFluxo.append(" inner join vafl.valoresFluxosIdx as vafi ");
	    hqlFluxo.append(" inner join vafi.parametroIndexador as pain ");
		hqlFluxo.append(" inner join pain.indiceEconomico as inec ");
    	hqlFluxo.append(" inner join movf.eventoFinanceiro as evfi ");
    	hqlFluxo.append(" inner join evfi.contaFluxoDestino as cofl ");
    	
    	// The person and group joins are added only with a non-empty group range, since only the
    	// group condition uses them.
    	if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
    		hqlFluxo.append(" inner join vafl.pessoa as pess ");
    		hqlFluxo.append(" inner join pess.tiposPessoas as tipe ");
    		hqlFluxo.append(" inner join tipe.grupoPessoa as grpe ");
    	}
    	hqlFluxo.append(" inner join vafl.empresa as empr ");
    	hqlFluxo.append(", ValorIndiceEconomico vaieVafl ");
    	hqlFluxo.append(", ValorIndiceEconomico vaieAprese ");
		
    	hqlFluxo.append(" where vafl.dmLancamentoEfetivado = 'S' ");
    	hqlFluxo.append("  and movf.dmDebitoCredito in ('C','D') ");
    	hqlFluxo.append("  and vafl.dmSituacao <> '2' ");
    	hqlFluxo.append("  and vafi.vlPrevisto > vafi.vlPago ");
    	// A value counts only when both tests pass. Its confirmed date must be null or inside the
    	// period, and its planned date must be null or inside the period. So a value planned
    	// inside the period but confirmed after it is left out.
    	hqlFluxo.append("  and (vafl.dtConfirmado is null or vafl.dtConfirmado between :dtInicialConfirmado and :dtFinalConfirmado) ");
		paramsFluxo.put("dtInicialConfirmado", filter.getDtPeriodoInicial());
		paramsFluxo.put("dtFinalConfirmado", filter.getDtPeriodoFinal());
		// A value with no planned date passes this test and is grouped under a null
		// dtPrevistaPagamento.
		hqlFluxo.append("  and (vafl.dtPrevisto is null or vafl.dtPrevisto between :dtInicialPrevisao and :dtFinalPrevisao) ");
		paramsFluxo.put("dtInicialPrevisao", filter.getDtPeriodoInicial());
		paramsFluxo.put("dtFinalPrevisao", filter.getDtPeriodoFinal());
		
		if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
			hqlFluxo.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
		
    	if(filter.getIdsContasFluxos() != null && !"".equals(filter.getIdsContasFluxos())) {
    		HQLRangeParser parser = new HQLRangeParser();
    		parser.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    		hqlFluxo.append(" and ").append(parser.hql()).append(" ");
    	}
    	
    	// Uses the same index filter rule as the title queries, applied to the flow value's own
    	// index.
    	IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlFluxo.append(" and (vafl.indiceEconomico is null or vafl.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
			} else {
				hqlFluxo.append(" and vafl.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			}
			paramsFluxo.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}
    	// Values with no index of their own are measured in the company index; otherwise only
    	// indexed rows in their own index count.
    	hqlFluxo.append(" and ((vafl.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlFluxo.append("   or (vafl.indiceEconomico is not null and inec = vafl.indiceEconomico)) ");
    	
    	hqlFluxo.append(" and vaieVafl.indiceEconomico = inec ");
    	hqlFluxo.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlFluxo.append(" and vaieVafl.dtValorIndEconomico = :dtAtual ");
    	hqlFluxo.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
		paramsFluxo.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		paramsFluxo.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsFluxo.put("dtAtual", filter.getDtAtual());
		
		if(filter.getIdPessoa() != null && !"".equals(filter.getIdPessoa())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
			hqlFluxo.append(" and ").append(parser.hql()).append(" ");
		}
		
		// An empty company list adds no condition, so every company's values are summed.
		if(filter.getListaEmpresas() != null && filter.getListaEmpresas().size() > 0) {
			 HQLUtil.hugeInHQL(filter.getListaEmpresas(), "empr", hqlFluxo, paramsFluxo);
		 }
    	
    	// Groups by vafl.dtPrevisto, which is also the selected date, so each planned date gets
    	// its own row.
    	hqlFluxo.append(" group by cofl.idContaFluxo ");
    	hqlFluxo.append("       ,cofl.nmContaFluxo ");
    	hqlFluxo.append("       ,vafl.dtPrevisto ");
    	hqlFluxo.append("       ,movf.dmDebitoCredito  ");
    	
    	hqlFluxo.append("      ,cofl.dmIdentificacaoFluxo ");
    	
    	// Returns the dao's list unchanged; there is no history split for flow values.
    	List<FluxoPrevistoSemanalReportViewer> resultFluxo = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlFluxo.toString(), paramsFluxo);
    	
		return resultFluxo;
	}
	
	
	
	/**
	 * Sums open planned flow values dated before the period, per destination account, side and
	 * flow type, in a single query with no history split.
	 */
	public List<FluxoPrevistoSemanalReportViewer> listValoresAnterioresMovimentosFluxo(FluxoPrevistoSemanalFilter filter) {
		HashMap<String , Object> paramsFluxo = new HashMap<>();
    	StringBuffer hqlFluxo = new StringBuffer();
    	hqlFluxo.append(" select cofl.idContaFluxo as idContaFluxo ");
    	hqlFluxo.append("       ,cofl.nmContaFluxo as nmContaFluxo ");
    	hqlFluxo.append("       ,sum((vafi.vlPrevisto - vafi.vlPago) * vaieVafl.vlIndEconomico / vaieAprese.vlIndEconomico) as vlFluxo ");
    	hqlFluxo.append("       ,movf.dmDebitoCredito as dmDebitoCredito ");
    	hqlFluxo.append("      ,cofl.dmIdentificacaoFluxo as dmIdentificacaoFluxo ");
    	
    	hqlFluxo.append(" from MovimentoValorFluxo as movf ");
    	hqlFluxo.append(" inner join movf.valorFluxo as vafl ");
    	hqlFluxo.append(" inner join vafl.valoresFluxosIdx as vafi ");
	    hqlFluxo.append(" inner join vafi.parametroIndexador as pain ");
		hqlFluxo.append(" inner join pain.indiceEconomico as inec ");
    	hqlFluxo.append(" inner join movf.eventoFinanceiro as evfi ");
    	hqlFluxo.append(" inner join evfi.contaFluxoDestino as cofl ");
    	// The person join is unconditional here, so values with no person are not counted.
    	hqlFluxo.append(" inner join vafl.pessoa as pess ");
    	if(filter.getIdPessoa() != null) {
    		hqlFluxo.append(" inner join pess.tiposPessoas as tipe ");
    		hqlFluxo.append(" inner join tipe.grupoPessoa as grpe ");
    	}
    	// empr is left-joined, so values with no company survive unless a company list is given.
    	// In that case empr in (:empresas) drops them.
    	hqlFluxo.append(" left join vafl.empresa as empr ");
    	hqlFluxo.append(", ValorIndiceEconomico vaieVafl ");
    	hqlFluxo.append(", ValorIndiceEconomico vaieAprese ");
		
    	hqlFluxo.append("where vafl.dmLancamentoEfetivado = 'S' ");
    	hqlFluxo.append("  and movf.dmDebitoCredito in ('C','D') ");
    	hqlFluxo.append("  and vafl.dmSituacao <> '2' ");
    	hqlFluxo.append("  and vafi.vlPrevisto > vafi.vlPago ");
		// With nrDiasRetroativo = 7, both the confirmed date and the planned date, when present,
		// must fall within the seven days before dtPeriodoInicial. Null or 0 only requires each to
		// be strictly before it. A null date passes either way.
		if(filter.getNrDiasRetroativo() != null && filter.getNrDiasRetroativo() != 0) {
			hqlFluxo.append("  and (vafl.dtConfirmado is null or vafl.dtConfirmado between :dtInicialConf and :dtFinalConf ) ");
			hqlFluxo.append("  and (vafl.dtPrevisto is null or vafl.dtPrevisto between :dtPrevistoInicial and :dtPrevistoFinal ) ");
			paramsFluxo.put("dtInicialConf", filter.getDtPeriodoInicial().minusDays(filter.getNrDiasRetroativo()));
	    	paramsFluxo.put("dtFinalConf", filter.getDtPeriodoInicial().minusDays(1));
	    	paramsFluxo.put("dtPrevistoInicial", filter.getDtPeriodoInicial().minusDays(filter.getNrDiasRetroativo()));
	    	paramsFluxo.put("dtPrevistoFinal", filter.getDtPeriodoInicial().minusDays(1));
    	} else {
    		hqlFluxo.append("  and (vafl.dtConfirmado is null or vafl.dtConfirmado < :dtConfirmadoInicial) ");
    		// Both tests bind the single :dtConfirmadoInicial value, so the confirmed date and the
    		// planned date share the same cutoff.
    		hqlFluxo.append("  and (vafl.dtPrevisto is null or vafl.dtPrevisto < :dtConfirmadoInicial) ");
	    	paramsFluxo.put("dtConfirmadoInicial", filter.getDtPeriodoInicial());
    	}
		if(SimNao.NAO.equals(filter.getDmExibirContaFluxoTipoOutras())){
    		hqlFluxo.append("  and cofl.dmIdentificacaoFluxo <> 'O' ");
		}
		
    	// The account condition is appended whether or not the filter holds a range.
    	HQLRangeParser parser = new HQLRangeParser();
    	parser.parse("cofl.idContaFluxo", filter.getIdsContasFluxos(), true);
    	hqlFluxo.append(" and ").append(parser.hql()).append(" ");
    	
    	IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();
		if(indiceFiltro != null) {
			IndiceEconomico indiceEmpresaLogada = filter.getIndiceEconomicoEmpresa();
			if (indiceFiltro.getIdIndiceEconomico().equals(indiceEmpresaLogada.getIdIndiceEconomico())){
				hqlFluxo.append(" and (vafl.indiceEconomico is null or vafl.indiceEconomico.idIndiceEconomico = :idIndiceFiltro) ");
			} else {
				hqlFluxo.append(" and vafl.indiceEconomico.idIndiceEconomico = :idIndiceFiltro ");
			}
			paramsFluxo.put("idIndiceFiltro", indiceFiltro.getIdIndiceEconomico());
		}
		
    	hqlFluxo.append(" and ((vafl.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresa) ");
    	hqlFluxo.append("   or (vafl.indiceEconomico is not null and inec = vafl.indiceEconomico)) ");
    	
    	hqlFluxo.append(" and vaieVafl.indiceEconomico = inec ");
    	hqlFluxo.append(" and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
    	hqlFluxo.append(" and vaieVafl.dtValorIndEconomico = :dtAtual ");
    	hqlFluxo.append(" and vaieAprese.dtValorIndEconomico = :dtAtual ");
		
		paramsFluxo.put("idIndiceEmpresa", filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico());
		
		paramsFluxo.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		paramsFluxo.put("dtAtual", filter.getDtAtual());
		
		if(filter.getListaEmpresas() != null) {
    		hqlFluxo.append(" and empr in (:empresas) ");
    		paramsFluxo.put("empresas", filter.getListaEmpresas());
    	}
		
		// Parses the group range into the parser already used for the account condition.
		if(filter.getIdPessoa() != null) {
    		parser.parse("grpe.cdGrupoPessoa", filter.getIdPessoa(), true);
    		hqlFluxo.append(" and ").append(parser.hql()).append(" ");
    	}
    	
    	// vafl.dtPrevisto is grouped but not selected. An account can therefore produce one row
    	// per distinct planned date in the window, each with no date shown.
    	hqlFluxo.append(" group by cofl.idContaFluxo ");
    	hqlFluxo.append("       ,cofl.nmContaFluxo ");
    	hqlFluxo.append("       ,vafl.dtPrevisto ");
    	hqlFluxo.append("       ,movf.dmDebitoCredito  ");
    	hqlFluxo.append("      ,cofl.dmIdentificacaoFluxo ");
    	
    	List<FluxoPrevistoSemanalReportViewer> resultFluxo = dao.namedQuery(FluxoPrevistoSemanalReportViewer.class, hqlFluxo.toString(), paramsFluxo);
		return resultFluxo;
	}

	
	/**
	 * Computes an opening balance for one person and company. It sums the movements of effective
	 * flow values launched before dtInicial, credits minus debits, and returns the total as a
	 * Double. Any exception raised while building or running the query is printed and rethrown
	 * wrapped in SystemException.
	 */
	public Double getSaldoInicialFluxo(Integer fornecedor, String dtInicial, Integer cdEmpresa) throws SystemException {
		try{
			BigDecimal saldoInicial = new BigDecimal(0);
			// The parameters are positional, so their add order must match the order of the ?
			// marks: company, then date, then person.
			List<Object> paramsSaldoFluxo = new ArrayList<>();
			StringBuffer hql = new StringBuffer();
			hql.append("select movf.dmDebitoCredito, sum( movf.vlLancamento ) ");
	        hql.append("from ValorFluxo as vafl ");
	        hql.append("inner join vafl.movimentosValoresFluxos as movf ");
	        hql.append("inner join vafl.pessoa as pess ");
	        hql.append("where vafl.dmLancamentoEfetivado = 'S' ");
	        
	        hql.append("and vafl.empresa.cdEmpresa = ? ");
	        paramsSaldoFluxo.add(cdEmpresa);
	        
	        hql.append("   and movf.dtLancamento < ? ");
	        // dtInicial arrives as a string and is converted by DateUtils.convertData before
	        // binding. The comparison is strict, so movements launched on that date are not
	        // included.
	        paramsSaldoFluxo.add(DateUtils.convertData(dtInicial));
	        
	        hql.append("   and vafl.pessoa = ? ");
	        paramsSaldoFluxo.add(fornecedor);
	        
	        hql.append("group by movf.dmDebitoCredito ");
	        
	        // Yields at most one row per dmDebitoCredito value, each shaped as [side, total].
	        List<Object[]> resultSaldoFluxo = dao.query(hql.toString(),  paramsSaldoFluxo.toArray());
	        
	        // credito soma e debito subtrai do saldo inicial
	        for (Object[] obj : resultSaldoFluxo) {
	        	 // For rows ('C', 1500) and ('D', 400), the balance is 0 + 1500 - 400 = 1100. A
	        	 // row with any other side is skipped, and an empty result leaves the balance at
	        	 // 0.
	        	 if ("C".equals(obj[0])) {
	        		 // The total passes through doubleValue before becoming a BigDecimal, so the
	        		 // BigDecimal carries the double's binary value, not an exact decimal.
	        		 saldoInicial = saldoInicial.add(new BigDecimal(((Number) obj[1]).doubleValue()));
                 }else if ("D".equals(obj[0])) {
                	 saldoInicial = saldoInicial.subtract(new BigDecimal(((Number) obj[1]).doubleValue()));
                 }
			}
			// Converts back to Double, so the BigDecimal arithmetic above does not reach the
			// caller.
			return new Double(saldoInicial.doubleValue());
		}catch(Exception e){
			e.printStackTrace();
			throw new SystemException(e);
		}
	}

}
