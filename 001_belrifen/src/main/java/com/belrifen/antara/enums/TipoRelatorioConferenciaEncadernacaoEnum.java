/*
 * Enumerates three report modes, coded "C", "V" and "E". Each is bound at class initialization to
 * a controller from a static factory on TipoRelatorioConferenciaEncadernacaoController. Every
 * method other than getValue forwards to that controller, so the label, report name, parameter map
 * and analytic flag all come from it. The filter-based methods pass the caller's
 * DemonstrativoEstoqueGrupoProdutoFilter straight through.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.report.TipoRelatorioConferenciaEncadernacaoController;
import com.belrifen.domain.EnumDomain;

import java.util.Map;

public enum TipoRelatorioConferenciaEncadernacaoEnum implements EnumDomain {
    
    CONFERENCIA("C", TipoRelatorioConferenciaEncadernacaoController.conferencia()),
    COM_VALOR_ANALITICO("V", TipoRelatorioConferenciaEncadernacaoController.comValorAnalitico()), 
    ENCADERNACAO("E", TipoRelatorioConferenciaEncadernacaoController.encadernacao());
    
    private String value;
    /**
     * One controller instance per constant, shared by every caller for as long as the enum class
     * is loaded.
     */
    private TipoRelatorioConferenciaEncadernacaoController controller;

    private TipoRelatorioConferenciaEncadernacaoEnum(String value,
            TipoRelatorioConferenciaEncadernacaoController controller) {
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
    
    public String getReportName(DemonstrativoEstoqueGrupoProdutoFilter filter) {
        return controller.getReportName(filter);
    }
    
    public boolean withAnaliticValue() {
        return controller.withAnaliticValue();
    }
    
    public Map<String, Object> getReportParameters(DemonstrativoEstoqueGrupoProdutoFilter filter) {
        return controller.getReportParameterts(filter);
    }

}
