/*
 * Same shape as ResumoCustoOpIdx, but it ties an inherited ResumoCustoIdx entry to a SubProduto
 * instead of a production order, under its own integer id.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;

public class ResumoCustoSubProdutoIdx extends ResumoCustoIdx {

	private static final long serialVersionUID = 4287603968258413227L;

	private Integer idResumoCustoSubProdutoIdx;
	
	private SubProduto subProduto;
	
	/**
	 * Reads getIdSubProduto and the inherited parametroIndexador id directly, so subProduto and
	 * parametroIndexador must both be non-null before this is called.
	 */
	public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[subProduto: ");
    buffer.append(subProduto.getIdSubProduto());
    buffer.append(" parametroIndexador: ");
    buffer.append(this.parametroIndexador.getIdParametroIndexador());
    buffer.append("]");
    return buffer.toString();
	}

	public Integer getIdResumoCustoSubProdutoIdx() {
		return idResumoCustoSubProdutoIdx;
	}

	public void setIdResumoCustoSubProdutoIdx(Integer idResumoSubProdutoIdx) {
		this.idResumoCustoSubProdutoIdx = idResumoSubProdutoIdx;
	}

	public SubProduto getSubProduto() {
		return subProduto;
	}

	public void setSubProduto(SubProduto subProduto) {
		this.subProduto = subProduto;
	}

}
