/*
 * Stops two invoices from taking the same number within a series for a company: the DAO reports
 * whether the number is free, and the service throws a series exception when it is not.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.validation.dao.NotaClienteValidationDao;
import com.belrifen.antara.venda.faturamento.validation.exception.EmissaoNotaClienteSerieException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class EmissaoNotaClienteValidationService {

	@Resource
	protected NotaClienteValidationDao notaClienteValidationDao;
	
	/**
	* Efetua a validacão da concorrencia referente as series NotaFiscal
	 * Serie Nota fiscal nao deve ser utilizada por outra nota fiscal
	 */
	public void validaUKSerieNotaFiscalCliente(final NotaCliente notaFiscalCliente, final Integer cdEmpresa, final SerieNotaFiscal serieNotaFiscal) {
		// When the DAO answers false, the message appends the invoice's own number, or the series'
		// next number if the invoice has none yet.
		if (!notaClienteValidationDao.validaUKSerieNotaFiscalCliente(notaFiscalCliente.getNrNotaFiscalCliente(),cdEmpresa, serieNotaFiscal)) {
			// nota fiscal cliente já impressa!
			throw new EmissaoNotaClienteSerieException(DefaultMessages.get("NOTA_CLIENTE_JA_IMPRESSA") + "\n" + (notaFiscalCliente.getNrNotaFiscalCliente() == null
			    ? serieNotaFiscal.getNrProximoNumero()
			    : notaFiscalCliente.getNrNotaFiscalCliente()));
		}
	}
	
	
}
