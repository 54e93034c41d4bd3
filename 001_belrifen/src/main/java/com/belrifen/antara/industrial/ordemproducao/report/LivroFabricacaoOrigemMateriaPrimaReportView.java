/*
 * Carries one origin line of raw material: supplier, lot text, lot percentage, and a name and a
 * code each for the sub-characteristic, the measurement characteristic and the conservation. It
 * has plain getters and setters, with no logic or validation, so every field may be null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

public class LivroFabricacaoOrigemMateriaPrimaReportView {

    private String nmFornecedor;

    private String expediente;

    private String nmSubCaracteristicaPele;

    private String nmCaracteristicaMedida;

    private String nmConservacaoPele;
    
    /**
     * Boxed Double, so arithmetic on it needs a null check first.
     */
    private Double percentualLoteExpediente;

    /**
     * Each code field pairs with the name field of the same descriptor above. The two are set
     * independently, so nothing keeps a code and its name in step.
     */
    private String cdSubCaracteristicaPele;

    private String cdCaracteristicaMedida;
    
    private String cdConservacaoPele;

    public String getNmFornecedor() {
        return nmFornecedor;
    }
    
    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public String getExpediente() {
        return expediente;
    }

    public void setExpediente(String expediente) {
        this.expediente = expediente;
    }

    /**
     * The parameter is named without the Pele suffix but fills nmSubCaracteristicaPele.
     */
    public void setNmSubCaracteristicaPele(String nmSubCaracteristica) {
        this.nmSubCaracteristicaPele = nmSubCaracteristica;
    }

    public String getNmSubCaracteristicaPele() {
        return nmSubCaracteristicaPele;
    }

    public void setNmCaracteristicaMedida(String nmCaracteristicaMedida) {
        this.nmCaracteristicaMedida = nmCaracteristicaMedida;
    }

    public String getNmCaracteristicaMedida() {
        return nmCaracteristicaMedida;
    }

    public void setNmConservacaoPele(String nmConservacaoPele) {
        this.nmConservacaoPele = nmConservacaoPele;
    }
    public String getNmConservacaoPele() {
        return nmConservacaoPele;
    }
    public void setPercentualLoteExpediente(Double percentualLoteExpediente) {
        this.percentualLoteExpediente = percentualLoteExpediente;
    }

    public Double getPercentualLoteExpediente() {
        return percentualLoteExpediente;
    }

    public void setCdSubCaracteristicaPele(String cdSubCaracteristicaPele) {
        this.cdSubCaracteristicaPele = cdSubCaracteristicaPele;
    }

    public String getCdSubCaracteristicaPele() {
        return cdSubCaracteristicaPele;
    }

    public void setCdCaracteristicaMedida(String cdCaracteristicaMedida) {
        this.cdCaracteristicaMedida = cdCaracteristicaMedida;
    }

    public String getCdCaracteristicaMedida() {
        return cdCaracteristicaMedida;
    }

    public void setCdConservacaoPele(String cdConservacaoPele) {
        this.cdConservacaoPele = cdConservacaoPele;
    }


    public String getCdConservacaoPele() {
        return cdConservacaoPele;
    }
}
