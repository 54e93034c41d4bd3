/*
 * Builds the opening and closing lines of a block that wraps the whole file, from a company, a
 * date range and SPED parameters. abertura writes identifier 0000 followed by the period, the
 * company's identity and location data and the period-start indicator. encerramento writes
 * identifier 9999 with the number returned by getSize inherited from AbstractBloco. The visitor in
 * this package counts both identifiers around whatever this block's accept reports back to it.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfcont;

import com.belrifen.antara.contabil.contabilidade.domain.sped.AbstractBloco;
import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.LineWriter;

import org.joda.time.LocalDate;

public class ArquivoDigitalFCont extends AbstractBloco {
	
	private final Empresa empresa;
	private final LocalDate dtInicial;
	private final LocalDate dtFinal;
	private final ParametroSped parametroSped;
	
	
	
	public ArquivoDigitalFCont(Empresa empresa, LocalDate dtInicial, LocalDate dtFinal, ParametroSped parametroSped) {
		super();
		this.empresa = empresa;
		this.dtInicial = dtInicial;
		this.dtFinal = dtFinal;
		this.parametroSped = parametroSped;
	}
	
	@Override
	public String abertura() {
		LineWriter writer = SpedHelper.createWriter();
		// Columns are placed by position, so the null column keeps the later fields in their
		// slots; empresa.getCidade() and its federative unit must be non-null or this chain throws
		// NullPointerException.
		writer.appendColumn(getIdentificadorAbertura())
			  .appendColumn("LALU")
		      .appendColumn(SpedHelper.format(dtInicial))
		      .appendColumn(SpedHelper.format(dtFinal))
		      .appendColumn(empresa.getNmRazaoSocial())
		      .appendColumn(empresa.getNrCnpjCpf())
			  .appendColumn(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa())
			  .appendColumn(empresa.getNrInscricaoEstadual())
			  .appendColumn(SpedHelper.format(empresa.getCidade().getCdMunicipio(), 7))
			  .appendColumn(empresa.getNrInscricaoMunicipal())
			  .appendColumn(null)
			  .appendColumn(parametroSped.getInicioPeriodo().getValue());

		 
		return writer.toString();
	}

	@Override
	public String encerramento() {
		LineWriter writer = SpedHelper.createWriter();
		 
		// getSize() is read at the moment this runs, so the closing line reflects only what the
		// block holds then.
		writer.appendColumn(getIdentificadorEncerramento())
			  .appendColumn(String.valueOf(this.getSize()));

		return writer.toString();

		
	}

	@Override
	public String getIdentificadorAbertura() {
		return "0000";
	}

	@Override
	public String getIdentificadorEncerramento() {
		return "9999";
	}
	
	
}
