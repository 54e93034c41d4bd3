/*
 * Chooses the XML renderer for one invoice item: service items get ServicoNFe and all others get
 * ProdutoNFe, both built with the NF-e parameters held by this factory.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;

/**
 * Classe responsavel por instanciar ServicoNFe e ProdutoNFe pelo padrao Factory.
 */
@AntaraService
public class ProdutoServicoFactory implements NFeFactory<ItemNotaFiscal> {

    public static final String FACTORY_NAME = "produtoServicoFactory";

    private ParametroNFe parametroNFe;

    /**
     * setParametroNFe must be called before create, and the stored value then serves every later
     * call until it is replaced. Only a product group of type SERVICOS yields ServicoNFe.
     */
    @Override
    public NfeXML create(ItemNotaFiscal itemNotaFiscal) {
            Produto produto = itemNotaFiscal.getProduto();
            GrupoProduto grupoProduto = produto.getGrupoProduto();
            if (grupoProduto.getTipoProduto() == TipoProdutoEnum.SERVICOS) {
                    return new ServicoNFe(itemNotaFiscal, parametroNFe);
            } else {
                    return new ProdutoNFe(itemNotaFiscal, parametroNFe);
            }
    }

    public void setParametroNFe(ParametroNFe parametroNFe) {
            this.parametroNFe = parametroNFe;
    }

}
