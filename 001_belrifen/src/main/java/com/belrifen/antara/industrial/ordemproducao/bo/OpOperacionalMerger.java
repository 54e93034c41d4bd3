/*
 * Copies dtRealizado, dataStamp, dmRealizado, dmStatusOperacao and dmTipoEncerramento from the
 * incoming OpOperacional onto serverBean. It returns that same mutated object, and all other
 * server fields keep their values.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;

public class OpOperacionalMerger {
	public static OpOperacional mergeFromMtToServer(OpOperacional mtBean, OpOperacional serverBean) {
		serverBean.setDtRealizado(mtBean.getDtRealizado());
		serverBean.setDataStamp(mtBean.getDataStamp());
		serverBean.setDmRealizado(mtBean.getDmRealizado());
		serverBean.setDmStatusOperacao(mtBean.getDmStatusOperacao());
		serverBean.setDmTipoEncerramento(mtBean.getDmTipoEncerramento());
		
		return serverBean;
	}
}
