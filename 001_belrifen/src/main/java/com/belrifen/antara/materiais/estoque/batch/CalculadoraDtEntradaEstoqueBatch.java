package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;

/**
 * Calculadora de data de batch.
 */
@AntaraService
public class CalculadoraDtEntradaEstoqueBatch {

	@Resource
	protected DaoManager dao;

	/**
	 * The new batch keeps the origin's stock-entry date only when both products have the same
	 * estadoPele. In every other case, including a null origin, a null product or a null
	 * estadoPele, it gets the current time.
	 */
	public LocalDateTime getDtEntradaEstoqueCheckBatchOrigem(Batch novoBatch, Batch batchOrigem) {
		if(batchOrigem == null || novoBatch.getProduto() == null || batchOrigem.getProduto() == null){
			return new LocalDateTime();
		}

		// Both products are reloaded by cdProduto and replace the ones on the batches, which
		// changes both arguments.
		Produto produtoNovoBatch = dao.load(Produto.class, novoBatch.getProduto().getCdProduto());
		dao.merge(produtoNovoBatch);
		novoBatch.setProduto(produtoNovoBatch);

		Produto produtoBatchOrigem = dao.load(Produto.class, batchOrigem.getProduto().getCdProduto());
		dao.merge(produtoBatchOrigem);
		batchOrigem.setProduto(produtoBatchOrigem);

		if(produtoNovoBatch.getEstadoPele() == null || produtoBatchOrigem.getEstadoPele() == null){
			return new LocalDateTime();
		}else{
			DetalheCaracteristica estadoPeleNovoBatch = produtoNovoBatch.getEstadoPele();
			DetalheCaracteristica estadoPeleBatchOrigem = produtoBatchOrigem.getEstadoPele();
			if(estadoPeleBatchOrigem.equals(estadoPeleNovoBatch)){
				return batchOrigem.getDtEntradaEstoque();
			}else{
				return new LocalDateTime();
			}
		}
	}


	/**
	 * Retorna a menor data, de lista de itens onde possuem batch e data de entrada no estoque.
	 *
	 * @param list lista genérica
	 * @param methodGetBatchName nome do método do item da lista que retorna o tipo Batch
	 * @return a menor data de entrada no estoque, ou a data atual se nenhuma for menor
	 */
	public LocalDateTime getDtEntradaEstoqueMenorFromList(List<?> list, String methodGetBatchName) {
		// Falls back to the current time for an empty list and also when reflection fails.
		if (CollectionsUtil.isNotEmpty(list)) {
			LocalDateTime menorData = new LocalDateTime();
			try {
				for (Object object : list) {
					// The getter is looked up on the first element's class, so every element must
					// share that declared method. getDeclaredMethod ignores inherited methods.
					Class<?> classe = list.get(0).getClass();
					Method metodo = classe.getDeclaredMethod(methodGetBatchName);
					Batch batch = (Batch) metodo.invoke(object);
					// Only dates earlier than now replace the running minimum, so future dates are
					// ignored and null batches are skipped.
					if (batch != null && menorData.isAfter(batch.getDtEntradaEstoque())) {
						menorData = batch.getDtEntradaEstoque();
					}
				}
				return menorData;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new LocalDateTime();
	}

}
