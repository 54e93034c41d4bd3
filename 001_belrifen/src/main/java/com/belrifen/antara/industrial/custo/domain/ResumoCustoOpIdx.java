/*
 * Extends ResumoCustoIdx with its own integer id and a link to one OrdemProducao, and only
 * toString has any logic beyond plain getters and setters.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public class ResumoCustoOpIdx extends ResumoCustoIdx implements Serializable {
	
	private static final long serialVersionUID = -6631603181760065249L;
	
	private Integer idResumoCustoOpIdx;
	
	private OrdemProducao ordemProducao;
	
	/**
	 * Prints just two ids, read directly from ordemProducao and from the inherited
	 * parametroIndexador, so both must be set before calling, or a NullPointerException follows.
	 */
	public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ordemProducao: ");
    buffer.append(ordemProducao.getIdOrdemProducao());
    buffer.append(" parametroIndexador: ");
    buffer.append(this.parametroIndexador.getIdParametroIndexador());
    buffer.append("]");
    return buffer.toString();
	}

	public Integer getIdResumoCustoOpIdx() {
		return idResumoCustoOpIdx;
	}

	public void setIdResumoCustoOpIdx(Integer idResumoCustoOpIdx) {
		this.idResumoCustoOpIdx = idResumoCustoOpIdx;
	}

	/**
	 * @return the ordemProducao
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * @param ordemProducao the ordemProducao to set
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

}
