/*
 * Enumerates four report variants, coded "0" to "3", each bound at class initialization to a
 * TipoRelatorioEscalaAbateController from one of its static factories. The label, report name,
 * table model and grouping of EscalaAbateDTO lists are all delegated to that controller.
 * value(String) maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateDTO;
import com.belrifen.antara.materiais.comprascouro.report.TipoRelatorioEscalaAbateController;
import com.belrifen.domain.EnumDomain;
import com.belrifen.ui.components.table.AbstractListTableModel;

import java.util.List;

public enum TipoRelatorioEscalaAbate implements EnumDomain {

    RESUMIDO("0", TipoRelatorioEscalaAbateController.resumido()),
    FORNECEDOR("1", TipoRelatorioEscalaAbateController.fornecedor()), 
    SEMANAL_PREVISTO_REALIZADO("2", TipoRelatorioEscalaAbateController.semanalPrevistoRealizado()),
    SEMANAL_PREVISTO_REALIZADO_POR_ANIMAL_BASE("3", TipoRelatorioEscalaAbateController.semanalPrevistoRealizadoPorAnimalBase());

    private String value;
    private TipoRelatorioEscalaAbateController controller;

    private TipoRelatorioEscalaAbate(String value, TipoRelatorioEscalaAbateController controller) {
        this.value = value;
        this.controller = controller;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return controller.getMeaning();
    }
    
    public String getReportName() {
        return controller.getReportName();
    }
    
    public AbstractListTableModel getTableModel() {
    	return controller.getTableModel();
    }
    
    public List<EscalaAbateDTO> groupResult(List<EscalaAbateDTO> list) {
    	return controller.groupResult(list);
    }

	/**
	 * Scans values() in declaration order, comparing codes; for example, "2" returns
	 * SEMANAL_PREVISTO_REALIZADO. An unknown code returns null, and so does a null argument,
	 * because String.equals(null) is false.
	 */
	public static TipoRelatorioEscalaAbate value(String value) {
		for (TipoRelatorioEscalaAbate tipoRelatorio : TipoRelatorioEscalaAbate.values()) {
			if (tipoRelatorio.getValue().equals(value))
				return tipoRelatorio;
		}
		return null;
	}

}
