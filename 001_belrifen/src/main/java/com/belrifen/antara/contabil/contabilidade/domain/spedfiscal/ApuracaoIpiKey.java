/*
 * Groups fiscal items by operation nature code and IPI tax situation, giving a value key with
 * equality and hashing over those two fields. It is a separate type from the key nested inside
 * ApuracaoIpi, which shares the simple name.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;

public class ApuracaoIpiKey implements Comparable<ApuracaoIpiKey> {

    private Integer cdNaturezaOperacao;
    private String cstIpi;

    public ApuracaoIpiKey(ItemNatureza itemNatureza) {
        this.cdNaturezaOperacao = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao();
        // Items without a tax situation get a fixed placeholder instead of null, so they still
        // compare, and they group together by operation code alone.
        if (itemNatureza.getSituacaoTribIPI() != null) {
            this.cstIpi = itemNatureza.getSituacaoTribIPI().getValue();
        } else {
            this.cstIpi = "";
        }
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public String getCstIpi() {
        return cstIpi;
    }

    @Override
    public int compareTo(ApuracaoIpiKey obj) {
        if (this.cdNaturezaOperacao != null && this.cstIpi != null) {
            if ((this.getCdNaturezaOperacao().compareTo(obj.getCdNaturezaOperacao()) == 0)
                    && (this.getCstIpi().compareTo(obj.getCstIpi()) == 0)) {
                return 0;
            }
        }

        return 1;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ApuracaoIpiKey) {
            ApuracaoIpiKey key = (ApuracaoIpiKey) obj;
            if (this.cdNaturezaOperacao != null && this.cstIpi != null) {
                if ((this.getCdNaturezaOperacao().compareTo(key.getCdNaturezaOperacao()) == 0)
                        && (this.getCstIpi().compareTo(key.getCstIpi()) == 0)) {
                    return true;
                }
            }
        }

        return false;
    }

    public int hashCode() {
        // Equal keys have equal fields and therefore equal sums; a null field adds 1.
        return (this.cdNaturezaOperacao == null ? 1 : this.cdNaturezaOperacao.hashCode())
                + (this.cstIpi == null ? 1 : this.cstIpi.hashCode());
    }

}
