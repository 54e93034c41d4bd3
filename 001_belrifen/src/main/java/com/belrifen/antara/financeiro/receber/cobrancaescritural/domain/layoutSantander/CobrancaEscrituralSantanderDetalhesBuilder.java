/*
 * Builds the detail section of the remittance by turning each installment into a segment P line
 * followed by its segment Q line, concatenated in list order.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class CobrancaEscrituralSantanderDetalhesBuilder {
    private IndiceEconomico indice;
    private RemessaCobranca remessaCobranca;
    private List<TituloParcelaReceber> listTitulosReceber;
    private Empresa empresa;
    private Boolean isRemessaComBoleto;

    public CobrancaEscrituralSantanderDetalhesBuilder(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa, Boolean isRemessaComBoleto) {
        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        this.empresa = empresa;
        this.isRemessaComBoleto = isRemessaComBoleto;
    }

    /**
     * nrRegistroLote starts at 1 and is post-incremented once for P and once for Q, so two
     * installments give P1, Q2, P3, Q4. An empty list returns an empty string, and no separator is
     * added between records.
     */
    public String builder() {
        StringBuilder builder = new StringBuilder();
        Integer nrRegistroLote = 1;
        for (TituloParcelaReceber parcelaReceber: listTitulosReceber) {
            // The Q line's payer is the customer of the installment's title, so a null title
            // throws NullPointerException here.
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            CobEscrituralSantanderCnab240DetalheP cobEscrituralSantanderCnab240DetalheP = new CobEscrituralSantanderCnab240DetalheP(remessaCobranca, indice, parcelaReceber, nrRegistroLote++, isRemessaComBoleto);
            CobEscrituralSantanderCnab240DetalheQ cobEscrituralSantanderCnab240DetalheQ = new CobEscrituralSantanderCnab240DetalheQ(cliente, nrRegistroLote++, remessaCobranca, empresa);
            builder.append(cobEscrituralSantanderCnab240DetalheP.toString());
            builder.append(cobEscrituralSantanderCnab240DetalheQ.toString());
        }
        return  builder.toString();
    }
}
