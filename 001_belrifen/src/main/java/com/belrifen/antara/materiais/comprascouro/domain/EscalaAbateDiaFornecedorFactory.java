/*
 * Builds new day entries and supplier entries stamped with the DTO's user. Each new day gets its
 * own empty, mutable supplier list, so the builder can add entries to it straight away.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class EscalaAbateDiaFornecedorFactory{

	private EscalaAbateDiaFornecedorDTO dto;

	public EscalaAbateDiaFornecedorFactory(EscalaAbateDiaFornecedorDTO dto) {
		this.dto = dto;

	}

	public EscalaAbateDia createEscalaAbateDia(LocalDate day) {
		EscalaAbateDia escalaAbateDia = new EscalaAbateDia();
		escalaAbateDia.setDtEscalaAbate(day);
		escalaAbateDia.setUsuarioStamp(dto.getUsuarioStamp());
		escalaAbateDia.setEscalasAbatesDiasFornecedores(new ArrayList<EscalaAbateDiaFornecedor>());
		return escalaAbateDia;
	}

	public EscalaAbateDiaFornecedor createEscalaAbateDiaFornecedor(Pessoa fornecedor) {
		EscalaAbateDiaFornecedor escalaAbateDiaFornecedor = new EscalaAbateDiaFornecedor();
		// The totals are set to zero explicitly; the day link is left unset, and the builder
		// attaches it after the call.
		escalaAbateDiaFornecedor.setQtPrevista(0D);
		escalaAbateDiaFornecedor.setQtRealizada(0D);
		escalaAbateDiaFornecedor.setPessoaFornecedor(fornecedor);
		escalaAbateDiaFornecedor.setUnidadeMedida(dto.getUnidadeMedidaCorrente());
		escalaAbateDiaFornecedor.setUsuarioStamp(dto.getUsuarioStamp());
		return escalaAbateDiaFornecedor;

	}
}
