package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Monta os dados de exportação para o UnixHelp a partir do DadosUnixHelpBO.
 *
 */
@AntaraService("DadosUnixHelpBuilder")
public class DadosUnixHelpBuilder {

	@Resource(name="dadosUnixHelpBO")
	private DadosUnixHelpBO unixHelpBO;
	
	/**
	 * These three fields are set by each build call and read by every helper below, so build is
	 * synchronized to keep concurrent builds on a shared instance from mixing their date ranges.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private IndiceEconomico indiceEmpresa;
	
	private final String NAO_EFETIVADO = "N";
	private final String EFETIVADO = "S";
	
	/**
	 * This flag is reset at the start of each build and set to true when that build sees a
	 * non-effective entry.
	 */
	private Boolean haLancamentosNaoEfetivados = false;
	
	/**
	 * Construção do objeto DadosUnixHelp
	 */
	public synchronized DadosUnixHelp build(LocalDate dtInicial, LocalDate dtFinal, IndiceEconomico indiceEmpresa){
		
		// The fields must be assigned before any getTxt call, since every helper reads them
		// instead of taking parameters.
		this.dtInicial = dtInicial;
		this.dtFinal = dtFinal;
		this.indiceEmpresa = indiceEmpresa;
		this.haLancamentosNaoEfetivados = false;
		
		DadosUnixHelp dados = new DadosUnixHelp();
		// Both sale and credit texts for A and B are built before the flag is copied below,
		// because their filtering is what sets haLancamentosNaoEfetivados.
		dados.setTxtPVendasA(getTxtPVendasA());
		dados.setTxtPVendasB(getTxtPVendasB());
		dados.setTxtPNCredA(getTxtPnCredA());
		dados.setTxtPNCredB(getTxtPnCredB());
		dados.setTxtCxcA(getTxtCxcA());
		dados.setTxtCxcB(getTxtCxcB());
		dados.setTxtCxp(getTxtCxp());		
		dados.setTxtNotaEntrada(getTxtNotaEntrada());		
		// This must stay after all pre-entry texts are built, or a non-effective entry found later
		// would not be reported.
		dados.setHaLancamentosNaoEfetivados(haLancamentosNaoEfetivados);
		
		return dados;
	}

	private String getTxtNotaEntrada() {
		// Input note rows come one per item, so they are grouped by idNota first, letting the
		// register emit one header per note followed by its items.
		HashMap<Integer, List<NotaEntradaUnixHelp>> hash = criaHashAgrupandoPorNota(unixHelpBO.getNotasEntradas(dtInicial, dtFinal));		
		NotaEntradaRegister register = new NotaEntradaRegister(hash);
		return register.toString();
	}

	private String getTxtCxcA() {
		return getTxtCxc("A");
	}
	
	private String getTxtCxcB() {
		return getTxtCxc("B");
	}
	
	private String getTxtCxc(String empr) {
		TituloReceberRegister register = new TituloReceberRegister(unixHelpBO.getCaixaReceber(dtInicial, dtFinal, empr), empr);		
		return register.toString();
	}

	private String getTxtCxp() {
		TituloPagarRegister register = new TituloPagarRegister(unixHelpBO.getCaixaPagar(dtInicial, dtFinal));		
		return register.toString();
	}

	private String getTxtPVendasA() {
		return getTxtPVendas("A");
	}
	
	private String getTxtPVendasB() {
		return getTxtPVendas("B");
	}
	
	private String getTxtPVendas(String empr) {
		PreLancamentosRegister pVendasParte1 = new PreLancamentosRegister(getPreLancamentosContabeisNotaCliente(empr), empr);		
		return pVendasParte1.toString();
	}

	private String getTxtPnCredA() {
		return getTxtPnCred("A");
	}
	
	private String getTxtPnCredB() {
		return getTxtPnCred("B");
	}
	
	private String getTxtPnCred(String empr) {
		PreLancamentosRegister pNCredParte1 = new PreLancamentosRegister(getPreLancamentosContabeisNotaFornecedor(empr), empr);
		return pNCredParte1.toString();
	}
	
	/**
	 * Retorna Lancamentos de Notas de Cliente, importando apenas os efetivados e com valores maiores que zero.
	 */
	private List<PreLancamentoContabilUnixHelp> getPreLancamentosContabeisNotaCliente(String empr){
		List<PreLancamentoContabilUnixHelp> listQuery = unixHelpBO.getPreLancamentosContabeisNotaCliente(dtInicial, dtFinal, indiceEmpresa, empr);
		listQuery = selecionaLancamentosEfetivadosComValorMaiorQueZero(listQuery);
		return agrupaPreLancamentosPorContaContabil(listQuery);
	}
	
	/**
	 * Retorna Lancamentos de Notas de Fornecedor, importando apenas os efetivados e com valores maiores que zero.
	 */
	private List<PreLancamentoContabilUnixHelp> getPreLancamentosContabeisNotaFornecedor(String empr){
		List<PreLancamentoContabilUnixHelp> listQuery = unixHelpBO.getPreLancamentosContabeisNotaFornecedor(dtInicial, dtFinal, indiceEmpresa,empr);		
		listQuery = selecionaLancamentosEfetivadosComValorMaiorQueZero(listQuery);
		return agrupaPreLancamentosPorContaContabil(listQuery);
	}
	
	/**
	 * Realiza busca pelos pré-lançamentos efetivados e com valores maiores que zero.
	 */
	private List<PreLancamentoContabilUnixHelp> selecionaLancamentosEfetivadosComValorMaiorQueZero(List<PreLancamentoContabilUnixHelp> listQuery){

		HashMap<String, List<PreLancamentoContabilUnixHelp>> hash = criaHashSeparandoLancamentosPorDmLancamentoEfetivado(listQuery);
		
		// Any entry marked "N" is dropped from the export but still sets the flag, so the caller
		// can warn that the period has unposted entries.
		if(hash.get(NAO_EFETIVADO) != null && hash.get(NAO_EFETIVADO).size() > 0){
			haLancamentosNaoEfetivados = true;
		}
		
		// Keys other than "S" and "N", including a null marker, are silently left out of the
		// result.
		return getPreLancamentosComValorMaiorQueZero(hash.get(EFETIVADO));
	}
	
	/**
	 * Realiza a soma dos pré-lançamentos contábeis que acumulam na exportação, com mesma data, histórico,
	 * conta contábil e tipo de débito/crédito, e ordena o resultado por data e conta.
	 */
	private List<PreLancamentoContabilUnixHelp> agrupaPreLancamentosPorContaContabil(List<PreLancamentoContabilUnixHelp> listQuery){
		List<PreLancamentoContabilUnixHelp> listaAgrupada = new ArrayList<>();
		HashMap<String, PreLancamentoContabilUnixHelp> hash = new HashMap<>();
		for (PreLancamentoContabilUnixHelp prlcUnixHelp : listQuery) {
			// Only entries with the accumulate marker "S" are merged; all others pass through one
			// by one.
			if(EFETIVADO.equals(prlcUnixHelp.getDmAcumulaExportacao())){
				// The key joins date, history code, account id and debit/credit type with a
				// separator between each field.
				String key = prlcUnixHelp.getDtLancamento().toString()+"|"+prlcUnixHelp.getCdHistoricoPadrao()+"|"+prlcUnixHelp.getIdContaContabil()+"|"+prlcUnixHelp.getTpDebitoCredito();
				if(hash.get(key) != null){
					PreLancamentoContabilUnixHelp prlcAgrupado = hash.get(key);
					// The first entry seen for a key is mutated in place to hold the running
					// totals, so the caller's objects are changed. For example, credits of 10.0
					// and 5.5 on the same key leave 15.5 on the first.
					prlcAgrupado.setVlCreditos(prlcAgrupado.getVlCreditos()+prlcUnixHelp.getVlCreditos());
					prlcAgrupado.setVlDebitos(prlcAgrupado.getVlDebitos() + prlcUnixHelp.getVlDebitos());					
				} else{
					// A merged line uses the standard history text, since individual complements
					// cannot describe a sum.
					prlcUnixHelp.setTxHistorico(prlcUnixHelp.getTxHistoricoPadrao());
					hash.put(key, prlcUnixHelp);
				}
			} else {
				listaAgrupada.add(prlcUnixHelp);
			}
		}
		// HashMap order is arbitrary, so the sort below is what fixes the output order.
		for (PreLancamentoContabilUnixHelp prlcAgrupados: hash.values()) {
			listaAgrupada.add(prlcAgrupados);
		}
		
		//Ordenação da listaAgrupada		
		Collections.sort(listaAgrupada, new Comparator<PreLancamentoContabilUnixHelp>() {
			@Override
			public int compare(PreLancamentoContabilUnixHelp pr1,
					PreLancamentoContabilUnixHelp pr2) {
				// The account code is left-padded to 30 so that codes of different lengths sort by
				// value. For example, "  ...12" comes after "   ...9" only if it is longer. ISO
				// date strings sort in date order. The UH account is preferred, with the structure
				// code used when it is null.
				String str1 = pr1.getDtLancamento().toString()+StrUtil.lpad(pr1.getContaUH() == null ? pr1.getCdEstruturaConta() : pr1.getContaUH(), 30, " ");
				String str2 = pr2.getDtLancamento().toString()+StrUtil.lpad(pr2.getContaUH() == null ? pr2.getCdEstruturaConta() : pr2.getContaUH(), 30, " ");
				return str1.compareTo(str2);
			}
		});		
		return listaAgrupada;
	}
	
	/**
	 * Filtra os pré-lançamentos que possuem creditos ou débitos maior que zero.
	 */
	private List<PreLancamentoContabilUnixHelp> getPreLancamentosComValorMaiorQueZero(
			List<PreLancamentoContabilUnixHelp> listEfetivados) {
		List<PreLancamentoContabilUnixHelp> result = new ArrayList<PreLancamentoContabilUnixHelp>();
		if(listEfetivados != null){
			for (PreLancamentoContabilUnixHelp preLancamentoContabilUnixHelp : listEfetivados) {
				// An entry is kept when either side is positive. A null amount would throw on
				// unboxing.
				if(preLancamentoContabilUnixHelp.getVlCreditos() > 0 || preLancamentoContabilUnixHelp.getVlDebitos() > 0){
					result.add(preLancamentoContabilUnixHelp);		
				}
			}
		}
		return result;
	}
	
	/**
	 * Separa Lancamentos Contabeis por DM Lançamento Efetivado
	 */
	private HashMap<String, List<PreLancamentoContabilUnixHelp>> criaHashSeparandoLancamentosPorDmLancamentoEfetivado(
			List<PreLancamentoContabilUnixHelp> listQuery) {
		HashMap<String, List<PreLancamentoContabilUnixHelp>> hash = new HashMap<String, List<PreLancamentoContabilUnixHelp>>();
		
		// A null list here throws, unlike getPreLancamentosComValorMaiorQueZero and
		// criaHashAgrupandoPorNota, which accept null.
		for (PreLancamentoContabilUnixHelp preLancamentoContabilUnixHelp : listQuery) {
			
			String key = preLancamentoContabilUnixHelp.getDmLancamentoEfetivado();
			
			if(hash.get(key) == null){
				hash.put(key, new ArrayList<PreLancamentoContabilUnixHelp>());
			}
			
			hash.get(key).add(preLancamentoContabilUnixHelp);
		}
		
		return hash;
	}
	
	/**
	 * Criar hash que agrupa notas de entrada por idNota
	 */
	private HashMap<Integer, List<NotaEntradaUnixHelp>> criaHashAgrupandoPorNota(List<NotaEntradaUnixHelp> notasEntradas) {
		
		HashMap<Integer, List<NotaEntradaUnixHelp>> hash = new HashMap<>();
		if(notasEntradas != null){
			for (NotaEntradaUnixHelp notaEntradaUnixHelp : notasEntradas) {
				
				Integer idNota = notaEntradaUnixHelp.getIdNota();
				
				List<NotaEntradaUnixHelp> listItensNota;
				
				if(hash.get(idNota) == null){
					listItensNota = new ArrayList<NotaEntradaUnixHelp>();
				} else{
					listItensNota = hash.get(idNota);
				}
				
				listItensNota.add(notaEntradaUnixHelp);
				// Re-putting the same list is harmless. It keeps one branch for new and existing
				// notes.
				hash.put(idNota, listItensNota);
				
			}
		}
		return hash;
	}
}
