/*
 * Generates the beneficiamento cost billed by a supplier invoice: every beneficiamento the DAO
 * returns for the invoice goes through the named generation service, all within one transaction.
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
 * The third-party processing (beneficiamento) billed by a supplier invoice: the cost of each
 * beneficiamento of the invoice is generated into its order.
 */
@AntaraService("custoIntegradoBeneficiamentoNotaFornecedorGeracaoFacadeImpl")
public class CustoIntegradoBeneficiamentoNotaFornecedorGeracaoFacadeImpl implements CustoIntegradoBeneficiamentoNotaFornecedorFacade {

	@Resource
	protected BeneficiamentoCustoIntegradoDAO beneficiamentoCustoIntegradoDAO;

	/**
	 * The name selects the generation service; the reversal facade injects the reversal service
	 * through the same field type.
	 */
	@Resource(name = "custoIntegradoBeneficiamentoService")
	protected CustoIntegradoService<BeneficiamentoCustoIntegrado> custoIntegradoService;

	@Override
	@AntaraTransactional
	public void executarCustoIntegrado(NotaFornecedor notaFornecedor) {
		for (BeneficiamentoCustoIntegrado beneficiamento : beneficiamentoCustoIntegradoDAO.queryBeneficiamentosCustoIntegrado(notaFornecedor)) {
			// No ticket is given, so the base service opens a new one per beneficiamento. Each run
			// first removes the earlier cost movements of its document, so running it again does
			// not add them twice.
			custoIntegradoService.execute(beneficiamento);
		}
	}

}
