/*
 * Reads and searches program access logs through Hibernate. consultaLogAcessoPrograma builds an
 * HQL report with positional parameters and maps each row by column alias onto
 * LogAcessoProgramaView. consultaMaisAcessados counts a user's accesses per program over the past
 * month. firstOpen finds the oldest still-open entry access for a given user, company, program,
 * host and session. consultaUltimosAcessados and consultaAcessosSessao load recent log entities
 * with Criteria and copy them field by field into the same view type, using the program code as
 * the title when no translation exists for the locale.
 */
package com.belrifen.antara.usuario.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.LogAcessoPrograma;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.report.LogAcessoProgramaFilter;
import com.belrifen.antara.usuario.report.LogAcessoProgramaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.HibernateCallback;

@AntaraRepository
public class LogAcessoHibernateDAO extends GenericDAOHibernate<LogAcessoPrograma, Integer> implements LogAcessoDAO {

	public LogAcessoHibernateDAO() {
		super(LogAcessoPrograma.class);
	}

	/**
	 * Every '?' in the query is bound by position from params, so each hql.append that adds a
	 * placeholder is paired with a params.add in the same order. Reordering one without the other
	 * binds values to the wrong conditions.
	 */
	@Override
	public List<LogAcessoProgramaView> consultaLogAcessoPrograma(
			final LogAcessoProgramaFilter filter) {
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		// The aliases must match LogAcessoProgramaView property names, because aliasToBean fills
		// the bean by alias. progIdPrograma receives the program code, the same value the two
		// view-copying methods put into it.
		hql.append("select loap.idLogAcessoPrograma as loapIdLogAcessoPrograma ");
		hql.append("      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append("      ,empr.nmFantasia as emprNmFantasia "); 
		hql.append("      ,loap.dtAcesso as loapDtAcesso ");
		hql.append("      ,loap.dtAcessoFim as loapDtAcessoFim ");
		hql.append("      ,loap.dmTpAcesso as loapDmTpAcesso ");
		hql.append("      ,usua.idUsuario as usuaIdUsuario ");
		hql.append("      ,usua.nmUsuario as usuaNmUsuario ");
		hql.append("      ,prog.cdPrograma as progIdPrograma ");
		hql.append("      ,prid.nmTituloPrograma as pridNmTituloPrograma ");
		hql.append("      ,loap.hostAddress as loapHostAddress ");
		hql.append("      ,loap.sessionId as loapSessionId ");
		hql.append("from LogAcessoPrograma as loap ");
		hql.append("inner join loap.empresa as empr ");
		// Left joins keep logs that have no user or no program, and those rows come back with null
		// user and program columns.
		hql.append("left  join loap.usuario as usua ");
		hql.append("left  join loap.programa as prog ");
		hql.append("left  join prog.programasIdiomas as prid ");
		
		hql.append("where loap.dtAcesso between ? and ? ");
		// The lower bound is the start of dtInicial and the upper bound is 23:59:59 of dtFinal. A
		// filter from the 1st to the 10th therefore covers the 1st at 00:00:00 through the 10th at
		// 23:59:59.
		params.add(filter.getDtInicial().toDateTimeAtStartOfDay().toDate());
		params.add(filter.getDtFinal().toDateTimeAtStartOfDay().plusHours(23).plusMinutes(59).plusSeconds(59).toDate());
		// The subquery keeps only the program-language row whose nmIdiomaPais equals the filter
		// language. Logs whose program has no translation rows, or that have no program at all,
		// pass through the prid is null branch.
		hql.append("  and (prid is null or prid.idProgramaIdioma = ");
		hql.append("           (select prid1.idProgramaIdioma ");
		hql.append("            from ProgramaIdioma prid1  ");
		hql.append("            where prid1 = prid ");
		hql.append("              and prid1.nmIdiomaPais = ? )) ");
		params.add(filter.getNmIdioma());
		// Each of the four optional filters is applied only when set. With all four null, the
		// result covers every company, user, program and access type in the period.
		if (filter.getEmpresa() != null) {
			hql.append("  and empr.cdEmpresa = ? " );
			params.add(filter.getEmpresa().getCdEmpresa());
		}
		if (filter.getUsuarioAntara() != null) {
			hql.append("  and usua.idUsuario = ? " );
			params.add(filter.getUsuarioAntara().getIdUsuario());
		}
		if (filter.getPrograma() != null) {
			hql.append("  and prog.idPrograma = ? " );
			params.add(filter.getPrograma().getIdPrograma());
		}
		if (filter.getDmTpAcesso() != null) {
			hql.append("  and loap.dmTpAcesso = ? " );
			params.add(filter.getDmTpAcesso());
		}
		hql.append("order by loap.empresa, loap.dtAcesso ASC ");
				
		// The query runs inside a HibernateCallback so that the session's Query can take the
		// positional values one by one and the aliasToBean transformer before listing.
		return (List<LogAcessoProgramaView>) getHibernateTemplate().executeFind(
		        new HibernateCallback() {
		            @Override
		            public Object doInHibernate(Session session) throws HibernateException, SQLException {
		        		Query query = session.createQuery(hql.toString());
		        		for (int i = 0; i < params.size(); i++) {
			        		query.setParameter(i, params.get(i));
						}		        		
		            	
		                return query.setResultTransformer(Transformers.aliasToBean(LogAcessoProgramaView.class)).list();
		            }
		        }
		);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Programa> consultaMaisAcessados(UsuarioAntara user, int maxResults) {
		DetachedCriteria criteria = DetachedCriteria.forClass(LogAcessoPrograma.class);
		// The projection groups rows by program and counts them under the alias programaCount,
		// which the descending order uses. As a result, the program this user opened most often in
		// the last month comes first.
		criteria.setProjection(Projections.projectionList()
								.add(Projections.groupProperty("programa"))
								.add(Projections.rowCount(), "programaCount"))
								.add(Restrictions.eq("usuario", user))
								.add(Restrictions.between("dtAcesso", DateUtils.add(new Date(), DateUtils.MONTH, -1), new Date()))
								.addOrder(Order.desc("programaCount"));
		// Each result tuple is [program, count]. The transformer keeps only element 0, so the list
		// holds programs and the count serves only for ordering.
		criteria.setResultTransformer(new ResultTransformer() {
			
			@Override
			public Object transformTuple(Object[] tuple, String[] aliases) {
				return tuple[0];
			}
			
			@Override
			public List transformList(List collection) {
				return collection;
			}
		});
		// Rows start at offset 0 and at most maxResults come back, so a value of 5 gives the five
		// most used programs.
		List<Programa> result = getHibernateTemplate().findByCriteria(criteria, 0, maxResults);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<LogAcessoProgramaView> consultaUltimosAcessados(UsuarioAntara user, Locale locale, int maxResults) {
		DetachedCriteria criteria = DetachedCriteria.forClass(LogAcessoPrograma.class);
		criteria.add(Restrictions.eq("usuario", user));
		// Only entries of type "E" from the last five days are considered. The program is fetched
		// in the same query because every result reads it below.
		criteria.add(Restrictions.eq("dmTpAcesso", "E"));
		criteria.setFetchMode("programa", FetchMode.JOIN);
		criteria.add(Restrictions.between("dtAcesso", DateUtils.add(new Date(), DateUtils.DAY_OF_MONTH, -5), new Date()));
		criteria.addOrder(Order.desc("dtAcesso"));
		List<LogAcessoPrograma> result = getHibernateTemplate().findByCriteria(criteria, 0, maxResults);
		if (CollectionsUtil.isNotEmpty(result)) {
			List<LogAcessoProgramaView> list = new ArrayList<LogAcessoProgramaView>();
			for (LogAcessoPrograma log : result) {
				LogAcessoProgramaView logView = new LogAcessoProgramaView();
				logView.setLoapIdLogAcessoPrograma(log.getIdLogAcessoPrograma());
				logView.setEmprCdEmpresa(log.getEmpresa().getCdEmpresa());
				logView.setEmprNmFantasia(log.getEmpresa().getNmFantasia());
				logView.setLoapDtAcesso(log.getDtAcesso());
				logView.setLoapDtAcessoFim(log.getDtAcessoFim());
				logView.setLoapDmTpAcesso(log.getDmTpAcesso());
				logView.setUsuaIdUsuario(log.getUsuario().getIdUsuario());
				logView.setUsuaNmUsuario(log.getUsuario().getNmUsuario());
				logView.setProgIdPrograma(log.getPrograma().getCdPrograma());
				// When the program has no ProgramaIdioma for the locale, its code stands in as the
				// title.
				String txNmTituloPrograma = log.getPrograma().getProgramaIdioma(locale) == null ? 
						log.getPrograma().getCdPrograma() : log.getPrograma().getProgramaIdioma(locale).getNmTituloPrograma();
				logView.setPridNmTituloPrograma(txNmTituloPrograma);
				list.add(logView);
			}
			return list;
		}
		// An empty or null result gives null rather than an empty list, so callers must check for
		// null.
		return null;
	}
	
	/**
	 * Retorna o primeiro registro em aberto para o usuário, empresa e programa informados
	 * 
	 * @param user Usuário a ser verificado
	 * @param company Empresa a ser verificada
	 * @param program Programa a ser verificado
	 * @param hostAddress Endereço IP da máquina onde foi realizado o acesso
	 * @param sessionId Sessão/Cookie do usuário a ser verificado
	 * @return LogAcessoPrograma
	 */
	@SuppressWarnings("unchecked")
	@Override
	public LogAcessoPrograma firstOpen(UsuarioAntara user,	Empresa company, Programa program, String hostAddress, String sessionId) throws AntaraException {
		final List<Object> params = new ArrayList<Object>();
		final StringBuffer hql = new StringBuffer();
		hql.append("select loap ");
		hql.append("from LogAcessoPrograma as loap ");
		hql.append("inner join loap.empresa as empr ");
		hql.append("inner join loap.usuario as usua ");
		hql.append("inner join loap.programa as prog ");
		hql.append("where loap.dtAcesso > ? ");
		// Only logs from the past seven days are searched, so an entry opened earlier is never
		// found.
		params.add(DateUtils.add(new Date(), DateUtils.DAY_OF_MONTH, -7)); // Ultimos 7 dias
		hql.append("  and empr.cdEmpresa = ? " );
		params.add(company.getCdEmpresa());
		hql.append("  and usua.idUsuario = ? " );
		params.add(user.getIdUsuario());
		hql.append("  and prog.idPrograma = ? " );
		params.add(program.getIdPrograma());
		hql.append("  and loap.hostAddress = ? " );
		params.add(hostAddress);
		hql.append("  and loap.sessionId = ? " );
		params.add(sessionId);
		// Only entry records of type "E" that have no end date count as open.
		hql.append("  and loap.dmTpAcesso = 'E' ");			
		hql.append("  and loap.dtAcessoFim is null ");
		// The where clause forces dtAcessoFim to null, so the first sort key always ties and the
		// row with the lowest id comes first.
		hql.append("order by loap.dtAcessoFim DESC, loap.idLogAcessoPrograma ASC, loap.dtAcesso ASC ");
						
		List<LogAcessoPrograma> result = getHibernateTemplate().find(hql.toString(), params.toArray());
		// Only the first row is used, and null means no open entry matched.
		if (CollectionsUtil.isNotEmpty(result)) {
			return result.get(0);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<LogAcessoProgramaView> consultaAcessosSessao(final String sessionId, final Locale locale, int maxResults) {
		DetachedCriteria criteria = DetachedCriteria.forClass(LogAcessoPrograma.class);
		// Unlike consultaUltimosAcessados, this filters by session alone over the last five days,
		// for every access type and without a fetch join on the program.
		criteria.add(Restrictions.eq("sessionId", sessionId));
		criteria.add(Restrictions.between("dtAcesso", DateUtils.add(new Date(), DateUtils.DAY_OF_MONTH, -5), new Date()));
		criteria.addOrder(Order.desc("dtAcesso"));
		List<LogAcessoPrograma> result = getHibernateTemplate().findByCriteria(criteria, 0, maxResults);
		if (CollectionsUtil.isNotEmpty(result)) {
			List<LogAcessoProgramaView> list = new ArrayList<LogAcessoProgramaView>();
			for (LogAcessoPrograma log : result) {
				LogAcessoProgramaView logView = new LogAcessoProgramaView();
				logView.setLoapIdLogAcessoPrograma(log.getIdLogAcessoPrograma());
				logView.setEmprCdEmpresa(log.getEmpresa().getCdEmpresa());
				logView.setEmprNmFantasia(log.getEmpresa().getNmFantasia());
				logView.setLoapDtAcesso(log.getDtAcesso());
				logView.setLoapDtAcessoFim(log.getDtAcessoFim());
				logView.setLoapDmTpAcesso(log.getDmTpAcesso());
				logView.setUsuaIdUsuario(log.getUsuario().getIdUsuario());
				logView.setUsuaNmUsuario(log.getUsuario().getNmUsuario());
				logView.setProgIdPrograma(log.getPrograma().getCdPrograma());
				String txNmTituloPrograma = log.getPrograma().getProgramaIdioma(locale) == null ? 
						log.getPrograma().getCdPrograma() : log.getPrograma().getProgramaIdioma(locale).getNmTituloPrograma();
				logView.setPridNmTituloPrograma(txNmTituloPrograma);
				list.add(logView);
			}
			return list;
		}
		// As in consultaUltimosAcessados, no rows yields null.
		return null;
	}
}
