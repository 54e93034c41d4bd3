/*
 * Builds remittances from a filter and persists them after sending. gerarRemessas can split the
 * filter by period and creates one remittance with its titles for each piece. It then puts every
 * selected excluded installment into the first remittance and attaches client relations, and both
 * of these steps read the unsplit filter. salvarRemessasEnviadas stores the relations and saves or
 * deletes each title in one transaction.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class RemessaSerasaService {

	@Resource
	private TituloSerasaService tituloSerasaService;
	@Resource
	private SerasaRelacaoClienteService serasaRelacaoClienteService;

	public List<RemessaSerasa> gerarRemessas(RemessaSerasaFilter remessaSerasaFilter) {
		List<RemessaSerasa> result = new ArrayList<>();
		List<RemessaSerasaFilter> filters = null;
		if (remessaSerasaFilter.isQuebraPeriodosAutomaticamente()) {
			filters = new RemessaSerasaFilterSplitter().split(remessaSerasaFilter);
		} else {
			filters = Arrays.asList(remessaSerasaFilter);
		}

		// Cria remessas
		for (RemessaSerasaFilter filter : filters) {
			RemessaSerasa remessa = gerarRemessa(filter);
			result.add(remessa);
		}

		// Adiciona títulos excluídos
		adicionarTitulosExcluidos(remessaSerasaFilter, result);
		// Adiciona relações clientes
		adicionarRelacoesClientes(remessaSerasaFilter, result);
		return result;
	}

	private RemessaSerasa gerarRemessa(RemessaSerasaFilter filter) {
		RemessaSerasa remessa = new RemessaSerasa();
		remessa.setEmpresa(filter.getEmpresaResponsavel());
		remessa.setDmPeriodicidadeRemessa(filter.getDmPeriodicidade());
		remessa.setDtInicial(filter.getDtInicial());
		remessa.setDtFinal(filter.getDtFinal());
		
		// Adiciona títulos
		List<TituloSerasa> titulosSerasa = tituloSerasaService.getTitulosSerasa(filter);
		titulosSerasa.forEach(titulo -> remessa.add(titulo));
		
		return remessa;
	}

	private void adicionarTitulosExcluidos(RemessaSerasaFilter remessaFilter, List<RemessaSerasa> result) {
		// Requires at least one remittance, since get(0) throws on an empty list. Only
		// installments flagged as selected become exclusion titles, and each one then replaces any
		// regular title for the same installment.
		RemessaSerasa remessa = result.get(0);
		List<TituloSerasa> titulosExcluidos = remessaFilter.getParcelasExcluir().stream()
			.filter(t -> t.isSelecionada())
			.map(t -> new TituloSerasa(t, true))
			.collect(Collectors.toList());
		titulosExcluidos.forEach(titulo -> remessa.addTituloExcluido(titulo));
	}

	private void adicionarRelacoesClientes(RemessaSerasaFilter filter, List<RemessaSerasa> result) {
		// Each client code is handled once, in the first remittance whose titles include it. With
		// clients 1 and 2 in the first remittance and 2 and 3 in the second, the second asks only
		// for 3. Exclusion titles count too, since they sit in the same list.
		Set<Integer> cdsClientesAdicionados = new HashSet<>();
		for (RemessaSerasa remessa : result) {
			List<Integer> cdsClientes = remessa.getTitulos().stream()
				.map(t -> t.getCliente())
				.map(p -> p.getCdPessoa())
				.distinct()
				.collect(Collectors.toList());
			cdsClientes.removeAll(cdsClientesAdicionados);
			cdsClientesAdicionados.addAll(cdsClientes);
			// The lookup receives the end date and responsible company of the whole period, not
			// those of the split piece.
			List<SerasaRelacaoCliente> relacoesClientes = serasaRelacaoClienteService.getRelacoesClientesSerasaNaoExistentes(cdsClientes, filter.getEmpresaResponsavel(), filter.getDtFinal());
			relacoesClientes.forEach(relacaoCliente -> remessa.add(relacaoCliente));
		}
	}

	@AntaraTransactional
	public void salvarRemessasEnviadas(List<RemessaSerasa> remessasEnviadas) {
		for (RemessaSerasa remessa : remessasEnviadas) {
			remessa.getRelacoesClientes().forEach(relacaoCliente -> serasaRelacaoClienteService.save(relacaoCliente));
			for (TituloSerasa titulo : remessa.getTitulos()) {
				// Exclusion titles are deleted from storage and all others are saved, after the
				// remittance's client relations have been saved.
				if (titulo.isTituloExcluido()) {
					tituloSerasaService.delete(titulo);
				} else {
					tituloSerasaService.save(titulo);
				}
			}
		}
	}
	
}
