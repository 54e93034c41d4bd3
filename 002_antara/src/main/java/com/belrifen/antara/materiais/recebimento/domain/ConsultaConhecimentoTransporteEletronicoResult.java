package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Carries the update history and the record list together. There are no setters, and the no-arg
 * constructor leaves both values null.
 */
public class ConsultaConhecimentoTransporteEletronicoResult implements Serializable {

	private HistoricoConsultaConhecimentoTransporteEletronico historico;
	
	private List<ConhecimentoTransporteEletronicoDistribuicao> conhecimentos;
	
	public ConsultaConhecimentoTransporteEletronicoResult() {
		
	}

	public ConsultaConhecimentoTransporteEletronicoResult(HistoricoConsultaConhecimentoTransporteEletronico historico,
			List<ConhecimentoTransporteEletronicoDistribuicao> conhecimentos) {
		this.historico = historico;
		// The list is stored as given without a copy, so later changes to it show here.
		this.conhecimentos = conhecimentos;
	}

	public HistoricoConsultaConhecimentoTransporteEletronico getHistorico() {
		return historico;
	}

	public List<ConhecimentoTransporteEletronicoDistribuicao> getConhecimentos() {
		return conhecimentos;
	}
	
	
}
