/*
 * Stores and reads MlcPercentualRateio records and their MlcItemPercRateio items through the
 * injected DaoManager. Reads build HQL around dao.createWhereNamed, which fills a parameter map
 * from an example entity, then call dao.initialize on associations before returning. duplicar
 * copies every record for one year-month and company, optionally limited to one cost map, into a
 * new year-month with freshly built items. isUnique counts records that clash on year-month,
 * company, structure and map. concatenaAnoMes builds the new year-month text used by duplicar.
 */
package com.belrifen.antara.contabil.mlc.dao;

import com.belrifen.antara.contabil.mlc.domain.MlcItemPercRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateio;
import com.belrifen.antara.contabil.mlc.domain.MlcPercentualRateioCopyView;
import com.belrifen.antara.contabil.mlc.report.MlcItemPercRateioRepView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * DAO de Percentuais de Rateios de Estruturas.
 * 
 */
@AntaraService
public class MlcPercentualRateioDAO {
	
	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(MlcPercentualRateio obj) {
		dao.save(obj);
	}

	@AntaraTransactional
	public void delete(MlcPercentualRateio obj) {
		dao.delete(obj);
	}
	
	/**
	 * Returns one MlcItemPercRateioRepView per item row, joining each item to its header,
	 * criterion, own structure, header structure and that structure's type. Filters come from the
	 * example header, and rows are sorted by year-month, then by header structure description.
	 */
	public List<MlcItemPercRateioRepView> reportQuery(MlcPercentualRateio mlcPercRateio) throws AntaraException {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select pera.nrAnoMes as nrAnoMes ");
		hql.append("      ,itpr.peBase as peBase ");
		hql.append("      ,crra.nmMlcCriterioRateio as nmMlcCriterioRateio ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencialPai ");
		hql.append("      ,esgi.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,ties.dsTipoEstrutura as dsTipoEstrutura ");
		hql.append("from MlcItemPercRateio as itpr ");
		hql.append("inner join itpr.mlcPercentualRateio as pera ");
		hql.append("inner join pera.mlcCriterioRateio as crra ");
		hql.append("inner join itpr.estruturaGerencial as esgi ");
		hql.append("inner join pera.estruturaGerencial as esge ");
		hql.append("inner join esge.tipoEstrutura as ties ");
		// createWhereNamed writes its condition text and puts the matching values into parameters,
		// so the same map must be handed to namedQuery below.
		hql.append(dao.createWhereNamed(MlcPercentualRateio.class, mlcPercRateio, "pera", parameters));

		hql.append("order by pera.nrAnoMes, esge.dsEstruturaGerencial ");
		return dao.namedQuery(MlcItemPercRateioRepView.class, hql.toString(), parameters);
	}

	public MlcPercentualRateio load(Integer id) throws AntaraException {
		MlcPercentualRateio obj = dao.load(MlcPercentualRateio.class, id);

		// Initializes company, structure, criterion, cost map and every item's structure, so these
		// associations are loaded before the object is returned.
		dao.initialize(obj.getEmpresa());
		dao.initialize(obj.getEstruturaGerencial());
		dao.initialize(obj.getMlcCriterioRateio());
		dao.initialize(obj.getMlcMapaCusto());
		
		for (MlcItemPercRateio item : obj.getMlcItensPercRateios()) {
			dao.initialize(item.getEstruturaGerencial());
		}
		
		return obj;
	}

	public List<MlcPercentualRateio> queryByExample(MlcPercentualRateio example) throws AntaraException {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer("");

		hql.append("select pera ");
		hql.append("from MlcPercentualRateio as pera ");
		hql.append(dao.createWhereNamed(MlcPercentualRateio.class, example, "pera", parameters));
		hql.append("order by pera.nrAnoMes DESC");

		final List<MlcPercentualRateio> list = dao.namedQuery(hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(list)) {
			for (MlcPercentualRateio obj : list) {
				// Unlike load, the private initialize below does not touch the item list.
				initialize(obj);
			}
		}
		
		return list;
	}

	/**
	 * Initializes company, criterion, the structure's type and the cost map for one record;
	 * getEstruturaGerencial must be non-null.
	 */
	private void initialize(MlcPercentualRateio obj) {
		dao.initialize(obj.getEmpresa());
		dao.initialize(obj.getMlcCriterioRateio());
		dao.initialize(obj.getEstruturaGerencial().getTipoEstrutura());
		dao.initialize(obj.getMlcMapaCusto());
	}

	public void duplicar(MlcPercentualRateioCopyView copyView) throws AntaraException {
		
		final HQLBuilder hql = new HQLBuilder();
		hql.append("select mlpr ");
		hql.append("from MlcPercentualRateio as mlpr ");
		hql.append("inner join mlpr.empresa as empr ");
		hql.append("left join mlpr.mlcMapaCusto as mapa ");
		// Each append pairs its clause with the value for its named parameter, and
		// toNamedParameters later collects those pairs for namedQuery.
		hql.append("where mlpr.nrAnoMes = :nrAnoMes ", copyView.getAnoMes());
		hql.append("  and empr.cdEmpresa = :cdEmpresa ", copyView.getEmpresa().getCdEmpresa());
		// Without a source cost map, records with any map, or with none because of the left join,
		// are all copied.
		if (copyView.getMlcMapaCusto() != null)
			hql.append("  and mapa.idMlcMapaCusto = :idMlcMapaCusto ", copyView.getMlcMapaCusto().getIdMlcMapaCusto());
		final List<MlcPercentualRateio> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// An empty selection stops the copy with a business rule error instead of silently saving
		// nothing.
		if (result == null || result.isEmpty()) {
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
		for (MlcPercentualRateio mlcPercentualRateio : result) {
			MlcPercentualRateio mlcPercentualRateioNovo = new MlcPercentualRateio();
			
			BeanUtils.copy(mlcPercentualRateio, mlcPercentualRateioNovo);
			// A cleared id makes the saved copy a new record rather than an overwrite of the
			// source.
			mlcPercentualRateioNovo.setIdMlcPercentualRateio(null);
			// For example, new year 2025 and month 1 give nrAnoMes 202501.
			mlcPercentualRateioNovo.setNrAnoMes(concatenaAnoMes(copyView.getAnoDigitacaoNovo(), copyView.getMesDigitacaoNovo()));
			// With no new map given, the copy keeps whatever cost map BeanUtils.copy brought over
			// from the source.
			if (copyView.getMlcMapaCustoNovo() != null)
				mlcPercentualRateioNovo.setMlcMapaCusto(copyView.getMlcMapaCustoNovo());
			mlcPercentualRateioNovo.setUsuarioStamp(copyView.getUsuarioStamp());
			
			List<MlcItemPercRateio> lista = mlcPercentualRateio.getMlcItensPercRateios();
			mlcPercentualRateioNovo.setMlcItensPercRateios(new ArrayList<MlcItemPercRateio>());
			List<MlcItemPercRateio> mlcItensPercRateios = new ArrayList<MlcItemPercRateio>();
			
			if (lista != null) {
				for (MlcItemPercRateio item : lista) {
					MlcItemPercRateio itemNovo = new MlcItemPercRateio();
					BeanUtils.copy(item, itemNovo);
					
					itemNovo.setIdMlcItemPercRateio(null);
					itemNovo.setUsuarioStamp(copyView.getUsuarioStamp());
					// Each copied item gets a cleared id and points at the new header, not the
					// source one.
					itemNovo.setMlcPercentualRateio(mlcPercentualRateioNovo);
					
					mlcItensPercRateios.add(itemNovo);
				}
			}
			mlcPercentualRateioNovo.setMlcItensPercRateios(mlcItensPercRateios);
			// One save per header, with its items handed over in the list set just above.
			dao.save(mlcPercentualRateioNovo);
				
		}
		
	}
	
	
	/**
	 * 指定した年月でデータが既に存在しているかチェックする
	 * 
	 * @param mlcPercentualRateio パラメータとなるエンティティ
	 * @return レコード数
	 */
	public Long isUnique(final MlcPercentualRateio mlcPercentualRateio) {

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();
		
		hql.append(" select count(mpr.idMlcPercentualRateio) ");
		hql.append(" from MlcPercentualRateio as mpr ");
		hql.append(" inner join mpr.empresa as empr ");
		hql.append(" inner join mpr.estruturaGerencial as esge ");
		hql.append(" left  join mpr.mlcMapaCusto as mapa ");
		// Clauses and params are appended together, so each ? lines up with its value in order.
		hql.append(" where mpr.nrAnoMes = ? ");
		params.add(mlcPercentualRateio.getNrAnoMes());

		// getEmpresa must be non-null; only its code is optional.
		if (mlcPercentualRateio.getEmpresa().getCdEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = ? ");
			params.add(mlcPercentualRateio.getEmpresa().getCdEmpresa());
		}
		
		if (mlcPercentualRateio.getEstruturaGerencial() != null &&
			mlcPercentualRateio.getEstruturaGerencial().getIdEstruturaGerencial() != null) {
			hql.append(" and esge.idEstruturaGerencial = ? ");
			params.add(mlcPercentualRateio.getEstruturaGerencial().getIdEstruturaGerencial());
		}
			// A record that already has an id is excluded, so checking an existing record does not
			// count the record itself.
			if (mlcPercentualRateio.getIdMlcPercentualRateio() != null) {
			hql.append(" and mpr.idMlcPercentualRateio <> ? ");
			params.add(mlcPercentualRateio.getIdMlcPercentualRateio());
		}
			
		if (mlcPercentualRateio.getMlcMapaCusto() != null) {
			hql.append(" and mapa.idMlcMapaCusto = ? ");
			params.add(mlcPercentualRateio.getMlcMapaCusto().getIdMlcMapaCusto());
		}	
			
		
		// Returns the raw count; for example, 0 means no other record shares these keys.
		Number count = (Number) dao.uniqueResult(hql.toString(), params.toArray());
		return count.longValue();
	}
	
	
	/**
	 * Left-pads the year to 4 digits and the month to 2 digits with zeros, so 2024 and 3 become
	 * 202403.
	 */
	private String concatenaAnoMes(Integer nrAno, Integer nrMes) {
		return (StrUtil.lpad(nrAno != null ? nrAno.toString() : "", 4, "0")
				+ StrUtil.lpad(nrMes != null ? nrMes.toString() : "", 2, "0"));
	}
}
