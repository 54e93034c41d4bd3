/*
 * Formats a single fixed-width Sintegra line of record type "76" from one ResumoFiscalNota. The
 * summary is checked for null in the first constructor, kept in a field, and read again on each
 * toString call. toString chains the columns through SintegraHelper into a LineWriterSintegra. Two
 * columns are derived rather than copied: the receipt type comes from the entry/exit direction,
 * and the UF becomes "EX" for CFOPs whose first digit is 3 or 7.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

@SuppressWarnings("rawtypes")
public class ServicoComunicaoSintegraEscritaFiscal extends RegistroSintegra {
	
	private ResumoFiscalNota resumoFiscal;
	
	/**
	 * Fails fast with BusinessRuleException on a null summary, since every column in toString
	 * dereferences it.
	 */
	public ServicoComunicaoSintegraEscritaFiscal(ResumoFiscalNota resumoFiscal) throws BusinessRuleException{
		if (resumoFiscal == null) {
			throw new BusinessRuleException("Parametros Invalidos");
		}
		this.resumoFiscal = resumoFiscal;
	}
	
	public ServicoComunicaoSintegraEscritaFiscal(ItemEscritaFiscal itemEscritaFiscal, SintegraFilter sintegraFilter, ParametroMaterial parametroMaterial) {		
	}

	@Override
	public String toString() {		
		LineWriterSintegra writer = SintegraHelper.createWriter();
		// Column order and widths are fixed by position. The sixth column is always the literal
		// "00". The last column is "N" only when getDmSituacao equals "1"; any other value, or
		// null, gives "S".
		writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))	
			  .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoFiscal), 14))
			  .appendColumn(SintegraHelper.formatInscEstadual(getInscricaoEstadual(resumoFiscal)))			  
			  .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getCdModelo(), 2))
			  .appendColumn(SintegraHelper.formatText(resumoFiscal.getSerieNota(), 2))
			  .appendColumn(SintegraHelper.formatText("00", 2))
			  .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNumeroNota(), 10))
			  .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNaturezaOperacao(), 4))
			  .appendColumn(SintegraHelper.formatNumeric(getTipoReceita(), 1))
			  .appendColumn(SintegraHelper.formatDate(resumoFiscal.getDateSintegra(), 8))
			  .appendColumn(SintegraHelper.formatText(getUf(resumoFiscal), 2))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlContabil(), 13))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseIcms(), 13))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlImpostoIcms(), 12))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseIsentasIcms(), 12))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseOutrasIcms(), 12))
			  .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getAliquotaIcms(), 2))
			  .appendColumn(SintegraHelper.formatText("1".equals(resumoFiscal.getDmSituacao()) ? "N" : "S", 1));
		return writer.toString();
	}
	
	/**
	 * Entry notes give 2; exit notes and a null direction both fall through to 1.
	 */
	private Integer getTipoReceita() {
		if (EntradaSaida.ENTRADA.equals(resumoFiscal.getDadosGerais().getEntradaSaida())){
			return 2;
		}
		return 1;
	}

	@Override
	protected String getUf(ResumoFiscalNota resumoFiscal) {
		// CFOP 3101 has first digit 3 and so gives "EX"; 5102 has first digit 5 and returns the
		// summary's own UF.
		switch (new Integer(primeiroDigitoCfop(resumoFiscal).intValue())) {
			case 3:
			case 7:
				return "EX";
			default:
				return resumoFiscal.getUf();
		}
	}
	
	private Integer primeiroDigitoCfop(ResumoFiscalNota resumoFiscal){
		// A null CFOP code becomes 0, whose first digit 0 reaches the default branch of getUf.
		Integer cfop = resumoFiscal.getDadosGerais().getCdNaturezaOperacao() == null ? 0 : resumoFiscal.getDadosGerais().getCdNaturezaOperacao().intValue();
		String primeiroDigitoCfop = ("" + cfop).substring(0, 1);
		return new Integer(primeiroDigitoCfop);
	}

	@Override
	public String getIdentificador() {		
		return "76";
	}

}
