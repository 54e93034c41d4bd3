package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the four totals of a stock framing report, each in a plain and a "Ger" variant, plus the
 * report's item rows. toMap exports the totals only; the item list is never put into the map.
 */
public class EnquadramentoEstoqueReportWrapper implements Serializable {
    private Double saldoInicial;
    private Double saldoFinal;
    private Double saldoInicialGer;
    private Double saldoFinalGer;
    private Double totalMovimentos;
    private Double totalMovimentosGer;
    private Double diferenca;
    private Double diferencaGer;
    private List<EnquadramentoEstoque> itensEnquadramentosEstoques;
    /**
     * @return Double return the saldoInicial
     */
    public Double getSaldoInicial() {
        return saldoInicial;
    }
    /**
     * @param saldoInicial the saldoInicial to set
     */
    public void setSaldoInicial(Double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }
    /**
     * @return Double return the saldoFinal
     */
    public Double getSaldoFinal() {
        return saldoFinal;
    }
    /**
     * @param saldoFinal the saldoFinal to set
     */
    public void setSaldoFinal(Double saldoFinal) {
        this.saldoFinal = saldoFinal;
    }
    /**
     * @return Double return the saldoInicialGer
     */
    public Double getSaldoInicialGer() {
        return saldoInicialGer;
    }
    /**
     * @param saldoInicialGer the saldoInicialGer to set
     */
    public void setSaldoInicialGer(Double saldoInicialGer) {
        this.saldoInicialGer = saldoInicialGer;
    }
    /**
     * @return Double return the saldoFinalGer
     */
    public Double getSaldoFinalGer() {
        return saldoFinalGer;
    }
    /**
     * @param saldoFinalGer the saldoFinalGer to set
     */
    public void setSaldoFinalGer(Double saldoFinalGer) {
        this.saldoFinalGer = saldoFinalGer;
    }
    /**
     * @return Double return the totalMovimentos
     */
    public Double getTotalMovimentos() {
        return totalMovimentos;
    }
    /**
     * @param totalMovimentos the totalMovimentos to set
     */
    public void setTotalMovimentos(Double totalMovimentos) {
        this.totalMovimentos = totalMovimentos;
    }
    /**
     * @return Double return the totalMovimentosGer
     */
    public Double getTotalMovimentosGer() {
        return totalMovimentosGer;
    }
    /**
     * @param totalMovimentosGer the totalMovimentosGer to set
     */
    public void setTotalMovimentosGer(Double totalMovimentosGer) {
        this.totalMovimentosGer = totalMovimentosGer;
    }
    /**
     * @return Double return the diferenca
     */
    public Double getDiferenca() {
        return diferenca;
    }
    /**
     * @param diferenca the diferenca to set
     */
    public void setDiferenca(Double diferenca) {
        this.diferenca = diferenca;
    }
    /**
     * @return Double return the diferencaGer
     */
    public Double getDiferencaGer() {
        return diferencaGer;
    }
    /**
     * @param diferencaGer the diferencaGer to set
     */
    public void setDiferencaGer(Double diferencaGer) {
        this.diferencaGer = diferencaGer;
    }
    /**
     * @return List<EnquadramentoEstoque> return the itensEnquadramentosEstoques
     */
    public List<EnquadramentoEstoque> getItensEnquadramentosEstoques() {
        return itensEnquadramentosEstoques;
    }
    /**
     * @param itensEnquadramentosEstoques the itensEnquadramentosEstoques to set
     */
    public void setItensEnquadramentosEstoques(List<EnquadramentoEstoque> itensEnquadramentosEstoques) {
        this.itensEnquadramentosEstoques = itensEnquadramentosEstoques;
    }
    /**
     * Builds the report parameter map. Keys are the upper-case field names with underscores, so a
     * renamed key must be renamed wherever the map is read.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The four plain totals are stored as they are, so a null total becomes a null map value.
        map.put("SALDO_INICIAL", this.saldoInicial);
        map.put("SALDO_FINAL", this.saldoFinal);
        map.put("TOTAL_MOVIMENTOS", this.totalMovimentos);
        map.put("DIFERENCA", this.diferenca);
        // The four "Ger" totals are unboxed with doubleValue(), so each must be set before calling
        // toMap. A null one throws NullPointerException and no map is returned.
        map.put("SALDO_INICIAL_GER", this.saldoInicialGer.doubleValue());
        map.put("SALDO_FINAL_GER", this.saldoFinalGer.doubleValue());
        map.put("TOTAL_MOVIMENTOS_GER", this.totalMovimentosGer.doubleValue());
        map.put("DIFERENCA_GER", this.diferencaGer.doubleValue());
        return map;
    }
    
   
}
