/*
 * Strategy for checking the list of items still not depreciated. EMPTY accepts any list, while
 * EXISTE_MOVIMENTO rejects an empty one by throwing. Both shown implementations return true, so a
 * failure is reported by the exception, not by the return value.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.List;

/**
 * Classe responsável por validar se existe itens não depreciados de acordo com o método de depreciação
 */
public abstract class ItemImobiliadoNaoDepreciadoValidate {

	/**
	 * Valida se existe itens não depreciados
	 * 
	 * @param itensParaDepreciacaoEmLote
	 */
	public abstract boolean validate(List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote);

	public static final ItemImobiliadoNaoDepreciadoValidate EMPTY = new ItemImobiliadoNaoDepreciadoValidate() {


		@Override
		public boolean validate(List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote) {
			return true;
		}
	};
	
	public static final ItemImobiliadoNaoDepreciadoValidate EXISTE_MOVIMENTO = new ExistsItensNaoDepreciadoValidate();
	
	public static class ExistsItensNaoDepreciadoValidate extends ItemImobiliadoNaoDepreciadoValidate {

		@Override
		public boolean validate(List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote) {
			// An empty list means every item was already depreciated for the chosen date, so the
			// batch is stopped with a translatable business error instead of running on nothing.
			if (CollectionsUtil.isEmpty(itensParaDepreciacaoEmLote)) {
				throw new BusinessRuntimeException(I18nMessage.create()
						.concatI18n("TODOS_REGISTROS_JA_FORAM_DEPRECIADOS_PARA_A_DATA_SELECIONADA")
						.end());
			}
			return true;
		}
	}
}
