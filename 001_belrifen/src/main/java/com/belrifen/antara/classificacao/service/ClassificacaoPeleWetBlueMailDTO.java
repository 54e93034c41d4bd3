/*
 * Serializable holder of the wet blue classification mail filters: retroactive day count, product,
 * article, class, production order type, report unit code and company id. The getters and setters
 * store and return the values unchanged, with no parsing, defaults or blank-to-null conversion.
 */
package com.belrifen.antara.classificacao.service;

import java.io.Serializable;

public class ClassificacaoPeleWetBlueMailDTO implements Serializable {

    /**
     * Unlike ClassificacaoDiariaMailDTO, this returns null when nothing was set, not 0.
     */
    private Integer nrDiasRetroativo;

    private String cdProduto;

    private String cdArtigo;

    private String cdClasse;

    private String cdTipoOp;

    private String cdUnidadeMedidaRelatorio;

    private Integer cdEmpresa;

    public Integer getNrDiasRetroativo() {
        return nrDiasRetroativo;
    }

    public void setNrDiasRetroativo(Integer nrDiasRetroativo) {
        this.nrDiasRetroativo = nrDiasRetroativo;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getCdTipoOp() {
        return cdTipoOp;
    }

    public void setCdTipoOp(String cdTipoOp) {
        this.cdTipoOp = cdTipoOp;
    }

    public String getCdUnidadeMedidaRelatorio() {
        return cdUnidadeMedidaRelatorio;
    }

    public void setCdUnidadeMedidaRelatorio(String cdUnidadeMedidaRelatorio) {
        this.cdUnidadeMedidaRelatorio = cdUnidadeMedidaRelatorio;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }
}
