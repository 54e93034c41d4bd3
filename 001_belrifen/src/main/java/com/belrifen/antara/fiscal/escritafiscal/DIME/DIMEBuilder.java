/*
 * Turns the month's apuracoes into DIME text by handing register objects, in a fixed order, to one
 * DIMEStructureBuilder and returning its toString. gerar walks the CFOP apuracoes once. It splits
 * them by the first digit of the CFOP into the entry and exit values and, in the same pass, adds
 * them to the ResumoDIMEGeral totals. The summary, assessment and tax registers are built from
 * those totals only after the loop. A separate per-state list feeds the interstate registers
 * through agrupaPorUF, and the two closing registers read the builder's count last.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.ResumoDIME;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemImpostoPagarSaldoCredor;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.CalculoImpostoPagarSaldoCredor;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DIMEStructureBuilder;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DadosContabilista;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.DiscriminacaoPagamentosImpostos;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.EncerramentoDeclaracao;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.EntradasUF;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.FechamentoArquivo;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.InicioDeclaracaoIcms;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.ResumoApuracoesCreditoRegister;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.ResumoApuracoesDebitoRegister;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.ResumoDIMEGeral;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.ResumoValoresFiscaisRegister;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.SaidasUF;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.ValoresFiscaisEntrada;
import com.belrifen.antara.fiscal.escritafiscal.DIME.register.ValoresFiscaisSaida;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the DIME text of one month: accountant (20), declaration start (21), fiscal values of
 * entries (22) and exits (23), their summary (24), the debit (25) and credit (26) assessment, the
 * tax payable or credit balance (30), the payment (33), the interstate entries (49) and exits (50)
 * per state, the declaration end (98) and the file end (99). Entries are the CFOPs 1, 2 and 3xxx,
 * exits 5, 6 and 7xxx.
 */
public class DIMEBuilder {

	/**
	 * filter and apuracoesCFOP are used without null checks, so both must be given. valorApuracao
	 * may be null, and apuracoesCFOPEstado may be null, which writes no interstate registers.
	 */
	public String gerar(List<Apuracao> apuracoesCFOP, ValorApuracao valorApuracao, DIMEFilter filter, List<Apuracao> apuracoesCFOPEstado)
			throws AntaraException {

		DIMEStructureBuilder dime = new DIMEStructureBuilder();
		dime.append(new DadosContabilista(filter.getParametroContabil()));
		// The movement register taken from the builder here is fetched again when the tax register
		// is built, so both registers get it from the same builder.
		dime.append(new InicioDeclaracaoIcms(filter.getEmpresa(), filter.getDtEmissaoApuracao(), dime.getMovimentoRegister()));

		// These accumulators are filled by the loop and read only after it. The register and
		// service constructors below take resumo's lists, so they must not run before the loop and
		// the previous-balance step.
		ValoresFiscaisEntrada valoresEntrada = new ValoresFiscaisEntrada();
		ValoresFiscaisSaida valoresSaida = new ValoresFiscaisSaida();
		ResumoDIMEGeral resumo = new ResumoDIMEGeral();

		// Each apuracao goes to one side or to none. "1102" adds to valoresEntrada, the value
		// summary with flag true, the credit assessment and the tax totals. "5102" takes the exit
		// path with flag false and the debit assessment. A null CFOP or any other first digit is
		// skipped entirely.
		for (Apuracao apuracao : apuracoesCFOP) {
			if (isEntrada(apuracao.getCfop())) {
				valoresEntrada.addApuracao(apuracao);
				resumo.addResumoValorFiscal(apuracao, true);
				resumo.addResumoApuracaoCredito(apuracao);
				resumo.addImpostosPagarSaldoCredor(apuracao, true);
			} else if (isSaida(apuracao.getCfop())) {
				valoresSaida.addApuracao(apuracao);
				resumo.addResumoValorFiscal(apuracao, false);
				resumo.addResumoApuracaoDebito(apuracao);
				resumo.addImpostosPagarSaldoCredor(apuracao, false);
			}
		}

		// The previous credit balance enters the totals only when both valorApuracao and its value
		// are non-null. It must be added before the tax service is built from those totals.
		if (valorApuracao != null && valorApuracao.getVlApuracao() != null) {
			resumo.addSaldoCredorPeriodoAnterior(valorApuracao.getVlApuracao());
		}

		dime.append(valoresEntrada);
		dime.append(valoresSaida);
		dime.append(new ResumoValoresFiscaisRegister(resumo.getResumos()));
		dime.append(new ResumoApuracoesDebitoRegister(resumo.getResumosApuracoesDebito()));
		dime.append(new ResumoApuracoesCreditoRegister(resumo.getResumosApuracoesCredito()));

		// The service is built from the finished totals, including any previous balance. The items
		// it produces go into the tax register together with the movement type from the builder's
		// movement register.
		DIMEImpostoAPagarSaldoCredorService impostoService = new DIMEImpostoAPagarSaldoCredorService(resumo.getImpostosPagarSaldoCredor());
		List<ResumoDIME<ItemImpostoPagarSaldoCredor>> impostos = impostoService.montaResumoDIMEImpostoAPagarSaldoCredor();
		dime.append(new CalculoImpostoPagarSaldoCredor(impostos, dime.getMovimentoRegister().getTipoMovimentoDIME()));

		Double valorRecolher = impostoService.getValorImpostoARecolher();
		// A payment register is written only for a strictly positive amount. For example, 150.25
		// adds one built with the apuracao date, while null, 0.0 or a negative amount adds none.
		if (valorRecolher != null && valorRecolher > 0) {
			dime.append(new DiscriminacaoPagamentosImpostos(filter.getDtEmissaoApuracao(), valorRecolher));
		}

		// The per-state list is grouped twice, for CFOPs starting with "2" and with "6". An empty
		// group leaves its register out of the text.
		List<Apuracao> entradasUF = agrupaPorUF(apuracoesCFOPEstado, "2");
		List<Apuracao> saidasUF = agrupaPorUF(apuracoesCFOPEstado, "6");
		if (!entradasUF.isEmpty()) {
			dime.append(new EntradasUF(entradasUF));
		}
		if (!saidasUF.isEmpty()) {
			dime.append(new SaidasUF(saidasUF));
		}

		// Both closing registers must stay after every other append. FechamentoArquivo reads the
		// count only after EncerramentoDeclaracao has been appended.
		dime.append(new EncerramentoDeclaracao(dime.getCont()));
		dime.append(new FechamentoArquivo(dime.getCont(), 1));

		return dime.toString();
	}

	/**
	 * Only the first character is tested: "2102" is an entry, while "5102" and null are not.
	 */
	private boolean isEntrada(String cfop) {
		return cfop != null && (cfop.startsWith("1") || cfop.startsWith("2") || cfop.startsWith("3"));
	}

	private boolean isSaida(String cfop) {
		return cfop != null && (cfop.startsWith("5") || cfop.startsWith("6") || cfop.startsWith("7"));
	}

	/**
	 * Sums the interstate apuracoes (CFOP starting with the given digit) per state, in the order
	 * the states first appear.
	 */
	private List<Apuracao> agrupaPorUF(List<Apuracao> apuracoes, String digitoCfop) {
		// Keyed by state code, so the returned list follows the order in which each state's first
		// matching apuracao appears.
		Map<String, Apuracao> porUF = new LinkedHashMap<String, Apuracao>();
		if (apuracoes != null) {
			for (Apuracao apuracao : apuracoes) {
				// With digitoCfop "2", CFOP 2102 is kept, while 6102 and a null CFOP are dropped.
				if (apuracao.getCfop() == null || !apuracao.getCfop().startsWith(digitoCfop)) {
					continue;
				}
				Apuracao total = porUF.get(apuracao.getCdUf());
				if (total == null) {
					// The total carries only the state and the CFOP of the state's first match. A
					// later 2403 of the same state is summed under 2102.
					total = new Apuracao();
					total.setCdUf(apuracao.getCdUf());
					total.setCfop(apuracao.getCfop());
					porUF.put(apuracao.getCdUf(), total);
				}
				// Only these four values are accumulated, each through DecimalUtil.somar with the
				// argument 2. Every other field keeps what new Apuracao gives it.
				total.setValorContabil(DecimalUtil.somar(total.getValorContabil(), apuracao.getValorContabil(), 2));
				total.setValorBase(DecimalUtil.somar(total.getValorBase(), apuracao.getValorBase(), 2));
				total.setOutras(DecimalUtil.somar(total.getOutras(), apuracao.getOutras(), 2));
				total.setValorIcmsSubstituicao(DecimalUtil.somar(total.getValorIcmsSubstituicao(), apuracao.getValorIcmsSubstituicao(), 2));
			}
		}
		return new ArrayList<Apuracao>(porUF.values());
	}
}
