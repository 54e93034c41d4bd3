/*
 * Builds a new TituloReceber from an existing one. transform copies the title's properties, stamps
 * the given user and clears the id and dataStamp. It then rebuilds the parcels through
 * TituloParcelaReceberCopyTransformer and the client-note links through
 * transformTituloNotaCliente. Commission representatives and commission movements are left as
 * empty lists.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class TituloReceberCopyTransformer {

	private TituloParcelaReceberCopyTransformer parcelaTransformer;

	public TituloReceberCopyTransformer() {
		this.parcelaTransformer = new TituloParcelaReceberCopyTransformer();
	}

	public TituloReceber transform(TituloReceber tituloReceber, String usuarioStamp) {
		TituloReceber tituloReceberNew = new TituloReceber();
		BeanUtils.copy(tituloReceber, tituloReceberNew);
		// Must run before copyTituloNotaCliente, since each copied note takes its user stamp from
		// the new title.
		tituloReceberNew.setUsuarioStamp(usuarioStamp);
		tituloReceberNew.setIdTituloReceber(null);
		tituloReceberNew.setDataStamp(null);
		// Both rebuilds read from tituloReceberNew, that is, from the collections BeanUtils.copy
		// placed on it.
		tituloReceberNew.setTitulosParcelasReceber(parcelaTransformer.transform(tituloReceberNew));
		tituloReceberNew.setTitulosNotasClientes(this.copyTituloNotaCliente(tituloReceberNew));
		tituloReceberNew.setTitulosReceberComissoesRepresentantes(new ArrayList<TituloReceberComissaoRepresentante>());
		tituloReceberNew.setMovimentosComissoesRepresentantes(new ArrayList<>());
		return tituloReceberNew;
	}

	private List<TituloNotaCliente> copyTituloNotaCliente(TituloReceber tituloReceber) {
		return this.transformTituloNotaCliente(tituloReceber, tituloReceber.getTitulosNotasClientes());
	}

	public List<TituloNotaCliente> transformTituloNotaCliente(TituloReceber tituloReceber,
			List<TituloNotaCliente> titulosNotasClientes) {
		List<TituloNotaCliente> titulosNotasClientesNew = new ArrayList<TituloNotaCliente>();
		// An empty source yields a new empty list, never the argument itself. Each copied note
		// drops its id and dataStamp and points at the given title.
		if (CollectionsUtil.isEmpty(titulosNotasClientes)) {
			return titulosNotasClientesNew;
		}
		for (TituloNotaCliente tituloNotaCliente : titulosNotasClientes) {
			TituloNotaCliente tituloNotaClienteNew = new TituloNotaCliente();
			BeanUtils.copy(tituloNotaCliente, tituloNotaClienteNew);
			tituloNotaClienteNew.setUsuarioStamp(tituloReceber.getUsuarioStamp());
			tituloNotaClienteNew.setIdTituloNotaCliente(null);
			tituloNotaClienteNew.setDataStamp(null);
			tituloNotaClienteNew.setTituloReceber(tituloReceber);
			titulosNotasClientesNew.add(tituloNotaClienteNew);
		}
		return titulosNotasClientesNew;
	}

}
