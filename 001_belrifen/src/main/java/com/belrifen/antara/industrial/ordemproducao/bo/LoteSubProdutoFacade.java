/*
 * Declares lookup by key, example-based search narrowed by a pair of LocalDate entry bounds, save
 * returning a LoteSubProduto, and delete for LoteSubProduto records.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.LoteSubProduto;

import java.util.List;

import org.joda.time.LocalDate;

public interface LoteSubProdutoFacade {

	LoteSubProduto get(Integer cdLoteSubProduto);

	List<LoteSubProduto> queryByExample(LoteSubProduto example, LocalDate dtEntradaInicial,
			LocalDate dtEntradaFinal);

	LoteSubProduto save(LoteSubProduto loteSubProduto);

	void delete(LoteSubProduto loteSubProduto);

}
