/*
 * Writes one IPI entry/exit record as two fixed-width text lines, an R11 summary line and an R13
 * document line, each ended with CRLF, into the caller's StringBuilder. exportBean formats the two
 * dates once up front, then appends every field at a fixed width. Text fields are padded right
 * with spaces, and amounts are padded left with zeros as whole cents. The two private helpers turn
 * a date into ddMMyyyy and a decimal into a digit string. No header line is written.
 */
package com.belrifen.antara.fiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.EntradaSaidaIpiReportView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.compartilhado.text.ExporterStrategy;

import org.joda.time.format.DateTimeFormat;

public class EntradaSaidaIpiExporterStrategy implements ExporterStrategy<EntradaSaidaIpiReportView>{

	@Override
	public void exportBean(EntradaSaidaIpiReportView bean,
			StringBuilder builder) {
				
		// Both dates are printed with Joda's locale short-date pattern and then split on slashes,
		// so the default locale must print day, month and year in that order with "/" separators.
		// A missing date becomes eight spaces.
		String dtEntrada = bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ? StrUtil.rpad(this.passaDataParaStringFormatada(DateTimeFormat.shortDate().print(bean.getDtEntrada())),8," ") : StrUtil.rpad("",8," ");
		String dtEmissao = bean.getDtEmissao() == null ? StrUtil.rpad("",8," ") : StrUtil.rpad(this.passaDataParaStringFormatada(DateTimeFormat.shortDate().print(bean.getDtEmissao())),8," ");
		
		builder.append("R11");
		// The company document field is filled only when an entry date exists; otherwise 14 blanks
		// keep the later columns at their positions.
		builder.append(bean.getDmCnpjCpfEmpresa() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ? StrUtil.rpad(bean.getDmCnpjCpfEmpresa().toString(), 14, " ") : StrUtil.rpad("", 14, " "));                 
		builder.append(StrUtil.rpad("", 14, " "));							//Espaço                                                                                      
		builder.append(bean.getDmCnpjCpfEmpresa() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ? StrUtil.rpad(bean.getDmCnpjCpfEmpresa().toString(), 14, " ") : StrUtil.rpad("", 14, " "));                 //CNPJ/CPF base                                                                            
		// Year and month come from the issue date; without it the line gets "0000" and "00" so the
		// width stays the same.
		builder.append(bean.getDtEmissao() == null ? StrUtil.rpad("", 4, "0") 	: StrUtil.rpad(DateUtils.retornaAno(bean.getDtEmissao()).toString(),4, " "));					//Ano
		builder.append(bean.getDtEmissao() == null ? StrUtil.rpad("", 2, "0") 	: StrUtil.rpad(DateUtils.retornaMes(bean.getDtEmissao()).toString(),2, " "));					//Mes
		builder.append("0");												//SubModelo
		builder.append(bean.getCdNaturezaOperacao() == null ? StrUtil.rpad("", 4, " ") : StrUtil.rpad(bean.getCdNaturezaOperacao().toString(), 4,  " "));		//CFOP
		// Amounts are right-aligned in 14 zero-padded positions, so a base of 1500.25 goes out as
		// 00000000150025.
		builder.append(bean.getVlBaseIpi() == null ? StrUtil.lpad("", 14, "0") 	: StrUtil.lpad(this.passaDoubleParaStringFormatada(bean.getVlBaseIpi()), 14, "0"));							//Base de IPI
		builder.append(bean.getVlIpi() == null && bean.getVlBaseIpi() != null && bean.getVlBaseIpi().doubleValue() > 0 ? StrUtil.lpad("", 14, "0") 	: StrUtil.lpad(this.passaDoubleParaStringFormatada(bean.getVlIpi()), 14, "0"));							//IPI
		builder.append(StrUtil.lpad("", 14, "0")); 						 //Base de IPI                                                                              
		builder.append(StrUtil.lpad("", 14, "0")); 						 //Base de IPI480                                                                           
		builder.append("\r\n");
				
		// The R13 line repeats the company fields and adds the partner document, note number,
		// series, both dates, CFOP and values.
		builder.append("R13");
		builder.append(bean.getDmCnpjCpfEmpresa() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ?  StrUtil.rpad(bean.getDmCnpjCpfEmpresa().toString(), 14, " ") : StrUtil.rpad("", 14, " "));
		builder.append(StrUtil.rpad("", 14, " "));							//Espaço                                                                                      
		builder.append(bean.getDmCnpjCpfEmpresa() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ? StrUtil.rpad(bean.getDmCnpjCpfEmpresa().toString(), 14, " ") : StrUtil.rpad("", 14, " "));                 //CNPJ/CPF base                                                                            
		builder.append(bean.getDmCnpjCpf() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ? StrUtil.rpad(bean.getDmCnpjCpf().toString(), 14, " ")			: StrUtil.rpad("", 14, " "));                   //CNPJ/CPF                                                                                 
		
		// The note number is zero-filled on the left to 9 digits, so 1234 becomes 000001234, while
		// the 3-character series after it is space-filled on the right.
		builder.append(bean.getNrNotaFiscal() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false ? StrUtil.lpad(bean.getNrNotaFiscal().toString(), 9, "0") : StrUtil.lpad("", 9, "0"));         //Numero                                                                                   
		builder.append(bean.getNrSerie() != null && bean.getDtEntrada() != null && bean.getDtEntrada().equals("") == false	? StrUtil.rpad(bean.getNrSerie(), 3, " ") : StrUtil.rpad("", 3, " "));
		// The issue date is written before the entry date, and each is already 8 characters long
		// from the strings built at the top.
		builder.append(dtEmissao);
		builder.append(dtEntrada);
		
		builder.append(bean.getCdNaturezaOperacao() == null ? StrUtil.rpad("", 4, " ") 			: StrUtil.rpad(bean.getCdNaturezaOperacao().toString(), 4,  " "));		//CFOP
		// Here a missing amount leaves 14 spaces rather than zeros, unlike the R11 amounts.
		builder.append(bean.getVlNota() == null ? StrUtil.lpad("", 14, " ") 	: StrUtil.lpad(this.passaDoubleParaStringFormatada(bean.getVlNota()), 14,"0"));	//Valor da nota
		builder.append(bean.getVlIpi() == null ? StrUtil.lpad("", 14, " ") 	: StrUtil.lpad(this.passaDoubleParaStringFormatada(bean.getVlIpi()), 14,"0"));	//Valor IPI
		// The IPI 480 column is filled from the same IPI value as the column before it.
		builder.append(bean.getVlIpi() == null ? StrUtil.lpad("", 14, " ") 	: StrUtil.lpad(this.passaDoubleParaStringFormatada(bean.getVlIpi()), 14,"0"));	//IPI 480
		
		builder.append("\r\n");

	}

	@Override
	public void exportHeader(EntradaSaidaIpiReportView bean, StringBuilder builder) {
		
	}

	/**
	 * Pairs with the empty exportHeader above, so this strategy contributes only detail lines.
	 */
	@Override
	public boolean haveToExportHeader() {
		return false;
	}
	
	// Valor em centavos, sem separador decimal
	private String passaDoubleParaStringFormatada(Double valor){
		
		Double valorFormatado = DecimalUtil.multiplicar(valor, 100, 0);
		return String.valueOf(valorFormatado.longValue());
	}
	
	// Converte dd/MM/yy em ddMMyyyy
	private String passaDataParaStringFormatada(String dtEntrada){
		
		String[] dataRecebida = dtEntrada.split("/");		
	    
	    // Two-digit years below 50 get the 20 prefix and those above 60 get 19, so 05/03/24
	    // becomes 05032024 and 05/03/98 becomes 05031998. Years 50 to 60 stay as two digits.
	    if(dataRecebida[2].length() == 2 && Integer.parseInt(dataRecebida[2]) < 50 ){
	    	dataRecebida[2] = "20" + dataRecebida[2];	    	
	    }else if(dataRecebida[2].length() == 2 && Integer.parseInt(dataRecebida[2]) > 60 ){
	    	dataRecebida[2] = "19" + dataRecebida[2];
	    }
	     
	    // Day and month are joined without separators, in the order received.
	    return dataRecebida[0] + dataRecebida[1] + dataRecebida[2];		

	}

}
