/*
 * Builds the data for the remittance approval report. One HQL query selects active weight-loss
 * records (QuebraPeso) for the filter's company and arrival-date range, narrowed by the optional
 * filter fields. The joins return each record once per joined row, so rows come ordered by id and
 * repeats that sit next to each other are dropped. Each record that is kept has its lazy
 * associations loaded. For each supplier-note link, two aggregate queries fill in paid totals and
 * an apportioned value is computed from the filter's index. The list is then reordered by arrival
 * date and then by supplier fantasy name.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndosso;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoEndossoParcela;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoNotaFornecedor;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPesoValorFluxo;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedor;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorBonificacaoIdx;
import com.belrifen.antara.materiais.comprascouro.domain.ListaPrecoCouroFornecedorCompraIdx;
import com.belrifen.antara.materiais.comprascouro.report.AprovacaoRemessaNumerarioReportFilter;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Service bean whose one method relies on the injected DaoManager for both the main query and the
 * per-note totals.
 */
@AntaraService
public class AprovacaoRemessaNumerarioReportDAO {

	/**
	 * Injected by the container; every query and every lazy-load call in this class goes through
	 * it.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Needs the filter's company, dates and economic index to be set, since their values are read
	 * without null checks. User, supplier, situation and skin state are optional and are added
	 * only when non-null.
	 */
	public List<QuebraPeso> queryRelacaoAprovacao(AprovacaoRemessaNumerarioReportFilter filter)
			throws AntaraException {

		// Sums paid ('P') endorsement values across every weight-loss record linked to one
		// supplier note, so a note shared by several records gets their combined total. The note
		// id is bound to the positional parameter.
		final StringBuffer hqlTotalQuebrasXNota = new StringBuffer();
		final HQLRangeParser parser = new HQLRangeParser();

		hqlTotalQuebrasXNota.append("select sum(qpen.vlPago) ");
		hqlTotalQuebrasXNota.append("from QuebraPesoNotaFornecedor qpnf ");
		hqlTotalQuebrasXNota.append("inner join qpnf.quebraPeso qp ");
		hqlTotalQuebrasXNota.append("inner join qp.quebrasPesosEndossos as qpen ");
		hqlTotalQuebrasXNota.append("inner join qpnf.notaFornecedor as nf ");
		hqlTotalQuebrasXNota.append("where nf.idNotaFornecedor = ? ");
		hqlTotalQuebrasXNota.append("and qpen.dmTipoPagamento = 'P' ");

		// Sums the paid endorsement values of a single weight-loss record, bound to its id. The
		// same total is written on each of that record's note links.
		final StringBuffer hqlTotalEndossoXNota = new StringBuffer();
		hqlTotalEndossoXNota.append("select sum(qpen.vlPago) ");
		hqlTotalEndossoXNota.append("from QuebraPeso qp ");
		hqlTotalEndossoXNota.append("inner join qp.quebrasPesosEndossos as qpen ");
		hqlTotalEndossoXNota.append("where qpen.dmTipoPagamento = 'P' ");
		hqlTotalEndossoXNota.append("and qp.idQuebraPeso = ? ");

		final StringBuffer hql = new StringBuffer();
		final Map<String, Object> params = new HashMap<>();

		hql.append("select qupe ");
		hql.append("from QuebraPeso as qupe ");

		// Inner joins, so records with no remittance approval or no company are left out entirely.
		hql.append("inner join qupe.aprovacoesPagamentosRemessas as apre ");
		hql.append("inner join fetch qupe.pessoa as forn ");

		hql.append("left join fetch qupe.ordemProducao orpr ");
		hql.append("left join fetch orpr.estadoPeleAtual epat ");

		hql.append("left join fetch qupe.loteExpediente loex ");
		hql.append("left join fetch loex.estadoPele espe ");

		hql.append("left join fetch qupe.quebrasPesosNotasFornecedores as qpnf ");
		hql.append("left join fetch qpnf.notaFornecedor as nofo ");
		// These non-fetch joins only widen the row set for filtering. They multiply the rows,
		// which is why duplicates are removed after the query.
		hql.append("left join nofo.quebrasPesosNotasFornecedores ");
		hql.append("left join nofo.notasFornecedoresIdx as nofi ");
		hql.append("left join nofi.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join qupe.quebrasPesosEndossos as qpen ");
		hql.append("left join fetch qupe.listaPrecoCouroFornecedor as lpcf ");
		hql.append("left join qpen.eventoFinanceiro ");
		hql.append("left join qpen.itemNatureza ");
		hql.append("left join qpen.pessoaEndosso ");
		hql.append("left join lpcf.listasPrecosCourosFornecedoresComprasIdx ");
		hql.append("left join apre.usuarioAntara as usan ");
		hql.append("inner join qupe.empresa as empr ");
		hql.append("where qupe.dmAtivoInativo = 'A' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and qupe.dtChegadaCurtume between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());

		// Records whose notes have no index row are kept; otherwise the note's index must match
		// the filter's economic index.
		hql.append("  and (nofi is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Both ranges feed one parser, and its combined condition is appended once, just below.
		if (StringUtils.isNotBlank(filter.getCdsQuebrasPesos())) {
			parser.parse("qupe.idQuebraPeso", filter.getCdsQuebrasPesos(), true);
		}

		if (StringUtils.isNotBlank(filter.getCdsDocumentos())) {
			parser.parse("qupe.nrDocumento", filter.getCdsDocumentos(), false);
		}
		hql.append("  and ").append(parser.hql()).append(" ");

		if (filter.getUsuarioAntara() != null) {
			hql.append("  and usan.idUsuario = :idUsuario ");
			params.put("idUsuario", filter.getUsuarioAntara().getIdUsuario());
		}

		if (filter.getFornecedor() != null) {
			hql.append("  and forn.cdPessoa = :cdFornecedor ");
			params.put("cdFornecedor", filter.getFornecedor().getCdPessoa());
		}

		if (filter.getDmSituacaoQuebraPeso() != null) {
			hql.append("  and qupe.dmSituacao = :dmSituacaoQuebraPeso ");
			params.put("dmSituacaoQuebraPeso", filter.getDmSituacaoQuebraPeso());
		}

		if (filter.getEstadoPele() != null) {
			hql.append(
					"  and (epat.idDetalheCaracteristica = :idEstadoPele or espe.idDetalheCaracteristica = :idEstadoPele) ");
			params.put("idEstadoPele", filter.getEstadoPele().getIdDetalheCaracteristica());
		}

		// Ordering by record id, then endorsement id, puts the repeated rows of the same record
		// next to each other, which the pruning loop depends on.
		hql.append(" order by qupe.idQuebraPeso, qpen.idQuebraPesoEndosso ");
		final List<QuebraPeso> result = dao.namedQuery(hql.toString(), params);

		// the joins repeat rows; the ordering lets consecutive duplicates be dropped
		int idQuebraPesoAnterior = 0;
		final Iterator<QuebraPeso> it = result.iterator();
		while (it.hasNext()) {
			final QuebraPeso quebraPeso = it.next();

			// Example: ids arriving as 7, 7, 9 keep the first 7 and the 9; a repeat that is not
			// adjacent would survive.
			if (idQuebraPesoAnterior == quebraPeso.getIdQuebraPeso()) {
				it.remove();
			} else {
				idQuebraPesoAnterior = quebraPeso.getIdQuebraPeso();

				dao.initialize(quebraPeso.getPessoa());

				// The same adjacent-id pruning is applied to the note links. It removes only an
				// entry whose id equals the one just before it in iteration order.
				dao.initialize(quebraPeso.getQuebrasPesosNotasFornecedores());
				int idQuebraPesoNotaFornecedorAnterior = 0;
				final Iterator<QuebraPesoNotaFornecedor> ite = quebraPeso.getQuebrasPesosNotasFornecedores()
						.iterator();
				while (ite.hasNext()) {
					final QuebraPesoNotaFornecedor quebraPesoNotaFornecedor = ite.next();
					if (idQuebraPesoNotaFornecedorAnterior == quebraPesoNotaFornecedor.getIdQuebraPesoNotaFornecedor()) {
						ite.remove();
					} else {
						idQuebraPesoNotaFornecedorAnterior = quebraPesoNotaFornecedor.getIdQuebraPesoNotaFornecedor();

						final NotaFornecedor notaFornecedor = quebraPesoNotaFornecedor.getNotaFornecedor();
						// Loads each note's own links and index rows up front so the report can
						// read them later.
						dao.initialize(notaFornecedor.getQuebrasPesosNotasFornecedores());
						for (final NotaFornecedorIdx idx : notaFornecedor.getNotasFornecedoresIdx()) {
							dao.initialize(idx);
						}
					}
				}

				dao.initialize(quebraPeso.getQuebrasPesosEndossos());
				int idQuebraPesoEndossoAnterior = 0;
				final Iterator<QuebraPesoEndosso> iter = quebraPeso.getQuebrasPesosEndossos().iterator();
				while (iter.hasNext()) {
					final QuebraPesoEndosso quebraPesoEndosso = iter.next();
					if (idQuebraPesoEndossoAnterior == quebraPesoEndosso.getIdQuebraPesoEndosso()) {
						iter.remove();
					} else {
						idQuebraPesoEndossoAnterior = quebraPesoEndosso.getIdQuebraPesoEndosso();

						// For each distinct endorsement, loads its installments and their
						// financial events, then its cash-flow values with their condition
						// installments and index economic indices, and finally its event, nature
						// item and endorsee.
						dao.initialize(quebraPesoEndosso.getQuebrasPesosEndossosParcelas());
						for (final QuebraPesoEndossoParcela parcela : quebraPesoEndosso
								.getQuebrasPesosEndossosParcelas()) {
							dao.initialize(parcela.getEventoFinanceiro());
						}

						for (final QuebraPesoValorFluxo quebraFluxo : quebraPesoEndosso
								.getQuebrasPesosValoresFluxos()) {
							dao.initialize(quebraFluxo.getValorFluxo());

							// Assumes that every endorsement with cash-flow entries also has a
							// payment condition, since the condition is dereferenced directly.
							final Iterator<ParcelaCondicaoPagto> ite1 = quebraPesoEndosso.getCondicaoPagamento()
									.getParcelasCondicoesPagtos().iterator();
							while (ite1.hasNext()) {
								dao.initialize(ite1.next());
							}

							for (final ValorFluxoIdx idx : quebraFluxo.getValorFluxo().getValoresFluxosIdx()) {
								dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
							}
						}
						dao.initialize(quebraPesoEndosso.getEventoFinanceiro());
						dao.initialize(quebraPesoEndosso.getItemNatureza());
						dao.initialize(quebraPesoEndosso.getPessoaEndosso());
					}
				}

				// Runs after pruning, so each distinct note link receives its totals once.
				for (final QuebraPesoNotaFornecedor quebraPesoNotaFornecedor : quebraPeso
						.getQuebrasPesosNotasFornecedores()) {

					final NotaFornecedor notaFornecedor = quebraPesoNotaFornecedor.getNotaFornecedor();

					@SuppressWarnings("unchecked")
					List<Double> total = dao.query(hqlTotalQuebrasXNota.toString(),
							notaFornecedor.getIdNotaFornecedor());

					// Each aggregate query yields a single row, so element 0 holds the sum.
					quebraPesoNotaFornecedor.setVlTotalQuebras(total.get(0));

					total = dao.query(hqlTotalEndossoXNota.toString(), quebraPeso.getIdQuebraPeso());

					quebraPesoNotaFornecedor.setVlQuebra(total.get(0));

					// Apportioned value is the note value under the filter's index, times the
					// apportion percentage, divided by 100, at scale 4 with rounding mode 4
					// (half-up). A null percentage gives zero. Example: 1000.50 × 25 / 100 =
					// 250.1250. If the note has no row for that index, the value is left unset.
					final NotaFornecedorIdx idx = notaFornecedor.getIndexador(filter.getIndiceEconomico());
					if (idx != null) {
						quebraPesoNotaFornecedor
								.setVlRateio(new BigDecimal(idx.getVlNota().toString())
										.multiply(quebraPesoNotaFornecedor.getPeRateio() == null ? new BigDecimal(0)
												: quebraPesoNotaFornecedor.getPeRateio())
										.divide(new BigDecimal("100"), 4, 4));
					}
				}

				// The price list is optional. When it is present, its supplier, units, and
				// purchase and bonus index rows with their economic indices are loaded.
				final ListaPrecoCouroFornecedor listaPrecoCouroFornecedor = quebraPeso.getListaPrecoCouroFornecedor();
				if (listaPrecoCouroFornecedor != null) {
					dao.initialize(listaPrecoCouroFornecedor.getPessoaFornecedor());
					dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
					dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx());

					dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaBonificacao());
					dao.initialize(listaPrecoCouroFornecedor.getUnidadeMedidaCompra());

					if (CollectionsUtil.isNotEmpty(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx())) {

						dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresComprasIdx());
						for (final ListaPrecoCouroFornecedorCompraIdx compraIdx : listaPrecoCouroFornecedor
								.getListasPrecosCourosFornecedoresComprasIdx()) {
							dao.initialize(compraIdx.getParametroIndexador());
							// Assumes each purchase index row has a parametroIndexador, since
							// getIndiceEconomico is called on it directly.
							dao.initialize(compraIdx.getParametroIndexador().getIndiceEconomico());
						}
					}

					if (CollectionsUtil.isNotEmpty(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx())) {

						dao.initialize(listaPrecoCouroFornecedor.getListasPrecosCourosFornecedoresBonificacoesIdx());
						for (final ListaPrecoCouroFornecedorBonificacaoIdx bonificacaoIdx : listaPrecoCouroFornecedor
								.getListasPrecosCourosFornecedoresBonificacoesIdx()) {
							dao.initialize(bonificacaoIdx.getParametroIndexador());
							// Bonus index rows need a parametroIndexador on the same terms as the
							// purchase rows above.
							dao.initialize(bonificacaoIdx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}

			}
		}

		// Two passes: Collections.sort is stable, so the second pass keeps the name order among
		// equal dates. The final order is by arrival date, then by supplier fantasy name.
		Collections.sort(result, new Comparator<QuebraPeso>() {
			@Override
			public int compare(QuebraPeso q1, QuebraPeso q2) {
				// Requires every supplier to have a non-null fantasy name, since compareTo is
				// called on it.
				return q1.getPessoa().getNmFantasia().compareTo(q2.getPessoa().getNmFantasia());
			}
		});
		Collections.sort(result, new Comparator<QuebraPeso>() {
			@Override
			public int compare(QuebraPeso q1, QuebraPeso q2) {
				// Records without an arrival date go to the end; two such records compare equal
				// and keep their name order.
				if ((q1.getDtChegadaCurtume() == null) && (q2.getDtChegadaCurtume() == null)) {
					return 0;
				}
				if (q1.getDtChegadaCurtume() == null) {
					return 1;
				}
				if (q2.getDtChegadaCurtume() == null) {
					return -1;
				}
				return q1.getDtChegadaCurtume().compareTo(q2.getDtChegadaCurtume());
			}
		});

		// The returned list is the query's own result, pruned in place and then sorted.
		return result;
	}

}
