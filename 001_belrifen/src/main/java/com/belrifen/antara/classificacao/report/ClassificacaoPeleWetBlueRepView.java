/*
 * Wraps the report rows in one serializable object. The no-argument constructor delegates with
 * null, so getReportList returns null until a list is supplied.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;
import java.util.List;

public class ClassificacaoPeleWetBlueRepView implements Serializable{
	
	private List<ClassificacaoPeleWetBlue> reportList;
	
	public ClassificacaoPeleWetBlueRepView() {
			this(null);
	}

	public ClassificacaoPeleWetBlueRepView(List<ClassificacaoPeleWetBlue> listaCross) {
			this.reportList = listaCross;
	}

	public List<ClassificacaoPeleWetBlue> getReportList() {
			return this.reportList;
	}

	public void setReportList(List<ClassificacaoPeleWetBlue> reportList) {
			this.reportList = reportList;
	}
}
