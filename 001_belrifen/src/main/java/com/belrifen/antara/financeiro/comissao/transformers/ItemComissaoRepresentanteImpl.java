/*
 * Mutable implementation of ItemComissaoRepresentanteInterface describing one commission band: a
 * percentage that applies between a start and an end day count, plus the user stamp and two
 * characteristic details. The item-level transformers here copy only the percentage, the day range
 * and the stamp.
 */
package com.belrifen.antara.financeiro.comissao.transformers;

import com.belrifen.antara.financeiro.comissao.interfaces.ItemComissaoRepresentanteInterface;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class ItemComissaoRepresentanteImpl implements ItemComissaoRepresentanteInterface {

    /**
     * Commission percentage for this band. It is copied unchanged into the invoice and order
     * commission items.
     */
    private Double peComissao;
    /**
     * Start of the day range. ComissaoCompanhiaDTOTransformer sets it to 0.
     */
    private Integer nrDiasInicial;
    /**
     * End of the day range. ComissaoCompanhiaDTOTransformer sets it to 999.
     */
    private Integer nrDiasFinal;
    private String usuarioStamp;
    /**
     * Neither ItemNotaClienteComissaoItemTransformer nor ItemPedidoComissaoItemTransformer reads
     * this field or grupoArtigo.
     */
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica grupoArtigo;

    @Override
    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        this.peComissao = peComissao;
    }

    @Override
    public Integer getNrDiasInicial() {
        return nrDiasInicial;
    }

    public void setNrDiasInicial(Integer nrDiasInicial) {
        this.nrDiasInicial = nrDiasInicial;
    }

    @Override
    public Integer getNrDiasFinal() {
        return nrDiasFinal;
    }

    public void setNrDiasFinal(Integer nrDiasFinal) {
        this.nrDiasFinal = nrDiasFinal;
    }

    @Override
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    @Override
    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {
        this.estadoPele = estadoPele;
    }

    @Override
    public DetalheCaracteristica getGrupoArtigo() {
        return grupoArtigo;
    }

    public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
        this.grupoArtigo = grupoArtigo;
    }
}
