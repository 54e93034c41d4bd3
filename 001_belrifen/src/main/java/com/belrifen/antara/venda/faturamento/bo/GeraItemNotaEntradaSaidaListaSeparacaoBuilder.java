/*
 * Turns the items of the bean's separation list into the client note's items, merging list items
 * that share a product code into one ItemNotaCliente. For each list item it picks a stock
 * operation suggestion and either creates or accumulates the merged item. It then has the
 * production-order builder attach one entry per list item, rebuilds the item text and hands the
 * item to the index builder. A HashMap keyed by product code is the only state kept across
 * iterations, and its values become the note's item list at the end.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.NotaEntradaSaidaListSepTransferencia;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.HibernateListModelWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GeraItemNotaEntradaSaidaListaSeparacaoBuilder {

    @Resource
    protected DaoManager dao;

    @Resource
    protected GeraItemNotaOrdemProducaoListaSeparacaoBuilder itemNotaOrdemProducaoBuilder;

    @Resource
    protected SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;

    @Resource
    protected ProgramaBO programaBO;

    @Resource
    protected OrdemProducaoBO ordemProducaoBO;

    @Resource
    protected ExpedienteBO expedienteBO;

    @Resource
    protected GeraIdxItemNotaEntradaSaidaListaSeparacaoBuilder idxItemNotaEntradaSaidaBuilder;


    /**
     * Atualiza os itensNotaCliente a partir do bean
     *
     * @param notaCliente      Nota de cliente
     * @param bean             bean
     */
    public void updateItensNotaCliente(NotaCliente notaCliente, NotaEntradaSaidaListSepTransferencia bean) {
        // The list is emptied here and replaced wholesale at the end, so any items the note
        // carried before are discarded.
        notaCliente.setItensNotasClientes(new ArrayList<>());
        // Only newly created merged items take a sequence number: list items for A, A, B give A
        // sequence 1 and B sequence 2.
        int seq = 1;
        ItemNatureza itemNaturezaCliente = dao.load(ItemNatureza.class, bean.getItemNaturezaCliente().getIdItemNatureza());
        // The program is fetched once by its fixed code, and its id is reused for every suggestion
        // lookup in the loop.
        final Programa programa = programaBO.findByCode("1510");
        Map<String, ItemNotaCliente> mapItensPorProduto = new HashMap<>();
        ItemNotaCliente itemNotaCliente = null;
        // For list items A(10), B(3), A(5) this yields two note items: A with qtPeles 15 and two
        // production-order entries, and B with qtPeles 3 and one entry.
        for (ListaSeparacaoTransferenciaItem itemListaSep : bean.getListaSepItens()) {
            //pega a sugestao de operacao
            List<SugestaoOperacaoEstoque> sugestaoOperacao = sugestaoOperacaoEstoqueBO.getSugestaoOperacao(notaCliente.getEmpresa(),
                    null, programa.getIdPrograma(),
                    itemListaSep.getListaSeparacaoTransferencia().getOrdemProducao().getTipoOrdemProducao(), null, null);
            // A list item whose order type has no suggestion aborts the whole build with a
            // business exception. When several suggestions exist, only the first is used.
            if (CollectionsUtil.isEmpty(sugestaoOperacao))
                throw new BusinessRuleException("SUGESTAO_OPERACAO_ESTOQUE_INEXISTENTE", true);
            SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacao.get(0);

            Produto produto = itemListaSep.getProduto();
            // Merging is by product code only. Items of one product from different orders or
            // batches fall into one note item, which keeps the units, operation and nature set by
            // the first of them.
            String key = produto.getCdProduto();
            if((itemNotaCliente = mapItensPorProduto.get(key)) == null) {
                itemNotaCliente = new ItemNotaCliente();
                itemNotaCliente.setSqItemNotaCliente(seq++);
                itemNotaCliente.setDmOrigemProduto("0");
                itemNotaCliente.setUsuarioStamp(bean.getUsuarioStamp());
                itemNotaCliente.setNotaCliente(notaCliente);
                itemNotaCliente.setUnidadeMedida(itemListaSep.getUnidadeMedidaGer());
                itemNotaCliente.setUnidadeMedidaGer(itemListaSep.getUnidadeMedida());
                itemNotaCliente.setItemNatureza(itemNaturezaCliente);
                itemNotaCliente.setOperacaoEstoque(sugestaoOperacaoEstoque.getOperacaoEstoquePreenchida());
                itemNotaCliente.setQtItem(itemListaSep.getQuantidadeGer());
                // Placeholder text that insereTxItem overwrites later in the same iteration.
                itemNotaCliente.setTxItem(produto.toFormattedString());
                itemNotaCliente.setProduto(produto);
                itemNotaCliente.setClassificacaoFiscal(produto == null ? null : produto.getClassificacaoFiscal());
                itemNotaCliente.setSugestaoContabil(itemNaturezaCliente.getSugestaoContabil());
                itemNotaCliente.setQtPeles(itemListaSep.getQuantidade());
                itemNotaCliente.setQtItemGer(itemListaSep.getQuantidade());
                itemNotaCliente.setQtPesQuadrados(0D);
                itemNotaCliente.setArtigo(itemNotaCliente.getProduto().getArtigo());
                itemNotaCliente.setClasse(itemNotaCliente.getProduto().getClasse());
                itemNotaCliente.setSubTipo(itemNotaCliente.getProduto().getSubTipo());
                itemNotaCliente.setTamanho(itemNotaCliente.getProduto().getTamanho());
                itemNotaCliente.setEstadoPele(itemNotaCliente.getProduto().getEstadoPele());
                itemNotaCliente.setTipoPelo(itemNotaCliente.getProduto().getTipoPelo());
                itemNotaCliente.setAnimalBase(itemNotaCliente.getProduto().getAnimalBase());
                itemNotaCliente.setCor(itemNotaCliente.getProduto().getCor());
                itemNotaCliente.setQualidade(itemNotaCliente.getProduto().getQualidade());
                // Fresh wrapped lists are needed because the collaborator builders below append to
                // them.
                itemNotaCliente.setItensNotasClientesImpostosIdx(new HibernateListModelWrapper<>(new ArrayList<>()));
                itemNotaCliente.setItensNotasOrdensProducoes(new HibernateListModelWrapper<>(new ArrayList<>()));
                itemNotaCliente.setMovimentosPedidos(new HibernateListModelWrapper<>(new ArrayList<>()));
            } else {
                // Skins are rounded to 0 decimals and the other quantities to 8. As in the
                // creation branch, qtItem adds getQuantidadeGer, while qtPeles and qtItemGer add
                // getQuantidade.
                itemNotaCliente.setQtPeles(DecimalUtil.somar(itemNotaCliente.getQtPeles(), itemListaSep.getQuantidade(), 0));
                itemNotaCliente.setQtItem(DecimalUtil.somar(itemNotaCliente.getQtItem(), itemListaSep.getQuantidadeGer(), 8));
                itemNotaCliente.setQtItemGer(DecimalUtil.somar(itemNotaCliente.getQtItemGer(), itemListaSep.getQuantidade(), 8));
            }

            // This runs on every iteration, so the stock locations always mirror the operation
            // held by the merged item.
            if (itemNotaCliente.getOperacaoEstoque() != null) {
                itemNotaCliente.setLocalizacaoEstoqueDestino(itemNotaCliente.getOperacaoEstoque().getLocalizacaoDestino());
                itemNotaCliente.setLocalizacaoEstoqueOrigem(itemNotaCliente.getOperacaoEstoque().getLocalizacaoOrigem());
            }

            // Called for every list item, merged ones included, so a note item gets one
            // production-order entry per contributing list item.
            itemNotaOrdemProducaoBuilder.criaItensNotasOrdensProducoes(itemNotaCliente, bean.getEmpresa(), itemListaSep);

            // Rebuilt after each merge so the final text reflects the accumulated quantity and
            // every attached production order.
            insereTxItem(itemNotaCliente);

            idxItemNotaEntradaSaidaBuilder.criaItemNotaClienteIdx(itemNotaCliente, bean.getEmpresa(), itemListaSep);

            mapItensPorProduto.put(key, itemNotaCliente);
        }
        // The list follows HashMap iteration order, which need not match sqItemNotaCliente.
        notaCliente.setItensNotasClientes(new ArrayList<>(mapItensPorProduto.values()));
    }

    /**
     * Builds "artigo-cor (qtItemGer unitCode)" followed directly by the production-order list and
     * then the product name, with no separator. A missing artigo or cor leaves its part empty, but
     * unidadeMedidaGer and produto must be set.
     */
    private void insereTxItem(ItemNotaCliente itemNotaCliente) {
        StringBuilder txItem = new StringBuilder();
        txItem.append(itemNotaCliente.getArtigo() != null ? itemNotaCliente.getArtigo().getNmDetalheEmpresa() + "-" : "");
        txItem.append(itemNotaCliente.getCor() != null ? itemNotaCliente.getCor().getNmDetalheEmpresa() : "");
        txItem.append(" (" + itemNotaCliente.getQtItemGer());
        txItem.append(" " + itemNotaCliente.getUnidadeMedidaGer().getCdUnidadeMedida() + ")");
        txItem.append(opsToString(itemNotaCliente.getItensNotasOrdensProducoes()));
        txItem.append(itemNotaCliente.getProduto().getNmProduto());
        itemNotaCliente.setTxItem(txItem.toString());
    }

    /**
     * Entries for orders 12 and 34 give "OP:12,34". An empty list, or a first entry without an
     * order, gives an empty string, and later entries without an order are skipped.
     */
    private String opsToString(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
        if (CollectionsUtil.isNotEmpty(itensNotasOrdensProducoes) && itensNotasOrdensProducoes.get(0).getOrdemProducao() != null) {
            String ops = "OP:" + itensNotasOrdensProducoes.get(0).getOrdemProducao().getNrOrdemProducao().toString();
            if (itensNotasOrdensProducoes.size() > 1) {
                for (int i = 1; i < itensNotasOrdensProducoes.size(); i++) {
                    if (itensNotasOrdensProducoes.get(i).getOrdemProducao() != null)
                        ops += "," + itensNotasOrdensProducoes.get(i).getOrdemProducao().getNrOrdemProducao().toString();
                }
            }
            return ops;
        }
        return "";
    }

}
