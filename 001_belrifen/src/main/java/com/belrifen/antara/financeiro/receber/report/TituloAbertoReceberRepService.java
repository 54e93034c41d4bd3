/*
 * Builds two receivables reports from rows fetched by TituloAbertoReceberRepDAO and post-processes
 * them in memory, changing the fetched TituloAberto objects in place. The due-period report labels
 * each row with an aging bucket measured against today, drops rows whose vlSaldo is not positive
 * and sorts the rest by due date. The open-titles report fixes a limit date, derives saldo and
 * valorTitulo per row, and groups each debit parcel with its matching credit rows. It then totals
 * the overdue and not-yet-due amounts per parcel id and adds days late. Export numbers are looked
 * up at the end, one DAO call per row.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.DataAtualFinalEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.bo.TituloAberto;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Holds no state besides the injected DAO, so calls share nothing; all intermediate data lives in
 * locals and in the returned rows.
 */
@AntaraService
public class TituloAbertoReceberRepService {
	
	@Resource
	private TituloAbertoReceberRepDAO reportDAO;
	
	/**
	 * Returns the same list the DAO produced, after it has been labelled, filtered and sorted.
	 */
	public List<TituloAberto> reportTituloReceberAbertoPorPeriodoVencimento(TituloAbertoReceberFilter filter) throws AntaraException {
		List<TituloAberto> result = this.reportDAO.reportTituloReceberAbertoPorPeriodoVencimento(filter);
		return agrupaPorPeriodoVencimento(result);
	}

	private List<TituloAberto> agrupaPorPeriodoVencimento(
			List<TituloAberto> listResultado) {
		
		// A diferencaEmDias(due, today) of zero or less gets A_VENCER; positive values fall into
		// 30-day buckets. For example, 45 gives DE_X_A_Y_DIAS formatted with 31 and 60, and 130
		// gives MAIS_DE_X_DIAS with 121. The label is stored in ordenacao only; the sort below
		// uses the due date.
		for (TituloAberto tituloAberto : listResultado) {
			Integer diasDiferenca = DateUtils.diferencaEmDias(tituloAberto.getDtVencimento(), new LocalDate());
			if (diasDiferenca <= 0) {
				tituloAberto.setOrdenacao(DefaultMessages.get("A_VENCER"));
			} else if (diasDiferenca >0 && diasDiferenca <= 30) {
				tituloAberto.setOrdenacao(DefaultMessages.formatMessage(
						DefaultMessages.get("MENOS_DE_X_DIAS"), new String[]{"31"}));
			} else if (diasDiferenca > 30 && diasDiferenca <= 60) {
				tituloAberto.setOrdenacao(DefaultMessages.formatMessage(
						DefaultMessages.get("DE_X_A_Y_DIAS"), new String[]{"31", "60"}));
			} else if (diasDiferenca > 60 && diasDiferenca <= 90) {
				tituloAberto.setOrdenacao(DefaultMessages.formatMessage(
						DefaultMessages.get("DE_X_A_Y_DIAS"), new String[]{"61", "90"}));
			} else if (diasDiferenca > 90 && diasDiferenca <= 120) {
				tituloAberto.setOrdenacao(DefaultMessages.formatMessage(
						DefaultMessages.get("DE_X_A_Y_DIAS"), new String[]{"91", "120"}));
			} else if (diasDiferenca > 120) {
				tituloAberto.setOrdenacao(DefaultMessages.formatMessage(
						DefaultMessages.get("MAIS_DE_X_DIAS"), new String[]{"121"}));
			}
		}
		// Only rows with a positive vlSaldo survive, and they are sorted after the filter.
		excluiTituloLiquidados(listResultado);
		ordenaListPorPeriodo(listResultado);
		return listResultado;
	}

	private void excluiTituloLiquidados(List<TituloAberto> listResultado) {
		// Removal goes through the iterator, because removing from the list inside a for-each
		// would throw ConcurrentModificationException; the list must therefore be modifiable.
		Iterator<TituloAberto> iterator = listResultado.iterator();
		for (; iterator.hasNext();) {
			TituloAberto tituloAberto = iterator.next();
			if (tituloAberto.getVlSaldo() <= 0.0) {
				iterator.remove();
			}
		}	
	}

	private void ordenaListPorPeriodo(List<TituloAberto> listResultado) {
		
		// Collections.sort is stable, so rows with equal due dates keep the DAO order; a null due
		// date throws NullPointerException in compareTo.
		Collections.sort(listResultado, new Comparator<TituloAberto>() {
			
			@Override
			public int compare(TituloAberto titu1, TituloAberto titu2) {
				
				return titu1.getDtVencimento().compareTo(titu2.getDtVencimento());

			}
		});	
	}
	
	public List<TituloAberto> reportTitulosEmAbertoReceber(TituloAbertoReceberFilter filter) {	
		// The limit date is the filter's final date unless calculoDias is DATA_ATUAL, in which
		// case it is today.
		LocalDate dtLimite = new LocalDate(filter.getDtFinal());
		
		if (DataAtualFinalEnum.DATA_ATUAL == filter.getCalculoDias() ) {
			dtLimite = new LocalDate();
		}
		List<TituloAberto> resultTitulosAberto = reportDAO.reportTitulosEmAbertoReceber(filter);
		List<TituloAberto> result = geraListTituloClienteEmAberto(resultTitulosAberto, dtLimite);
		adicionaNrExportacao(result);
		return result;
	}

	private void adicionaNrExportacao(List<TituloAberto> result) {
		// Each row with both nrTituloReceber and nrParcela set costs its own DAO lookup; rows
		// missing either keep nrExportacao as it was.
		if (result != null && result.size() > 0 ) {
			for (TituloAberto titulo : result) {
				if (titulo.getNrTituloReceber() !=null && titulo.getNrParcela()!=null) {
					titulo.setNrExportacao(reportDAO.getNrExportacao(titulo.getNrTituloReceber(), titulo.getNrParcela()));	
				}
			}
		}
	}

	public List<TituloAberto> geraListTituloClienteEmAberto(List<TituloAberto> resultTitulosAberto, LocalDate dataLimite) {
		
		List<TituloAberto> listTitulosEmAberto = new ArrayList<>();
		
		for (TituloAberto tituloView : resultTitulosAberto) {
			
			// Every row receives the limit date, whatever its due date.
			tituloView.setDataLimite(dataLimite);
			
			// This branch and the before-limit branch below together cover every due date and
			// apply the same saldo rule. A paid credit ("C") row gets saldo = vlTitulo −
			// vlLancamento rounded to 2 places and saldoTotal = vlLancamento, so 100 and 40 give
			// 60 and 40. Any other row gets saldo = vlTitulo and saldoTotal 0. Rows kept by
			// getTituloReceberOrdenacao have their saldo overwritten there.
			if (tituloView.getDtVencimento().isAfter(dataLimite) || tituloView.getDtVencimento().isEqual(dataLimite)) {
				
				if (tituloView.getDtPagamento() != null ) {
					
					if ("C".equals(tituloView.getDmDebitoCredito())) {
						tituloView.setVlSaldo(DecimalUtil.subtrair(tituloView.getVlTitulo(), tituloView.getVlLancamento(),2));
						tituloView.setVlSaldoTotal(tituloView.getVlLancamento());
					} else {
						tituloView.setVlSaldo(tituloView.getVlTitulo());
						tituloView.setVlSaldoTotal(0.0);	
					}
					
				} else {
					
					tituloView.setVlSaldo(tituloView.getVlTitulo());
					tituloView.setVlSaldoTotal(0.0);	
										
				}
			}
			
			if (tituloView.getDtVencimento().isBefore(dataLimite)) {
				
				if (tituloView.getDtPagamento() != null ) {
					
					if ("C".equals(tituloView.getDmDebitoCredito())) {
						tituloView.setVlSaldo(DecimalUtil.subtrair(tituloView.getVlTitulo(), tituloView.getVlLancamento(),2));
						tituloView.setVlSaldoTotal(tituloView.getVlLancamento());
					} else {
						tituloView.setVlSaldo(tituloView.getVlTitulo());
						tituloView.setVlSaldoTotal(0.0);	
					}	
				} else {
					tituloView.setVlSaldo(tituloView.getVlTitulo());
					tituloView.setVlSaldoTotal(0.0);		
				}		
			
			}
			
			// valorTitulo becomes vlTitulo for unpaid rows and for paid debit rows, and 0 for paid
			// credit rows; a paid row with any other dmDebitoCredito keeps its previous
			// valorTitulo.
			if ( tituloView.getDtPagamento() == null
					|| tituloView.getDtPagamento() != null && "D".equals(tituloView.getDmDebitoCredito())) {
					tituloView.setValorTitulo(tituloView.getVlTitulo());
			}
			
			if ( tituloView.getDtPagamento() != null && "D".equals(tituloView.getDmDebitoCredito()) ) {
				tituloView.setValorTitulo(tituloView.getVlTitulo());
			}
			
			if ( tituloView.getDtPagamento() != null && "C".equals(tituloView.getDmDebitoCredito()) ) {
				tituloView.setValorTitulo(0.0);
			}
			
			listTitulosEmAberto.add(tituloView);
			
		}
		
		// Order matters: grouping must run first, because calculaValoresTitulosAbertos seeds each
		// parcel total from the first row carrying that parcel id, and the grouping places the
		// debit row there.
		listTitulosEmAberto = getTituloReceberOrdenacao(listTitulosEmAberto);
		listTitulosEmAberto = calculaValoresTitulosAbertos(listTitulosEmAberto, dataLimite);
				
		return listTitulosEmAberto;	
		
	}

	private List<TituloAberto> getTituloReceberOrdenacao(
			List<TituloAberto> resultTitulo) {
		
		List<TituloAberto> result = new ArrayList<TituloAberto>();
		List<TituloAberto> resultTituloAux = new ArrayList<TituloAberto>(resultTitulo);
		
		// Keeps only debit rows with dmVariacaoCambial "N", each followed directly by its matching
		// credit rows, so unmatched credits and all other rows are dropped. The running saldo
		// starts at the debit's vlTitulo: a debit of 100 with credits of 30 then 50 gives credit
		// saldos of 70 and 20 and a debit saldo of 20.
		for (TituloAberto titulo : resultTitulo) {
			
			String strOrder = stringOrdenacao(titulo);
			
			if("D".equals(titulo.getDmDebitoCredito()) && "N".equals( titulo.getDmVariacaoCambial()) ) {
				// The debit's key gets the padded zero prefix, while its credits get the bare key.
				titulo.setOrdenacao(StrUtil.lpad("0", 15, "0") + strOrder);
				result.add(titulo);
			
				Double vlSaldo = titulo.getVlTitulo();
				
				for (TituloAberto tituloAux : resultTituloAux) {
					if ( isCreditoOrder(titulo, tituloAux)) {
						tituloAux.setOrdenacao(stringOrdenacao(tituloAux));
						vlSaldo = DecimalUtil.subtrair(vlSaldo, tituloAux.getVlLancamento(),2);
						tituloAux.setVlSaldo(vlSaldo);
						result.add(tituloAux);
					}	
				}
				// The debit's own saldo is set only after all its credits, so it ends at the
				// remaining balance.
				titulo.setVlSaldo(vlSaldo);
			}	
		}
		return result;
	}

	private String stringOrdenacao(TituloAberto auxTitulo) {
		// Fields are left-padded to widths 45, 45, 45, 10, 10 and 1 and then concatenated;
		// dtEmissao, dtVencimento, idTitulo and idTituloParcela must be non-null or toString
		// throws.
		return StrUtil.lpad(auxTitulo.getNmRazaoSocialCliente(), 45, "0")
					 + StrUtil.lpad(auxTitulo.getDtEmissao().toString(), 45, "0")
					 + StrUtil.lpad(auxTitulo.getDtVencimento().toString(), 45, "0")
					 + StrUtil.lpad(auxTitulo.getIdTitulo().toString(), 10, "0")
					 + StrUtil.lpad(auxTitulo.getIdTituloParcela().toString(), 10, "0")
					 + StrUtil.lpad(auxTitulo.getDmVariacaoCambial(), 1, "0");
	}

	private boolean isCreditoOrder(TituloAberto titulo, TituloAberto auxTitulo) {
		// The identity checks run only after "C" and "N" pass, through short-circuit &&.
		// nrTituloReceber is compared through intValue so the values compare by value rather than
		// by object identity. A null nrTituloReceber on either row, or a null nrParcela,
		// cdPessoaCliente or idTituloParcela on the credit row, throws NullPointerException.
		return "C".equals(auxTitulo.getDmDebitoCredito()) && "N".equals( auxTitulo.getDmVariacaoCambial()) 
						    && auxTitulo.getNrTituloReceber().intValue() == titulo.getNrTituloReceber().intValue()
						    && auxTitulo.getNrParcela().equals(titulo.getNrParcela())
						    && ((auxTitulo.getCdPessoaCliente().equals(titulo.getCdPessoaCliente())) )
						    && auxTitulo.getIdTituloParcela().equals(titulo.getIdTituloParcela());
						   
	}

	private List<TituloAberto> calculaValoresTitulosAbertos(
			List<TituloAberto> listTitulos, LocalDate dataLimite) {
		
		// Totals are kept per parcel key, separately for parcels due before the limit date and for
		// those due on or after it.
		HashMap<String, Double> hashValoresTitulosVencidos = new HashMap<String, Double>();
		HashMap<String, Double> hashValoresTitulosAVencer = new HashMap<String, Double>();
		
		montaHashPorTituloECliente(listTitulos, dataLimite, hashValoresTitulosVencidos, hashValoresTitulosAVencer);
		calculaValoresVencidosAVencerTitulos(listTitulos, dataLimite, hashValoresTitulosVencidos, hashValoresTitulosAVencer);
		
		for (TituloAberto tituloAberto : listTitulos) {
			
			String chave = montaChaveHashTituloAbertoReceberReport(tituloAberto);
			
			// Every row of a parcel receives the same totals, and a category with no entry gives
			// 0. For example, parcel 7 due before the limit, with a debit of 100 and a credit of
			// 30, gives vlVencido 70 and vlVencer 0 on both rows.
			tituloAberto.setVlVencer(hashValoresTitulosAVencer.get(chave) != null ? hashValoresTitulosAVencer.get(chave) : new Double(0));
			tituloAberto.setVlVencido(hashValoresTitulosVencidos.get(chave) != null ? hashValoresTitulosVencidos.get(chave) : new Double(0));
			tituloAberto.setQtDiasAtraso(calculaDiasEmAtraso(tituloAberto, dataLimite));
		}
		
		return listTitulos;
	}

	private void calculaValoresVencidosAVencerTitulos(
			List<TituloAberto> listTitulos, LocalDate dataLimite,
			HashMap<String, Double> hashValoresTitulosVencidos,
			HashMap<String, Double> hashValoresTitulosAVencer) {
		// Only credit rows reduce a total, and only the already seeded entry for the row's own
		// date category.
		for (TituloAberto tituloAberto : listTitulos) {
			
			String chave = montaChaveHashTituloAbertoReceberReport(tituloAberto);
			
			if (tituloAberto.getDtVencimento().isBefore(dataLimite)) {
						
				if (hashValoresTitulosVencidos.get(chave) != null) {		
					Double vlAtual = hashValoresTitulosVencidos.get(chave);
					
					if ("C".equals(tituloAberto.getDmDebitoCredito())) {
						hashValoresTitulosVencidos.put(chave, DecimalUtil.subtrair(vlAtual, tituloAberto.getVlLancamento(),2));
					}
				}
			}
			
			if (  tituloAberto.getDtVencimento().isAfter(dataLimite) || tituloAberto.getDtVencimento().isEqual(dataLimite)) {
				
				if (hashValoresTitulosAVencer.get(chave) != null) {				
					Double vlAtual = hashValoresTitulosAVencer.get(chave);
					
					if ("C".equals(tituloAberto.getDmDebitoCredito())) {
						hashValoresTitulosAVencer.put(chave, DecimalUtil.subtrair(vlAtual, tituloAberto.getVlLancamento(),2));
					}
				}
			}
		}
	}

	private void montaHashPorTituloECliente(List<TituloAberto> listTitulos,
			LocalDate dataLimite, HashMap<String, Double> hashValoresTitulosVencidos,
			HashMap<String, Double> hashValoresTitulosAVencer) {
		
		for (TituloAberto tituloAberto : listTitulos) {
			
			String chave = montaChaveHashTituloAbertoReceberReport(tituloAberto);
					
			// The first row seen for a key in each category seeds the total with its vlTitulo;
			// later rows with that key are skipped here.
			if (tituloAberto.getDtVencimento().isBefore(dataLimite) && hashValoresTitulosVencidos.get(chave) == null ) {		
				hashValoresTitulosVencidos.put(chave, tituloAberto.getVlTitulo());
			}
			
			if ( ( tituloAberto.getDtVencimento().isAfter(dataLimite) || tituloAberto.getDtVencimento().isEqual(dataLimite) )
			      &&  hashValoresTitulosAVencer.get(chave) == null) {				
					hashValoresTitulosAVencer.put(chave, tituloAberto.getVlTitulo());
					
			}
		}
	}
	
	private String montaChaveHashTituloAbertoReceberReport(TituloAberto tituloAberto) {
		// The key is the parcel id alone, so rows with the same idTituloParcela share totals
		// whatever their client.
		String chave = tituloAberto.getIdTituloParcela().toString();
		return chave;
	}
	
	private Double calculaDiasEmAtraso(TituloAberto tituloAberto, LocalDate dataLimite) {
		if ((tituloAberto.getDtVencimento() != null) & (dataLimite != null) ) {
			// Days late are the negated day difference plus one, the difference taken from due date
			// to limit date: due 10 days before gives -9, due on the limit date gives 1 (overdue is
			// negative, as in TituloAberto.getQtDiasMist).
			return DecimalUtil.somar(DecimalUtil.multiplicar(
												DateUtils.diferencaEmDias(tituloAberto.getDtVencimento(), dataLimite), 
												new Integer(-1)), new Double(1), 2);
		} else {
			// When either date is missing, qtDiasAtraso is set to null.
			return null;
		}	
	}

}
