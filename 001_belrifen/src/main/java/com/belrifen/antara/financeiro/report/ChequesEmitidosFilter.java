/*
 * Plain serializable holder that pairs a TipoDeImpressaoCheque with a reportFile string. Unlike
 * the other filters here, it has no PropertyChangeSupport, so its setters notify no listeners.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.enums.TipoDeImpressaoCheque;

import java.io.Serializable;

public class ChequesEmitidosFilter implements Serializable {
	
	private TipoDeImpressaoCheque dmTipoRelatorio;
	
	private String reportFile;

	
	
	public TipoDeImpressaoCheque getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	
	public void setDmTipoRelatorio(TipoDeImpressaoCheque dmTipoRelatorio) {
		this.dmTipoRelatorio = dmTipoRelatorio;
	}

	
	public String getReportFile() {
		return reportFile;
	}

	
	public void setReportFile(String reportFile) {
		this.reportFile = reportFile;
	}

	
	
	
	

}
