/*
 * Builds a freight report from customer invoices (NotaCliente) issued in a date range, optionally
 * limited to a range of carrier codes. reportQuery runs one HQL query and then either sums the
 * invoices into one row per carrier or driver, or emits one row per invoice. It then sorts the
 * rows by person code. Both paths pass each invoice through calculaNotaCliente, which adds weight,
 * freight and item values onto the row it is given, so a row reused across invoices accumulates
 * totals. Invoices whose carrier is missing or does not match the report type are gathered under
 * code 0 with the "OUTROS" label.
 */
package com.belrifen.antara.transporte.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoFreteEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.transporte.domain.FretePorMotoristaTransportadoraFilter;
import com.belrifen.antara.transporte.domain.FretePorMotoristaTransportadoraRepView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class FretePorMotoristaTransportadoraImpl extends HibernateDaoManager implements FretePorMotoristaTransportadoraDAO {

	/**
	 * Rows are kept in a map. In summary mode (dmDetalhado NAO) the key is the person code, so
	 * there is at most one row per person plus one for code 0. In any other mode the key is the
	 * invoice id.
	 */
	public List<FretePorMotoristaTransportadoraRepView> reportQuery(final FretePorMotoristaTransportadoraFilter filter) {
		final Map<Integer, FretePorMotoristaTransportadoraRepView> hash = new HashMap<Integer, FretePorMotoristaTransportadoraRepView>();
		final HQLRangeParser parser = new HQLRangeParser();
		final StringBuffer hql = new StringBuffer();
		final HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select nocl ");
		hql.append("from  NotaCliente as nocl ");
		// The join to the carrier is added only when a code range is given, because the range
		// clause below refers to the petr alias.
		if (StringUtils.isNotEmpty(filter.getCdPessoas())) {
			hql.append("inner join nocl.pessoaTransportadora as petr ");
		}
		hql.append("where nocl.dtEmissao between :dtInicial ");
		params.put("dtInicial", filter.getDtInicial());
		hql.append("and :dtFinal ");
		params.put("dtFinal", filter.getDtFinal());
		if (StringUtils.isNotEmpty(filter.getCdPessoas())) {
			// The parser turns the filter's code list into an HQL condition on petr.cdPessoa,
			// which is appended after the two date bounds.
			parser.parse("petr.cdPessoa", filter.getCdPessoas(), true);
			hql.append("and " + parser.hql());
		}
		hql.append(" order by nocl.pessoaTransportadora.cdPessoa ");
		
		final List<NotaCliente> resultQuery = namedQuery(hql.toString(), params);
		if (SimNao.NAO.equals(filter.getDmDetalhado())) {
			for (final NotaCliente notaCliente : resultQuery) {
				final Pessoa pessoa = notaCliente.getPessoaTransportadora();
				FretePorMotoristaTransportadoraRepView bean = null;
				// A carrier keeps its own row unless it has person type "U" while the report is
				// not MOTORISTA, or type "T" while the report is not TRANSPORTADORA. A person with
				// neither type always keeps its own row, and one with both types always falls to
				// code 0, as does a null carrier.
				if ((pessoa != null) && ((pessoa == null || pessoa.getTipoPessoa("U") == null || TipoFreteEnum.MOTORISTA.equals(filter.getTipoRelatorio()))) && ((pessoa == null || pessoa.getTipoPessoa("T") == null || TipoFreteEnum.TRANSPORTADORA.equals(filter.getTipoRelatorio())))) {
					// Reusing the stored row is what sums the totals: two invoices for carrier 10
					// with freight 100 and 50 yield one row with vlFrete 150.
					bean = hash.get(pessoa.getCdPessoa());
					if (bean == null) {
						bean = new FretePorMotoristaTransportadoraRepView();
						bean.setCdPessoa(pessoa.getCdPessoa());
						bean.setNmPessoa(pessoa.getNmRazaoSocial());
					}
				} else {
					bean = hash.get(0);
					if (bean == null) {
						bean = new FretePorMotoristaTransportadoraRepView();
						bean.setCdPessoa(0);
						bean.setNmPessoa(DefaultMessages.get("OUTROS"));
					}
				}
				calculaNotaCliente(filter, bean, notaCliente);
				// The put comes after the calculation so that a newly created row gets registered;
				// an existing row simply replaces itself.
				hash.put(bean.getCdPessoa(), bean);
			}
		} else {
			for (final NotaCliente notaCliente : resultQuery) {
				final FretePorMotoristaTransportadoraRepView bean = new FretePorMotoristaTransportadoraRepView();
				bean.setIdNotacliente(notaCliente.getIdNotaCliente());
				bean.setNrNotaCliente(notaCliente.getNrNotaFiscalCliente());
				calculaNotaCliente(filter, bean, notaCliente);

				// Detail mode classifies the carrier with isFuncionario and isTransportadora
				// rather than the person-type letters used in summary mode.
				if (notaCliente.getPessoaTransportadora() == null) {
					bean.setCdPessoa(0);
					bean.setNmPessoa(DefaultMessages.get("OUTROS"));
				} else if(notaCliente.getPessoaTransportadora().isFuncionario() && TipoFreteEnum.MOTORISTA.equals(filter.getTipoRelatorio())) {
					bean.setCdPessoa(notaCliente.getPessoaTransportadora().getCdPessoa());
					bean.setNmPessoa(notaCliente.getPessoaTransportadora().getNmRazaoSocial());
				} else if (notaCliente.getPessoaTransportadora().isTransportadora() && TipoFreteEnum.TRANSPORTADORA.equals(filter.getTipoRelatorio())) {
					bean.setCdPessoa(notaCliente.getPessoaTransportadora().getCdPessoa());
					bean.setNmPessoa(notaCliente.getPessoaTransportadora().getNmRazaoSocial());
				} else {
					bean.setCdPessoa(0);
					bean.setNmPessoa(DefaultMessages.get("OUTROS"));
				}
				hash.put(bean.getIdNotacliente(), bean);
			}
		}
		final List<FretePorMotoristaTransportadoraRepView> list = new ArrayList<FretePorMotoristaTransportadoraRepView>(hash.values());
		// Sorting only by person code leaves rows with equal codes, such as several invoices of
		// one carrier in detail mode, in the map's iteration order, which HashMap does not
		// specify.
		Collections.sort(list, new Comparator<FretePorMotoristaTransportadoraRepView>() {
			public int compare(final FretePorMotoristaTransportadoraRepView o1, final FretePorMotoristaTransportadoraRepView o2) {
				return o1.getCdPessoa().compareTo(o2.getCdPessoa());
			}
		});
		return list;
	}

	/**
	 * Adds one invoice onto the row's running totals. Freight comes from the invoice's entry for
	 * the filter's economic index, or 0.0 when the invoice has no index entries. Item values go to
	 * vlFaturado for VENDA operations and to vlTransferencia for TRANSFERENCIA, and items with any
	 * other operation add nothing.
	 */
	private void calculaNotaCliente(final FretePorMotoristaTransportadoraFilter filter, final FretePorMotoristaTransportadoraRepView bean, final NotaCliente notaCliente) {
		bean.setVlPesoLiquido(DecimalUtil.somar(bean.getVlPesoLiquido(), notaCliente.getQtPesoLiquido(), 6));
		bean.setVlFrete(DecimalUtil.somar(bean.getVlFrete(), notaCliente.getNotasClientesIdx().size() > 0 ? notaCliente.getNotaClienteIdx(filter.getIndiceEconomico()).getVlFrete() : 0.0, 6));
		for (final ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
			if (TipoOperacaoFiscal.VENDA == item.getItemNatureza().getDmOperacao()) {
				bean.setVlFaturado(DecimalUtil.somar(bean.getVlFaturado(), item.getItemNotaClienteIdx(filter.getIndiceEconomico()).getVlItem(), 6));
			} else if (TipoOperacaoFiscal.TRANSFERENCIA == item.getItemNatureza().getDmOperacao()) {
				bean.setVlTransferencia(DecimalUtil.somar(bean.getVlTransferencia(), item.getItemNotaClienteIdx(filter.getIndiceEconomico()).getVlItem(), 6));
			}
		}
	}

}
