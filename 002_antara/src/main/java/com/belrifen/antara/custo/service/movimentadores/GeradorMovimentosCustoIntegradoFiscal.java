/*
 * Builds fiscal cost movements that move a source batch's cost balances out of that batch, either
 * as plain exits or as transfers into destination batches. The source balances are read through
 * MovimentoCustoFiscalDAO, and each balance is turned into movements via
 * SaldoCustoFiscal.toMovimentoCustoFiscal. In a transfer, each exit is linked to the entry it
 * feeds. A source with no balances still yields zero-valued MATERIA_PRIMA movements shaped like a
 * normal result, so callers get a consistent list.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.dao.MovimentoCustoFiscalDAO;
import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.custo.domain.SaldoCustoFiscal;
import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class GeradorMovimentosCustoIntegradoFiscal {

    @Resource
    protected MovimentoCustoFiscalDAO movimentoCustoFiscalDAO;

    /**
     * Passes a null destination map, so each cost balance of the source yields exactly one SAIDA
     * movement and no entries.
     */
    public List<MovimentoCustoFiscal> gerarMovimentosSaida(Batch batchOrigem, Double peSaida){
        return gerarMovimentosTransferencia(batchOrigem, peSaida, null);
    }

    /**
     * Produces one group per source balance, in balance order. With no destinations, each balance
     * gives a single SAIDA for the whole peTransferencia. With destinations, each balance gives an
     * ENTRADA-then-SAIDA pair per destination. For example, 2 balances and 3 destinations give 12
     * movements.
     */
    public List<MovimentoCustoFiscal> gerarMovimentosTransferencia(Batch batchOrigem, Double peTransferencia, Map<Batch, Double> percentualPorBatchDestino){
        List<SaldoCustoFiscal> saldosCustoFiscalBatchOrigem = this.movimentoCustoFiscalDAO.getSaldoCustoFiscalFromBatch(batchOrigem);
        if(CollectionsUtil.isEmpty(saldosCustoFiscalBatchOrigem)){
            // The zero-valued path ignores peTransferencia, because there is no balance to take a
            // fraction of.
            return this.createMovimentacaoZerada(batchOrigem, percentualPorBatchDestino);
        }

        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        for(SaldoCustoFiscal saldoCustoFiscal : saldosCustoFiscalBatchOrigem){
            // A null map and an empty map are treated alike, as a plain exit.
            if(percentualPorBatchDestino == null || percentualPorBatchDestino.size() == 0){
                MovimentoCustoFiscal movimentoSaida = saldoCustoFiscal.toMovimentoCustoFiscal(EntradaSaida.SAIDA,  batchOrigem, peTransferencia);
                result.add(movimentoSaida);
                continue;
            }

            for(Batch batchDestino : percentualPorBatchDestino.keySet()){
                // The destination's share of the fraction is the transferred fraction times that
                // destination's percentage. For example, 0.5 × 0.25 = 0.125, and the same value is
                // used for both the entry and the exit.
                Double peTransferenciaItem = DecimalUtil.multiplicar(16, peTransferencia, percentualPorBatchDestino.get(batchDestino));
                MovimentoCustoFiscal movimentoEntrada = saldoCustoFiscal.toMovimentoCustoFiscal(EntradaSaida.ENTRADA,  batchDestino, peTransferenciaItem);
                result.add(movimentoEntrada);
                MovimentoCustoFiscal movimentoSaida = saldoCustoFiscal.toMovimentoCustoFiscal(EntradaSaida.SAIDA,  batchOrigem, peTransferenciaItem);
                // Links the exit to the entry it pays for. The entry is added first, so each pair
                // appears in the list as entry followed by exit.
                movimentoSaida.setMovimentoReferenciado(movimentoEntrada);
                result.add(movimentoSaida);
            }
        }

        return result;
    }

    /**
     * Gera movimentos zerados quando encontrado um batch de origem sem saldos.
     * Por padrão irá gerar um movimento de matéria prima zerado.
     * @param batchOrigem batch para gerar movimentos
     * @param percentualPorBatchDestino se informado será gerado o movimento do batch de destino zerado.
     */
    private List<MovimentoCustoFiscal> createMovimentacaoZerada(Batch batchOrigem, Map<Batch, Double> percentualPorBatchDestino) {
        List<MovimentoCustoFiscal> result = new ArrayList<MovimentoCustoFiscal>();
        if(percentualPorBatchDestino != null && percentualPorBatchDestino.size() != 0){
            for(Batch batchDestino : percentualPorBatchDestino.keySet()){
                MovimentoCustoFiscal movimentoEntrada = createMovimentoZerado(EntradaSaida.ENTRADA, batchDestino);
                result.add(movimentoEntrada);

                MovimentoCustoFiscal movimentoSaida = createMovimentoZerado(EntradaSaida.SAIDA, batchOrigem);
                movimentoSaida.setMovimentoReferenciado(movimentoEntrada);
                result.add(movimentoSaida);
            }
        }else{
            MovimentoCustoFiscal movimentoSaida = createMovimentoZerado(EntradaSaida.SAIDA, batchOrigem);
            result.add(movimentoSaida);
        }
        return result;
    }

    /**
     * Zero-valued movement for the given direction and batch. It is always typed MATERIA_PRIMA,
     * whatever the source's cost types would be.
     */
    private MovimentoCustoFiscal createMovimentoZerado(EntradaSaida sentido, Batch batch){
        MovimentoCustoFiscal movimento = new MovimentoCustoFiscal();
        movimento.setBatch(batch);
        movimento.setSentido(sentido);
        movimento.setTipoCustoIntegradoFiscal(TipoCustoIntegradoFiscal.MATERIA_PRIMA);
        movimento.setVlMovimento(0d);
        return movimento;
    }

}
