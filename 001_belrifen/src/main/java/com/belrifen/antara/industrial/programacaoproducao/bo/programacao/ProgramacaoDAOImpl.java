/*
 * Hibernate-backed repository for production scheduling. It finds the active scheduling points of
 * an operation's company on a given line, and it loads a point's shift-day calendars within a date
 * range, with their schedules and related associations initialized while the session is open. It
 * also lists an order's operation schedules from a given sequence onward and deletes persisted
 * shift-day schedules that no longer have any schedules. HQL with positional parameters and
 * deletes go through the injected DaoManager, while the calendar and criteria queries use the
 * inherited HibernateTemplate.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo.programacao;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.Linha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoLinha;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.orm.hibernate3.HibernateCallback;

@AntaraRepository
public class ProgramacaoDAOImpl extends GenericDAOHibernate<Object, Serializable>
		implements ProgramacaoProducaoRepository, ProgramacaoDAO {

	/**
	 * Injected by the container; only pontoNaMesmaLinha and delete use it.
	 */
	@Resource
	private DaoManager dao;

	public ProgramacaoDAOImpl() {
		// Object.class is passed because this DAO queries several entity types, each named
		// explicitly in its own query.
		super(Object.class);
	}

	@Override
	public List<PontoProgramacao> pontoNaMesmaLinha(OpProgramacao opProgramacao, Linha linha) {

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();

		// Each value in params must be added in the same order as its ? placeholder: operation,
		// company code, line.
		hql.append("select pp ");
		hql.append("from   PontoProgramacao as pp ");
		hql.append("inner join pp.pontosLinhas as poli ");
		hql.append("inner join poli.linha as linha ");
		hql.append("where  pp.dmSituacao = 'A' ");
		hql.append("and    pp.operacao = ? ");
		params.add(opProgramacao.getOperacao());
		hql.append("and    pp.empresa.cdEmpresa = ? ");
		// Requires the operation's order and that order's company to be non-null.
		params.add(opProgramacao.getOrdemProducao().getEmpresa().getCdEmpresa());
		hql.append("and    linha = ? ");
		params.add(linha);


		return dao.query(hql.toString(), params.toArray());

	}

	/**
	 * Se o programacaoTurnoDia ja persistido estiver sem programacoes, da um flush e efetua o delete.
	 */
	@Override
	public void delete(ProgramacaoTurnoDia programacaoTurnoDia){
		// Unsaved rows with no id are ignored, and rows that still hold schedules are left alone,
		// so the call can silently do nothing.
		if(programacaoTurnoDia.getIdProgramacaoTurnoDia() != null){
			if(programacaoTurnoDia.getProgramacoes() == null || programacaoTurnoDia.getProgramacoes().isEmpty()){
				// Flushing first writes pending session changes to the database before the delete
				// is issued.
				dao.flush();
				dao.delete(programacaoTurnoDia);
			}
		}
		
	}
	
	@Override	
	public List<CalendarioTurnoDia> findCalendarios(PontoProgramacao pontoProgramacao, LocalDate dtInicial,
			LocalDate dtFinal) {
		
		// Running inside the callback keeps the session open, so the lazy collections below can be
		// initialized before the list is returned.
		List<CalendarioTurnoDia> result = getHibernateTemplate().execute(
				new HibernateCallback<List<CalendarioTurnoDia>>() {
					@Override
					public List<CalendarioTurnoDia> doInHibernate(final Session session)
							throws HibernateException, SQLException {

						final StringBuilder hql = new StringBuilder();
						// distinct is needed because fetch-joining the programacoesTurnosDias
						// collection repeats each calendar row once per schedule.
						hql.append(
								"select distinct catd ");
						hql.append(
								"from   CalendarioTurnoDia as catd ");
						hql.append(
								"inner join fetch catd.calendarioTurno as catu ");
						hql.append(
								"inner join fetch catu.calendarioSetor as cals ");
						hql.append(
								"inner join fetch cals.empresa as empr ");
						hql.append(
								"inner join fetch cals.pontoProgramacao as popr ");
						// A left join keeps calendar days that have no schedules yet.
						hql.append(
								"left join fetch catd.programacoesTurnosDias ");
						
						
						hql.append(
								"where popr.idPontoProgramacao = ? ");
						hql.append(
								"and    cals.dmSituacao = 'A' ");
						// between includes both ends, so dtInicial and dtFinal themselves are
						// returned.
						hql.append(
								"and    catd.dtCalendarioTurnoDia between ? and ? ");
						hql.append(
								"order by catd.dtCalendarioTurnoDia ");

						final Query query = session.createQuery(hql.toString());
						// Positional indexes start at 0 and must follow the placeholder order:
						// point id, start date, end date.
						query.setParameter(0, pontoProgramacao.getIdPontoProgramacao());
						query.setParameter(1, dtInicial);
						query.setParameter(2, dtFinal);

						List<CalendarioTurnoDia> calendarios = query.list();
						
						// Inicializa as associacoes lazy das programacoes de cada calendario
						for (CalendarioTurnoDia calendarioTurnoDia : calendarios) {
							for (ProgramacaoTurnoDia programacaoTurnoDia: calendarioTurnoDia.getProgramacoesTurnosDias()){
								for (OpProgramacao opProgramacao: programacaoTurnoDia.getProgramacoes()) {
									Hibernate.initialize(opProgramacao);
									// Assumes every scheduled operation has an order; a null order
									// throws here.
									Hibernate.initialize(opProgramacao.getOrdemProducao().getProgramacoes());
									Hibernate.initialize(opProgramacao.getProgramacoesTurnosDias());
									PontoProgramacao ponto = opProgramacao.getPontoProgramacao();
									Hibernate.initialize(ponto);
									// The point may be null, so its line list is only read when it
									// exists.
									if (ponto != null) {
										List<PontoLinha> pontosLinhas = ponto.getPontosLinhas();
										Hibernate.initialize(pontosLinhas);
										if (CollectionsUtil.isNotEmpty(pontosLinhas)) {
											for (PontoLinha pontoLinha : pontosLinhas) {
												Hibernate.initialize(pontoLinha);
											}
										}
									}
								}
							}
							
						}
						
						return calendarios;

					}
				});
		
		return result;
	}

	@Override
	public List<OpProgramacao> getSetoresSeguintes(Integer idOrdemProducao, int sequenciaInicial) {
		// Returns the operations of the given order whose sequence is greater than or equal to
		// sequenciaInicial, so 3 yields 3, 4, 5 and so on. No ordering is set, so the list order
		// is not guaranteed.
		DetachedCriteria criteria = DetachedCriteria.forClass(OpProgramacao.class);
		criteria.createAlias("ordemProducao", "op");
		criteria.add(Restrictions.eq("op.idOrdemProducao", idOrdemProducao));
		criteria.add(Restrictions.ge("sqOpProgramacao", sequenciaInicial));
		return (List<OpProgramacao>) getHibernateTemplate().findByCriteria(criteria);
	}
	
}
