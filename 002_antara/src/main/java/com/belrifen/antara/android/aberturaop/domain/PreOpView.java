/*
 * Serializable data holder describing one production order for display: its id and number, a
 * year-letter string, its type, the final product, company and classifier code/name pairs, and a
 * free-text observation. Every field is a nullable wrapper or String set and read through plain
 * accessors, with no validation or defaults, so a newly built instance has every field null until
 * the code that fills it sets them one by one.
 */
package com.belrifen.antara.android.aberturaop.domain;

import java.io.Serializable;

public class PreOpView implements Serializable {

    private Integer idOrdemProducao;
    private Integer nrOrdemProducao;
    private String txLetraAno;
    private String tipoOp;
    private String produtoFinal;
    /**
     * cdEmpresa and nmEmpresa are independent fields; setting the code does not look up or change
     * the name, and the same holds for cdClassificador and nmClassificador.
     */
    private Integer cdEmpresa;
    private String nmEmpresa;
    private Integer cdClassificador;
    private String nmClassificador;
    private String txObservacao;

    /**
     * Stored as given and never computed from nrOrdemProducao or txLetraAno here; whoever fills
     * this object must set it, or the getter returns null even when the number is present.
     */
    private String ordemProducaoFormatted;

    public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getOrdemProducaoFormatted() {
        return ordemProducaoFormatted;
    }

    public void setOrdemProducaoFormatted(String ordemProducaoFormatted) {
        this.ordemProducaoFormatted = ordemProducaoFormatted;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getTipoOp() {
        return tipoOp;
    }

    public void setTipoOp(String tipoOp) {
        this.tipoOp = tipoOp;
    }

    public String getProdutoFinal() {
        return produtoFinal;
    }

    public void setProdutoFinal(String produtoFinal) {
        this.produtoFinal = produtoFinal;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public Integer getCdClassificador() {
        return cdClassificador;
    }

    public void setCdClassificador(Integer cdClassificador) {
        this.cdClassificador = cdClassificador;
    }

    public String getNmClassificador() {
        return nmClassificador;
    }

    public void setNmClassificador(String nmClassificador) {
        this.nmClassificador = nmClassificador;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }
}
