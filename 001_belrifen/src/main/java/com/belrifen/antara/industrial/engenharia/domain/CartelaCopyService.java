/*
 * Makes an unsaved duplicate of a Cartela: BeanUtils.copy fills it, then identity, codes,
 * registration date and user stamp are cleared and revisions start empty.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

public class CartelaCopyService {

	public Cartela copyCartela(Cartela cartela) {

		Cartela newCartela = new Cartela();

		BeanUtils.copy(cartela, newCartela);

		newCartela.setIdCartela(null);

		newCartela.setUsuarioStamp(null);

		newCartela.setCdCartela(null);
		newCartela.setDtCadastro(null);
		newCartela.setCdCartelaCliente(null);
		// A fresh list stops later company edits on the copy from reaching the source's list.
		newCartela.setCartelasEmpresas(new ArrayList<Empresa>());
		
		newCartela.setRevisoes(new ArrayList<CartelaHistoricoRevisao>());

		for (Empresa empresa : cartela.getCartelasEmpresas()) {
			newCartela.getCartelasEmpresas().add(empresa);
		}
		return newCartela;
	}

}
