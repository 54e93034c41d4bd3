/*
 * Creates one depreciation movement for an asset and method, using the helper given on each call
 * for the movement's base, date and value. The order is fixed. The movement is created and typed
 * as depreciation, and then its date is suggested. Index rows are then built for that date, the
 * asset's company and the type, and attached to the movement with its user stamp. The value is
 * suggested last. Both BO setters must be called before create, because their values are passed to
 * a new index factory on each call.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.movimento.MovimentoImobilizadoHelper;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;

import java.util.List;

/**
 * Builds the next monthly depreciation movement of an asset for a method: dated the month after
 * its last depreciation, with one index row per indexer valued by the helper's suggestion.
 */
public class MovimentoImobilizadoDepreciacaoFactory {

	/**
	 * Passed on to the index factory on every create call, and not read anywhere else in this
	 * class.
	 */
	private IndiceEconomicoBO indiceEconomicoBO;
	private ParametroIndexadorBO parametroIndexadorBO;

	public MovimentoImobilizado create(MovimentoImobilizadoHelper movimentoHelper, ItemImobilizado itemImobilizado,
			MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) throws AntaraException {
		MovimentoImobilizado movimento = movimentoHelper.createMovimentoImobilizado(itemImobilizado, metodoDepreciacaoImobilizado);
		// The type is set before the index rows are built, because it is passed to the index
		// factory.
		movimento.setDmTipoMovimento(TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue());
		// The date is suggested here, before the index rows, because the rows take their index
		// values on the movement's date.
		movimentoHelper.executeSugestaoDataEmLote(movimento);

		MovimentoImobilizadoIdxFactory idxFactory = new MovimentoImobilizadoIdxFactory();
		idxFactory.setIndiceEconomicoBO(indiceEconomicoBO);
		idxFactory.setParametroIndexadorBO(parametroIndexadorBO);
		List<MovimentoImobilizadoIdx> idxs = idxFactory.create(movimento.getDtMovimento(), itemImobilizado.getImobilizado().getEmpresa(),
				movimento.getDmTipoMovimento());
		// Each row is linked back to its movement and takes the movement's user stamp.
		for (MovimentoImobilizadoIdx idx : idxs) {
			idx.setMovimentoImobilizado(movimento);
			idx.setUsuarioStamp(movimento.getUsuarioStamp());
		}
		movimento.setMovimentosImobilizadosIdx(idxs);

		// The value is suggested last, once the movement has its date, type and index rows.
		movimentoHelper.executeSugestaoVlMovimento(movimento, metodoDepreciacaoImobilizado);
		return movimento;
	}

	public void setIndiceEconomicoBO(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public void setParametroIndexadorBO(ParametroIndexadorBO parametroIndexadorBO) {
		this.parametroIndexadorBO = parametroIndexadorBO;
	}
}
