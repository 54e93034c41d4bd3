/*
 * Declares the single operation that applies a batch of added and removed peles to a volume and
 * its stored pele records.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;

import java.util.List;

public interface ClassificacaoVolumePeleService {

    public void addAndRemovePeles( Volume volume,
                                   List<VolumePele> pelesAdicionadas,
                                   List<VolumePele> pelesExcluidas);
}
