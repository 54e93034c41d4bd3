/*
 * Writes one 5320 line for a DevolucaoSaida: the identifier, then getDataSaida, getTipoDocumento,
 * getSerie and getNumero in that order.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.DevolucaoSaida;
import com.belrifen.antara.util.financeiro.LineWriter;

public class DevolucaoSaidaRegistro extends RegistroDefaultCreditoAcumulado {
	private DevolucaoSaida devolucaoSaida;
	
	public DevolucaoSaidaRegistro(DevolucaoSaida devolucaoSaida){
		this.devolucaoSaida = devolucaoSaida;
	}
	
	@Override
	public String getIdentificador() {
		return "5320";
	}

	@Override
	protected boolean canHandle() {
		// The builder creates this record for every movement, so null here means that movement has
		// no DevolucaoSaida.
		return devolucaoSaida != null;
	}

	@Override
	protected String buildRegistro(LineWriter writer) {
		writer.appendColumn(getIdentificador())
		.appendColumn(devolucaoSaida.getDataSaida())
		.appendColumn(devolucaoSaida.getTipoDocumento())
		.appendColumn(devolucaoSaida.getSerie())
		.appendColumn(devolucaoSaida.getNumero());
		
		return writer.toString();
	}

}
