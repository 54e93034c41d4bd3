/*
 * Copies dataStamp, dtRealizadaInicial and dtRealizada from the incoming OpProgramacao onto
 * serverBean, mutating and returning that same instance. Other fields keep their server values.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;

public class OpProgramacaoMerger {
	public static OpProgramacao mergeFromMtToServer(OpProgramacao mtBean, OpProgramacao serverBean) {
		serverBean.setDataStamp(mtBean.getDataStamp());
		serverBean.setDtRealizadaInicial(mtBean.getDtRealizadaInicial());
		serverBean.setDtRealizada(mtBean.getDtRealizada());
		
		return serverBean;
	}
}
