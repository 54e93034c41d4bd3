/*
 * Provides the first and last lines of the credit file through the AbstractBloco hooks. abertura
 * writes taxpayer fields taken from the CreditoAcumulado held inside CreditoAcumuladoNormal.
 * encerramento writes the closing identifier followed by getSize().
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.CreditoAcumuladoNormal;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.Contribuinte;
import com.belrifen.antara.util.financeiro.LineWriter;

/**
 * This is the outermost record: opening 0000 with taxpayer data, and closing 9999 with the total
 * size.
 */
public class CreditoAcumuladoNormalRegistro extends AbstractBloco {
	private CreditoAcumuladoNormal creditoAcumuladoNormal;
	
	public CreditoAcumuladoNormalRegistro(CreditoAcumuladoNormal creditoAcumuladoNormal){
		this.creditoAcumuladoNormal = creditoAcumuladoNormal;
	}
	
	@Override
	public String getIdentificadorAbertura() {
		return "0000";
	}

	@Override
	public String getIdentificadorEncerramento() {
		return "9999";
	}

	@Override
	public String abertura() {
		// There are no null checks along this chain, so a CreditoAcumuladoNormal without a
		// CreditoAcumulado or Contribuinte makes abertura throw.
		Contribuinte contribuinte = 
				creditoAcumuladoNormal
				.getCreditoAcumulado()
				.getContribuinte();
		
		LineWriter writer = SpedHelper.createWriter();
		// The line has twelve columns with the identifier first; the order of the appends is the
		// column order of the line.
		writer
				.appendColumn(getIdentificadorAbertura())
				.appendColumn(contribuinte.getLadca())
				.appendColumn(contribuinte.getCodVersao())
				.appendColumn(contribuinte.getCodFinalidade())
				.appendColumn(contribuinte.getPeriodo())
				.appendColumn(contribuinte.getNome())
				.appendColumn(contribuinte.getCnpj())
				.appendColumn(contribuinte.getIe())
				.appendColumn(contribuinte.getCnae())
				.appendColumn(contribuinte.getCodMunicipio())
				.appendColumn(contribuinte.getOpcaoCodOutorgado())
				.appendColumn(contribuinte.getIeIntima());
		
		return writer.toString();
	}

	@Override
	public String encerramento() {
		LineWriter writer = SpedHelper.createWriter();
		// getSize is read when encerramento runs, so its value reflects this object's state at
		// that call, not at construction.
		writer
				.appendColumn(getIdentificadorEncerramento())
				.appendColumn(String.valueOf(getSize()));
		
		return writer.toString();
	}

}
