/*
 * Maps column numbers, starting at 1, to consecutive dates from dtInicial through dtFinal
 * inclusive; for example, the 1st to the 3rd gives columns 1, 2 and 3.
 */
package com.belrifen.antara.cargadados.domain;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class ControladorDataColuna {

	private Map<Integer, LocalDate> dataPorColuna;
	
	Integer nrColuna = 1;
	
	public ControladorDataColuna(LocalDate dtInicial, LocalDate dtFinal) {
		// With a null dtInicial the map stays null, so getNumeroDeColunas returns 0 but
		// getDataColuna throws NullPointerException. A non-null dtInicial needs a non-null
		// dtFinal, and an inverted range leaves the map empty.
		if (dtInicial != null) {
			dataPorColuna = new HashMap<Integer, LocalDate>();
			LocalDate dtAuxiliar = dtInicial;
			while (dtAuxiliar.isBefore(dtFinal) 
					|| dtAuxiliar.equals(dtFinal)) {
				dataPorColuna.put(nrColuna, dtAuxiliar);
				dtAuxiliar = dtAuxiliar.plusDays(1);
				nrColuna++;
			}
		}
	}
	
	public LocalDate getDataColuna(Integer nrColuna) {
		return this.dataPorColuna.get(nrColuna);
	}
	
	public LocalDate getDataUltimaColuna() {
		// nrColuna already points past the last filled column
		return this.getDataColuna(this.nrColuna - 1);
	}
	
	public Integer getNumeroDeColunas() {
		return this.dataPorColuna != null ? this.dataPorColuna.size() : 0;
	}
	
}
