/*
 * Identifies an analytic group by nature-of-operation code, ICMS situation and ICMS rate, built
 * either from an entry or exit item or from a product and nature. equals and hashCode compare
 * these three fields so keys can be used in hash collections. compareTo reports only match or
 * mismatch.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class RegistroAnaliticoKey implements Comparable<RegistroAnaliticoKey> {

    private Integer cdNaturezaOperacao;
    private String cstIcms;
    private Double peIcms;

    public RegistroAnaliticoKey(ItemEntradaEscrita itemEntradaEscrita) {
        this.cdNaturezaOperacao = itemEntradaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        this.peIcms = itemEntradaEscrita.getItemNatureza().getPeIcms();
        // A present Tributacao decides the CST; otherwise it comes from product and nature, the
        // same choice RegistroAnaliticoFornecedor makes, so both carry the same CST for one item.
        if (itemEntradaEscrita.getTributacao() != null) {
            this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemEntradaEscrita.getProduto(), itemEntradaEscrita.getTributacao());
        } else {
            this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemEntradaEscrita.getProduto(), itemEntradaEscrita.getItemNatureza());
        }
    }

    public RegistroAnaliticoKey(ItemSaidaEscrita itemSaidaEscrita) {
        this.cdNaturezaOperacao = itemSaidaEscrita.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        this.peIcms = itemSaidaEscrita.getItemNatureza().getPeIcms();
        if (itemSaidaEscrita.getTributacao() != null) {
            this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemSaidaEscrita.getProduto(), itemSaidaEscrita.getTributacao());
        } else {
            this.cstIcms = SpedHelper.getSituacaoTributariaIcms(itemSaidaEscrita.getProduto(), itemSaidaEscrita.getItemNatureza());
        }
    }

    public RegistroAnaliticoKey(Produto produto, ItemNatureza itemNatureza) {
        this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        this.cstIcms = SpedHelper.getSituacaoTributariaIcms(produto, itemNatureza);
        this.peIcms = itemNatureza.getPeIcms();
    }

    /**
     * Takes the CST ready-made, for callers that already derived it.
     */
    public RegistroAnaliticoKey(Produto produto, ItemNatureza itemNatureza, String dmSituacaoTributaria) {
        this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        this.cstIcms = dmSituacaoTributaria;
        this.peIcms = itemNatureza.getPeIcms();
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public String getCstIcms() {
        return cstIcms;
    }

    public Double getPeIcms() {
        return peIcms;
    }

    /**
     * Returns 0 only when all three fields are non-null on both keys and each pair compares equal;
     * every other case, nulls included, returns 1, never a negative value.
     */
    @Override
    public int compareTo(RegistroAnaliticoKey obj) {
        if (cdNaturezaOperacao != null && cstIcms != null
                && peIcms != null && obj.getCdNaturezaOperacao() != null && obj.getCstIcms() != null
                && obj.getPeIcms() != null && this.getCdNaturezaOperacao().compareTo(obj.getCdNaturezaOperacao()) == 0
                && this.getCstIcms().compareTo(obj.getCstIcms()) == 0
                && this.getPeIcms().compareTo(obj.getPeIcms()) == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Same rule as compareTo: a key holding any null field equals no key. Example: (100, "00",
     * 18.0) equals another (100, "00", 18.0) but not (100, "00", 12.0).
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RegistroAnaliticoKey) {
            RegistroAnaliticoKey key = (RegistroAnaliticoKey) obj;
            return (cdNaturezaOperacao != null && cstIcms != null
                    && peIcms != null && key.getCdNaturezaOperacao() != null && key.getCstIcms() != null
                    && key.getPeIcms() != null && this.getCdNaturezaOperacao().compareTo(key.getCdNaturezaOperacao()) == 0
                    && this.getCstIcms().compareTo(key.getCstIcms()) == 0
                    && this.getPeIcms().compareTo(key.getPeIcms()) == 0);
        }

        return false;
    }

    /**
     * Sums the three hashes, substituting 1 for a null field. Equal keys hold equal non-null
     * values, so they always hash alike, while different keys may collide.
     */
    @Override
    public int hashCode() {
        return (this.cdNaturezaOperacao == null ? 1 : this.cdNaturezaOperacao.hashCode()) +
                (this.cstIcms == null ? 1 : this.cstIcms.hashCode()) +
                (this.peIcms == null ? 1 : this.peIcms.hashCode());
    }

}
