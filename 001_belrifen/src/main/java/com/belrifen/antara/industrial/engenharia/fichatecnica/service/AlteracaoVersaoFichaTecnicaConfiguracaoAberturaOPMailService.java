/*
 * Contract for emailing that a new technical sheet version was created, listing the affected
 * configuration entries.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;

import java.util.List;

public interface AlteracaoVersaoFichaTecnicaConfiguracaoAberturaOPMailService {

	void enviaMail(FichaTecnica fichaTecnicaAntiga,List<String> listConfiguracoes);
	
	
	
}
