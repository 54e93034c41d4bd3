/*
 * Renders one line per debit summary entry whose total is above zero, each with fixed leading
 * codes, a three-wide item code and a 17-wide amount. getSize counts the same entries, and the
 * list it walks is the one ResumoDIMEGeral.getResumosApuracoesDebito returns.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.ResumoDIME;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemResumosApuracoesDebito;

import java.util.List;

public class ResumoApuracoesDebitoRegister implements DIMEStructure {

    private List<ResumoDIME<ItemResumosApuracoesDebito>> resumos;

    /**
     * Counter that getSize adds to on each call rather than resetting first.
     */
    private int cont = 0;


    public ResumoApuracoesDebitoRegister(List<ResumoDIME<ItemResumosApuracoesDebito>> resumosValoresFiscal) {
        this.resumos = resumosValoresFiscal;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for(ResumoDIME<ItemResumosApuracoesDebito> resumo: resumos) {
            // Zero and negative totals are skipped, so an entry of 0.0 produces no line and is not
            // counted.
            if(resumo.getValorTotal() > 0)
                builder.append("25")
                    .append("04")
                    .append(DIMEHelper.formatText(resumo.getNrItem().getValue(), 3))
                    .append(DIMEHelper.formatNumeric(resumo.getValorTotal(), 17))
                    .append("\r\n");
        }

        return builder.toString();
    }

    @Override
    public int getSize() {
        for(ResumoDIME<ItemResumosApuracoesDebito> resumo: resumos) {
            if(resumo.getValorTotal() > 0)
                cont++;
        }

        return cont;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.SALDO;
    }

}
