/*
 * Saves the selected package measurements of a MedicaoDTO and then closes the OPs it lists, all in
 * one transaction. Packages are saved through MedicaoPacoteBO, and each closure is built by a
 * locally created EncerramentoOPMedicaoBuilder and passed to EncerramentoOPFacade with the log
 * parameters.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.dto.EncerramentoOPMedicaoDTO;
import com.belrifen.antara.industrial.medicao.dto.MedicaoDTO;
import com.belrifen.antara.industrial.ordemproducao.bo.EncerramentoOPFacade;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class MedicaoPacoteFacade {

	@Resource
	private MedicaoPacoteBO medicaoPacoteBO;

	@Resource
	private EncerramentoOPFacade encerramentoOPFacade;

	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Resource(name = "batchDAOImpl")
	private BatchDAO batchDAO;

	@AntaraTransactional
	public void salvarMedicoesOP(MedicaoDTO medicaoDTO, LogProgramacaoProducao parameters) {

		// Created per call with new, so its DAOs are set by hand rather than injected.
		EncerramentoOPMedicaoBuilder encerramentoOPMedicaoBuilder = new EncerramentoOPMedicaoBuilder();
		encerramentoOPMedicaoBuilder.setSaldoProdutoDAO(saldoProdutoDAO);
		encerramentoOPMedicaoBuilder.setBatchDAO(batchDAO);

		for (MedicaoPacote medicaoPacote : medicaoDTO.getMedicoesPacotes()) {
			// Only packages flagged S are saved; putting the constant first also treats a null
			// flag as not selected.
			if ("S".equals(medicaoPacote.getDmSelecionada())) {
				medicaoPacoteBO.save(medicaoPacote);
			}
		}

		// Closures are processed only after all selected packages are saved, within the same
		// transaction.
		for (EncerramentoOPMedicaoDTO opParaEncerrar : medicaoDTO.getEncerramentos()) {

			EncerramentoOP encerramentoOP = encerramentoOPMedicaoBuilder.buildEncerramento(opParaEncerrar, medicaoDTO);

			encerramentoOPFacade.encerrarOP(encerramentoOP, parameters);
		}
	}

}
