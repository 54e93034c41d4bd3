package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.SituacaoTesteFisico;

public final class VerificadorSituacaoInspecaoQualidadeCouro {

    /**
     * Verifica se o lote deve ser movimentado ou não, de acordo com a situação do teste físico. Se o
     * teste físico estiver em situação de aprovado, aprovado superior ou reprovado, devemos movimentar o lote.
     * Nas demais situações, o lote não deve ser movimentado.
     */
    public static boolean deveMovimentarLote(final SituacaoTesteFisico situacaoTesteFisico) {
        // Any other situation, null included, returns false and the lot is not moved.
        return SituacaoTesteFisico.APROVADO == situacaoTesteFisico
                || SituacaoTesteFisico.APROVADO_SUPERIOR == situacaoTesteFisico
                || SituacaoTesteFisico.REPROVADO == situacaoTesteFisico;
    }

}
