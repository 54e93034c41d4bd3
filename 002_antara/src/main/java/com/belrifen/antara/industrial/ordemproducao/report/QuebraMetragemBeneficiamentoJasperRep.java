/*
 * Turns a list of QuebraMetragemBeneficiamentoRep rows into Jasper column values through
 * AbstractBeanJasperColumn. The position of each name in getColumnNames is the index that getValue
 * switches on, so the two lists must stay aligned. Values are formatted text, dates in the short
 * format of the locale, raw quantities, and three percentage changes between stages computed by
 * percentual.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemBeneficiamentoRep;
import com.belrifen.antara.util.AbstractBeanJasperColumn;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class QuebraMetragemBeneficiamentoJasperRep extends AbstractBeanJasperColumn<QuebraMetragemBeneficiamentoRep>{

	private DateFormat df;

	public QuebraMetragemBeneficiamentoJasperRep(List<QuebraMetragemBeneficiamentoRep> list,Locale locale) {
		super(list);
		this.df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}

	@Override
	public String[] getColumnNames() {
		return new String [] {
				"orprNrOrdemProducao",
				"orprDtEntrada",
				"artiNmDetalheCaracteristica",
				"orprQtPrincipal",
				"orprQtGerencial",
				"orprQtPrincipalSemi",
				"orprQtGerencialSemi",
				"orprQtExpedicao",
				"orprQtExpedicaoGer",
				"percentualOP",
				"percentualFatOP",
				"percentualFatNF",
				"expeNrExpediente",
				"orprNmRazaoSocial",
				"orprNmProcedencia"
		};
	}

	@Override
	protected Object getValue(QuebraMetragemBeneficiamentoRep t, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return t.toFormatedString();
		case 1:
			// Formats the entry date with no null check, so every row needs an entry date.
			return df.format(t.getOrprDtEntrada().toDateTimeAtStartOfDay().toDate());
		case 2:
			return t.getArtiNmDetalheCaracteristica() +" - "+ t.getCorNmDetalheCaracteristica();
		case 3:
			return t.getOrprQtPrincipal();
		case 4:
			return t.getOrprQtGerencial();
		case 5:
			return t.getOrprQtPrincipalSemi();
		case 6:
			return t.getOrprQtGerencialSemi();
		case 7:
			return t.getOrprQtExpedicao();
		case 8:
			return t.getOrprQtExpedicaoGer();
		case 9:
			// Columns 9 to 11 compare the intermediate area with the initial area, the final area
			// with the intermediate area, and the final area with the initial area.
			return percentual(t.getOrprQtGerencialSemi(), t.getOrprQtGerencial());
		case 10:
			return percentual(t.getOrprQtExpedicaoGer(), t.getOrprQtGerencialSemi());
		case 11:
			return percentual(t.getOrprQtExpedicaoGer(), t.getOrprQtGerencial());
		case 12:
			return t.getExpeNrExpediente();
		case 13:
			return t.getOrprNmRazaoSocial();
		case 14:
			return t.getOrprNmProcedencia();

		default:
			return null;
		}
	}
	/**
	 * (valor*100)/porCento - 100; a null valor or a base not greater than zero gives 0.
	 */
	private double percentual(Double valor, Double porCento){
		// For example, 110 against 100 gives 11000/100 - 100 = 10, with no rounding.
		return valor != null && greaterThanZero(porCento) ? (valor * 100)/porCento - 100 : 0d;
		
	}
	/**
	 * Null, zero and negative values all count as not usable as a base.
	 */
	private boolean greaterThanZero(Double valor){
		return (valor != null && valor >0);
	}
	
}
