/*
 * Produces the paid title report list. reportTitulosPagos runs the business query;
 * getTituloPagarOrdenacao then walks the ordered rows and, ahead of each run of rows sharing a
 * parcel key, inserts an opening row built by geraTituloEntrada with the balance before the
 * period. Only neighbouring rows are compared, so correct grouping depends on the query's
 * ordering.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.financeiro.pagar.report.TituloPagoFornecedorReportFilter;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TituloPagoFornecedorReportService {

	@Resource
	private TituloPagoFornecedorBO tituloReportBO;

	public List<TituloAberto> reportTitulosPagos(final TituloPagoFornecedorReportFilter filter) {

		List<TituloAberto> listResultado = tituloReportBO.reportTitulosPagos(filter);
		return getTituloPagarOrdenacao(listResultado, filter.getIndiceEconomicoApresentacao().getIdIndiceEconomico());
	}

	/**
	 * Rows A1, A2, B1, where A and B are keys, become entryA, A1, A2, entryB, B1. keyAnterior
	 * starts empty so that the first row's key differs and opens a group.
	 */
	private List<TituloAberto> getTituloPagarOrdenacao(final List<TituloAberto> resultTitulo, Integer idIndiceEconomico) {
		List<TituloAberto> result = new ArrayList<TituloAberto>();

		String keyAnterior = "";
		Iterator<TituloAberto> iteratorResult = resultTitulo.iterator();
		while (iteratorResult.hasNext()) {

			TituloAberto titulo = iteratorResult.next();
			String key = geraKey(titulo);

			if (!keyAnterior.equals(key)) {
				result.add(geraTituloEntrada(titulo, idIndiceEconomico));
				result.add(titulo);
			} else {
				result.add(titulo);
			}
			keyAnterior = key;
		}

		return result;
	}

	/**
	 * Pads each of the six fields to 15 characters with leading zeros so field boundaries stay
	 * fixed; for example, cdPessoa 12 with cdEmpresa 3 cannot collide with 1 and 23. All six
	 * fields must be non-null.
	 */
	private String geraKey(final TituloAberto tituloAbertoResult) {
		return StrUtil.lpad(tituloAbertoResult.getCdPessoaCliente().toString(), 15, "0")
			+ StrUtil.lpad(tituloAbertoResult.getCdEmpresa().toString(), 15, "0")
			+ StrUtil.lpad(tituloAbertoResult.getIdTitulo().toString(), 15, "0")
			+ StrUtil.lpad(tituloAbertoResult.getIdTituloParcela().toString(), 15, "0")
			+ StrUtil.lpad(tituloAbertoResult.getNmFantasiaCliente(), 15, "0")
			+ StrUtil.lpad(tituloAbertoResult.getDtEmissao().toString(), 15, "0");
	}

	/**
	 * Builds the opening row as a copy flagged credit, with a zero total and the opening balance.
	 * The lancamento and pagamento lines read the valorTitulo copied from the row before the next
	 * line overwrites it with vlTitulo, so that order matters. The row gets sequence 0.
	 */
	private TituloAberto geraTituloEntrada(final TituloAberto tituloAberto, Integer idIndiceEconomico) {
		TituloAberto primeiroElemento = new TituloAberto();

		BeanUtils.copy(tituloAberto, primeiroElemento);

		primeiroElemento.setDebitoCredito(DebitoCredito.CREDITO);

		primeiroElemento.setVlSaldoTotal(new Double(0));

		primeiroElemento.setVlSaldo(tituloReportBO.getSaldoTituloEntrada(tituloAberto, idIndiceEconomico));

		primeiroElemento.setVlLancamento(primeiroElemento.getValorTitulo());

		primeiroElemento.setVlPagamentoFornecedor(primeiroElemento.getValorTitulo());

		primeiroElemento.setValorTitulo(primeiroElemento.getVlTitulo());

		primeiroElemento.setSqMovimentoFornecedor(0);

		return primeiroElemento;
	}
}
