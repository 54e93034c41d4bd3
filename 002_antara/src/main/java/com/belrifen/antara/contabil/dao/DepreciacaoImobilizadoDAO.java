/*
 * Builds the two HQL queries behind the fixed-asset depreciation report, both driven by the same
 * filter of economic index, depreciation method and optional asset group.
 * reportDepreciacaoImobilizado returns one row per item and opening movement, with its value and
 * month counters. reportMovimentosDepreciacaoImobilizado returns per-item totals and latest dates
 * for each movement type. Both map their rows onto DepreciacaoImobilizadoDTO through
 * DaoManager.namedQuery.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.domain.DepreciacaoImobilizadoFilter;
import com.belrifen.antara.contabil.imobilizado.domain.DepreciacaoImobilizadoDTO;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DepreciacaoImobilizadoDAO {

	@Resource
	private DaoManager dao;

	public List<DepreciacaoImobilizadoDTO> reportDepreciacaoImobilizado(DepreciacaoImobilizadoFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select imob.idImobilizado as imobIdImobilizado ");
		hql.append("      ,grim.idGrupoImobilizado as grimIdGrupoImobilizado ");
		hql.append("      ,grim.nmGrupoImobilizado as grimNmGrupoImobilizado ");
		hql.append("      ,itim.nmItemImobilizado as itimNmItemImobilizado ");
		hql.append("      ,itim.idItemImobilizado as itimIdItemImobilizado ");
		hql.append("      ,moim.idMovimentoImobilizado as moimIdMovimentoImobilizado ");
		hql.append("      ,momi.vlMovimento as vlAbertura ");
		hql.append(" \t  ,itim.sqItemImobilizado as itimSqItemImobilizado ");
		hql.append("      ,itim.nrPatrimonio as itimNrPatrimonio ");
		hql.append("      ,esge.cdEstruturaGerencial as imobCdEstruturaGerencial ");
		hql.append("      ,esge.dsEstruturaGerencial as imobDsEstruturaGerencial ");

		// The societária method reads the societária month counters; any other method reads the
		// fiscal ones. Both pairs are aliased alike, so the DTO fills the same properties
		// whichever branch runs.
		if (MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(filter.getMetodoDepreciacaoImobilizado())) {
			hql.append("      ,itim.nrMesesDepreciacao as itimNrMesesDepreciacao ");
			hql.append("      ,itim.nrMesesDepreciado as itimNrMesesDepreciado ");
		} else {
			hql.append("      ,itim.nrMesesDepreciacaoFiscal as itimNrMesesDepreciacao ");
			hql.append("      ,itim.nrMesesDepreciadoFiscal as itimNrMesesDepreciado ");
		}

		hql.append("from ItemImobilizadoIdx as itii ");
		hql.append("inner join itii.itemImobilizado as itim ");
		hql.append("inner join itim.imobilizado as imob ");
		hql.append("inner join itim.grupoImobilizado as grim ");
		hql.append("inner join itim.movimentosImobilizados as moim ");
		hql.append("inner join moim.movimentosImobilizadosIdx as momi ");
		hql.append("inner join itii.parametroIndexador as pain ");
		hql.append("inner join momi.parametroIndexador as mopi ");
		hql.append("inner join imob.estruturaGerencial as esge ");

		// Only movements of type 'A' are read here, and their indexed value is returned as
		// vlAbertura.
		hql.append("where moim.dmTipoMovimento = 'A' ");

		// Requiring the movement's indexer parameter to equal the item index's parameter keeps
		// values from different indexers out of the same row.
		hql.append("  and mopi = pain ");
		hql.append("  and pain.indiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico());

		hql.append("  and moim.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacao ");
		parameters.put("dmMetodoDepreciacao", filter.getMetodoDepreciacaoImobilizado());

		// Without a group in the filter, items of every group are returned.
		if (filter.getGrupoImobilizado() != null) {
			hql.append("  and grim.idGrupoImobilizado = :idGrupoImobilizado ");
			parameters.put("idGrupoImobilizado", filter.getGrupoImobilizado().getIdGrupoImobilizado());
		}

		// The group by is appended before the order by, the usual HQL clause order.
		hql.append(" group by grim.idGrupoImobilizado, grim.nmGrupoImobilizado, imob.idImobilizado, imob.nrPatrimonio ");
		// The grouping lists both the societária and the fiscal month columns, so it covers
		// whichever pair the select branch picked.
		hql.append("      ,itim.idItemImobilizado, itim.nmItemImobilizado, itim.sqItemImobilizado, itim.nrPatrimonio ");
		hql.append("      ,itim.nrMesesDepreciacao, itim.nrMesesDepreciado, itim.nrMesesDepreciacaoFiscal, itim.nrMesesDepreciadoFiscal ");
		hql.append("      ,moim.idMovimentoImobilizado, moim.nrSequencia, momi.vlMovimento ");
		hql.append("      ,esge.cdEstruturaGerencial, esge.dsEstruturaGerencial ");

		// Sorting by patrimony number, asset, item sequence and then movement sequence lists each
		// item's movements in sequence order.
		hql.append(" order by imob.nrPatrimonio, imob.idImobilizado, itim.sqItemImobilizado, moim.nrSequencia ASC ");

		return dao.namedQuery(DepreciacaoImobilizadoDTO.class, hql.toString(), parameters);
	}

	/**
	 * Aggregates per item and movement type: sum gives the total indexed value, and max gives the
	 * latest movement date. For example, two 'D' movements of 10 and 15 on one item yield a single
	 * 'D' row of 25.
	 */
	public List<DepreciacaoImobilizadoDTO> reportMovimentosDepreciacaoImobilizado(DepreciacaoImobilizadoFilter filter) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select itim.idItemImobilizado as itimIdItemImobilizado ");
		hql.append("      ,moim.dmTipoMovimento as   moimDmTipoMovimento ");
		hql.append("      ,sum(momi.vlMovimento) as  momiVlMovimento ");
		hql.append("      ,max(moim.dtMovimento) as  moimDtMovimento ");

		hql.append("from ItemImobilizadoIdx as itii ");
		hql.append("inner join itii.itemImobilizado as itim ");
		hql.append("inner join itim.grupoImobilizado as grim ");
		hql.append("inner join itim.movimentosImobilizados as moim ");
		hql.append("inner join moim.movimentosImobilizadosIdx as momi ");
		hql.append("inner join momi.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico as inec ");

		hql.append("inner join itii.parametroIndexador as pain2 ");
		hql.append("inner join pain2.indiceEconomico as inec2 ");

		// pain2 is the item index's parameter; matching it to the movement's parameter keeps only
		// movement values in the same indexer as the item index.
		hql.append("where pain = pain2 ");

		hql.append("  and inec = :indiceEconomico ");
		parameters.put("indiceEconomico", filter.getIndiceEconomico());

		hql.append("  and moim.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacao ");
		parameters.put("dmMetodoDepreciacao", filter.getMetodoDepreciacaoImobilizado());

		if (filter.getGrupoImobilizado() != null) {
			hql.append("and grim.idGrupoImobilizado = :idGrupoImobilizado ");
			parameters.put("idGrupoImobilizado", filter.getGrupoImobilizado().getIdGrupoImobilizado());
		}

		// Grouping by item and movement type matches the two non-aggregated select columns, so
		// each item yields one row per movement type.
		hql.append("group by itim.idItemImobilizado, moim.dmTipoMovimento ");
		hql.append("order by itim.idItemImobilizado, moim.dmTipoMovimento ");

		return dao.namedQuery(DepreciacaoImobilizadoDTO.class, hql.toString(), parameters);
	}

}
