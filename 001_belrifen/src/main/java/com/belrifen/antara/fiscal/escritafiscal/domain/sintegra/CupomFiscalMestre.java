/*
 * Splits coupons by printer serial and writes, for each printer, an "M" line with the CCF counter
 * range. After each "M" line it appends that printer's A/D/I lines from CupomFiscalAnalitico and
 * the monthly "R" lines from CupomFiscalResumoMensal, both built from the same coupons. toString
 * caches its result in strGerado, so the text and cont are produced once and later calls return
 * the same string. size() is meaningful only after the first toString.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CupomFiscalMestre extends RegistroSintegra {

	/**
	 * This is a plain HashMap, so printers come out in no fixed order; each list keeps the input
	 * order of that printer's coupons.
	 */
	private HashMap<String, List<CupomFiscal>> cuponsFiscaisPorImpressora; 
	private String strGerado = null;
	private int cont;
	
	
	public CupomFiscalMestre(List<CupomFiscal> todosCuponsFiscais) throws BusinessRuleException {
		this.cuponsFiscaisPorImpressora = agrupaPorEquipamento(todosCuponsFiscais);
	}
	
	
	@Override
	public String toString() {
		
		if (this.strGerado != null) {
			return this.strGerado;
		}
		
		// With no coupons the map is empty, so the record is an empty string and cont stays 0.
		if ((cuponsFiscaisPorImpressora.values() == null) || (cuponsFiscaisPorImpressora.values().size() <= 0) ) {
			return "";
		}
			
		LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 
		
		for (List<CupomFiscal> cuponsFiscais : this.cuponsFiscaisPorImpressora.values()) {
			
			// The date, printer number, RedZ counter and accumulated totals on the M line all come
			// from the first coupon in the printer's list.
			CupomFiscal cupomFiscal = cuponsFiscais.get(0);

			lineWriter.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2)) // Identificador
				.appendColumn(SintegraHelper.formatText("M", 1)) // Tipo Registro
				.appendColumn(SintegraHelper.formatLocalDate(cupomFiscal.getDtEmissao(), 8)) // Data Emissao
				.appendColumn(SintegraHelper.formatText(cupomFiscal.getNrSerieImpressora(), 20)) // No. Serie da Impressora
				.appendColumn(SintegraHelper.formatNumeric(cupomFiscal.getIdImpressora(), 3)) // Numero da Impressora
				.appendColumn(SintegraHelper.formatText("2D", 2)) // Modelo Documento
				.appendColumn(SintegraHelper.formatNumeric(getInicioContador(cuponsFiscais), 6)) // Contador Ordem de Inicio Operacao CCF
				.appendColumn(SintegraHelper.formatNumeric(getFinalContador(cuponsFiscais), 6)) // Contador Ordem de Final de Operacao CCF
				.appendColumn(SintegraHelper.formatNumeric(cupomFiscal.getNrContadorRedZ(), 6)) // Contador de Reducao Z
				.appendColumn(SintegraHelper.formatNumeric("", 3)) // Numero do Contador de Venda de Sede
				.appendColumn(SintegraHelper.formatNumericDuasCasas(cupomFiscal.getVlAcumuladoTotalBruto(), 16)) // Valor Acumulado no Contador de Venda Bruta
				.appendColumn(SintegraHelper.formatNumericDuasCasas(cupomFiscal.getVlAcumuladoTotalGeral(), 16)) // Grande Total
				.appendColumn(SintegraHelper.formatText("", 37)) // Espaco
				.appendColumn("\r\n");				
			cont++;
			
			
			// CupomFiscalAnalitico sorts cuponsFiscais in place before CupomFiscalResumoMensal
			// receives the list; the M line above has already read its fields.
			CupomFiscalAnalitico cupomFiscalAnalitico = new CupomFiscalAnalitico(cuponsFiscais);
			lineWriter.appendColumn(cupomFiscalAnalitico.toString());
			cont += cupomFiscalAnalitico.size();
			
			CupomFiscalResumoMensal cupomFiscalResumoMensal = new CupomFiscalResumoMensal(cuponsFiscais);
			lineWriter.appendColumn(cupomFiscalResumoMensal.toString());
			cont += cupomFiscalResumoMensal.size();
			
		}
		
		strGerado = lineWriter.toStringNoLineFeed();
		
		return strGerado;
	}

	
	/**
	 * Scans the whole list and keeps the largest accumulated counter: counters 15, 12 and 19 give
	 * 19 here and 12 from getInicioContador. Both methods read get(0), which relies on
	 * agrupaPorEquipamento creating a list only when it adds a coupon to it.
	 */
	private Integer getFinalContador(List<CupomFiscal> cuponsFiscais) {
		Integer max = cuponsFiscais.get(0).getNrAcumuladoContador();
		for (CupomFiscal cuponFiscal : cuponsFiscais) {
			max = cuponFiscal.getNrAcumuladoContador() > max ? cuponFiscal.getNrAcumuladoContador() : max;
		}
		return max;
	}

	private Integer getInicioContador(List<CupomFiscal> cuponsFiscais) {
		Integer min = cuponsFiscais.get(0).getNrAcumuladoContador();
		for (CupomFiscal cuponFiscal : cuponsFiscais) {
			min = cuponFiscal.getNrAcumuladoContador() < min ? cuponFiscal.getNrAcumuladoContador() : min;
		}
		return min;
	}

	/**
	 * Keys coupons by printer serial; a list is created the first time a serial is seen, so every
	 * list holds at least one coupon.
	 */
	private HashMap<String, List<CupomFiscal>> agrupaPorEquipamento(List<CupomFiscal> todosCuponsFiscais) {
		HashMap<String, List<CupomFiscal>> cuponsFiscaisPorImpressora = new HashMap<String, List<CupomFiscal>>();
		
		if (todosCuponsFiscais != null) {
			for (CupomFiscal cuponFiscal : todosCuponsFiscais) {
				if (cuponsFiscaisPorImpressora.get(cuponFiscal.getNrSerieImpressora()) == null) {
					cuponsFiscaisPorImpressora.put(cuponFiscal.getNrSerieImpressora(), new ArrayList<CupomFiscal>());
				}				
				cuponsFiscaisPorImpressora.get(cuponFiscal.getNrSerieImpressora()).add(cuponFiscal);
			}
		}
		
		return cuponsFiscaisPorImpressora;
	}

	@Override
	public String getIdentificador() {
		return "60";
	}
	
	@Override
	public int size() {
		return this.cont;
	}


	
}
