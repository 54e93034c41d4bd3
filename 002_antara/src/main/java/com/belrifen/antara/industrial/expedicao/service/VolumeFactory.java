/*
 * Creates and saves a numbered volume. It resolves the year from the company's volume parameter
 * and gets the next number for year, packaging, company and numbering line from the general
 * numbering service. It then fills a VolumeDTO and passes it to the transformer, which returns the
 * saved volume.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.dao.ParametroVolumeDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Gera um volume com numeração
 */
@AntaraService
public class VolumeFactory {
  /**
   * The bean name picks the general numbering service among the implementations of the interface.
   */
  @Resource(name = "numeracaoGeralVolumeService")
  private NumeracaoVolumeService numeracaoVolumeService;

  @Resource
  private VolumeTransformer volumeTransformer;

  @Resource
  protected ParametroVolumeDAO parametroVolumeDAO;

  public Volume geraVolume(VolumeFactoryParameter volumeFactoryParameter) {
    VolumeDTO volumeDTO = criaVolumeDTO(volumeFactoryParameter);
    return volumeTransformer.transformToSavedVolume(volumeDTO);
  }

  private VolumeDTO criaVolumeDTO(VolumeFactoryParameter volumeFactoryParameter) {
    // The year is resolved first because the number lookup below depends on it.
    Integer nrAno = getNrAno(volumeFactoryParameter);
    Embalagem embalagem = volumeFactoryParameter.getEmbalagem();
    Empresa empresa = volumeFactoryParameter.getEmpresa();
    LinhaNumeracaoVolume linhaNumeracaoVolume = volumeFactoryParameter
        .getLinhaNumeracaoVolume();

    // The same year used for the lookup is stored on the DTO, so the volume's number and year stay
    // consistent.
    Long nrVolume = numeracaoVolumeService.getProximoNr(nrAno, embalagem,
        empresa, linhaNumeracaoVolume);

    VolumeDTO volumeDTO = new VolumeDTO();
    volumeDTO.setEmbalagem(embalagem);
    volumeDTO.setEmpresa(empresa);
    volumeDTO.setUsuarioStamp(volumeFactoryParameter.getUsuarioStamp());
    volumeDTO.setNrAno(nrAno);
    volumeDTO.setLinhaNumeracaoVolume(linhaNumeracaoVolume);
    volumeDTO.setNrVolume(nrVolume);

    return volumeDTO;
  }

  /**
   * Uses only the company's ParametroVolume: NAO gives 0, so numbering is not split by year, and
   * any other value gives the current year. No rule item is consulted here.
   */
  private Integer getNrAno(VolumeFactoryParameter volumeFactoryParameter) {
    ParametroVolume parametroVolume =
        parametroVolumeDAO.getParametroVolume(volumeFactoryParameter
            .getEmpresa());

    if (parametroVolume.getDmUtilizaAnoSequencial() == SimNao.NAO) {
      return 0;
    }

    return new LocalDate().getYear();
  }
}
