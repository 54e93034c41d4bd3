package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.ordemproducao.dto.CancelamentoLibPreOpDTO;

import java.io.Serializable;

/**
 * What blocks cancelling the release of a pre production order: what the order already has, and
 * whether its sales period is already closed.
 */
public class CancelamentoLibPreOpAutorizacaoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set.
	 */
	private CancelamentoLibPreOpDTO cancelamentoLibPreOpDTO;
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean possuiPeriodoApuracaoFechado;

	public CancelamentoLibPreOpDTO getCancelamentoLibPreOpDTO() {
		return cancelamentoLibPreOpDTO;
	}

	public void setCancelamentoLibPreOpDTO(CancelamentoLibPreOpDTO cancelamentoLibPreOpDTO) {
		this.cancelamentoLibPreOpDTO = cancelamentoLibPreOpDTO;
	}

	/**
	 * Named getX; bean introspection accepts this for a boolean property as well as isX.
	 */
	public boolean getPossuiPeriodoApuracaoFechado() {
		return possuiPeriodoApuracaoFechado;
	}

	public void setPossuiPeriodoApuracaoFechado(boolean possuiPeriodoApuracaoFechado) {
		this.possuiPeriodoApuracaoFechado = possuiPeriodoApuracaoFechado;
	}
}
