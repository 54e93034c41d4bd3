/*
 * Declares the data access for generating exchange variation over a period, generic in the
 * title-parcel type. It finds the last variation date, selects parcels to move or reverse for a
 * period DTO, checks for later movements and saves parcels or any other object.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.dto.GeracaoVariacaoCambialPeriodoDto;

import java.util.List;

import org.joda.time.LocalDate;

public interface GeracaoVariacaoCambialPeriodoDao<TITULO_PARCELA>
{
	public LocalDate findDataUltimaVariacaoCambial();
	
	public List<TITULO_PARCELA> findTitulosParcelasMovimentar(GeracaoVariacaoCambialPeriodoDto geracaoVariacaoCambialPeriodoDto);
	
	public List<TITULO_PARCELA> findTitulosParcelasExtornar(GeracaoVariacaoCambialPeriodoDto filter);
	
	public void saveTituloParcela(TITULO_PARCELA tituloParcela); 
	
	/**
	 * Takes a plain Object, so any entity can be saved.
	 */
	public void save(Object objectFilter);
	
	public boolean existeMovimentoPosterior(GeracaoVariacaoCambialPeriodoDto geracaoVariacaoCambialPeriodoDto);
}
