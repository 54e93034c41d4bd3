/*
 * Renders a Participante as a record line with identifier 0150 followed by thirteen data columns.
 * It implements Registro directly rather than extending RegistroDefaultCreditoAcumulado, so there
 * is no canHandle guard and toString always builds the line.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Participante;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ParticipantesOperacoesPrestacoesRegistro implements Registro {

    private Participante participante;

    public ParticipantesOperacoesPrestacoesRegistro(Participante participante) {
        this.participante = participante;
    }

    @Override
    public String getIdentificador() {
        return "0150";
    }

    @Override
    public String toString() {
        // The participant must be non-null here, because every column reads from it without a
        // check.
        LineWriter writter = SpedHelper.createWriter();

        writter.appendColumn(getIdentificador())
                .appendColumn(String.valueOf(participante.getCodigo()))
                .appendColumn(participante.getNome())
                .appendColumn(SpedHelper.format(participante.getCodPais(),5))
                .appendColumn(participante.getCnpjCpf())
                .appendColumn(participante.getIe())
                .appendColumn(participante.getUf())
                .appendColumn(participante.getCep())
                .appendColumn(participante.getEndereco())
                .appendColumn(participante.getNumero())
                .appendColumn(participante.getComplemento())
                .appendColumn(participante.getBairro())
                .appendColumn(participante.getCodMunicipio())
                .appendColumn(participante.getTelefone());

        return writter.toString();
    }

}
