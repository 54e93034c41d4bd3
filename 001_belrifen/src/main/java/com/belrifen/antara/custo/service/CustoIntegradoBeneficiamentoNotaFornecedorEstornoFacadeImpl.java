/*
 * Reverses the beneficiamento cost of a supplier invoice: each beneficiamento the DAO finds for
 * the invoice is passed to the named reversal service inside one transaction. The generation
 * facade has the same shape and differs only in the injected service.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.repository.BeneficiamentoCustoIntegradoDAO;
import com.belrifen.antara.materiais.recebimento.bo.nota.CustoIntegradoBeneficiamentoNotaFornecedorFacade;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

/**
 * Cancelling a supplier invoice that billed third-party processing (beneficiamento): the cost of
 * each beneficiamento of the invoice is reversed.
 */
@AntaraService("custoIntegradoBeneficiamentoNotaFornecedorEstornoFacadeImpl")
public class CustoIntegradoBeneficiamentoNotaFornecedorEstornoFacadeImpl implements CustoIntegradoBeneficiamentoNotaFornecedorFacade {

	@Resource
	protected BeneficiamentoCustoIntegradoDAO beneficiamentoCustoIntegradoDAO;

	/**
	 * The name picks the reversal service among the implementations of the same interface.
	 */
	@Resource(name = "custoIntegradoBeneficiamentoEstornoService")
	protected CustoIntegradoService<BeneficiamentoCustoIntegrado> custoIntegradoService;

	@Override
	@AntaraTransactional
	public void executarCustoIntegrado(NotaFornecedor notaFornecedor) {
		for (BeneficiamentoCustoIntegrado beneficiamento : beneficiamentoCustoIntegradoDAO.queryBeneficiamentosCustoIntegrado(notaFornecedor)) {
			// It is called without a ticket, so each beneficiamento gets its own; an invoice with
			// no beneficiamento changes nothing.
			custoIntegradoService.execute(beneficiamento);
		}
	}

}
