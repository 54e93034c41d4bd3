/*
 * Packs the data needed to post and update a bank movement: the logged company, the movement, an
 * optional transfer counterpart and their cash-flow accounts. Instances are built through the
 * static create overloads, which all delegate to the five-argument version. Unlike the other
 * beans, it has no change events.
 */
package com.belrifen.antara.financeiro.tesouraria.dto;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

public class MovimentoBancarioDto implements Serializable {

	/**
	 * Set only through create; there is no setter, so it stays fixed after building.
	 */
	private Empresa empresaLogada;

	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	private MovimentoBancario movimentoBancario;
	/**
	 * The only field with a setter, so the transfer counterpart can be attached after create.
	 */
	private MovimentoBancario movimentoBancarioTransferencia;

	private ContaFluxo contaFluxo;
	private ContaFluxo contaFluxoTransferencia;

	public MovimentoBancario getMovimentoBancario() {
		return movimentoBancario;
	}

	public MovimentoBancario getMovimentoBancarioTransferencia() {
		return movimentoBancarioTransferencia;
	}

	public void setMovimentoBancarioTransferencia(MovimentoBancario movimentoBancarioTransferencia) {
		this.movimentoBancarioTransferencia = movimentoBancarioTransferencia;
	}

	public ContaFluxo getContaFluxo() {
		return contaFluxo;
	}

	public ContaFluxo getContaFluxoTransferencia() {
		return contaFluxoTransferencia;
	}

	/**
	 * Cria empacotador de dados para contabilizar e atualizar movimento bancário
	 *
	 * @param empresa
	 * @param movimentoBancario
	 * @return
	 */
	public static MovimentoBancarioDto create(Empresa empresa, MovimentoBancario movimentoBancario) {
		// Single-movement form: the transfer and both cash-flow accounts stay null.
		return create(empresa, movimentoBancario,
				null, null, null);
	}


	/**
	 * Cria empacotador de dados para contabilizar e atualizar movimento bancário de debito/credito
	 *
	 * @param movimentoBancario
	 * @param movimentoTransferencia
	 * @return
	 */
	public static MovimentoBancarioDto create(MovimentoBancario movimentoBancario, MovimentoBancario movimentoTransferencia) {
		// Debit/credit pair form: the company and both cash-flow accounts stay null, so callers
		// must not expect getEmpresaLogada to be set.
		return create(null, movimentoBancario,
				movimentoTransferencia, null, null);
	}

	/**
	 * Stores every argument as given, null included, with no checks. For example, passing a
	 * movement and two accounts but a null transfer gives a DTO whose
	 * getMovimentoBancarioTransferencia returns null.
	 */
	public static MovimentoBancarioDto create(Empresa empresa,
								MovimentoBancario movimentoBancario, MovimentoBancario movimentoTransferencia,
								ContaFluxo contaFluxo, ContaFluxo contaFluxoTransferencia) {

		// Fields are set directly because, apart from the transfer movement, they have no setters.
		MovimentoBancarioDto movimentoBancarioDto = new MovimentoBancarioDto();
		movimentoBancarioDto.empresaLogada = empresa;
		movimentoBancarioDto.movimentoBancario = movimentoBancario;
		movimentoBancarioDto.movimentoBancarioTransferencia = movimentoTransferencia;
		movimentoBancarioDto.contaFluxo = contaFluxo;
		movimentoBancarioDto.contaFluxoTransferencia = contaFluxoTransferencia;

		return movimentoBancarioDto;
	}

}
