/*
 * Builds one <det> element of the NF-e for a single invoice item. The constructor gathers every
 * part from the ItemNotaFiscal: product data and refund tax come from factories looked up by name
 * in Registry, the tax block is built directly, and the extra item text comes from
 * InfAdProdutoBuilder. toXML then joins their XML in a fixed order, filling the nItem attribute
 * and the optional text from this object's fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class Detalhamento implements NfeXML {

    @NotNull
    @Min(1)
    @Max(990)
    private Integer sequencia;
    private NfeXML produtoServico;

    @Valid
    private NfeXML imposto;

    @LengthOrEmpty(min =  0, max = 500)
    private String txInfoAdicional;

    private ItemNotaFiscal itemNotaFiscal;

    protected NfeXML detalhamentoCombustiveis;

    private NfeXML impostoDevolucao;

    public Detalhamento(ItemNotaFiscal itemNotaFiscalSaida, ParametroNFe parametroNFe) {
        this.itemNotaFiscal = itemNotaFiscalSaida;

        // The factory is cast to ProdutoServicoFactory so it can receive the parameters before
        // create; if the name maps to another class the cast throws ClassCastException.
        NFeFactory<ItemNotaFiscal> factory = Registry.createFactory(ProdutoServicoFactory.FACTORY_NAME);

        ((ProdutoServicoFactory)factory).setParametroNFe(parametroNFe);
        produtoServico = factory.create(itemNotaFiscalSaida);

        // The item sequence becomes the nItem attribute; the annotations limit it to 1 through 990.
        sequencia = itemNotaFiscalSaida.getSqItemNotaFiscal();

        // The extra item text is capped at 500 characters by the annotation on txInfoAdicional; an
        // empty value passes and is written through opt.
        InfAdProdutoBuilder infAdProdutoBuilder = new InfAdProdutoBuilder(parametroNFe);
        txInfoAdicional = infAdProdutoBuilder.getTxInfAdProd(itemNotaFiscalSaida);

        imposto = new Imposto(itemNotaFiscalSaida);
        NFeFactory<ItemNotaFiscal> impostoDevolucaoFactory = Registry.createFactory(ImpostoDevolucaoFactory.FACTORY_NAME);
        impostoDevolucao = impostoDevolucaoFactory.create(itemNotaFiscalSaida);
    }

    /**
     * Both setters replace a part after construction, so they must run before toXML to change the
     * output.
     */
    public void setImposto(NfeXML imposto) {
        this.imposto = imposto;
    }


    public void setProdutoServico(NfeXML produtoServico) {
        this.produtoServico = produtoServico;
    }

    @Override
    public String toXML() {
        XMLParser builder = new XMLParser();

        builder
                .tag("<det nItem=\"${sequencia}\">")
                .tag(produtoServico.toXML())
                .tag(imposto.toXML())
                .tag(impostoDevolucao.toXML())
                //infAdProd opcional: Informações Adicionais do Produto
                .opt("<infAdProd>${txInfoAdicional}</infAdProd>")
                .tag("</det>");


        return builder.parse(this);
    }
}
