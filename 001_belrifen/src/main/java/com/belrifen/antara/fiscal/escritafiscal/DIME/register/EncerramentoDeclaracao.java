/*
 * Writes the closing line of a declaration, containing a record count two higher than the count it
 * is given. It is a HEADER section with size 0.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;

public class EncerramentoDeclaracao implements DIMEStructure {

    private Integer qtRegistros;

    public EncerramentoDeclaracao(Integer qtRegistros) {
        this.qtRegistros = qtRegistros;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("98").append(DIMEHelper.formatText("  ", 2))
               .append(DIMEHelper.formatNumeric(Integer.valueOf(qtRegistros + 2), 5))
               .append("\r\n");

        return builder.toString();
    }

    @Override
    public int getSize() {
        // Returns 0, so the closing line is not counted by the builder.
        return 0;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.HEADER;
    }
}
