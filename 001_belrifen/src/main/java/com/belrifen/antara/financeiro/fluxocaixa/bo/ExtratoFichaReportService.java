/*
 * Builds a per-person ledger statement for one empresa over a date range. It merges cash-flow
 * movements (ValorFluxo) and payable-title movements (TituloPagar) into FluxoCaixaGerencialRep
 * rows, each with an opening balance and a running balance per person. queryExtratoFichaFornecedor
 * drives every step: it resolves matriz codes into person codes on the filter, pulls rows from one
 * or both sources by the filter flags, and filters by product. It then sums movements dated before
 * dtInicial into opening balances, deduplicates and orders the rows, and walks them to fill
 * running balances. The filter is mutated along the way (cdsFornecedores), and large id sets go
 * into IN clauses in batches of 1000.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ExtratoFichaSaldoView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaGerencialRep;
import com.belrifen.antara.financeiro.fluxocaixa.domain.FluxoCaixaPessoaView;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.report.ExtratoFichaFornecedorFilter;
import com.belrifen.antara.financeiro.fluxocaixa.report.ExtratoFichaFornecedorView;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoValorFluxo;
import com.belrifen.antara.materiais.comprascouro.bo.ParametroCompraCouroBO;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.estoque.bo.ClassificacaoFiscalBO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService("ExtratoFichaReportService")
public class ExtratoFichaReportService {

	/**
	 * Formats unit prices inside the observation text built for title rows, always with grouping
	 * and exactly two decimals, e.g. 1234.5 becomes 1,234.50, using the JVM default locale's
	 * symbols (1.234,50 in a Brazilian locale).
	 */
	private DecimalFormat moneyFormatter = new DecimalFormat("#,##0.00");

	/**
	 * Supplies the per-empresa ParametroCompraCouro whose dmExigeQuebraPesoExtratoFicha flag
	 * decides both the debit/credit flip of cash-flow rows and which of the two title queries is
	 * used.
	 */
	@Resource
	private ParametroCompraCouroBO parametroCompraCouroBO;

	@Resource
	private ClassificacaoFiscalBO classificacaoFiscalBO;

	/**
	 * Runs every HQL in this class: query binds positional ? parameters in list order, namedQuery
	 * binds a map of :name parameters and can map aliased columns onto a view class.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Monta o extrato ficha das pessoas do filtro, com os movimentos do periodo e o saldo inicial de cada pessoa.
	 */
	public ExtratoFichaFornecedorView queryExtratoFichaFornecedor(ExtratoFichaFornecedorFilter filter) throws SystemException {
		try {

			// The returned parameter is dereferenced below without a null check, so the empresa in
			// the filter needs a ParametroCompraCouro for this report to run.
			ParametroCompraCouro parametroCompraCouro = parametroCompraCouroBO.get(filter.getEmpresa().getCdEmpresa(), true);

			List<FluxoCaixaGerencialRep> list = new ArrayList<FluxoCaixaGerencialRep>();

			// Must run before any row query: when matrizes are filtered it overwrites
			// filter.cdsFornecedores with the linked persons, and every later query restricts
			// persons through that field.
			boolean achouFornecedores = buscaFornecedoresMatriz(filter);

			// em caso de ter filtrado apenas matriz e nao encontrado os fornecedores vinculados a ela retorna nulo
			if (achouFornecedores == false) {
				return (null);
			}

			// isFluxo selects cash-flow rows only, isPagar title rows only, and neither selects
			// both; getSaldoInicialExtratoFicha applies the same three-way choice to the opening
			// balance, so rows and balance come from the same sources.
			if (filter.isFluxo()) {
				list.addAll(getFluxoCaixaGerencialRepDoFluxoCaixa(filter));
				inverteFluxosSeForQuebraPesoSIM(list, parametroCompraCouro.getDmExigeQuebraPesoExtratoFicha());
			}
			else if (filter.isPagar()) {
				list.addAll(getFluxoCaixaGerencialRepContaPagar(filter, parametroCompraCouro.getDmExigeQuebraPesoExtratoFicha()));
			}
			else {
				list.addAll(getFluxoCaixaGerencialRepDoFluxoCaixa(filter));
				// The flip runs before the title rows are appended, so only cash-flow rows are
				// inverted; moving the addAll above this call would invert the title rows too.
				inverteFluxosSeForQuebraPesoSIM(list, parametroCompraCouro.getDmExigeQuebraPesoExtratoFicha());
				list.addAll(getFluxoCaixaGerencialRepContaPagar(filter, parametroCompraCouro.getDmExigeQuebraPesoExtratoFicha()));
			}

			// Matches by cdProduto; rows with no product are dropped as well, so under a product
			// filter only rows whose product came from a note item or a fiscal classification
			// match remain.
			if (filter.getProduto() != null) {
				Iterator<FluxoCaixaGerencialRep> iter = list.iterator();
				while (iter.hasNext()) {
					FluxoCaixaGerencialRep rep = iter.next();
					if (rep.getProduto() == null || !filter.getProduto().getCdProduto().equals(rep.getProduto().getCdProduto())) {
						iter.remove();
					}
				}
			}

			// Groups rows by cdPessoa; Collections.sort is stable, so each person's rows keep
			// their query order. Opening rows appended later break this grouping, but ordenaList
			// and ordenaResultOriginal re-sort everything by a full key.
			Collections.sort(list, new Comparator<FluxoCaixaGerencialRep>() {
				public int compare(FluxoCaixaGerencialRep fluxoCaixaGerencialRep1, FluxoCaixaGerencialRep fluxoCaixaGerencialRep2) {
					return fluxoCaixaGerencialRep1.getCdPessoa().compareTo(fluxoCaixaGerencialRep2.getCdPessoa());
				}
			});

			ExtratoFichaFornecedorView extratoView = null;
			// A view is built when there are rows or when a matriz filter was given; otherwise
			// null is returned, as for an unmatched matriz above, so callers must handle a null
			// result.
			if (CollectionsUtil.isNotEmpty(list) || StringUtils.isNotBlank(filter.getCdsMatrizesFornecedores())) {
				extratoView = new ExtratoFichaFornecedorView();

				// Besides returning one opening balance per type-F person in the filter, this call
				// may append zero-valued opening rows (dmSistema X) to list, so it must run before
				// list is copied into resultOriginal.
				List<FluxoCaixaPessoaView> listSaldosIniciaisFornecedores = criaListaCalculoSaldoInicialTotalProdutos(filter, list);
				Collections.sort(listSaldosIniciaisFornecedores, new Comparator<FluxoCaixaPessoaView>() {
					public int compare(FluxoCaixaPessoaView valor1, FluxoCaixaPessoaView valor2) {
						return valor1.getCdPessoa().compareTo(valor2.getCdPessoa());
					}
				});

				// resultOriginal is a new list holding the same row objects as list, minus
				// repeated title rows; values later set on its rows (saldo, entrada, saida,
				// produto) therefore also show through list.
				List<FluxoCaixaGerencialRep> resultOriginal = removeObjetosRepetidos(list);

				// Order matters: ordenaList sorts list by its key first, then ordenaResultOriginal
				// rewrites the shared ordenacao field on the same objects with its own key; list
				// is already sorted by then, so the rewrite does not move it.
				ordenaList(list);
				ordenaResultOriginal(resultOriginal);

				// The balance walk needs resultOriginal ordered by person and then date, which the
				// previous call has just done; opening balances are looked up by cdPessoa in
				// listSaldosIniciaisFornecedores.
				atualizaValorSaldoRegistros(listSaldosIniciaisFornecedores, resultOriginal);

				// Zero-value rows are removed only after balances are computed, so the zero X
				// opening rows still took part in the walk; both lists are filtered because they
				// are distinct list objects over shared rows.
				removeRegistrosComVlLancamentoIgualZero(resultOriginal);
				removeRegistrosComVlLancamentoIgualZero(list);

				extratoView.setResultFor(list);
				extratoView.setListFluxosCaixas(resultOriginal);
			}
			return extratoView;
		}
		catch (Exception e) {
			// Any failure, including unchecked ones from casts or missing related data, surfaces
			// as a SystemException wrapping the cause.
			throw new SystemException(e);
		}
	}

	/**
	 * Returns false only when a matriz range was given and no person is linked to those matrizes;
	 * with no matriz range it returns true without querying. On a match it replaces
	 * filter.cdsFornecedores with the linked persons' codes, discarding any supplier range set
	 * before.
	 */
	private boolean buscaFornecedoresMatriz(ExtratoFichaFornecedorFilter filter) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();

		if (StringUtils.isNotBlank(filter.getCdsMatrizesFornecedores())) {
			hql.append("select pess.cdPessoa ");
			hql.append("from Pessoa as pess ");
			hql.append("inner join pess.pessoaMatriz as peMa  ");
			hql.append("where 1=1  ");
			HQLRangeParser parser = new HQLRangeParser();
			// HQLRangeParser turns the range text into an HQL predicate over peMa.cdPessoa; params
			// is passed empty, so only what parser.hql() writes into the text restricts this
			// query.
			parser.parse("peMa.cdPessoa", filter.getCdsMatrizesFornecedores(), true);
			hql.append(" and ").append(parser.hql()).append(" ");

			//cria query e filtra retorno para retornar apenas os fornecedores vinculados a matriz caso um tenha sido filtrado
			List<Object[]> resultado = dao.namedQuery(hql.toString(), params);
			if (CollectionsUtil.isNotEmpty(resultado)) {
				// The single selected column yields a list of codes whose toString looks like [12,
				// 15, 40]; stripping brackets and spaces gives 12,15,40, which is then stored as
				// the supplier range for the later queries.
				String cdFornecedores = resultado.toString();
				cdFornecedores = cdFornecedores.replace("[", "");
				cdFornecedores = cdFornecedores.replace("]", "");
				cdFornecedores = cdFornecedores.replace(" ", "");
				filter.setCdsFornecedores(cdFornecedores);
				return true;
			}
			return false;
		}
		return true;

	}

	/**
	 * When the parameter is SIM, every row in the list switches DEBITO to CREDITO and anything
	 * else to DEBITO. Cash-flow rows were already inverted from the movement's own D/C when built,
	 * so SIM restores it: a movement stored as D becomes CREDITO there and DEBITO here.
	 * ehMovimentoAbertura, set from the pre-flip value, is not recomputed.
	 */
	private void inverteFluxosSeForQuebraPesoSIM(List<FluxoCaixaGerencialRep> list, SimNao dmExigeQuebraPesoExtratoFicha) {
		if (SimNao.SIM == dmExigeQuebraPesoExtratoFicha) {
			Iterator<FluxoCaixaGerencialRep> iter = list.iterator();
			while (iter.hasNext()) {
				FluxoCaixaGerencialRep rep = iter.next();
				if (rep.getDmDebitoCredito().equals(DebitoCredito.DEBITO)) {
					rep.setDmDebitoCredito(DebitoCredito.CREDITO);
				}
				else {
					rep.setDmDebitoCredito(DebitoCredito.DEBITO);
				}
			}
		}
	}

	/**
	 * Builds a fixed-width string key per row and sorts by it: person, movement date, document
	 * number, opening rows before others, movement id, entry value, then rows with a product
	 * before rows without. Zero left-padding makes string order match numeric order for values
	 * that fit their width, e.g. person 42 becomes 0000000042 and sorts before 0000000105.
	 */
	private void ordenaResultOriginal(List<FluxoCaixaGerencialRep> resultOriginal) {
		// Ordeno o resultOriginal
		for (FluxoCaixaGerencialRep rep : resultOriginal) {
			String ordenacao = StrUtil.lpad(rep.getCdPessoa().toString(), 10, "0");
			// LocalDate.toString gives yyyy-MM-dd, so each date gets the same 12 leading zeros and
			// still sorts chronologically; undated rows use 9999-99-99 and so come after every
			// dated row of the same person.
			ordenacao += rep.getDtMovimento() != null ? StrUtil.lpad(rep.getDtMovimento().toString(), 22, "0") : StrUtil.lpad("9999-99-99", 22, "0");
			ordenacao += StrUtil.lpad(rep.getNrDocumento(), 15, "0");
			ordenacao += rep.getEhMovimentoAbertura() ? "1" : "2";
			// Uses idMovimentoValorFluxo when it is set and nonzero, as on cash-flow rows,
			// otherwise idMovimentoFornecedor, which this class sets on title rows and sets to 0
			// on cash-flow and opening rows.
			ordenacao += StrUtil.lpad(rep.getIdMovimentoValorFluxo() != null && rep.getIdMovimentoValorFluxo() != 0 ? rep.getIdMovimentoValorFluxo().toString() : rep.getIdMovimentoFornecedor().toString(), 9, "0");

			ordenacao += StrUtil.lpad(rep.getVlEntrada().toString(), 10, "0");
			ordenacao += rep.getProduto() == null ? "2" : "1";
			rep.setOrdenacao(ordenacao);
		}

		Collections.sort(resultOriginal, new Comparator<FluxoCaixaGerencialRep>() {
			public int compare(FluxoCaixaGerencialRep fluxoCaixaGerencialRep1, FluxoCaixaGerencialRep fluxoCaixaGerencialRep2) {
				return fluxoCaixaGerencialRep1.getOrdenacao().compareTo(fluxoCaixaGerencialRep2.getOrdenacao());
			}
		});
	}

	/**
	 * Same key as ordenaResultOriginal but with a 9-wide document number that treats null as empty
	 * and without the entry-value part; this orders list, the undeduplicated rows returned as
	 * resultFor.
	 */
	private void ordenaList(List<FluxoCaixaGerencialRep> list) {
		for (FluxoCaixaGerencialRep rep : list) {
			String ordenacao = StrUtil.lpad(rep.getCdPessoa().toString(), 10, "0");
			ordenacao += rep.getDtMovimento() != null ? StrUtil.lpad(rep.getDtMovimento().toString(), 22, "0") : StrUtil.lpad("9999-99-99", 22, "0");
			ordenacao += StrUtil.lpad(rep.getNrDocumento() == null ? "" : rep.getNrDocumento(), 9, "0");
			ordenacao += rep.getEhMovimentoAbertura() ? "1" : "2";
			ordenacao += StrUtil.lpad(rep.getIdMovimentoValorFluxo() != null && rep.getIdMovimentoValorFluxo() != 0 ? rep.getIdMovimentoValorFluxo().toString() : rep.getIdMovimentoFornecedor().toString(), 9, "0");
			ordenacao += rep.getProduto() == null ? "2" : "1";
			rep.setOrdenacao(ordenacao);
		}

		Collections.sort(list, new Comparator<FluxoCaixaGerencialRep>() {
			public int compare(FluxoCaixaGerencialRep fluxoCaixaGerencialRep1, FluxoCaixaGerencialRep fluxoCaixaGerencialRep2) {
				return fluxoCaixaGerencialRep1.getOrdenacao().compareTo(fluxoCaixaGerencialRep2.getOrdenacao());
			}
		});
	}

	/**
	 * Compares through doubleValue, so 0 and 0.00 alike are removed, which includes the X opening
	 * rows created with 0.00.
	 */
	private void removeRegistrosComVlLancamentoIgualZero(List<FluxoCaixaGerencialRep> resultOriginal) {
		// remove registros em que o vlLancamento seja 0.00
		Iterator<FluxoCaixaGerencialRep> iter = resultOriginal.iterator();
		while (iter.hasNext()) {
			FluxoCaixaGerencialRep rep = iter.next();
			if (rep.getVlLancamento01().doubleValue() == 0) {
				iter.remove();
			}
		}
	}

	/**
	 * Walks rows in order and resets at each change of cdPessoa to that person's opening balance,
	 * or 0 if none is listed. Every row gets that opening balance; DEBITO rows copy vlLancamento01
	 * into vlEntrada and subtract it, other rows copy it into vlSaida and add it, via DecimalUtil
	 * with scale 2. E.g. opening 100.00, a credit of 50.00 gives 150.00, then a debit of 30.00
	 * gives 120.00. Each person's rows must be contiguous.
	 */
	private void atualizaValorSaldoRegistros(List<FluxoCaixaPessoaView> listSaldosIniciaisFornecedores, List<FluxoCaixaGerencialRep> resultOriginal) {
		Integer ultimoFornec = null;
		Produto produto = null;
		double saldoInicial = 0;
		double saldoAtual = 0;
		for (FluxoCaixaGerencialRep gerencialRep : resultOriginal) {
			// Se for mudanca de fornecedor
			if (ultimoFornec == null || !ultimoFornec.equals(gerencialRep.getCdPessoa())) {
				saldoInicial = 0;
				saldoAtual = 0;
				for (FluxoCaixaPessoaView valor : listSaldosIniciaisFornecedores) {
					// Persons are matched by numeric code; the first matching balance wins if a
					// code were repeated.
					if (valor.getCdPessoa().intValue() == gerencialRep.getCdPessoa().intValue()) {
						saldoInicial = valor.getVlSaldo();						
						break;
					}
				}
				saldoAtual = saldoInicial;
				ultimoFornec = gerencialRep.getCdPessoa();
				// On a new person the carried product starts from this row only if it is a credit,
				// so leading debit rows without a product of their own get none.
				produto = DebitoCredito.CREDITO.equals(gerencialRep.getDmDebitoCredito()) ? gerencialRep.getProduto() : null;
			}
			else if (ultimoFornec.equals(gerencialRep.getCdPessoa())) {
				// Any credit row replaces the carried product, even with null, so a credit row
				// lacking a product stops the earlier product from reaching the rows after it.
				if (DebitoCredito.CREDITO.equals(gerencialRep.getDmDebitoCredito())) {
					produto = gerencialRep.getProduto();
				}
			}
			gerencialRep.setVlSaldoInicial(saldoInicial);
			if (DebitoCredito.DEBITO.equals(gerencialRep.getDmDebitoCredito())) {				
				gerencialRep.setVlEntrada(gerencialRep.getVlLancamento01());
				saldoAtual = DecimalUtil.subtrair(new Double(saldoAtual), gerencialRep.getVlLancamento01(), 2);
			}
			else {
				gerencialRep.setVlSaida(gerencialRep.getVlLancamento01());
				saldoAtual = DecimalUtil.somar(new Double(saldoAtual), gerencialRep.getVlLancamento01(), 2);
			}
			// A row without its own product takes the last credit product of the same person.
			if (gerencialRep.getProduto() == null) {
				gerencialRep.setProduto(produto);
			}
			gerencialRep.setVlSaldo(new Double(saldoAtual));
		}
	}

	private List<FluxoCaixaGerencialRep> removeObjetosRepetidos(List<FluxoCaixaGerencialRep> list) {
		// Somente registros de titulo pagar (dmSistema "P") com o mesmo idMovimentoFornecedor sao descartados
		List<FluxoCaixaGerencialRep> resultOriginal = new ArrayList<FluxoCaixaGerencialRep>();

		// Ids are recorded from every row, including F and X rows, which carry
		// idMovimentoFornecedor 0; a P row is kept only if its id was not seen earlier in list
		// order. The title queries can return one row per linked quebra peso for the same
		// movement, which produces such repeats; cash-flow rows whose dmSistema became an
		// endorsement type P are treated the same way.
		Set<Integer> idAntigo = new HashSet<Integer>();
		Integer idAtual = new Integer(0);
		for (FluxoCaixaGerencialRep bean : list) {
			idAtual = bean.getIdMovimentoFornecedor();
			if (!idAntigo.contains(idAtual) || !"P".equals(bean.getDmSistema())) {
				resultOriginal.add(bean);
			}
			idAntigo.add(idAtual);
		}
		return resultOriginal;
	}

	/**
	 * Finds the type-F persons in the supplier range, or every type-F person when no range is set,
	 * may add zero-value opening rows to list, then computes each person's opening balance from
	 * movements dated before dtInicial. Persons go to the two sum queries in batches of 1000
	 * codes. The returned list has one entry per distinct person found, in set order, so the
	 * caller sorts it.
	 */
	private List<FluxoCaixaPessoaView> criaListaCalculoSaldoInicialTotalProdutos(ExtratoFichaFornecedorFilter filter, List<FluxoCaixaGerencialRep> list) {
		Set<Integer> setFornecedores = new HashSet<Integer>();
		/*
		 * Busca as pessoas do tipo 'F' que estao no filtro
		 * para preencher o Saldo Inicial de cada uma delas.
		 */
		List<FluxoCaixaPessoaView> listSaldosIniciaisFornecedores = new ArrayList<FluxoCaixaPessoaView>();
		StringBuffer hqlForn = new StringBuffer();
		List<Object> paramsForn = new ArrayList<Object>();

		hqlForn.append("select distinct forn.cdPessoa ");
		hqlForn.append("               ,forn.nmRazaoSocial ");
		hqlForn.append("from TipoPessoa as tipe ");
		hqlForn.append("inner join tipe.pessoa as forn ");
		// select distinct collapses a person that matches through several TipoPessoa rows of type
		// F into one result row.
		hqlForn.append("where tipe.dmTipoPessoa = 'F' ");
		if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hqlForn.append(" and " + parser.hql() + " ");
		}
		// paramsForn stays empty: the only variable part, the supplier range, is written into the
		// text by the parser.
		List<Object[]> listForn = dao.query(hqlForn.toString(), paramsForn.toArray());
		if (listForn != null && listForn.size() > 0) {
			for (Object[] obj : listForn) {
				// The set drops repeated codes, so each person gets a single balance entry.
				setFornecedores.add((Integer) obj[0]);

				// Cria um fluxoCaixaGerencialRep de abertura, com valor zerado, para o fornecedor
				boolean existe = false;
				if (list != null && list.size() > 0) {
					for (FluxoCaixaGerencialRep fluxRep : list) {
						if (fluxRep.getCdPessoa().equals((Integer) obj[0])) {
							existe = true;
						}
						if (!existe) {
							FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();
							fluxoCaixaGerencialRep.setNrDocumento("0");
							fluxoCaixaGerencialRep.setNrParcela("");
							fluxoCaixaGerencialRep.setVlLancamento01(0.00);

							fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[0]);
							fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[1]);
							fluxoCaixaGerencialRep.setDmSistema("X");
							fluxoCaixaGerencialRep.setDmDebitoCredito(DebitoCredito.CREDITO);
							fluxoCaixaGerencialRep.setTxObservacao("");

							fluxoCaixaGerencialRep.setIdQuebraPeso(new Integer(0));
							fluxoCaixaGerencialRep.setNrQuebraPeso("");
							fluxoCaixaGerencialRep.setIdMovimentoFornecedor(new Integer(0));
							fluxoCaixaGerencialRep.setEhMovimentoAbertura(true);

							list.add(fluxoCaixaGerencialRep);
							break;
						}
					}
				}
				else {
					// With no rows at all, each person found gets a zero-value CREDITO opening row
					// marked X and flagged as opening, so the person takes part in the balance
					// walk with its opening balance.
					FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();
					fluxoCaixaGerencialRep.setNrDocumento("0");
					fluxoCaixaGerencialRep.setNrParcela("");
					fluxoCaixaGerencialRep.setVlLancamento01(0.00);

					fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[0]);
					fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[1]);
					fluxoCaixaGerencialRep.setDmSistema("X");
					fluxoCaixaGerencialRep.setDmDebitoCredito(DebitoCredito.CREDITO);
					fluxoCaixaGerencialRep.setTxObservacao("");

					fluxoCaixaGerencialRep.setIdQuebraPeso(new Integer(0));
					fluxoCaixaGerencialRep.setNrQuebraPeso("");
					fluxoCaixaGerencialRep.setIdMovimentoFornecedor(new Integer(0));
					fluxoCaixaGerencialRep.setEhMovimentoAbertura(true);

					list.add(fluxoCaixaGerencialRep);
				}
			}
		}

		List<Integer> setFornecedores1 = new ArrayList<Integer>(setFornecedores);
		// The loop advances i to finalIndex itself; e.g. 2500 persons give batches 0 to 999, 1000
		// to 1999 and 2000 to 2499, each run through both sum queries.
		for (int i = 0; i < setFornecedores1.size();) {
			int intialIndex = i;
			int finalIndex = Math.min(i + 1000, setFornecedores1.size());
			List<Integer> setFornecedores2 = setFornecedores1.subList(intialIndex, finalIndex);
			i = finalIndex;

			// Copies the sublist view into an independent set that is bound as the IN parameter of
			// both sum queries.
			Set<Integer> setFor = new HashSet<Integer>();
			for (Object obj : setFornecedores2) {
				setFor.add((Integer) obj);
			}

			List<ExtratoFichaSaldoView> resultSaldoTitulos = retornaTitulosPagar(setFor, filter);
			List<ExtratoFichaSaldoView> resultSaldoFluxo = retornaMovimentosValoresFluxos(setFor, filter);

			for (Object obj : setFornecedores2) {
				Integer cdFornecedor = (Integer) obj;

				// Calcula o saldo inicial do fornecedor
				FluxoCaixaPessoaView acumulaValor = new FluxoCaixaPessoaView();
				acumulaValor.setCdPessoa(cdFornecedor);
				acumulaValor.setVlSaldo(getSaldoInicialExtratoFicha(cdFornecedor, resultSaldoTitulos, resultSaldoFluxo, filter));
				listSaldosIniciaisFornecedores.add(acumulaValor);
			}
		}
		return listSaldosIniciaisFornecedores;
	}

	/**
	 * Sums, for one person, the pre-period totals returned for its batch: title totals add
	 * vlLancamento minus vlDesconto for C and subtract it for D, cash-flow totals add or subtract
	 * vlLancamento alone. E.g. a title credit of 1000.00 with 50.00 discount and a debit of 400.00
	 * give 550.00. The filter then picks titles only (isPagar), cash flow only (isFluxo), or their
	 * sum.
	 */
	private Double getSaldoInicialExtratoFicha(Integer cdFornecedor, List<ExtratoFichaSaldoView> resultSaldoTitulos, List<ExtratoFichaSaldoView> resultSaldoFluxo, ExtratoFichaFornecedorFilter filter) throws SystemException {
		try {
			BigDecimal saldoInicialTitulos = new BigDecimal(0);
			BigDecimal saldoInicialFluxo = new BigDecimal(0);

			for (ExtratoFichaSaldoView obj : resultSaldoTitulos) {
				Integer cdFornecedorAtual = obj.getCdPessoa();

				if (cdFornecedor.equals(cdFornecedorAtual)) {
					if ("C".equals(obj.getDmDebitoCredito().getValue())) {
						// Values go through toString into BigDecimal, so the double's shortest
						// decimal text is summed (0.1 stays 0.1), unlike the exact binary
						// expansion from new BigDecimal(double) in the cash-flow loop.
						saldoInicialTitulos = saldoInicialTitulos.add(new BigDecimal(obj.getVlLancamento().toString()).subtract(new BigDecimal(obj.getVlDesconto().toString())));
					}
					else if ("D".equals(obj.getDmDebitoCredito().getValue())) {
						saldoInicialTitulos = saldoInicialTitulos.subtract(new BigDecimal(obj.getVlLancamento().toString()).subtract(new BigDecimal(obj.getVlDesconto().toString())));
					}
				}
			}
			for (ExtratoFichaSaldoView obj : resultSaldoFluxo) {
				if (cdFornecedor.equals(obj.getCdPessoa())) {
					if ("C".equals(obj.getDmDebitoCredito())) {
						saldoInicialFluxo = saldoInicialFluxo.add(new BigDecimal(obj.getVlLancamento().doubleValue()));
					}
					else if ("D".equals(obj.getDmDebitoCredito())) {
						saldoInicialFluxo = saldoInicialFluxo.subtract(new BigDecimal(obj.getVlLancamento().doubleValue()));
					}
				}
			}
			Double saldo = 0D;
			if (filter.isPagar()) {
				saldo = new Double(saldoInicialTitulos.doubleValue());
			}
			else if (filter.isFluxo()) {
				saldo = new Double(saldoInicialFluxo.doubleValue());
			}
			else {
				// The combined case adds both totals through DecimalUtil with scale 2, while the
				// single-source cases return the unscaled double.
				saldo = DecimalUtil.somar(saldoInicialTitulos, Double.valueOf(saldoInicialFluxo.doubleValue()), 2);
			}
			// The guard turns a null result from DecimalUtil.somar into 0.
			return saldo != null ? saldo.doubleValue() : 0D;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new SystemException(e);
		}
	}


	/**
	 * Builds title rows (dmSistema P) from one of two title queries chosen by the quebra peso
	 * parameter, then enriches each row from its supplier note. Notes load in one batched pass
	 * keyed by idNotaFornecedor, and a row's observation and product come from that note's items.
	 * Credit rows are flagged as opening movements.
	 */
	private List<FluxoCaixaGerencialRep> getFluxoCaixaGerencialRepContaPagar(ExtratoFichaFornecedorFilter filter, SimNao dmExigeQuebraPesoExtratoFicha) {
		List<FluxoCaixaGerencialRep> list = new ArrayList<FluxoCaixaGerencialRep>();

		// Primeira parte - Titulo Pagar (e suas respectivas parcelas e movimentacoes)
		List<Object[]> resultTitulos = new ArrayList<Object[]>();
		if (SimNao.SIM == dmExigeQuebraPesoExtratoFicha) {
			resultTitulos = getTitulosComQuebraPeso(filter);
		}
		else {
			resultTitulos = getTitulosSemQuebraPeso(filter);
		}

		if (resultTitulos != null && resultTitulos.size() > 0) {
			Set<Integer> idNotasFornecedores = new HashSet<Integer>();
			for (Object[] obj : resultTitulos) {
				// Column 11 is nofo.idNotaFornecedor; the set feeds retornaListNotasFornecedores
				// so notes load once for all rows instead of once per row.
				idNotasFornecedores.add((Integer) obj[11]);
			}
			List<NotaFornecedor> resultNotasFornecedores = retornaListNotasFornecedores(idNotasFornecedores);

			for (Object[] obj : resultTitulos) {
				FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();
				// Positions follow the select list shared by both title queries: 0 dtVencimento, 1
				// note number, 2 observation, 3/4 indexed and base value, 5/6 indexed and base
				// discount, 9 D/C, 12 dtRecebimento, 13/14 person, 17/18 quebra peso, 19 movement
				// id, 20 event, 21 mofo.dtFluxo, 22 movement type, 23/24 matriz. Reordering either
				// select breaks these casts.
				fluxoCaixaGerencialRep.setDtFluxo((LocalDate) obj[0]);
				fluxoCaixaGerencialRep.setDtRecebimento((LocalDate) obj[12]);
				fluxoCaixaGerencialRep.setNrDocumento((String) obj[1]);
				fluxoCaixaGerencialRep.setTxObservacao((String) obj[2]);
				// o valor fica sem o valor do desconto e sem o valor do acrescimo
				fluxoCaixaGerencialRep.setVlLancamento01(obj[3] != null ? DecimalUtil.subtrair((Double) obj[3], (Double) obj[5], 2) : DecimalUtil.subtrair((Double) obj[4], (Double) obj[6], 2));
				fluxoCaixaGerencialRep.setDmDebitoCredito((DebitoCredito) obj[9]);
				fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[13]);
				fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[14]);
				fluxoCaixaGerencialRep.setIdQuebraPeso((Integer) obj[17]);
				fluxoCaixaGerencialRep.setNrQuebraPeso(obj[18] == null ? " " : (String) obj[18]);
				fluxoCaixaGerencialRep.setIdMovimentoFornecedor(obj[19] == null ? new Integer(0) : (Integer) obj[19]);
				fluxoCaixaGerencialRep.setDtMovimento((LocalDate) obj[21]);
				fluxoCaixaGerencialRep.setNmEventoFinanceiro((String) obj[20]);
				fluxoCaixaGerencialRep.setDmTipoMovimento((String) obj[22]);

				fluxoCaixaGerencialRep.setCdPessoaMatriz((Integer) obj[23]);
				fluxoCaixaGerencialRep.setNmRazaoSocialMatriz((String) obj[24]);

				fluxoCaixaGerencialRep.setEhMovimentoAbertura(DebitoCredito.CREDITO.equals(fluxoCaixaGerencialRep.getDmDebitoCredito()));

				NotaFornecedor notaFornecedor = null;
				// Linear scan of the loaded notes; a row whose note has no item with both product
				// and unit is not found here and keeps the query observation and no product.
				for (NotaFornecedor notaFornecedorFor : resultNotasFornecedores) {
					if (((Integer) obj[11]).equals(notaFornecedorFor.getIdNotaFornecedor())) {
						notaFornecedor = notaFornecedorFor;
						break;
					}
				}
				if (notaFornecedor != null) {
					for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
						// Each item with a product overwrites the observation, so the last such
						// item in the note's collection wins. The text holds the gerencial
						// quantity and unit, product name, C/, item quantity and unit, X, index
						// sigla and unit price; quantities use #0, so 120.4 prints 120.
						if (itemNota.getProduto() != null) {
							String obs = "";
							DecimalFormat integerFormat = new DecimalFormat("#0");
							obs += integerFormat.format(itemNota.getQtEstoqueGer()) + itemNota.getUnidadeMedidaGerencial().getCdUnidadeMedida() + " ";
							obs += itemNota.getProduto().getNmProduto() + " C/ ";
							obs += integerFormat.format(itemNota.getQtItem()) + itemNota.getUnidadeMedida().getCdUnidadeMedida() + " X ";
							obs += filter.getIndiceEconomico().getNmSiglaIndiceEconomico() + " ";
							// Prefers the unit price stored for the filter's economic index and
							// falls back to the item's own price.
							if (itemNota.getItemNotaFornecedorIdx(filter.getIndiceEconomico()) != null) {
								obs += moneyFormatter.format(itemNota.getItemNotaFornecedorIdx(filter.getIndiceEconomico()).getVlPrecoUnitario());
							}
							else {
								obs += moneyFormatter.format(itemNota.getVlPrecoUnitario());
							}
							fluxoCaixaGerencialRep.setTxObservacao(obs);
						}
						// Only credit rows get a product, and again the last item with a product
						// wins.
						if (DebitoCredito.CREDITO.equals((DebitoCredito) obj[9]) && itemNota.getProduto() != null) {
							fluxoCaixaGerencialRep.setProduto(itemNota.getProduto());
						}
					}
				}
				// P marks title rows, which removeObjetosRepetidos deduplicates by
				// idMovimentoFornecedor.
				fluxoCaixaGerencialRep.setDmSistema("P");
				list.add(fluxoCaixaGerencialRep);
			}
		}
		return list;
	}

	/**
	 * Builds cash-flow rows (dmSistema F) from confirmed ValorFluxo movements in the period whose
	 * event is shown on the statement, restricted by empresa, supplier range and the filter's
	 * economic index. Rows linked to a quebra peso are enriched from ValorFluxo entities loaded in
	 * batches: observation, shipment city, dmSistema from the endorsement, and a product from the
	 * fiscal classification matching animal base and skin state.
	 */
	private List<FluxoCaixaGerencialRep> getFluxoCaixaGerencialRepDoFluxoCaixa(ExtratoFichaFornecedorFilter filter) {
		// Loaded once per call from an empty example and scanned per enriched row by
		// retornaClassificacaoFiscalDetalhe.
		List<ClassificacaoFiscalDetalhe> listClassificacoesFiscaisDetalhes = classificacaoFiscalBO.queryByExampleClassificacaoFiscalDetalhe(new ClassificacaoFiscalDetalhe());

		// Segunda parte - Outros Fluxos (e suas respectivas movimentacoes)
		List<Object> paramsFluxo = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct ");
		hql.append("       vafl.dtConfirmado ");
		hql.append("      ,vafl.nrDocumento ");
		hql.append("      ,movf.txObservacao ");
		hql.append("      ,movfIdx.vlLancamento ");
		hql.append("      ,movf.vlLancamento ");
		hql.append("      ,movf.dmDebitoCredito ");
		hql.append("      ,vafl.dtPrevisto ");
		hql.append("      ,vafl.dtEntrada ");
		hql.append("      ,vafl ");
		hql.append("      ,vafl.pessoa.cdPessoa ");
		hql.append("      ,vafl.pessoa.nmRazaoSocial ");
		hql.append("      ,vafl.txObservacao ");
		hql.append("      ,movfIdx.vlDesconto ");
		hql.append("      ,movf.vlDesconto ");
		hql.append("      ,vafl.idValoresFluxo ");
		hql.append("      ,qupe.idQuebraPeso ");
		hql.append("      ,qupe.nrDocumento ");
		hql.append("      ,evfi.nmEventoFinanceiro ");
		hql.append("      ,movf.dtLancamento ");
		hql.append("      ,vafl.dmExtratoFichaSaldoPeriodo ");
		hql.append("      ,movf.idMovimentoValorFluxo      ");
		hql.append("      ,vafl.dmTipoValorFluxo      ");
		hql.append("      ,peMa.cdPessoa  ");
		hql.append("      ,peMa.nmRazaoSocial  ");
		hql.append("from ValorFluxo as vafl ");
		hql.append("left join vafl.valoresFluxosIdx as vaflIdx ");
		hql.append("left join vaflIdx.parametroIndexador as vpai ");
		hql.append("left join vpai.indiceEconomico as vine ");
		hql.append("inner join vafl.movimentosValoresFluxos as movf ");
		hql.append("left join movf.movimentosValoresFluxosIdx as movfIdx ");
		hql.append("left join movfIdx.parametroIndexador as mpai ");
		hql.append("left join mpai.indiceEconomico as mine ");
		hql.append("inner join movf.eventoFinanceiro as evfi ");
		hql.append("inner join vafl.pessoa as pess ");
		hql.append("left join pess.pessoaMatriz as peMa ");
		hql.append("left join vafl.quebrasPesosValoresFluxos as qpvf ");
		hql.append("left join qpvf.quebraPesoEndosso as qpen ");
		hql.append("left join qpen.quebraPeso as qupe ");
		hql.append("where evfi.dmMostraExtratoFicha = 'S' ");
		hql.append("  and vafl.dmLancamentoEfetivado = 'S' ");
		hql.append("  and vafl.empresa.cdEmpresa = ? ");
		// Positional parameters are added in the same order as their ? in the text: empresa, the
		// two dates, then the index id twice; the supplier range adds no parameter.
		paramsFluxo.add(filter.getEmpresa().getCdEmpresa());
		if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("pess.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and " + parser.hql() + " ");
		}
		hql.append("   and movf.dtLancamento between ? and ? ");
		paramsFluxo.add(filter.getDtInicial());
		paramsFluxo.add(filter.getDtFinal());
		// Left joins plus these conditions keep rows with no index record or with the filter's
		// index; a row whose index record belongs to another index is dropped.
		hql.append("   and (vaflIdx is null or vine.idIndiceEconomico = ?) ");
		paramsFluxo.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("   and (movfIdx is null or mine.idIndiceEconomico = ?) ");
		paramsFluxo.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		List<Object[]> resultFluxo = dao.query(hql.toString(), paramsFluxo.toArray());

		List<FluxoCaixaGerencialRep> list = new ArrayList<FluxoCaixaGerencialRep>();
		if (CollectionsUtil.isNotEmpty(resultFluxo)) {
			Set<Integer> idValoresFluxos = new HashSet<Integer>();
			for (Object[] obj : resultFluxo) {
				// Column 14 is vafl.idValoresFluxo; the distinct set drives one batched entity
				// load.
				idValoresFluxos.add((Integer) obj[14]);
			}
			List<ValorFluxo> resultValoresFluxos = retornaListValoresFluxos(idValoresFluxos);

			for (Object[] obj : resultFluxo) {
				ValorFluxo valorFluxo = null;
				for (ValorFluxo valorFluxoFor : resultValoresFluxos) {
					if (((Integer) obj[14]).equals(valorFluxoFor.getIdValoresFluxo())) {
						valorFluxo = valorFluxoFor;
						break;
					}
				}

				FluxoCaixaGerencialRep fluxoCaixaGerencialRep = new FluxoCaixaGerencialRep();
				// Column map for this query: 0 dtConfirmado, 1 document, 2 movement observation,
				// 3/4 indexed and base value, 5 D/C as text, 9/10 person, 11 flow observation,
				// 12/13 indexed and base discount, 14 flow id, 15/16 quebra peso, 17 event, 18
				// dtLancamento, 19 saldo-periodo flag, 20 movement id, 21 dmTipoValorFluxo, 22/23
				// matriz. dtFluxo takes dtConfirmado and dtMovimento takes dtLancamento.
				fluxoCaixaGerencialRep.setDtFluxo((LocalDate) obj[0]);
				fluxoCaixaGerencialRep.setNrDocumento((String) obj[1]);
				fluxoCaixaGerencialRep.setNrParcela("");
				// o valor fica sem o valor do desconto e sem o valor do acrescimo
				fluxoCaixaGerencialRep.setVlLancamento01(obj[3] != null ? DecimalUtil.subtrair((Double) obj[3], (Double) obj[12], 2) : DecimalUtil.subtrair((Double) obj[4], (Double) obj[13], 2));
				// Debitos sao exibidos como Credito e os demais como Debito
				fluxoCaixaGerencialRep.setDmDebitoCredito(DebitoCredito.value("D".equals((String) obj[5]) ? "C" : "D"));

				fluxoCaixaGerencialRep.setCdPessoa((Integer) obj[9]);
				fluxoCaixaGerencialRep.setNmRazaoSocial((String) obj[10]);
				fluxoCaixaGerencialRep.setDmSistema("F");
				fluxoCaixaGerencialRep.setTxObservacao((String) obj[11]);

				fluxoCaixaGerencialRep.setIdQuebraPeso((Integer) obj[15]);
				fluxoCaixaGerencialRep.setNrQuebraPeso(obj[16] == null ? " " : (String) obj[16]);
				fluxoCaixaGerencialRep.setIdMovimentoFornecedor(new Integer(0));
				fluxoCaixaGerencialRep.setDtMovimento((LocalDate) obj[18]);
				fluxoCaixaGerencialRep.setNmEventoFinanceiro((String) obj[17]);
				fluxoCaixaGerencialRep.setDmExtratoFichaSaldoPeriodo((String) obj[19]);
				fluxoCaixaGerencialRep.setIdMovimentoValorFluxo(obj[20] == null ? new Integer(0) : (Integer) obj[20]);

				// For flow type R the opening flag follows DEBITO, for others CREDITO, both after
				// the inversion; e.g. a movement stored as D becomes CREDITO, which counts as
				// opening unless the flow type is R.
				if ("R".equals((String) obj[21]))
					fluxoCaixaGerencialRep.setEhMovimentoAbertura(DebitoCredito.DEBITO.equals(fluxoCaixaGerencialRep.getDmDebitoCredito()));
				else
					fluxoCaixaGerencialRep.setEhMovimentoAbertura(DebitoCredito.CREDITO.equals(fluxoCaixaGerencialRep.getDmDebitoCredito()));

				// A valorFluxo is found only for flows returned by retornaListValoresFluxos, whose
				// inner joins require a quebra peso, endorsement, lote expediente, person and
				// city; other rows skip this block.
				if (valorFluxo != null && valorFluxo.getQuebrasPesosValoresFluxos().size() > 0) {
					fluxoCaixaGerencialRep.setDtRecebimento(valorFluxo.getDtEntrada());
					// With several endorsements each pass overwrites the same fields, so the last
					// endorsement decides city, dmSistema and product; dmSistema becomes the
					// endorsement's payment type, so a P makes removeObjetosRepetidos treat the
					// row like a title row.
					for (QuebraPesoValorFluxo qpvf : valorFluxo.getQuebrasPesosValoresFluxos()) {
						QuebraPesoEndosso endosso = qpvf.getQuebraPesoEndosso();
						// Prefers the movement's observation over the flow's own observation.
						fluxoCaixaGerencialRep.setTxObservacao((obj[2] != null ? (String) obj[2] : (String) obj[11]));

						// Adiciona a cidade de embarque quando o tipo de pagamento do endosso for "R"
						if ("R".equals(endosso.getDmTipoPagamento())) {
							fluxoCaixaGerencialRep.setNmCidadeEmbarque(endosso.getQuebraPeso().getPessoa().getCidade().getNmCidade());
						}
						fluxoCaixaGerencialRep.setDmSistema(endosso.getDmTipoPagamento());

						DetalheCaracteristica estadoPeleAux = null;
						DetalheCaracteristica animalBaseAux = null;
						// Animal base and skin state come from the lote expediente when present,
						// otherwise from the production order's current skin state.
						if (endosso.getQuebraPeso().getLoteExpediente() != null) {
							animalBaseAux = endosso.getQuebraPeso().getLoteExpediente().getAnimalBase();
							estadoPeleAux = endosso.getQuebraPeso().getLoteExpediente().getEstadoPele();
						}
						else if (endosso.getQuebraPeso().getOrdemProducao() != null) {
							animalBaseAux = endosso.getQuebraPeso().getOrdemProducao().getAnimalBase();
							estadoPeleAux = endosso.getQuebraPeso().getOrdemProducao().getEstadoPeleAtual();
						}
						fluxoCaixaGerencialRep.setProduto(retornaClassificacaoFiscalDetalhe(listClassificacoesFiscaisDetalhes, animalBaseAux.getIdDetalheCaracteristica(), estadoPeleAux.getIdDetalheCaracteristica()));
					}
				}

				fluxoCaixaGerencialRep.setCdPessoaMatriz((Integer) obj[22]);
				fluxoCaixaGerencialRep.setNmRazaoSocialMatriz((String) obj[23]);

				list.add(fluxoCaixaGerencialRep);
			}
		}
		return list;
	}

	/**
	 * Pega os titulos a pagar pelo emitente da nota, usado quando o parametro nao exige quebra de peso.
	 */
	private List<Object[]> getTitulosSemQuebraPeso(ExtratoFichaFornecedorFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> paramsTitulos = new ArrayList<Object>();

		hql.append("select distinct tipp.dtVencimento ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor ");
		hql.append("      ,mofo.observacao ");
		hql.append("      ,mofoIdx.vlLancamento ");
		hql.append("      ,mofo.vlLancamento ");
		hql.append("      ,mofoIdx.vlDesconto ");
		hql.append("      ,mofo.vlDesconto ");
		hql.append("      ,tippIdx.vlDescontoAcrescimo ");
		hql.append("      ,tipp.vlDescontoAcrescimo ");
		hql.append("      ,mofo.dmDebitoCredito ");
		hql.append("      ,tipp.dtPrevistaPagamento ");
		hql.append("      ,nofo.idNotaFornecedor ");
		hql.append("      ,nofo.dtRecebimento ");
		hql.append("      ,pess.cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial ");
		hql.append("      ,mofo.idMovimentoFornecedor ");
		hql.append("      ,tipp.nrParcela ");
		hql.append("      ,qupe.idQuebraPeso ");
		hql.append("      ,qupe.nrDocumento ");
		hql.append("      ,mofo.idMovimentoFornecedor ");
		hql.append("      ,evfi.nmEventoFinanceiro ");
		hql.append("      ,mofo.dtFluxo ");
		hql.append("      ,evfi.dmTipoMovimento ");
		hql.append("      ,peMa.cdPessoa  ");
		hql.append("      ,peMa.nmRazaoSocial  ");
		hql.append("from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosNotasFornecedores as tinf ");
		hql.append("inner join tinf.notaFornecedor as nofo ");
		hql.append("inner join nofo.emitente as pess ");
		hql.append("left join pess.pessoaMatriz as peMa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("inner join tipp.movimentosFornecedores as mofo ");
		hql.append("inner join mofo.eventoFinanceiro as evfi ");
		hql.append("left join nofo.quebrasPesosNotasFornecedores as qpnf ");
		hql.append("left join qpnf.quebraPeso qupe ");
		hql.append("left join qupe.quebrasPesosEndossos qpen ");
		hql.append("left join tipp.titulosParcelasPagarIdx as tippIdx ");
		hql.append("left join tippIdx.parametroIndexador as tpai ");
		hql.append("left join tpai.indiceEconomico as tine ");
		hql.append("left join mofo.movimentosFornecedoresIdx as mofoIdx ");
		hql.append("left join mofoIdx.parametroIndexador as mpai ");
		hql.append("left join mpai.indiceEconomico as mine ");
		hql.append("where tipp.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.empresa.cdEmpresa = ? ");
		paramsTitulos.add(filter.getEmpresa().getCdEmpresa());
		hql.append("and evfi.dmMostraExtratoFicha = 'S' ");
		hql.append("and (tippIdx is null or tine.idIndiceEconomico = ?) ");
		paramsTitulos.add(filter.getIndiceEconomico().getIdIndiceEconomico());	
		hql.append("and (mofoIdx is null or mine.idIndiceEconomico = ?) ");
		paramsTitulos.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and mofo.dtFluxo between ? and ? ");
		paramsTitulos.add(filter.getDtInicial());
		paramsTitulos.add(filter.getDtFinal());
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");
		if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("pess.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and " + parser.hql() + " ");
		}

		hql.append("group by tipp.dtVencimento ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor ");
		hql.append("      ,mofo.observacao ");
		hql.append("      ,mofoIdx.vlLancamento ");
		hql.append("      ,mofo.vlLancamento ");
		hql.append("      ,mofoIdx.vlDesconto ");
		hql.append("      ,mofo.vlDesconto ");
		hql.append("      ,tippIdx.vlDescontoAcrescimo ");
		hql.append("      ,tipp.vlDescontoAcrescimo ");
		hql.append("      ,mofo.dmDebitoCredito ");
		hql.append("      ,tipp.dtPrevistaPagamento ");
		hql.append("      ,nofo.idNotaFornecedor ");
		hql.append("      ,pess.cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial ");
		hql.append("      ,mofo.idMovimentoFornecedor ");
		hql.append("      ,nofo.dtRecebimento ");
		hql.append("      ,tipp.nrParcela ");
		hql.append("      ,qupe.idQuebraPeso ");
		hql.append("      ,qupe.nrDocumento ");
		hql.append("      ,evfi.nmEventoFinanceiro ");
		hql.append("      ,mofo.dtFluxo ");
		hql.append("      ,evfi.dmTipoMovimento ");	
		hql.append("      ,peMa.cdPessoa  ");
		hql.append("      ,peMa.nmRazaoSocial  ");

		List<Object[]> resultTitulos = dao.query(hql.toString(), paramsTitulos.toArray());
		return resultTitulos;
	}

	/**
	 * Pega os titulos a pagar somente quando possuir quebra de peso com endosso de tipo de pagamento 'P'.
	 */
	private List<Object[]> getTitulosComQuebraPeso(ExtratoFichaFornecedorFilter filter) {
		StringBuffer hql = new StringBuffer();
		List<Object> paramsTitulos = new ArrayList<Object>();
		hql.append("select distinct tipp.dtVencimento ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor ");
		hql.append("      ,mofo.observacao ");
		hql.append("      ,mofoIdx.vlLancamento ");
		hql.append("      ,mofo.vlLancamento ");
		hql.append("      ,mofoIdx.vlDesconto ");
		hql.append("      ,mofo.vlDesconto ");
		hql.append("      ,tippIdx.vlDescontoAcrescimo ");
		hql.append("      ,tipp.vlDescontoAcrescimo ");
		hql.append("      ,mofo.dmDebitoCredito ");
		hql.append("      ,tipp.dtPrevistaPagamento ");
		hql.append("      ,nofo.idNotaFornecedor ");
		hql.append("      ,nofo.dtRecebimento ");
		hql.append("      ,pess.cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial ");
		hql.append("      ,mofo.idMovimentoFornecedor ");
		hql.append("      ,tipp.nrParcela ");
		hql.append("      ,qupe.idQuebraPeso ");
		hql.append("      ,qupe.nrDocumento ");
		hql.append("      ,mofo.idMovimentoFornecedor ");
		hql.append("      ,evfi.nmEventoFinanceiro ");
		hql.append("      ,mofo.dtFluxo ");
		hql.append("      ,evfi.dmTipoMovimento ");
		hql.append("      ,peMa.cdPessoa  ");
		hql.append("      ,peMa.nmRazaoSocial  ");
		hql.append("from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosNotasFornecedores as tinf ");
		hql.append("inner join tinf.notaFornecedor as nofo ");
		hql.append("inner join nofo.quebrasPesosNotasFornecedores as qpnf ");
		hql.append("inner join qpnf.quebraPeso qupe ");
		hql.append("inner join qupe.pessoa as pess ");
		hql.append("left join pess.pessoaMatriz as peMa ");
		hql.append("inner join qupe.quebrasPesosEndossos qpen ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("left join tipp.titulosParcelasPagarIdx as tippIdx ");
		hql.append("left join tippIdx.parametroIndexador as tpai ");
		hql.append("left join tpai.indiceEconomico as tine ");
		hql.append("inner join tipp.movimentosFornecedores as mofo ");
		hql.append("inner join mofo.eventoFinanceiro as evfi ");
		hql.append("left join mofo.movimentosFornecedoresIdx as mofoIdx ");
		hql.append("left join mofoIdx.parametroIndexador as mpai ");
		hql.append("left join mpai.indiceEconomico as mine ");
		hql.append("where tipp.dmLancamentoEfetivado = 'S' ");
		hql.append("and tipa.empresa.cdEmpresa = ? ");
		paramsTitulos.add(filter.getEmpresa().getCdEmpresa());
		hql.append("and evfi.dmMostraExtratoFicha = 'S' ");
		hql.append("and (tippIdx is null or tine.idIndiceEconomico = ?) ");
		paramsTitulos.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and (mofoIdx is null or mine.idIndiceEconomico = ?) ");
		paramsTitulos.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and mofo.dtFluxo between ? and ? ");
		paramsTitulos.add(filter.getDtInicial());
		paramsTitulos.add(filter.getDtFinal());
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");
		hql.append("and qpen.dmTipoPagamento = 'P' ");
		if (StringUtils.isNotBlank(filter.getCdsFornecedores())) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("pess.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and " + parser.hql() + " ");
		}
		hql.append("group by tipp.dtVencimento ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor ");
		hql.append("      ,mofo.observacao ");
		hql.append("      ,mofoIdx.vlLancamento ");
		hql.append("      ,mofo.vlLancamento ");
		hql.append("      ,mofoIdx.vlDesconto ");
		hql.append("      ,mofo.vlDesconto ");
		hql.append("      ,tippIdx.vlDescontoAcrescimo ");
		hql.append("      ,tipp.vlDescontoAcrescimo ");
		hql.append("      ,mofo.dmDebitoCredito ");
		hql.append("      ,tipp.dtPrevistaPagamento ");
		hql.append("      ,nofo.idNotaFornecedor ");
		hql.append("      ,pess.cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial ");
		hql.append("      ,mofo.idMovimentoFornecedor ");
		hql.append("      ,nofo.dtRecebimento ");
		hql.append("      ,tipp.nrParcela ");
		hql.append("      ,qupe.idQuebraPeso ");
		hql.append("      ,qupe.nrDocumento ");
		hql.append("      ,evfi.nmEventoFinanceiro ");
		hql.append("      ,mofo.dtFluxo ");
		hql.append("      ,evfi.dmTipoMovimento ");
		hql.append("      ,peMa.cdPessoa  ");
		hql.append("      ,peMa.nmRazaoSocial  ");

		List<Object[]> resultTitulos = dao.query(hql.toString(), paramsTitulos.toArray());
		return resultTitulos;
	}

	/**
	 * Returns the product of the last detail whose animal base and skin state ids both match, or
	 * null when none match; every detail scanned must have both characteristics set.
	 */
	private Produto retornaClassificacaoFiscalDetalhe(List<ClassificacaoFiscalDetalhe> listClassificacoesFiscaisDetalhes, Integer idAnimalBaseAux, Integer idEstadoPeleAux) {
		Produto produto = null;
		for (ClassificacaoFiscalDetalhe classificacaoFiscalDetalhe : listClassificacoesFiscaisDetalhes) {
			if (classificacaoFiscalDetalhe.getAnimalBase().getIdDetalheCaracteristica().equals(idAnimalBaseAux) && classificacaoFiscalDetalhe.getEstadoPele().getIdDetalheCaracteristica().equals(idEstadoPeleAux)) {
				produto = classificacaoFiscalDetalhe.getProduto();
			}
		}
		return produto;
	}

	/**
	 * Loads ValorFluxo entities in IN batches of up to 1000 ids, each batch bound under a name
	 * made from idValoresFluxos plus the batch end index, e.g. idValoresFluxos1000 then
	 * idValoresFluxos2000. Results of all batches are appended, and the fetch joins load the
	 * quebra peso graph together with the flows.
	 */
	private List<ValorFluxo> retornaListValoresFluxos(Set<Integer> idValoresFluxos) throws PersistenceMechanismException {
		List<ValorFluxo> registrosArray = new ArrayList<ValorFluxo>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<Integer> idAuxiliares1 = new ArrayList<Integer>(idValoresFluxos);
		for (int i = 0; i < idAuxiliares1.size();) {
			int initialIndex = i;
			int finalIndex = Math.min(i + 1000, idAuxiliares1.size());
			List<Integer> idAuxiliares2 = idAuxiliares1.subList(initialIndex, finalIndex);
			i = finalIndex;

			StringBuffer hqlAppend = new StringBuffer();
			hqlAppend.append(" and vafl.idValoresFluxo in (:idValoresFluxos" + i + ") ");
			map.put("idValoresFluxos" + i, idAuxiliares2);

			String hql = prepareListValoresFluxos(hqlAppend);

			registrosArray.addAll(dao.namedQuery(hql, map));
		}
		return registrosArray;
	}

	/**
	 * Appends the caller's predicate after where 1 = 1, so the appended text must begin with and.
	 */
	private String prepareListValoresFluxos(StringBuffer toAppend) {
		StringBuffer hql = new StringBuffer();

		hql.append("select vafl ");
		hql.append("from ValorFluxo as vafl ");
		hql.append("inner join fetch vafl.quebrasPesosValoresFluxos as qpvf ");
		hql.append("inner join fetch qpvf.quebraPesoEndosso as qpen ");
		hql.append("inner join fetch qpen.quebraPeso as qupe ");
		hql.append("inner join fetch qupe.loteExpediente as loex ");
		hql.append("inner join fetch qupe.pessoa as pess ");
		hql.append("left join fetch pess.enderecoEntrega ");
		hql.append("left join fetch pess.enderecoCobranca ");
		hql.append("left join fetch pess.dadoRepresentante ");
		hql.append("left join fetch pess.complementoPessoa ");
		hql.append("inner join fetch pess.cidade as cida ");
		hql.append("inner join fetch cida.unidadeFederativa ");
		hql.append("inner join fetch loex.animalBase as anba ");
		hql.append("inner join fetch loex.estadoPele as espe ");
		hql.append("where 1 = 1 ");
		hql.append(toAppend);

		return hql.toString();
	}

	/**
	 * Loads note items in batches of up to 1000 note ids and collects each item's note into a set,
	 * so a note appears once as far as NotaFornecedor's equals and hashCode tell; the result
	 * follows set order, and callers scan it linearly.
	 */
	private List<NotaFornecedor> retornaListNotasFornecedores(Set<Integer> idNotasFornecedores) throws PersistenceMechanismException {
		List<ItemNotaFornecedor> registrosArray = new ArrayList<ItemNotaFornecedor>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<Integer> idAuxiliares1 = new ArrayList<Integer>(idNotasFornecedores);
		for (int i = 0; i < idAuxiliares1.size();) {
			int initialIndex = i;
			int finalIndex = Math.min(i + 1000, idAuxiliares1.size());
			List<Integer> idAuxiliares2 = idAuxiliares1.subList(initialIndex, finalIndex);
			i = finalIndex;

			StringBuffer hqlAppend = new StringBuffer();
			hqlAppend.append(" and nofo.idNotaFornecedor in (:idNotasFornecedores" + i + ") ");
			map.put("idNotasFornecedores" + i, idAuxiliares2);

			String hql = prepareListNotasFornecedores(hqlAppend);

			registrosArray.addAll(dao.namedQuery(hql, map));
		}

		Set<NotaFornecedor> notas = new HashSet<NotaFornecedor>();
		for (ItemNotaFornecedor itemNotaFornecedor : registrosArray) {
			notas.add(itemNotaFornecedor.getNotaFornecedor());
		}

		return notas == null ? null : new ArrayList<NotaFornecedor>(notas);
	}

	/**
	 * Inner fetch joins on product and unit keep only items having both, so notes without such
	 * items are absent from the result.
	 */
	private String prepareListNotasFornecedores(StringBuffer toAppend) {
		StringBuffer hql = new StringBuffer();
		hql.append("select itnf ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join fetch itnf.produto as prod ");
		hql.append("inner join fetch itnf.unidadeMedida as unme ");
		hql.append("left join fetch itnf.itensNotasFornecedoresIdx as infi ");
		hql.append("left join fetch infi.parametroIndexador as pain ");
		hql.append("left join fetch pain.indiceEconomico as inec ");
		hql.append("where 1 = 1 ");
		hql.append(toAppend);

		return hql.toString();
	}

	/**
	 * Retorna os totais dos movimentos de titulos a pagar anteriores a dtInicial,
	 * agrupados por pessoa e por debito/credito.
	 * 
	 * @param idNotasFornecedores codigos das pessoas
	 * @param filter
	 * @return totais por pessoa
	 * @throws PersistenceMechanismException 
	 */
	public List<ExtratoFichaSaldoView> retornaTitulosPagar(Set<Integer> idNotasFornecedores, ExtratoFichaFornecedorFilter filter) throws PersistenceMechanismException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append("      ,mofo.dmDebitoCredito as dmDebitoCredito ");
		hql.append("      ,sum(mofo.vlLancamento) as vlLancamento ");
		hql.append("      ,sum(mofo.vlDesconto) as vlDesconto ");
		hql.append("from TituloPagar as tipa ");
		hql.append("inner join tipa.titulosParcelasPagar as tipp ");
		hql.append("inner join tipp.movimentosFornecedores as mofo ");
		hql.append("inner join tipa.fornecedor as forn ");
		hql.append("inner join mofo.eventoFinanceiro as evfi ");
		hql.append("inner join tipa.empresa as empr ");
		hql.append("left join tipa.titulosNotasFornecedores as tinf ");
		hql.append("left join tinf.notaFornecedor as nofo ");
		hql.append("left join nofo.quebrasPesosNotasFornecedores as qpnf ");
		hql.append("left join qpnf.quebraPeso qupe ");
		// The person is the quebra peso's person, not the note emitter, and the IN condition on
		// pess.cdPessoa excludes null persons, so only titles linked to a quebra peso are summed
		// here, whatever the quebra peso parameter says.
		hql.append("left join qupe.pessoa as pess ");
		hql.append("left join qupe.quebrasPesosEndossos qpen ");
		hql.append("where tipp.dmLancamentoEfetivado = 'S' ");
		hql.append("and evfi.dmMostraExtratoFicha = 'S' ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// Strictly before dtInicial, so movements dated on dtInicial belong to the period rows and
		// not to the opening balance.
		hql.append("and mofo.dtFluxo < :dtInicial ");
		map.put("dtInicial", filter.getDtInicial());
		hql.append("and mofo.dmLancamentoEstornado = 'N' ");

		// Considera apenas o maior endosso de pagamento 'P' da pessoa no titulo
		hql.append("and (qpen is null or qpen = ( ");
		hql.append("\tselect max(qpen1) ");
		hql.append("\tfrom TituloNotaFornecedor as tinf1 ");
		hql.append("\tinner join tinf1.notaFornecedor as nofo1 ");
		hql.append("\tinner join nofo1.quebrasPesosNotasFornecedores as qpnf1 ");
		hql.append("\tinner join qpnf1.quebraPeso qupe1 ");
		hql.append("\tinner join qupe1.pessoa as pess1 ");
		hql.append("\tinner join qupe1.quebrasPesosEndossos qpen1 ");
		hql.append("\twhere tinf1.tituloPagar = tipa ");
		hql.append("\tand qpen1.dmTipoPagamento = 'P' ");
		hql.append("\tand pess1 = pess)) ");
		// Requires at least one P endorsement of this person on the title, while the max condition
		// above keeps, per title and person, only the rows joined to that single highest
		// endorsement.
		hql.append("and exists( ");
		hql.append("\tselect tinf1 ");
		hql.append("\tfrom TituloNotaFornecedor as tinf1 ");
		hql.append("\tinner join tinf1.notaFornecedor as nofo1 ");
		hql.append("\tinner join nofo1.quebrasPesosNotasFornecedores as qpnf1 ");
		hql.append("\tinner join qpnf1.quebraPeso qupe1 ");
		hql.append("\tinner join qupe1.pessoa as pess1 ");
		hql.append("\tinner join qupe1.quebrasPesosEndossos qpen1 ");
		hql.append("\twhere tinf1.tituloPagar = tipa ");
		hql.append("\tand qpen1.dmTipoPagamento = 'P' ");
		hql.append("\tand pess1 = pess) ");

		hql.append("and pess.cdPessoa in (:idNotasFornecedores) ");
		map.put("idNotasFornecedores", idNotasFornecedores);

		// Grouping by person and D/C gives at most two rows per person, mapped onto
		// ExtratoFichaSaldoView through the cdPessoa, dmDebitoCredito, vlLancamento and vlDesconto
		// aliases.
		hql.append("group by pess.cdPessoa, mofo.dmDebitoCredito ");
		hql.append("order by pess.cdPessoa, mofo.dmDebitoCredito ");

		return dao.namedQuery(ExtratoFichaSaldoView.class, hql.toString(), map);
	}

	/**
	 * Retorna os totais dos movimentos de valores fluxos anteriores a dtInicial,
	 * agrupados por pessoa e por debito/credito.
	 * 
	 * @param cdFornecedor codigos das pessoas
	 * @param filter
	 * @return totais por pessoa
	 * @throws PersistenceMechanismException
	 */
	public List<ExtratoFichaSaldoView> retornaMovimentosValoresFluxos(Set<Integer> cdFornecedor, ExtratoFichaFornecedorFilter filter) throws PersistenceMechanismException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select pess.cdPessoa as cdPessoa ");
		hql.append("      ,movf.dmDebitoCredito as dmDebitoCreditoStr ");
		// Sums the base vlLancamento only, with no discount column and no index condition, whereas
		// the period rows prefer the indexed value net of discount.
		hql.append("      ,sum( movf.vlLancamento ) as vlLancamento ");

		hql.append("from ValorFluxo as vafl ");
		hql.append("inner join vafl.movimentosValoresFluxos as movf ");
		hql.append("inner join movf.eventoFinanceiro as evfi ");
		hql.append("inner join vafl.empresa as empr ");
		hql.append("inner join vafl.pessoa as pess ");
		hql.append("where vafl.dmLancamentoEfetivado = 'S' ");
		hql.append("and evfi.dmMostraExtratoFicha = 'S' ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		map.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// Uses dtLancamento, the same date the period cash-flow query bounds, strictly before
		// dtInicial so the opening balance and the period rows do not overlap.
		hql.append("   and movf.dtLancamento < :dtInicial ");
		map.put("dtInicial", filter.getDtInicial());
		hql.append("   and pess.cdPessoa in (:cdFornecedor) ");
		map.put("cdFornecedor", cdFornecedor);

		// Grouping by person and D/C yields at most two total rows per person in each batch, which
		// getSaldoInicialExtratoFicha scans per person.
		hql.append("group by pess.cdPessoa, movf.dmDebitoCredito ");

		return dao.namedQuery(ExtratoFichaSaldoView.class, hql.toString(), map);
	}
}
