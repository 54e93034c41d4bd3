/*
 * Handles InformeAberto records exchanged between the server and a microterminal, using the
 * inherited ApontamentoBO and its dao. getRegisters sends server records out and loads their
 * associations before they leave. updateRegisters and deleteRegisters apply incoming records. They
 * match each one to a server row by operator leader, machine and company, not by id; the remote id
 * is used only to key failures. New records have their ids and stamps cleared before save, and
 * every save also updates the linked OpOperacional and OpProgramacao pairs. The id-only lookups
 * feed RemoteLocalIdSynchronizer.
 */
package com.belrifen.antara.industrial.controleproducao.bo.remote;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.bo.InformeAbertoMerger;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class acts as a BO for data exchange between the controle de produção server and controle de produção microterminal.
 */
@AntaraService(value = "InformeAbertoApontamentoBO")
public class InformeAbertoApontamentoBO extends ApontamentoBO {

	/**
	 * Returns the InformeAberto rows picked by the inherited data filter for dataStamp. The
	 * single-valued associations are fetch-joined in one query, and the two child collections are
	 * loaded afterwards.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<InformeAberto> getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append(" select info ");
		hql.append(" from InformeAberto as info ");

		// Left joins keep records whose empresa, eventoParada, turno or other association is null;
		// inner joins would drop those rows.
		hql.append(" left join fetch info.empresa ");
		hql.append(" left join fetch info.eventoParada ");
		hql.append(" left join fetch info.maquina ");
		hql.append(" left join fetch info.operacao ");
		hql.append(" left join fetch info.operadorLider ");
		hql.append(" left join fetch info.opOperacional ");
		// The orpr alias lets the order's own tipoOrdemProducao and letraAno be fetched in the
		// same query.
		hql.append(" left join fetch info.ordemProducao as orpr ");
		hql.append(" left join fetch orpr.tipoOrdemProducao ");
		hql.append(" left join fetch orpr.letraAno ");
		hql.append(" left join fetch info.turno ");

		// The always-true clause gives any condition appended later a where clause to attach to,
		// even when no filter is added.
		hql.append(" where 1=1 ");

		// buildDataFilter receives the info alias together with the query and parameter builders,
		// so any placeholder it appends must be matched by a value in params, in the same order.
		this.buildDataFilter(dataStamp, "info", hql, params);

		List<InformeAberto> informesAbertos = (List<InformeAberto>) dao.query(hql.toString(), params.toArray());

		// The person and OP link collections are not fetch-joined, so each Pessoa, OpOperacional
		// and OrdemProducao is initialized here through dao. A null list from the query is
		// returned as null.
		if (informesAbertos != null) {
			for (InformeAberto informeAberto : informesAbertos) {
				if (informeAberto.getInformesAbertosPessoas() != null) {
					for (InformeAbertoPessoa informeAbertoPessoa : informeAberto.getInformesAbertosPessoas()) {
						dao.initialize(informeAbertoPessoa.getPessoa());
					}
				}

				if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
					for (InformeAbertoOrdemProducao informeAbertoOrdemProducao : informeAberto.getInformesAbertosOrdensProducoes()) {
						dao.initialize(informeAbertoOrdemProducao.getOpOperacional());
						dao.initialize(informeAbertoOrdemProducao.getOrdemProducao());
					}
				}
			}
		}

		return informesAbertos;
	}

	@Override
	public void updateRegisters(List<Object> registers, SynchronizationResult result) throws AntaraException {
		for (Object object : registers) {
			InformeAberto remote = (InformeAberto) object;
			// Read before saving because saveNewInformeAberto clears the id, and it is the key
			// under which a failure is posted to result.
			int idMicroTerminal = remote.getIdInformeAberto();
			// The lookup sits outside the try, so an exception while finding the local row ends
			// the whole batch instead of being posted.
			InformeAberto local = this.getInformeAbertoBy(remote.getOperadorLider(), remote.getMaquina(), remote.getEmpresa());

			try {
				// With no server row for the triple, the remote object itself is inserted as new.
				// Otherwise InformeAbertoMerger combines the remote data with the local row, and
				// the merged object is saved.
				if (local == null) {
					this.saveNewInformeAberto(remote);
				} else {
					InformeAberto mergedInformeAberto = InformeAbertoMerger.mergeFromMtToServer(remote, local);
					this.save(mergedInformeAberto);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				result.postFailedResult(idMicroTerminal, e.getMessage());
			}
		}
	}

	/**
	 * Deletes the server row that matches each remote record's operator leader, machine and
	 * company; records with no match are skipped.
	 */
	@Override
	public void deleteRegisters(List<Object> registers) throws AntaraException {
		for (Object object : registers) {
			InformeAberto remote = (InformeAberto) object;
			InformeAberto local = this.getInformeAbertoBy(remote.getOperadorLider(), remote.getMaquina(), remote.getEmpresa());

			if (local != null) {
				dao.delete(local);
			}
		}
	}

	/**
	 * Loads the full InformeAberto for an operator leader, machine and company triple, expecting
	 * at most one; callers treat null as no match. Each value is added right after its
	 * placeholder, which keeps the positional order aligned.
	 */
	public InformeAberto getInformeAbertoBy(Pessoa operadorLider, Maquina maquina, Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select inab ");
		hql.append(" from InformeAberto as inab ");

		hql.append(" inner join inab.operadorLider pess ");
		hql.append(" inner join inab.maquina maqu ");
		hql.append(" inner join inab.empresa empr ");

		hql.append(" where pess.cdPessoa = ? ");
		params.add(operadorLider.getCdPessoa());

		hql.append(" and maqu.idMaquina = ? ");
		params.add(maquina.getIdMaquina());

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		return (InformeAberto) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Same triple lookup as getInformeAbertoBy, but it projects only id and dataStamp, in that
	 * order, as a two-element array. This lets RemoteLocalIdSynchronizer copy the server identity
	 * without loading the entity.
	 */
	public Object[] getIdInformeAbertoBy(Pessoa operadorLider, Maquina maquina, Empresa empresa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select inab.idInformeAberto, inab.dataStamp ");
		hql.append(" from InformeAberto as inab ");

		hql.append(" inner join inab.operadorLider pess ");
		hql.append(" inner join inab.maquina maqu ");
		hql.append(" inner join inab.empresa empr ");

		hql.append(" where pess.cdPessoa = ? ");
		params.add(operadorLider.getCdPessoa());

		hql.append(" and maqu.idMaquina = ? ");
		params.add(maquina.getIdMaquina());

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(empresa.getCdEmpresa());

		return (Object[]) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Finds the id and dataStamp of a person link inside a given server InformeAberto. cdPessoa
	 * arrives as a Number and is bound through intValue, so a Long 15 is bound as Integer 15.
	 */
	public Object[] getIdInformeAbertoPessoaBy(Integer idInformeAberto, Number cdPessoa) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select iape.idInformeAbertoPessoa, iape.dataStamp ");
		hql.append(" from InformeAbertoPessoa as iape ");
		hql.append(" inner join iape.informeAberto as inab ");
		hql.append(" inner join iape.pessoa as pess ");
		hql.append(" where inab.idInformeAberto = ? ");
		hql.append(" and pess.cdPessoa = ? ");

		params.add(idInformeAberto);
		params.add(cdPessoa.intValue());

		return (Object[]) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Same shape as the person lookup, keyed by idOrdemProducao inside the given server
	 * InformeAberto.
	 */
	public Object[] getIdInformeAbertoOpBy(Integer idInformeAberto, Number idOrdemProducao) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select iaop.idInformeAbertoOrdemProducao, iaop.dataStamp ");
		hql.append(" from InformeAbertoOrdemProducao as iaop ");
		hql.append(" inner join iaop.informeAberto as inab ");
		hql.append(" inner join iaop.ordemProducao as orpr ");
		hql.append(" where inab.idInformeAberto = ? ");
		hql.append(" and orpr.idOrdemProducao = ? ");

		params.add(idInformeAberto);
		params.add(idOrdemProducao.intValue());

		return (Object[]) dao.uniqueResult(hql.toString(), params.toArray());
	}

	/**
	 * Clears identities before saving, so the remote object and its children are stored as new
	 * rows rather than under microterminal ids.
	 */
	public void saveNewInformeAberto(InformeAberto informeAberto) throws AntaraException {
		InformeAberto insertInab = this.prepareNewInformeAberto(informeAberto);
		this.save(insertInab);
	}

	/**
	 * Used by both the insert and the merge path. After dao.save, the header's OpOperacional and
	 * OpProgramacao pair, then each OP link's pair, go to the inherited
	 * updateOpOperacionalOpProgramacao.
	 */
	public void save(InformeAberto informeAberto) throws AntaraException {
		dao.save(informeAberto);
		this.updateOpOperacionalOpProgramacao(informeAberto.getOpOperacional(), informeAberto.getOpProgramacao());

		if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
			for (InformeAbertoOrdemProducao inabOP : informeAberto.getInformesAbertosOrdensProducoes()) {
				//o opOperacional e o opProgramacao não podem ser nulos
				this.updateOpOperacionalOpProgramacao(inabOP.getOpOperacional(), inabOP.getOpProgramacao());
			}
		}
	}

	/**
	 * Mutates and returns the same instance, nulling id and dataStamp on the header and on every
	 * person and OP link.
	 */
	private InformeAberto prepareNewInformeAberto(InformeAberto informeAberto) {
		informeAberto.setIdInformeAberto(null);
		informeAberto.setDataStamp(null);

		if (informeAberto.getInformesAbertosPessoas() != null) {
			for (InformeAbertoPessoa inabPessoa : informeAberto.getInformesAbertosPessoas()) {
				inabPessoa.setIdInformeAbertoPessoa(null);
				inabPessoa.setDataStamp(null);
			}
		}

		if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
			for (InformeAbertoOrdemProducao inabOP : informeAberto.getInformesAbertosOrdensProducoes()) {
				inabOP.setIdInformeAbertoOrdemProducao(null);
				inabOP.setDataStamp(null);
			}
		}

		return informeAberto;
	}
}
