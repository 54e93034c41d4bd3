/*
 * Spells a non-negative amount out in words from per-language word tables stored as Extenso rows,
 * and builds the written total for Mexican invoices. The main getValorPorExtenso loads the row for
 * the language. It splits the amount into groups from 10^27 down to units, plus a last cents pass,
 * and has traduzExtenso write each group below a thousand as hundreds, tens and units words. Scale
 * words come from the Extenso row, and currency and cent names from the IndiceEconomico passed in.
 * getVlExtensoMexico picks the invoice amount, spells it, and adds the /100, USD or M.N. markings.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Extenso;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.dao.BOTemplate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

	/**
	 * Uses the dao from BOTemplate for every load and query; besides the injected index service it
	 * keeps no state between calls.
	 */
	public class ExtensoBO extends BOTemplate{

		/**
		 * Injected by the container; only the overload taking an index id uses it.
		 */
		@Resource
		private IndiceEconomicoBO indiceEconomicoBO;
		
		/**
		 * Loads one word table by its key through the inherited dao.
		 */
		public Extenso get(String id) throws AntaraException {
			Extenso result = dao.load(Extenso.class,id);
			return result;
		}
		
		public List<Extenso> queryByExample(Extenso example) throws AntaraException {
			return dao.queryByExample(Extenso.class,example);
		}
		
		/**
		 * Cents are never written as a /100 fraction through this form.
		 */
		public String getValorPorExtenso(Double valor, String idioma, Boolean centesimos, IndiceEconomico indiceEconomico) throws AntaraException{
			return getValorPorExtenso(valor, idioma, centesimos, indiceEconomico, false);
		}			
			
		/**
		 * The currency and cent names come from the index loaded by this id before delegating.
		 */
		public String getValorPorExtenso(Double valor, String idioma, Boolean centesimos, Integer idIndiceEconomico, boolean centesimosFracionados) throws AntaraException{
			return getValorPorExtenso(valor, idioma, centesimos, this.indiceEconomicoBO.get(idIndiceEconomico),centesimosFracionados);
		}	
		
		/**
		 * Null amount or language and negative amounts are rejected, but zero passes and gives an
		 * empty string unless centesimos is set. centesimos writes cents as two digits instead of
		 * words, and centesimosFracionados adds /100 and drops the cent name. A null
		 * indiceEconomico leaves currency and cent names out.
		 */
		public String getValorPorExtenso(Double valor, String idioma, Boolean centesimos, IndiceEconomico indiceEconomico, boolean centesimosFracionados) throws AntaraException{
			if (valor == null || idioma == null){
				throw new BusinessRuleException("ATENCAO: verificar parametros do metodo getValorPorExtenso(), algum deles parece estar nulo.");
			} 
			
			if (valor < 0 ) {
				throw new BusinessRuleException("ATENCAO: verificar parametro 'valor' do metodo getValorPorExtenso(), pois este parece ser menor ou igual a zero.");
			}
				
			StringBuffer hql = new StringBuffer();
			hql.append("select exte ");
			hql.append("from Extenso as exte ");
			hql.append("where exte.txIdioma = ? ");		
				
			ArrayList<Object> params = new ArrayList<Object>();
			params.add(idioma);
					
			// The language must match a single Extenso row; when none matches, it is reported as a
			// rule violation.
			Extenso extenso = (Extenso) dao.uniqueResult(hql.toString(), params.toArray());
				
			if (extenso == null) {
				throw new BusinessRuleException("ATENCAO: nao foi encontrado o extenso atraves do idioma "+idioma);
			}	
				
			
			double divisor = 0;
			Integer quociente = new Integer(0);
			Double valorAux = valor;
			String ret = "";
			
			boolean espanhol = false;
			// Only the first two letters decide, so es_MX and es_ES both follow the Spanish rules.
			if (idioma.substring(0,2).equals("es")){
				espanhol = true;
			}
					
			// Passes 1 to 9 take groups from 10^27 down to thousands, pass 10 the units below a
			// thousand and pass 11 the cents. Each pass removes whole multiples of its divisor
			// from valorAux. For 1234.56, pass 9 gets 1, pass 10 gets 234 and pass 11 gets 56.
			for (int i=1; i<=11; i++) {
				switch (i) {
					case 1 :	
					{
						divisor = Double.valueOf("1000000000000000000000000000");
						break;
					}
					case 2 :  
					{ 
						divisor = Double.valueOf("1000000000000000000000000"); 
						break;
					}
					case 3 :
					{
						divisor = Double.valueOf("1000000000000000000000");
						break;
					}
					case 4 :
					{
						divisor = Double.valueOf("1000000000000000000");
						break;
					}
					case 5 :
					{
						divisor = Double.valueOf("1000000000000000");
						break;	
					}
					case 6 :
					{
						divisor = Double.valueOf("1000000000000");
						break;
					}
					case 7 :
					{
						divisor = Double.valueOf("1000000000");
						break;	
					}
					case 8 :
					{
						divisor = Double.valueOf("1000000");
						break;	
					}
					case 9 :
					{
						divisor = Double.valueOf("1000");
						break;			
					}
					case 10 :
					{
						divisor = 1;
						break;			
					}
					case 11 :
					{
						divisor = 0.01;
						break;			
					}
				}
					
				BigDecimal valorAuxRound = new BigDecimal(Double.toString(valorAux)).divide(new BigDecimal(Double.toString(divisor)));										
				// The quotient is divided on the decimal forms of both numbers and then truncated
				// to int. A division that should give a whole number, such as on the cents pass,
				// is not left a hair under it this way, and a value just below a group is not
				// pushed up into it. Binary rounding therefore cannot drop or add a unit.
				quociente = new Integer(valorAuxRound.setScale(4, BigDecimal.ROUND_DOWN).intValue()).intValue();
				
				// The remainder is rounded up to four places so that the later "valorAux !=
				// 0" test only sees residue large enough to matter for the joining word.
				valorAux=new Double(valorAux-(quociente*divisor));
					
				// BigDecimal(double) shows the exact binary value, so a remainder such as
				// 234.55999... is rounded up to 234.56 here before the cents pass divides it by
				// 0.01.
				BigDecimal valorPrecisao = new BigDecimal(valorAux);  								
				valorAux = new Double(valorPrecisao.setScale(4, BigDecimal.ROUND_UP).doubleValue());  															
											
				if (quociente > 0) {
					// Non-Spanish text that already holds a whole part gets the cents joining word
					// before the cents; Spanish and cents-only amounts skip it.
					if ((StringUtils.isNotBlank(ret)) && (StringUtils.isNotBlank(extenso.getTxUniaoCentavos()))) {
						if ((espanhol == false) && (i == 11)) {
							ret = ret+extenso.getTxUniaoCentavos()+" ";
						}
					}
					
					// Digit cents are padded to two places, so 5 cents becomes 05.
					if (i==11 && centesimos){
						ret=ret+StrUtil.lpad(quociente.toString(),2,"0")+" ";
						
						if (centesimosFracionados) {
							ret=ret+"/100";
						}
							
					}else{
						// Every other group, from 1 to 999, is spelled by traduzExtenso.
						ret=ret+traduzExtenso(quociente, extenso.getTxIdioma(), extenso, new Boolean(espanhol)); 
					}
						
					// The scale word for the pass follows its group: singular when the group is
					// exactly 1, plural otherwise, except thousands, which always use one word.
					if (StringUtils.isNotBlank(ret)) {
						switch (i) {
							case 1 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorOctiSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorOctiPlural()+" ";
								}
								break;
							}
							case 2 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorSetiSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorSetiPlural()+" ";
								}
								break; 
							}
							case 3 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorSextiSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorSextiPlural()+" ";
								}
								break;
							}
							case 4 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorQuintiSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorQuintiPlural()+" ";
								}
								break;
								}
							case 5 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorQuatriSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorQuatriPlural()+" ";
								}
								break;	
							}
							case 6 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorTriSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorTriPlural()+" ";
								}
								break;
							}
							case 7 : {	
								if (quociente==1) {
									ret=ret+extenso.getTxValorBiSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorBiPlural()+" ";
								}
								break;	
							}
							case 8 : {
								if (quociente==1) {
									ret=ret+extenso.getTxValorMiSingular()+" ";
								}else{ 
									ret=ret+extenso.getTxValorMiPlural()+" ";
								}
								break;	
							}
							case 9 : {
								ret=ret+extenso.getTxValor1000()+" ";	
								break;		
							}
							case 10 : {
								// The currency name depends on the whole amount, not the group.
								// 1.50 takes the singular, and 1001 takes the plural though its
								// units group is 1.
								if (valor.intValue()==1) {
									ret=ret+(indiceEconomico == null ? "" : indiceEconomico.getNmMoedaSingular());
								}else{
									ret=ret+(indiceEconomico == null ? "" : indiceEconomico.getNmMoedaPlural());
								}
								ret=ret+" ";
								break;
							}
							case 11 : {
								// With a /100 fraction, the cent name is left out.
								if (!centesimosFracionados) {
									if (quociente==1) {
										ret=ret+(indiceEconomico == null ? "" : indiceEconomico.getNmCentavoSingular());
									}else{ 
										ret=ret+(indiceEconomico == null ? "" : indiceEconomico.getNmCentavoPlural());
									}
								}
								ret=ret+" ";
								break;
							}
						}
					}					
								
						// Spanish writes a bare thousand without the word for one, so only an
						// amount of exactly 1000 drops it. replaceAll reads that word as a regex
						// and removes each copy.
						if (valor==divisor && (espanhol) && (i==9)){
							ret=ret.replaceAll(extenso.getTxValor1()+" ","");	
						}	
					
					if (StringUtils.isNotBlank(ret)) {
						// For non-Spanish text, the thousands joining word goes between groups
						// whenever anything remains, including a remainder that is only cents.
						if (valorAux != 0 && i < 10) {
							if ((espanhol == false) && (StringUtils.isNotBlank(extenso.getTxUniaoMilhar()))) {
								ret = ret + extenso.getTxUniaoMilhar() + " ";
							}
						}
					}
				
				}else if(quociente == 0 && i == 10 && StringUtils.isNotBlank(ret)) {
					// An amount such as one million has an empty units group but still needs the
					// plural currency name after the scale word.
					ret=ret+(indiceEconomico == null ? "" : indiceEconomico.getNmMoedaPlural())+" ";
					
				} else if(quociente == 0 && i == 11 && centesimos) {
					// With no cents and centesimos set, the text gets 00, followed directly by the
					// singular cent name with no space between them; getVlExtensoMexico relies on
					// this form.
					ret=ret+StrUtil.lpad(quociente.toString(),2,"0");
					
					if (centesimosFracionados) {
						ret=ret+"/100";
					}
					
					if ((indiceEconomico != null) && (centesimosFracionados == false)){
						ret=ret+indiceEconomico.getNmCentavoSingular();
					}
				}					
			}

			// Every word table and currency name is lower-cased here, and then only the first
			// character is capitalised.
			ret = ret.trim().toLowerCase();
			if (ret.length() > 1){
				return ret.substring(0,1).toUpperCase()+ret.substring(1);
			}else{
				return ret;
			}

		}
	
	/**
	 * Spells one group of 1 to 999 as words, each followed by a space. Values above 100 start with
	 * a hundreds word, the plural hundred word for 101 to 199. Exactly 100 falls through to the
	 * tens step with dezena 10 and gets the singular hundred word.
	 */
	public String traduzExtenso(Integer quociente, String idioma, Extenso extenso, Boolean idiomaEspanhol){
		Integer centena = new Integer(0);
		Integer dezena = new Integer(0);
		Integer quocienteAux = new Integer(0);
		boolean espanhol = idiomaEspanhol;
		String ret = "";
					
		quocienteAux = quociente;
				
		if (quocienteAux > 100) {			
			centena = new Integer(quocienteAux / 100);
			
			switch (centena) {
				case 1 : { ret=extenso.getTxValor100Plural()+" "; break; }
				case 2 : { ret=extenso.getTxValor200()+" "; break; }
				case 3 : { ret=extenso.getTxValor300()+" "; break; }
				case 4 : { ret=extenso.getTxValor400()+" "; break; }
				case 5 : { ret=extenso.getTxValor500()+" "; break; }
				case 6 : { ret=extenso.getTxValor600()+" "; break; }
				case 7 : { ret=extenso.getTxValor700()+" "; break; }
				case 8 : { ret=extenso.getTxValor800()+" "; break; }
				case 9 : { ret=extenso.getTxValor900()+" "; break; }
			}			
			
			// Leaves the tens and units of the group; 234 keeps 34.
			quocienteAux = new Integer(quocienteAux-(centena*100));

			// Outside Spanish, the joining word follows the hundreds when tens or units remain:
			// 234 gives the 200 word, the join, then 34.
			if (quocienteAux > 0) {
				if ((espanhol == false) && (StringUtils.isNotBlank(extenso.getTxUniao()))){
					ret=ret+extenso.getTxUniao()+" ";
				}
			}
		}

		// Outside Spanish, 20 to 99 are a tens word plus units, joined when units remain, so 34
		// gives the 30 word, the join and the 4 word.
		if (espanhol==false) {
			if (quocienteAux >= 20) {			
				dezena = new Integer(quocienteAux / 10);

				switch (dezena){
					case  2 : { ret=ret+extenso.getTxValor20()+" "; break; }
					case  3 : { ret=ret+extenso.getTxValor30()+" "; break; }
					case  4 : { ret=ret+extenso.getTxValor40()+" "; break; }
					case  5 : { ret=ret+extenso.getTxValor50()+" "; break; }
					case  6 : { ret=ret+extenso.getTxValor60()+" "; break; }
					case  7 : { ret=ret+extenso.getTxValor70()+" "; break; }
					case  8 : { ret=ret+extenso.getTxValor80()+" "; break; }
					case  9 : { ret=ret+extenso.getTxValor90()+" "; break; }
					case 10 : { ret=ret+extenso.getTxValor100Singular()+" "; break; }
				}
								
				quocienteAux = new Integer(quocienteAux-(dezena*10));
				
				if ((quocienteAux > 0) && (StringUtils.isNotBlank(ret))) {
					if ((espanhol == false) && (StringUtils.isNotBlank(extenso.getTxUniao()))) {
						ret=ret+extenso.getTxUniao()+" ";
					}	
				}				
			}
		} else {
			// Spanish starts compound tens at 30 because 20 to 29 have single words further down.
			if (quocienteAux >= 30) {	
				dezena = new Integer(quocienteAux / 10);
				
				switch (dezena) {
					case  3 : {	ret=ret+extenso.getTxValor30()+" "; break; }
					case  4 : { ret=ret+extenso.getTxValor40()+" "; break; }
					case  5 : { ret=ret+extenso.getTxValor50()+" "; break; }
					case  6 : { ret=ret+extenso.getTxValor60()+" "; break; }
					case  7 : { ret=ret+extenso.getTxValor70()+" "; break; }
					case  8 : { ret=ret+extenso.getTxValor80()+" "; break; }
					case  9 : {	ret=ret+extenso.getTxValor90()+" "; break; }
					case 10 : { ret=ret+extenso.getTxValor100Singular()+" "; break; }
				}
				
				// Spanish puts the joining word right after the tens word for 31 to 99, except
				// round tens such as 40.
				if ((espanhol) && (quocienteAux >= 31) && (quocienteAux <= 99)) {
					if ((quocienteAux != 40) && (quocienteAux != 50) && (quocienteAux != 60) && (quocienteAux != 70) && (quocienteAux != 80) && (quocienteAux != 90)) {
						if ( (StringUtils.isNotBlank(extenso.getTxUniao()))) {
							ret=ret+extenso.getTxUniao()+" ";
						}
					}
				}
				quocienteAux = new Integer(quocienteAux-(dezena*10));
				
				if (quocienteAux > 0) {
					if ((StringUtils.isNotBlank(ret)) && (espanhol==false)){
						if (StringUtils.isNotBlank(extenso.getTxUniao())){
							ret=ret+extenso.getTxUniao()+" ";
						}
					}
				}					
			}
		}

		// What remains is below 20, or below 30 for Spanish, and maps straight to one word; 0 adds
		// nothing.
		if (quocienteAux > 0) {
			if (quocienteAux == 1)  { ret=ret+extenso.getTxValor1()+" ";	
			} else if (quocienteAux == 2) { ret=ret+extenso.getTxValor2()+" ";
			} else if (quocienteAux == 3) { ret=ret+extenso.getTxValor3()+" ";
			} else if (quocienteAux == 4) { ret=ret+extenso.getTxValor4()+" ";
			} else if (quocienteAux == 5) { ret=ret+extenso.getTxValor5()+" ";
			} else if (quocienteAux == 6) { ret=ret+extenso.getTxValor6()+" ";
			} else if (quocienteAux == 7) { ret=ret+extenso.getTxValor7()+" ";
			} else if (quocienteAux == 8) { ret=ret+extenso.getTxValor8()+" ";
			} else if (quocienteAux == 9) { ret=ret+extenso.getTxValor9()+" ";
			} else if (quocienteAux == 10){ ret=ret+extenso.getTxValor10()+" "; 
			} else if (quocienteAux == 11){ ret=ret+extenso.getTxValor11()+" ";  
			} else if (quocienteAux == 12){ ret=ret+extenso.getTxValor12()+" ";  
			} else if (quocienteAux == 13){ ret=ret+extenso.getTxValor13()+" ";
			} else if (quocienteAux == 14){ ret=ret+extenso.getTxValor14()+" ";
			} else if (quocienteAux == 15){ ret=ret+extenso.getTxValor15()+" ";
			} else if (quocienteAux == 16){ ret=ret+extenso.getTxValor16()+" ";
			} else if (quocienteAux == 17){ ret=ret+extenso.getTxValor17()+" ";
			} else if (quocienteAux == 18){ ret=ret+extenso.getTxValor18()+" ";
			} else if (quocienteAux == 19){ ret=ret+extenso.getTxValor19()+" ";
			}
			
				// Only Spanish reaches here with 20 to 29, each of which has its own word.
				if (espanhol) {
					if      (quocienteAux == 20) { ret=ret+extenso.getTxValor20()+" ";
					}else if(quocienteAux == 21) { ret=ret+extenso.getTxValor21()+" ";
					}else if(quocienteAux == 22) { ret=ret+extenso.getTxValor22()+" ";
					}else if(quocienteAux == 23) { ret=ret+extenso.getTxValor23()+" ";
					}else if(quocienteAux == 24) { ret=ret+extenso.getTxValor24()+" ";
					}else if(quocienteAux == 25) { ret=ret+extenso.getTxValor25()+" ";
					}else if(quocienteAux == 26) { ret=ret+extenso.getTxValor26()+" ";
					}else if(quocienteAux == 27) { ret=ret+extenso.getTxValor27()+" ";
					}else if(quocienteAux == 28) { ret=ret+extenso.getTxValor28()+" ";
					}else if(quocienteAux == 29) { ret=ret+extenso.getTxValor29()+" ";
					}
				}
		}
		return ret;	
	}

		
		/**
		 * Returns an invoice total in words, upper-cased. A series 2 customer invoice uses the
		 * product value instead of the invoice value. Dollar amounts for a customer whose country
		 * is not named MEXICO are spelled in en_US piece by piece. Other dollar amounts and all
		 * other currencies are spelled in es_MX with digit cents turned into /100. An
		 * AntaraException is printed, and the text built so far is returned.
		 */
		public String getVlExtensoMexico(IndiceEconomico indice, NotaFiscalItf bean){
			String res = "";
			try {
			Double valor = bean.getNotaIdx(indice).getVlNota();
					
			if (bean instanceof NotaCliente && "2".equals(((NotaCliente)bean).getSerieNotaFiscal().getNrSerie())){
				valor = bean.getNotaIdx(indice).getVlProduto();
			}
					
			if("USD".equals(indice.getMoeda().getCdMoeda()) && !"MEXICO".equals(bean.getPessoa().getCidade().getUnidadeFederativa().getPais().getNmPais())){ 
		
				Integer valores =0;
				// The amount is spelled as separate thousands, hundreds, tens and units parts,
				// each with cents off and dolares removed, so 1234.56 gives parts 1000, 200, 30
				// and 4, leaving 0.56.
				if(valor > 999){
					// Dividing, truncating and multiplying back keeps only whole thousands, so
					// 1234.56 gives 1000.
					valores = DecimalUtil.dividir(valor, 1000, 2).intValue();
					valores = DecimalUtil.multiplicar(valores, 1000, 2).intValue();
					res = getValorPorExtenso(Double.valueOf(valores),"en_US", new Boolean(false), indice).replaceAll(" dolares", "")+", ";
					valor = valor - valores;
				}
						
				if(valor > 99){
					valores = DecimalUtil.dividir(valor, 100, 2).intValue();
					valores = DecimalUtil.multiplicar(valores, 100, 2).intValue();
					res += getValorPorExtenso(Double.valueOf(valores),"en_US", new Boolean(false), indice).replaceAll("dolares", "");
					valor = valor - valores;
				}
				if(valor > 9){
					valores = DecimalUtil.dividir(valor, 10, 2).intValue();
					valores = DecimalUtil.multiplicar(valores, 10, 2).intValue();
					res += getValorPorExtenso(Double.valueOf(valores),"en_US", new Boolean(false), indice).replaceAll("dolares", "");
					valor = valor - valores;
				}
							
				if(valor >= 1){
					valores = DecimalUtil.dividir(valor, 1, 2).intValue();
					res += getValorPorExtenso(Double.valueOf(valores),"en_US", new Boolean(false), indice).replaceAll("dolares", "");
					valor = valor - valores;
				}
											
				res += "dolars";
	
				// Leftover cents become digits over 100, so 0.56 gives 56/100 USD, and a whole
				// amount gives 00/100 USD.
				if(DecimalUtil.possuiDecimais(valor)){
					valores = DecimalUtil.multiplicar(valor, 100, 2).intValue();
					res += " "+valores+"/100 USD";
				}else{
					res += " 00/100 USD";
				}							

			}else if("USD".equals(indice.getMoeda().getCdMoeda()) && "MEXICO".equals(bean.getPessoa().getCidade().getUnidadeFederativa().getPais().getNmPais())){ 
				// With centesimos on, cents come out as digits followed by the cent name, which is
				// then replaced by /100; a doubled "y y" is reduced to one "y".
				res = getValorPorExtenso(valor,"es_MX", new Boolean(true), indice);
				res = res.replace("y y","y");
							
				// A whole amount carries 00 with the singular cent name appended, so the singular
				// forms are replaced. Amounts with cents carry the plural forms.
				if(DecimalUtil.possuiDecimais(valor)){
					res = res.replaceAll("cents","/100");							
					res = res.replaceAll("centimos","/100");							 
				} else {
					res = res.replaceAll("cent","/100");
					res = res.replaceAll("centimo","/100");
				}									
				res += " USD";
			} else {
				// Any other currency follows the same es_MX path, replacing the centimo and
				// centavo forms and ending with M.N.
				res = getValorPorExtenso(valor,"es_MX", new Boolean(true),indice);
				res = res.replace("y y","y");
							
				if(DecimalUtil.possuiDecimais(valor)){
					res = res.replaceAll("centimos","/100");
					res = res.replaceAll("centavos","/100");
				} else {
					res = res.replaceAll("centimo","/100");
					res = res.replaceAll("centavo","/100");
				}									
				res +=" M.N.";
			}
					
				
			} catch (AntaraException e) {
				e.printStackTrace();
			}
			// Upper-casing comes last, so all replacements above match the lower-cased text from
			// getValorPorExtenso.
			return res.toUpperCase();
		}

	}
