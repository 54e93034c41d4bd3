/*
 * Stores and looks up weight-loss percentages keyed by article, colour, thickness, unit of measure
 * and period, all through the injected DaoManager. Example queries return rows with their lookups
 * initialized and sorted by period. Single lookups build positional HQL, while the duplicate check
 * and the copy selection use HQLBuilder with named parameters. The duplicate check and the copy
 * query both treat the article, colour and thickness identifiers plus the period as the identity
 * of a row.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.industrial.ordemproducao.dao.PercentualQuebraArtigoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigo;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigoCopyDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

@AntaraService
public class PercentualQuebraArtigoDAOImpl implements PercentualQuebraArtigoDAO {

	@Resource
	private DaoManager dao;
	
	@Override
	public List<PercentualQuebraArtigo> query(PercentualQuebraArtigo bean) {
	
		List<PercentualQuebraArtigo> queryByExample = dao.queryByExample(PercentualQuebraArtigo.class, bean); 
		
		// Each lookup association is initialized row by row, so callers can read article, colour,
		// thickness, unit and company from the returned list.
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (PercentualQuebraArtigo percentualQuebraArtigo : queryByExample) {
				Hibernate.initialize(percentualQuebraArtigo.getArtigo());
				Hibernate.initialize(percentualQuebraArtigo.getCor());
				Hibernate.initialize(percentualQuebraArtigo.getEspessura());
				Hibernate.initialize(percentualQuebraArtigo.getUnidadeMedida());
				Hibernate.initialize(percentualQuebraArtigo.getEmpresa());
			}
		}
		
		// Sorting happens in place and runs ascending by period, so rows for March come before
		// rows for April whatever order the query returned.
		Collections.sort(queryByExample, new Comparator<PercentualQuebraArtigo>() {
			@Override
			public int compare(PercentualQuebraArtigo o1, PercentualQuebraArtigo o2) {
				return o1.getPeriodo().compareTo(o2.getPeriodo());
			}
		});
		
		return queryByExample;
	}

	@Override
	public PercentualQuebraArtigo load(PercentualQuebraArtigo selection) {
		PercentualQuebraArtigo load = dao.load(PercentualQuebraArtigo.class, selection.getIdPercentualQuebraArtigo()); 
		
		// Only a found row gets its associations initialized, and a null result is returned as it
		// is.
		if (load != null) {
			Hibernate.initialize(load.getArtigo());
			Hibernate.initialize(load.getCor());
			Hibernate.initialize(load.getEspessura());
			Hibernate.initialize(load.getUnidadeMedida());
			Hibernate.initialize(load.getEmpresa());
		}
		
		return load;
	}

	@Override
	public void save(PercentualQuebraArtigo bean) {
		dao.save(bean);
	}

	@Override
	public void delete(PercentualQuebraArtigo bean) {
		dao.delete(bean);
	}

	@Override
	public PercentualQuebraArtigo getPercentualByArtigoCorEspessura(LocalDate periodo, Integer idUnidadeMedida, Integer idArtigo, Integer idCor, Integer idEspessura) {

		// Positional parameters are added in the same order as the question marks appended to the
		// query, so any new condition must append its text and its value together.
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();

		hql.append(" select peqa ");
		hql.append(" from PercentualQuebraArtigo peqa ");
		hql.append(" inner join peqa.artigo arti ");
		hql.append(" inner join peqa.cor cor ");
		hql.append(" inner join peqa.espessura espe ");
		hql.append(" inner join peqa.unidadeMedida unme ");
		
		hql.append(" where arti.idDetalheCaracteristica = ? ");
		params.add(idArtigo);
		
		hql.append(" and arti.idDetalheCaracteristica = ? ");
		params.add(idArtigo);
		
		hql.append(" and cor.idDetalheCaracteristica = ? ");
		params.add(idCor);

		hql.append(" and espe.idDetalheCaracteristica = ? ");
		params.add(idEspessura);

		hql.append(" and peqa.periodo = ? ");
		// Stored periods are matched against the first day of the given month, so a date such as
		// the 17th finds the row kept under the 1st of that month.
		params.add(periodo.dayOfMonth().withMinimumValue());
		
		hql.append(" and unme.idUnidadeMedida = ? ");
		params.add(idUnidadeMedida);
		
		return (PercentualQuebraArtigo) dao.uniqueResult(hql.toString(), params.toArray());
	}

	@Override
	public boolean existsArtigoCorEspessuraNoPeriodo(PercentualQuebraArtigo bean) {
		
		// Without an article or a period there is nothing to compare, so the check reports no
		// duplicate.
		if (bean.getArtigo() != null && bean.getPeriodo() != null) {
			HQLBuilder hql = new HQLBuilder();

			hql.append(" select count(pega)");
			hql.append(" from PercentualQuebraArtigo pega ");
			hql.append(" inner join pega.artigo as arti ");
			hql.append(" inner join pega.cor as cor ");
			hql.append(" inner join pega.espessura as espe ");

			hql.append(" where 1=1 ");

			if (bean.getPeriodo() != null)
				hql.append(" and pega.periodo = :periodo ", bean.getPeriodo());

			if (bean.getArtigo() != null)
				hql.append(" and arti.idDetalheCaracteristica = :artigo ", bean.getArtigo().getIdDetalheCaracteristica());

			// Colour and thickness are optional filters, and leaving either unset widens the match
			// to any value of it.
			if (bean.getCor() != null)
				hql.append(" and cor.idDetalheCaracteristica = :cor ", bean.getCor().getIdDetalheCaracteristica());

			if (bean.getEspessura() != null)
				hql.append(" and espe.idDetalheCaracteristica = :espessura ", bean.getEspessura().getIdDetalheCaracteristica());

			// An existing row's own identifier is excluded, so editing a saved row does not count
			// itself as a duplicate.
			if (bean.getIdPercentualQuebraArtigo() != null)
				hql.append(" and pega.idPercentualQuebraArtigo <> :idPercentualQuebraArtigo ", bean.getIdPercentualQuebraArtigo());
			
			Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
			// Any count above zero means a duplicate exists, for example one other row for the
			// same article, colour and thickness in that period.
			return count.intValue() > 0;
		} else {
			return false;
		}
	}

	/**
	 * Returns the rows of the origin period whose combination of article, colour and thickness has
	 * no row yet in the destination period.
	 */
	@Override
	public List<PercentualQuebraArtigo> getRegistrosToCopy(PercentualQuebraArtigoCopyDTO dto) {
		
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select peqa ");
		hql.append(" from PercentualQuebraArtigo as peqa ");
		hql.append(" inner join peqa.artigo arti ");
		hql.append(" inner join peqa.cor cor ");
		hql.append(" inner join peqa.espessura espe ");
		
		hql.append(" where peqa.periodo = :dtOrigem ", dto.getDtOrigem());

		hql.append(" and not exists ( select peqa2 from PercentualQuebraArtigo as peqa2 ");
		hql.append("				  inner join peqa2.artigo arti2 ");
		hql.append("				  inner join peqa2.cor cor2 ");
		hql.append("				  inner join peqa2.espessura espe2 ");
		// The subquery matches destination rows on the three identifiers only, so unit of measure
		// plays no part in deciding what is already present.
		hql.append("				  where arti.idDetalheCaracteristica = arti2.idDetalheCaracteristica ");
		hql.append("				  and cor.idDetalheCaracteristica = cor2.idDetalheCaracteristica ");
		hql.append("				  and espe.idDetalheCaracteristica = espe2.idDetalheCaracteristica ");
		hql.append("				  and peqa2.periodo = :dtDestino2 ) ", dto.getDtDestino());
		
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
