/*
 * Loads the client invoice reached through the filter's item and forces loading of the
 * associations a label report reads: the client's city state, the carrier, the index rows and each
 * row's economic index. The invoice is returned as a single-element list.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.report.EtiquetaItemNotaClienteRepFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EtiquetaNotaClienteReportDAO {

	@Resource
	private DaoManager dao;
	
	public List<NotaCliente> getNotaClienteEtiqueta(EtiquetaItemNotaClienteRepFilter filter) throws AntaraException {
		// The filter must hold an item linked to an invoice; the chain is dereferenced without
		// checks.
		NotaCliente nota = dao.load(NotaCliente.class, filter.getItemNotaCliente().getNotaCliente().getIdNotaCliente());
		dao.initialize(nota.getPessoa().getCidade().getUnidadeFederativa());
		dao.initialize(nota.getPessoaTransportadora());
		dao.initialize(nota.getNotasClientesIdx());
		// Runs after the collection itself is loaded, so each index row can be walked to load its
		// economic index.
		for (NotaClienteIdx idx : nota.getNotasClientesIdx()) {
			dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
		}
		List<NotaCliente> listNotasInicializadas = new ArrayList<NotaCliente>();
		listNotasInicializadas.add(nota);
		return listNotasInicializadas;
	}

}
