/*
 * Reads and writes GrupoTeste records and answers lookups about their TesteFisico children through
 * the injected DaoManager. The load and query methods pass each result through initialize, which
 * hands its empresa, testesFisicos, circuitosTestesFisicos and each teste's formula to
 * dao.initialize. The code checks compare a codigo either across all TesteFisico rows or per
 * empresa for GrupoTeste. The report query flattens each group with its testes into
 * GrupoTesteRepView rows. The two movement checks count references to a circuito or teste in other
 * entities, and return false for unsaved objects without querying.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.CircuitoTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.industrial.ordemproducao.report.GrupoTesteRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class GrupoTesteDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(GrupoTeste grupoTeste) {
		dao.save(grupoTeste);
	}

	public void delete(GrupoTeste grupoTeste) {
		dao.delete(grupoTeste);
	}

	public List<GrupoTeste> query(GrupoTeste grupoTeste) {
		
		// The extra String array passes the property name codigo to queryByExample; every returned
		// bean is then run through initialize before the list is returned.
		List<GrupoTeste> list = dao.queryByExample(GrupoTeste.class, grupoTeste, new String[] {"codigo"});
		
		for (GrupoTeste bean : list) {
			this.initialize(bean);
		}
		
		return list;
	}

	
	/**
	 * Only the id of selection is used, so selection must be non-null; a fresh instance is loaded
	 * and initialized.
	 */
	public GrupoTeste load(GrupoTeste selection) {
		return this.load(selection.getIdGrupoTeste());
	}
	
	public GrupoTeste load(Integer id) {
		
		GrupoTeste load = dao.load(GrupoTeste.class, id);
		
		this.initialize(load);
		
		return load;
	}

	/**
	 * Takes the highest cdTesteFisico over every TesteFisico, with no empresa filter, and adds
	 * one: a maximum of 41 yields 42. With no rows, max is null in HQL, so null + 1 is null and
	 * this returns null. The parameters map stays empty because the query has no placeholders.
	 */
	public Integer getSugestaoProximoCodigoTesteFisico() {

		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select (max(tefi.cdTesteFisico)+1) as next from TesteFisico as tefi");
	
		Integer maximus = (Integer) dao.uniqueNamedQuery(hql.toString(), parameters);
		return maximus;
	}

	/**
	 * Checks the code against all TesteFisico rows regardless of group or empresa; true if at
	 * least one row matches.
	 */
	public boolean codigoTesteAlreadyExists(Integer codigoTeste) {
		
		DetachedCriteria criteria = DetachedCriteria.forClass(TesteFisico.class, "tefi");
		criteria.add(Restrictions.eq("tefi.cdTesteFisico", codigoTeste));
		
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}

	/**
	 * Unlike the teste code check, uniqueness here is per empresa: the same codigo under another
	 * empresa does not count as registered.
	 */
	public boolean codigoAlreadyRegistered(String codigo, Empresa empresa) {

		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoTeste.class, "grte");
		criteria.add(Restrictions.eq("grte.codigo", codigo));
		criteria.add(Restrictions.eq("grte.empresa", empresa));
		
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}
	
	/**
	 * The collections are passed to initialize before the isNotEmpty check and loop read them, so
	 * each teste's formula is reached through an already initialized list. obj must be non-null.
	 */
	private void initialize(GrupoTeste obj) {
		
		dao.initialize(obj.getEmpresa());
		dao.initialize(obj.getTestesFisicos());
		dao.initialize(obj.getCircuitosTestesFisicos());
		
		if (CollectionsUtil.isNotEmpty(obj.getTestesFisicos())) {
			
			obj.getTestesFisicos().forEach(testeFisico -> {
				dao.initialize(testeFisico.getTesteFisicoFormula());
			});
		}
	}
	
	/**
	 * Each result row is one group paired with one of its testes, so a group with three testes
	 * gives three rows, and a group with no testes gives none because of the inner join.
	 */
	public List<GrupoTesteRepView> reportQueryByExample(GrupoTeste bean) {
		
		Map<String, Object> parameters = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select grte.codigo as codigo ");
		hql.append("       ,grte.descricao as descricao ");
		hql.append("       ,grte.observacao as observacao ");
		hql.append("       ,grte.bloqueiaApontamento as bloqueiaApontamento ");
		hql.append("       ,grte.bloqueiaEncerramento as bloqueiaEncerramento ");
		hql.append("       ,grte.bloqueiaLiberacaoMatPrima as bloqueiaLiberacaoMatPrima ");
		hql.append("       ,tefi.cdTesteFisico as cdTesteFisico ");
		hql.append("       ,tefi.nmTesteFisico as nmTesteFisico ");
		hql.append("       ,tefi.txObservacao as txObservacao ");
		hql.append("       ,tefi.txUnidade as txUnidade ");
		hql.append("       ,tefi.txReferencia as txReferencia ");
		hql.append("       ,tefi.txNorma as txNorma ");
		hql.append("       ,tefi.txTamanhoAmostra as txTamanhoAmostra ");
		hql.append("       ,tefi.txNumeroAmostras as txNumeroAmostras ");
		hql.append("       ,tefi.dmSituacao as dmSituacao ");		
		hql.append("       ,tefi.dmTipoTeste as dmTipoTeste ");
		hql.append("       ,tefi.dmTipoBaseTeste as dmTipoBaseTeste ");
		hql.append("       ,tefi.vlMinimo as vlMinimo ");
		hql.append("       ,tefi.vlMaximo as vlMaximo ");
		hql.append("       ,tefi.tipoValorTesteFisico as tipoValorTesteFisico ");
		hql.append(" from GrupoTeste as grte ");
		hql.append(" inner join grte.testesFisicos as tefi ");
		// createWhereNamed builds the where clause from the bean's filled properties under the
		// grte alias and puts the matching values into parameters, so it must run before
		// namedQuery uses that map.
		hql.append(dao.createWhereNamed(GrupoTeste.class, bean, "grte", parameters));
		hql.append(" order by grte.codigo, tefi.cdTesteFisico ");
		
		return dao.namedQuery(GrupoTesteRepView.class, hql.toString(), parameters);
	}

	/**
	 * A circuito with a null id has not been saved, so no GrupoOpTesteFisico can reference it;
	 * false is returned without a query.
	 */
	public boolean circuitoTestesJaPossuiMovimentos(CircuitoTesteFisico circuito) {
		
		if(circuito.getIdCircuitoTesteFisico() != null) {
			HQLBuilder hql = new HQLBuilder();
			hql.append(" SELECT COUNT(*) ");
			hql.append(" FROM GrupoOpTesteFisico gotf ");
			hql.append(" INNER JOIN gotf.circuitoTesteFisico citf ");
			// This append overload binds circuito as the named parameter that toNamedParameters
			// returns below.
			hql.append(" WHERE citf = :circuito ", circuito);
		
			Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
			// A null count is treated as no movements; any count of one or more means the circuito
			// is in use.
			return count != null && count.intValue() > 0;
			
		}

		return false;
	}


	/**
	 * Returns true if the saved teste is referenced by any of InspecaoQualidadeCouroItem,
	 * InspecaoQualidadeQuimicoTeste, ItemNotaExpedienteTesteFisico or OpTesteFisico. Because the
	 * outer filter is on a single id, the count is 0 or 1.
	 */
	public boolean testeFisicoJaPossuiMovimentos(TesteFisico testeFisico) {
		
		if (testeFisico.getIdTesteFisico() == null) {
			return false;
		}
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(*) ");
		hql.append("from TesteFisico tefi ");
		hql.append("where tefi.idTesteFisico = :idTesteFisicoParam ", testeFisico.getIdTesteFisico());
		hql.append("and ( ");
		hql.append("\texists ( ");
		hql.append("\t\tselect 1 ");
		hql.append("\t\tfrom InspecaoQualidadeCouroItem iqci ");
		hql.append("\t\twhere iqci.testeFisico = tefi ");
		hql.append("\t) ");
		hql.append("\tor exists( ");
		hql.append("\t\tselect 1 ");
		hql.append("\t\tfrom InspecaoQualidadeQuimicoTeste iqqt ");
		hql.append("\t\twhere iqqt.testeFisico = tefi ");
		hql.append("\t)  ");
		hql.append("\tor exists ( ");
		hql.append("\t\tselect 1 ");
		hql.append("\t\tfrom ItemNotaExpedienteTesteFisico inetf ");
		hql.append("\t\twhere inetf.testeFisico = tefi ");
		hql.append("\t) ");
		hql.append("\tor exists ( ");
		hql.append("\t\tselect 1 ");
		hql.append("\t\tfrom OpTesteFisico optf ");
		hql.append("\t\twhere optf.testeFisico = tefi ");
		hql.append("\t) ");
		hql.append(") ");
	
		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	
		return result != null && result.longValue() > 0;
	}
}
