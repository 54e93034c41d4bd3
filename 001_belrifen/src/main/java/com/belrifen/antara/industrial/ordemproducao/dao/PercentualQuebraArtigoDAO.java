/*
 * Declares persistence operations for PercentualQuebraArtigo: a filtered query, load, save and
 * delete. It also declares a lookup by entry date with article, color, thickness and client codes,
 * an existence check for the same article, color and thickness in a period, and selection of
 * records to copy through a copy DTO.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigo;
import com.belrifen.antara.industrial.ordemproducao.domain.PercentualQuebraArtigoCopyDTO;

import java.util.List;

import org.joda.time.LocalDate;

public interface PercentualQuebraArtigoDAO {

	public List<PercentualQuebraArtigo> query(PercentualQuebraArtigo filtro);

	public PercentualQuebraArtigo load(PercentualQuebraArtigo percentual);

	public void save(PercentualQuebraArtigo percentual);

	public void delete(PercentualQuebraArtigo percentual);
	
	public PercentualQuebraArtigo getPercentualByArtigoCorEspessura(LocalDate dtEntrada, Integer codigoArtigo, Integer codigoCor, Integer codigoEspessura, Integer idCliente);

	public boolean existsArtigoCorEspessuraNoPeriodo(PercentualQuebraArtigo percentual);

	public List<PercentualQuebraArtigo> getRegistrosToCopy(PercentualQuebraArtigoCopyDTO filtro);

}
