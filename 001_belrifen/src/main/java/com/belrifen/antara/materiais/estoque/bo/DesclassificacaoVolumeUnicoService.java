package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.industrial.expedicao.bo.NumeracaoVolumeService;
import com.belrifen.antara.industrial.expedicao.bo.VolumeTransformer;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DesclassificacaoVolumeUnicoService {

  @Resource
  DesclassificacaoVolumeUnicoValidator desclassificacaoVolumeUnicoValidator;

  @Resource
  VolumeTransformer volumeTransformer;

  @Resource(name = "numeracaoGeralVolumeService")
  NumeracaoVolumeService numeracaoVolumeService;

  /**
   * Cria um volume único para a Desclassificação através do volumeDTO informado
   * @param desclassificacaoOP
   */
  public void criaVolumeUnico(DesclassificacaoOP desclassificacaoOP) {

    // When grouping is off, neither validation nor volume creation happens, and items keep
    // whatever DTO they already had.
    if (!desclassificacaoOP.getAgruparItensVolumeUnico()) {
      // nada para fazer
      return;
    }

    // algumas validações básicas
    this.desclassificacaoVolumeUnicoValidator.validate(desclassificacaoOP);

    //cria o volume;
    VolumeDTO volumeDTO = desclassificacaoOP.getVolumeDTO();

    // se não informar nr de volume, já seta o próximo número disponível
    if (volumeDTO.getNrVolume() == null) {
      // Runs only after validation, so the DTO and its packaging are known to be non-null here; an
      // explicitly supplied number is kept as is.
      volumeDTO.setNrVolume(numeracaoVolumeService.getProximoNr(volumeDTO.getNrAno(), volumeDTO.getEmbalagem(), desclassificacaoOP.getEmpresa(), volumeDTO.getLinhaNumeracaoVolume()));
    }
    // volume persistido através do volume transformer
    Volume volume = volumeTransformer.transformToSavedVolume(volumeDTO);
    // ATRIBUI A TODOS ITENS DA DESCLASSIFICAÇÃO E COMPLETA O PAPEL DO ITEM COM O VOLUME
    for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP()) {
      // Each item gets its own DTO instance filled from the one saved volume, so items share the
      // volume but not the DTO object.
      VolumeDTO volumeDTOItemDesclassificacao = new VolumeDTO();
      volumeDTOItemDesclassificacao.preencheVolumeDTO(volume);
      volumeDTOItemDesclassificacao.setSavedVolume(volume);
      itemDesclassificacaoOP.setVolumeDTO(volumeDTOItemDesclassificacao);
    }

  }



}
