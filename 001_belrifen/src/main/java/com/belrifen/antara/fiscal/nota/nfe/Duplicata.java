/*
 * Builds one <dup> installment element of the NF-e billing data from either a receivable or a
 * payable installment. Each constructor takes the number and due date from the parcel itself. It
 * takes the amount from the parcel's index record matching the economic index of the first note
 * linked to the title.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.LocalDate;

public class Duplicata implements NfeXML {

    @NotEmpty
    protected String numeroDuplicata;

    @NotNull
    protected LocalDate dtVencimento;

    @NotNull
    protected Double vlDuplicata;

    public Duplicata(TituloParcelaReceber parcela) {

        //o valor da duplicata é obtido no indice economico da nota
        TituloReceber tituloReceber = parcela.getTituloReceber();

        // Only the first linked note is used, and an empty list throws IndexOutOfBoundsException;
        // a title linked to notes A and B takes A's index.
        NotaCliente notaCliente = tituloReceber.getTitulosNotasClientes().get(0).getNotaCliente();

        TituloParcelaRecebIdx parcelaIdx = parcela.getTituloParcelaRecebIdx(notaCliente.getIndiceEconomico());

        this.numeroDuplicata = parcela.getNrDuplicata();
        this.dtVencimento = parcela.getDtVencimento();
        // The amount comes from the index record, not the parcel, so it is expressed in the note's
        // economic index.
        this.vlDuplicata = parcelaIdx.getVlTitulo();
    }

    public Duplicata(TituloParcelaPagar parcela) {

        //o valor da duplicata é obtido no indice economico da nota
        TituloPagar tituloPagar = parcela.getTituloPagar();

        // Same lookup as the receivable path, through the payable title's supplier notes.
        NotaFornecedor notaFornecedor = tituloPagar.getTitulosNotasFornecedores().get(0).getNotaFornecedor();

        TituloParcelaPagarIdx parcelaIdx = parcela.getTituloParcelaPagarIdx(notaFornecedor.getIndiceEconomico());

        this.numeroDuplicata = parcela.getNrDuplicata();
        this.dtVencimento = parcela.getDtVencimento();
        this.vlDuplicata = parcelaIdx.getVlTitulo();
    }

    @Override
    public String toXML() {
        XMLParser xml = new XMLParser();

        xml
                .tag("<dup>")
                .tag("<nDup>${numeroDuplicata}</nDup>")
                .tag("<dVenc>${dtVencimento}</dVenc>")
                .tag("<vDup>${vlDuplicata}</vDup>", 2)
                .tag("</dup>");

        return xml.parse(this);
    }
}
