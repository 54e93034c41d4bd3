/*
 * Builds and runs the HQL queries behind a supplier ledger for payables: per-supplier balances
 * before the start date, each movement inside the period, and per-supplier balances up to the end
 * date converted between economic indices. Each method appends clauses to a buffer and fills a
 * parameter map in step, so every :name written into the text needs its map entry before
 * namedQuery runs. All three share the same joins and flag filters on movement and title, the same
 * title-index filter and the same company, person group, supplier and financial event
 * restrictions, so a change to one usually belongs in all three.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.financeiro.domain.SaldoFornecedorFilter;
import com.belrifen.antara.financeiro.pagar.domain.RazaoMovimentoFornecedorReportView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class RazaoFornecedorDAOImpl extends HibernateDaoManager implements RazaoFornecedorDAO {

	@Override
	public List<RazaoMovimentoFornecedorReportView> saldosIniciais(SaldoFornecedorFilter filt) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select forn.cdPessoa as cdPessoa ");
		hql.append("\t,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t,grpe.cdGrupoPessoa as cdGrupoPessoa ");
		hql.append("\t,grpe.nmGrupoPessoa as nmGrupoPessoa ");
		// Credits add and any other flag subtracts, so a 100 credit and a 30 debit give 70. The
		// join to tiposPessoas repeats each movement once per matching person type in the group,
		// and dividing by count(distinct tipe) takes that back out. For a supplier with both an F
		// and a T type in one group, each value appears twice, the sum doubles and the division by
		// 2 restores it.
		hql.append("\t,sum( CASE WHEN mofo.dmDebitoCredito = 'C' THEN mIdx.vlLancamento ELSE -(mIdx.vlLancamento) END ) / count(distinct tipe) as vlSaldoInicial ");
		hql.append("from MovimentoFornecedorIdx as mIdx ");
		hql.append("inner join mIdx.movimentoFornecedor as mofo ");
		  hql.append("inner join mIdx.parametroIndexador as pain ");
		  hql.append("inner join pain.indiceEconomico as inec ");
		  hql.append("inner join mofo.tituloParcelaPagar as tipp ");
		  hql.append("inner join tipp.tituloPagar as tipa ");
		  hql.append("inner join tipa.fornecedor as forn ");
		  hql.append("inner join tipa.empresa as empr ");
		hql.append(  "left  join forn.tiposPessoas as tipe ");
		hql.append(  "inner join tipe.grupoPessoa as grpe ");
		hql.append("where mofo.dmLancamentoEstornado = 'N' ");
		hql.append("and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.dmNotaLiberada = 'S' ");
		hql.append("and tipe.dmTipoPessoa in ('F','T') ");
		// Strictly before the start date, so a movement dated on dtInicial is left to
		// getMovimentos, whose range includes both ends, and is not counted twice.
		hql.append("and mofo.dtLancamento < :dtInicial ");

		params.put("dtInicial", filt.getDtInicial());

		IndiceEconomico indiceFiltro = filt.getIndiceEconomicoFiltro();
		if( indiceFiltro != null ) {
			// When the filtered index is the company's own, titles with no index of their own are
			// kept together with those explicitly in that index; for any other index, only titles
			// carrying it match.
			if( indiceFiltro.getIdIndiceEconomico().equals( filt.getIndiceEconomicoEmpresa().getIdIndiceEconomico() ) ) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		// Only the MovimentoFornecedorIdx rows whose indexer parameter points at the requested
		// index are summed, which selects the values expressed in that index.
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filt.getIndiceEconomico().getIdIndiceEconomico() );

		// Adds the restriction on alias empr to the companies in the filter, binding them under
		// the "empresas" name in params.
		HQLUtil.hugeInHQL(filt.getEmpresas(), "empr", hql, params, "empresas");

		HQLRangeParser parser = new HQLRangeParser();
		// Group and supplier codes are range expressions handed to HQLRangeParser, and each
		// produced clause is ANDed onto the query only when its text is non-empty.
		if( filt.getCdsGrupoPessoa() != null && !"".equals( filt.getCdsGrupoPessoa() ) ) {
			parser.parse("grpe.cdGrupoPessoa", filt.getCdsGrupoPessoa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if( filt.getCdsFornecedor() != null && !"".equals( filt.getCdsFornecedor() ) ) {
			parser.parse("forn.cdPessoa", filt.getCdsFornecedor(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// The exists subquery keeps an installment when it has at least one credit movement with
		// flag 'N' and an event in the list. All of that installment's movements then count toward
		// the balance, not just those carrying the listed events.
		if(StringUtils.isNotBlank(filt.getEventosFinanceiros())) {
			HQLRangeParser parserEvento = new HQLRangeParser();
			parserEvento.parse("evfi.cdEventoFinanceiro", filt.getEventosFinanceiros(), false);
			hql.append(" and exists (from MovimentoFornecedor mf ");
			hql.append("             inner join mf.tituloParcelaPagar tp ");
			hql.append("             inner join mf.eventoFinanceiro evfi ");
			hql.append("             where tp = tipp and mf.dmDebitoCredito = 'C' and mf.dmLancamentoEstornado = 'N' ");
			hql.append("             and ").append(parserEvento.hql()).append(") ");
		}

		hql.append("group by forn.cdPessoa ");
		hql.append("    ,forn.nmRazaoSocial ");
		hql.append("\t,grpe.cdGrupoPessoa ");
		hql.append("\t,grpe.nmGrupoPessoa ");
		hql.append("order by grpe.cdGrupoPessoa, forn.nmRazaoSocial");
		
		return namedQuery(RazaoMovimentoFornecedorReportView.class, hql.toString(), params);
	}

	@Override
	public List<RazaoMovimentoFornecedorReportView> saldosFinaisAtualizados(SaldoFornecedorFilter filt) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select forn.cdPessoa as cdPessoa ");
		hql.append("\t,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t,grpe.cdGrupoPessoa as cdGrupoPessoa ");
		hql.append("\t,grpe.nmGrupoPessoa as nmGrupoPessoa ");
		// Each value is multiplied by the title index rate and divided by the presentation index
		// rate, both taken on the same date. With 100 at a title rate of 5.0 and a presentation
		// rate of 2.5, this gives 100 * 5.0 / 2.5 = 200.
		hql.append("\t,(sum( CASE WHEN mofo.dmDebitoCredito = 'C' THEN  ");
		hql.append("\t       (mIdx.vlLancamento * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("\tELSE ");
		hql.append("\t-(mIdx.vlLancamento * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) ");
		hql.append("\tEND ) / count(distinct tipe) ) as vlSaldoInicial ");
		hql.append("from MovimentoFornecedorIdx as mIdx ");
		hql.append("inner join mIdx.movimentoFornecedor as mofo ");
		  hql.append("inner join mIdx.parametroIndexador as pain ");
		  hql.append("inner join pain.indiceEconomico as inec ");
		  hql.append("inner join mofo.tituloParcelaPagar as tipp ");
		  hql.append("inner join tipp.tituloPagar as tipa ");
		  hql.append("inner join tipa.fornecedor as forn ");
		  hql.append("inner join tipa.empresa as empr ");
		hql.append("left  join forn.tiposPessoas as tipe ");
		hql.append("inner join tipe.grupoPessoa as grpe, ");
		// The two ValorIndiceEconomico aliases are a cross join limited by the where clause to one
		// rate row each. A movement whose index has no rate on dtAtual, or a presentation index
		// with no rate then, yields no row and adds nothing to the sum.
		hql.append("ValorIndiceEconomico vaieTipa, ");
		hql.append("ValorIndiceEconomico vaieAprese ");
		hql.append("where mofo.dmLancamentoEstornado = 'N' ");
		hql.append("and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.dmNotaLiberada = 'S' ");
		hql.append("and tipe.dmTipoPessoa in ('F','T') ");
		hql.append("and mofo.dtLancamento <= :dtFinal ");

		params.put("dtFinal", filt.getDtFinal());

		IndiceEconomico indiceFiltro = filt.getIndiceEconomicoFiltro();
		if( indiceFiltro != null ) {
			if( indiceFiltro.getIdIndiceEconomico().equals( filt.getIndiceEconomicoEmpresa().getIdIndiceEconomico() ) ) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		params.put("idIndiceEconomico", filt.getIndiceEconomico().getIdIndiceEconomico());
		params.put("idIndiceEmpresaLogada", filt.getIndiceEconomicoEmpresa().getIdIndiceEconomico() );

		// Chooses the indexed value in the title's own index, or in the logged company's index
		// when the title has none. That way vaieTipa below is the rate of the currency the value
		// is actually held in.
		hql.append("and ((tipa.indiceEconomico is null and inec.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tipa.indiceEconomico is not null and inec = tipa.indiceEconomico)) ");

		hql.append("and vaieTipa.indiceEconomico = inec ");
		hql.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");

		// Both rates must be on dtAtual, so the conversion uses the rates of one day and not those
		// in force on each movement date.
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");

		params.put("dtAtual", filt.getDataAtual() );

		HQLUtil.hugeInHQL(filt.getEmpresas(), "empr", hql, params, "empresas");

		HQLRangeParser parser = new HQLRangeParser();
		// Unlike the other two methods, group and supplier ranges are collected into the single
		// parser here, and its clause is appended once after the event filter.
		if( StringUtils.isNotBlank( filt.getCdsGrupoPessoa() ) ) {
			parser.parse("grpe.cdGrupoPessoa", filt.getCdsGrupoPessoa(), true);
		}

		if( StringUtils.isNotBlank( filt.getCdsFornecedor() ) ) {
			parser.parse("forn.cdPessoa", filt.getCdsFornecedor(), true);
		}
		
		if(StringUtils.isNotBlank(filt.getEventosFinanceiros())) {
			HQLRangeParser parserEvento = new HQLRangeParser();
			parserEvento.parse("evfi.cdEventoFinanceiro", filt.getEventosFinanceiros(), false);
			hql.append(" and exists (select 1 from MovimentoFornecedor mf ");
			hql.append("             inner join mf.tituloParcelaPagar tp ");
			hql.append("             inner join mf.eventoFinanceiro evfi ");
			hql.append("             where tp = tipp and mf.dmDebitoCredito = 'C' and mf.dmLancamentoEstornado = 'N' ");
			hql.append("             and ").append(parserEvento.hql()).append(") ");
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append( "group by forn.cdPessoa ");
		hql.append( "    ,forn.nmRazaoSocial ");
		hql.append( "\t,grpe.cdGrupoPessoa ");
		hql.append( "\t,grpe.nmGrupoPessoa ");
		hql.append( "order by grpe.cdGrupoPessoa, forn.nmRazaoSocial" );

		return namedQuery(RazaoMovimentoFornecedorReportView.class, hql.toString(), params);
	}

	@Override
	public List<RazaoMovimentoFornecedorReportView> getMovimentos(SaldoFornecedorFilter filt) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select forn.cdPessoa as cdPessoa ");
		hql.append("      ,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,tipa.nrTituloFornecedor as nrTitulo ");
		hql.append("      ,tipp.nrParcela as nrParcela ");
		hql.append("      ,mofo.dtLancamento as dtLancamento ");
		hql.append("      ,mofo.dmDebitoCredito as dmDebitoCredito ");
		   hql.append("      ,evfi.cdEventoFinanceiro as cdEventoFinanceiro ");
	       hql.append("      ,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append("      ,mofo.observacao as txObservacao ");
		hql.append("      ,mofi.vlLancamento as vlLancamento ");
		hql.append("from MovimentoFornecedorIdx as mofi ");
		hql.append("inner join mofi.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join mofi.movimentoFornecedor as mofo ");
		hql.append("inner join  mofo.tituloParcelaPagar as tipp ");
		hql.append("inner join tipp.tituloPagar as tipa ");
		hql.append("inner join tipa.fornecedor as forn ");
		hql.append("inner join forn.tiposPessoas as tipe ");
		hql.append("inner join tipe.grupoPessoa as grpe ");
		hql.append("inner join tipa.empresa as empr ");
		   // This join requires every listed movement to have a financial event; movements without
		   // one are not returned.
		   hql.append("inner join mofo.eventoFinanceiro as evfi ");
		hql.append("where mofo.dmLancamentoEstornado = 'N' ");
		hql.append("and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.dmNotaLiberada = 'S' ");
		hql.append("and tipe.dmTipoPessoa in ('F','T') ");
		hql.append("and mofo.dtLancamento between :dtInicial and :dtFinal ");

		params.put("dtInicial", filt.getDtInicial());
		params.put("dtFinal", filt.getDtFinal());

		IndiceEconomico indiceFiltro = filt.getIndiceEconomicoFiltro();
		if( indiceFiltro != null ) {
			if( indiceFiltro.getIdIndiceEconomico().equals( filt.getIndiceEconomicoEmpresa().getIdIndiceEconomico() ) ) {
				hql.append(" and (tipa.indiceEconomico is null or tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", indiceFiltro.getIdIndiceEconomico());
		}

		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filt.getIndiceEconomico().getIdIndiceEconomico() );

		HQLUtil.hugeInHQL(filt.getEmpresas(), "empr", hql, params, "empresas");

		HQLRangeParser parser = new HQLRangeParser();
		if( filt.getCdsGrupoPessoa() != null && !"".equals( filt.getCdsGrupoPessoa() ) ) {
			parser.parse("grpe.cdGrupoPessoa", filt.getCdsGrupoPessoa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if( filt.getCdsFornecedor() != null && !"".equals( filt.getCdsFornecedor() ) ) {
			parser.parse("forn.cdPessoa", filt.getCdsFornecedor(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if(StringUtils.isNotBlank(filt.getEventosFinanceiros())) {
			HQLRangeParser parserEvento = new HQLRangeParser();
			// The subquery uses its own alias ef so it does not clash with the outer evfi, which
			// is the event of the listed movement.
			parserEvento.parse("ef.cdEventoFinanceiro", filt.getEventosFinanceiros(), false);
			hql.append(" and exists (select 1 from MovimentoFornecedor mf ");
			hql.append("             inner join mf.tituloParcelaPagar tp ");
			hql.append("             inner join mf.eventoFinanceiro ef ");
			hql.append("             where tp = tipp  ");
			hql.append("             and mf.dmDebitoCredito = 'C' ");
			hql.append("             and mf.dmLancamentoEstornado = 'N' ");
			hql.append("             and ").append(parserEvento.hql()).append(") ");
		}
		
		// No aggregate is selected, so grouping by the movement id and every selected column folds
		// the repeats from several matching person types into one row per movement and value.
		hql.append("group by ");
		hql.append("mofo.idMovimentoFornecedor, ");
		hql.append("forn.cdPessoa, ");
		hql.append("forn.nmRazaoSocial, ");
		hql.append("tipa.nrTituloFornecedor, ");
		hql.append("tipp.nrParcela, ");
		hql.append("mofo.dtLancamento, ");
		hql.append("mofo.dmDebitoCredito, ");
		hql.append("evfi.cdEventoFinanceiro, ");
		hql.append("evfi.nmEventoFinanceiro, ");
		hql.append("mofo.observacao, ");
		hql.append("mofi.vlLancamento ");
		// Rows are ordered only by supplier code, so the query fixes no order among one supplier's
		// movements.
		hql.append("order by forn.cdPessoa ");
		
		return namedQuery(RazaoMovimentoFornecedorReportView.class, hql.toString(), params);
		
	}


}
