/*
 * Writes the accountant line of a DIME file from a ParametroContabil. It reads the accountant's
 * CPF and name from that object and adds a timestamp taken when toString runs. As a HEADER section
 * with size 0, it adds nothing to the builder's count.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;

import org.joda.time.LocalDateTime;

public class DadosContabilista implements DIMEStructure {

    private ParametroContabil parametroContabil;

    public DadosContabilista(ParametroContabil parametroContabil) {
        this.parametroContabil = parametroContabil;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Layout is "20", a blank field formatted to width 2, the CPF formatted to width 11, the
        // name formatted to width 50, and a 14-digit yyyyMMddHHmmss stamp of the current local
        // time. Because of the stamp, two calls can return different text.
        builder.append("20")
                .append(DIMEHelper.formatText("", 2))
                .append(DIMEHelper.formatText(parametroContabil.getDsCpfContador(), 11))
                .append(DIMEHelper.formatText(parametroContabil.getNoContador(), 50))
                .append(new LocalDateTime().toString("yyyyMMddHHmmss"))
                .append("\r\n");
        return builder.toString();
    }

    @Override
    public int getSize() {
        // Returns 0, so this line is excluded from cont in DIMEStructureBuilder.
        return 0;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.HEADER;
    }
}
