/*
 * Builds and runs the HQL queries behind a cash-flow report of open items: receivable
 * installments, payable installments, uncleared issued cheques and current-account balances. Each
 * public method reads the same filter bean and assembles a query string with a map of named
 * parameters. It optionally narrows the query with HQLRangeParser conditions on code fields and
 * passes both to DaoManager.namedQuery, which returns FluxoCaixaTituloAbertoView rows. Title
 * amounts are converted into the filter's index by multiplying by the title's index value for
 * today and dividing by the presentation index value for today. The balance query converts nothing
 * in HQL and reshapes its rows in Java afterwards.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.enums.TipoDataVencimentoPrevistaEnum;
import com.belrifen.antara.financeiro.domain.FluxoCaixaTituloAbertoFilter;
import com.belrifen.antara.financeiro.domain.FluxoCaixaTituloAbertoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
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

/**
 * Stateless apart from the injected DaoManager; each call builds its own StringBuffer, parameter
 * map and parsers, so calls share nothing.
 */
@AntaraService
public class FluxoCaixaTituloAbertoDAO {
	
	@Resource
	private DaoManager dao;

	/**
	 * Lists open receivable installments for the chosen index. Rows come from customer movements
	 * joined to their installment, title, company, customer and portador, with one remaining
	 * amount per row. bean.getIndiceEconomico() and bean.getIndiceEmpresa() are dereferenced
	 * without checks, so a null in either throws a NullPointerException before any query runs.
	 */
	public List<FluxoCaixaTituloAbertoView> queryTitulosReceber(FluxoCaixaTituloAbertoFilter bean){
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select  distinct empr.cdEmpresa as cdEmpresa ");
		hql.append("    ,tipr.dtVencimento as dtVencimento ");
		hql.append("    ,tipr.dtPrevistaPagamento as dtPrevista ");
		hql.append(" \t,port.nmRazaoSocial as nmPortador ");
		hql.append(" \t,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append(" \t,tipr.nrParcelaReceber as nrParcela ");
		hql.append(" \t,tire.nrTituloReceber as nrTituloReceber ");
		hql.append(" \t,clie.nmRazaoSocial as nmRazaoSocial ");
		hql.append(" \t,tipr.txObservacao as txObservacao ");
		// Remaining value is converted between indexes. For example, vlTitulo 1000 and vlRecebido
		// 400 leave 600; with a title index value of 2 and a presentation value of 4 the result is
		// 600 * 2 / 4 = 300.
		hql.append(" \t,(tpIdx2.vlTitulo - tpIdx2.vlRecebido) * vaieTire.vlIndEconomico / vaieAprese.vlIndEconomico as vlReceber  ");
		hql.append(" from MovimentoClienteIdx mcIdx ");
		hql.append(" inner join mcIdx.movimentoCliente as mocl ");
		hql.append("  left join mocl.movimentoBancario moba ");
		hql.append("  left join moba.contaCorrente coco ");
		hql.append(" inner join mocl.eventoFinanceiro as evfi ");
		hql.append(" inner join mcIdx.parametroIndexador as painM ");
		hql.append(" inner join painM.indiceEconomico as inecM ");
		hql.append(" inner join mocl.tituloParcelaReceber as tipr ");
		// The installment's indexed rows are joined twice. tpIdx must be in the filter's index
		// (through inecT). tpIdx2 supplies the amounts and is restricted below to the title's own
		// index or the company index.
		hql.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx ");
		hql.append(" inner join tipr.titulosParcelasRecebIdx as tpIdx2 ");
		hql.append(" inner join tpIdx.parametroIndexador as painT ");
		hql.append(" inner join painT.indiceEconomico as inecT ");
		hql.append(" inner join tipr.portador as port ");
		hql.append(" inner join tipr.tituloReceber as tire ");
		hql.append(" inner join tire.empresa as empr ");
		hql.append(" inner join tire.cliente as clie ");
		// The trailing comma ends the join chain and adds two unjoined ValorIndiceEconomico roots.
		// The where clause pins each one to an index and to today's date, so a row disappears when
		// either index has no value recorded for today.
		hql.append(" inner join clie.tiposPessoas tipe, ");
		
		hql.append("    ValorIndiceEconomico vaieTire, ");
		hql.append("    ValorIndiceEconomico vaieAprese ");
		
		// Only effective titles, installments and movements that are not reversed, with situation
		// other than '2', a customer-type person and debit movements are kept.
		hql.append(" where tire.dmLancamentoEfetivado = 'S' ");
		hql.append(" and tipr.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dmLancamentoEfetivado = 'S' ");
		hql.append(" and mocl.dmLancamentoEstornado = 'N' ");
		hql.append(" and tipr.dmSituacao <> '2' ");
		hql.append(" and tipe.dmTipoPessoa = 'C' ");
		hql.append(" and mocl.dmDebitoCredito = 'D' ");
		hql.append(" and (inecM = inecT) ");
		hql.append(" and (inecT.idIndiceEconomico = :idIndiceEconomico) ");
		parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());

		// Chooses which indexed row of the installment gives the amount. If the title has no index
		// of its own, the company index passed as idIndiceEmpresaLogada is used; otherwise the
		// title's index is used.
		hql
				.append("and ((tire.indiceEconomico is null and tpIdx2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hql.append("  or (tire.indiceEconomico is not null and tpIdx2.parametroIndexador.indiceEconomico = tire.indiceEconomico)) ");

		hql.append("and vaieTire.indiceEconomico = tpIdx2.parametroIndexador.indiceEconomico ");
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("and vaieTire.dtValorIndEconomico = :dtAtual ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");

		// Joda's no-argument LocalDate is today's date in the default time zone, so results depend
		// on the day the query runs.
		parameters.put("dtAtual", new LocalDate());
		parameters.put("idIndiceEmpresaLogada", bean.getIndiceEmpresa().getIdIndiceEconomico());
		
		// A null or unmatched dmTipoData adds no date range at all, while dataInicio and dataFim
		// are still put into the parameter map below.
		if(TipoDataVencimentoPrevistaEnum.DATA_VENCIMENTO.equals(bean.getDmTipoData()))
			hql.append(" and tipr.dtVencimento between :dataInicio and :dataFim ");
		else if(TipoDataVencimentoPrevistaEnum.DATA_PREVISTA.equals(bean.getDmTipoData()))
			hql.append(" and tipr.dtPrevistaPagamento between :dataInicio and :dataFim ");
		
		parameters.put("dataInicio", bean.getDtInicial());
		parameters.put("dataFim", bean.getDtFinal());		
		
		// Collects the optional code-range conditions; each parse call registers one field with
		// the filter string taken from the bean.
		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(bean.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", bean.getCdsEmpresas(), true);
		}

		// Uses isNotEmpty rather than isNotBlank, so a whitespace-only event string still reaches
		// the parser.
		if(StringUtils.isNotEmpty(bean.getCdsEventosFinanceiros())){
			parser.parse("evfi.cdEventoFinanceiro", bean.getCdsEventosFinanceiros(), false);
		}		

		if (StringUtils.isNotBlank(bean.getCdsPessoas())) {
			parser.parse("clie.cdPessoa", bean.getCdsPessoas(), true);
		}

		if (StringUtils.isNotBlank(bean.getCdsPortadores())) {
			parser.parse("port.cdPortador", bean.getCdsPortadores(), true);
		}
		
		// The " and " plus parser output is appended even when none of the four filter strings was
		// set.
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(FluxoCaixaTituloAbertoView.class,hql.toString(),parameters);
	}
	
	/**
	 * Concatenates payables without a history entry and payables with one. The first query
	 * requires that no HistoricoTitulo exists for the installment and the second requires one, so
	 * no installment appears in both lists.
	 */
	public List<FluxoCaixaTituloAbertoView> queryTitulosPagar(FluxoCaixaTituloAbertoFilter bean){
		List<FluxoCaixaTituloAbertoView> result = new ArrayList<FluxoCaixaTituloAbertoView>();
		result.addAll(queryTitulosPagarSemHistorico(bean)); 
		result.addAll(queryTitulosPagarComHistorico(bean));
		return result;
	}
	
	/**
	 * Payables that have never had a history entry, starting from indexed supplier movements.
	 * Portador and event come from the installment and its movement.
	 */
	private List<FluxoCaixaTituloAbertoView> queryTitulosPagarSemHistorico(FluxoCaixaTituloAbertoFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct empr.cdEmpresa as cdEmpresa ");
		hql.append(" ,tipp.dtVencimento as dtVencimento ");
		hql.append(" ,tipp.dtPrevistaPagamento as dtPrevista ");
		hql.append(" \t  ,port.nmRazaoSocial as nmPortador ");
		hql.append(" \t  ,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append(" \t  ,tipa.nrTituloFornecedor as nrTituloFornecedor ");
		hql.append(" \t  ,tipp.nrParcela as nrParcela");
		hql.append(" \t  ,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append(" \t  ,tipp.txObservacao as txObservacao ");
		// Same conversion as the receivable amount, using vlPago instead of vlRecebido.
		hql.append(" \t  ,(tiid2.vlTitulo - tiid2.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico as vlPagar ");
		hql.append(" from MovimentoFornecedorIdx as moid ");
		hql.append(" inner join moid.movimentoFornecedor as mofo ");
		hql.append("  left join mofo.movimentoBancario moba ");
		hql.append("  left join moba.contaCorrente coco ");
		hql.append(" inner join moid.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inde ");
		hql.append(" inner join mofo.eventoFinanceiro evfi ");
		hql.append(" left join evfi.contaFluxoDestino as cofl ");
		hql.append(" inner join mofo.tituloParcelaPagar tipp ");
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tiid ");
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tiid2 ");
		hql.append(" inner join tiid.parametroIndexador as paind ");
		hql.append(" inner join paind.indiceEconomico as inec ");
		hql.append(" inner join tipp.portador port ");
		hql.append(" inner join tipp.tituloPagar tipa ");
		hql.append(" inner join tipa.fornecedor forn ");
		hql.append(" left join forn.pessoaMatriz matr ");
		hql.append(" inner join forn.cidade cida ");
		hql.append(" inner join cida.unidadeFederativa unfe ");
		hql.append(" inner join tipa.empresa empr, ");
		hql.append("  ValorIndiceEconomico vaieTipa, ");
		hql.append("  ValorIndiceEconomico vaieAprese ");
		hql.append("  where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("    and tipa.dmNotaLiberada = 'S' ");
		// The supplier must have at least one TipoPessoa of 'F' or 'T'. Using exists keeps a
		// supplier with several types from multiplying rows.
		hql.append("    and exists ( from TipoPessoa tipe where tipe.pessoa = forn and tipe.dmTipoPessoa in ( 'F','T' ) ) ");
		hql.append("    and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("    and  mofo.dmDebitoCredito = 'C' ");
		// This is the exact complement of the history condition in queryTitulosPagarComHistorico.
		hql.append("  and not exists( ");
		hql.append("  \t\tselect hiti.tituloParcelaPagar ");
		hql.append("  \t\tfrom HistoricoTitulo as hiti ");
		hql.append("  \t\twhere hiti.tituloParcelaPagar.idTituloParcelaPagar = tipp.idTituloParcelaPagar ");
		hql.append("  ) ");		
	    hql.append("   and ( (tipa.indiceEconomico is null and tiid2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada)  ");
	    hql.append("\tor ( tipa.indiceEconomico is not null and tiid2.parametroIndexador.indiceEconomico = tipa.indiceEconomico)) ");

		hql.append(" and (inde = inec) ");
		hql.append(" and (inde.idIndiceEconomico = :idIndiceEconomico) ");
		parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("   and vaieTipa.indiceEconomico = tiid2.parametroIndexador.indiceEconomico ");
		hql.append("   and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");

		// Named dataAtual here, unlike dtAtual in the receivable query; each name must match its
		// own query string.
		parameters.put("dataAtual", new LocalDate());
		parameters.put("idIndiceEmpresaLogada", bean.getIndiceEmpresa().getIdIndiceEconomico());

		hql.append("   and vaieTipa.dtValorIndEconomico = :dataAtual ");
		hql.append("   and vaieAprese.dtValorIndEconomico = :dataAtual ");
		
		hql.append("    and tipp.dmSituacao <> '2' ");
		
		if(TipoDataVencimentoPrevistaEnum.DATA_VENCIMENTO.equals(bean.getDmTipoData()))
			hql.append(" and tipp.dtVencimento between :dataInicio and :dataFim ");
		else if(TipoDataVencimentoPrevistaEnum.DATA_PREVISTA.equals(bean.getDmTipoData()))
			hql.append(" and tipp.dtPrevistaPagamento between :dataInicio and :dataFim ");
		
		parameters.put("dataInicio", bean.getDtInicial());
		parameters.put("dataFim", bean.getDtFinal());		
		
		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(bean.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", bean.getCdsEmpresas(), true);
		}

		if(StringUtils.isNotEmpty(bean.getCdsEventosFinanceiros())){
			// The event filter becomes a correlated subquery with its own parser. The installment
			// qualifies if any supplier movement on it has a matching event code, not only the
			// movement on the current row. It is appended straight to hql, before the main
			// parser's conditions.
			hql.append(" and exists (select 1 from MovimentoFornecedor mf ");
										hql.append("             inner join mf.eventoFinanceiro evfiTIPP ");
										hql.append("             inner join mf.tituloParcelaPagar tp ");
										hql.append("             where tp = tipp ");
			HQLRangeParser parser2 = new HQLRangeParser();
			parser2.parse("evfiTIPP.cdEventoFinanceiro", bean.getCdsEventosFinanceiros(), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		}		
				
		if (StringUtils.isNotBlank(bean.getCdsPessoas())) {
			parser.parse("forn.cdPessoa", bean.getCdsPessoas(), true);
		}

		if (StringUtils.isNotBlank(bean.getCdsPortadores())) {
			parser.parse("port.cdPortador", bean.getCdsPortadores(), true);
		}
		
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(FluxoCaixaTituloAbertoView.class,hql.toString(),parameters);
	}
	
	/**
	 * Payables that do have history, starting from HistoricoTitulo and kept to the newest entry
	 * per installment. Portador and cash-flow account come from that entry through left joins. A
	 * missing portador therefore leaves nmPortador null instead of dropping the row, unless a
	 * portador filter is given.
	 */
	private List<FluxoCaixaTituloAbertoView> queryTitulosPagarComHistorico(FluxoCaixaTituloAbertoFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select distinct empr.cdEmpresa as cdEmpresa ");
		hql.append(" ,tipp.dtVencimento as dtVencimento ");
		hql.append(" ,tipp.dtPrevistaPagamento as dtPrevista ");
		hql.append(" \t  ,port.nmRazaoSocial as nmPortador ");
		hql.append(" \t  ,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");
		hql.append(" \t  ,tipa.nrTituloFornecedor as nrTituloFornecedor ");
		hql.append(" \t  ,tipp.nrParcela as nrParcela");
		hql.append(" \t  ,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append(" \t  ,tipp.txObservacao as txObservacao ");
		hql.append(" \t  ,(tiid2.vlTitulo - tiid2.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico as vlPagar ");
		hql.append(" from HistoricoTitulo as hiti ");
		hql.append(" inner join hiti.tituloParcelaPagar as tipp ");
		// Goes from the installment to its supplier movements, the reverse direction of the query
		// without history, which started from the movement index.
		hql.append(" inner join tipp.movimentosFornecedores as mofo ");
		hql.append("  left join mofo.movimentoBancario moba ");
		hql.append("  left join moba.contaCorrente coco ");
		hql.append(" left join hiti.contaFluxo as cofl ");
		hql.append(" left join hiti.portador as port ");
		hql.append(" inner join mofo.movimentosFornecedoresIdx as moid  ");
		hql.append(" inner join moid.parametroIndexador pain ");
		hql.append(" inner join pain.indiceEconomico inde ");
		hql.append(" inner join mofo.eventoFinanceiro evfi ");
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tiid ");
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tiid2 ");
		hql.append(" inner join tiid.parametroIndexador as paind ");
		hql.append(" inner join paind.indiceEconomico as inec ");
		hql.append(" inner join tipp.tituloPagar tipa ");
		hql.append(" inner join tipa.fornecedor forn ");
		hql.append(" left join forn.pessoaMatriz matr ");
		hql.append(" inner join forn.cidade cida ");
		hql.append(" inner join cida.unidadeFederativa unfe ");
		hql.append(" inner join tipa.empresa empr, ");
		hql.append(" ValorIndiceEconomico vaieTipa, ");
		hql.append(" ValorIndiceEconomico vaieAprese ");
		hql.append("  where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("    and tipa.dmNotaLiberada = 'S' ");
		hql.append("    and exists ( from TipoPessoa tipe where tipe.pessoa = forn and tipe.dmTipoPessoa in ( 'F','T' ) ) ");
		hql.append("    and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("    and  mofo.dmDebitoCredito = 'C' ");
		
		// only the latest history entry of each installment
		hql.append(" and hiti.idHistoricoTitulo in( ");
		   // Correlated to the outer installment, so the max is taken per installment, and hiti
		   // must be that single entry.
		   hql.append(" select max(hiti1.idHistoricoTitulo) ");
		   hql.append(" from HistoricoTitulo as hiti1 ");
		   hql.append(" inner join  hiti1.tituloParcelaPagar as tipp1 ");
		   hql.append(" where tipp1.idTituloParcelaPagar = tipp.idTituloParcelaPagar ");
		   hql.append(" group by tipp1.idTituloParcelaPagar ");
	    hql.append(" ) ");
		
	    hql.append("   and ( (tipa.indiceEconomico is null and tiid2.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEmpresaLogada)  ");
	    hql.append("\tor ( tipa.indiceEconomico is not null and tiid2.parametroIndexador.indiceEconomico = tipa.indiceEconomico)) ");

		hql.append(" and (inde = inec) ");
		hql.append(" and (inde.idIndiceEconomico = :idIndiceEconomico) ");
		parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());

		hql.append("   and vaieTipa.indiceEconomico = tiid2.parametroIndexador.indiceEconomico ");
		hql.append("   and vaieAprese.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");

		parameters.put("dataAtual", new LocalDate());
		parameters.put("idIndiceEmpresaLogada", bean.getIndiceEmpresa().getIdIndiceEconomico());

		hql.append("   and vaieTipa.dtValorIndEconomico = :dataAtual ");
		hql.append("   and vaieAprese.dtValorIndEconomico = :dataAtual ");
		
		// Applied after the history restriction; an installment whose newest entry exists but
		// whose situation is '2' is dropped entirely.
		hql.append("    and tipp.dmSituacao <> '2' ");
		
		if(TipoDataVencimentoPrevistaEnum.DATA_VENCIMENTO.equals(bean.getDmTipoData()))
			hql.append(" and tipp.dtVencimento between :dataInicio and :dataFim ");
		else if(TipoDataVencimentoPrevistaEnum.DATA_PREVISTA.equals(bean.getDmTipoData()))
			hql.append(" and tipp.dtPrevistaPagamento between :dataInicio and :dataFim ");
		
		parameters.put("dataInicio", bean.getDtInicial());
		parameters.put("dataFim", bean.getDtFinal());		
		
		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotBlank(bean.getCdsEmpresas())) {
			parser.parse("empr.cdEmpresa", bean.getCdsEmpresas(), true);
		}

		// Same correlated event-code subquery as in the query without history, so both halves of
		// queryTitulosPagar filter events the same way.
		if(StringUtils.isNotEmpty(bean.getCdsEventosFinanceiros())){
			hql.append(" and exists (select 1 from MovimentoFornecedor mf ");
										hql.append("             inner join mf.eventoFinanceiro evfiTIPP ");
										hql.append("             inner join mf.tituloParcelaPagar tp ");
										hql.append("             where tp = tipp ");
			HQLRangeParser parser2 = new HQLRangeParser();
			parser2.parse("evfiTIPP.cdEventoFinanceiro", bean.getCdsEventosFinanceiros(), false);
			hql.append(" and ").append(parser2.hql()).append(" ) ");
		}		
				
		if (StringUtils.isNotBlank(bean.getCdsPessoas())) {
			parser.parse("forn.cdPessoa", bean.getCdsPessoas(), true);
		}

		if (StringUtils.isNotBlank(bean.getCdsPortadores())) {
			parser.parse("port.cdPortador", bean.getCdsPortadores(), true);
		}
		
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(FluxoCaixaTituloAbertoView.class,hql.toString(),parameters);
	}

	/**
	 * Lists issued cheques with no compensation date, restricted to cheques issued in the filter's
	 * index. The cheque value is returned as vlPagar and labelled with the constant nmTotal
	 * 'BANCOS'. It applies no date range and no index conversion. Only the account-number filter
	 * and the index from the bean are used.
	 */
	public List<FluxoCaixaTituloAbertoView> queryPosicoesBancarias(FluxoCaixaTituloAbertoFilter bean){
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select   empr.cdEmpresa as cdEmpresa ");
		hql.append("\t,port.nmRazaoSocial as nmPortador ");
		hql.append("\t,evfi.nmEventoFinanceiro as nmEventoFinanceiro ");		
		hql.append("\t,chem.nrCheque as nrCheque ");
		hql.append("\t,chem.txNominalA as nmRazaoSocial ");
		hql.append("\t,chem.txObservacao as txObservacao ");
		hql.append("\t,chem.vlCheque as vlPagar ");
		hql.append("    ,'BANCOS' as nmTotal ");
		hql.append("from MovimentoBancario moba ");
		hql.append("inner join moba.empresa empr ");
		hql.append("inner join moba.eventoFinanceiro evfi ");
		hql.append("inner join moba.chequeEmitido chem ");
		hql.append("inner join chem.contaCorrente coco ");
		hql.append("inner join coco.agencia agen ");
		hql.append("inner join agen.portador port ");
		hql.append("inner join chem.indiceEconomico inec ");
		
		hql.append("where chem.dtCompensado is null ");
		
		HQLRangeParser parser = new HQLRangeParser();
		
		// Account numbers are the only range filter here; the company, person, portador and event
		// strings in the bean are ignored.
		if (StringUtils.isNotEmpty(bean.getNrsContasCorrestes())) {
			parser.parse("coco.nrContaCorrente", bean.getNrsContasCorrestes(), false);
		}	

		hql.append(" and ").append(parser.hql());
		
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());
			
		return dao.namedQuery(FluxoCaixaTituloAbertoView.class,hql.toString(),parameters);
	}	
	
	/**
	 * Computes one balance per portador, account number and agency code up to today. It sums
	 * signed movement values in the filter's index, then recasts each sum as a receivable or
	 * payable row for the report.
	 */
	public List<FluxoCaixaTituloAbertoView> querySaldosContasCorrentes(FluxoCaixaTituloAbertoFilter bean) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select port.nmRazaoSocial as nmPortador ");
		hql.append("       ,coco.nrContaCorrente as nrContaCorrente ");
		hql.append("       ,agen.cdAgencia as cdAgencia ");
		// Credits add and all other operations subtract. For example, a credit of 500 and a debit
		// of 200 on one account give vlPagar 300 before the loop below.
		hql.append("       ,sum(CASE WHEN tiob.dmDebitoCredito = 'C' THEN mobi1.vlMovimento ELSE -mobi1.vlMovimento END) as vlPagar ");
		hql.append(" from MovimentoBancario as moba ");
		// mobi1 carries the value in the requested index. mobi2 only requires that the movement
		// also has an indexed row in the account's own index, without adding to the sum.
		hql.append(" inner join moba.movimentosBancariosIdx mobi1 ");
		hql.append(" inner join moba.movimentosBancariosIdx mobi2 ");
		hql.append(" inner join moba.contaCorrente as coco ");
		hql.append(" inner join coco.agencia as agen ");
		hql.append(" inner join agen.portador as port ");
		hql.append(" inner join moba.empresa as empr ");
		hql.append(" inner join moba.tipoOperacaoBanco as tiob ");
		hql.append(" left join moba.chequeEmitido as chem ");
		hql.append(" left join moba.eventoFinanceiro as evfi ");
		hql.append(" where mobi1.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("  and mobi2.parametroIndexador.indiceEconomico.idIndiceEconomico = coco.indiceEconomico.idIndiceEconomico ");
		parameters.put("idIndiceEconomico", bean.getIndiceEconomico().getIdIndiceEconomico());
		
		hql.append(" and  (  ");
		// A movement without a cheque counts by its own date. A movement with a cheque counts only
		// once the cheque has been compensated by today, so uncleared cheques stay out of the
		// balance and are listed by queryPosicoesBancarias instead.
		hql.append(" \t\t(chem is null and  moba.dtMovimentoBancario <= :dataFinal ) ");
		hql.append(" \t\tor   ");
		hql.append(" \t\t(chem is not null and chem.dtCompensado <=  :dataFinal ) ");
		hql.append(" \t\t)  "); 
		
		// Cheque-linked movements count only when the cheque has a number.
		hql.append(" and  (chem is null or chem.nrCheque is not null) ");
		hql.append(" and moba.dtMovimentoBancario <= :dataFinal ");
		// Both date conditions above use this value, so the balance is always as of today and the
		// bean's dates are not used.
		parameters.put("dataFinal", new LocalDate());
		
		HQLRangeParser parser = new HQLRangeParser();
		
		if (StringUtils.isNotEmpty(bean.getNrsContasCorrestes())) {
			parser.parse("coco.nrContaCorrente", bean.getNrsContasCorrestes(), false);
		}	

		hql.append(" and ").append(parser.hql());		
		
		// The grouping keys match the three non-aggregated select items; adding a selected column
		// means adding it here too.
		hql.append(" group by port.nmRazaoSocial ");
		hql.append("       ,coco.nrContaCorrente ");
		hql.append("       ,agen.cdAgencia ");
		
		List<FluxoCaixaTituloAbertoView> namedQuery = dao.namedQuery(FluxoCaixaTituloAbertoView.class,hql.toString(),parameters);
		
		if (CollectionsUtil.isNotEmpty(namedQuery)) {
			
			// Each view comes back with vlPagar holding the signed balance; the loop moves it to
			// the right column and fills the label fields.
			for (FluxoCaixaTituloAbertoView view : namedQuery) {
				// positive balances are shown as receivable, negative ones as a positive payable amount
				if (view.getVlPagar() > 0) {
					// Positive balances move to vlReceber and vlPagar is cleared. A balance of
					// exactly zero takes the else branch and stays as a payable of zero.
					view.setVlReceber(view.getVlPagar());
					view.setVlPagar(null);
				}	else {
					// Multiplies by -1d to flip the sign: a balance of -150 is shown as a payable
					// of 150.
					view.setVlPagar(DecimalUtil.multiplicar(4, view.getVlPagar(), -1d));
				}
				
				// The name column shows the portador name followed by " C/C.: " and the account
				// number, because balance rows have no counterpart person.
				view.setNmRazaoSocial(view.getNmPortador() + " C/C.: " + view.getNrContaCorrente());
				view.setNmEventoFinanceiro("SALDO BANCARIO");
			}
			
		}
		
		return namedQuery;
	}
}
