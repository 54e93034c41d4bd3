/*
 * Static entry point that wraps a statement value extractor in a DemonstrativoDataSetFactory,
 * handed back as a DataSetFactory of the caller's chosen type.
 */
package com.belrifen.antara.contabil.valor;

import com.belrifen.antara.contabil.contabilidade.valor.DataSetFactory;
import com.belrifen.antara.contabil.demonstrativo.DemonstrativoValueExtractor;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;

public abstract class DataSetFactoryCore<T> extends DataSetFactory<T> {

	@SuppressWarnings("unchecked")
	public static <T> DataSetFactory<T> createFactory(DemonstrativoValueExtractor<? extends DemonstrativoRepView> extractor) {
		// The cast is unchecked: whatever T the caller picks, the returned factory's createDataSet
		// is declared for TipoDemonstrativoContabilRepView beans.
		return (DataSetFactory<T>) new DemonstrativoDataSetFactory(extractor);
		
	}
	
}
