/*
 * Builds the weekly cash-flow summary from HQL queries. reportManager collects the open payable
 * and receivable parcel amounts due between the filter's start and end dates and merges them into
 * one row per expected date. It then sorts the rows by date and writes a running balance on each,
 * starting from the filter's balance or, when that is null or zero, from buscaSaldo. buscaSaldo
 * sums signed bank movements dated up to the day before the start date, so the opening balance and
 * the period never overlap. Every query applies the same index, presentation-index and
 * company-range restrictions.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ResumoFluxoCaixaSemanalFilter;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ResumoFluxoCaixaSemanalView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

@AntaraService
public class ResumoFluxoCaixaSemanalDAOImpl extends HibernateDaoManager implements ResumoFluxoCaixaSemanalDAO {

	@Override
	public Double buscaSaldo(ResumoFluxoCaixaSemanalFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(case when tiop.dmDebitoCredito = 'C' then idx.vlMovimento  ");
		hql.append(" \t\t         when tiop.dmDebitoCredito = 'D' then -idx.vlMovimento ");
		hql.append(" \t\tend)                                                           ");
		hql.append(" from MovimentoBancario as moba                                        ");
		// Left join, so movements without a checking account still count unless the account-id
		// restriction below is added, which then requires a matching account.
		hql.append(" left  join moba.contaCorrente as coco                                 ");
		hql.append(" inner join moba.empresa as empr                                       ");
		hql.append(" inner join moba.movimentosBancariosIdx as idx                         ");
		hql.append(" inner join idx.parametroIndexador as pain                             ");
		hql.append(" inner join pain.indiceEconomico as inec                               ");
		hql.append(" inner join moba.tipoOperacaoBanco as tiop                             ");
		hql.append(" inner join moba.indiceEconomico as inec2                              ");
		hql.append(" where moba.dmSituacao <> '3' ");

		// Contas Bancarias
		if (CollectionsUtil.isNotEmpty(filter.getIdsContasCorrentes())) {
			// Applied only when ids are given; a null or empty collection leaves all accounts in.
			HQLUtil.hugeInHQL(new ArrayList<Object>(filter.getIdsContasCorrentes()), "coco.idContaCorrente", hql);
		}

		// Indexador de filtro
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			// Both branches bind exactly one parameter, keeping params in step with the
			// placeholders. The appended "or" is parenthesized, so it stays within this
			// condition.
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
				hql.append(" and (inec is null or inec2.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and inec2.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}

		// Compares the indexer's index entity with the presentation index, so only amounts
		// expressed in that index are summed.
		hql.append(" and inec = ? ");
		params.add(filter.getIndiceApresentacao());

		// A null or empty company range adds no restriction, so all companies are included.
		if (filter.getCdsEmpresa() != null && !"".equals(filter.getCdsEmpresa())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresa(), true);
			hql.append(" and " + parser.hql());
		}

		hql.append(" and moba.dtMovimentoBancario <= ?                                     ");
		// The cut-off is the day before the start date: with a start on the 8th, movements up to
		// the 7th are summed and the 8th is left to the period rows.
		params.add(filter.getDtInicial().minusDays(1));

		hql.append(" \tand moba.dmTipoMoeda = 'N'                                         ");

		Double unique = (Double) uniqueResult(hql.toString(), params.toArray());
		// A sum over no rows comes back null, so it is turned into zero before reaching the
		// caller.
		if (unique == null) {
			unique = 0D;
		}
		return unique;
	}

	@Override
	public List<ResumoFluxoCaixaSemanalView> reportManager(ResumoFluxoCaixaSemanalFilter filter) {
		List<ResumoFluxoCaixaSemanalView> titulos = new ArrayList<>();

		// Payables and receivables come from separate queries; agrupaTitulos then loses the list
		// order, which calculaSaldoFinal restores by sorting.
		titulos.addAll(buscaTitulosPagar(filter));
		titulos.addAll(buscaTitulosReceber(filter));
		titulos = agrupaTitulos(titulos);

		// Valida existencia do saldo
		Double vlSaldo = filter.getVlSaldo();
		// A supplied balance of exactly zero is treated like a missing one and replaced by the
		// computed opening balance.
		if (vlSaldo == null || vlSaldo == 0D) {
			vlSaldo = buscaSaldo(filter);
		}

		calculaSaldoFinal(titulos, vlSaldo);

		return titulos;
	}

	/**
	 * Sorts in place by expected date and carries the balance forward: each row's balance is the
	 * previous balance plus its receivable minus its payable. With an opening of 100, a first date
	 * receiving 50 and paying 30 gives 120, and a next date paying 40 gives 80. Dates must be
	 * non-null or the comparator fails.
	 */
	private void calculaSaldoFinal(List<ResumoFluxoCaixaSemanalView> titulos, Double vlSaldo) {
		Collections.sort(titulos, new Comparator<ResumoFluxoCaixaSemanalView>() {
			@Override
			public int compare(ResumoFluxoCaixaSemanalView o1, ResumoFluxoCaixaSemanalView o2) {
				return o1.getDataFluxoPrevisto().compareTo(o2.getDataFluxoPrevisto());
			}
		});

		ResumoFluxoCaixaSemanalView last = null;
		for (Iterator<ResumoFluxoCaixaSemanalView> iterator = titulos.iterator(); iterator.hasNext();) {
			ResumoFluxoCaixaSemanalView view = iterator.next();
			// The first row starts from the opening balance; every later row starts from the row
			// before it.
			if (last != null) {
				view.setVlSaldo(
						DecimalUtil.subtrair(DecimalUtil.somar(last.getVlSaldo(), view.getVlReceber(), 4), view.getVlPagar(), 4));
			} else {
				view.setVlSaldo(DecimalUtil.subtrair(DecimalUtil.somar(vlSaldo, view.getVlReceber(), 4), view.getVlPagar(), 4));
			}
			last = view;
		}
	}

	/**
	 * Merges rows sharing an expected date into a new row whose payable and receivable are the
	 * sums of the merged rows, so payables of 10 and 20 on one date give one row paying 30. The
	 * rows passed in are not modified.
	 */
	private List<ResumoFluxoCaixaSemanalView> agrupaTitulos(List<ResumoFluxoCaixaSemanalView> titulos) {
		Map<LocalDate, ResumoFluxoCaixaSemanalView> hashTitulos = new HashMap<LocalDate, ResumoFluxoCaixaSemanalView>();
		ResumoFluxoCaixaSemanalView aux = null;
		for (ResumoFluxoCaixaSemanalView view : titulos) {
			LocalDate key = buildKey(view);
			// Procura titulo
			if ((aux = hashTitulos.get(key)) == null) {
				aux = new ResumoFluxoCaixaSemanalView();
				aux.setDataFluxoPrevisto(view.getDataFluxoPrevisto());
				aux.setVlPagar(view.getVlPagar());
				aux.setVlReceber(view.getVlReceber());
			} else {
				aux.setVlPagar(DecimalUtil.somar(view.getVlPagar(), aux.getVlPagar(), 4));
				aux.setVlReceber(DecimalUtil.somar(view.getVlReceber(), aux.getVlReceber(), 4));
			}
			hashTitulos.put(key, aux);
		}
		// The returned list is in HashMap order, not date order.
		return new ArrayList<ResumoFluxoCaixaSemanalView>(hashTitulos.values());
	}

	/**
	 * The key is the expected date alone, so rows from different companies or titles on the same
	 * date are merged.
	 */
	private LocalDate buildKey(ResumoFluxoCaixaSemanalView view) {
		return view.getDataFluxoPrevisto();
	}

	/**
	 * Each row is a receivable index entry still partly open, valued at vlTitulo minus vlRecebido
	 * and kept only when the title exceeds what was received. For example, 1000 titled with 400
	 * received gives 600 to receive.
	 */
	private List<ResumoFluxoCaixaSemanalView> buscaTitulosReceber(ResumoFluxoCaixaSemanalFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select idx.vlTitulo, idx.vlRecebido, parc.dtPrevistaPagamento ");
		hql.append(" from MovimentoCliente as mocli ");
		hql.append(" inner join mocli.tituloParcelaReceber as tipr ");
		hql.append(" inner join tipr.titulosParcelasRecebIdx idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join idx.tituloParcelaReceber as parc ");
		hql.append(" inner join parc.tituloReceber as tipa ");
		hql.append(" inner join tipa.empresa as empr ");
		hql.append(" inner join tipa.indiceEconomico as inec2 ");
		// Inner join, so only movements with a conta fluxo are read, which is why the 'O'
		// exclusion below needs no null check.
		hql.append(" inner  join mocli.contaFluxo cofl ");
		hql.append(" where tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and parc.dmLancamentoEfetivado = 'S' ");
		// Restricted to effective titles and parcels, and to client movements on the debit side
		// that have not been reversed.
		hql.append("  and mocli.dmDebitoCredito = 'D' ");
		hql.append("  and mocli.dmLancamentoEstornado = 'N' ");
		hql.append("  and idx.vlTitulo > idx.vlRecebido ");

		// Indexador de filtro
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
				// Same pattern as in buscaSaldo: one bound parameter either way, and the
				// "or" is parenthesized here as well.
				hql.append(" and (inec is null or inec2.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and inec2.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		
		if (!filter.consideraContasFluxoOutras()) {
			hql.append(" and (cofl.dmIdentificacaoFluxo <> 'O') ");
		}

		hql.append(" and inec = ? ");
		params.add(filter.getIndiceApresentacao());

		if (filter.getCdsEmpresa() != null && !"".equals(filter.getCdsEmpresa())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresa(), true);
			hql.append(" and " + parser.hql());
		}

		// Between is inclusive, so parcels due on the start date and on the end date are both
		// included.
		hql.append(" and parc.dtPrevistaPagamento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append(" and parc.dmSituacao <> '2' ");

		List<Object[]> list = query(hql.toString(), params.toArray());
		List<ResumoFluxoCaixaSemanalView> result = new ArrayList<ResumoFluxoCaixaSemanalView>();
		for (Object[] obj : list) {
			ResumoFluxoCaixaSemanalView view = new ResumoFluxoCaixaSemanalView();

			Double vlTitulo = (Double) obj[0];
			Double vlPago = (Double) obj[1];
			view.setVlReceber(DecimalUtil.subtrair(4, vlTitulo, vlPago));
			// Column 2 is the expected payment date, which later serves as both the grouping key
			// and the sort key.
			view.setDataFluxoPrevisto((LocalDate) obj[2]);
			result.add(view);
		}
		return result;
	}

	// Busca os titulos a pagar
	private List<ResumoFluxoCaixaSemanalView> buscaTitulosPagar(ResumoFluxoCaixaSemanalFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select idx.vlTitulo, idx.vlPago, parc.dtPrevistaPagamento, idx.idTituloParcelaPagarIdx ");
		hql.append(" from TituloParcelaPagarIdx as idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join idx.tituloParcelaPagar as parc ");
		hql.append(" inner join parc.tituloPagar as tipa ");
		hql.append(" inner join tipa.indiceEconomico as inec2 ");
		hql.append(" inner join tipa.empresa as empr ");
		// Supplier movements and their conta fluxo are left-joined, but the mofo conditions in the
		// where clause drop any row that has no movement.
		hql.append("  left join parc.movimentosFornecedores as mofo ");
		hql.append("  left join mofo.contaFluxo as cofl ");
		hql.append(" where 1=1 ");
		hql.append(" and tipa.dmLancamentoEfetivado = 'S' ");
		hql.append("  and mofo.dmDebitoCredito = 'C' ");
		hql.append("  and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("  and tipa.dmNotaLiberada = 'S' ");
		hql.append("  and idx.vlTitulo > idx.vlPago ");

		// Indexador de filtro
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
				hql.append(" and (inec is null or inec2.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and inec2.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}
		
		if (!filter.consideraContasFluxoOutras()) {		
			// Here cofl comes from a left join, so the null test is explicit; parcels without a
			// conta fluxo are excluded along with the 'O' ones.
			hql.append(" and (cofl is not null and cofl.dmIdentificacaoFluxo <> 'O') ");
		}

		hql.append(" and inec = ? ");
		params.add(filter.getIndiceApresentacao());

		if (filter.getCdsEmpresa() != null && !"".equals(filter.getCdsEmpresa())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresa(), true);
			hql.append(" and " + parser.hql());
		}

		hql.append(" and parc.dtPrevistaPagamento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append(" and parc.dmSituacao <> '2' ");

		// Several supplier movements per parcel would repeat the index row. Grouping on the index
		// id collapses them to one, so each open amount is counted once, while distinct entries
		// with equal values stay apart.
		hql.append(" group by idx.idTituloParcelaPagarIdx, idx.vlTitulo, idx.vlPago, parc.dtPrevistaPagamento ");

		List<Object[]> list = query(hql.toString(), params.toArray());
		List<ResumoFluxoCaixaSemanalView> result = new ArrayList<ResumoFluxoCaixaSemanalView>();
		for (Object[] obj : list) {
			ResumoFluxoCaixaSemanalView view = new ResumoFluxoCaixaSemanalView();

			Double vlTitulo = (Double) obj[0];
			Double vlPago = (Double) obj[1];

			// Column 3, the index id, is selected only for the grouping and is not read here.
			view.setVlPagar(DecimalUtil.subtrair(4, vlTitulo, vlPago));
			view.setDataFluxoPrevisto((LocalDate) obj[2]);
			result.add(view);
		}
		return result;
	}

	private Collection<? extends Object[]> buscaHistoricosTitulos(ResumoFluxoCaixaSemanalFilter filter) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select idx.vlTitulo, idx.vlPago, parc.dtPrevistaPagamento, idx.idTituloParcelaPagarIdx ");
		hql.append(" from HistoricoTitulo as hiti ");
		hql.append(" inner join hiti.tituloParcelaPagar as parc ");
		hql.append(" inner join parc.titulosParcelasPagarIdx as idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join parc.tituloPagar as tipa ");
		hql.append("  left join tipa.indiceEconomico as inec2 ");
		hql.append(" inner join tipa.empresa as empr ");
		hql.append("  left join parc.movimentosFornecedores as mofo ");
		hql.append("  left join hiti.contaFluxo as cofl ");
		hql.append(" where 1=1 ");

		// Indexador de filtro
		IndiceEconomico indiceFiltro = filter.getIndiceFiltro();
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(filter.getIndiceEconomico().getIdIndiceEconomico())) {
				hql.append(" and (inec2 is null or inec.idIndiceEconomico = ?) ");
			} else {
				hql.append(" and inec.idIndiceEconomico = ? ");
			}
			params.add(indiceFiltro.getIdIndiceEconomico());
		}

		hql.append(" and inec = ? ");
		params.add(filter.getIndiceApresentacao());

		if (filter.getCdsEmpresa() != null && !"".equals(filter.getCdsEmpresa())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresa(), true);
			hql.append(" and " + parser.hql());
		}

		hql.append(" and parc.dtPrevistaPagamento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append(" and parc.dmSituacao <> '2' ");

		if (!filter.consideraContasFluxoOutras()) {
			hql.append(" and (cofl is not null and cofl.dmIdentificacaoFluxo <> 'O') ");
		}

		// Considera apenas o ultimo historico de cada parcela
		hql.append("  and hiti.idHistoricoTitulo = (select max(hiti2.idHistoricoTitulo) ");
		hql.append("\t\tfrom HistoricoTitulo hiti2 ");
		hql.append("\tleft join hiti2.tituloParcelaPagar as tipr2  ");
		hql.append("\twhere tipr2.idTituloParcelaPagar = parc.idTituloParcelaPagar )  ");

		hql.append(" group by idx.idTituloParcelaPagarIdx, idx.vlTitulo, idx.vlPago, parc.dtPrevistaPagamento ");
		List<Object[]> list = query(hql.toString(), params.toArray());
		return list;
	}

}
