/*
 * Builds the fixed asset depreciation report. Items and their movements are loaded separately for
 * the same filter. Each item takes the depreciation and write-off values and dates from its
 * movements and is then kept or dropped according to the filter's divergence or balance mode. The
 * kept items are sorted by the chosen ordering.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.dao.DepreciacaoImobilizadoDAO;
import com.belrifen.antara.contabil.domain.DepreciacaoImobilizadoFilter;
import com.belrifen.antara.contabil.imobilizado.domain.DepreciacaoImobilizadoDTO;
import com.belrifen.antara.enums.AlfabeticaCodigoPatrimonioEnum;
import com.belrifen.antara.enums.TipoItemDepreciadoEnum;
import com.belrifen.antara.enums.TodosDivergenciasEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DepreciacaoImobilizadoService {

	@Resource
	private DepreciacaoImobilizadoDAO depreciacaoImobilizadoDAO;

	/**
	 * Movements are matched to items by item id, scanning every movement for every item; items
	 * with no movements keep zero values and null dates.
	 */
	public List<DepreciacaoImobilizadoDTO> reportDepreciacaoImobilizado(DepreciacaoImobilizadoFilter filter) {
		final List<DepreciacaoImobilizadoDTO> listRetorno = new ArrayList<>();
		final List<DepreciacaoImobilizadoDTO> result = this.depreciacaoImobilizadoDAO.reportDepreciacaoImobilizado(filter);
		final List<DepreciacaoImobilizadoDTO> resultMovimentos = this.depreciacaoImobilizadoDAO.reportMovimentosDepreciacaoImobilizado(filter);

		for (final DepreciacaoImobilizadoDTO depreciacao : result) {
			Double vlTotalBaixa = new Double(0);
			Double vTotalDepreciacao = new Double(0);
			LocalDate dtMaiorDepreciacao = null;
			LocalDate dtMaiorBaixa = null;

			// Movements of type "D" feed the depreciation fields and "B" the write-off fields.
			// Each match overwrites the previous one, so the value and date kept come from the
			// last matching movement in resultMovimentos order.
			for (final DepreciacaoImobilizadoDTO dto : resultMovimentos) {
				if (dto.getItimIdItemImobilizado().equals(depreciacao.getItimIdItemImobilizado())) {
					if ("D".equals(dto.getMoimDmTipoMovimento())) {
						vTotalDepreciacao = dto.getMomiVlMovimento();
						dtMaiorDepreciacao = dto.getMoimDtMovimento();
					} else if ("B".equals(dto.getMoimDmTipoMovimento())) {
						vlTotalBaixa = dto.getMomiVlMovimento();
						dtMaiorBaixa = dto.getMoimDtMovimento();
					}
				}
			}

			depreciacao.setVlTotalDepreciacao(vTotalDepreciacao);
			depreciacao.setVlTotalBaixa(vlTotalBaixa);

			depreciacao.setDtMaiorDepreciacao(dtMaiorDepreciacao);
			depreciacao.setDtMaiorBaixa(dtMaiorBaixa);

			// An item is divergent when its balance is negative, when it has more months
			// depreciated than its depreciation term, or when the term is reached but a positive
			// balance remains. Example: a 60-month term, 60 months depreciated and a balance of 10
			// is listed.
			if (TodosDivergenciasEnum.DIVERGENCIAS.equals(filter.getDmTodosDivergencias())) {
				if (depreciacao.getVlSaldo() < 0
					|| depreciacao.getItimNrMesesDepreciado().intValue() > depreciacao.getItimNrMesesDepreciacao().intValue()
					|| (depreciacao.getVlSaldo() > 0 && depreciacao.getItimNrMesesDepreciacao().intValue() == depreciacao.getItimNrMesesDepreciado().intValue())) {
					listRetorno.add(depreciacao);
				}
			} else if (TipoItemDepreciadoEnum.COM_SALDO.equals(filter.getDmTipoItemDepreciado())) {
				if (depreciacao.getVlSaldo() > 0) {
					listRetorno.add(depreciacao);
				}
			} else {
				listRetorno.add(depreciacao);
			}
		}

		this.ordenaLista(listRetorno, filter);

		return listRetorno;
	}

	/**
	 * Each ordering compares group name first, then item name, asset id or asset number. Any other
	 * ordering compares equal, and since Collections.sort is stable, the DAO order is kept.
	 */
	private void ordenaLista(List<DepreciacaoImobilizadoDTO> listRetorno, DepreciacaoImobilizadoFilter filter) {
		if (CollectionsUtil.isEmpty(listRetorno)) {
			return;
		}

		Collections.sort(listRetorno, new Comparator<DepreciacaoImobilizadoDTO>() {
			@Override
			public int compare(DepreciacaoImobilizadoDTO o1, DepreciacaoImobilizadoDTO o2) {

				if (AlfabeticaCodigoPatrimonioEnum.ALFABETICA.equals(filter.getDmOrdenacao())) {
					final GenericKey key1 = new GenericKey(o1.getGrimNmGrupoImobilizado(), o1.getItimNmItemImobilizado());
					final GenericKey key2 = new GenericKey(o2.getGrimNmGrupoImobilizado(), o2.getItimNmItemImobilizado());
					return key1.compareTo(key2);

				} else if (AlfabeticaCodigoPatrimonioEnum.CODIGO.equals(filter.getDmOrdenacao())) {
					final GenericKey key1 = new GenericKey(o1.getGrimNmGrupoImobilizado(), o1.getImobIdImobilizado());
					final GenericKey key2 = new GenericKey(o2.getGrimNmGrupoImobilizado(), o2.getImobIdImobilizado());
					return key1.compareTo(key2);

				} else if (AlfabeticaCodigoPatrimonioEnum.NUMERO_PATRIMONIO.equals(filter.getDmOrdenacao())) {
					final GenericKey key1 = new GenericKey(o1.getGrimNmGrupoImobilizado(), o1.getItimNrPatrimonio());
					final GenericKey key2 = new GenericKey(o2.getGrimNmGrupoImobilizado(), o2.getItimNrPatrimonio());
					return key1.compareTo(key2);
				}

				return 0;
			}
		});

	}


}
