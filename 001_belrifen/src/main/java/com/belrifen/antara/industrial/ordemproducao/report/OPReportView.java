/*
 * Lets report beans be handled by their orprIdOrdemProducao value alone.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public interface OPReportView extends Serializable{

	public Integer getOrprIdOrdemProducao();
	
}
