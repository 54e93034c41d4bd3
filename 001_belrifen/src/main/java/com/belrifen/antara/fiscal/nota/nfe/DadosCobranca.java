/*
 * Builds the NF-e billing group (cobr): the invoice number, gross, discount and net amounts, and
 * one Duplicata per installment of the note's titles. The constructor picks the source by note
 * type. Type S loads receivable titles through NotaClienteBO, and any other type loads payable
 * titles through NotaFornecedorBO. Zero amounts are stored as null so that toXML leaves their
 * elements out. Duplicatas follow the fat element only when the list is non-empty.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.nota.NotaFiscalValores;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorBO;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

public class DadosCobranca implements NfeXML {

    @NotEmpty
    @Length(min = 1, max = 60)
    protected String numeroFatura;
    @NotNull
    protected Double vlBrutoFatura;
    @NotNull
    protected Double vlDesconto;
    @NotNull
    protected Double vlLiquidoFatura;
    protected List<Duplicata> duplicatas;
    private List<TituloReceber> listTitulos;
    private List<TituloPagar> listTitulosPg;

    public DadosCobranca(NotaFiscalValores notaFiscalValores, NotaClienteBO notaClienteBO, NotaFornecedorBO notaFornecedorBO) {
        try {
            if ("S".equals(notaFiscalValores.getNotaFiscal().getDmTipoNota())) {
                this.listTitulos = notaClienteBO.getTitulosReceberApartirNotaFiscal(notaFiscalValores.getNotaFiscal().getIdNotaFiscal());
            } else {
                this.listTitulosPg = notaFornecedorBO.getTitulosPagarApartirNotaFiscal(notaFiscalValores.getNotaFiscal().getIdNotaFiscal());
            }
        } catch (Exception e) {
            // Any failure from either lookup stops construction with an unchecked exception.
            throw new RuntimeException("Erro");
        }
        // Only one of listTitulos and listTitulosPg was loaded above, so the same S test picks the
        // matching converter; the other list stays null.
        this.duplicatas =
                "S".equals(notaFiscalValores.getNotaFiscal().getDmTipoNota()) ? createDuplicatas(listTitulos) : createDuplicatasPagar(listTitulosPg);
        this.numeroFatura = notaFiscalValores.getNotaFiscal().getNrNotaFiscal();
        this.vlBrutoFatura = notaFiscalValores.getNotaFiscal().getVlProdutos();
        // A zero product value becomes null, which removes vOrig from the output.
        this.vlBrutoFatura = this.vlBrutoFatura.doubleValue() == 0 ? null : this.vlBrutoFatura;

        // The absolute value is taken, so -5.0 and 5.0 both give vDesc 5.0.
        this.vlDesconto = Math.abs(notaFiscalValores.getVlDescontoAcrescimo().doubleValue());
        this.vlDesconto = this.vlDesconto.doubleValue() == 0 ? null : this.vlDesconto;

        // The gross amount grows by the discount only when both are non-null. For example,
        // products 100.0 and discount 10.0 give vOrig 110.0; with no discount, vOrig stays 100.0.
        if (this.vlBrutoFatura != null && this.vlDesconto != null) {
            this.vlBrutoFatura = this.vlBrutoFatura + this.vlDesconto;
        }

        // The net amount is the note's total value, and zero again becomes null so vLiq is left
        // out.
        this.vlLiquidoFatura = notaFiscalValores.getVlNota();
        this.vlLiquidoFatura = this.vlLiquidoFatura.doubleValue() == 0 ? null : this.vlLiquidoFatura;
    }

    @Override
    public String toXML() {
        XMLParser xml = new XMLParser();

        xml.tag("<cobr>")
                .tag("<fat>")
                .tag("<nFat>${numeroFatura}</nFat>");

        // Each amount element appears only if its field was non-zero in the constructor.
        if (this.vlBrutoFatura != null)
            xml.tag("<vOrig>${vlBrutoFatura}</vOrig>", 2);
        if (this.vlDesconto != null)
            xml.tag("<vDesc>${vlDesconto}</vDesc>", 2);
        if (this.vlLiquidoFatura != null)
            xml.tag("<vLiq>${vlLiquidoFatura}</vLiq>", 2);

        xml.tag("</fat>");
        // An empty list emits no installment markup, so a note with no installments yields only
        // cobr containing fat.
        if (duplicatas != null && duplicatas.size() > 0) {
            xml.tag(duplicatasXml());
        }
        xml.tag("</cobr>");

        return xml.parse(this);
    }

    /**
     * Joins each Duplicata's own XML in list order; the result goes in as a single tag before the
     * closing cobr tag.
     */
    private String duplicatasXml() {
        StringBuilder xmlDuplicatas = new StringBuilder();

        for (Duplicata duplicata : this.duplicatas) {
            xmlDuplicatas.append(duplicata.toXML());
        }

        return xmlDuplicatas.toString();
    }

    /**
     * Flattens titles into installments. Two titles with three and two parcelas give five
     * Duplicatas, ordered by title and then by parcela. A null or empty list gives an empty list,
     * never null.
     */
    private List<Duplicata> createDuplicatas(List<TituloReceber> listTitulos) {
        List<Duplicata> duplicatas = new ArrayList<Duplicata>();

        if (listTitulos != null && listTitulos.size() > 0) {
            for (TituloReceber tituloReceber : listTitulos) {

                for (TituloParcelaReceber parcela : tituloReceber.getTitulosParcelasReceber()) {
                    Duplicata duplicata = new Duplicata(parcela);

                    duplicatas.add(duplicata);
                }
            }
        }
        return duplicatas;
    }

    /**
     * Same flattening for payable titles, building each Duplicata from a TituloParcelaPagar.
     */
    private List<Duplicata> createDuplicatasPagar(List<TituloPagar> listTitulos) {
        List<Duplicata> duplicatas = new ArrayList<Duplicata>();

        if (listTitulos != null && listTitulos.size() > 0) {
            for (TituloPagar tituloPagar : listTitulos) {

                for (TituloParcelaPagar parcela : tituloPagar.getTitulosParcelasPagar()) {
                    Duplicata duplicata = new Duplicata(parcela);

                    duplicatas.add(duplicata);
                }
            }
        }
        return duplicatas;
    }

}
