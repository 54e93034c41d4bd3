package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Builds a text report of one regularization in a StringBuilder. The constructor writes the
 * header, the session, pre-volume and volume ids, the per-batch balances with a total, and the
 * initial peles per batch. print appends the final grouping and sends the whole text to the log4j
 * logger and to ClassificacaoVolumeLog. Calling print again would append another final section and
 * emit everything a second time. toString exposes the accumulated text.
 */
public class VolumeBatchOrigemCheckerServiceLogger {

    private StringBuilder log = new StringBuilder();

    public VolumeBatchOrigemCheckerServiceLogger(SessaoClassificacaoVolume sessao, PreVolume preVolume,
            Map<VolumeBatch, VolumeBatchData> saldosPorBatch, Map<VolumeBatch, List<PelePreVolume>> pelesPorBatchOrigem) {
        log.append("\n* * * * * * * * * * Regularizacao na classificacao de volumes * * * * * * * * * *\n");
        log.append("ID Sessao: ").append(sessao.getIdSessaoClassificacaoVolume()).append("\n");
        log.append("ID Pre Volume: ").append(preVolume.getIdPreVolume()).append("\n");
        log.append("ID Volume em classificacao: ").append(sessao.getVolumeEmClassificacao().getIdVolume()).append("\n");
        log.append("Saldo do volume em classificacao: ").append("\n");
        printSaldoDosBatches(saldosPorBatch);
        log.append("Peles por batch origem iniciais: ").append("\n");
        printPelesPorBatch(pelesPorBatchOrigem);
    }

    /**
     * Writes one line per batch and a running total accumulated through DecimalUtil.somar. Lines
     * follow the map's iteration order, which HashMap does not fix.
     */
    private void printSaldoDosBatches(Map<VolumeBatch, VolumeBatchData> saldosPorBatch) {
        double qtSaldoVolume = 0D;
        for (VolumeBatch volumeBatch : saldosPorBatch.keySet()) {
            VolumeBatchData volumeBatchData = saldosPorBatch.get(volumeBatch);
            log.append("\tBatch id: ").append(volumeBatch.getIdBatch()).append("\t qtde: ").append(volumeBatchData.getQuantidade()).append("\n");
            qtSaldoVolume = DecimalUtil.somar(0, volumeBatchData.getQuantidade(), qtSaldoVolume);
        }
        log.append("----------------------------------------------------------------\n");
        log.append("\tTotal: ").append("\t\t qtde: ").append(qtSaldoVolume).append("\n");
        log.append("----------------------------------------------------------------\n");
    }

    /**
     * This is the only method that emits output. Until it is called, the report exists only in the
     * builder.
     */
    public void print(Map<VolumeBatch, List<PelePreVolume>> pelesPorBatchOrigem) {
        log.append("Peles por batch origem finais: ").append("\n");
        printPelesPorBatch(pelesPorBatchOrigem);
        log.append("* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *\n");
        Logger logger = Logger.getLogger(getClass());
        logger.info(log.toString());
        ClassificacaoVolumeLog.info(log.toString());
    }

    /**
     * Counts each batch's peles by their regularization flag into normal and regularized, and adds
     * them to totals across batches. The per-batch total is the list size, so it equals normal
     * plus regularized.
     */
    private void printPelesPorBatch(Map<VolumeBatch, List<PelePreVolume>> pelesPorBatchOrigem) {
        int qtPelesRegularizadasTotais = 0;
        int qtPelesNormaisTotais = 0;
        int qtPelesTotais = 0;
        for (VolumeBatch volumeBatch : pelesPorBatchOrigem.keySet()) {
            int qtPelesRegularizadas = 0;
            int qtPelesNormais = 0;
            List<PelePreVolume> peles = pelesPorBatchOrigem.get(volumeBatch);
            for (PelePreVolume pele : peles) {
                if (pele.getRegularizacao()) {
                    qtPelesRegularizadas++;
                    qtPelesRegularizadasTotais++;
                } else {
                    qtPelesNormais++;
                    qtPelesNormaisTotais++;
                }
                qtPelesTotais++;
            }
            log.append("\tBatch id: ").append(volumeBatch.getIdBatch()).append("\t qtde: ").append(qtPelesNormais).append("\t qtde reg: ")
                    .append(qtPelesRegularizadas).append("\t qtde total: ").append(peles.size()).append("\n");
        }
        log.append("----------------------------------------------------------------\n");
        log.append("\tTotal batches ").append("\t qtde: ").append(qtPelesNormaisTotais).append("\t qtde reg: ").append(qtPelesRegularizadasTotais)
                .append("\t qtde total: ").append(qtPelesTotais).append("\n");
        log.append("----------------------------------------------------------------\n");
    }

    @Override
    public String toString() {
        return log.toString();
    }

}
