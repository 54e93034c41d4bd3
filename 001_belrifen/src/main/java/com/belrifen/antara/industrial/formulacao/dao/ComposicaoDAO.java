/*
 * Reads one company's composition items for export, selected by export status, and returns them
 * with their company, formula products and machine operations already loaded. The HQL is built and
 * run inside a Hibernate callback, so the query and the later initialize calls share one session.
 */
package com.belrifen.antara.industrial.formulacao.dao;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.integracao.domain.TipoExportacao;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

@AntaraRepository
public class ComposicaoDAO extends GenericDAOHibernate<Composicao, Integer> {

	public ComposicaoDAO() {
		super(Composicao.class);
	}
	
	@SuppressWarnings("unchecked")
	public List<ComposicaoItem> findItensComposicoesToExportHuni(final Integer cdEmpresa, final TipoExportacao tipoExportacao, final Date dataExportacao) {
		return getHibernateTemplate().execute(new HibernateCallback<List<ComposicaoItem>>() {
			@Override
			@SuppressWarnings("unchecked")
			public List<ComposicaoItem> doInHibernate(Session session) throws HibernateException, SQLException {
				
				List<Object> parameters = new ArrayList<>();
				
				StringBuilder hql = new StringBuilder();
				hql.append("select coit ");
				hql.append(" from Composicao as comp ");
				hql.append(" inner join comp.composicoesVersoes as cove ");
				hql.append(" inner join cove.composicoesItens as coit ");
				hql.append(" where comp.empresa.cdEmpresa = :cdEmpresa ");
				parameters.add(cdEmpresa);
				
				// NAO_EXPORTADOS keeps compositions with no dataStamp, and SOMENTE_DIA_ESPECIFICO
				// keeps those stamped with dataExportacao. Any other type adds no stamp condition,
				// so every composition of the company is returned.
				if (tipoExportacao == TipoExportacao.NAO_EXPORTADOS) {
					hql.append(" and comp.dataStamp is null ");
				} else if (tipoExportacao == TipoExportacao.SOMENTE_DIA_ESPECIFICO) {
					hql.append(" and comp.dataStamp = :dataExportacao ");
					parameters.add(dataExportacao);
				}
				hql.append(" order by comp.cdComposicao ");
				
				Query query = session.createQuery(hql.toString());
				query.setParameter("cdEmpresa", cdEmpresa);
				// The date is bound only when its named parameter was written into the query text,
				// because Hibernate rejects binding a name that the query does not contain.
				if (tipoExportacao == TipoExportacao.SOMENTE_DIA_ESPECIFICO) {
					query.setParameter("dataExportacao", dataExportacao);
				}
				
				List<ComposicaoItem> composicoesItens = query.list();
				// For each item, the company is initialized, along with the product and machine
				// operation of every formula item in every version of its formula. This happens
				// while the session is still open, so callers outside the callback can walk these
				// objects.
				for(ComposicaoItem composicaoItem:composicoesItens) {
					// Lazy
					getHibernateTemplate().initialize(composicaoItem.getComposicaoVersao().getComposicao().getEmpresa());
					for(FormulaVersao formulaVersao:composicaoItem.getFormula().getFormulasVersoes()) {
						for(FormulaItem formulaItem:formulaVersao.getFormulasItens()) {
							getHibernateTemplate().initialize(formulaItem.getProduto());
							getHibernateTemplate().initialize(formulaItem.getOperacaoMaquina());
						}
					}
				}
				
				return composicoesItens;
			}
		});
	}
}
