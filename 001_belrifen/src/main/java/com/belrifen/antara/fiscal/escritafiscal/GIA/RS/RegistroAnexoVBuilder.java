/*
 * Writes the X05 annex record for outgoing entries, with the same row layout as the X01 record but
 * the X05 identifier.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.RS;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.List;

public class RegistroAnexoVBuilder extends RegistroAnexoBuilder {

    private List<Apuracao> saidas;

    public RegistroAnexoVBuilder(GIAFilter giaFilter,
            List<Apuracao> saidas) {
        // Every element becomes a row and the header counts them, so no filtering or 42-row
        // grouping happens here, unlike X05A and X05B.
        super(giaFilter, saidas.size());
        this.saidas = saidas;
    }

    @Override
    protected String getIdRegistro() {
        return "X05 ";
    }

    @Override
    protected String buildAnexo() {
        StringBuilder anexo = new StringBuilder();
        for ( Apuracao saida : saidas ) {
            // The CFOP is right-aligned in 4 spaces, followed by five 13-digit amounts and a final
            // 16-digit amount, 85 characters per entry.
            anexo.append(StrUtil.lpad(saida.getCfop(), 4, " ")); //CFOP
            anexo.append(formatValue(saida.getValorContabil(), 13));
            anexo.append(formatValue(saida.getValorBase(), 13));
            anexo.append(formatValue(saida.getValor(), 13));
            anexo.append(formatValue(saida.getValorBaseIsentas(), 13));
            anexo.append(formatValue(saida.getOutras(), 13));
            anexo.append(formatValue(saida.getValorBaseOutras(), 16));
        }
        return anexo.toString();
    }

}
