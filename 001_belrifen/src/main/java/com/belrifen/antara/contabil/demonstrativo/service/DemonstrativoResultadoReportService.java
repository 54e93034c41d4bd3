/*
 * Builds the lines of a financial statement report. Lines tied to accounts total the period
 * balances of those accounts, and formula lines are computed from lines already built.
 * reportDemonstrativoResultado fetches the statement rows and the line-to-account rows from the
 * DAO and loads all account balances once through searchSaldosContas. It then walks the rows in
 * the DAO's order, so a formula only sees lines placed before it.
 * updateDemonstrativoFromSaldoConta folds one account's balance into a line,
 * criaDemonstrativoResultado makes each zeroed result from a row, and notes of statement type for
 * the start date are appended to matching line names.
 */
package com.belrifen.antara.contabil.demonstrativo.service;

import com.belrifen.antara.contabil.contabilidade.bo.NotaExplicativaFacade;
import com.belrifen.antara.contabil.contabilidade.domain.NotaExplicativa;
import com.belrifen.antara.contabil.contabilidade.service.SaldoContaReportService;
import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.contabil.contabilidade.util.ContabilidadeReportFilter;
import com.belrifen.antara.contabil.demonstrativo.dao.DemonstrativoResultadoReportDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoContabilFilter;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoResultado;
import com.belrifen.antara.enums.TipoNotaExplicativa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.MathEvaluator;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DemonstrativoResultadoReportService {
	
	@Resource
	private DemonstrativoResultadoReportDAO reportDAO;
	
	@Resource
	private SaldoContaReportService saldoContaReportService;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	@Resource
	private NotaExplicativaFacade notaExplicativaFacade;
	
	/**
	 * Returns one result per statement row, in DAO order. Account-level entries are built only as
	 * intermediates and never appear in the returned list.
	 */
	public List<DemonstrativoResultado> reportDemonstrativoResultado(DemonstrativoContabilFilter filter) throws AntaraException {
		// Rows are read by position: 0 line id, 1 line code, 2 name, 3 formula, 4 to 8 layout
		// fields, 13 origin statement.
		List<Object[]> listDemonstrativos = reportDAO.reportDemonstrativoResultado(filter);
		// Each row is read as 2 account id, 3 account code, 4 account description, 5 id of the
		// statement line it belongs to.
		List<Object[]> listDemonstrativosContas = reportDAO.searchDemonstrativosContas(filter.getTipoDemonstrativo());
		// Balances for every linked account are fetched in one call and then looked up in memory
		// for each line.
		List<Balancete> listSaldosContas = searchSaldosContas(filter,listDemonstrativosContas);
		List<DemonstrativoResultado> listDemonstrativosResultados = new ArrayList<DemonstrativoResultado>();
		for (Object[] objDemonstrativo : listDemonstrativos) {
			// A row without a formula is an account-based line. A row with one is computed from
			// other lines.
			if (objDemonstrativo[3] == null) {
				List<DemonstrativoResultado> listDemonstrativosResultadosConta = new ArrayList<DemonstrativoResultado>();
				for (Object[] objConta : listDemonstrativosContas) {
					// Matches account links to this line by comparing the two integer ids as
					// strings.
					if (((Integer)objConta[5]).toString().equals(((Integer)objDemonstrativo[0]).toString())) {
						DemonstrativoResultado demonstrativoResultadoAtual = criaDemonstrativoResultado(objDemonstrativo);
						demonstrativoResultadoAtual.setIdContaContabil((Integer)objConta[2]);
						demonstrativoResultadoAtual.setCdConta((Integer)objConta[3]);
						demonstrativoResultadoAtual.setDsConta((String)objConta[4]);
						
						listDemonstrativosResultadosConta.add(demonstrativoResultadoAtual);
	
						// Adds this account's balance into the per-account entry just created. The
						// entry is already in the list, so the totals loop below sees the filled
						// values.
						this.updateDemonstrativoFromSaldoConta(listSaldosContas, objConta, demonstrativoResultadoAtual);
					}
				}
				// Only this summed line goes into the report. A line with no linked accounts stays
				// at all zeros.
				DemonstrativoResultado demonsAtual = criaDemonstrativoResultado(objDemonstrativo);
				
				listDemonstrativosResultados.add(demonsAtual);
				for (DemonstrativoResultado demonstrativoResultado : listDemonstrativosResultadosConta) {								
					// Each of the five values is summed across the line's accounts with
					// DecimalUtil.somar and the argument 2.
					demonsAtual.setVlSaldoAnterior(DecimalUtil.somar(2,new Number[]{demonsAtual.getVlSaldoAnterior(),demonstrativoResultado.getVlSaldoAnterior()}));
					demonsAtual.setVlSaldoAtual(DecimalUtil.somar(2,new Number[]{demonsAtual.getVlSaldoAtual(),demonstrativoResultado.getVlSaldoAtual()}));
					demonsAtual.setVlMovimento(DecimalUtil.somar(2,new Number[]{demonsAtual.getVlMovimento(),demonstrativoResultado.getVlMovimento()}));
					demonsAtual.setVlDebito(DecimalUtil.somar(2,new Number[]{demonsAtual.getVlDebito(),demonstrativoResultado.getVlDebito()}));
					demonsAtual.setVlCredito(DecimalUtil.somar(2,new Number[]{demonsAtual.getVlCredito(),demonstrativoResultado.getVlCredito()}));
				}
			} 
			else {
				String formula = (String)objDemonstrativo[3];
				// Spaces are removed so that the text between two # marks compares exactly with a
				// line code.
				formula = formula.replaceAll(" ", "");
				String vTxFormulaFuncaoSaldoAnterior  = "";
				String vTxFormulaFuncaoSaldoAtual = "";
				String vTxFormulaFuncaoDebito = "";
				String vTxFormulaFuncaoCredito = "";
				String vTxFormulaFuncaoMovimento = "";
				String vSequenciaFormula = "";
				int vTamanho = formula.length();	
				int vAuxiliar = 0;
				Double vVlSaldoAnterior = 0.00;
				Double vVlSaldoAtual = 0.00;
				Double vVlDebito = 0.00;
				Double vVlCredito = 0.00;
				Double vVlMovimento = 0.00;
				// Each #code# in the formula is replaced by the values of the already computed line with that code
				for (int vContador = 1; vContador<=vTamanho; vContador = vAuxiliar ) {
			        if ("#".equals(formula.substring(vContador-1,vContador)) ) {
			            vAuxiliar = vContador+1;
			            vSequenciaFormula = "";
			            vVlSaldoAnterior = 0.00;
			            vVlSaldoAtual = 0.00;
			            vVlDebito = 0.00;
			            vVlCredito = 0.00;
			            vVlMovimento = 0.00;
			            // Reads the code up to the closing #. Every # must have a partner, or
			            // substring runs past the end and throws.
			            while (!"#".equals(formula.substring(vAuxiliar-1,vAuxiliar))) {
			                vSequenciaFormula += formula.substring(vAuxiliar-1,vAuxiliar);
			                vAuxiliar += 1;
			            }
			            
			            // Skips the closing #, so the outer loop resumes right after the token.
			            vAuxiliar += 1;
			            // Searches only results already built, so the referenced line must come
			            // earlier in the DAO order.
			            for (DemonstrativoResultado demonstrativoResultado : listDemonstrativosResultados) {
			            	if (demonstrativoResultado.getCdDemonstrativo().toString().equals(vSequenciaFormula)) {				            	
				            	vVlSaldoAnterior  = DecimalUtil.roundDouble(demonstrativoResultado.getVlSaldoAnterior(),2);
				            	vVlSaldoAtual  = DecimalUtil.roundDouble(demonstrativoResultado.getVlSaldoAtual(),2);
				            	vVlDebito  = DecimalUtil.roundDouble(demonstrativoResultado.getVlDebito(),2);
				            	vVlCredito = DecimalUtil.roundDouble(demonstrativoResultado.getVlCredito(),2);
				            	vVlMovimento = DecimalUtil.roundDouble(demonstrativoResultado.getVlMovimento(),2);
				            	break;
			            	}
			            }
			            // A code with no built line keeps the zeros reset above and is written as
			            // (0.0).
			            vTxFormulaFuncaoSaldoAnterior  = vTxFormulaFuncaoSaldoAnterior + "("+vVlSaldoAnterior+")";			            
			            vTxFormulaFuncaoSaldoAtual  = vTxFormulaFuncaoSaldoAtual + "("+vVlSaldoAtual+")";
			            vTxFormulaFuncaoDebito = vTxFormulaFuncaoDebito + "("+vVlDebito+")";
			            vTxFormulaFuncaoCredito = vTxFormulaFuncaoCredito + "("+vVlCredito+")";
			            vTxFormulaFuncaoMovimento = vTxFormulaFuncaoMovimento + "("+vVlMovimento+")";			            
			        } else {

			            // Copies operators and constants up to the next # or the end of the
			            // formula.
			            vAuxiliar = vContador;
			            while (!"#".equals(formula.substring(vAuxiliar-1,vAuxiliar)) && vContador <= vTamanho) {
			            	vTxFormulaFuncaoSaldoAnterior  = vTxFormulaFuncaoSaldoAnterior + formula.substring(vAuxiliar-1,vAuxiliar);
			            	vTxFormulaFuncaoSaldoAtual = vTxFormulaFuncaoSaldoAtual + formula.substring(vAuxiliar-1,vAuxiliar);
				            vTxFormulaFuncaoDebito = vTxFormulaFuncaoDebito + formula.substring(vAuxiliar-1,vAuxiliar);
				            vTxFormulaFuncaoCredito = vTxFormulaFuncaoCredito + formula.substring(vAuxiliar-1,vAuxiliar);
				            vTxFormulaFuncaoMovimento = vTxFormulaFuncaoMovimento + formula.substring(vAuxiliar-1,vAuxiliar);
				            vAuxiliar += 1;
				            // Stopping here leaves vAuxiliar past the length, which also ends the
				            // outer loop.
				            if (vAuxiliar > formula.length())
				            	break;
			            }
			        }
			    }
				
				DemonstrativoResultado demonstrativoResultadoAdd = criaDemonstrativoResultado(objDemonstrativo);
				
				// Each expression string is evaluated separately. Only saldo anterior turns a null
				// result into 0.
				Double vlAnterior = MathEvaluator.retornaValor(vTxFormulaFuncaoSaldoAnterior);
				demonstrativoResultadoAdd.setVlSaldoAnterior(vlAnterior == null ? 0.00 : vlAnterior.doubleValue());
				demonstrativoResultadoAdd.setVlSaldoAtual(MathEvaluator.retornaValor(vTxFormulaFuncaoSaldoAtual));
				demonstrativoResultadoAdd.setVlMovimento(MathEvaluator.retornaValor(vTxFormulaFuncaoMovimento));
				demonstrativoResultadoAdd.setVlDebito(MathEvaluator.retornaValor(vTxFormulaFuncaoDebito));
				demonstrativoResultadoAdd.setVlCredito(MathEvaluator.retornaValor(vTxFormulaFuncaoCredito));
				// The stored formula is replaced with the substituted saldo anterior expression,
				// which shows the numbers actually used.
				demonstrativoResultadoAdd.setTxFormula(vTxFormulaFuncaoSaldoAnterior);
				listDemonstrativosResultados.add(demonstrativoResultadoAdd);
			}
		}
		
		// The example object selects explanatory notes of statement type dated at the filter's
		// start date.
		NotaExplicativa notaExplicativa = new NotaExplicativa();
		notaExplicativa.setTipoNota(TipoNotaExplicativa.DEMONSTRATIVO);
		notaExplicativa.setDtNotaExplicativa(filter.getDtInicial());
		List<NotaExplicativa> notasExplicativas = notaExplicativaFacade.queryByExample(notaExplicativa);
		
		for (DemonstrativoResultado demonstrativo : listDemonstrativosResultados) {
			for (NotaExplicativa nota : notasExplicativas) {
				// A line matched by several notes gets one " - (text)" suffix per note, in the
				// order the notes were returned.
				if (demonstrativo.getIdDemonstrativo().equals(nota.getDemonstrativo().getIdDemonstrativo())) {
					demonstrativo.setNmDemonstrativo(demonstrativo.getNmDemonstrativo()+" - ("+nota.getTxNotaExplicativa()+")");
				}
			}
		}
		
		return listDemonstrativosResultados;
	}
	
	/**
	 * Builds a balance report filter from the statement filter and returns the balances of the
	 * linked accounts.
	 */
	private List<Balancete> searchSaldosContas(DemonstrativoContabilFilter filter, List<Object[]> listDemonstrativosContas) throws AntaraException {
		ContabilidadeReportFilter contabilidadeReportFilter = new ContabilidadeReportFilter();
		// Companies are copied into a set, so a company listed twice counts once.
		contabilidadeReportFilter.setListaEmpresas(new HashSet<Empresa>(filter.getEmpresas()));
		contabilidadeReportFilter.setDmTipoReport(ContabilidadeReportFilter.RELATORIO_SALDO_CONTA);  
		contabilidadeReportFilter.setDtInicialPesquisa(filter.getDtInicial());
		contabilidadeReportFilter.setDtFinalPesquisa(filter.getDtFinal());
		contabilidadeReportFilter.setIndiceEconomico(filter.getIndiceEconomicoFiltro());
		String cdContas = "";
		for (Object[] objConta : listDemonstrativosContas) {
			// Produces a comma-led list such as ",101,205", with one entry per link row. Codes
			// repeat if an account is linked to several lines.
			cdContas = cdContas + "," +objConta[3];
		}
		contabilidadeReportFilter.setCdContas(cdContas);
		// When no index was selected, this uses the one for the first company's
		// code. An empty company list then throws here.
		if (filter.getIndiceEconomicoFiltro() == null)
			contabilidadeReportFilter.setIndiceEconomico(indiceEconomicoBO.get((filter.getEmpresas().get(0).getCdEmpresa())));
		// The balances come back as Balancete rows, matched later by account id.
		return saldoContaReportService.reportSaldoConta(contabilidadeReportFilter);
	}
	
	/**
	 * Adds every balance row whose account id equals the link's account id (column 2) into the
	 * given line. Several matching rows accumulate.
	 */
	private void updateDemonstrativoFromSaldoConta(List<Balancete> listSaldosContas,Object[] objConta, DemonstrativoResultado demonstrativo) {
		for (Balancete objSaldoConta : listSaldosContas) {
			if (objSaldoConta.getIdConta().toString().equals(((Integer)objConta[2]).toString())) {
				demonstrativo.setVlSaldoAnterior(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlSaldoAnterior(),objSaldoConta.getVlSaldoInicial()}));
				Double vlAtualMaisInicial = DecimalUtil.somar(2,new Number[]{demonstrativo.getVlSaldoAtual(),objSaldoConta.getVlSaldoInicial()});
				Double vlDebitoMenosCredito = DecimalUtil.subtrair(2,new Number[]{objSaldoConta.getVlDebitos(),objSaldoConta.getVlCreditos()});
				Double vlCreditoMenosDebito = DecimalUtil.subtrair(2,new Number[]{objSaldoConta.getVlCreditos(),objSaldoConta.getVlDebitos()});
				// Groups A and R grow with the balance side of the account: D adds debits minus
				// credits, C adds credits minus debits. For example, an A account with type D,
				// initial 100, debits 50 and credits 20 gives anterior 100, atual 130 and
				// movimento 30.
				if ("A".equals(objSaldoConta.getTpGrupoConta()) || "R".equals(objSaldoConta.getTpGrupoConta())) {
					if ("D".equals(objSaldoConta.getTpDevedorCredor())) {
						demonstrativo.setVlSaldoAtual(DecimalUtil.somar(2,new Number[]{vlAtualMaisInicial,vlDebitoMenosCredito}));
						demonstrativo.setVlMovimento(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlMovimento(),vlDebitoMenosCredito}));
					} else if ("C".equals(objSaldoConta.getTpDevedorCredor())) {
						demonstrativo.setVlSaldoAtual(DecimalUtil.somar(2,new Number[]{vlAtualMaisInicial,vlCreditoMenosDebito}));
						demonstrativo.setVlMovimento(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlMovimento(),vlCreditoMenosDebito}));
					}
				} else if ("P".equals(objSaldoConta.getTpGrupoConta())) {
					if ("D".equals(objSaldoConta.getTpDevedorCredor())) {
						demonstrativo.setVlSaldoAtual(DecimalUtil.somar(2,new Number[]{vlAtualMaisInicial,vlCreditoMenosDebito}));
						demonstrativo.setVlMovimento(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlMovimento(),vlCreditoMenosDebito}));
					} else if ("C".equals(objSaldoConta.getTpDevedorCredor())) {
						demonstrativo.setVlSaldoAtual(DecimalUtil.somar(2,new Number[]{vlAtualMaisInicial,vlDebitoMenosCredito}));
						demonstrativo.setVlMovimento(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlMovimento(),vlDebitoMenosCredito}));
					}
				}
				// Debits and credits are accumulated raw, whatever the group or side.
				demonstrativo.setVlDebito(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlDebito(),objSaldoConta.getVlDebitos()}));
				demonstrativo.setVlCredito(DecimalUtil.somar(2,new Number[]{demonstrativo.getVlCredito(),objSaldoConta.getVlCreditos()}));
			}
		}
	}

	/**
	 * Starts every value, monthly movements included, at 0.00 so that later sums never start from
	 * null. The identifying and layout fields are copied by position from the row.
	 */
	private DemonstrativoResultado criaDemonstrativoResultado(Object[] objDemonstrativo) throws AntaraException {
		DemonstrativoResultado demonstrativoResultado = new DemonstrativoResultado();
		demonstrativoResultado.setVlSaldoAnterior(0.00);
		demonstrativoResultado.setVlMovimento(0.00);
		demonstrativoResultado.setVlDebito(0.00);
		demonstrativoResultado.setVlCredito(0.00);
		demonstrativoResultado.setVlSaldoAtual(0.00);
		demonstrativoResultado.setVlMovimentoJan(0.00);
		demonstrativoResultado.setVlMovimentoFev(0.00);
		demonstrativoResultado.setVlMovimentoMar(0.00);
		demonstrativoResultado.setVlMovimentoAbr(0.00);
		demonstrativoResultado.setVlMovimentoMai(0.00);
		demonstrativoResultado.setVlMovimentoJun(0.00);
		demonstrativoResultado.setVlMovimentoJul(0.00);
		demonstrativoResultado.setVlMovimentoAgo(0.00);
		demonstrativoResultado.setVlMovimentoSet(0.00);
		demonstrativoResultado.setVlMovimentoOut(0.00);
		demonstrativoResultado.setVlMovimentoNov(0.00);
		demonstrativoResultado.setVlMovimentoDez(0.00);
		demonstrativoResultado.setIdDemonstrativo((Integer)objDemonstrativo[0]);
		demonstrativoResultado.setCdDemonstrativo((Integer)objDemonstrativo[1]);
		demonstrativoResultado.setNmDemonstrativo((String)objDemonstrativo[2]);
		demonstrativoResultado.setTxFormula((String)objDemonstrativo[3]);
		demonstrativoResultado.setCdEstruturaEditado((String)objDemonstrativo[4]);
		demonstrativoResultado.setDmAnaliticoSintetico((String)objDemonstrativo[5]);
		demonstrativoResultado.setDmImprime((String)objDemonstrativo[6]);
		demonstrativoResultado.setDmSubTotal((String)objDemonstrativo[7]);
		demonstrativoResultado.setNrNivel((Integer)objDemonstrativo[8]);
		// Column 13 must hold a Demonstrativo or null, otherwise the cast throws
		// ClassCastException.
		demonstrativoResultado.setDemonstrativoOrigem((Demonstrativo)objDemonstrativo[13]);
		return demonstrativoResultado;
	}

}
