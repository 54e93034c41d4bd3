/*
 * Assembles every segment P and Q detail record for a remessa into one string, in the order of the
 * given parcel list.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

/**
 * Montador dos registros detalhe (segmentos P e Q) da remessa de cobrança do banco Itaú
 *
 */
public class CobEscrituralItau240DetalhesBuilder {

    private IndiceEconomico indice;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;
    private Empresa empresa;

    /**
     * The account and the parameter come from the remessa, so the remessa must already hold both
     * when the builder is made.
     */
    public CobEscrituralItau240DetalhesBuilder(RemessaCobranca remessaCobranca,
        IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber,
        Empresa empresa) {
    	
        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.empresa = empresa;
    }

    public String builder() {

        StringBuilder builder = new StringBuilder();
        // Sequence number within the lot, shared by both segments. The first parcel gets P = 1 and
        // Q = 2, the second gets P = 3 and Q = 4, and so on.
        Integer nrRegistroLote = 1;

        for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {

            // Client of the parcel's title, used only by segment Q.
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();

            CobEscrituralItau240DetalheP detalheP = new CobEscrituralItau240DetalheP(
            	parametro, contaCorrente, remessaCobranca, indice, parcelaReceber,
            	nrRegistroLote);

            nrRegistroLote++;

            CobEscrituralItau240DetalheQ detalheQ =
            	new CobEscrituralItau240DetalheQ(
            		contaCorrente, cliente, nrRegistroLote,
            		remessaCobranca, empresa);

            nrRegistroLote++;

            // For each parcel, P is appended before Q. Each record's text is taken as returned,
            // with no separator added here. An empty list yields an empty string.
            builder.append(detalheP.toString());
            builder.append(detalheQ.toString());
        }

        return builder.toString();
    }

}
