/*
 * Builds the I012 record line for an auxiliary book. The constructor picks the client or supplier
 * order number and book nature from ParametroSped according to the ClienteFornecedor given, fixes
 * the type to TipoAux.DIGITAL's value and keeps the hash; toString writes them in that order after
 * the identifier.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.TipoAux;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class LivroAuxiliarDiario implements Registro {

    private Integer nrOrdemInstEscritAux;
    private String nmNaturezaLivro;
    private String dmTipoAux;
    private String cdHashAux;


    public LivroAuxiliarDiario(ParametroSped parametroSped, ClienteFornecedor clienteFornecedor, String strHash) {

        // Anything but CLIENTE, null included, takes the supplier values.
        this.nrOrdemInstEscritAux = ClienteFornecedor.CLIENTE.equals(clienteFornecedor) ? parametroSped.getNrOrdemInstEscritCliente() : parametroSped.getNrOrdemInstEscritFornecedor();
        this.nmNaturezaLivro = ClienteFornecedor.CLIENTE.equals(clienteFornecedor) ? parametroSped.getNmNaturezaLivroCliente() : parametroSped.getNmNaturezaLivroFornecedor();
        this.dmTipoAux = TipoAux.DIGITAL.getValue() ;
        // A null hash is stored as an empty string, so that column is never null.
        this.cdHashAux = strHash == null ? "" : strHash ;

    }



    @Override
    public String getIdentificador() {
        return "I012";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(nrOrdemInstEscritAux == null ? null : String.valueOf(nrOrdemInstEscritAux))
                .appendColumn(nmNaturezaLivro)
                .appendColumn(dmTipoAux)
                .appendColumn(cdHashAux)
        ;

        return writer.toString();
    }
}
