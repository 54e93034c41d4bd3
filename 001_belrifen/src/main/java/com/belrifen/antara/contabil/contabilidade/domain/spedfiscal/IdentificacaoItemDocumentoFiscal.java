/*
 * Builds the G140 line for one item of a fixed-asset invoice. The constructor copies the item
 * number and product code from an InformacaoDocumentoFiscalSPED and rejects a source that has no
 * item number. toString writes the identifier and both values through SpedHelper's writer.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class IdentificacaoItemDocumentoFiscal implements Registro {

    private Integer nrItem;
    private String cdProduto;

    public IdentificacaoItemDocumentoFiscal(InformacaoDocumentoFiscalSPED identificacaoNotaFiscalSpeed) {
        // The item number is checked before the product is read, so a missing number is reported
        // with the asset's id and name. getItemImobilizado must therefore be non-null on this
        // path.
        if(identificacaoNotaFiscalSpeed.getNrItem() == null){
            Imobilizado imobilizado = identificacaoNotaFiscalSpeed.getItemImobilizado().getImobilizado();
            throw new BusinessRuleException(String.format("Nota do imobilizado deve possuir um número do item: %s - %s", imobilizado.getIdImobilizado(), imobilizado.getNmImobilizado()));
        }
        this.nrItem = identificacaoNotaFiscalSpeed.getNrItem();
        // getProduto must be non-null here, since its code is copied at construction time rather
        // than at output time.
        this.cdProduto = identificacaoNotaFiscalSpeed.getProduto().getCdProduto();
    }

    @Override
    public String getIdentificador() {
        return "G140";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // The columns are written in a fixed order: identifier, item number, then product code.
        writer
            .appendColumn(getIdentificador())
            .appendColumn(String.valueOf(this.nrItem))
            .appendColumn(this.cdProduto);
        return writer.toString();
    }
}
