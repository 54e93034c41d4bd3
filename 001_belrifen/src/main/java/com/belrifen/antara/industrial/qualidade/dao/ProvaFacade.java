/*
 * Contract for reading, saving, searching and deleting Prova records; the search takes a date
 * range and the id of the user whose test types limit the results.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.qualidade.domain.Prova;

import java.util.List;

import org.joda.time.LocalDate;

public interface ProvaFacade {

	public Prova get(Integer idProva) throws AntaraException;
	
	public void save(Prova prova);
	
	public List<Prova> queryByExample(Prova example, LocalDate dataInicial, LocalDate dataFinal, Integer idUsuarioAntara) throws AntaraException;
	
	public void delete(Prova prova);
}
