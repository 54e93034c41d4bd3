/*
 * Carries the romaneio, its document and a program code from the leather romaneio committer to the
 * loading order generator. The static create method fills all three in one call.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

public class GeradorMovimentoPedidoEfetivacaoRomaneioDTO {
    private Romaneio romaneio;
    private Documento documento;
    /**
     * Stamped unchanged onto every order movement the loading generator creates.
     */
    private String cdPrograma;

    /**
     * Returns a fresh DTO with all three values set; nulls are stored as given.
     */
    public static GeradorMovimentoPedidoEfetivacaoRomaneioDTO create(Romaneio romaneio, Documento documento, String cdPrograma) {
        GeradorMovimentoPedidoEfetivacaoRomaneioDTO dto = new GeradorMovimentoPedidoEfetivacaoRomaneioDTO();
        dto.setRomaneio(romaneio);
        dto.setDocumento(documento);
        dto.setCdPrograma(cdPrograma);
        return dto;
    }

    public Romaneio getRomaneio() {
        return romaneio;
    }

    public void setRomaneio(Romaneio romaneio) {
        this.romaneio = romaneio;
    }

    public Documento getDocumento() {
        return documento;
    }

    public void setDocumento(Documento documento) {
        this.documento = documento;
    }

    public String getCdPrograma() {
        return cdPrograma;
    }

    public void setCdPrograma(String cdPrograma) {
        this.cdPrograma = cdPrograma;
    }
}
