/*
 * Supplies the company, packaging, numbering line and user stamp that VolumeFactory copies into a
 * new volume; the factory derives the year itself.
 */
package com.belrifen.antara.industrial.expedicao.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

public interface VolumeFactoryParameter {

  Empresa getEmpresa();

  Embalagem getEmbalagem();

  LinhaNumeracaoVolume getLinhaNumeracaoVolume();

  String getUsuarioStamp();
}
