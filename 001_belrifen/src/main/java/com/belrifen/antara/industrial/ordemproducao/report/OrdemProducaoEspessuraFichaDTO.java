/*
 * Carries, for one production-order id, three code-and-name string pairs (rebaixe, semi and
 * final), read and written through plain accessors with no validation, defaults or derived values.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

public class OrdemProducaoEspessuraFichaDTO {

    /**
     * The only non-String field. Every field starts as null and stays null until its setter is
     * called.
     */
    private Integer idOrdemProducao;

    /**
     * Each Cd field pairs with the Nm field of the same suffix, but the class does not keep the
     * two in step, so setting one leaves the other as it was.
     */
    private String cdEspessuraRebaixe;

    private String nmEspessuraRebaixe;

    private String cdEspessuraSemi;

    private String nmEspessuraSemi;

    private String cdEspessuraFinal;

    private String nmEspessuraFinal;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public String getCdEspessuraRebaixe() {
        return cdEspessuraRebaixe;
    }

    public void setCdEspessuraRebaixe(String cdEspessuraRebaixe) {
        this.cdEspessuraRebaixe = cdEspessuraRebaixe;
    }

    public String getNmEspessuraRebaixe() {
        return nmEspessuraRebaixe;
    }

    public void setNmEspessuraRebaixe(String nmEspessuraRebaixe) {
        this.nmEspessuraRebaixe = nmEspessuraRebaixe;
    }

    public String getCdEspessuraSemi() {
        return cdEspessuraSemi;
    }

    public void setCdEspessuraSemi(String cdEspessuraSemi) {
        this.cdEspessuraSemi = cdEspessuraSemi;
    }

    public String getNmEspessuraSemi() {
        return nmEspessuraSemi;
    }

    public void setNmEspessuraSemi(String nmEspessuraSemi) {
        this.nmEspessuraSemi = nmEspessuraSemi;
    }

    public String getCdEspessuraFinal() {
        return cdEspessuraFinal;
    }

    public void setCdEspessuraFinal(String cdEspessuraFinal) {
        this.cdEspessuraFinal = cdEspessuraFinal;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }
}
