/*
 * Single-operation contract that the facade injects under two bean names.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumeDTO;

public interface ManutencaoVolumeService {

	void execute(ManutencaoVolumeDTO bean);
}
