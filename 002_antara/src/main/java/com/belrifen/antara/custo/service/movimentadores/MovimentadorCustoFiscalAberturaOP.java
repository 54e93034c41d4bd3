/*
 * Handles ABERTURA_OP documents: for each opening item, it moves part of the item's batch cost
 * into the production order's batch. The document's source id loads the AberturaOP. The fraction
 * for each item is the item's managerial quantity divided by that batch's stock balance up to this
 * document. GeradorMovimentosCustoIntegradoFiscal then produces entry/exit pairs for every cost
 * balance of the item batch. Documents of other types, or an opening that is not found, yield an
 * empty list.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorCustoFiscalAberturaOP implements MovimentadorCustoFiscal {

    @Resource
    protected DaoManager dao;
    @Resource
    protected SaldoProdutoDAO saldoProdutoDAO;
    @Resource
    protected GeradorMovimentosCustoIntegradoFiscal geradorMovimentos;

    @Override
    public boolean movimentaDocumento(Documento documento) {
        return documento != null && TipoDocumentoEnum.ABERTURA_OP == documento.getDmTipoDocumento();
    }

    @Override
    public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {
        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        // Guards direct calls with the wrong type, so dao.get is never reached for them.
        if(this.movimentaDocumento(documento) == false){
            return result;
        }

        AberturaOP aberturaOP = this.dao.get(AberturaOP.class, documento.getIdSource().intValue());
        if(aberturaOP == null){
            return result;
        }

        // The order batch is the only destination at 100%, so each pair carries exactly the item's
        // fraction. The map is built once and only read by the generator on every item.
        Map<Batch, Double> percentualPorBatchDestino = new HashMap<Batch, Double>();
        percentualPorBatchDestino.put(aberturaOP.getOrdemProducaoBatch(),  1d);

        for(ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()){
            Batch batchOrigem = itemAberturaOP.getBatch();
            // Items without a batch have no cost balance to move and are skipped.
            if(batchOrigem == null){
                continue;
            }

            Double peTransferencia = this.calcularPeTransferencia(batchOrigem, documento, itemAberturaOP.getQuantidadeGer());

            List<MovimentoCustoFiscal> movimentosTransferencia = this.geradorMovimentos.gerarMovimentosTransferencia(batchOrigem, peTransferencia, percentualPorBatchDestino);
            result.addAll(movimentosTransferencia);
        }

        return result;
    }

    /**
     * Share of the batch's stock taken by this item. For example, 30 out of a balance of 120 gives
     * 0.25. A zero balance returns 0 instead of dividing by zero, so the pairs still get created
     * but carry a fraction of 0.
     */
    private Double calcularPeTransferencia(Batch batchOrigem, Documento documento, Double qtGerItemAbertura){
        MovimentoEstoque movimentoEstoque = this.saldoProdutoDAO.getSaldoQuantidadeAteDocumento(batchOrigem, documento);

        if(movimentoEstoque.getQtMovimentoGer().equals(0d)){
            return 0d;
        }
        return DecimalUtil.dividir(qtGerItemAbertura, movimentoEstoque.getQtMovimentoGer(),16);
    }

}
