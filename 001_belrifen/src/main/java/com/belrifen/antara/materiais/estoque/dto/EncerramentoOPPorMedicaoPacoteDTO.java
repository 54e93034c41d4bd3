/*
 * Carries one OrdemProducao together with a list of MedicaoPacote records as a single serializable
 * value.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;
import java.util.List;

public class EncerramentoOPPorMedicaoPacoteDTO implements Serializable {

	private OrdemProducao ordemProducao;
	
	private List<MedicaoPacote> medicoesPacotes;

	/**
	 * Both references are stored as passed, with no copy, so later changes the caller makes to the
	 * list show through getMedicoesPacotes.
	 */
	public EncerramentoOPPorMedicaoPacoteDTO(OrdemProducao ordemProducao, List<MedicaoPacote> medicoesPacotes) {
		this.ordemProducao = ordemProducao;
		this.medicoesPacotes = medicoesPacotes;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public List<MedicaoPacote> getMedicoesPacotes() {
		return medicoesPacotes;
	}

	public void setMedicoesPacotes(List<MedicaoPacote> medicoesPacotes) {
		this.medicoesPacotes = medicoesPacotes;
	}
}
