/*
 * Reads and checks MtConfiguracaoBancoTempo rows through Hibernate, on top of the generic DAO for
 * that entity. The loading methods join-fetch or explicitly initialize the sector operation, its
 * company links, the unit and the items, so callers can walk those associations after the session
 * ends. queryByExampleInitial returns a lighter six-column projection instead of entities.
 * validateUnique and the two exists methods answer overlap and reference questions for a
 * configuration or item. findBySetorAndData picks the single configuration valid on a given date,
 * going through the injected DaoManager rather than the template.
 */
package com.belrifen.antara.industrial.metodotempo.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempoItem;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempoQuery;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HibernateHelper;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.transaction.annotation.Propagation;

@AntaraRepository
public class MtConfiguracaoBancoTempoDAO extends GenericDAOHibernate<MtConfiguracaoBancoTempo, Long>  {
	
	
	@Resource
	private DaoManager dao;
	
	public MtConfiguracaoBancoTempoDAO() {
		super(MtConfiguracaoBancoTempo.class);
	}
	
	/**
	 * Loads one configuration by id inside a read-only transaction. The JOIN fetch of the items
	 * collection returns the root row once per item; DataAccessUtils.uniqueResult accepts that
	 * because every element is the same instance, and it returns null when nothing matches.
	 */
	@AntaraTransactional(readOnly = true)
	public MtConfiguracaoBancoTempo loadMtConfiguracaoBancoTempo(Long id) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MtConfiguracaoBancoTempo.class);
		criteria.add(Restrictions.eq("idMtConfiguracaoBancoTempo", id));
		criteria.setFetchMode("mtConfiguracoesBancosTemposItens", FetchMode.JOIN);
		criteria.setFetchMode("operacaoSetor", FetchMode.JOIN);
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("unidadeMedida", FetchMode.JOIN);
		MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo = (MtConfiguracaoBancoTempo) DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));
		// The sector operation, its company links and each link's company are initialized here
		// rather than fetched by the criteria, so they stay usable once the transaction closes.
		getHibernateTemplate().initialize(mtConfiguracaoBancoTempo.getOperacaoSetor());
		getHibernateTemplate().initialize(mtConfiguracaoBancoTempo.getOperacaoSetor().getOperacoesEmpresas());
		for (OperacaoEmpresa operacaoEmpresa : mtConfiguracaoBancoTempo.getOperacaoSetor().getOperacoesEmpresas()) {
			getHibernateTemplate().initialize(operacaoEmpresa.getEmpresa());
		}
		return mtConfiguracaoBancoTempo;
	}
	
	/**
	 * MANDATORY propagation makes this fail unless a transaction is already open. The whole lookup
	 * runs in one HibernateCallback, so every lazy association below is loaded in the same session
	 * as the query.
	 */
	@AntaraTransactional(propagation = Propagation.MANDATORY)
	public List<MtConfiguracaoBancoTempo> queryByExample(final MtConfiguracaoBancoTempo o) {
		List<MtConfiguracaoBancoTempo> execute = (List<MtConfiguracaoBancoTempo>) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(org.hibernate.Session session) throws HibernateException, SQLException {
				List<MtConfiguracaoBancoTempo> execute = findByExample(o);
				for (MtConfiguracaoBancoTempo ex:execute) {
					getHibernateTemplate().initialize(ex.getOperacaoSetor());
					getHibernateTemplate().initialize(ex.getUnidadeMedida());
					getHibernateTemplate().initialize(ex.getMtConfiguracoesBancosTemposItens());
					// Iterating operacoesEmpresas loads that collection; each company is then
					// initialized on its own.
					for(OperacaoEmpresa operacaoEmpresa: ex.getOperacaoSetor().getOperacoesEmpresas()) {
						getHibernateTemplate().initialize(operacaoEmpresa.getEmpresa());					
					}
				}
				return execute;
			}
		});
		return execute;	
	}
	
	/**
	 * Returns a flat projection instead of entities, or null rather than an empty list when no row
	 * matches. It also requires an open transaction.
	 */
	@AntaraTransactional(propagation = Propagation.MANDATORY)
	public List<MtConfiguracaoBancoTempoQuery> queryByExampleInitial(final MtConfiguracaoBancoTempo o) {
		List<MtConfiguracaoBancoTempoQuery> execute = (List<MtConfiguracaoBancoTempoQuery>) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(org.hibernate.Session session) throws HibernateException, SQLException {
				List<Object> params = new ArrayList<Object>();
				StringBuilder hql = new StringBuilder();
				// These six select columns are read back in this order as obj[0] to obj[5] below,
				// so adding or moving a column means changing those casts too.
				hql.append("select mcbt.idMtConfiguracaoBancoTempo ");
				hql.append("      ,opse.cdOperacao ");
				hql.append("      ,opse.nmOperacao ");
				hql.append("      ,mcbt.dtValidadeInicio ");
				hql.append("      ,mcbt.dtValidadeFim ");
				hql.append("      ,unme.cdUnidadeMedida ");
				hql.append("from MtConfiguracaoBancoTempo as mcbt ");
				hql.append("inner join mcbt.operacaoSetor as opse ");
				hql.append("inner join mcbt.unidadeMedida as unme ");
				
				// The helper's text is appended after both inner joins and uses the alias mcbt.
				// params, passed in empty, is then bound as the query's positional values.
				hql.append(new HibernateHelper(getHibernateTemplate().getSessionFactory()).createWhereByExample(MtConfiguracaoBancoTempo.class,o,"mcbt",params));
				
				List<Object[]> list = getHibernateTemplate().find(hql.toString(), params.toArray());
				
				List<MtConfiguracaoBancoTempoQuery> result = null;
				if (list != null && list.size() > 0) {
					result = new ArrayList<MtConfiguracaoBancoTempoQuery>();
					for (Object[] obj : list) {
						MtConfiguracaoBancoTempoQuery mt = new MtConfiguracaoBancoTempoQuery();
						mt.setIdMtConfiguracaoBancoTempo((Long) obj[0]);
						mt.setCdOperacao((Integer) obj[1]);
						mt.setNmOperacao((String) obj[2]);
						mt.setDtValidadeInicio((LocalDate)obj[3]);
						mt.setDtValidadeFim((LocalDate)obj[4]);
						mt.setCdUnidadeMedida((String) obj[5]);
						result.add(mt);
					}
				}
				return result;
			}
		});
		return execute;	
	}
	
	/**
	 * Returns false when another configuration for the same sector operation, company and unit
	 * code has a validity range that overlaps the given one. Both bounds are inclusive: against an
	 * existing range of days 10 to 20, a new range of 20 to 25 overlaps because 20 <= 20 and 25 >=
	 * 10, while 21 to 25 does not.
	 */
	public boolean validateUnique(final MtConfiguracaoBancoTempo o) {
		Collection result = (Collection) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuilder hql = new StringBuilder()
							.append("select config from MtConfiguracaoBancoTempo config ")
							.append("inner join config.unidadeMedida unme ")
							.append("where config.operacaoSetor = ? ")
							.append("and config.empresa = ? ")
							.append("and unme.cdUnidadeMedida = ? ")
							.append("and ? <= config.dtValidadeFim and ? >= config.dtValidadeInicio");
				Query query = session.createQuery(hql.toString());
				query.setParameter(0,o.getOperacaoSetor());
				query.setParameter(1,o.getEmpresa());
				query.setParameter(2, o.getUnidadeMedida().getCdUnidadeMedida());
				query.setParameter(3, o.getDtValidadeInicio());
				query.setParameter(4, o.getDtValidadeFim());
				return query.list();
			}
			});
		boolean validate = true;
		// A new record (no id) must overlap nothing. An existing record may match only
		// itself.
		if (o.getIdMtConfiguracaoBancoTempo() == null) {
			if (!result.isEmpty()) {
				validate = false;
			}
		}else if(o.getIdMtConfiguracaoBancoTempo() != null) {
			// Any hit whose id differs from the record's own id is an overlap with another row.
			for (Object row : result) {
				if (!o.getIdMtConfiguracaoBancoTempo().equals(((MtConfiguracaoBancoTempo) row).getIdMtConfiguracaoBancoTempo())) {
					validate = false;
				}
			}
		}
		return validate;
	}

	/**
	 * True when at least one MtBancoTempo refers to this configuration's id. The matching rows are
	 * fetched in full only to test whether the list is empty.
	 */
	public boolean existsMtBancoTempo(MtConfiguracaoBancoTempo mtConfiguracao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MtBancoTempo.class);
		criteria.add(Restrictions.eq("mtConfiguracaoBancoTempo.idMtConfiguracaoBancoTempo", mtConfiguracao.getIdMtConfiguracaoBancoTempo()));
				
		if (!getHibernateTemplate().findByCriteria(criteria).isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * True when the same parent configuration already has an item with this dmBancoTempo value.
	 */
	public boolean existsMtConfiguracaoBancoTempoItem(MtConfiguracaoBancoTempoItem o) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MtConfiguracaoBancoTempoItem.class);
		criteria.add(Restrictions.eq("dmBancoTempo", o.getDmBancoTempo()));
		criteria.add(Restrictions.eq("mtConfiguracaoBancoTempo.idMtConfiguracaoBancoTempo", o.getMtConfiguracaoBancoTempo().getIdMtConfiguracaoBancoTempo()));
		boolean exists = false;		
		if (!getHibernateTemplate().findByCriteria(criteria).isEmpty()) {
			exists = true;
		}
		return exists;		
	}

		/**
	 * Retorna o Banco de Tempo de Produção para um determinado Setor e data de cronometragem
	 * @param empresa
	 * @param dtCronometragem
	 * @param operacao
	 * @param unidadeMedida
	 */
	public MtConfiguracaoBancoTempo findBySetorAndData(Empresa empresa, LocalDate dtCronometragem, Operacao operacao, UnidadeMedida unidadeMedida) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MtConfiguracaoBancoTempo.class);
		// The alias is needed to filter on the unit's code through the association; the other
		// filters use the association id paths directly.
		criteria.createAlias("unidadeMedida", "unme");
		criteria.add(Restrictions.eq("operacaoSetor.id", operacao.getIdOperacao()));
		criteria.add(Restrictions.le("dtValidadeInicio", dtCronometragem)); //MENOR OU IGUAL
		criteria.add(Restrictions.ge("dtValidadeFim", dtCronometragem)); //MAIOR OU IGUAL
		criteria.add(Restrictions.eq("empresa.cdEmpresa", empresa.getCdEmpresa()));
		criteria.add(Restrictions.eq("unme.cdUnidadeMedida", unidadeMedida.getCdUnidadeMedida()));
		criteria.setFetchMode("mtConfiguracoesBancosTemposItens", FetchMode.JOIN);
		criteria.setFetchMode("operacaoSetor", FetchMode.JOIN);
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		criteria.setFetchMode("unidadeMedida", FetchMode.JOIN);
		// uniqueResult gives null when no configuration covers the date, and throws
		// IncorrectResultSizeDataAccessException when two different ones do, which is the overlap
		// case that validateUnique rejects.
		return (MtConfiguracaoBancoTempo) DataAccessUtils.uniqueResult(dao.findByDetachedCriteria(criteria));
	}
		
}
