/*
 * Maintains the tax assessment periods for ICMS and IPI and the coded value rows inside them, and
 * answers lookups and a report over them. A movement posted through atualizaApuracoesIcms or
 * atualizaApuracoesIpi first finds the period that holds its date and loads that period's
 * ValorApuracao rows. It then adds the amount to the row picked by its nature of operation,
 * recomputes the derived balance rows and writes a carried-over amount into the following period.
 * The private summing and updating helpers work on that in-memory list, matching rows by text code
 * (cdTextoApuracao). The other public methods build HQL over PeriodoApuracao, ValorApuracao and
 * TextoApuracao, some of them for the GIA, DIME and DFC filters.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.fiscal.escritafiscal.DIME.DIMEFilter;
import com.belrifen.antara.fiscal.escritafiscal.GIA.GIAFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCFilter;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCQ22Viewer;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.TextoApuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.fiscal.escritafiscal.report.PeriodoApuracaoRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

/**
 * Persistence goes through the dao field inherited from BOTemplate. The class declares no fields
 * of its own, so no state is kept between calls.
 */
public class EscritaFiscalBO extends BOTemplate {

	/**
	 * Obtains ImpostoBO by name from XMLBusinessFactory on each call and returns the tax of the
	 * given type. Both posting methods start from this lookup.
	 */
	public Imposto getImposto(TipoImpostoEnum tipoImpostoEnum) throws AntaraException{
		ImpostoBO impostoBO = (ImpostoBO) XMLBusinessFactory.create("ImpostoBO");
		return impostoBO.getByTipo(tipoImpostoEnum);
	}
	
	/**
	 * Declared with REQUIRED propagation, so the saves for this period and for the later periods
	 * reached by recursion take part in one transaction.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void atualizaApuracoesIcms ( Empresa empresa, LocalDate dtMovimento, ItemNatureza itemNatureza, String dmValorFiscal,
			String dmDebitoCredito, Double vlMovimento, Boolean pOrigem ) throws AntaraException 
	{
		// Only items flagged with dmEscrita "S" touch the assessment. A null item or any other
		// flag returns without running a query.
		if (itemNatureza != null){
			if (itemNatureza.getDmEscrita() != null && "S".equals(itemNatureza.getDmEscrita())){
				try {
					Imposto imposto = getImposto(TipoImpostoEnum.ICMS);
	
					// Throws when no period covers dtMovimento. The inner empty catch does not
					// cover this call, so a missing current period stops the whole posting through
					// the outer handlers.
					PeriodoApuracao periodoApuracao = buscaPeriodo(empresa, imposto, dtMovimento);
	
					// Loads the period's ICMS value rows. Every later change is made to these
					// objects in memory before the save loop.
					List<ValorApuracao> result = buscaValorApuracao(imposto, periodoApuracao);
	
					// pOrigem is true for a real movement. The recursive pass for later periods
					// sends false, so only the balance part below runs there.
					if (pOrigem){
						// Ordinary movement without a fiscal-value marker: a credit is added to
						// text 12 and a debit to text 22. The "0" flag makes atualizaValorApuracao
						// add rather than overwrite.
						if (dmValorFiscal == null){
							if ("C".equals(dmDebitoCredito)){
								atualizaValorApuracao(result, dmDebitoCredito, vlMovimento, imposto, periodoApuracao, new Integer(12), "0");
							} else if ("D".equals(dmDebitoCredito)){
								atualizaValorApuracao(result, dmDebitoCredito, vlMovimento, imposto, periodoApuracao, new Integer(22), "0");
							}
						}
		
						// ICMS transfers need dmTransfereIcms "S" and a dmValorFiscal. Credits
						// under natures 1602 or 2602 add to text 19 and debits under 5602 or 6602
						// add to text 28; other natures post nothing here.
						if ((itemNatureza != null) && ("S".equals(itemNatureza.getDmTransfereIcms())) && (dmValorFiscal != null)){
							if ("C".equals(dmDebitoCredito) && ((itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 1602) || (itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 2602))){
								atualizaValorApuracao(result,dmDebitoCredito,vlMovimento,imposto,periodoApuracao,new Integer(19),"0");
							} else if ("D".equals(dmDebitoCredito) && ((itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 5602) || (itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 6602))){
								atualizaValorApuracao(result,dmDebitoCredito,vlMovimento,imposto,periodoApuracao,new Integer(28),"0");
							}
						}
	
						// Runs independently of the blocks above. Customer 107 with nature 1949
						// and item sequence 2 or 50 adds the amount as a credit to text 27;
						// otherwise natures 1601 and 2601 add it as a credit to text 20. Both pass
						// "C" explicitly, so the row chosen does not depend on dmDebitoCredito.
						if ((itemNatureza != null) && ("107".equals(empresa.getCdClienteSh().toString())) && (itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 1949) && (itemNatureza.getSqItemNatureza().intValue() == 2 || itemNatureza.getSqItemNatureza().intValue() == 50 )){
							atualizaValorApuracao(result,"C",vlMovimento,imposto,periodoApuracao,new Integer(27),"0");
						} else if ((itemNatureza != null) && ((itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 1601) || (itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().intValue() == 2601))) {
							atualizaValorApuracao(result,"C",vlMovimento,imposto,periodoApuracao,new Integer(20),"0");
						}
					}
	
					// Example: credit rows totalling 1000 and debit rows totalling 1500 give valor
					// -500.
					double valor = 0d;
					for (ValorApuracao valorApuracao : result){
						// Only entries for this imposto are read, and the result totals 29 and 30
						// are skipped. Credit rows add to valor and debit rows subtract from it,
						// so valor ends as the credit balance of the period.
						if (valorApuracao.getImposto().equals(imposto) && valorApuracao.getTextoApuracao().getCdTextoApuracao().intValue() != 29 && valorApuracao.getTextoApuracao().getCdTextoApuracao().intValue() != 30){
							// A debit row subtracts its value and a credit row adds it.
							if ("D".equals(valorApuracao.getDmDebitoCredito()))
								valor -= valorApuracao.getVlApuracao();
							else
								valor += valorApuracao.getVlApuracao();
						}
					}
					
					// Texts 29 and 30 are overwritten ("1"), never accumulated, and at most one of
					// them ends non-zero. With valor -500, text 30 becomes 500 and text 29 becomes
					// 0; with valor 200, text 29 becomes 200 and text 30 becomes 0. A valor of
					// exactly 0 takes the else branch and sets both to 0.
					if (valor > 0){
						atualizaValorApuracao(result,"C",new Double(valor),imposto,periodoApuracao,new Integer(29),"1");
						atualizaValorApuracao(result, "D", new Double(0d),imposto, periodoApuracao, new Integer(30), "1");
					} else {
						atualizaValorApuracao(result, "D", new Double(valor * -1),imposto, periodoApuracao, new Integer(30), "1");
						atualizaValorApuracao(result, "C", new Double(0d),imposto, periodoApuracao, new Integer(29), "1");
					}
		
					
					try {
						// The next period is looked up from the same day one month later; under
						// Joda month arithmetic, 31 January maps to the last day of February. When
						// no period covers that date buscaPeriodo throws, the empty catch below
						// swallows it, and the chain of later periods ends there.
						PeriodoApuracao periodoApuracaoSeguinte = buscaPeriodo(empresa, imposto, dtMovimento.plusMonths(1));
						List<ValorApuracao> resultSeguinte = buscaValorApuracao(imposto, periodoApuracaoSeguinte);
					
						if (valor > 0){
							// Text 11 of the next period receives the positive balance, or 0 when
							// this period ends in debit. A null dmDebitoCredito lets that row
							// match whatever its debit or credit mark.
							atualizaValorApuracao(resultSeguinte,null,new Double(valor),imposto,periodoApuracaoSeguinte,new Integer(11),"1");
						} else {
							atualizaValorApuracao(resultSeguinte,null,new Double(0d),imposto,periodoApuracaoSeguinte,new Integer(11),"1");
						}
			
						// Recurses into the next period with pOrigem false. That skips the
						// movement postings and only recomputes the 29/30 balance and the
						// carry-over, so the chain continues month by month until a period is
						// missing. The same itemNatureza is passed so the recursive call passes
						// the first check, queries the following period again and saves it.
						atualizaApuracoesIcms(empresa, periodoApuracaoSeguinte.getDtInicialApuracao(), itemNatureza, null, dmDebitoCredito, null, new Boolean(false));
					} catch (BusinessRuntimeInternationalizedException e) {}
	
					// The current period is saved only after the recursion returns, so later
					// periods are written before this one. Each row is evicted right after its
					// save.
					for (ValorApuracao valorApuracaoSave : result){
						this.dao.save(valorApuracaoSave);
						this.dao.evict(valorApuracaoSave);
					}
				
					// Flushing here sends the pending writes inside this try block, so a failure
					// from them reaches the handlers below.
					dao.flush();
				} catch (AntaraException e){
					// AntaraException passes through unchanged, while any other exception is
					// wrapped in SystemException.
					throw e;
				} catch (Exception e){
					throw new SystemException(e);
				}
			}
		}
	}
	
	/**
	 * Uses the same REQUIRED propagation as the ICMS method. Here pOrigem may be null and is then
	 * treated as false.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void atualizaApuracoesIpi (Empresa empresa, LocalDate dtMovimento, ItemNatureza itemNatureza, String dmDebitoCredito, Double vlMovimento, Boolean pOrigem) throws AntaraException {

		if (itemNatureza != null){
			if (itemNatureza.getDmEscrita() != null && "S".equals(itemNatureza.getDmEscrita())){
				try {
					Imposto imposto = getImposto(TipoImpostoEnum.IPI);
		
					PeriodoApuracao periodoApuracao = buscaPeriodo(empresa, imposto, dtMovimento);
		
					List<ValorApuracao> result = buscaValorApuracao(imposto, periodoApuracao);
		
					if (pOrigem != null && pOrigem){
						// Takes the first digit of the nature of operation code. 1 or 2 adds a
						// credit to text 1, 3 a credit to text 2, 5 or 6 a debit to text 9 and 7 a
						// credit to text 3; any other digit posts nothing. Example: nature 5101
						// gives "5", so the amount goes to the debit row of text 9.
						String cdNatu = itemNatureza.getNaturezaOperacao().getCdNaturezaOperacao().toString().substring(0,1);
							
						if (("1".equals(cdNatu)) || ("2".equals(cdNatu))){
							atualizaValorApuracao(result,"C",vlMovimento,imposto,periodoApuracao,new Integer(1),"0");
						} else if ("3".equals(cdNatu)){
							atualizaValorApuracao(result,"C",vlMovimento,imposto,periodoApuracao,new Integer(2),"0");
						} else if (("5".equals(cdNatu)) || ("6".equals(cdNatu))){
							atualizaValorApuracao(result,"D",vlMovimento,imposto,periodoApuracao,new Integer(9),"0");
						} else if ("7".equals(cdNatu)){
							atualizaValorApuracao(result,"C",vlMovimento,imposto,periodoApuracao,new Integer(3),"0");
						}
		
					}
		
					// Subtotals are rebuilt in this order because the second step reads text 6
					// written by the first. Texts 1 to 5 sum into 6, then 6 and 7 into both 8 and
					// 15, then 9 to 12 into both 13 and 14. Each target is overwritten, and the
					// sums take rows of either debit or credit mark.
					buscaSomaEAtualiza(empresa, imposto, result, new int[] {1,2,3,4,5}, new int[] {6});
					buscaSomaEAtualiza(empresa, imposto, result, new int[] {6,7}, new int[] {8,15});
					buscaSomaEAtualiza(empresa, imposto, result, new int[] {9,10,11,12}, new int[] {13,14});
					
					// soma15 reads text 8 and soma14 reads text 13, which after the steps above
					// hold the same totals as texts 15 and 14.
					double soma15 = this.somaValorTexto(empresa, imposto, result, new int[] {8});
					double soma14 = this.somaValorTexto(empresa, imposto, result, new int[] {13});
					double soma25 = this.somaValorTexto(empresa, imposto, result, new int[] {25});
					double vl16 = 0d;
					
					// Text 16 is the excess of text 13 over text 8, floored at 0. Example: text 8
					// = 300, text 13 = 500 and text 25 = 50 give 16 = 200.
					if (soma14 - soma15 > 0d){
						vl16 = soma14 - soma15;
					}
	
					this.atualizaValorTexto(empresa, imposto, result, new int[] {16}, vl16);
					
					double vl17 = 0d;
					
					// Text 17 is the surplus of text 8 plus text 25 over text 13, floored at 0. In
					// the example 300 + 50 - 500 is negative, so 17 = 0; text 8 = 500 with text 13
					// = 300 would give 250.
					if (soma15 + soma25 - soma14 > 0d){
						vl17 = soma15 + soma25 - soma14;
					}
					
					this.atualizaValorTexto(empresa, imposto, result, new int[] {17}, vl17);
					
					double vl30 = 0d;
					
					// Text 30 is text 16 less text 25, floored at 0, which is 200 - 50 = 150 in
					// the first example. Text 35 then repeats text 17.
					if (vl16 - soma25 > 0d){
						vl30 = vl16 - soma25;
					}
					
					this.atualizaValorTexto(empresa, imposto, result, new int[] {30}, vl30);
					this.atualizaValorTexto(empresa, imposto, result, new int[] {35}, vl17);
					
					// Unlike the ICMS method, the current period is saved before the next period
					// is touched, and no flush follows.
					for (ValorApuracao valorApuracaoSave : result){
						this.dao.save(valorApuracaoSave);
						this.dao.evict(valorApuracaoSave);
					}
		
					try {
						// Starts from dtMovimento itself, so the first lookup returns the current
						// period again. Each loop step costs one query, and a day not covered by
						// any period throws, which the empty catch turns into the end of the
						// carry-over.
						LocalDate dataApuracao = new LocalDate(dtMovimento);
					
						PeriodoApuracao periodoApuracaoSeguinte = buscaPeriodo(empresa, imposto, dataApuracao);
						
						// Advances a day at a time until the date falls in a period whose start
						// differs from the start of the current period.
						while (periodoApuracao.getDtInicialApuracao().compareTo(periodoApuracaoSeguinte.getDtInicialApuracao()) == 0){
							dataApuracao = dataApuracao.plusDays(1);
		
							periodoApuracaoSeguinte = buscaPeriodo(empresa, imposto, dataApuracao);
						}
		
						List<ValorApuracao> resultSeguinte = buscaValorApuracao(imposto, periodoApuracaoSeguinte);
						
						// Text 7 of the next period takes vl17, the same amount stored in text 35
						// here. Text 7 then feeds that period's 6-and-7 subtotal when it is
						// recomputed.
						this.atualizaValorTexto(empresa, imposto, resultSeguinte, new int[] {7}, vl17);
						atualizaApuracoesIpi (empresa, periodoApuracaoSeguinte.getDtInicialApuracao(), null, dmDebitoCredito, null, new Boolean(false));
					} catch (BusinessRuntimeInternationalizedException e) {}
				} catch (AntaraException e){
					throw e;
				} catch (Exception e){
					throw new SystemException(e);
				}
			}
		}
	}
	
	/**
	 * Overwrites every code in cdTextoAtualizar with the total of every code in cdTextoBuscar.
	 * When a code is in both lists, its total is taken before the overwrite.
	 */
	private void buscaSomaEAtualiza(Empresa empresa, Imposto imposto, List<ValorApuracao> result, int[] cdTextoBuscar, int[] cdTextoAtualizar){
		double vlSomaApuracao = this.somaValorTexto(empresa,imposto,result, cdTextoBuscar);
	
		this.atualizaValorTexto(empresa, imposto, result, cdTextoAtualizar, vlSomaApuracao);
	}
	
	/**
	 * A row matches when its company code, tax code and one of the listed text codes agree. Every
	 * matching row gets the value, and when none matches nothing is created or changed.
	 */
	private void atualizaValorTexto(Empresa empresa, Imposto imposto, List<ValorApuracao> result, int[] cdTextoAtualizar, double vlSomaApuracao){
		for (ValorApuracao valorApuracao : result){
			if (valorApuracao.getEmpresa().getCdEmpresa().equals(empresa.getCdEmpresa()) && valorApuracao.getImposto().getCdImposto().equals(imposto.getCdImposto()) && compraTextoApuracao(valorApuracao.getCdTextoApuracao(), cdTextoAtualizar)){
				valorApuracao.setVlApuracao(new Double(vlSomaApuracao));
			}
		}
	}
	
	/**
	 * Uses the same matching as atualizaValorTexto and returns 0 for an empty list or when no row
	 * matches.
	 */
	private double somaValorTexto(Empresa empresa, Imposto imposto, List<ValorApuracao> result, int[] cdTextoBuscar){
		double vlSomaApuracao = 0d;
		
		for (ValorApuracao valorApuracao : result){
			if (valorApuracao.getEmpresa().getCdEmpresa().equals(empresa.getCdEmpresa()) && valorApuracao.getImposto().getCdImposto().equals(imposto.getCdImposto()) && compraTextoApuracao(valorApuracao.getCdTextoApuracao(), cdTextoBuscar)){
				vlSomaApuracao += valorApuracao.getVlApuracao();
			}
		}
		
		return vlSomaApuracao;
	}
	
	/**
	 * Boxes each listed code and compares it with equals. A null cdTextoApuracao therefore never
	 * matches, and an empty array gives false.
	 */
	private boolean compraTextoApuracao(Integer cdTextoApuracao, int[] codTextoApuracao){
		for (int i = 0; i < codTextoApuracao.length; i++){
			if (new Integer(codTextoApuracao[i]).equals(cdTextoApuracao))
				return true ;
		}
		
		return false;
	}
	
	/**
	 * Queries by example on period sequence, company and tax. The company comes from the period,
	 * not from a caller argument.
	 */
	private List<ValorApuracao> buscaValorApuracao(Imposto imposto, PeriodoApuracao periodoApuracao) throws PersistenceMechanismException {
		ValorApuracao valorApuracao = new ValorApuracao();
		valorApuracao.setSqPeriodoApuracao(periodoApuracao.getSqPeriodoApuracao());
		valorApuracao.setEmpresa(periodoApuracao.getEmpresa());
		valorApuracao.setImposto(imposto);
		return this.dao.queryByExample(ValorApuracao.class, valorApuracao);
	}
	
	/**
	 * Updates every row with the given text and tax codes whose debit/credit mark equals
	 * dmDebitoCredito, or any mark when that is null. somaSubstitui "0" adds vlMovimento to the
	 * stored value, "1" replaces it, and any other flag writes the stored value back unchanged. A
	 * text code absent from the list creates no row, so the amount is dropped without error.
	 */
	private void atualizaValorApuracao (List<ValorApuracao> valoresApuracoes, String dmDebitoCredito, Double vlMovimento, Imposto imposto, PeriodoApuracao periodoApuracao, Integer cdTextoApuracao, String somaSubstitui) throws AntaraException{
		for (ValorApuracao valorApuracao : valoresApuracoes){
			if (valorApuracao.getCdTextoApuracao().equals(cdTextoApuracao) && 
					valorApuracao.getImposto().getCdImposto().equals(imposto.getCdImposto()) &&
					(dmDebitoCredito == null || dmDebitoCredito.equals(valorApuracao.getDmDebitoCredito()))){
				double valor = valorApuracao.getVlApuracao();
				
				if ("0".equals(somaSubstitui))
					valor += vlMovimento;
				else if ("1".equals(somaSubstitui))
					valor = vlMovimento;
				
				valorApuracao.setVlApuracao(new Double(valor));
			}
		}
	}
	
	/**
	 * Returns a period of the company and tax whose start and end dates enclose dtMovimento, both
	 * ends included.
	 */
	public PeriodoApuracao buscaPeriodo (Empresa empresa, Imposto imposto, LocalDate dtMovimento) throws AntaraException 
	{
		StringBuffer hql = new StringBuffer();
		
		hql.append("select peap ");
		hql.append("from PeriodoApuracao as peap ");
		hql.append("where peap.empresa.cdEmpresa = ? ");
		hql.append("and peap.imposto = ? ");
		hql.append("and ? between peap.dtInicialApuracao and peap.dtFinalApuracao ");
		
		List<Object> param = new ArrayList<Object>();
		param.add(empresa.getCdEmpresa());
		param.add(imposto);
		param.add(dtMovimento);

		List<PeriodoApuracao> periodosApuracoes = this.dao.query(hql.toString(),param.toArray());
		
		// With no match it throws BusinessRuntimeInternationalizedException, whose message is the
		// NAO_EXISTE_PERIODO_APURACAO text, the tax name and, when a date was given, that date in
		// short format. The posting methods rely on this exception to stop their carry-over chain.
		if ((periodosApuracoes == null) || (periodosApuracoes.size() == 0)){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("NAO_EXISTE_PERIODO_APURACAO");
			
			message.concat(" - ");
			message.concat(imposto.getNmImposto());
			
			if (dtMovimento != null){
				message.concat(" - ");
				message.concat(DateTimeFormat.shortDate().print(dtMovimento));
			}
			
			throw new BusinessRuntimeInternationalizedException(message);
		} else {
			// The query sets no order, so when periods overlap the first row returned is used.
			PeriodoApuracao periodoApuracao = periodosApuracoes.get(0);
			return periodoApuracao;
		}
	}
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(PeriodoApuracao periodoApuracao) throws AntaraException {
		try {
			if (periodoApuracao.getSqPeriodoApuracao() == null){
				periodoApuracao.setSqPeriodoApuracao(this.getProximoSequencia(periodoApuracao.getEmpresa()));
			}
			
			for (ValorApuracao valorApuracao : periodoApuracao.getValoresApuracoes()){
				valorApuracao.setSqPeriodoApuracao(periodoApuracao.getSqPeriodoApuracao());
			}
			
			this.dao.save(periodoApuracao);
		} catch (AntaraException e){
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
		
	}
	
	/**
	 * Returns one more than the highest sequence among the company's periods, whatever their tax,
	 * or 1 when the company has none; for example, a highest sequence of 41 gives 42.
	 */
	public Integer getProximoSequencia (Empresa empresa) throws AntaraException 
	{
		StringBuffer hql = new StringBuffer();
		
		hql.append("select max(peap.sqPeriodoApuracao) from PeriodoApuracao as peap ");
		hql.append("where peap.empresa.cdEmpresa = ? ");
		
		Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());
		
		if (result != null){
			int resultInt = (Integer)result;
			resultInt++;
			return new Integer(resultInt);
		} else {
			return new Integer(1);
		}
	}
	
	/**
	 * Returns the day after the latest period end for the company and tax, or null when no period
	 * exists. For example, a last period ending 31 March yields 1 April.
	 */
	public LocalDate getProximaDataApuracao (Empresa empresa, Imposto imposto) throws AntaraException 
	{
		StringBuffer hql = new StringBuffer();
		
		hql.append("select max(peap.dtFinalApuracao) from PeriodoApuracao as peap ");
		hql.append("where peap.empresa.cdEmpresa = ? ");
		hql.append("  and peap.imposto = ? ");

		Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa(), imposto);
		
		if (result != null){
			return ((LocalDate)result).plusDays(1);
		} else {
			return null;
		}
	}
	
	/**
	 * Loads by id, then forces loading of the lazy company, the tax, and each value row's text and
	 * fiscal document adjustment before returning.
	 */
	public PeriodoApuracao getPeriodoApuracao(Integer id) throws AntaraException{
		PeriodoApuracao result = this.dao.load(PeriodoApuracao.class, id);
		
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getImposto());
		
		for (ValorApuracao valorApuracao : result.getValoresApuracoes()){
			this.dao.initialize(valorApuracao.getTextoApuracao());
			this.dao.initialize(valorApuracao.getAjusteDocumentoFiscal());
		}
		
		return result;
	}
	
	/**
	 * Matches on the example's filled fields, newest start date first, and loads each period's
	 * tax.
	 */
	public List<PeriodoApuracao> queryByExamplePeriodoApuracao (PeriodoApuracao example) throws AntaraException {
		List<PeriodoApuracao> result = this.dao.queryByExample(PeriodoApuracao.class, example, new String[] {"dtInicialApuracao DESC"});
		
		for (PeriodoApuracao periodoApuracao : result){
			this.dao.initialize(periodoApuracao.getImposto());
		}
		
		return result;
	}

	/**
	 * Sorts by ascending text code and loads each text's tax. getTextoApuracao takes the first
	 * entry of this list.
	 */
	public List<TextoApuracao> queryByExampleTextoApuracao (TextoApuracao example) throws AntaraException {
		List<TextoApuracao> result = this.dao.queryByExample(TextoApuracao.class, example, new String[] {"cdTextoApuracao asc "});
		
		for (TextoApuracao textoApuracao : result){
			this.dao.initialize(textoApuracao.getImposto());
		}
		
		return result;
	}
	
	/**
	 * cdImposto is copied from the tax first because the duplicate check queries that column. A
	 * text without a dataStamp is refused when one with the same code, tax and debit/credit mark
	 * exists; with a dataStamp, the save goes ahead.
	 */
	public void save(TextoApuracao textoApuracao){
		textoApuracao.setCdImposto(textoApuracao.getImposto().getCdImposto());
		if (this.existeTextoApuracao(textoApuracao) && textoApuracao.getDataStamp() == null){
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
		this.dao.save(textoApuracao);
	}
	
	/**
	 * The check treats any non-null result from uniqueNamedQuery as an existing record.
	 */
	private boolean existeTextoApuracao(TextoApuracao textoApuracao){
		Map<String, Object> parameters = new HashMap<String, Object>();
		HQLBuilder hql = new HQLBuilder();
		hql.append("select 1 from TextoApuracao as teap ");
		hql.append(" where teap.cdTextoApuracao = :cdTextoApuracao ");
		hql.append(" and teap.cdImposto = :cdImposto ");
		hql.append(" and teap.dmDebitoCredito = :dmDebitoCredito ");
		
		parameters.put("cdTextoApuracao", textoApuracao.getCdTextoApuracao());
		parameters.put("cdImposto", textoApuracao.getCdImposto());
		parameters.put("dmDebitoCredito", textoApuracao.getDmDebitoCredito());
		
		return this.dao.uniqueNamedQuery(hql.toString(), parameters) != null;
	}
	
	/**
	 * Returns the first match in ascending code order, or null when nothing matches.
	 */
	public TextoApuracao getTextoApuracao(TextoApuracao textoApuracao) throws AntaraException {
		List<TextoApuracao> textosApuracoes = this.queryByExampleTextoApuracao(textoApuracao);
		
		TextoApuracao result = null;
		
		if (textosApuracoes != null && textosApuracoes.size( ) > 0){
			result = textosApuracoes.get(0);
			this.dao.initialize(result.getImposto());
		}
		
		return result;
	}
	
	/**
	 * Flattens each period and its value rows into PeriodoApuracaoRepView by alias, and the left
	 * join keeps periods without value rows. The where clause comes from the example's filled
	 * fields with named parameters. Rows are ordered by latest end date, then tax code, then
	 * sequence.
	 */
	public List<PeriodoApuracaoRepView> reportQueryPeriodoApuracao(PeriodoApuracao periodoApuracao) throws AntaraException
	{
		Map<String,Object> parameters = 
			new HashMap<String,Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select peap.sqPeriodoApuracao as sqPeriodoApuracao ");
		hql.append("      ,peap.imposto.cdImposto as cdImposto ");
		hql.append("      ,peap.imposto.nmImposto as nmImposto ");
		hql.append("      ,peap.dtInicialApuracao as dtInicialApuracao ");
		hql.append("      ,peap.dtFinalApuracao as dtFinalApuracao ");
		hql.append("      ,vaap.dmDebitoCredito as dmDebitoCredito ");
		hql.append("      ,vaap.vlApuracao as vlApuracao ");
		hql.append("      ,vaap.nmTextoApuracao as nmTextoApuracao ");
		hql.append("      ,peap.txObservacao as txObservacao ");
		hql.append("from PeriodoApuracao as peap ");
		hql.append("left join peap.valoresApuracoes as vaap ");
		hql.append("inner join peap.imposto as impo ");
		hql.append( dao.createWhereNamed(PeriodoApuracao.class, periodoApuracao, "peap", parameters) );	
		hql.append(" order by peap.dtFinalApuracao desc, impo.cdImposto, peap.sqPeriodoApuracao ");
		
		return dao.namedQuery(PeriodoApuracaoRepView.class, hql.toString(), parameters);
	}
	
	/**
	 * Loads the text using the given instance as key and forces its tax to load.
	 */
	public TextoApuracao loadTextoApuracao(TextoApuracao textoApuracao) throws AntaraException {
		
		TextoApuracao teap = this.dao.load(TextoApuracao.class, textoApuracao);
		
		this.dao.initialize(teap.getImposto());
		
		return teap;
	} 
	
	/**
	 * Returns ICMS value rows for the filter's company. It narrows to the period that starts and
	 * ends exactly on the filter dates only when both dates are given, and to the listed text
	 * codes when that list is not empty. An empty result raises BusinessRuleException.
	 */
	public List<ValorApuracao> getValoresApuracoes(GIAFilter giaFilter) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select vaap ");
		hql.append("from ValorApuracao as vaap  ");
		hql.append(" inner join vaap.periodoApuracao as peap  ");
		hql.append(" inner join peap.empresa as empr ");
		hql.append(" inner join vaap.imposto as impo ");
		hql.append("where empr.cdEmpresa = ? ");
		
		params.add(giaFilter.getEmpresa().getCdEmpresa());
		
		hql.append(" and impo.tipoImposto = ? ");
		params.add(TipoImpostoEnum.ICMS);
		
		if (giaFilter.getDtEmissaoDe() != null && giaFilter.getDtEmissaoAte() != null){
			hql.append(" and peap.dtInicialApuracao = ? ");
			hql.append(" and peap.dtFinalApuracao = ? ");
			
			params.add(giaFilter.getDtEmissaoDe());
			params.add(giaFilter.getDtEmissaoAte());
		}
		
		if (CollectionsUtil.isNotEmpty(giaFilter.getCdsTextoApuracao())){
			HQLUtil.hugeInHQL(giaFilter.getCdsTextoApuracao(), "vaap.cdTextoApuracao", hql);
		}
		
		List<ValorApuracao> result = dao.query(hql.toString(), params.toArray()); 
		
		if (result.size() == 0 || result == null){
			throw new BusinessRuleException("NAO_EXISTE_PERIODO_APURACAO", true);
		}
		
		return result;
	}

	/**
	 * Selects the value rows of the periods matching the example, in the same order as the report
	 * query, and forces each row's text and fiscal document adjustment to load.
	 */
	public List<ValorApuracao> queryPeriodoApuracaoSped(PeriodoApuracao periodoApuracao) throws PersistenceMechanismException {
		
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select vaap ");
		hql.append("from PeriodoApuracao as peap ");
		hql.append("left join peap.valoresApuracoes as vaap ");
		hql.append("inner join peap.imposto as impo ");
		hql.append( dao.createWhere(PeriodoApuracao.class, periodoApuracao, "peap", parameters) );	
		hql.append("order by peap.dtFinalApuracao desc, impo.cdImposto, peap.sqPeriodoApuracao ");
		
		List<ValorApuracao> result = dao.query(hql.toString(),parameters.toArray());
		
		if (result != null){
			for (ValorApuracao valorApuracao : result){
				this.dao.initialize(valorApuracao.getTextoApuracao());
				this.dao.initialize(valorApuracao.getAjusteDocumentoFiscal());
			}
		}
				
		return result;
	}
	
	/**
	 * True when no period of this tax starts before dtInicial. The query has no company filter, so
	 * a period of any company counts.
	 */
	public boolean primeiroMesApuracao(LocalDate dtInicial, Integer cdImposto){
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select impo.cdImposto, peap.dtInicialApuracao ");
		hql.append("from PeriodoApuracao peap ");
		hql.append("inner join peap.imposto as impo ");
		hql.append("where impo.cdImposto = ? ");
		params.add(cdImposto);
		hql.append("and peap.dtInicialApuracao < ? ");
		params.add(dtInicial);
		
		List<ValorApuracao> result = dao.query(hql.toString(), params.toArray());
		
		if (result != null && result.size() != 0){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Passes the single DIME date as both the start and the end input.
	 */
	public ValorApuracao getValorApuracao (DIMEFilter filter) throws AntaraException {
		return getValorApuracao(filter.getEmpresa(),filter.getDtEmissaoApuracao(),filter.getDtEmissaoApuracao());
	}
	
	public ValorApuracao getValorApuracao (GIAFilter giaFilter) throws AntaraException {
		return getValorApuracao(giaFilter.getEmpresa(),giaFilter.getDtEmissaoDe(),giaFilter.getDtEmissaoAte());
	}
	
	/**
	 * Finds the credit row of text 11, the carry-over that atualizaApuracoesIcms writes into the
	 * following period. The period's start and end are derived by DateUtils from the two dates,
	 * and a missing row raises BusinessRuleException.
	 */
	private ValorApuracao getValorApuracao (Empresa empresa, LocalDate dtEmissaoDe, LocalDate dtEmissaoAte) throws AntaraException {
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select vaap ");
		hql.append("from ValorApuracao as vaap ");
		hql.append(" inner join vaap.periodoApuracao as peap  ");
		hql.append("where vaap.cdTextoApuracao = 11 ");
		hql.append(" and vaap.dmDebitoCredito = 'C' ");
		
		hql.append(" and peap.empresa = ? ");
		params.add(empresa);
		hql.append(" and peap.dtInicialApuracao = ? ");
		params.add(DateUtils.primeiroDiaMesLocalDate(dtEmissaoDe));
		hql.append(" and peap.dtFinalApuracao = ? ");
		params.add(DateUtils.ultimoDiaMesLocalDate(dtEmissaoAte));
		
		ValorApuracao result = (ValorApuracao) dao.uniqueResult(hql.toString(), params.toArray());		
		
		if (result == null){
			throw new BusinessRuleException("NAO_EXISTE_PERIODO_APURACAO", true);
		}
			
		return result;
	}
	
	
	/**
	 * Sums vlContabil of entry items per city for notes emitted in the filter range, limited to
	 * state PR and note type '5', and maps each group to DFCQ22Viewer by alias. Grouping by the
	 * state adds no split, since only one state is selected.
	 */
	public List<DFCQ22Viewer> getItemEntradaEscrita(DFCFilter dfcFilter){
		
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		
		hql.append("select sum(itee.vlContabil) as vlContabil");
		hql.append("      ,cida.cdCidade as cdCidade ");
		hql.append("from ItemEntradaEscrita as itee ");
		hql.append("inner join itee.itemNatureza as itna ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("inner join itee.notaEntradaEscrita as noee ");
		hql.append("inner join noee.pessoa as pess ");
		hql.append("inner join noee.notaFornecedor as nofo ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("inner join pess.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("where noee.dtEmissao between ? and ? ");
		params.add(dfcFilter.getDtEmissaoDe());
		params.add(dfcFilter.getDtEmissaoAte());
		hql.append("and unfe.cdUnidadeFederativa = 'PR' ");
		hql.append("and tino.dmTipoNota = '5' ");
		hql.append("group by  cida.cdCidade, unfe.cdUnidadeFederativa ");
		hql.append("order by  cida.cdCidade, unfe.cdUnidadeFederativa ");
		
		
		List<DFCQ22Viewer> result = dao.query(DFCQ22Viewer.class, hql.toString(), params.toArray());
		
		return result;
	}
}
