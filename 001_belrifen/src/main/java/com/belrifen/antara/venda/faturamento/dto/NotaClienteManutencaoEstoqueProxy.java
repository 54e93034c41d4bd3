/*
 * Adapts a NotaCliente to EstoqueItf for stock maintenance. Company, user stamp and movement date
 * come straight from the wrapped note, and getList supplies only the order-production items that
 * still need stock processing.
 */
package com.belrifen.antara.venda.faturamento.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class NotaClienteManutencaoEstoqueProxy implements EstoqueItf {

	private final NotaCliente notaCliente;

	public NotaClienteManutencaoEstoqueProxy(NotaCliente notaCliente) {
		super();
		this.notaCliente = notaCliente;
	}

	@Override
	public Empresa getEmpresa() {
		return notaCliente.getEmpresa();
	}

	@Override
	public String getUsuarioStamp() {
		return notaCliente.getUsuarioStamp();
	}

	@Override
	public LocalDate getDtMovimento() {
		return notaCliente.getDtMovimento();
	}

	@Override
	public List<? extends ItemEstoqueItf> getList() {
		// Builds a fresh list on each call and keeps the note's item order, selecting items that
		// report a modification or that have no id yet because they are unsaved; unchanged saved
		// items are skipped.
		List<ItemNotaOrdemProducao> estoques = new ArrayList<ItemNotaOrdemProducao>();
		for (ItemNotaOrdemProducao itemNotaOrdemProducao : notaCliente.getItensNotasOrdensProducoes()) {
			if (itemNotaOrdemProducao.wasModified() || (itemNotaOrdemProducao.getIdItemNotaOrdemProducao() == null)) {
				estoques.add(itemNotaOrdemProducao);
			}
		}
		return estoques;
	}
}
