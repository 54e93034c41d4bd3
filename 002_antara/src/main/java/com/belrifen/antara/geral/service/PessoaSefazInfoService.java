/*
 * Contract for checking whether Sefaz communication is available and fetching a person's Sefaz
 * data for a company.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaSefazInfo;

public interface PessoaSefazInfoService {

	boolean possuiComunicacaoSefaz();

	PessoaSefazInfo getInfo(Empresa empresa, Pessoa pessoa);

}
