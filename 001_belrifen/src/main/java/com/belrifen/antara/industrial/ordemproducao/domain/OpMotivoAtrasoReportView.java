/*
 * Wraps one OpMotivoAtraso for reporting and exposes its MotivoAtraso's code and name as flat
 * properties.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class OpMotivoAtrasoReportView implements Serializable {
	
	private OpMotivoAtraso opMotivoAtraso;
	
	public OpMotivoAtraso getOpMotivoAtraso() {
		return opMotivoAtraso;
	}
	
	public void setOpMotivoAtraso(OpMotivoAtraso opMotivoAtraso) {
		this.opMotivoAtraso = opMotivoAtraso;
	}
	
	/**
	 * opMotivoAtraso must be set before this is called. With no MotivoAtraso, the code and name
	 * getters below return null.
	 */
	public MotivoAtraso getMotivoAtraso() {
		return opMotivoAtraso.getMotivoAtraso()!=null?opMotivoAtraso.getMotivoAtraso():null;	
	}
	
	public String getCdMotivoAtraso() {
		return getMotivoAtraso()!=null?getMotivoAtraso().getCdMotivoAtraso():null;
	}
	public String getNmMotivoAtraso() {
		return getMotivoAtraso()!=null?getMotivoAtraso().getNmMotivoAtraso():null;
	}

}
