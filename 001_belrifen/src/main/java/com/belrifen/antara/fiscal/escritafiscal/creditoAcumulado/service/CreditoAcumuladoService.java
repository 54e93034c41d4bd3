/*
 * Builds an accumulated-credit file for the given domain filter. The invoices selected by
 * getNotasSaida go to the build strategy together with the domain, and the built file is returned.
 * When no invoice is found it stops with an exception, and once the build succeeds it evicts the
 * invoices through the BO.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.service;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.bo.CreditoAcumuladoBO;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.CreditoAcumuladoFile;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.CreditoFileBuildStrategy;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDomain;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CreditoAcumuladoService {

	@Resource private CreditoAcumuladoBO creditoAcumuladoDAO;
	@Resource private CreditoFileBuildStrategy creditoFileBuildStrategy;

	public CreditoAcumuladoFile gerar(CreditoAcumuladoDomain creditoAcumuladoDomain) throws BusinessRuntimeException {
		List<NotaClienteIdx> notasSaida = creditoAcumuladoDAO.getNotasSaida(creditoAcumuladoDomain);
		// An empty list throws BusinessRuntimeException with the message key
		// DADOS_NAO_ENCONTRADOS, so the build strategy never receives an empty list.
		if(notasSaida.size() < 1)
			throw new BusinessRuntimeException("DADOS_NAO_ENCONTRADOS", true);
		
		CreditoAcumuladoFile build = creditoFileBuildStrategy.build(creditoAcumuladoDomain,notasSaida);
		
		// Eviction runs only after build returns; if build throws, this line is not reached and
		// the invoices stay as they were.
		creditoAcumuladoDAO.evictAll(notasSaida);
		
		return build;
	}
	
}
