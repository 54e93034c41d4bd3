package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.enums.PrincipalGerencial;

/**
 * Synthetic cost view of a production order in the "open orders" layout (SINTETICO_ABERTO): the same
 * cost buckets as the synthetic view, printed by its own report.
 */
public class MovimentoConsultaCustoOPAbertoReportView extends MovimentoConsultaCustoOPSinteticoReportView {

	private static final long serialVersionUID = 1L;

	/**
	 * This class adds no state, so only its type tells it apart from the synthetic view.
	 * instanceof checks on the parent also match it.
	 */
	public MovimentoConsultaCustoOPAbertoReportView(PrincipalGerencial principalGerencial) {
		super(principalGerencial);
	}
}
