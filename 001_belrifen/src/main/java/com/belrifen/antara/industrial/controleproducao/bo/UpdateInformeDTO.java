/*
 * Carries an Informe to update, together with the user stamp, the company and the related
 * production orders. Only the order list has logic: it is created on first read.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.Informe;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoAux;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateInformeDTO implements Serializable {

	private Informe informe;
	private String usuarioStamp;
	private Empresa empresa;
	
	private List<OrdemProducaoAux> listOrdensProducoes;

	public Informe getInforme() {
		return informe;
	}

	public void setInforme(Informe informe) {
		this.informe = informe;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	
	public List<OrdemProducaoAux> getListOrdensProducoes() {
		// The list is never returned as null: a missing list is replaced by a new empty one, which
		// later reads reuse. Setting null resets it to this lazy state.
		if(this.listOrdensProducoes != null){
			return this.listOrdensProducoes;
		}
		this.listOrdensProducoes = new ArrayList<OrdemProducaoAux>();
		return this.listOrdensProducoes;
	}

	public void setListOrdensProducoes(List<OrdemProducaoAux> listOrdensProducoes) {
		this.listOrdensProducoes = listOrdensProducoes;
	}
	
}
