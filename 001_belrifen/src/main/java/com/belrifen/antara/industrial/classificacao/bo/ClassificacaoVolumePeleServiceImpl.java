/*
 * Applies pele additions and removals to a volume, saves the changed peles through the DAO and
 * then renumbers every pele of the volume from 1 in sorted order. Removed peles are first moved to
 * the start of the sequence. Only removed peles flagged as included are actually deleted.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.expedicao.dao.VolumePeleDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoVolumePeleServiceImpl implements ClassificacaoVolumePeleService {

    @Resource
    protected VolumePeleDAO volumePeleDAO;

    @Override
    @AntaraTransactional
    public void addAndRemovePeles(Volume volume,
                                  List<VolumePele> pelesAdicionadas,
                                  List<VolumePele> pelesExcluidas) {

        Set<VolumePele> pelesToDelete = new HashSet<VolumePele>();
        // Sets join entries that are equal, so a pele that is both in the added list and in the
        // volume's list is saved once.
        Set<VolumePele> pelesToSave = new HashSet<VolumePele>();

        if (CollectionsUtil.isNotEmpty(pelesAdicionadas)) {
            volume.addPeles(pelesAdicionadas);
            pelesToSave.addAll(pelesAdicionadas);
            ClassificacaoVolumeLog.appendInfo(null,null,"Adicionar "+pelesAdicionadas.size()+" pele(s) ao volume id:"+volume.getIdVolume());
        }

        if (CollectionsUtil.isNotEmpty(pelesExcluidas)) {
            volume.enviarPelesParaInicioDaSequencia(pelesExcluidas);
            for (VolumePele volumePele : pelesExcluidas) {
                // Removed peles not flagged as included are not deleted; they stay in the volume
                // and are saved with the others.
                if (volumePele.isPeleIncluida()) {
                    pelesToDelete.add(volumePele);
                }
            }
            // After any removal every pele of the volume is saved, not only the removed ones.
            pelesToSave.addAll(volume.getPeles());
        }

        if (CollectionsUtil.isNotEmpty(pelesToDelete)) {
            // Deleted peles are taken out of the save set, so the DAO never gets the same pele to
            // both save and delete.
            pelesToSave.removeAll(pelesToDelete);
            ClassificacaoVolumeLog.appendInfo(null,null,"Remover "+pelesToDelete.size()+" pele(s) do volume id:"+volume.getIdVolume());
        }

        volumePeleDAO.addAndRemovePeles(new ArrayList<VolumePele>(pelesToSave),new ArrayList<VolumePele>(pelesToDelete));
        // Renumbering runs after the DAO call and saves each pele again with its new sequence.
        reordenarSequenciasPeles(volume);
    }

    public void reordenarSequenciasPeles(Volume volume) {
        ClassificacaoVolumeLog.appendInfo(null,null,"Reordenar sequencia das peles do volume "+volume.getIdVolume());
        if (CollectionsUtil.isEmpty(volume.getPeles())) {
            return;
        }
        // Mesma sequencia: pele incluida vem antes
        Comparator<VolumePele> comparator = new Comparator<VolumePele>() {
            @Override
            public int compare(VolumePele v1, VolumePele v2) {
                int result = v1.getSequencia().compareTo(v2.getSequencia());
                if (result == 0) {
                    result = v1.isPeleIncluida() ? -1 : 1;
                }
                return result;
            }
        };
        List<VolumePele> peles = volume.getPeles();
        Collections.sort(peles, comparator);

        // Sequences are rewritten as 1..n in sorted order: sequences 3, 3 and 7 become 1, 2 and 3,
        // and on the tie the included pele takes 1.
        int sq = 0;
        for (VolumePele volumePele : peles) {
            sq++;
            volumePele.setSequencia(sq);
            volumePeleDAO.save(volumePele);
        }
    }
}
