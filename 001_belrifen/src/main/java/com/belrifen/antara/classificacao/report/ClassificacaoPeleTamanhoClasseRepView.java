/*
 * Wraps the size/class report rows in one serializable object; reportList stays null until
 * setReportList is called.
 */
package com.belrifen.antara.classificacao.report;

import java.io.Serializable;
import java.util.List;

public class ClassificacaoPeleTamanhoClasseRepView implements Serializable {
	private List<ClassificacaoPeleTamanhoClasseCross> reportList;
	
	public void setReportList(List<ClassificacaoPeleTamanhoClasseCross> result) {
        this.reportList = result;
    }

    public List<ClassificacaoPeleTamanhoClasseCross> getReportList() {
        return this.reportList;
    }
}
