/*
 * Aggregates coupon items into groups keyed by emission date, printer serial, tax situation and
 * product code. For each group it writes an "A" line with the group's ICMS, then the group's "D"
 * line from CupomFiscalResumoDiario, then its "I" item lines from CupomFiscalItem. Grouping
 * happens once, in the constructor. toString only renders the lines and adds each sub-record's
 * size() to cont, reading that count after the sub-record has rendered.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds the "A", "D" and "I" lines of record 60, one group per date, printer, tax situation and product key; size() is
 * valid only after toString ran.
 */
public class CupomFiscalAnalitico extends RegistroSintegra {

	/**
	 * The map is a LinkedHashMap behind a HashMap type, so iteration keeps the order in which keys
	 * were first seen.
	 */
	private HashMap<String, ResumoDataCupomFiscal> resumos;
	private int cont = 0;
	
	public CupomFiscalAnalitico(List<CupomFiscal> todosCuponsFiscais) throws BusinessRuleException {
		this.resumos = criaResumosDiarios(todosCuponsFiscais);
	}
	
	@Override
	public String toString() {
		LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 
		
		// Groups come out in insertion order, which follows the sorted input.
		for (ResumoDataCupomFiscal resumo : resumos.values()) {				
			lineWriter.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
				.appendColumn(SintegraHelper.formatText("A", 1))
				.appendColumn(SintegraHelper.formatLocalDate(resumo.getDtCupomFiscal(), 8))
				.appendColumn(SintegraHelper.formatText(resumo.getNrSerieImpressora(), 20))
				.appendColumn(SintegraHelper.formatText(resumo.getDmSituacaoTributariaICMS(), 4))
				.appendColumn(SintegraHelper.formatNumericDuasCasas(resumo.getVlIcms(), 12))
				.appendColumn(SintegraHelper.formatText("", 79))
				.appendColumn("\r\n");
			cont++;
			
			CupomFiscalResumoDiario cupomFiscalResumoDiario = new CupomFiscalResumoDiario(resumo);
			lineWriter.appendColumn(cupomFiscalResumoDiario.toString());
			cont += cupomFiscalResumoDiario.size();
			
			CupomFiscalItem cupomFiscalItem = new CupomFiscalItem(resumo);
			lineWriter.appendColumn(cupomFiscalItem.toString());
			cont += cupomFiscalItem.size();
		}		
				
		return lineWriter.toStringNoLineFeed();
	}
	
	@Override
	public String getIdentificador() {
		return "60";
	}

	
	private HashMap<String, ResumoDataCupomFiscal> criaResumosDiarios(List<CupomFiscal> todosCuponsFiscais) {
		HashMap<String, ResumoDataCupomFiscal> resumo = new LinkedHashMap<String, ResumoDataCupomFiscal>();

		if (todosCuponsFiscais != null) {
			
			// Sorts the caller's list in place by the text form of the emission dates. Groups are
			// created in this order, and the list that CupomFiscalMestre later hands to
			// CupomFiscalResumoMensal is reordered as well.
			Collections.sort(todosCuponsFiscais, new Comparator<CupomFiscal>() {
				@Override
				public int compare(CupomFiscal o1, CupomFiscal o2) {
					return o1.getDtEmissao().toString().compareTo(o2.getDtEmissao().toString());
				}
			});
			
			for (CupomFiscal cuponFiscal : todosCuponsFiscais) {
				for (ItemCupomFiscal item : cuponFiscal.getItensCuponsFiscais()) {
					
					// Groups by emission date, printer, tax situation and product code.
					String key = cuponFiscal.getDtEmissao() + "-" + cuponFiscal.getNrSerieImpressora() + "-"
							+ item.getAliquotaTributariaICMS(item.getSqItem()) + "-" + item.getCdProduto();

					// The first item of a key seeds a zeroed summary; every item, including that
					// first one, is then added below.
					if (resumo.get(key) == null) {
						ResumoDataCupomFiscal itemCupomFiscalResumo = criaResumoCupomFiscal(item);
						resumo.put(key, itemCupomFiscalResumo);
					}
					
					ResumoDataCupomFiscal itemCupomFiscalResumo = resumo.get(key);
					itemCupomFiscalResumo.addItemCupomFiscal(item);
					// Quantities are summed at 3 decimals and values at 2.
					itemCupomFiscalResumo.setQtProduto(DecimalUtil.somar(itemCupomFiscalResumo.getQtProduto(), item.getQtProduto(), 3));
					itemCupomFiscalResumo.setVlProduto(DecimalUtil.somar(itemCupomFiscalResumo.getVlProduto(), item.getVlTotal(), 2));
					// Only items with a positive ICMS rate add their total to the base: an item of
					// 100.00 at a positive rate plus one of 50.00 at rate 0 give a product value
					// of 150.00 and a base of 100.00.
					itemCupomFiscalResumo.setVlBaseCalculoICMS(DecimalUtil.somar(itemCupomFiscalResumo.getVlBaseCalculoICMS(), (item.getPeIcms() > 0 ? item.getVlTotal() : new Double(0)), 2));

					// The rate is divided by 100 and multiplied by the item total, rounded to 4
					// decimals, then added to the summary's ICMS at 2 decimals.
					Double vlIcms = (item.getPeIcms() > 0 ? DecimalUtil.multiplicar(item.getPeIcms()/100, item.getVlTotal(), 4) : new Double(0));
					itemCupomFiscalResumo.setVlIcms(DecimalUtil.somar(itemCupomFiscalResumo.getVlIcms(), vlIcms, 2));

					resumo.put(key, itemCupomFiscalResumo);
				}
			}
		}
		
		return resumo;
	}

	/**
	 * Copies the grouping fields from the first item of the group and starts every total at zero,
	 * so that the sums in criaResumosDiarios begin from it.
	 */
	private ResumoDataCupomFiscal criaResumoCupomFiscal(ItemCupomFiscal item) {
		ResumoDataCupomFiscal dados = new ResumoDataCupomFiscal();
		
		dados.setCdProduto(item.getCdProduto());
		dados.setDtCupomFiscal(item.getCupomFiscal().getDtEmissao());
		dados.setNrSerieImpressora(item.getCupomFiscal().getNrSerieImpressora());
		dados.setQtProduto(new Double(0));
		dados.setVlBaseCalculoICMS(new Double(0));
		dados.setVlProduto(new Double(0));	
		dados.setVlIcms(new Double(0));
		dados.setDmSituacaoTributariaICMS(item.getAliquotaTributariaICMS(item.getSqItem()));
		
		return dados;
	}

	@Override
	public int size() {
		return this.cont;
	}


}
