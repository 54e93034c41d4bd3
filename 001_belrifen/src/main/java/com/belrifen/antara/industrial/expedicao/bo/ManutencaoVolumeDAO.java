/*
 * Data access contract for volume maintenance records: query by filter, load by bean or by id, and
 * save.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolume;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeFilterDTO;

import java.util.List;

public interface ManutencaoVolumeDAO {
  List<ManutencaoVolume> query(ManutencaoVolumeFilterDTO filter);

  ManutencaoVolume load(ManutencaoVolume bean);

  ManutencaoVolume load(Integer bean);

  void save(ManutencaoVolume bean);


}
