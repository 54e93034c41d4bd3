/*
 * Service over maintenance work-order movements, with every database access going through the
 * injected DaoManager. The single save and delete call the DAO directly, while the list variants
 * wrap all items in one transaction. queryList and reportQuery both build HQL in which the order
 * of the parameter values must match the order of the ? marks.
 */
package com.belrifen.antara.industrial.manutencao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.MovimentoOSManutencao;
import com.belrifen.antara.industrial.manutencao.domain.MovimentoOSManutencaoReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

@AntaraService
public class MovimentoOSManutencaoBO {
	
	@Resource
	DaoManager dao;
	
	public MovimentoOSManutencao get(Integer id) throws AntaraException {
		MovimentoOSManutencao result = dao.get(MovimentoOSManutencao.class, id);
		return result;
	}

	/**
	 * Returns the same instance it was given, so callers keep working with the object the DAO just
	 * saved.
	 */
	public MovimentoOSManutencao save(MovimentoOSManutencao movimentoOSManutencao) throws AntaraException {
		dao.save(movimentoOSManutencao);
		return movimentoOSManutencao;
	}
	
	/**
	 * All items are saved in one transaction: if any save throws, the rollback undoes the earlier
	 * saves and the error is rethrown wrapped in SystemException; an empty list just begins and
	 * commits.
	 */
	public void save(List<MovimentoOSManutencao> list) throws AntaraException {
		try {
			dao.beginTransaction();
			for(MovimentoOSManutencao movimentoOSManutencao : list) {
				dao.save(movimentoOSManutencao);
			}
			dao.commitTransaction();
		} catch (Exception e) {
			dao.rollbackTransaction();
			throw new SystemException(e);
		}
	}
	
	public void delete(MovimentoOSManutencao movimentoOSManutencao) throws AntaraException {
		dao.delete(movimentoOSManutencao);
	}
	
	/**
	 * Mirrors the list save: all deletes share one transaction, and a failure on any item rolls
	 * back the others before the error is rethrown as SystemException.
	 */
	public void delete(List<MovimentoOSManutencao> list) throws AntaraException {
		try {
			dao.beginTransaction();
			for(MovimentoOSManutencao movimentoOSManutencao : list) {
				dao.delete(movimentoOSManutencao);
			}
			dao.commitTransaction();
		} catch (Exception e) {
			dao.rollbackTransaction();
			throw new SystemException(e);
		}
	}

	public List<MovimentoOSManutencao> queryList(Pessoa funcionario, LocalDateTime dtInicial,
			    LocalDateTime dtFinal) {

		StringBuffer hql = new StringBuffer();
		hql.append(" select mosm ");
		hql.append(" from MovimentoOSManutencao as mosm ");
		hql.append(" where 1 = 1 ");
		hql.append(" and mosm.funcionario.cdPessoa = ? ");
		// A movement matches if its start or its end falls in the window, so dtInicial and dtFinal
		// are each passed twice below. For a window from the 1st to the 5th, a movement from the
		// 30th of the previous month to the 2nd matches through its end.
		hql.append(" and (mosm.dtInicial between ? and ? ");
		hql.append(" or mosm.dtFinal between ? and ?) ");
		hql.append(" order by mosm.dtInicial ");

		List<MovimentoOSManutencao> result =
				dao.query(hql.toString(), funcionario.getCdPessoa(), dtInicial, dtFinal, dtInicial, dtFinal);

		// Each row's associations are handed to dao.initialize before the list is returned;
		// funcionario must not be null, because its cdPessoa is read as the first parameter.
		for (MovimentoOSManutencao movimentoOSManutencao : result) {
			dao.initialize(movimentoOSManutencao.getFuncionario());
			dao.initialize(movimentoOSManutencao.getMaquina());
			dao.initialize(movimentoOSManutencao.getEventoManutencao());
			dao.initialize(movimentoOSManutencao.getEmpresa());
			dao.initialize(movimentoOSManutencao.getMovimentoOSManutencaoExtension());
			// The work order is optional, and this check keeps its nested getters from being
			// called on null.
			if (movimentoOSManutencao.getOrdemServico() != null) {
				dao.initialize(movimentoOSManutencao.getOrdemServico());
				dao.initialize(movimentoOSManutencao.getOrdemServico().getMecanico());
				dao.initialize(movimentoOSManutencao.getOrdemServico().getMaquina());
				dao.initialize(movimentoOSManutencao.getOrdemServico().getTipoOSManutencao());
			}
		}

		return result;
	}

	/**
	 * Returns projected rows mapped onto MovimentoOSManutencaoReport. Both filter dates must be
	 * set, while the order, employee, machine and event filters are each applied only when they
	 * are non-null.
	 */
	public List<MovimentoOSManutencaoReport> reportQuery(MovimentoOSManutencaoReport movimentoOSManutencaoReport) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select func.cdPessoa as cdFuncionario ");
		hql.append(" ,      func.nmRazaoSocial as nmFuncionario ");
		hql.append(" ,      orse.nrOrdemServico as nrOrdemServico ");
		hql.append(" ,      maqu.cdMaquina as cdMaquina ");
		hql.append(" ,      maqu.nmMaquina as nmMaquina ");
		hql.append(" ,      evma.cdEventoManutencao as cdEventoManutencao ");
		hql.append(" ,      evma.nmEventoManutencao as nmEventoManutencao ");
		hql.append(" ,      mosm.vlHoraExtra as vlHoraExtra");
		hql.append(" ,      mosm.dtInicial as dtInicial");
		hql.append(" ,      mosm.dtFinal as dtFinal");
		hql.append(" ,      mosm.txObservacao as txObservacao");
		hql.append(" from MovimentoOSManutencao as mosm ");
		hql.append(" inner join mosm.funcionario as func ");
		hql.append(" inner join mosm.empresa as empr ");
		// Left joins keep movements that have no order, machine or event, unless a filter on that
		// entity is added below.
		hql.append(" left join mosm.ordemServico as orse ");
		hql.append(" left join mosm.maquina as maqu ");
		hql.append(" left join mosm.eventoManutencao as evma ");
		hql.append(" where 1 = 1 ");
		hql.append(" and mosm.dtInicial between ? and ? ");

		// The filter dates are widened to whole days. A filter from the 3rd to the 5th becomes the
		// 3rd at 00:00:00.000 through the 5th at 23:59:59.999, so movements on the final day are
		// included.
		LocalDateTime dateTimeInicial =
				new LocalDateTime(movimentoOSManutencaoReport.getDtInicialFiltro().getYear(),
						          movimentoOSManutencaoReport.getDtInicialFiltro().getMonthOfYear(),
						          movimentoOSManutencaoReport.getDtInicialFiltro().getDayOfMonth(),
						          0, 0, 0, 0);

		LocalDateTime dateTimeFinal =
				new LocalDateTime(movimentoOSManutencaoReport.getDtFinalFiltro().getYear(),
						          movimentoOSManutencaoReport.getDtFinalFiltro().getMonthOfYear(),
						          movimentoOSManutencaoReport.getDtFinalFiltro().getDayOfMonth(),
						          23, 59, 59, 999);

		params.add(dateTimeInicial);
		params.add(dateTimeFinal);

		// Each optional clause appends its placeholder and its value together, which keeps params
		// in the same order as the ? marks.
		if (movimentoOSManutencaoReport.getOrdemServico() != null) {
			hql.append(" and orse.idOrdemServico = ? ");
			params.add(movimentoOSManutencaoReport.getOrdemServico().getIdOrdemServico());
		}

		if (movimentoOSManutencaoReport.getFuncionario() != null) {
			hql.append(" and func.cdPessoa = ? ");
			params.add(movimentoOSManutencaoReport.getFuncionario().getCdPessoa());
		}

		if (movimentoOSManutencaoReport.getMaquina() != null) {
			hql.append(" and maqu.idMaquina = ? ");
			params.add(movimentoOSManutencaoReport.getMaquina().getIdMaquina());
		}
		
		if (movimentoOSManutencaoReport.getEventoManutencao() != null) {
			hql.append(" and evma.idEventoManutencao = ? ");
			params.add(movimentoOSManutencaoReport.getEventoManutencao().getIdEventoManutencao());
		}
		
		hql.append(" order by func.nmRazaoSocial, mosm.dtInicial ");
		
		List<MovimentoOSManutencaoReport> result = dao.query(MovimentoOSManutencaoReport.class, hql.toString(), params.toArray());
				
		return result;
	}
	
}
