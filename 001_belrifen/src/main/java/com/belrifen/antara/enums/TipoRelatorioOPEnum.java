/*
 * Enumerates position report types, each with a string code, a message key that toString resolves
 * on every call, and the name of the .jasper file used to produce that report.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioOPEnum implements EnumDomain {
    /**
     * Codes run "0" to "8", then jump to "150" and "151", so they are not contiguous and cannot be
     * derived from ordinal().
     */
    RESUMO("0", "RESUMO", "posicaoOrdemProducaoResumoRep.jasper"), 
    POSICAO("1", "POSICAO",	"posicaoOrdemProducaoRep.jasper"), 
    RESUMO_COM_DATA_ENTREGA_PEDIDO("2", "RESUMO_COM_DATA_ENTREGA_PEDIDO", "posicaoOrdemProducaoDtEntregaPedidoRep.jasper"),
    RESUMO_SEM_ANIMAL_BASE("3", "RESUMO_SEM_ANIMAL_BASE", "posicaoOrdemProducaoResumoSemAnimalBaseRep.jasper"),
    AUDITORIA_OP_X_ESTOQUE("4", "AUDITORIA_OP_X_ESTOQUE",	"auditoriaOrdemProducaoPorEstoqueRep.jasper"), 
    RESUMO_SEM_PEDIDO("5", "RESUMO_SEM_PEDIDO", "posicaoOrdemProducaoResumoSemPedidoRep.jasper"), 
    RESUMO_OBSERVACAO("6", "RESUMO_OBSERVACAO", "posicaoOrdemProducaoResumoObservacaoRep.jasper"),
    RESUMO_COMPRADOR("7", "RESUMO_COMPRADOR", "posicaoOrdemProducaoResumoCompradorRep.jasper"), 
    SALDO_BENEFICIAMENTO_EM_TERCEIROS("8", "SALDO_BENEFICIAMENTO_EM_TERCEIROS", "posicaoOrdemProducaoBeficiamentoEmTerceirosRep.jasper"),
    /**
     * ANALITICO_POR_SETOR and SINTETICO_POR_SETOR share one report file, so getReportName alone
     * cannot tell them apart; the difference has to come from the constant or its code.
     */
    ANALITICO_POR_SETOR("150", "ANALITICO_POR_SETOR", "posicaoOrdemProducaoAnaliticoSinteticoPorSetorRep.jasper"),
    SINTETICO_POR_SETOR("151", "SINTETICO_POR_SETOR", "posicaoOrdemProducaoAnaliticoSinteticoPorSetorRep.jasper");

    private String value;
    private String meaning;
    private String reportName;

    private TipoRelatorioOPEnum(String value, String meaning, String reportName) {
        this.value = value;
        this.meaning = meaning;
        this.reportName = reportName;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Returns the bare file name as given to the constructor, with no directory part.
     */
    public String getReportName() {
        return reportName;
    }
}
