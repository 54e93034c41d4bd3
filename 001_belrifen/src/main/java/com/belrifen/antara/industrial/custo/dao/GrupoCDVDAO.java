/*
 * Reads and writes GrupoCDV records. Each group has versions holding CDV definitions and is linked
 * to companies. Every method that returns entities runs initializeGrupoCDV, which loads the whole
 * graph of a group so that callers can walk it fully loaded. queryForReport flattens the
 * definitions of each group's latest version into one row per definition.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.custo.domain.VinculoGrupoCDVEmpresa;
import com.belrifen.antara.industrial.custo.report.GrupoCDVReportView;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class GrupoCDVDAO {
	
	@Resource
	private DaoManager dao;
	
	@IntegrationPoint(value="GrupoCDVDAO", methodAlias="load")
	public GrupoCDV get(Integer id) {
		// The result may be null when no group has the id, and then the initialize step is
		// skipped.
		GrupoCDV grupo = dao.get(GrupoCDV.class, id);
		if (grupo != null) {
			initializeGrupoCDV(grupo);
		}
		return grupo;
	}

	/**
	 * Loads the extension, the versions with the type, unit and index of each definition, and the
	 * company of each company link.
	 */
	private void initializeGrupoCDV(GrupoCDV grupo) {

		dao.initialize(grupo.getGrupoCDVExtension());
		dao.initialize(grupo.getGruposCDVVersoes());
		if(grupo.getGruposCDVVersoes() != null){
			for (GrupoCDVVersao versao : grupo.getGruposCDVVersoes()) {
				dao.initialize(versao);
				if(versao.getDefinicoesCDV() != null){
					for (DefinicaoCDV definicaoCDV : versao.getDefinicoesCDV()) {
						dao.initialize(definicaoCDV.getTipoCDV());
						dao.initialize(definicaoCDV.getUnidadeMedida());
						dao.initialize(definicaoCDV.getIndiceEconomico());
					}
				}
			}
		}
		
		if(grupo.getVinculosEmpresas() != null){
			for (VinculoGrupoCDVEmpresa vinculoGrupoCDVEmpresa : grupo.getVinculosEmpresas()) {
				dao.initialize(vinculoGrupoCDVEmpresa.getEmpresa());
			}
		}
		
	}

	public List<GrupoCDV> findAll(Empresa empresaLogada) {
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoCDV.class);
		// Joins the company links so that only groups linked to the logged-in company and marked
		// active are returned, sorted by name.
		criteria.createAlias("vinculosEmpresas", "viem");
		criteria.add(Restrictions.eq("viem.empresa", empresaLogada));
		criteria.add(Restrictions.eq("dmSituacao", AtivoInativo.ATIVO));
		criteria.addOrder(Order.asc("nmGrupoCDV"));
		
		List<GrupoCDV> result = dao.findByDetachedCriteria(criteria);
		
		for (GrupoCDV grupoCDV : result) {
			initializeGrupoCDV(grupoCDV);
		}
		
		return result;
	}
	
	public List<GrupoCDV> findByExample(GrupoCDV o) {
		// Hibernate's Example skips null properties, and enableLike uses exact matching by
		// default, so any wildcards must be in the example's values. Matching ignores case, and
		// dmBeneficiamento never takes part.
		Example example = Example.create(o);
		example.enableLike();
		example.ignoreCase();
		example.excludeProperty("dmBeneficiamento");
		
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoCDV.class);
		criteria.add(example);
		criteria.addOrder(Order.asc("cdGrupoCDV"));
		
		List<GrupoCDV> gruposCDV = dao.findByDetachedCriteria(criteria);
		
		for (GrupoCDV grupoCDV : gruposCDV) {
			initializeGrupoCDV(grupoCDV);
		}
		
		return gruposCDV;
	}
	
	/**
	 * The subquery keeps only each group's highest version number. A group with versions 1, 2 and
	 * 3 yields one row for each definition of version 3.
	 */
	public List<GrupoCDVReportView> queryForReport(GrupoCDV grupoCDV) {
		StringBuilder hql = new StringBuilder() ;

		hql.append("select g.cdGrupoCDV as cdGrupoCDV ")
		   .append("        , g.nmGrupoCDV as nmGrupoCDV ")
		   .append("        , v.nrVersao as nrVersao ")
		   .append("        , g.dmSituacao as dmSituacao ")
		   .append("        , g.dmBeneficiamento as dmBeneficiamento ")
		   .append("        , i.tipoCDV as tipoCDV ")
		   .append("        , i.peDefinicaoCDV as peDefinicaoCDV ")
		   .append("        , i.vlDefinicaoCDV as vlDefinicaoCDV ")
		   .append("from GrupoCDV as g ")
		   .append("inner join g.gruposCDVVersoes v ")
		   .append("inner join v.definicoesCDV i ")
		   .append("where v.nrVersao = ( select max(v2.nrVersao) from GrupoCDVVersao v2 where v2.grupoCDV = g ) ");

		Map<String, Object> parameters = new HashMap<String, Object>();

		if (StringUtils.isNotEmpty(grupoCDV.getCdGrupoCDV())) {
			hql.append(" and g.cdGrupoCDV = :cdGrupoCDV ");
			parameters.put("cdGrupoCDV", grupoCDV.getCdGrupoCDV());
		}

		if (StringUtils.isNotEmpty(grupoCDV.getNmGrupoCDV())) {
			// The name is used with like exactly as given, so a partial match needs wildcards in
			// the value.
			hql.append(" and g.nmGrupoCDV like :nmGrupoCDV ");
			parameters.put("nmGrupoCDV", grupoCDV.getNmGrupoCDV());
		}

		if (grupoCDV.getDmSituacao() != null) {
			hql.append(" and g.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", grupoCDV.getDmSituacao());
		}

		
		hql.append("order by g.cdGrupoCDV, v.nrVersao, i.idDefinicaoCDV ");
		
		// The select aliases are mapped by name onto GrupoCDVReportView properties, so each alias
		// must match a property.
		return dao.namedQuery(GrupoCDVReportView.class, hql.toString(), parameters);
	}

	public void delete(GrupoCDV bean) {
		dao.delete(bean);
	}

	public void save(GrupoCDV grupoCDV) {
		dao.save(grupoCDV);
	}
}
