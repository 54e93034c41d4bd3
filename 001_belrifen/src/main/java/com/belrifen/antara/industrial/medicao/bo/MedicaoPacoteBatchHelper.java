/*
 * Converts a MedicaoPele into a VolumePele for a closing item, copying the measurement data and
 * linking the pele to the item's volume batch and volume.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

public class MedicaoPacoteBatchHelper {

    /**
     * Area comes from qtMedicao, the status starts as ATIVO, and the user stamp comes from the
     * item rather than from the measurement.
     */
    public static VolumePele transformMedicaoPeleToVolumePele(MedicaoPele medicaoPele, ItemEncerramentoOP itemEncerramentoOP) {
        final VolumePele volumePele = new VolumePele();
        volumePele.setClassificador(medicaoPele.getClassificador());
        volumePele.setDtMedicao(medicaoPele.getDtMedicao());
        volumePele.setMedicaoPele(medicaoPele);
        volumePele.setQtArea(medicaoPele.getQtMedicao());
        volumePele.setUnidadeMedida(medicaoPele.getUnidadeMedida());
        volumePele.setSequencia(medicaoPele.getSqMedicaoPele());
        volumePele.setSituacao(AtivoInativo.ATIVO);
        volumePele.setSequencia(medicaoPele.getSqMedicaoPele());
        volumePele.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
        setBatchInVolumePele(volumePele, itemEncerramentoOP.getBatch());
        return volumePele;
    }

    /**
     * The item's batch must be a VolumeBatch, because any other Batch subtype throws
     * ClassCastException here. The volume is taken from that batch, so the pele and its batch
     * always point to the same volume.
     */
    private static void setBatchInVolumePele(final VolumePele volumePele, final Batch batch) {
        final VolumeBatch volumeBatch = (VolumeBatch) batch;
        volumePele.setVolumeBatch(volumeBatch);
        volumePele.setVolume(volumeBatch.getVolume());
    }
}
