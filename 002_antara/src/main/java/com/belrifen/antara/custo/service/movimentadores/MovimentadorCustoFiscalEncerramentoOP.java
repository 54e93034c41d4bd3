/*
 * Handles ENCERRAMENTO_OP documents: on order closure, it moves the production order batch's cost
 * into the closure items' batches. A total closure moves all of the cost (fraction 1). A partial
 * closure moves the closed quantity over the order balance. The service computes the per-batch
 * percentages by average cost, and the generator turns them into entry/exit pairs for every cost
 * balance of the order batch.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem.CalculadoraPercentualCustoPorItemService;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorCustoFiscalEncerramentoOP implements MovimentadorCustoFiscal {

    @Resource
    protected DaoManager dao;
    @Resource
    protected GeradorMovimentosCustoIntegradoFiscal geradorMovimentos;
    @Resource
    protected CalculadoraPercentualCustoPorItemService calculadoraPercentualCustoPorItemService;

    @Override
    public boolean movimentaDocumento(Documento documento) {
        return documento != null && TipoDocumentoEnum.ENCERRAMENTO_OP == documento.getDmTipoDocumento();
    }

    @Override
    public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {
        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        if(this.movimentaDocumento(documento) == false){
            return result;
        }

        EncerramentoOP encerramentoOP = this.dao.get(EncerramentoOP.class, documento.getIdSource().intValue());

        // A missing closure, or one with no items, yields an empty list.
        if(encerramentoOP == null || encerramentoOP.possuiItemEncerramentoOp() == false){
            return result;
        }

        // Defaults to moving the whole cost. A partial closure of 50 out of a balance of 200
        // replaces this with 0.25.
        Double peTransferencia = 1d;
        if(encerramentoOP.isEncerramentoTotal() == false){
            peTransferencia = DecimalUtil.dividir(encerramentoOP.getQtEncerramento(), encerramentoOP.getQtSaldoOp(),16);
        }
        Batch batchOrigem = encerramentoOP.getOrdemProducaoBatch();
        Map<Batch, Double> percentualPorBatchDestino = this.calculadoraPercentualCustoPorItemService.getPercentualPorBatch(encerramentoOP.getItensEncerramentosOps(), TipoValorCusto.CUSTO_MEDIO);

        List<MovimentoCustoFiscal> movimentosTransferencia = this.geradorMovimentos.gerarMovimentosTransferencia(batchOrigem, peTransferencia, percentualPorBatchDestino);
        result.addAll(movimentosTransferencia);

        return result;
    }

}
