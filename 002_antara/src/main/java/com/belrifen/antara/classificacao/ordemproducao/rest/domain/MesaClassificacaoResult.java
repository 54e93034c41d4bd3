/*
 * One row of the open-tables query. The query aliases idMesaClassificacao, nmMesaClassificacao and
 * cdMesaClassificacao carry the same names as these properties, so renaming either side must be
 * matched on the other.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest.domain;

public class MesaClassificacaoResult {

    private Integer idMesaClassificacao;
    private String nmMesaClassificacao;
    private String cdMesaClassificacao;

    public Integer getIdMesaClassificacao() {
        return idMesaClassificacao;
    }
    public void setIdMesaClassificacao(Integer idMesaClassificacao) {
        this.idMesaClassificacao = idMesaClassificacao;
    }
    public String getNmMesaClassificacao() {
        return nmMesaClassificacao;
    }
    public void setNmMesaClassificacao(String nmMesaClassificacao) {
        this.nmMesaClassificacao = nmMesaClassificacao;
    }
    public String getCdMesaClassificacao() {
        return cdMesaClassificacao;
    }
    public void setCdMesaClassificacao(String cdMesaClassificacao) {
        this.cdMesaClassificacao = cdMesaClassificacao;
    }
	
}
