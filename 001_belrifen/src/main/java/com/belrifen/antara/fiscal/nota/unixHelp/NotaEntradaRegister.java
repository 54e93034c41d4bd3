/*
 * Turns incoming notes, already grouped by note id, into pipe-separated text lines for the
 * UnixHelp export. toString walks the map once: for each note it writes one header line built from
 * that note's first row, then one detail line per item row, and every line ends with a newline.
 * Header numbers count notes from 1, while detail numbers run on across all notes, so each detail
 * line carries both its note's number and its own. Notes come out in the map's iteration order,
 * which a HashMap does not fix.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.List;

public class NotaEntradaRegister implements RegistroUnixHelp {

	private HashMap<Integer, List<NotaEntradaUnixHelp>> hashNotas;
	
	/**
	 * The map is kept by reference and is only read when toString runs.
	 */
	public NotaEntradaRegister(HashMap<Integer, List<NotaEntradaUnixHelp>> hashNotas) {
		this.hashNotas = hashNotas;
	}
	
	@Override
	public String toString() throws BusinessRuntimeException {
		
		StringBuilder string = new StringBuilder();		
		
		Integer contHeader = 0;
		Integer contDetail = 0;
		
		for(List<NotaEntradaUnixHelp> listNota : hashNotas.values()){
			
			contHeader++;
			// Header fields are taken from the first item row, so every row of a note must carry
			// the same header values. The builder creates each list only when it adds a row, so no
			// list in its map is empty.
			NotaEntradaUnixHelp notaExample = listNota.get(0);
			
			// Series "1" or "3" gives company A, and any other series, null included, gives B.
			// That letter starts the header and each of its detail lines.
			String cdEmpresa = "1".equals(notaExample.getNrSerie()) || "3".equals(notaExample.getNrSerie()) ? "A" : "B";
			
			addHeader(string, notaExample, contHeader, cdEmpresa);
			string.append("\n");
			for (NotaEntradaUnixHelp itemNota : listNota) {
				// This counter is not reset per note: with two items in the first note and three
				// in the second, the details are numbered 1, 2 and then 3, 4, 5.
				contDetail++;
				addDetail(string, contHeader, contDetail, itemNota, cdEmpresa);
				string.append("\n");
			}
		}
		
		return string.toString();
	}		

	/**
	 * Header
	 */
	private void addHeader(StringBuilder string, NotaEntradaUnixHelp notaExample, Integer contHeader, String cdEmpresa) {
		
		string.append(RegisterHelper.formatTextSemEspacos(cdEmpresa, 1)).append("|"); //cdEmpresa
		string.append(RegisterHelper.formatIntegerSemEspaco(contHeader, 10)).append("|"); //SQ
		string.append(RegisterHelper.formatTextSemEspacos(notaExample.getNrNota(), 20)).append("|"); //NRO_NF
		string.append(RegisterHelper.formatLocalDate(notaExample.getDtEmissao())).append("|"); //DT_EMISNF 		
		string.append(RegisterHelper.formatLocalDate(notaExample.getDtEntrada())).append("|"); //DT_ENTRACES_SAIDA_MERC 		
		string.append(RegisterHelper.formatIntegerSemEspaco(notaExample.getCdPessoa(), 10)).append("|"); //CODFORN		
		string.append(RegisterHelper.formatNumericComCasaDecimal(notaExample.getPeIva(), 8)).append("|"); //PC_ALIQ_IPI
		string.append(RegisterHelper.formatNumeric4CasasDecimaisComPonto(notaExample.getVlIndexador(), 8)).append("|"); //VL_DOLAR
		string.append(RegisterHelper.formatNumericComCasaDecimal(notaExample.getVlTotalFrete(), 14)).append("|"); //VL_DESC_ACES 		
		string.append(RegisterHelper.formatNumericComCasaDecimal(notaExample.getVlTotalFrete(), 14)).append("|"); //VL_DESCONTO_ACES
		string.append(RegisterHelper.formatNumericComCasaDecimal(notaExample.getVlTotalItens(), 14)).append("|"); //VL_TOT_ITENS
		// The ST amount is always written as a fixed zero.
		string.append(RegisterHelper.formatNumericComCasaDecimal(0.00, 14)).append("|"); //VL_ST
		string.append(RegisterHelper.formatNumericComCasaDecimal(notaExample.getVlTotalIva(), 14)).append("|"); //VL_IPI
		string.append(RegisterHelper.formatNumericComCasaDecimal(notaExample.getVlTotalNota(), 14)).append("|"); //VL_TOTAL
	}
	
	/**
	 * Detail
	 */
	private void addDetail(StringBuilder string, Integer contHeader, Integer contDetail, NotaEntradaUnixHelp itemNota, String cdEmpresa) {
		
		Double peDescontoPorItem;
		
		// The zero check avoids division by zero. For example, a discount of 5 on an item of 50
		// gives a ratio of 0.10, so 10.0 is written. The ratio is rounded to 4 places before
		// scaling, so percentages keep 2 decimal places.
		if(itemNota.getVlItem() != 0){
			peDescontoPorItem = DecimalUtil.dividir(itemNota.getVlDescontoAcrescimo(), itemNota.getVlItem(), 4).doubleValue() * 100;
		} else{
			peDescontoPorItem = 0.00;
		}		
		
		string.append(RegisterHelper.formatTextSemEspacos(cdEmpresa, 1)).append("|"); //cdEmpresa
		string.append(RegisterHelper.formatIntegerSemEspaco(contHeader, 10)).append("|"); //SQ Relativa ao Header
		string.append(RegisterHelper.formatIntegerSemEspaco(contDetail, 5)).append("|");  //SQ Relativa ao Detail
		
		// Stock location PQ01 maps to local 02, and every other location, null included, maps to
		// 04.
		if("PQ01".equals(itemNota.getCdLocalizacaoEstoque())){
			string.append(RegisterHelper.formatTextSemEspacos("02", 2)).append("|"); //CODLOCAL
		} else{
			string.append(RegisterHelper.formatTextSemEspacos("04", 2)).append("|"); //CODLOCAL
		}
		
		string.append(RegisterHelper.formatTextSemEspacos(itemNota.getCdProduto(), 18)).append("|"); //CD_PRODUTO
		string.append(RegisterHelper.formatNumericComCasaDecimal(itemNota.getQtItem(), 14)).append("|"); //QTD		
		string.append(RegisterHelper.formatNumericComCasaDecimal(itemNota.getVlUnitario(), 16)).append("|"); //VL_UNITARIO		
		string.append(RegisterHelper.formatNumericComCasaDecimal(peDescontoPorItem, 8)).append("|"); //PC_DESC_ACES 
		string.append(RegisterHelper.formatNumericComCasaDecimal(itemNota.getVlItem(), 14)).append("|"); //VL_TOT 
		// The item value plus the item IPI, rounded to 2 places; for example, 100.00 and 15.00
		// give 115.00.
		string.append(RegisterHelper.formatNumericComCasaDecimal(DecimalUtil.somar(itemNota.getVlItem(), itemNota.getVlIvaItem(), 2), 14)).append("|"); //VL_TOT_COM_IPI		
	}
}
