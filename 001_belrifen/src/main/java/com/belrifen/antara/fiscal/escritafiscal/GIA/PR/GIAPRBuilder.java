/*
 * Turns tax assessment data into the text lines of a GIA file. geraGIA first calls buildLines,
 * which makes detail lines from positive accounting and base amounts and from debit and credit
 * assessment values, then appends the computed totals. Those lines are merged by line code and
 * sorted. The header is built last because it carries the count of merged lines. The header and
 * every detail record take their registration, reference date and GIA type from the same
 * GIAFilter.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.PR;

import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class GIAPRBuilder {
		
	/**
	 * Compares line codes as strings, so the order is lexicographic: "20" sorts before "30", but
	 * "100" would sort before "20". Every line needs a non-null code here.
	 */
	private void ordenaResumoGIA(List<GIAFileLines> list) {
		
		Collections.sort(list, new Comparator<GIAFileLines>() {
		public int compare(GIAFileLines gfl1, GIAFileLines gfl2 ) {
				  return gfl1.getCdLinha().compareTo(gfl2.getCdLinha());
				}

		});
		
	}
	
	/**
	 * Merges lines that share a code into one line holding their summed amount. For example, code
	 * 20 with 5.0, code 20 with 7.5 and code 30 with 1.0 give 20 with 12.5, then 30 with 1.0,
	 * after sorting.
	 */
	public List<GIAFileLines> agrupaPorCdLinha(List<GIAFileLines> listGIAFileLines) {
		
		HashMap<String, GIAFileLines> mapAgrupamento = new HashMap<String, GIAFileLines>();

		for (GIAFileLines giaLines : listGIAFileLines) {

			String key = montaKey(giaLines);

			GIAFileLines giaLinesTemp = mapAgrupamento.get(key);

			if (giaLinesTemp != null) {
				// The first line seen for a code is the object kept in the map, so later amounts
				// for that code are added into that input object and change its vlLinha.
				mapAgrupamento.put(key, somaValoresIcms(giaLines, giaLinesTemp));
			} else {
				giaLinesTemp = BeanUtils.cloneBean(giaLines);
				mapAgrupamento.put(key, giaLines);
			}

		}

		List<GIAFileLines> result = new ArrayList<GIAFileLines>(mapAgrupamento.values());
		ordenaResumoGIA(result);
		
		return result;
	}
	
	/**
	 * Adds the new amount into the accumulated line and returns that line; both amounts are
	 * unboxed, so a null vlLinha on either line throws NullPointerException.
	 */
	private GIAFileLines somaValoresIcms(GIAFileLines giaLines, GIAFileLines giaLinesTemp) {

		giaLinesTemp.setVlLinha(giaLinesTemp.getVlLinha() + giaLines.getVlLinha());

		return giaLinesTemp;

	}

	private String montaKey(GIAFileLines giaLines) {
		return giaLines.getCdLinha();
	}	
	
	public List<String> geraGIA(List<Apuracao> listAgrupamento, 
			                    List<ValorApuracao> listValoresApuracoes, 
			                    GIAFilter giaFilter) {

		// Lines are merged before the header is built so that its line count equals the number of
		// detail strings that follow it.
		List<GIAFileLines> listGIAFileLines = agrupaPorCdLinha(this.buildLines(listAgrupamento, listValoresApuracoes, 
				                                                               giaFilter));
		
		
		List<String> result = new ArrayList<String>();
		
		// The header comes first in the result, followed by one string per merged line in code
		// order.
		result.add(this.buildHeader(listGIAFileLines.size(), giaFilter));
		
		
		for (GIAFileLines giaLines : listGIAFileLines) {
			result.add(giaLines.toFormattedString());
		}		
		
		return result;
		
	}

	private String buildHeader(Integer qtLinhas, GIAFilter giaFilter) {
		
		GIAFileHeader giaHeader = new GIAFileHeader();
		
		giaHeader.setTpRegistro(giaFilter.getDmTipoRegistro());
		giaHeader.setNrInscricaoEstadual(giaFilter.getNrInscricaoEstadual());
		giaHeader.setDtReferencia(giaFilter.getDtEmissaoDe());
		giaHeader.setTpGiaIcms(giaFilter.getDmTipoGia());
		giaHeader.setNrCrcContador(giaFilter.getNrCrcContador());
		giaHeader.setVlEstoque(giaFilter.getVlEstoque());
		giaHeader.setQtFuncionarios(giaFilter.getQtFuncionarios());
		giaHeader.setVlFolhaPagamento(giaFilter.getVlFolhaPagamento());
		giaHeader.setQtLinhas(qtLinhas);   
		
		return giaHeader.toFormattedStringPR();
	}

	private List<GIAFileLines> buildLines(List<Apuracao> listAgrupamento, 
			                              List<ValorApuracao> listValoresApuracoes,
			                              GIAFilter giaFilter) {

		// Fills the list in three passes that must keep this order: apuracao amounts, then
		// assessment values, then totals. The totals pass sums the lines already in the list, so
		// it has to run last.
		List<GIAFileLines> listGIAFileLines = new ArrayList<GIAFileLines>();
		
		for (Apuracao apuracao : listAgrupamento) {
			
			// montar valor contabil (que tenha valor), depois o valor base (que tenha valor)
			
			GIAFileLines giaLinesVlsContabeis = null;
			
			GIAFileLines giaLinesVlsBaseCalculo = null;
			
			// Only strictly positive amounts produce a line; zero or negative values are left out.
			// The line code comes from GIAStoreFields, looked up by the nature-of-operation code.
			if (apuracao.getValorContabil() > 0) {
				giaLinesVlsContabeis = createDadosGiaFileLines(giaFilter,
						                                   GIAStoreFields.getCodigoValorContabil(apuracao.getCdNaturezaOperacao().toString()),
                                                           apuracao.getValorContabil());                            
				listGIAFileLines.add(giaLinesVlsContabeis);
			}			

			if (apuracao.getValorBase() > 0) {
				
				giaLinesVlsBaseCalculo = createDadosGiaFileLines(giaFilter,
                                                               GIAStoreFields.getCodigoBaseValorContabil(apuracao.getCdNaturezaOperacao().toString()),
                                                               apuracao.getValorBase());                             				
				listGIAFileLines.add(giaLinesVlsBaseCalculo);
			}

		}
		
		// montar agora as linhas de RAIS
		
		this.buildLinesFromValoresApuracao(listGIAFileLines, listValoresApuracoes, giaFilter);
		
		// gerar os totais de entradas e saidas (valor contabil e base)
		
		this.geraTotaisGIA(listGIAFileLines, giaFilter);

		return listGIAFileLines;
		
	}
	
	private void buildLinesFromValoresApuracao(List<GIAFileLines> listGIAFileLines, 
			                                   List<ValorApuracao> listValoresApuracoes,
			                                   GIAFilter giaFilter
			                                   ) {
		
		// The debit and credit totals add every value, including zero or negative ones that get no
		// line of their own. For example, debits of 100 and -20 emit a line only for 100 but give
		// a code 60 total of 80.
		Double vlTotalDebito = new Double(0.0);
		Double vlTotalCredito = new Double(0.0);		
		
		GIAFileLines giaLinesVlsApuracao = null;
		
		for (ValorApuracao valorApuracao : listValoresApuracoes) {
			
			// Any indicator other than "D", including null, is treated as a credit.
			if ("D".equals(valorApuracao.getDmDebitoCredito())) {
				
				vlTotalDebito = vlTotalDebito + valorApuracao.getVlApuracao();
				
				giaLinesVlsApuracao = createDadosGiaFileLines(giaFilter,
                        GIAStoreFields.getCodigoLinhaGIARaisDebito(valorApuracao.getCdTextoApuracao().toString()),
                        valorApuracao.getVlApuracao());                
				
			} else  {
				
				vlTotalCredito = vlTotalCredito + valorApuracao.getVlApuracao();
				
				giaLinesVlsApuracao = createDadosGiaFileLines(giaFilter,
                        GIAStoreFields.getCodigoLinhaGIARaisCredito(valorApuracao.getCdTextoApuracao().toString()),
                        valorApuracao.getVlApuracao());                
				
			} 
			
			// Text codes 29 and 30 with a positive value each add one more line, code 80 and code
			// 90 respectively, besides their own debit or credit line.
			if (29 == valorApuracao.getCdTextoApuracao().intValue() && valorApuracao.getVlApuracao() > 0) {
				listGIAFileLines.add(createDadosGiaFileLines(giaFilter,"80", valorApuracao.getVlApuracao()));
			} else if (30 == valorApuracao.getCdTextoApuracao().intValue() && valorApuracao.getVlApuracao() > 0) {
				listGIAFileLines.add(createDadosGiaFileLines(giaFilter,"90",valorApuracao.getVlApuracao()));
			}
						
			// The debit or credit line is kept only when its value is positive.
			if (giaLinesVlsApuracao.getVlLinha() > 0) {
				listGIAFileLines.add(giaLinesVlsApuracao);  
			}
			
		}
		
		if (vlTotalDebito > 0) {
			listGIAFileLines.add(createDadosGiaFileLines(giaFilter,"60", vlTotalDebito));  
		}
		
		if (vlTotalCredito > 0) {
			listGIAFileLines.add(createDadosGiaFileLines(giaFilter,"70", vlTotalCredito)); 
		}
		
	}	
	
	/**
	 * Every detail line gets record type "2" and the filter's registration, start date and GIA
	 * type, so all lines share the header's registration and month.
	 */
	private GIAFileLines createDadosGiaFileLines(GIAFilter giaFilter, String cdLinha, Double vlLinha) {
		
		GIAFileLines giaLine = new GIAFileLines();

		giaLine.setTpRegistro("2");
		giaLine.setNrInscricaoEstadual(giaFilter.getNrInscricaoEstadual());
		giaLine.setDtReferencia(giaFilter.getDtEmissaoDe());
		giaLine.setTpGiaIcms(giaFilter.getDmTipoGia());
		giaLine.setCdLinha(cdLinha);
		giaLine.setVlLinha(vlLinha);
		
		return giaLine;
		
	}				
	
	/**
	 * Sums the accounting and base amounts of entries and exits over the lines built so far. It
	 * appends them as codes 20, 30, 40 and 50, even when a total is zero.
	 */
	private void geraTotaisGIA(List<GIAFileLines> listGIAFileLines, GIAFilter giaFilter) {
		
		Double totalVlContabilEntradas = new Double(0.0);
		Double totalVlBaseEntradas = new Double(0.0);
		Double totalVlContabilSaidas = new Double(0.0);
		Double totalVlBaseSaidas = new Double(0.0);
		
		for (GIAFileLines fileLine : listGIAFileLines) {
			
			// The checks form an else-if chain, so a code that matches more than one predicate
			// counts only toward the first total it matches.
			if (GIAStoreFields.isCodigoVlContabilEntrada(fileLine.getCdLinha())) {
				
				totalVlContabilEntradas = totalVlContabilEntradas + fileLine.getVlLinha();
				
			} else if (GIAStoreFields.isCodigoVlBaseEntradas(fileLine.getCdLinha())) {
				
				totalVlBaseEntradas = totalVlBaseEntradas + fileLine.getVlLinha();
				
			} else if (GIAStoreFields.isCodigoVlContabilSaidas(fileLine.getCdLinha())) {
				
				totalVlContabilSaidas = totalVlContabilSaidas + fileLine.getVlLinha();
				
			} else if (GIAStoreFields.isCodigoVlBaseSaidas(fileLine.getCdLinha())) {
				totalVlBaseSaidas = totalVlBaseSaidas + fileLine.getVlLinha();
			}
			
		}
		
		
		GIAFileLines totalLinhaVlContabilEntradas = createDadosGiaFileLines(giaFilter,"20",totalVlContabilEntradas);
		GIAFileLines totalLinhaVlBaseEntradas = createDadosGiaFileLines(giaFilter,"30",totalVlBaseEntradas);
		GIAFileLines totalLinhaVlContabilSaidas = createDadosGiaFileLines(giaFilter,"40",totalVlContabilSaidas);
		GIAFileLines totalLinhaVlBaseSaidas = createDadosGiaFileLines(giaFilter,"50",totalVlBaseSaidas);
		
		listGIAFileLines.add(totalLinhaVlContabilEntradas); // 20
		listGIAFileLines.add(totalLinhaVlBaseEntradas); // 30
		listGIAFileLines.add(totalLinhaVlContabilSaidas); // 40
		listGIAFileLines.add(totalLinhaVlBaseSaidas); // 50
		
	}
	
}
