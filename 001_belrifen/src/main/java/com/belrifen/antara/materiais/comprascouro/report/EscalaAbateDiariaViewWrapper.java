/*
 * Wraps the report rows in one list that is created lazily on first read. As a result,
 * getCrossList never returns null, even after setCrossList(null).
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EscalaAbateDiariaViewWrapper implements Serializable {

	private List<EscalaAbateDiariaView> crossList;

	public List<EscalaAbateDiariaView> getCrossList() {
		if (this.crossList != null) {
			return this.crossList;
		}
		this.crossList = new ArrayList<>();
		return this.crossList;
	}

	public void setCrossList(List<EscalaAbateDiariaView> crossList) {
		this.crossList = crossList;
	}

}
