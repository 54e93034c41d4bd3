package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

/**
 * Fabrica para customizar a Tipo de Operacao.
 */
public interface TipoOperacaoExtension extends Serializable {

	Integer getIdTipoOperacao();

	void setIdTipoOperacao(Integer idTipoOperacao);

	TipoOperacao getTipoOperacao();

	void setTipoOperacao(TipoOperacao tipoOperacao);
}
