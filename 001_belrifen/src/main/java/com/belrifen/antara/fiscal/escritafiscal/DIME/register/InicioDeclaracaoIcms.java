/*
 * Builds one fixed-width line from the company's state registration and name, the reference month
 * and year, and a run of constant flag fields, ending in CRLF. The only flag that varies comes
 * from the shared TipoMovimentoDIMERegister and is read when toString runs, so that register must
 * have received every addMovimento or addSaldo call before the line is rendered.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.register;

import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEHelper;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEStructureType;
import com.belrifen.antara.geral.domain.Empresa;

import org.joda.time.LocalDate;

public class InicioDeclaracaoIcms implements DIMEStructure {

    private Empresa empresa;

    private LocalDate dtReferencia;

    private TipoMovimentoDIMERegister movimentoDIMERegister;

    /**
     * Keeps the register by reference, so flags set on it after construction still change the
     * rendered line.
     */
    public InicioDeclaracaoIcms(Empresa empresa, LocalDate dtReferencia, TipoMovimentoDIMERegister movimentoDIMERegister) {
        this.empresa = empresa;
        this.dtReferencia = dtReferencia;
        this.movimentoDIMERegister = movimentoDIMERegister;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // The second argument of each formatText and formatNumeric call is the field width;
        // changing one shifts every later column in the line.
        builder.append("21")
            .append(DIMEHelper.formatText("00", 2))
            .append(DIMEHelper.formatText(empresa.getNrInscricaoEstadual(), 9))
            .append(DIMEHelper.formatText(empresa.getNmRazaoSocial(), 50))
            .append(DIMEHelper.formatLocalDateMesAno(dtReferencia, 6))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText("2", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatText(movimentoDIMERegister.getTipoMovimentoDIME().getValue(), 1))
            .append(DIMEHelper.formatText("2", 1))
            .append(DIMEHelper.formatText("1", 1))
            .append(DIMEHelper.formatNumeric(1, 5))
            .append("\r\n");

        return builder.toString();
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public DIMEStructureType getType() {
        return DIMEStructureType.HEADER;
    }

}
