/*
 * Builds the addenda block of the standard invoice text: four key=value lines, of which only the
 * email depends on the note's person.
 */
package com.belrifen.antara.fiscal.nota.standar;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;

public class AddendaStandarRegistro extends StandarRegistro {

	private String txEmail;
	
	
	
	/**
	 * A NotaCliente supplies its customer's email; any other note is cast to NotaFornecedor, so
	 * another NotaFiscalItf implementation ends in a ClassCastException.
	 */
	public AddendaStandarRegistro(NotaFiscalItf nota) {
		if (nota instanceof NotaCliente) {
			txEmail = ((NotaCliente)nota).getPessoa().getTxEmail();
		}
		else {
			txEmail = ((NotaFornecedor)nota).getPessoa().getTxEmail();
		}

	}

	@Override
	public String toString() {
		LineWriterStandar string = new LineWriterStandar();
		
		string.append("add:status=").appendColumnLineFeed("1");
		string.append("add:impresora=").appendColumnLineFeed("HP LaserJet P1505n");
		string.append("add:numeroCopiasPorImprimir=").appendColumnLineFeed("1");
		// A missing email still writes the key, with an empty value.
		string.append("add:email=").appendColumnLineFeed(txEmail != null ? txEmail : "");
		
		return string.toString();
	}

	@Override
	public String getIdentificador() {
		return "#DatosFA";
	}

	@Override
	public String getIdentificadorFinal() {
		return "";
	}

}
