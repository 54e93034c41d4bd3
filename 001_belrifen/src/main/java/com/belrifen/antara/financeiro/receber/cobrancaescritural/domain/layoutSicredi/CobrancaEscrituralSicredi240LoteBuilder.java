/*
 * Builds the detail portion of a 240-column Sicredi batch by emitting a P segment followed by a Q
 * segment for each parcel. The account and collection parameters come from the remittance, and the
 * client comes from each parcel's title. One counter numbers both segments in sequence.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

public class CobrancaEscrituralSicredi240LoteBuilder {
    private IndiceEconomico indice;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;
    private Empresa empresa;

    public CobrancaEscrituralSicredi240LoteBuilder(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa ){
        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        this.contaCorrente =  remessaCobranca.getContaCorrente();
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.empresa = empresa;
    }

    public String builder(){
        StringBuilder builder = new StringBuilder();

        CobrancaEscrituralSicredi240RegistroP detalheP;
        CobrancaEscrituralSicredi240RegistroQ detalheQ; 
        // Each parcel consumes two numbers, so with three parcels the P segments get 1, 3 and 5
        // and the Q segments get 2, 4 and 6.
        Integer nrRegistroLote = 1; 

        for (TituloParcelaReceber tituloParcelaReceber : listTitulosReceber) {
            Pessoa cliente = tituloParcelaReceber.getTituloReceber().getCliente();
            // The postfix increment gives P the current number and Q the next one, so the order in
            // which the segments are created fixes the numbering.
            detalheP  = new CobrancaEscrituralSicredi240RegistroP(parametro,contaCorrente,remessaCobranca,indice,tituloParcelaReceber, nrRegistroLote++);
            detalheQ = new CobrancaEscrituralSicredi240RegistroQ(contaCorrente, cliente, nrRegistroLote++, remessaCobranca , empresa);
            // P must precede Q for each parcel, matching their numbers.
            builder.append(detalheP.toString()); 
            builder.append(detalheQ.toString());     
        }        

        return builder.toString();
    }
    
 
}
