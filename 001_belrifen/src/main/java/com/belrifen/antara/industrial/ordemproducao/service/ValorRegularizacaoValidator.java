/*
 * Tests whether the summed managerial quantity of a closing's items deviates from the expected
 * quantity, qtEncerramento × the order's qtFator, by more than a maximum percentage. The
 * percentage comes from the closing's order type when that is set, and otherwise from the
 * industrial parameters. The order type is loaded lazily through the BO and cached. Callers should
 * check canApplyValidation first, because ultrapassaPeMaximaRegularizacao and getValidationMessage
 * both use the percentage without a null check. getValidationMessage builds a text that states the
 * accepted minimum and maximum.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.bo.TipoOrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ValorRegularizacaoValidator implements Serializable {

	private EncerramentoOP encerramentoOP;
	private ParametroIndustrial parametroIndustrial;
	private TipoOrdemProducao tipoOrdemProducao;
	private TipoOrdemProducaoBO tipoOrdemProducaoBO;

	public ValorRegularizacaoValidator(EncerramentoOP encerramentoOP, ParametroIndustrial parametroIndustrial,
			TipoOrdemProducaoBO tipoOrdemProducaoBO) {
		this.encerramentoOP = encerramentoOP;
		this.parametroIndustrial = parametroIndustrial;
		this.tipoOrdemProducaoBO = tipoOrdemProducaoBO;
	}

	public boolean ultrapassaPeMaximaRegularizacao() {

		// The percentage becomes a fraction with 4 decimals: for example, 5 becomes 0.05.
		Double peTolerancia = DecimalUtil.dividir(getPeMaximoRegularizacao(), Integer.valueOf(100),
				4);
		Double quantidadeEsperada = DecimalUtil.multiplicar(encerramentoOP.getQtEncerramento(),
				encerramentoOP.getOrdemProducao().getQtFator(), 3);

		// This is the relative deviation, in either direction. Example: expected 100 × 2 = 200; a
		// closed total of 210 gives |1.05 − 1| = 0.05, and 211 gives 0.055.
		double percentualDiferenca = Math
				.abs((getQuantidadeEncerrada() / quantidadeEsperada.doubleValue()) - 1);

		// The comparison is strict, after rounding to 4 places: with a 0.05 tolerance, the 210
		// case passes and the 211 case exceeds.
		return DecimalUtil.roundDouble(percentualDiferenca, 4) > peTolerancia;
	}

	private Double getQuantidadeEncerrada() {
		Double somaQtdesItens = 0D;

		for (ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
			somaQtdesItens += itemEncerramentoOP.getQuantidadeGerencial();
		}
		return somaQtdesItens;
	}

	private Double getPeMaximoRegularizacao() {
		// When the order type has its own percentage, that value wins even if the industrial
		// parameter is also set.
		if (getTipoOrdemProducao() != null && getTipoOrdemProducao().getPeMaximoRegularizacaoGer() != null) {
			return getTipoOrdemProducao().getPeMaximoRegularizacaoGer();
		}

		return parametroIndustrial.getPeMaximoRegularizacao();
	}

	public boolean canApplyValidation() {
		boolean possuiPeTipoOp = getTipoOrdemProducao() != null
				&& getTipoOrdemProducao().getPeMaximoRegularizacaoGer() != null;

		boolean possuiPeParametro = parametroIndustrial.getPeMaximoRegularizacao() != null;

		return possuiPeTipoOp || possuiPeParametro;
	}

	private TipoOrdemProducao getTipoOrdemProducao() {
		// The order type is reloaded by id through the BO and then cached in the field. A closing
		// without a type leaves the field null, and every call repeats this null test.
		if (tipoOrdemProducao == null && encerramentoOP.getTipoOrdemProducao() != null) {
			tipoOrdemProducao = tipoOrdemProducaoBO
					.get(encerramentoOP.getTipoOrdemProducao().getIdTipoOrdemProducao());
		}
		return tipoOrdemProducao;
	}

	public String getValidationMessage() {
		final Double quantidadeEncerrada = getQuantidadeEncerrada();
		final Double peTolerancia = getPeMaximoRegularizacao();
		final Double quantidadeEsperada = DecimalUtil.multiplicar(encerramentoOP.getQtEncerramento(),
				encerramentoOP.getOrdemProducao().getQtFator(), 3);

		// Here the percentage is applied unconverted: with an expected 200 and a tolerance of 5,
		// the range is 190 to 210.
		final Double minimoValido = quantidadeEsperada - ((quantidadeEsperada * peTolerancia) / 100);
		final Double maximoValido = quantidadeEsperada + ((quantidadeEsperada * peTolerancia) / 100);

		I18nMessage message = I18nMessage.create();
		// The placeholders are filled in order: closed total, tolerance percentage, expected
		// quantity, then the minimum and maximum rounded to 2 places.
		message.concatI18n("AQTDEENCE_X_DIFFMQE_Y_WAIT_Z_QVA_A_ATE_B_AUTR_REQUR")
				.with(quantidadeEncerrada.toString())
				.with(peTolerancia.toString())
				.with(quantidadeEsperada.toString())
				.with(DecimalUtil.roundDouble(minimoValido, 2).toString())
				.with(DecimalUtil.roundDouble(maximoValido, 2).toString());

		return message.getResult();
	}
}
