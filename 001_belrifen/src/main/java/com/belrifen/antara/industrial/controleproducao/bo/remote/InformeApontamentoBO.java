/*
 * Receives Informe records from the microterminal and stores each one as a new server row through
 * InformeBO. Before saving, prepareNewInforme strips the microterminal ids and stamps from the
 * Informe and its persons. It then swaps the OP references for server versions: OpOperacional and
 * OpProgramacao are merged with the server copy, and OrdemProducao is replaced outright. Failures
 * are collected per record in SynchronizationResult.
 */
package com.belrifen.antara.industrial.controleproducao.bo.remote;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.controleproducao.bo.InformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.controleproducao.domain.InformePessoa;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.OpOperacionalMerger;
import com.belrifen.antara.industrial.ordemproducao.bo.OpProgramacaoMerger;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService(value = "InformeApontamentoBO")
public class InformeApontamentoBO extends ApontamentoBO {
	@Resource
	private InformeBO informeBO;

	@Override
	public void updateRegisters(List<Object> registers, SynchronizationResult result) throws AntaraException {
		for (Object object : registers) {
			Informe informe = (Informe) object;
			// Read before prepareNewInforme nulls it; it keys the failure entry in result.
			int idMicroTerminal = informe.getIdInforme();

			try {
				Informe insertInforme = this.prepareNewInforme(informe);
				informeBO.save(insertInforme);
			} catch (Exception e) {
				e.printStackTrace();
				result.postFailedResult(idMicroTerminal, e.getMessage());
			}
		}
	}

	private Informe prepareNewInforme(Informe informe) throws AntaraException {
		informe.setIdInforme(null);
		informe.setDataStamp(null);

		if (informe.getInformesPessoas() != null) {
			for (InformePessoa informePessoa : informe.getInformesPessoas()) {
				informePessoa.setIdInformePessoa(null);
				informePessoa.setDataStamp(null);
			}
		}

		// The server OpOperacional with the same id is read and merged with the incoming one by
		// OpOperacionalMerger. The merged object then replaces the reference; OpProgramacao below
		// follows the same steps.
		if (informe.getOpOperacional() != null) {
			OpOperacional localBean = dao.get(OpOperacional.class, informe.getOpOperacional().getIdOpOperacional());
			OpOperacional mergedOpOperacional = OpOperacionalMerger.mergeFromMtToServer(informe.getOpOperacional(), localBean);

			informe.setOpOperacional(mergedOpOperacional);
		}

		if (informe.getOpProgramacao() != null) {
			OpProgramacao localBean = dao.get(OpProgramacao.class, informe.getOpProgramacao().getIdOpProgramacao());
			OpProgramacao mergedOpProgramacao = OpProgramacaoMerger.mergeFromMtToServer(informe.getOpProgramacao(), localBean);

			informe.setOpProgramacao(mergedOpProgramacao);
		}

		// OrdemProducao is not merged: the incoming reference is replaced by the server entity
		// with the same id.
		if (informe.getOrdemProducao() != null) {
			informe.setOrdemProducao(dao.get(OrdemProducao.class, informe.getOrdemProducao().getIdOrdemProducao()));
		}

		return informe;
	}
}
