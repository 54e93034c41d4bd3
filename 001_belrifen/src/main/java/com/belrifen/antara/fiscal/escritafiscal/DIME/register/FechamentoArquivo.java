/*
 * Writes the final line of the file: a record count four higher than the count it is given,
 * followed by the ICMS record count as passed in. It is a HEADER section with size 0.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;

public class FechamentoArquivo implements DIMEStructure {

    private Integer qtRegistros;
    private Integer qtRegistrosICMS;

    public FechamentoArquivo(Integer qtRegistros, Integer qtRegistrosICMS) {
        this.qtRegistros = qtRegistros;
        this.qtRegistrosICMS = qtRegistrosICMS;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("99").append(DIMEHelper.formatText("  ", 2))
                .append(DIMEHelper.formatNumeric(Integer.valueOf(qtRegistros + 4), 5))
                .append(DIMEHelper.formatNumeric(qtRegistrosICMS, 5))
                .append("\r\n");

        return builder.toString();
    }

    @Override
    public int getSize() {
        // Returns 0, so this line adds nothing to the builder's count.
        return 0;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.HEADER;
    }
}
