/*
 * Classifies a balance view by comparing its expiry date with a fixed reference date given at
 * construction. The result is VENCIDO on or after expiry, VENCIMENTO_BREVE within 30 days and
 * NAO_VENCIDO otherwise, including when there is no expiry date.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.dto.ChemicalBatchStatus;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchView;
import com.belrifen.antara.util.compartilhado.DateUtils;

import org.joda.time.LocalDate;

public class ChemicalBatchStatusService {

	private LocalDate dataBase;

	public ChemicalBatchStatusService(LocalDate dataBase) {
		this.dataBase = dataBase;
	}

	public void updateStatus(ConsultaSaldoChemicalBatchView view) {
		LocalDate dtVencimento = view.getDtVencimento();

		ChemicalBatchStatus status = ChemicalBatchStatus.NAO_VENCIDO;

		if (dtVencimento != null) {
			if (dataBase.equals(dtVencimento) || dataBase.isAfter(dtVencimento)) {
				status = ChemicalBatchStatus.VENCIDO;
			} else {
				// vence em ate 30 dias
				Integer diferencaEmDias = DateUtils.diferencaEmDias(dataBase, dtVencimento);
				// If DateUtils reports 30 days to expiry, the status becomes VENCIMENTO_BREVE; at
				// 31 days it stays NAO_VENCIDO.
				if (diferencaEmDias <= 30) {
					status = ChemicalBatchStatus.VENCIMENTO_BREVE;
				}
			}
		}

		view.setChemicalBatchStatus(status);
	}

}
