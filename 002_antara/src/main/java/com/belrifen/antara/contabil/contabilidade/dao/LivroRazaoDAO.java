/*
 * Builds and runs HQL queries that feed a general-ledger report: opening balances dated before the
 * period, and the entries inside it. The filter's tipo chooses between posted entries and
 * pre-entries. Balance lookups first list the matching accounts and date them the day before the
 * period, copying them once per company when not consolidated. They then sum indexed values by
 * account and debit/credit side and apply each sum to the matching rows. Movement lookups return
 * one row per indexed value, and each row is updated with its own value. Only entries flagged 'S'
 * as effective and in the filter's economic index are read.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.SaldoLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.contabil.contabilidade.util.LivroRazao;
import com.belrifen.antara.enums.LancamentoEnum;
import com.belrifen.antara.enums.TipoLancamentoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * The only field is the injected DaoManager. Every query builds its own parser, buffer and
 * parameter map, so calls share no mutable state through this class.
 */
@AntaraRepository
public class LivroRazaoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Metodo utilizado para pesquisar o saldo do livro razao (saldo anterior do
	 * período e não saldo atual)
	 */
	public List<LivroRazao> searchSaldosIniciaisLivroRazao(ContabilidadeReportFilter contabilidadeReportFilter, String consolidado)
		throws AntaraException {

		// The filter's tipo is compared with the enum's value, with the constant on the left of
		// equals. Posted entries (LANCAMENTO) and pre-entries (PRE_LANCAMENTO) read different
		// tables.
		if (TipoLancamentoEnum.LANCAMENTO.getValue().equals(contabilidadeReportFilter.getTipoLancamento())) {
			return saldoLancamento(contabilidadeReportFilter, consolidado);
		} else if (TipoLancamentoEnum.PRE_LANCAMENTO.getValue().equals(contabilidadeReportFilter.getTipoLancamento())) {
			return saldoPreLancamento(contabilidadeReportFilter, consolidado);
		}
		// A tipo matching neither value yields null rather than an empty list, so callers must
		// check for null.
		return null;

	}

	/**
	 * Opening balance from pre-entries. It lists the accounts, expands them with
	 * configureLivroRazao, then sums pre-entry indexed values dated before the start, grouped by
	 * company, account structure code and debit/credit side. The sum query here groups by company
	 * regardless of consolidado. Each sum is matched to rows through LivroRazao.equals in a nested
	 * loop, which costs one comparison per sum and row.
	 */
	@SuppressWarnings({ "unchecked" })
	private List<LivroRazao> saldoPreLancamento(ContabilidadeReportFilter contabilidadeReportFilter, String consolidado) {
		// Collects range conditions for the account query. Its fragment is read once, at the hql()
		// call below, after every parse.
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		// Only account and plan data are selected. Dates come from configureLivroRazao, the
		// company code from its per-company copies, and amounts from the sum query.
		hql.append("select coco.idContaContabil as idContaContabil ");
		hql.append("      ,coco.cdConta as cdContaContabil ");
		hql.append("      ,coco.dsConta as dsContaContabil ");
		hql.append("      ,coco.cdEstruturaEditado as cdContaEstruturaEditado ");
		hql.append("      ,tipl.cdTipoPlano as cdTipoPlano ");
		hql.append("      ,ccor.idContaContabil as idOrigemContabil ");
		hql.append("      ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica ");
		hql.append("      ,coco.tpDevedorCredor as tpDevedorCredorConta ");
		hql.append("      ,ccor.dsConta as dsContaOrigem ");
		hql.append("      ,ccor.cdConta as cdContaOrigem ");
		hql.append("      ,ccor.cdEstruturaEditado as cdEstruturaEditadoContaOrigem ");

		hql.append("from ContaContabil as coco ");
		hql.append("inner join coco.tipoPlano as tipl ");
		hql.append("left join coco.contaContabilOrigem as ccor ");
		hql.append("left join coco.especieGerencial as esge ");

		// '1 = 1' lets every later condition start with ' and ' whether or not an earlier one was
		// added.
		hql.append("where 1 = 1 ");

		// A null plan type is passed as an empty string, so parse always receives a String.
		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

		if (contabilidadeReportFilter.getCdContas() != null) {
			parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		}

		// The range applies only when both ends are set. The ends become Strings and are compared
		// with cdEstruturaEditado as text. With start '1.1' and end '1.2', the code '1.10' falls
		// inside, because '1.1' < '1.10' < '1.2' in string order.
		if (contabilidadeReportFilter.getContaInicio() != null && contabilidadeReportFilter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(contabilidadeReportFilter.getContaInicio()));
			params.put("contaFim", String.valueOf(contabilidadeReportFilter.getContaFim()));
		}

		// The parser fragment follows the optional range, so all parsed conditions join the where
		// clause at once.
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append("order by coco.idContaContabil ");

		// These rows carry no amounts yet; they only supply the rows that the sums are later added
		// to.
		List<LivroRazao> livrosRazoesResult = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		// Dates every row the day before the start and, when not consolidated, makes one copy per
		// company.
		List<LivroRazao> livrosRazoes = configureLivroRazao(livrosRazoesResult, contabilidadeReportFilter, consolidado);

		hql = new StringBuffer();
		// Clearing drops contaInicio and contaFim, which the sum query does not declare. Sums for
		// accounts outside the range find no row to update.
		params.clear();

		hql.append("select sum(idx.vlLancamento) as sumVlLancamentos ");
		hql.append("\t       ,empr.cdEmpresa as cdEmpresa ");
		hql.append("\t       ,coco.cdEstruturaEditado as cdEstruturaConta ");
		hql.append("\t       ,prla.tpDebitoCredito as tpDebitoCredito ");
		// Sums are taken over the indexed values of pre-entries, each tied to an economic index
		// through its indexing parameter.
		hql.append(" from PreLancamentoContabilIdx as idx ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join idx.preLancamentoContabil as prla ");
		hql.append(" inner join prla.origemPreLancamento as orpl ");
		hql.append(" inner join prla.contaContabil as coco ");
		hql.append(" inner join coco.tipoPlano tipl ");
		hql.append(" left join coco.contaContabilOrigem as ccor ");
		hql.append(" left join coco.especieGerencial as esge ");
		hql.append(" inner join orpl.empresa as empr ");
		hql.append(" where 1 = 1 ");
		// Only effective origins count. The strict '<' keeps the start date itself out, so the sum
		// is the balance carried into the period.
		hql.append(" and orpl.dmLancamentoEfetivado = 'S' ");
		hql.append(" and orpl.dtOrigPreLanc < :dtLancamento ");
		params.put("dtLancamento", contabilidadeReportFilter.getDtInicialPesquisa());

		// A fresh parser, so this fragment holds only the conditions parsed for the sum query and
		// not those already built for the account list.
		parser = new HQLRangeParser();

		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);
		// Here the account codes are always parsed, with an empty string when none are given,
		// unlike the guarded call used for the account list.
		parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		hql.append(" and ").append(parser.hql()).append(" ");

		// Only values in the filter's economic index are summed, so one report covers a single
		// index.
		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());

		// Restricts the sum to the filter's company list, bound as a collection parameter.
		hql.append(" and empr in (:empresas) ");
		params.put("empresas", contabilidadeReportFilter.getListaEmpresas());

		// One sum per company, account structure code and debit/credit side, so an account yields
		// up to two rows per company.
		hql.append("group by empr.cdEmpresa, coco.cdEstruturaEditado, prla.tpDebitoCredito ");
		hql.append("order by empr.cdEmpresa, coco.cdEstruturaEditado, prla.tpDebitoCredito ");
		List<SaldoLancamentoContabil> result = dao.namedQuery(SaldoLancamentoContabil.class, hql.toString(), params);
		for (SaldoLancamentoContabil saldo : result) {
			for (LivroRazao livroRazao : livrosRazoes) {
				// Matching is decided by LivroRazao.equals taking a SaldoLancamentoContabil. Each
				// match receives the sum twice, together with its side.
				if (livroRazao.equals(saldo)) {
					livroRazao.atualizaValoresLivroRazao(saldo.getSumVlLancamentos(), saldo.getSumVlLancamentos(), saldo.getTpDebitoCredito());
				}
			}
		}
		// Rows without any matching sum are returned without changes.
		return livrosRazoes;
	}

	/**
	 * Opening balance from posted entries, built like saldoPreLancamento, but consolidado shapes
	 * the sum query. With 'N', company is added to the select, the join and the grouping; any
	 * other value sums across companies per account and side. The sums are then applied by key
	 * lookup in atualizaValoresLivroRazao rather than through a nested loop.
	 */
	@SuppressWarnings({ "unchecked" })
	private List<LivroRazao> saldoLancamento(ContabilidadeReportFilter filter, String consolidado) {

		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append("select coco.idContaContabil as idContaContabil ");
		hql.append("      ,coco.cdConta as cdContaContabil ");
		hql.append("      ,coco.dsConta as dsContaContabil ");
		hql.append("      ,coco.cdEstruturaEditado as cdContaEstruturaEditado ");
		hql.append("      ,tipl.cdTipoPlano as cdTipoPlano ");
		hql.append("      ,ccor.idContaContabil as idOrigemContabil ");
		hql.append("      ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica ");
		hql.append("      ,coco.tpDevedorCredor as tpDevedorCredorConta ");
		hql.append("      ,ccor.dsConta as dsContaOrigem ");
		hql.append("      ,ccor.cdConta as cdContaOrigem ");
		hql.append("      ,ccor.cdEstruturaEditado as cdEstruturaEditadoContaOrigem ");

		hql.append("from ContaContabil as coco ");
		hql.append("inner join coco.tipoPlano as tipl ");
		hql.append("left join coco.contaContabilOrigem as ccor ");
		hql.append("left join coco.especieGerencial as esge ");

		hql.append("where 1 = 1 ");

		// Same handling of a null plan type as in the pre-entry path.
		parser.parse("tipl.cdTipoPlano", filter.getCdTipoPlano() == null ? "" : filter.getCdTipoPlano().toString(), true);

		if (filter.getCdContas() != null) {
			parser.parse("coco.cdConta", filter.getCdContas() == null ? "" : filter.getCdContas(), true);
		}

		// Same text-ordered account range as in the pre-entry path. It narrows only the account
		// list, not the sums.
		if (filter.getContaInicio() != null && filter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(filter.getContaInicio()));
			params.put("contaFim", String.valueOf(filter.getContaFim()));
		}

		hql.append(" and ").append(parser.hql()).append(" ");

		// Ordered by account id, which is also the order kept inside each company block that
		// configureLivroRazao builds.
		hql.append("order by coco.idContaContabil ");

		List<LivroRazao> livrosRazoesResult = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		// With 'N' and two companies, three accounts become six rows: all three for the first
		// company, then all three for the second.
		List<LivroRazao> livrosRazoes = configureLivroRazao(livrosRazoesResult, filter, consolidado);

		hql = new StringBuffer();
		params.clear();

		// The sum runs over indexed values of posted entries, restricted below to one economic
		// index.
		hql.append("select sum(laci.vlLancamento) as sumVlLancamentos ");

		// SE O LIVRO RAZÃO FOR POR EMPRESA, O SALDO ANTERIOR DEVE SAIR
		// AGRUPADO E SOMADO POR CONTA E EMPRESA, SE FOR CONSOLIDADO, NÃO!
		if ("N".equals(consolidado)) {
			// cdEmpresa is selected only here, so consolidated sums carry no company, and
			// consolidated rows were never copied per company either.
			hql.append("  ,empr.cdEmpresa as cdEmpresa ");
		}

		hql.append("\t  ,coco.cdEstruturaEditado as cdEstruturaConta ");
		hql.append("      ,laco.tpDebitoCredito as tpDebitoCredito ");
		hql.append("from LancamentoContabilIdx as laci ");
		hql.append("    inner join laci.lancamentoContabil as laco ");
		hql.append("    inner join laci.parametroIndexador as pain ");
		hql.append("    inner join pain.indiceEconomico as inec ");
		hql.append("inner join laco.contaContabil as coco ");
		hql.append("inner join coco.tipoPlano tipl ");
		hql.append("left join coco.contaContabilOrigem as ccor ");
		hql.append("left join coco.especieGerencial as esge ");

		if ("N".equals(consolidado)) {
			// Per-company sums need the company on every row. The consolidated branch uses a left
			// join instead and still filters by the company list below.
			hql.append("inner join laco.empresa as empr ");
		} else {
			hql.append("left join laco.empresa as empr ");
		}

		// Only effective entries are summed. With '<' on dtLancamento, entries on the start date
		// belong to the movements, not to the opening balance.
		hql.append("where laco.dmLancamentoEfetivado = 'S' ");
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("  and laco.dtLancamento < :dtLancamento ");
		params.put("dtLancamento", filter.getDtInicialPesquisa());

		parser = new HQLRangeParser();

		parser.parse("tipl.cdTipoPlano", filter.getCdTipoPlano() == null ? "" : filter.getCdTipoPlano().toString(), true);
		parser.parse("coco.cdConta", filter.getCdContas() == null ? "" : filter.getCdContas(), true);
		// Fresh parser fragment for this query, built as in the pre-entry sum.
		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and empr in (:empresas) ");
		params.put("empresas", filter.getListaEmpresas());

		// SOMENTE SE NÃO FOR PARA CONSOLIDAR O LIVRO É NECESSÁRIO SOMAR POR
		// CONTA
		if ("N".equals(consolidado)) {
			// Grouping matches the select: one sum per company, account and side.
			hql.append("group by empr.cdEmpresa, coco.cdEstruturaEditado, laco.tpDebitoCredito ");
			hql.append("order by empr.cdEmpresa, coco.cdEstruturaEditado, laco.tpDebitoCredito ");
		} else {
			// Without company, the values of every listed company add into one sum per account and
			// side.
			hql.append("group by coco.cdEstruturaEditado, laco.tpDebitoCredito ");
			hql.append("order by coco.cdEstruturaEditado, laco.tpDebitoCredito ");
		}

		List<SaldoLancamentoContabil> result = dao.namedQuery(SaldoLancamentoContabil.class, hql.toString(), params);
		// Sums are applied by key string rather than by equals; see the helper below.
		atualizaValoresLivroRazao(livrosRazoes, result);

		return livrosRazoes;
	}

	/**
	 * Splits the sums into a debit map and a credit map, each keyed by criaIndiceRazao, then looks
	 * up every row in both maps with criaIndice. A row is updated only when the two key strings
	 * are equal, and it can receive a debit update and then a credit update. Any side other than
	 * 'D', including null, goes to the credit map. Two sums with the same key and side leave only
	 * the last one in its map. A null or empty result leaves the rows unchanged.
	 */
	private void atualizaValoresLivroRazao(List<LivroRazao> livrosRazoes, List<SaldoLancamentoContabil> result) {
		if (result != null && result.size() > 0) {
			Map<String, SaldoLancamentoContabil> mapSaldoLancamentoContabilDebito = new HashMap<>();
			Map<String, SaldoLancamentoContabil> mapSaldoLancamentoContabilCredito = new HashMap<>();
			for (SaldoLancamentoContabil saldo : result) {
				if ("D".equals(saldo.getTpDebitoCredito())) {
					mapSaldoLancamentoContabilDebito.put(saldo.criaIndiceRazao(), saldo);
				} else {
					mapSaldoLancamentoContabilCredito.put(saldo.criaIndiceRazao(), saldo);
				}
			}
			for (LivroRazao livroRazao : livrosRazoes) {
				SaldoLancamentoContabil saldoDebito = mapSaldoLancamentoContabilDebito.get(livroRazao.criaIndice());
				if (saldoDebito != null) {
					livroRazao.atualizaValoresLivroRazao(saldoDebito.getSumVlLancamentos(), saldoDebito.getSumVlLancamentos(), saldoDebito.getTpDebitoCredito());
				}
				SaldoLancamentoContabil saldoCredito = mapSaldoLancamentoContabilCredito.get(livroRazao.criaIndice());
				if (saldoCredito != null) {
					livroRazao.atualizaValoresLivroRazao(saldoCredito.getSumVlLancamentos(), saldoCredito.getSumVlLancamentos(), saldoCredito.getTpDebitoCredito());
				}
			}
		}
	}

	/**
	 * Metodo utilizado para pesquisar os movimentos do livro razao
	 */
	public List<LivroRazao> searchMovimentosLivroRazao(ContabilidadeReportFilter contabilidadeReportFilter, String consolidado)
		throws AntaraException {

		// Posted entries split on whether the filter's description is the lot option. The lot
		// query starts from lots and adds the lot's sigla and number to each row.
		if (TipoLancamentoEnum.LANCAMENTO.getValue().equals(contabilidadeReportFilter.getTipoLancamento())) {
			if (LancamentoEnum.LOTE_LANCAMENTO.equals(contabilidadeReportFilter.getDescricaoLancamento())) {
				return movimentosLancamentoComLote(contabilidadeReportFilter, consolidado);
			}
			return movimentosLancamento(contabilidadeReportFilter, consolidado);
		} else if (TipoLancamentoEnum.PRE_LANCAMENTO.getValue().equals(contabilidadeReportFilter.getTipoLancamento())) {
			// The pre-entry variants take no consolidado, so company codes on their rows are never
			// cleared.
			if (LancamentoEnum.LOTE_LANCAMENTO.equals(contabilidadeReportFilter.getDescricaoLancamento())) {
				return movimentosPreLancamentoComLote(contabilidadeReportFilter);
			}
			return movimentosPreLancamento(contabilidadeReportFilter);
		}
		// As in the balance search, an unmatched tipo returns null.
		return null;

	}

	/**
	 * Merges pre-entries whose posted entry sits in a lot with pre-entries that have no posted
	 * entry. The two queries run separately, so the merged list is sorted in memory.
	 */
	private List<LivroRazao> movimentosPreLancamentoComLote(ContabilidadeReportFilter contabilidadeReportFilter) {
		List<LivroRazao> list = new ArrayList<>();
		list.addAll(buscaPreLancamentosComNumeroLote(contabilidadeReportFilter));
		list.addAll(buscaPreLancamentosSemNumeroLote(contabilidadeReportFilter));

		// Sort key: company, account id, debit/credit side, date, then origin account structure
		// code. This is the same order movimentosPreLancamento asks of the database.
		Collections.sort(list, new Comparator<LivroRazao>() {
			@Override
			public int compare(LivroRazao l1, LivroRazao l2) {

				// Two comparators are built for each comparison, each holding the five values in
				// the same order; the result is their compareTo.
				BasicComparator basicComparator1 = new BasicComparator();
				BasicComparator basicComparator2 = new BasicComparator();

				basicComparator1.addValue(l1.getCdEmpresa()).addValue(l1.getIdContaContabil()).addValue(l1.getTpDevedorCredor()).addValue(l1.getDtLancamento())
					.addValue(l1.getCdEstruturaEditadoContaOrigem());
				basicComparator2.addValue(l2.getCdEmpresa()).addValue(l2.getIdContaContabil()).addValue(l2.getTpDevedorCredor()).addValue(l2.getDtLancamento())
					.addValue(l2.getCdEstruturaEditadoContaOrigem());
				return basicComparator1.compareTo(basicComparator2);
			}
		});

		return list;

	}

	/**
	 * Pre-entries of the period that are linked to no posted entry and have a positive indexed
	 * value. Because laco must be null, the left joins through it find nothing, so the
	 * contrapartida columns and nrLancamentoMes are null on these rows.
	 */
	@SuppressWarnings("unchecked")
	private List<LivroRazao> buscaPreLancamentosSemNumeroLote(ContabilidadeReportFilter contabilidadeReportFilter) {
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append(" select empr.cdEmpresa as cdEmpresa                                 ");
		hql.append("        ,coco.idContaContabil as idContaContabil                    ");
		hql.append("        ,coco.cdConta as cdContaContabil                            ");
		hql.append("        ,coco.dsConta as dsContaContabil                            ");
		hql.append("        ,coco.cdEstruturaEditado as cdContaEstruturaEditado         ");
		hql.append("        ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica          ");
		hql.append("        ,coco.tpDevedorCredor as tpDevedorCredorConta               ");
		hql.append("        ,tipl.cdTipoPlano as cdTipoPlano                            ");
		hql.append("        ,prela.txHistorico as txHistorico                           ");
		hql.append("        ,orpl.dtOrigPreLanc as dtLancamento                         ");
		hql.append("        ,orpl.idOrigemPreLancamento as idLancamento                 ");
		hql.append("        ,prela.tpDebitoCredito as tpDevedorCredor                   ");
		hql.append("        ,idx.vlLancamento as vlLancamento                           ");
		hql.append("        ,orsi.origemContabil as origemContabil                      ");
		hql.append("        ,orsi.cdOrigemSistema as cdOrigemSistema                    ");
		hql.append("        ,cocp.cdConta as cdContraPartida                            ");
		hql.append("        ,cocp.dsConta as dsContraPartida                            ");
		hql.append("        ,cocp.cdEstruturaEditado as cdEstruturaEditadoContraPartida ");
		hql.append("        ,orpl.nrLancamentoMes as nrPreLancamento                    ");
		hql.append("        ,laco.nrLancamentoMes as nrLancamentoMes                    ");
		hql.append("        ,ccor.cdConta as cdContaOrigem                              ");
		hql.append("        ,ccor.dsConta as dsContaOrigem                              ");
		hql.append("        ,ccor.cdEstruturaEditado as cdEstruturaEditadoContaOrigem   ");
		hql.append(" from PreLancamentoContabilIdx as idx                               ");
		hql.append(" inner join idx.preLancamentoContabil as prela                      ");
		hql.append(" inner join idx.parametroIndexador as pain                          ");
		hql.append(" inner join pain.indiceEconomico as inec                            ");
		hql.append(" inner join prela.origemPreLancamento as orpl                       ");
		hql.append(" inner join orpl.empresa as empr                                    ");
		hql.append(" left join orpl.origemSistema as orsi                               ");
		hql.append(" inner join prela.contaContabil as coco                             ");
		hql.append(" inner join coco.tipoPlano tipl                                     ");
		hql.append(" left join coco.contaContabilOrigem as ccor                         ");
		hql.append(" left join prela.lancamentoContabil as laco                         ");
		hql.append(" left join laco.lancamentosContabeisContraPartidas as lccp          ");
		hql.append(" left join lccp.contaContabil as cocp                               ");
		hql.append(" left join coco.especieGerencial as esge                            ");
		hql.append(" where orpl.dmLancamentoEfetivado = 'S'                             ");
		// Keeps only pre-entries without a posted entry. The lot query below requires a posted
		// entry in a lot.
		hql.append(" and laco is null                                                   ");
		hql.append(" and  idx.vlLancamento > 0                                                ");

		// Inclusive range: both the start and the end date are part of the period.
		hql.append("  and orpl.dtOrigPreLanc between :dtInicial and :dtFinal ");
		params.put("dtInicial", contabilidadeReportFilter.getDtInicialPesquisa());
		params.put("dtFinal", contabilidadeReportFilter.getDtFinalPesquisa());

		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

		if (contabilidadeReportFilter.getCdContas() != null) {
			parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		}

		if (contabilidadeReportFilter.getContaInicio() != null && contabilidadeReportFilter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(contabilidadeReportFilter.getContaInicio()));
			params.put("contaFim", String.valueOf(contabilidadeReportFilter.getContaFim()));
		}

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());

		// System origin codes go through the same parser. With the left join on orsi, rows without
		// an origin have a null code here.
		parser.parse("orsi.cdOrigemSistema", contabilidadeReportFilter.getCdOrigemSistema() == null ? "" : contabilidadeReportFilter.getCdOrigemSistema(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and empr in (:empresas)");
		params.put("empresas", contabilidadeReportFilter.getListaEmpresas());

		// No order by here; the caller sorts after merging with the lot rows.
		List<LivroRazao> livrosRazoes = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		for (LivroRazao livroRazao : livrosRazoes) {
			// Each movement row updates itself with its own value, passed twice, and its own
			// debit/credit side.
			livroRazao.atualizaValoresLivroRazao(livroRazao.getVlLancamento(), livroRazao.getVlLancamento(), livroRazao.getTpDevedorCredor());
		}

		return livrosRazoes;
	}

	/**
	 * Pre-entries of the period whose posted entry belongs to a lot, adding the numbering group's
	 * sigla and the lot number. The lot entity is a second root tied back through 'laco = laco2',
	 * which also drops pre-entries without a posted entry. A posted entry found in several lots
	 * gives one row per lot.
	 */
	@SuppressWarnings("unchecked")
	private List<LivroRazao> buscaPreLancamentosComNumeroLote(ContabilidadeReportFilter contabilidadeReportFilter) {
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append(" select empr.cdEmpresa as cdEmpresa                                 ");
		hql.append("        ,coco.idContaContabil as idContaContabil                    ");
		hql.append("        ,coco.cdConta as cdContaContabil                            ");
		hql.append("        ,coco.dsConta as dsContaContabil                            ");
		hql.append("        ,coco.cdEstruturaEditado as cdContaEstruturaEditado         ");
		hql.append("        ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica          ");
		hql.append("        ,coco.tpDevedorCredor as tpDevedorCredorConta               ");
		hql.append("        ,tipl.cdTipoPlano as cdTipoPlano                            ");
		hql.append("        ,prela.txHistorico as txHistorico                           ");
		hql.append("        ,orpl.dtOrigPreLanc as dtLancamento                         ");
		hql.append("        ,orpl.idOrigemPreLancamento as idLancamento                 ");
		hql.append("        ,prela.tpDebitoCredito as tpDevedorCredor                   ");
		hql.append("        ,idx.vlLancamento as vlLancamento                           ");
		hql.append("        ,orsi.origemContabil as origemContabil                      ");
		hql.append("        ,orsi.cdOrigemSistema as cdOrigemSistema                    ");
		hql.append("        ,cocp.cdConta as cdContraPartida                            ");
		hql.append("        ,cocp.dsConta as dsContraPartida                            ");
		hql.append("        ,cocp.cdEstruturaEditado as cdEstruturaEditadoContraPartida ");
		hql.append("        ,orpl.nrLancamentoMes as nrPreLancamento                    ");
		hql.append("        ,laco.nrLancamentoMes as nrLancamentoMes                    ");
		hql.append("        ,ccor.cdConta as cdContaOrigem                              ");
		hql.append("        ,ccor.dsConta as dsContaOrigem                              ");
		hql.append("        ,ccor.cdEstruturaEditado as cdEstruturaEditadoContaOrigem   ");
		hql.append("        ,gnll.sigla as sigla                                        ");
		hql.append("        ,llco.nroLancamento as nroLancamento                        ");
		hql.append(" from PreLancamentoContabilIdx as idx                               ");
		hql.append(" inner join idx.preLancamentoContabil as prela                      ");
		hql.append(" inner join idx.parametroIndexador as pain                          ");
		hql.append(" inner join pain.indiceEconomico as inec                            ");
		hql.append(" inner join prela.origemPreLancamento as orpl                       ");
		hql.append(" inner join orpl.empresa as empr                                    ");
		hql.append(" left join orpl.origemSistema as orsi                               ");
		hql.append(" inner join prela.contaContabil as coco                             ");
		hql.append(" inner join coco.tipoPlano tipl                                     ");
		hql.append(" left join coco.contaContabilOrigem as ccor                         ");
		hql.append(" left join prela.lancamentoContabil as laco                         ");
		hql.append(" left join laco.lancamentosContabeisContraPartidas as lccp          ");
		hql.append(" left join lccp.contaContabil as cocp                               ");
		// The trailing comma starts a second root, LancamentoContabilEmLote, whose own joins reach
		// the lot and its numbering group.
		hql.append(" left join coco.especieGerencial as esge,                           ");
		hql.append(" LancamentoContabilEmLote lcel                                      ");
		hql.append(" inner join lcel.lancamentoContabil laco2                           ");
		hql.append(" inner join lcel.loteLancamentoContabil llco                        ");
		hql.append(" inner join llco.grupoNumeracaoLoteLancamento as gnll               ");
		hql.append(" where orpl.dmLancamentoEfetivado = 'S'                             ");
		// Links the second root to the first. Without it, every pre-entry would pair with every
		// lot entry.
		hql.append(" and laco = laco2                                                   ");
		hql.append("  and orpl.dtOrigPreLanc between :dtInicial and :dtFinal ");
		params.put("dtInicial", contabilidadeReportFilter.getDtInicialPesquisa());
		params.put("dtFinal", contabilidadeReportFilter.getDtFinalPesquisa());

		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

		if (contabilidadeReportFilter.getCdContas() != null) {
			parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		}

		if (contabilidadeReportFilter.getContaInicio() != null && contabilidadeReportFilter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(contabilidadeReportFilter.getContaInicio()));
			params.put("contaFim", String.valueOf(contabilidadeReportFilter.getContaFim()));
		}

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());

		parser.parse("orsi.cdOrigemSistema", contabilidadeReportFilter.getCdOrigemSistema() == null ? "" : contabilidadeReportFilter.getCdOrigemSistema(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and empr in (:empresas)");
		params.put("empresas", contabilidadeReportFilter.getListaEmpresas());

		// Also unordered; movimentosPreLancamentoComLote sorts the combined list.
		List<LivroRazao> livrosRazoes = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		for (LivroRazao livroRazao : livrosRazoes) {
			livroRazao.atualizaValoresLivroRazao(livroRazao.getVlLancamento(), livroRazao.getVlLancamento(), livroRazao.getTpDevedorCredor());
		}

		return livrosRazoes;
	}

	/**
	 * All effective pre-entries of the period with a positive indexed value, posted or not. They
	 * come back ordered by company, account, side, date and origin account code.
	 */
	@SuppressWarnings("unchecked")
	private List<LivroRazao> movimentosPreLancamento(ContabilidadeReportFilter contabilidadeReportFilter) {
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append(" select empr.cdEmpresa as cdEmpresa ");
		hql.append("        ,coco.idContaContabil as idContaContabil ");
		hql.append("        ,coco.cdConta as cdContaContabil ");
		hql.append("        ,coco.dsConta as dsContaContabil ");
		hql.append("        ,coco.cdEstruturaEditado as cdContaEstruturaEditado ");
		hql.append("        ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica ");
		hql.append("        ,coco.tpDevedorCredor as tpDevedorCredorConta ");
		hql.append("        ,tipl.cdTipoPlano as cdTipoPlano ");
		hql.append("        ,prela.txHistorico as txHistorico ");
		hql.append("        ,orpl.dtOrigPreLanc as dtLancamento ");
		hql.append("        ,orpl.idOrigemPreLancamento as idLancamento ");
		hql.append("        ,prela.tpDebitoCredito as tpDevedorCredor ");
		hql.append("        ,idx.vlLancamento as vlLancamento ");
		hql.append("        ,orsi.origemContabil as origemContabil ");
		hql.append("        ,orsi.cdOrigemSistema as cdOrigemSistema ");
		hql.append("        ,cocp.cdConta as cdContraPartida ");
		hql.append("        ,cocp.dsConta as dsContraPartida ");
		hql.append("        ,cocp.cdEstruturaEditado as cdEstruturaEditadoContraPartida ");
		hql.append("        ,orpl.nrLancamentoMes as nrPreLancamento ");
		hql.append("        ,laco.nrLancamento as nrLancamento ");
		hql.append("        ,laco.nrLancamentoMes as nrLancamentoMes ");
		hql.append("        ,ccor.cdConta as cdContaOrigem ");
		hql.append("        ,ccor.dsConta as dsContaOrigem ");
		hql.append("        ,ccor.cdEstruturaEditado as cdEstruturaEditadoContaOrigem ");
		hql.append(" from PreLancamentoContabilIdx as idx ");
		hql.append(" inner join idx.preLancamentoContabil as prela ");
		hql.append(" inner join idx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" inner join prela.origemPreLancamento as orpl ");
		hql.append(" inner join orpl.empresa as empr ");
		hql.append(" left join orpl.origemSistema as orsi ");
		hql.append(" inner join prela.contaContabil as coco ");
		hql.append(" inner join coco.tipoPlano tipl  ");
		hql.append(" left join coco.contaContabilOrigem as ccor ");
		// Left join: pre-entries not yet posted stay in the result, with null posted-entry fields.
		hql.append(" left join prela.lancamentoContabil as laco ");
		hql.append(" left join laco.lancamentosContabeisContraPartidas as lccp ");
		hql.append(" left join lccp.contaContabil as cocp ");
		hql.append(" left join coco.especieGerencial as esge ");
		hql.append("where orpl.dmLancamentoEfetivado = 'S' ");
		// Zero and negative indexed values are left out.
		hql.append("and  idx.vlLancamento > 0 ");

		hql.append("  and orpl.dtOrigPreLanc between :dtInicial and :dtFinal ");
		params.put("dtInicial", contabilidadeReportFilter.getDtInicialPesquisa());
		params.put("dtFinal", contabilidadeReportFilter.getDtFinalPesquisa());

		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

		if (contabilidadeReportFilter.getCdContas() != null) {
			parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		}

		if (contabilidadeReportFilter.getContaInicio() != null && contabilidadeReportFilter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(contabilidadeReportFilter.getContaInicio()));
			params.put("contaFim", String.valueOf(contabilidadeReportFilter.getContaFim()));
		}

		hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());

		parser.parse("orsi.cdOrigemSistema", contabilidadeReportFilter.getCdOrigemSistema() == null ? "" : contabilidadeReportFilter.getCdOrigemSistema(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and empr in (:empresas)");
		params.put("empresas", contabilidadeReportFilter.getListaEmpresas());

		// This order matches the in-memory sort of the lot variant, so both paths present rows the
		// same way.
		hql.append(
			" order by empr.cdEmpresa, coco.idContaContabil, prela.tpDebitoCredito, orpl.dtOrigPreLanc, ccor.cdEstruturaEditado ");

		List<LivroRazao> livrosRazoes = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		for (LivroRazao livroRazao : livrosRazoes) {
			livroRazao.atualizaValoresLivroRazao(livroRazao.getVlLancamento(), livroRazao.getVlLancamento(), livroRazao.getTpDevedorCredor());
		}

		return livrosRazoes;
	}

	/**
	 * Effective posted entries dated within the period for the chosen economic index, ordered by
	 * company, account, side and date. When consolidado is 'S', the company code is cleared on
	 * every row after the query.
	 */
	@SuppressWarnings("unchecked")
	private List<LivroRazao> movimentosLancamento(ContabilidadeReportFilter contabilidadeReportFilter, String consolidado) {
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,coco.idContaContabil as idContaContabil ");
		hql.append("      ,coco.cdConta as cdContaContabil ");
		hql.append("      ,coco.dsConta as dsContaContabil ");
		hql.append("      ,coco.cdEstruturaEditado as cdContaEstruturaEditado ");
		hql.append("      ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica ");
		hql.append("      ,coco.tpDevedorCredor as tpDevedorCredorConta ");
		hql.append("      ,tipl.cdTipoPlano as cdTipoPlano ");
		hql.append("      ,laco.nrLancamentoMes as nrLancamentoMes ");
		hql.append("      ,laco.txHistorico as txHistorico ");
		hql.append("      ,laco.dtLancamento as dtLancamento ");
		hql.append("      ,laco.idLancamentoContabil as idLancamento ");
		hql.append("      ,laco.tpDebitoCredito as tpDevedorCredor ");
		hql.append("      ,laci.vlLancamento as vlLancamento ");
		hql.append("      ,orsi.origemContabil as origemContabil ");
		hql.append("      ,orsi.cdOrigemSistema as cdOrigemSistema ");
		hql.append("      ,laco.nrLancamento as nrLancamento ");
		// Starting from the indexed value gives one row per value of each entry, not one per
		// entry.
		hql.append("from LancamentoContabilIdx as laci ");
		hql.append("    inner join laci.lancamentoContabil as laco ");
		hql.append("    inner join laci.parametroIndexador as pain ");
		hql.append("    inner join pain.indiceEconomico as inec ");
		hql.append("inner join laco.contaContabil as coco ");
		hql.append("inner join laco.empresa as empr ");
		hql.append("left join laco.origemSistema as orsi ");
		hql.append("inner join coco.tipoPlano tipl ");
		hql.append("left join coco.contaContabilOrigem as ccor ");
		hql.append("left join coco.especieGerencial as esge ");
		hql.append("where laco.dmLancamentoEfetivado = 'S' ");
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());
		// Both ends are inclusive, so the start date, which the balance query's '<' leaves out, is
		// counted here.
		hql.append("  and laco.dtLancamento between :dtInicial and :dtFinal ");
		params.put("dtInicial", contabilidadeReportFilter.getDtInicialPesquisa());
		params.put("dtFinal", contabilidadeReportFilter.getDtFinalPesquisa());

		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

		if (contabilidadeReportFilter.getCdContas() != null) {
			parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		}

		if (contabilidadeReportFilter.getContaInicio() != null && contabilidadeReportFilter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(contabilidadeReportFilter.getContaInicio()));
			params.put("contaFim", String.valueOf(contabilidadeReportFilter.getContaFim()));
		}

		parser.parse("orsi.cdOrigemSistema", contabilidadeReportFilter.getCdOrigemSistema() == null ? "" : contabilidadeReportFilter.getCdOrigemSistema(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and empr in (:empresas)");
		params.put("empresas", contabilidadeReportFilter.getListaEmpresas());

		// The database order still uses the company, even when the code is cleared afterwards.
		hql.append("order by empr.cdEmpresa, coco.idContaContabil, laco.tpDebitoCredito, laco.dtLancamento ");

		List<LivroRazao> livrosRazoes = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		for (LivroRazao livroRazao : livrosRazoes) {
			// Only 'S' clears the code; 'N' or any other value keeps it.
			livroRazao.setCdEmpresa("S".equals(consolidado) ? null : livroRazao.getCdEmpresa());
			livroRazao.atualizaValoresLivroRazao(livroRazao.getVlLancamento(), livroRazao.getVlLancamento(), livroRazao.getTpDevedorCredor());
		}

		return livrosRazoes;
	}

	/**
	 * Posted entries reached through lots, adding the numbering group's sigla, the lot number and
	 * the account of the entry's contrapartida. Filtering, ordering and the clearing of the
	 * company code for 'S' mirror movimentosLancamento.
	 */
	@SuppressWarnings("unchecked")
	private List<LivroRazao> movimentosLancamentoComLote(ContabilidadeReportFilter contabilidadeReportFilter, String consolidado) {
		HQLRangeParser parser = new HQLRangeParser();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append(" select empr.cdEmpresa as cdEmpresa                                ");
		hql.append("       ,gnll.sigla as sigla                                        ");
		hql.append("       ,coco.idContaContabil as idContaContabil                    ");
		hql.append("       ,coco.cdConta as cdContaContabil                            ");
		hql.append("       ,coco.dsConta as dsContaContabil                            ");
		hql.append("       ,coco.cdEstruturaEditado as cdContaEstruturaEditado         ");
		hql.append("       ,coco.tpAnaliticaSintetica as tpAnaliticaSintetica          ");
		hql.append("       ,coco.tpDevedorCredor as tpDevedorCredorConta               ");
		hql.append("       ,tipl.cdTipoPlano as cdTipoPlano                            ");
		hql.append("       ,laco.nrLancamentoMes as nrLancamentoMes                    ");
		hql.append("       ,laco.txHistorico as txHistorico                            ");
		hql.append("       ,laco.dtLancamento as dtLancamento                          ");
		hql.append("       ,laco.idLancamentoContabil as idLancamento                  ");
		hql.append("       ,laco.tpDebitoCredito as tpDevedorCredor                    ");
		hql.append("       ,laci.vlLancamento as vlLancamento                          ");
		hql.append("       ,orsi.origemContabil as origemContabil                      ");
		hql.append("       ,orsi.cdOrigemSistema as cdOrigemSistema                    ");
		hql.append("       ,cocp.cdConta as cdContraPartida                            ");
		hql.append("       ,cocp.dsConta as dsContraPartida                            ");
		hql.append("       ,cocp.cdEstruturaEditado as cdEstruturaEditadoContraPartida ");
		hql.append("       ,llco.nroLancamento as nroLancamento                        ");
		// Starting from the lot means entries that are in no lot never appear in this variant.
		hql.append(" from LoteLancamentoContabil as llco                               ");
		// Inner joins to the numbering group and to the lot entries drop lots without either.
		hql.append(" inner join llco.grupoNumeracaoLoteLancamento as gnll              ");
		hql.append(" inner join llco.lancamentosContabeisEmLote as lcel                ");
		hql.append(" left join lcel.lancamentoContabil as lcla                         ");
		hql.append(" left join lcla.lancamentosContabeisIdx as laci                    ");
		hql.append(" inner join laci.lancamentoContabil as laco                        ");
		hql.append(" inner join laci.parametroIndexador as pain                        ");
		hql.append(" inner join pain.indiceEconomico as inec                           ");
		hql.append(" inner join laco.contaContabil as coco                             ");
		hql.append(" inner join laco.empresa as empr                                   ");
		hql.append(" left join laco.origemSistema as orsi                              ");
		hql.append(" inner join coco.tipoPlano tipl \t\t                           ");
		hql.append(" left join coco.contaContabilOrigem as ccor \t\t               ");
		hql.append(" left join laco.lancamentosContabeisContraPartidas as lccp         ");
		hql.append(" left join lccp.contaContabil as cocp \t\t                       ");
		hql.append(" left join coco.especieGerencial as esge\t\t                   ");
		hql.append(" where laco.dmLancamentoEfetivado = 'S'                            ");
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico)                 ");
		params.put("idIndiceEconomico", contabilidadeReportFilter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("  and laco.dtLancamento between :dtInicial and :dtFinal ");
		params.put("dtInicial", contabilidadeReportFilter.getDtInicialPesquisa());
		params.put("dtFinal", contabilidadeReportFilter.getDtFinalPesquisa());

		// somente a primeira contrapartida de cada lancamento, para nao repetir linhas
		hql
			.append("and (lccp is null or lccp.idLancamentoContabil = (select min(lccp1.idLancamentoContabil) ");
		hql
			.append("                                                  from LancamentoContabilContraPartida as lccp1 ");
		hql
			.append("                                                  inner join lccp1.lancamentoContabilPartida as lacp ");
		// The subquery is correlated on laco and takes the smallest contrapartida id whose partida
		// is this entry. The 'lccp is null' branch keeps entries that have no contrapartida at
		// all.
		hql
			.append("                                                  where lacp.idLancamentoContabil = laco.idLancamentoContabil)) ");

		parser.parse("tipl.cdTipoPlano", contabilidadeReportFilter.getCdTipoPlano() == null ? "" : contabilidadeReportFilter.getCdTipoPlano().toString(), true);

		if (contabilidadeReportFilter.getCdContas() != null) {
			parser.parse("coco.cdConta", contabilidadeReportFilter.getCdContas() == null ? "" : contabilidadeReportFilter.getCdContas(), true);
		}

		if (contabilidadeReportFilter.getContaInicio() != null && contabilidadeReportFilter.getContaFim() != null) {
			hql.append(" and coco.cdEstruturaEditado between :contaInicio and :contaFim ");
			params.put("contaInicio", String.valueOf(contabilidadeReportFilter.getContaInicio()));
			params.put("contaFim", String.valueOf(contabilidadeReportFilter.getContaFim()));
		}

		parser.parse("orsi.cdOrigemSistema", contabilidadeReportFilter.getCdOrigemSistema() == null ? "" : contabilidadeReportFilter.getCdOrigemSistema(), true);

		hql.append(" and ").append(parser.hql()).append(" ");

		hql.append(" and empr in (:empresas)");
		params.put("empresas", contabilidadeReportFilter.getListaEmpresas());

		hql.append("order by empr.cdEmpresa, coco.idContaContabil, laco.tpDebitoCredito, laco.dtLancamento ");

		List<LivroRazao> livrosRazoes = dao.namedQuery(LivroRazao.class, hql.toString(), params);

		for (LivroRazao livroRazao : livrosRazoes) {
			// Cleared after the query, as in movimentosLancamento.
			livroRazao.setCdEmpresa("S".equals(consolidado) ? null : livroRazao.getCdEmpresa());
			livroRazao.atualizaValoresLivroRazao(livroRazao.getVlLancamento(), livroRazao.getVlLancamento(), livroRazao.getTpDevedorCredor());
		}

		return livrosRazoes;
	}

	/**
	 * Prepares account rows to receive opening balances. With 'N' it builds a new list holding one
	 * copy of every row per company in the filter, company outermost, each carrying that company's
	 * code. The input rows stay as they are, and an empty company list gives an empty result. Any
	 * other value dates the given rows in place and returns the same list. Either way each row is
	 * dated the day before the start: a period starting on the 1st dates balances on the last day
	 * of the previous month.
	 */
	private List<LivroRazao> configureLivroRazao(List<LivroRazao> list, ContabilidadeReportFilter filter, String consolidado) {
		if ("N".equals(consolidado)) {
			List<LivroRazao> tempList = new ArrayList<>();
			for (Empresa empresa : filter.getListaEmpresas()) {
				for (LivroRazao livroRazao : list) {
					LivroRazao livroRazaoNew = new LivroRazao();
					// Copies the account row's properties into a fresh row, so each company gets
					// its own object for the sums to update.
					BeanUtils.copy(livroRazao, livroRazaoNew);
					livroRazaoNew.setCdEmpresa(empresa.getCdEmpresa());
					livroRazaoNew.setDtLancamento(filter.getDtInicialPesquisa().minusDays(1));
					tempList.add(livroRazaoNew);
				}
			}
			return tempList;
		} else {
			for (LivroRazao livroRazao : list) {
				livroRazao.setDtLancamento(filter.getDtInicialPesquisa().minusDays(1));
			}
			return list;
		}

	}

}
