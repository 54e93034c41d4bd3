/*
 * Builds suggested supplier-invoice items in one of two ways: from purchase-order items, or by
 * copying the items of an existing transport invoice. The order path groups the order items and
 * converts each group's unit value into the company's economic index. It then builds one item per
 * group with a running sequence and updates the orders' delivery balances for each item. The
 * transport path reloads the invoice and copies each item and its index rows, clearing ids and
 * relations so every copy is saved as a new record.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.bo.AtualizadorSaldoEntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.bo.AtualizadorSaldoEntregaPedidoCompraAtendimento;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraDTO;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("SugestaoItemNotaFornecedor")
public class SugestaoItemNotaFornecedor {

    @Resource
    private ItemNotaFornecedorBuilder itemNotaFornecedorBuilder;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private NotaFornecedorBO notaFornecedorBO;


    public List<ItemNotaFornecedor> sugereItensNotaAtravesDePedidos(ItemNatureza cfop,
                                                                    List<ItemPedidoCompraDTO> itensPedidosCompras,
                                                                    LocalDate dtEmissao, LocalDate dtRecebimento,
                                                                    Empresa empresa, String usuarioStamp) throws AntaraException {

        List<ItemNotaFornecedor> itensNotaSugeridos = new ArrayList<ItemNotaFornecedor>();

        AtualizadorSaldoEntregaPedidoCompra<ItemNotaFornecedor> saldoEntregaService  =  new AtualizadorSaldoEntregaPedidoCompraAtendimento();

        // The company's index is the target of every conversion below, so all suggested items end
        // up priced in it.
        IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);

        List<ItensPedidosAgrupados> itensPedidosAgrupados = AgrupadorItensPedidosCompra.agruparItensPedidosItemNotaFornecedor(itensPedidosCompras);

        // Conversion changes the groups in place and has to run before the loop, so the builder
        // reads values already converted to the company index.
        converteIndicesEconomicosPedidoParaNotaFornecedor(itensPedidosAgrupados, dtEmissao, indiceEmpresa);

        for (ItensPedidosAgrupados itensPedidosComprasAgrupados : itensPedidosAgrupados){

            // The sequence is 1-based and follows the list size; each group adds exactly one item,
            // so the third group gets sequence 3.
            Integer sequencia = itensNotaSugeridos.size() + 1;
            ItemNotaFornecedor itemSugerido = itemNotaFornecedorBuilder.build(itensPedidosComprasAgrupados, sequencia, cfop,
                dtEmissao, dtRecebimento, empresa, usuarioStamp);


            // Delivery balances are updated as each item is built, before the next group is
            // processed.
            saldoEntregaService.atualizaEntregasPedidosCompras(itemSugerido);

            itensNotaSugeridos.add(itemSugerido);
        }

        return itensNotaSugeridos;
    }

    /**
     * Rewrites only the groups whose index differs from the company's, converting their unit value
     * as of the issue date. Afterwards every group carries the company index, so a second call
     * changes nothing. The company index must not be null, since equals is called on it.
     */
    private void converteIndicesEconomicosPedidoParaNotaFornecedor(List<ItensPedidosAgrupados> itensPedidosAgrupados,
                                                                   LocalDate dtEmissao, IndiceEconomico indiceEmpresa) {

        for (ItensPedidosAgrupados agrupado : itensPedidosAgrupados){
            if (!indiceEmpresa.equals(agrupado.getIndiceEconomico())){
                Double vlUnitarioConvertido = indiceEconomicoBO.converteValor(dtEmissao, indiceEmpresa, agrupado.getIndiceEconomico(), indiceEmpresa, agrupado.getVlUnitario());
                agrupado.setVlUnitario(vlUnitarioConvertido);
                agrupado.setIndiceEconomico(indiceEmpresa);
            }
        }
    }

    public List<ItemNotaFornecedor> sugereItensNotaAtravesDeNotaTransporte(NotaFornecedor notaFornecedorTransporte, ItemNatureza itemNatureza) throws Exception {

        List<ItemNotaFornecedor> itensNotaSugeridos = new ArrayList<ItemNotaFornecedor>();

        // The invoice is reloaded by its id, so only the id of the passed object is used; the
        // loaded instance replaces it from here on.
        notaFornecedorTransporte = notaFornecedorBO.get(notaFornecedorTransporte.getIdNotaFornecedor(), new Boolean(false));
        for (ItemNotaFornecedor itemNotaTransporte : notaFornecedorTransporte.getItensNotasFornecedores()) {
            ItemNotaFornecedor novoItem = new ItemNotaFornecedor();
            // After the full copy, id, stamp, owning invoice and pre-launch origin are cleared so
            // the copy is persisted as a new item that is not attached to the source invoice.
            BeanUtils.copy(itemNotaTransporte, novoItem);
            novoItem.setNotaFornecedorTransporte(notaFornecedorTransporte);
            novoItem.setIdItemNotaFornecedor(null);
            novoItem.setDataStamp(null);
            novoItem.setNotaFornecedor(null);
            novoItem.setOrigemPreLancamento(null);
            novoItem.setItemNaturezaOperacao(itemNatureza);
            novoItem.setSugestaoContabil(itemNatureza.getSugestaoContabil());
            novoItem.setOperacaoEstoque(itemNatureza.getOperacaoEstoque());
            // The fiscal classification is taken from the product only when one is set; otherwise
            // the value copied from the source item stays.
            if (itemNotaTransporte.getProduto() != null)
                novoItem.setClassificacaoFiscal(itemNotaTransporte.getProduto().getClassificacaoFiscal());
            List<ItemNotaFornecedorIdx> novosIdx = new ArrayList<ItemNotaFornecedorIdx>();
            // Index rows are copied one by one and pointed at the new item, so the copy shares no
            // rows with the transport item.
            for (ItemNotaFornecedorIdx idxItemNotaTransporte : itemNotaTransporte.getItensNotasFornecedoresIdx()) {
                ItemNotaFornecedorIdx novoIdx = new ItemNotaFornecedorIdx();
                BeanUtils.copy(idxItemNotaTransporte, novoIdx);
                novoIdx.setIdItemNotaFornecedorIdx(null);
                novoIdx.setDataStamp(null);
                novoIdx.setItemNotaFornecedor(novoItem);
                novosIdx.add(novoIdx);
            }
            novoItem.setItensNotasFornecedoresIdx(novosIdx);
            // Related collections are cleared so that no stock, order, return or processing links
            // are carried over to the new item.
            novoItem.setComplementosItensNotasFornecedores(null);
            novoItem.setEtiquetasItensNotasFornecedores(null);
            novoItem.setEstoquesItensNotasFornecedores(null);
            novoItem.setMovimentosEstoquesItensNotasFornecedores(null);
            novoItem.setOperacoesImportacoes(null);
            novoItem.setMovtosPedidosCompras(null);
            novoItem.setItensNotasFiscasFornecedoresClientes(null);
            novoItem.setMovimentosBeneficiamentosRetornos(null);
            novoItem.setMovtosBeneficiamentosRemessa(null);
            novoItem.setItensBeneficiamentosRemessas(null);
            novoItem.setEstoqueBeneficiamentos(null);
            novoItem.setLotesExpedientesItensNotasFornecedores(null);
            novoItem.setItensNotasFornecedoresRetornos(null);
            // Import operations end as an empty list rather than null.
            novoItem.setOperacoesImportacoes(new ArrayList<>());
            itensNotaSugeridos.add(novoItem);
        }

        return itensNotaSugeridos;
    }


}
