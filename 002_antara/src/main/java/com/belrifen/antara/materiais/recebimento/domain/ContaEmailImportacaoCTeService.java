package com.belrifen.antara.materiais.recebimento.domain;

import java.util.List;

/**
 * Operations on an import mailbox account: test the connection, list its folders, and import new
 * emails.
 */
public interface ContaEmailImportacaoCTeService {

	
	public boolean testarConexao(ContaEmailImportacaoCTe conta);
	
	public List<String> 	listarDiretorios(ContaEmailImportacaoCTe conta);
		
	public void importaNovosEmails(ContaEmailImportacaoCTe conta);
	
	
}
