/*
 * Renders one line per fiscal-value summary entry whose total is above zero, with fixed leading
 * codes, a three-wide item code and a 17-wide amount. getSize counts the same entries, and the
 * list it walks is the one ResumoDIMEGeral.getResumos returns.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.fiscal.escritafiscal.DIME.domain.ResumoDIME;
import com.belrifen.antara.fiscal.escritafiscal.DIME.enums.ItemResumoValoresFiscais;

import java.util.List;

public class ResumoValoresFiscaisRegister implements DIMEStructure {

    private List<ResumoDIME<ItemResumoValoresFiscais>> resumos;

    /**
     * Counter that getSize adds to on each call rather than resetting first.
     */
    private int cont = 0;

    public ResumoValoresFiscaisRegister(List<ResumoDIME<ItemResumoValoresFiscais>> resumosValoresFiscal) {
        this.resumos = resumosValoresFiscal;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        for(ResumoDIME<ItemResumoValoresFiscais> resumo: resumos) {
            // Zero and negative totals are skipped, so an entry of 0.0 produces no line and is not
            // counted.
            if(resumo.getValorTotal() > 0)
                builder.append("24")
                    .append("03")
                    .append(DIMEHelper.formatText(resumo.getNrItem().getValue(), 3))
                    .append(DIMEHelper.formatNumeric(resumo.getValorTotal(), 17))
                    .append("\r\n");
        }

        return builder.toString();
    }

    @Override
    public int getSize() {
        for(ResumoDIME<ItemResumoValoresFiscais> resumo: resumos) {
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
