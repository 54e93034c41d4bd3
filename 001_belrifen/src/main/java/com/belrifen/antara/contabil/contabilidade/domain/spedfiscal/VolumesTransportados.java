/*
 * Writes the C160 line for the volumes carried on a client invoice. The line takes the volume
 * count and the gross and net weights from the NotaCliente held at construction. Every other
 * column is left as the optional-field marker.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class VolumesTransportados implements Registro {

    private NotaCliente notaCliente;

    public VolumesTransportados(NotaCliente notaCliente) {
        this.notaCliente = notaCliente;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Column order is fixed: identifier, two optional blanks, volume count, gross weight, net
        // weight, then one final optional blank.
        writer
                .appendColumn(getIdentificador())
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(String.valueOf(notaCliente.getQtVolumes()))
                .appendColumn(SpedHelper.formatDecimal(notaCliente.getQtPesoBruto()))
                .appendColumn(SpedHelper.formatDecimal(notaCliente.getQtPesoLiquido()))
                .appendColumn(REGISTRO_FACULTATIVO);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C160";
    }
}
