package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.expedicao.dao.VinculoVolumeDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Service que executa o retorno do agrupador/romaneio de um volume informado, sempre que vier associado a um ou outro
 * A prioridade é o romaneio depois o agrupador
 *
 */
@AntaraService
public class VinculoVolumeService {

  @Resource
  private VinculoVolumeDAO vinculoVolumeDAO;

  /**
   * Romaneio links take priority; grouping links are queried only when none exist. Returns null
   * when the volume has neither, and only the first entry of each list is used.
   */
  public VinculoVolumeDTO findFirstVinculo(Volume volume) {
    List<? extends VinculoVolumeDTO> vinculoRomaneio = vinculoVolumeDAO.vinculoRomaneio(volume);
    if (!vinculoRomaneio.isEmpty()) {
      return vinculoRomaneio.stream().findFirst().get();
    }

    List<? extends VinculoVolumeDTO> vinculoAgrupador = vinculoVolumeDAO.vinculoAgrupador(volume);
    if (!vinculoAgrupador.isEmpty()) {
      return vinculoAgrupador.stream().findFirst().get();
    }
    return null;
  }
}
