/*
 * Sums coupon items by year/month, product code and tax situation, then writes one "R" line of
 * record 60 per group with the quantity, value and ICMS base. Grouping runs in the constructor
 * through agrupaMes and criaResumo. toString only renders the lines and counts them into cont for
 * size().
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

import java.util.HashMap;
import java.util.List;

public class CupomFiscalResumoMensal extends RegistroSintegra {

	/**
	 * This is a plain HashMap, so R lines come out in no fixed order, unlike the insertion-ordered
	 * map in CupomFiscalAnalitico.
	 */
	private HashMap<String, ResumoDataCupomFiscal> resumos;
	private int cont = 0;
	
	public CupomFiscalResumoMensal(List<CupomFiscal> todosCuponsFiscais) throws BusinessRuleException {
		this.resumos = agrupaMes(todosCuponsFiscais);
	}
	
	private HashMap<String, ResumoDataCupomFiscal> agrupaMes(List<CupomFiscal> todosCuponsFiscais) {
		HashMap<String, ResumoDataCupomFiscal> resumo = new HashMap<String, ResumoDataCupomFiscal>();
		
		if (todosCuponsFiscais != null) {
			for (CupomFiscal cuponFiscal : todosCuponsFiscais) {
				for (ItemCupomFiscal item : cuponFiscal.getItensCuponsFiscais()) {
					
					// Chave
					String key = 
							DateUtils.retornaAno(cuponFiscal.getDtEmissao())+"/"+
							DateUtils.retornaMes(cuponFiscal.getDtEmissao())+"-" +
							item.getCdProduto()+item.getAliquotaTributariaICMS(item.getSqItem().intValue());

					// A new key gets a zeroed summary whose date, printer and tax situation come
					// from its first item; later items only add to the totals.
					if (resumo.get(key) == null) {
						ResumoDataCupomFiscal itemCupomFiscalResumo = criaResumo(item);
						resumo.put(key, itemCupomFiscalResumo);
					}
					
					ResumoDataCupomFiscal itemCupomFiscalResumo = resumo.get(key);
					itemCupomFiscalResumo.addItemCupomFiscal(item);
					itemCupomFiscalResumo.setQtProduto(DecimalUtil.somar(itemCupomFiscalResumo.getQtProduto(), item.getQtProduto(), 3));
					itemCupomFiscalResumo.setVlProduto(DecimalUtil.somar(itemCupomFiscalResumo.getVlProduto(), item.getVlTotal(), 2));
					// Only items with a positive ICMS rate add their total to the base: an item of
					// 80.00 at a positive rate plus one of 20.00 at rate 0 give a value of 100.00
					// and a base of 80.00.
					itemCupomFiscalResumo.setVlBaseCalculoICMS(DecimalUtil.somar(itemCupomFiscalResumo.getVlBaseCalculoICMS(), (item.getPeIcms() > 0 ? item.getVlTotal() : new Double(0)), 2));

					// The rate divided by 100 is multiplied by the item total at 4 decimals, and
					// the result is summed into the ICMS total at 2 decimals.
					Double vlIcms = (item.getPeIcms() > 0 ? DecimalUtil.multiplicar(item.getPeIcms()/100, item.getVlTotal(), 4) : new Double(0));
					itemCupomFiscalResumo.setVlIcms(DecimalUtil.somar(itemCupomFiscalResumo.getVlIcms(), vlIcms, 2));
					
					resumo.put(key, itemCupomFiscalResumo);
					
				}
			}
		}
		
		return resumo;
	}

	private ResumoDataCupomFiscal criaResumo(ItemCupomFiscal item) {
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
	public String toString() {
		
		LineWriterSintegra lineWriter = SintegraHelper.createWriter(); 
		
		for (ResumoDataCupomFiscal resumo : resumos.values()) {
			// The six-character period column comes from formatAnoMes applied to the date of the
			// group's first item.
			lineWriter.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
				.appendColumn(SintegraHelper.formatText("R", 1))			
				.appendColumn(SintegraHelper.formatAnoMes(resumo.getDtCupomFiscal(), 6))
				.appendColumn(SintegraHelper.formatText(resumo.getCdProduto(), 14))			
				.appendColumn(SintegraHelper.formatNumericTresCasas(resumo.getQtProduto(), 13))
				.appendColumn(SintegraHelper.formatNumericDuasCasas(resumo.getVlProduto(), 16))
				.appendColumn(SintegraHelper.formatNumericDuasCasas(resumo.getVlBaseCalculoICMS(), 16))
				.appendColumn(SintegraHelper.formatText(resumo.getDmSituacaoTributariaICMS(), 4))
				.appendColumn(SintegraHelper.formatText("", 54))
				.appendColumn("\r\n");
			
			cont++;
		}
				
		return lineWriter.toStringNoLineFeed();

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
