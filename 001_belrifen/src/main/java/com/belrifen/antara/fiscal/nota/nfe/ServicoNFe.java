/*
 * Fills the item fields inherited from ProdutoServico from one ItemNotaFiscal. The constructor
 * reads product, nature, unit and value data, picks the gross value according to the ParametroNFe
 * setting, and derives the taxable unit value from that gross value. It then sets indTot and wraps
 * each import declaration. The fuel detail is created on first request and cached in the inherited
 * field, and this class returns null for export items.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.DeclaracaoImportacaoNFe;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscalValores;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import org.apache.commons.lang.ObjectUtils;

public class ServicoNFe extends ProdutoServico {

    public ServicoNFe(ItemNotaFiscal itemNotaFiscal, ParametroNFe parametroNFe) {
        this.itemNotaFiscal = itemNotaFiscal;
        ItemNatureza itemNatureza = itemNotaFiscal.getItemNatureza();
        Produto produto = itemNotaFiscal.getProduto();
        this.codigoProduto = produto.getCdProduto();
        this.descricao = produto.getNmProduto();
        this.cfop = itemNotaFiscal.getItemNatureza().getNaturezaOperacao().getCdNaturezaOperacao();
        this.unidadeComercial = itemNotaFiscal.getUnidadeMedida().getCdUnidadeMedida();
        this.quantidadeComercial = itemNotaFiscal.getQtItem();
        // The item nature's CEST takes priority. The product classification's CEST is used only
        // when the nature's is null, and either result then passes through replaceCodigoCEST.
        this.CEST = (String) ObjectUtils.defaultIfNull(itemNatureza.getNrCEST(), produto.getClassificacaoFiscal().getNrCEST());
        this.CEST = replaceCodigoCEST(this.CEST);

        ItemNotaFiscalValores itemNotaFiscalValores = itemNotaFiscal.getItemNotaFiscalValores();
        this.valorUnitario = itemNotaFiscalValores.getVlUnitario();

        // valorTotalBruto must be assigned before the unit taxable value below, because
        // CalculadoraValorUnitarioNFe takes it as input together with quantidadeTributavel.
        this.valorTotalBruto = getValorProduto(itemNotaFiscalValores, parametroNFe);

        this.unidadeTributavel = itemNotaFiscal.getUnidadeMedidaTributavel().getCdUnidadeMedida();
        this.quantidadeTributavel = itemNotaFiscal.getQtTributavel();
        Double vlUnitarioItemNota = itemNotaFiscalValores.getVlUnitario();
        this.valorUnitarioTributacao = new CalculadoraValorUnitarioNFe().calcular(quantidadeTributavel, valorTotalBruto, vlUnitarioItemNota);

        // Version 2.0 parameters always give "1". Otherwise, including when parametroNFe is null,
        // indTot is "0" only when the nature's DmSomaValor is exactly "N". Null or any other value
        // gives "1".
        if(parametroNFe != null && parametroNFe.isVersion2_0()){
            this.indTot = "1";
        } else {
            this.indTot = "N".equals(itemNotaFiscal.getItemNatureza().getDmSomaValor()) ? "0" : "1";
        }

        if (CollectionsUtil.isNotEmpty(itemNotaFiscal.getDeclaracoesImportacoes())) {
            for (DeclaracaoImportacaoNFe declaracaoImportacaoNFe : itemNotaFiscal.getDeclaracoesImportacoes()) {
                addDeclaracaoImportacao(new DeclaracaoImportacao(declaracaoImportacaoNFe));
            }
        }
    }

    /**
     * BRUTO and TOTAL_ITEM each map to their own total. Every other setting falls through to the
     * total without discount.
     */
    private Double getValorProduto(ItemNotaFiscalValores itemNotaFiscalValores, ParametroNFe parametroNFe) {
        switch (parametroNFe.getValorProduto()) {
            case BRUTO:
                return itemNotaFiscalValores.getVlTotalProdBruto();
            case TOTAL_ITEM:
                return itemNotaFiscalValores.getVlTotalProduto();
            default:
                return itemNotaFiscalValores.getVlTotalProdutoSemDesconto();
        }
    }

    @Override
    protected NfeXML getDetalhamentoCobustivel() {
        // The factory is looked up through Registry only on the first call. Later calls return the
        // same cached object.
        if (detalhamentoCombustiveis == null) {
            detalhamentoCombustiveis = Registry.createFactory(DetalhamentoCombustiveisFactory.FACTORY_NAME).create(itemNotaFiscal);
        }
        return detalhamentoCombustiveis;
    }

    @Override
    protected String getExportacoesItensNotasFiscais() {
        return null;
    }

}
