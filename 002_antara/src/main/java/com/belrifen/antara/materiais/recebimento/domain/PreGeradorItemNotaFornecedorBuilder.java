/*
 * Builds the supplier-note items for a note from a pre-generation view. Each view line becomes an
 * item created by the note factory for the line's nature, then gets quantities, freight,
 * insurance, other expenses and taxes, and then per-economic-index values. geraItens runs this
 * first and only afterwards attaches stock records through
 * PreGeradorEstoqueItemNotaFornecedorBuilder, which reads the indexer values set in the first
 * pass. The two builders hold injected references to each other.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.TipoDespesaConfig;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.bo.GeradorNotaFornecedorFactory;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreGeradorItemNotaFornecedorBuilder {

    @Resource(name = "geradorNotaFornecedorFactoryImpl")
    private GeradorNotaFornecedorFactory factory;

    @Resource
    private PreGeradorEstoqueItemNotaFornecedorBuilder preGeradorEstoqueItemNotaFornecedorBuilder;


    /**
     * Calling criaItensNotaFornecedor directly skips the stock step, so the items keep the empty
     * stock list.
     */
    public List<ItemNotaFornecedor> geraItens(PreGeradorNotaFornecedorView preGerador, NotaFornecedor notaFornecedor) {
        List<ItemNotaFornecedor> itens = this.criaItensNotaFornecedor(preGerador, notaFornecedor);
        adicionaEstoquesItensNotaFornecedor(itens);
        return itens;
    }

    public List<ItemNotaFornecedor> criaItensNotaFornecedor(PreGeradorNotaFornecedorView preGerador, NotaFornecedor notaFornecedor) {
        List<ItemNotaFornecedor> itens = new ArrayList<>();
        preGerador.getItensNotas().forEach(item -> {
            // The factory item supplies the nature and the indexer rows iterated later; this class
            // never creates either of them.
            ItemNotaFornecedor itemNotaFornecedor = factory.criaItemNotaFornecedorDefault(notaFornecedor, item.getItemNatureza());

            itemNotaFornecedor.setNotaFornecedor(notaFornecedor);
            itemNotaFornecedor.setUsuaIdLancamentoEfetivado(preGerador.getUsuarioAntara().getIdUsuario());
            itemNotaFornecedor.setDmLancamentoEfetivado("S");
            itemNotaFornecedor.setSqItemNotaFornecedor(item.getSeq());
            itemNotaFornecedor.setUsuarioStamp(notaFornecedor.getUsuarioStamp());
            itemNotaFornecedor.setTxItem(item.getTxItem());

            itemNotaFornecedor.setProduto(item.getProduto());
            itemNotaFornecedor.setClassificacaoFiscal(item.getClassificacaoFiscal());

            itemNotaFornecedor.setUnidadeMedida(item.getUnidadeMedida());
            itemNotaFornecedor.setUnidadeMedidaGerencial(item.getUnidadeMedidaGerencial());

            itemNotaFornecedor.setQtItem(item.getQtItem());
            // Stock quantity starts equal to the note quantity, in both the main and the
            // management unit.
            itemNotaFornecedor.setQtEstoque(item.getQtItem());
            itemNotaFornecedor.setQtItemGerencial(item.getQtItemGerencial());
            // Reads back the value set on the line before, so these two lines must stay in this
            // order.
            itemNotaFornecedor.setQtEstoqueGer(itemNotaFornecedor.getQtItemGerencial());

            itemNotaFornecedor.setPeReducaoIcms(item.getItemNatureza().getPeReducaoIcms());
            itemNotaFornecedor.setSugestaoContabil(item.getItemNatureza().getSugestaoContabil());
            itemNotaFornecedor.setOperacaoEstoque(item.getItemNatureza().getOperacaoEstoque());
            itemNotaFornecedor.setDmOrigemProduto(item.getProduto().getDmOrigemProduto());

            // Item-level expenses are converted with the note's economic index; the indexer rows
            // repeat this conversion with each row's own index.
            itemNotaFornecedor.setVlFrete(item.getDespesa(TipoDespesaConfig.FRETE).getValor(notaFornecedor.getIndiceEconomico()));
            itemNotaFornecedor.setVlSeguro(item.getDespesa(TipoDespesaConfig.SEGURO).getValor(notaFornecedor.getIndiceEconomico()));
            itemNotaFornecedor.setVlOutrasDespesas(item.getDespesa(TipoDespesaConfig.DESPESAS_ACESSORIA).getValor(notaFornecedor.getIndiceEconomico()));

            // Each tax goes to a setter chosen by its tax type, and that setter writes the tax
            // onto the item.
            item.getTributos().forEach(tributo -> ItemNotaFornecedorImpostoSetter.create(tributo.getImposto().getTipoImposto()).accept(itemNotaFornecedor, tributo));

            itemNotaFornecedor.setItensNotasFiscasFornecedoresClientes(new ArrayList<>());
            itemNotaFornecedor.setEstoquesItensNotasFornecedores(new ArrayList<>());
            itemNotaFornecedor.setOperacoesImportacoes(new ArrayList<>());

            itens.add(itemNotaFornecedor);

            // The user stamp must already be set on the item at this point, because the indexer
            // rows copy it.
            configuraValoresItensNotasFornecedoresIdx(item, itemNotaFornecedor);
        });
        return itens;
    }


    /**
     * Only items whose nature has a stock operation get a stock record; the others keep the empty
     * list set during creation.
     */
    private void adicionaEstoquesItensNotaFornecedor(List<ItemNotaFornecedor> itens) throws AntaraException {
        for (ItemNotaFornecedor itemNotaFornecedor : itens) {
            if (itemNotaFornecedor.getItemNatureza().getOperacaoEstoque() != null) {
                List<EstoqueItemNotaFornecedor> estoquesItens = preGeradorEstoqueItemNotaFornecedorBuilder.criaEstoqueItemNotaFornecedor(itemNotaFornecedor);
                itemNotaFornecedor.setEstoquesItensNotasFornecedores(estoquesItens);
            }
        }
    }

    /**
     * For each indexer row on the item, the matching view indexer is the first one whose economic
     * index is equal to the row's index.
     */
    public void configuraValoresItensNotasFornecedoresIdx(PreGeradorItemNotaFornecedorView item, ItemNotaFornecedor itemNotaFornecedor) throws AntaraException {
        for (ItemNotaFornecedorIdx itemNotaFornecedorIdx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
            itemNotaFornecedorIdx.setItemNotaFornecedor(itemNotaFornecedor);

            IndiceEconomico indiceEconomico = itemNotaFornecedorIdx.getParametroIndexador().getIndiceEconomico();

            // get() throws NoSuchElementException if the view has no indexer for this index.
            PreGeradorItemNotaIdx itemPreGeradorNotaIdx = item.getItensIdx().stream()
                    .filter(idx -> idx.getIndice().equals(indiceEconomico))
                    .findFirst()
                    .get();

            itemNotaFornecedorIdx.setVlPrecoUnitario(itemPreGeradorNotaIdx.getVlUnitario());
            // The item value is the view's total, copied unchanged into every indexer row, while
            // freight, insurance and other expenses are converted per index.
            itemNotaFornecedorIdx.setVlItem(item.getVlTotalItem());
            itemNotaFornecedorIdx.setVlFrete(item.getDespesa(TipoDespesaConfig.FRETE).getValor(indiceEconomico));
            itemNotaFornecedorIdx.setVlSeguro(item.getDespesa(TipoDespesaConfig.SEGURO).getValor(indiceEconomico));
            itemNotaFornecedorIdx.setVlOutrasDespesas(item.getDespesa(TipoDespesaConfig.DESPESAS_ACESSORIA).getValor(indiceEconomico));
            itemNotaFornecedorIdx.setVlIndEconomico(itemPreGeradorNotaIdx.getVlIndiceEconomico());
            itemNotaFornecedorIdx.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());

            // Taxes are applied again for each indexer row, through setters chosen by tax type in
            // the same way as for the item.
            item.getTributos().forEach(tributo -> ItemNotaFornecedorIdxImpostoSetter.create(tributo.getImposto().getTipoImposto()).accept(itemNotaFornecedorIdx, tributo));
        }
    }
}
