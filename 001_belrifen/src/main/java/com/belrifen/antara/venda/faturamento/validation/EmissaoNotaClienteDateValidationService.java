/*
 * Checks a customer invoice's issue date against its neighbouring invoices and series. The two
 * public verify methods run only when the NF-e date-check flag is SIM, and both run the same three
 * checks in the same order. First, the date must not be earlier than the previous invoice, or else
 * the end of the prior series. Second, it must not be later than the next invoice, or else the
 * start of the next series. Third, a warning lists earlier invoices the DAO returns. Each check
 * stops the flow by throwing, and a separate method blocks dates at or before the tax-book closing
 * date.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.bo.ParametroEscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.validation.dao.NotaClienteValidationDao;
import com.belrifen.antara.venda.faturamento.validation.exception.EmissaoNotaClienteDateException;
import com.belrifen.antara.venda.faturamento.validation.exception.EmissaoNotaClienteDateWarningException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EmissaoNotaClienteDateValidationService {
	
	@Resource
	protected NotaClienteValidationDao notaClienteValidationDao;
	
	@Resource
	protected ParametroEscritaFiscalBO parametroEscritaFiscalBO;

	public void verificaDataEmissaoNovaNotaCliente(NotaCliente notaCliente, ParametroNFe parametroNFe) {
		// Any flag value other than SIM skips every check, including null; calling equals on the
		// constant keeps an unset flag from failing.
		if (SimNao.SIM.equals(parametroNFe.getValidaDataEmissao())) {
			validaDataEmissaoNotaClienteAnterior(notaCliente);
			validaDataEmissaoNotaClientePosterior(notaCliente);
			// Runs last and throws a warning exception rather than a hard error, so it is reached
			// only when both boundary checks passed.
			emissaoIraSobreporDatasDeNotasAnteriores(notaCliente);
		}
	}

	public void verificaDataEmissaoNotaClienteAnulada(NotaCliente notaCliente, ParametroNFe parametroNFe) {
		if (SimNao.SIM.equals(parametroNFe.getValidaDataEmissao())) {
			validaDataEmissaoNotaClienteAnterior(notaCliente);
			validaDataEmissaoNotaClientePosterior(notaCliente);
			emissaoIraSobreporDatasDeNotasAnteriores(notaCliente);
		}
	}

	/**
	 * Valida a data de emissao a partir do filtro de data. Se a data informada for inferior a data da nota fiscal anterior
	 * (ou, sem ela, a data final da serie anterior), a emissao e rejeitada
	 */
	protected void validaDataEmissaoNotaClienteAnterior(NotaCliente notaCliente) {
		LocalDate dataNotaAnterior = notaClienteValidationDao.getDataNotaAnterior(notaCliente);

		// Falls back to the previous series' end date only when no earlier invoice is found; if
		// neither exists there is no lower bound.
		if (dataNotaAnterior == null) {
			SerieNotaFiscal serieNotaFiscalAnterior =
					notaClienteValidationDao.getSerieNotaFiscalAnterior(notaCliente.getSerieNotaFiscal());
			if (serieNotaFiscalAnterior != null) {
				dataNotaAnterior = serieNotaFiscalAnterior.getDtFinal();
			}
		}

		// isBefore is strict, so an issue date equal to the lower bound passes, and a date one day
		// earlier throws.
		if (dataNotaAnterior != null && notaCliente.getDtEmissao().isBefore(dataNotaAnterior)) {
			throw new EmissaoNotaClienteDateException(DefaultMessages.get("DATA_EMISSAO_DEVE_SER_POSTERIOR"));
		}

	}

	/**
	 * Valida a data de emissao a partir do filtro de data. Se a data informada for posterior (superior) a data da nota fiscal posterior
	 * (ou, com a serie finalizada, a data inicial da serie posterior), a emissao e rejeitada
	 */
	protected void validaDataEmissaoNotaClientePosterior(NotaCliente notaCliente) {
		LocalDate dataNotaPosterior = notaClienteValidationDao.getDataNotaPosterior(notaCliente);

		// Unlike the lower bound, the next series' start date is used only when the current series
		// is finished; an unfinished series with no later invoice has no upper bound.
		if (dataNotaPosterior == null && notaCliente.getSerieNotaFiscal().isFinnished()) {
			SerieNotaFiscal serieNotaFiscalPosterior =
					notaClienteValidationDao.getSerieNotaFiscalPosterior(notaCliente.getSerieNotaFiscal());
			if (serieNotaFiscalPosterior != null) {
				dataNotaPosterior = serieNotaFiscalPosterior.getDtInicial();
			}
		}

		// isAfter is strict, so an issue date equal to the upper bound is accepted.
		if (dataNotaPosterior != null && notaCliente.getDtEmissao().isAfter(dataNotaPosterior)) {
			// Data posterior
			throw new EmissaoNotaClienteDateException(DefaultMessages.get("DATA_EMISSAO_DEVE_SER_INFERIOR"));
		}
	}

	/**
	 * Throws the warning whenever the DAO returns any control numbers; a null or empty list lets
	 * the issue proceed.
	 */
	protected void emissaoIraSobreporDatasDeNotasAnteriores(NotaCliente notaCliente) {
		List<Integer> controlesNotasClientes = notaClienteValidationDao.getControlesAnteriores(notaCliente);
		if (controlesNotasClientes != null && controlesNotasClientes.size() > 0) {
			// Data posterior warning
			throw new EmissaoNotaClienteDateWarningException(controlesNotasClientes);
		}
	}

	/**
	 * Not called by the verify methods and not gated by the NF-e flag. beforeEquals also blocks
	 * the closing day itself, and a null closing date skips the check.
	 */
	public void validaDataEncerramanetoEscritaFiscal(NotaCliente notaCliente) {
		ParametroEscritaFiscal parametroEscrita = parametroEscritaFiscalBO.get(notaCliente.getEmpresa());

		if (parametroEscrita.getDtEncerramento() != null && DateUtils.beforeEquals(notaCliente.getDtEmissao(), parametroEscrita.getDtEncerramento())) {
			throw new EmissaoNotaClienteDateException(DefaultMessages.get("ESCRITA_FISCAL_JA_ENCERRADA"));
		}
	}

}
