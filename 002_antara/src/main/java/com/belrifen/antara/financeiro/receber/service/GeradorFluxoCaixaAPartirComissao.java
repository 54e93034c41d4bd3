/*
 * Turns commission movements into cash-flow entries, one ValorFluxo per representative. gerar
 * groups the movements and converts each commission into the currency of its company's economic
 * index, using the quote on its approval date. It sums those values and lists the distinct
 * installments in the observation. criaValorFluxoIdx then converts the total into every currency
 * through IndiceEconomicoBO. It reads the company, index and date that the inner loop placed on
 * the entry, so it must run after that loop.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorFluxoCaixaAPartirComissao {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	public List<ValorFluxo> gerar(List<MovimentoComissaoRepresentante> comissoes, String usuarioStamp) {

		List<ValorFluxo> valoresFluxos = new ArrayList<>();

		// groupingBy never builds an empty group, so the inner loop always fills company, index
		// and date. The result follows the map's key order, not the input order. An empty input
		// gives an empty list.
		Map<Pessoa, List<MovimentoComissaoRepresentante>> mapComissaoRepresentante = comissoes
				.stream()
				.collect(Collectors.groupingBy(MovimentoComissaoRepresentante::getRepresentante));

		for (Pessoa representante : mapComissaoRepresentante.keySet()) {
			ValorFluxo valorFluxo = new ValorFluxo();
			valorFluxo.setPessoa(representante);
			valorFluxo.setDmTipoValorFluxo("D");
			valorFluxo.setDmTipoMoeda("N");
			valorFluxo.setDmSituacao("0");
			valorFluxo.setUsuarioStamp(usuarioStamp);
			valorFluxo.setNrDocumento(DefaultMessages.get("COMISSAO") + " - " + representante.getCdPessoa());
			// The header amounts stay at zero; the expected amount is carried by the indexed rows
			// that criaValorFluxoIdx adds.
			valorFluxo.setVlConfirmado(0D);
			valorFluxo.setVlIndEconomico(1D);
			valorFluxo.setVlPago(0D);
			valorFluxo.setVlPrevisto(0D);
			valorFluxo.setDmLancamentoEfetivado("S");
			valorFluxo.setUsuaIdLancamentoEfetivado(0);
			valorFluxo.setMovimentosValoresFluxos(new ArrayList<>());

			Double valorComissao = 0D;
			// A set, so an installment reached by several movements of one representative is
			// listed once; its order in the joined text is not defined.
			Set<String> parcelas = new HashSet<>();
			for (MovimentoComissaoRepresentante movimentoComissaoRepresentante : mapComissaoRepresentante.get(representante)) {
				TituloParcelaReceber tituloParcelaReceber = movimentoComissaoRepresentante.getMovimentoCliente().getTituloParcelaReceber();
				parcelas.add(tituloParcelaReceber.toFormattedString());
				Empresa empresa = movimentoComissaoRepresentante.getEmpresa();
				IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

				// These are overwritten on each pass, so when a representative's movements differ
				// in company or date, the last movement iterated decides the entry's fields, while
				// each commission is still converted at its own date.
				valorFluxo.setEmpresa(empresa);
				valorFluxo.setIndiceEconomico(indiceEconomicoEmpresa);

				LocalDate dataAprovacaoPagamento = movimentoComissaoRepresentante.getDataAprovacaoPagamento();
				valorFluxo.setDtEntrada(dataAprovacaoPagamento);

				ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(indiceEconomicoEmpresa.getIdIndiceEconomico(), dataAprovacaoPagamento);

				Money comissao = movimentoComissaoRepresentante.getVlComissao().to(new Currency(indiceEconomicoEmpresa, valorIndiceEconomico.getVlIndEconomico()));

				// Example: two movements converting to 100 and 50 leave valorComissao at 150 for
				// that representative.
				valorComissao = DecimalUtil.somar(8, valorComissao, comissao.getValue());
			}

			criaValorFluxoIdx(valorFluxo, valorComissao);
			valorFluxo.setTxObservacao(parcelas.stream().collect(Collectors.joining(", ")));
			valoresFluxos.add(valorFluxo);
		}
		return valoresFluxos;
	}

	/**
	 * Adds one ValorFluxoIdx per conversion result, with the converted value as expected amount;
	 * an empty result leaves the entry without indexed rows.
	 */
	private void criaValorFluxoIdx(ValorFluxo valorFluxo, Double valorComissao) {
		List<ValorIndiceConvertido> valores = indiceEconomicoBO.converteTodasMoedas(valorFluxo.getEmpresa(), valorFluxo.getIndiceEconomico(), valorComissao, valorFluxo.getDtEntrada());
		for (ValorIndiceConvertido valor : valores) {
			ValorFluxoIdx valorFluxoIdx = new ValorFluxoIdx();
			valorFluxoIdx.setParametroIndexador(valor.getParametroIndexador());
			valorFluxoIdx.setVlIndEconomico(valor.getVlIndiceEconomico());
			valorFluxoIdx.setVlPrevisto(valor.getValor());
			valorFluxoIdx.setVlConfirmado(0D);
			valorFluxoIdx.setVlPago(0D);
			valorFluxo.addValorFluxoIdx(valorFluxoIdx);
		}
	}

}
