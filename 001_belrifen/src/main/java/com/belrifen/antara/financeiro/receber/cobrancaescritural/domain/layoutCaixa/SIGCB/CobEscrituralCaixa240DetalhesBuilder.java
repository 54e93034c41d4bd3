/*
 * Renders every detail record of the lot by turning each receivable installment into a segment P
 * line followed by a segment Q line, numbered consecutively within the lot. The account and charge
 * parameters come from the remittance at construction, and the client for segment Q comes from
 * each installment's title.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class CobEscrituralCaixa240DetalhesBuilder {
    private Empresa empresa;
    private IndiceEconomico indice;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;

    public CobEscrituralCaixa240DetalhesBuilder(RemessaCobranca remessaCobranca,
                                                IndiceEconomico indice,
                                                List<TituloParcelaReceber> listTitulosReceber,
                                                Empresa empresa) {
        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.empresa = empresa;
    }

    /**
     * Returns all pairs concatenated; an empty list gives an empty string.
     */
    public String builder() {
        CobEscrituralCaixa240DetalheP detalheP;
        CobEscrituralCaixa240DetalheQ detalheQ;

        StringBuilder builder = new StringBuilder();
        // Starts at 1 and advances twice per installment: P gets 1, Q gets 2, the next P gets 3,
        // and so on.
        Integer nrRegistroLote = 1;

        for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            detalheP = new CobEscrituralCaixa240DetalheP(
                    parametro,
                    contaCorrente,
                    remessaCobranca,
                    indice,
                    parcelaReceber,
                    nrRegistroLote);

            detalheQ = new CobEscrituralCaixa240DetalheQ(
                    contaCorrente,
                    cliente,
                    ++nrRegistroLote,
                    remessaCobranca,
                    empresa);

            // This second increment moves past the Q number, so the next installment's P gets a
            // fresh number.
            ++nrRegistroLote;

            // P is appended before Q, and nothing is inserted between them here.
            builder.append(detalheP.toString());
            builder.append(detalheQ.toString());
        }

        return builder.toString();
    }
}
