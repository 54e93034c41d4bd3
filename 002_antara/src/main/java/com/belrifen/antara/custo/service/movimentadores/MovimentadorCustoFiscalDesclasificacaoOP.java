/*
 * Handles DESCLASSIFICACAO documents: it moves part of the production order batch's cost into the
 * batches of the disqualification items. The fraction taken from the order batch is the
 * disqualified quantity over the order balance. CalculadoraPercentualCustoPorItemService splits
 * that fraction across the item batches using average cost. A single gerarMovimentosTransferencia
 * call then builds entry/exit pairs for every cost balance and destination.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.custo.gerencial.service.calculadoraPercentualCustoPorItem.CalculadoraPercentualCustoPorItemService;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class MovimentadorCustoFiscalDesclasificacaoOP implements MovimentadorCustoFiscal {

    @Resource
    protected DaoManager dao;
    @Resource
    protected GeradorMovimentosCustoIntegradoFiscal geradorMovimentos;
    @Resource
    protected CalculadoraPercentualCustoPorItemService calculadoraPercentualCustoPorItemService;

    @Override
    public boolean movimentaDocumento(Documento documento) {
        return documento != null && TipoDocumentoEnum.DESCLASSIFICACAO == documento.getDmTipoDocumento();
    }

    @Override
    public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {
        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        if(this.movimentaDocumento(documento) == false){
            return result;
        }

        DesclassificacaoOP desclassificacaoOP = this.dao.get(DesclassificacaoOP.class, documento.getIdSource().intValue());

        // Without a record or without items there is nothing to split the cost among, so the
        // result stays empty.
        if(desclassificacaoOP == null || CollectionsUtil.isEmpty(desclassificacaoOP.getItensDesclassificacoesOP())){
            return result;
        }

        Double peTransferencia = getPeTransferencia(desclassificacaoOP);
        Batch batchOrigem = desclassificacaoOP.getOrdemProducaoBatch();
        // Each destination receives the fraction times its percentage. For example, with a
        // fraction of 0.2, a batch weighted at 0.6 gets 0.12 of each cost balance.
        Map<Batch, Double> percentualPorBatchDestino = this.calculadoraPercentualCustoPorItemService.getPercentualPorBatch(desclassificacaoOP.getItensDesclassificacoesOP(), TipoValorCusto.CUSTO_MEDIO);

        List<MovimentoCustoFiscal> movimentosTransferencia = this.geradorMovimentos.gerarMovimentosTransferencia(batchOrigem, peTransferencia, percentualPorBatchDestino);
        result.addAll(movimentosTransferencia);

        return result;
    }

    /**
     * Disqualified quantity over the order balance, for example 40 / 200 = 0.2. A zero balance
     * returns 1, so the whole cost is moved instead of dividing by zero.
     */
    private Double getPeTransferencia(DesclassificacaoOP desclassificacaoOP) {
        if(desclassificacaoOP.getQtSaldoOP().equals(0d)){
            return 1d;
        }
        return DecimalUtil.dividir(desclassificacaoOP.getQtDesclassificado(), desclassificacaoOP.getQtSaldoOP(),16);
    }

}
