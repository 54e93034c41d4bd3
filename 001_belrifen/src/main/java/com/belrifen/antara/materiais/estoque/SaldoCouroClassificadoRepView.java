/*
 * Result container returned by the facade: listCross has one row per note, class and unit, and
 * listTotalizadorBeneficiadores has per-beneficiador, per-class totals, which stay null when
 * listCross is empty.
 */
package com.belrifen.antara.materiais.estoque;

import java.io.Serializable;
import java.util.List;

public class SaldoCouroClassificadoRepView implements Serializable {
	
	private List<SaldoCouroClassificadoView> listCross;
	private List<SaldoCouroClassificadoView> listTotalizadorBeneficiadores;

	public void setListCross(List<SaldoCouroClassificadoView> listCross) {
		this.listCross = listCross;
	}

	public List<SaldoCouroClassificadoView> getListCross() {
		return listCross;
	}
	
	public void setListTotalizadorBeneficiadores(
			List<SaldoCouroClassificadoView> listTotalizadorBeneficiadores) {
		this.listTotalizadorBeneficiadores = listTotalizadorBeneficiadores;
	}

	public List<SaldoCouroClassificadoView> getListTotalizadorBeneficiadores() {
		return listTotalizadorBeneficiadores;
	}	
}
