/*
 * Writes the 0140 establishment line for a company. It reads name, CNPJ/CPF, state and municipal
 * registrations, and IBGE state and municipality codes from the Empresa when toString runs, so the
 * company must be fully loaded by then.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class TabelaCadastroEstabelecimento implements Registro {

    private Empresa empresa;

    public TabelaCadastroEstabelecimento(Empresa empresa) {
        this.empresa = empresa;
    }

    @Override
    public String toString() {

        LineWriter writer = SpedHelper.createWriter();
        // The city chain down to its IBGE state and municipality must be present. The company code
        // is converted with toString, so it must be non-null.
        writer.appendColumn(getIdentificador())
                .appendColumn(empresa.getCdEmpresa().toString())
                .appendColumn(empresa.getNmRazaoSocial())
                .appendColumn(empresa.getNrCnpjCpf())
                .appendColumn(empresa.getCidade().getMunicipioIbge().getEstadoIbge().getCdEstadoIbge())
                .appendColumn(empresa.getNrInscricaoEstadual())
                .appendColumn(empresa.getCidade().getMunicipioIbge().getCdMunicipioIbge())
                .appendColumn(empresa.getNrInscricaoMunicipal())
                .appendColumn(REGISTRO_FACULTATIVO);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "0140";
    }

}
