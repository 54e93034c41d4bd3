/*
 * Declares how to get the next volume number from year, packaging, company and line, and how to
 * check a number against other lines.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

public interface NumeracaoVolumeService {
	public Long getProximoNr(Integer ano, Embalagem embalagem, Empresa empresa, LinhaNumeracaoVolume linhaNumeracaoVolume);
	boolean verificaNumeracaoEmOutrasLinhas(Long nrVolume, LinhaNumeracaoVolume linhaNumeracaoVolume );
}
