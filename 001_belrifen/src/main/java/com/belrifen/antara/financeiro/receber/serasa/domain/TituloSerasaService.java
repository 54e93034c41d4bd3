/*
 * Service over TituloSerasaDAO that lists, saves, deletes and looks up titles recorded in Serasa
 * remessas.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.financeiro.receber.serasa.dao.TituloSerasaDAO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TituloSerasaService {

	@Resource private TituloSerasaDAO tituloSerasaDAO;
	
	
	public List<TituloSerasa> getTitulosSerasa(RemessaSerasaFilter filter) {
		return tituloSerasaDAO.queryTitulosSerasa(filter);
	}
	
	public void save(TituloSerasa titulo) {
		tituloSerasaDAO.save(titulo);
	}
	
	public void delete(TituloSerasa titulo) {
		tituloSerasaDAO.delete(titulo);
	}
	
	/**
	 * Parses nrTituloAsString as "title/installment". "123/2" looks up title 123 with installment
	 * "2", "123" passes a null installment, and a non-numeric title such as "x/2" returns null. A
	 * null company or client returns null before any parsing, and the string itself must not be
	 * null.
	 */
	public TituloSerasa getTituloSerasa(Empresa empresa, Pessoa cliente, String nrTituloAsString) {
		if(empresa == null) return null;
		if(cliente == null) return null;
		String[] tituloParcela = nrTituloAsString.split("/");
		Integer nrTitulo = null;
		try {
			nrTitulo = new Integer(tituloParcela[0]);
		} catch(Exception e) {
			return null;
		}
		String nrParcela = (tituloParcela.length > 1 ? tituloParcela[1]: null);
		return tituloSerasaDAO.getTituloSerasa(empresa, cliente, nrTitulo, nrParcela);
	}
}
