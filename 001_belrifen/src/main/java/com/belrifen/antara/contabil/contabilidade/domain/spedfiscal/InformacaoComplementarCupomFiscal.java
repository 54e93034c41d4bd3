/*
 * Builds the C114 line for a referenced fiscal coupon. The constructor only stores the
 * CupomFiscalReferenciado, so every value is read when toString builds the line through
 * SpedHelper's writer.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalReferenciado;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * Builds the C114 line for a referenced fiscal coupon: model, ECF serial, ECF register number,
 * coupon number and coupon issue date.
 */
public class InformacaoComplementarCupomFiscal implements Registro {

    private CupomFiscalReferenciado cupomFiscalReferenciado;

    /**
     * The argument must be non-null and have a model document set, because toString dereferences
     * both without checks.
     */
    public InformacaoComplementarCupomFiscal(CupomFiscalReferenciado cupomFiscalReferenciado){
        this.cupomFiscalReferenciado = cupomFiscalReferenciado;
    }

    @Override
    public String toString() {

        LineWriter writer = SpedHelper.createWriter();
        // The document number is turned into text with String.valueOf and is not padded. The date
        // is rendered by SpedHelper.format.
        writer
                .appendColumn(getIdentificador())
                .appendColumn(this.cupomFiscalReferenciado.getModeloDocumento().getValue())
                .appendColumn(this.cupomFiscalReferenciado.getNrSerieFabricacaoECF())
                .appendColumn(this.cupomFiscalReferenciado.getNrCaixaECF())
                .appendColumn(String.valueOf(this.cupomFiscalReferenciado.getNrDocFiscal()))
                .appendColumn(SpedHelper.format(this.cupomFiscalReferenciado.getDataDocumento()));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C114";
    }
}
