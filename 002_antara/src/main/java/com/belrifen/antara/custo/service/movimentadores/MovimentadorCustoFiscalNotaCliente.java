/*
 * Handles NOTA_CLIENTE documents: it writes exit-only cost movements for the leather batches sold
 * on a customer invoice. Each invoice item's production-order links are walked. A link counts only
 * when its stock operation is an exit, its product is leather, and it has a batch. The exit
 * fraction is the link's managerial quantity over the batch's stock balance up to this document.
 * gerarMovimentosSaida then emits one SAIDA per cost balance, with no destination entry.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorCustoFiscalNotaCliente implements MovimentadorCustoFiscal {

    @Resource
    protected DaoManager dao;
    @Resource
    protected GeradorMovimentosCustoIntegradoFiscal geradorMovimentos;
    @Resource
    protected SaldoProdutoDAO saldoProdutoDAO;

    @Override
    public boolean movimentaDocumento(Documento documento) {
        return documento != null && TipoDocumentoEnum.NOTA_CLIENTE == documento.getDmTipoDocumento();
    }

    @Override
    public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {

        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        if(this.movimentaDocumento(documento) == false){
            return result;
        }

        NotaCliente notaCliente = this.dao.get(NotaCliente.class, documento.getIdSource().intValue());
        if(notaCliente == null){
            return result;
        }

        for(ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()){

            List<ItemNotaOrdemProducao> itensNotasOrdensProducoes = itemNotaCliente.getItensNotasOrdensProducoes();
            // Invoice items with no production-order links have no batch to take cost from.
            if(CollectionsUtil.isEmpty(itensNotasOrdensProducoes)){
                continue;
            }

            for(ItemNotaOrdemProducao itemNotaOrdemProducao : itensNotasOrdensProducoes){
                Batch batch = itemNotaOrdemProducao.getBatch();

                // All three conditions must hold: stock exit, leather product, batch present.
                // Links that fail any one of them add nothing.
                if(itemNotaOrdemProducao.getOperacaoEstoque().isSaida() && itemNotaOrdemProducao.getProduto().isProdutoCouro() && batch != null){
                    Double peTransferencia = this.calcularPeTransferencia(batch, documento, itemNotaOrdemProducao.getQtGerencial());
                    // This is a sale, so there is no destination batch. Only exits are produced,
                    // and none is linked to an entry.
                    List<MovimentoCustoFiscal> movimentos = this.geradorMovimentos.gerarMovimentosSaida(batch, peTransferencia);
                    result.addAll(movimentos);
                }
            }
        }
        return result;
    }

    /**
     * Share of the batch's stock leaving on this invoice line. For example, 10 out of a balance of
     * 50 gives 0.2. A zero balance returns 0 rather than dividing by zero.
     */
    private Double calcularPeTransferencia(Batch batchOrigem, Documento documento, Double qtGerItemAbertura){
        MovimentoEstoque movimentoEstoque = this.saldoProdutoDAO.getSaldoQuantidadeAteDocumento(batchOrigem, documento);

        if(movimentoEstoque.getQtMovimentoGer().equals(0d)){
            return 0d;
        }
        return DecimalUtil.dividir(qtGerItemAbertura, movimentoEstoque.getQtMovimentoGer(),16);
    }

}
