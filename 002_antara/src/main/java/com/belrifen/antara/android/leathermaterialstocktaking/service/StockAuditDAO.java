/*
 * Read-only HQL queries that project straight into DTOs. Each alias in a select clause must equal
 * a field name of the target class, so that namedQuery can fill it. HQLBuilder collects each value
 * passed to append under its :name, and toNamedParameters hands those values to the query.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.service;

import com.belrifen.antara.android.domain.DefaultRequestFilter;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.LeatherStockTakingLogItemDTO;
import com.belrifen.antara.android.leathermaterialstocktaking.domain.StockAuditDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class StockAuditDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Lists the open audits, meaning state 'A', of the filter's company, with the inventory id
	 * exposed as nrStockAudit and the description as txDescricao.
	 */
	public List<StockAuditDTO> getStockAudits(DefaultRequestFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select blin.idBinLocationInventory as nrStockAudit , blin.txDescription as txDescricao ");
		hql.append(" from BinLocationInventory blin  ");
		hql.append(" inner join blin.company as empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
		hql.append(" and blin.binLocationState = 'A' ");
		return dao.namedQuery(StockAuditDTO.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Lists the details that the given user has marked as read (palletJaLido) in one audit, newest
	 * first. The left joins keep a row whose volume, packaging or current bin is missing, leaving
	 * those fields null.
	 */
	public List<LeatherStockTakingLogItemDTO> buscaLog(String nmUsuario, Integer idAudit) {
		HQLBuilder hql = new HQLBuilder();
		// The date stamp and the volume number are cast to strings to fit the String fields of the
		// log item.
		hql.append(" select CAST (blid.dataStamp as string) as dateString , cubl.cdPosicaoDeposito as auditBin, CAST( volu.nrVolume as string) as volume, volu.nrAno as anoVolume, emba.nmEmbalagem as embalagem ");
		hql.append(" from BinLocationInventoryDetail as blid     ");
		hql.append(" left join  blid.volume as volu         ");
		hql.append(" left join  volu.embalagem    as emba          ");
		hql.append(" left join  blid.binLocationInventory as blin ");
		hql.append(" left join  blid.currentBinLocation as cubl     ");
		hql.append(" where blid.palletJaLido = true              ");
		hql.append(" and blin.idBinLocationInventory = :idBinLocInventory ", idAudit);
		hql.append(" and blid.usuarioStamp = :nmUsuario ", nmUsuario);
		hql.append(" order by blid.dataStamp DESC ");
		return dao.namedQuery(LeatherStockTakingLogItemDTO.class, hql.toString(), hql.toNamedParameters());
	}

}
