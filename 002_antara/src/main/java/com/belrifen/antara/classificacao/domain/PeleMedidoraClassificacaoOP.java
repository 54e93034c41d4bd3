/*
 * Per-piece measurement record within a ClassificacaoOrdemProducao. It stores the piece's sequence
 * number and measured area, plus user and date stamps, and can optionally point to the
 * PelePreClassificadaOP it corresponds to. The helper at the end reports whether that link exists.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;

import java.util.Date;

public class PeleMedidoraClassificacaoOP {
    private Long idPeleMedidoraClassificacaoOP;
    /**
     * May be null. Callers should test possuiPelePreClassificadaOPVinculada before following it.
     */
    private PelePreClassificadaOP pelePreClassificadaOP;
    private ClassificacaoOrdemProducao classificacaoOrdemProducao;
    /**
     * Position of this piece within its classification.
     */
    private Integer sequencia;
    /**
     * Boxed, so an area that has not been measured stays null rather than 0.
     */
    private Double area;
    private String usuarioStamp;
    private Date dataStamp;

    public Long getIdPeleMedidoraClassificacaoOP() {
        return idPeleMedidoraClassificacaoOP;
    }

    public void setIdPeleMedidoraClassificacaoOP(Long idPeleMedidoraClassificacaoOP) {
        this.idPeleMedidoraClassificacaoOP = idPeleMedidoraClassificacaoOP;
    }

    public PelePreClassificadaOP getPelePreClassificadaOP() {
        return pelePreClassificadaOP;
    }

    public void setPelePreClassificadaOP(PelePreClassificadaOP pelePreClassificadaOP) {
        this.pelePreClassificadaOP = pelePreClassificadaOP;
    }

    public ClassificacaoOrdemProducao getClassificacaoOrdemProducao() {
        return classificacaoOrdemProducao;
    }

    public void setClassificacaoOrdemProducao(ClassificacaoOrdemProducao classificacaoOrdemProducao) {
        this.classificacaoOrdemProducao = classificacaoOrdemProducao;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    /**
     * True only when a PelePreClassificadaOP has been set. It reads through the getter, so it
     * reflects the current link rather than any value saved earlier.
     */
    public boolean possuiPelePreClassificadaOPVinculada() {
        return getPelePreClassificadaOP() != null;
    }
}
