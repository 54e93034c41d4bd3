/*
 * Base for the table report rules. It offers shared helpers to bucket views by classifier or
 * product code, total the chosen quantity (principal or managerial) over a list, and write each
 * view's share of that total into peClassificador or peProduto. It also builds a grand-total list
 * with one view per class. Subclasses implement executeRules and supply both the sort string for
 * ordenaLista and the agrupador behind agrupa. The percentage helpers change the views they
 * receive.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class ClassificacaoByClassificadorProdutoRepRules {

	public abstract List<ClassificacaoByClassificadorDetalheView> executeRules(ClassificacaoByClassificadorProdutoFilter filter,List<ClassificacaoByClassificadorDetalheView> listClassificacoes);

	/**
	 * ordenaLista compares these strings as text, so numeric parts sort lexically: "10" comes
	 * before "9".
	 */
	protected abstract String getStrOrdenacao(ClassificacaoByClassificadorDetalheView classificacao);

	protected abstract ClassificadorByClassificadorProdutoRepAgrupador getAgrupador();
	
	protected final List<ClassificacaoByClassificadorDetalheView> agrupa(List<ClassificacaoByClassificadorDetalheView> listClassificacoes,ClassificacaoByClassificadorProdutoFilter filter){
		return getAgrupador().agrupa(listClassificacoes,filter);
	}
	
	/**
	 * Sorts in place, so the list must be mutable. The service calls this on the result of
	 * executeRules.
	 */
	protected final void ordenaLista(List<ClassificacaoByClassificadorDetalheView> lista) {
    	Collections.sort(lista, new Comparator<ClassificacaoByClassificadorDetalheView>() {
            public int compare( ClassificacaoByClassificadorDetalheView o1, ClassificacaoByClassificadorDetalheView o2 ) {
            	return getStrOrdenacao(o1).compareTo(getStrOrdenacao(o2));
            }
        });
	}
	
	/**
	 * Returns qtPrincipal when the mode is PRINCIPAL. Any other mode, null included, returns
	 * qtGerencial.
	 */
	protected final Double getQuantidadeEscolhida(PrincipalGerencial principalGerencial,ClassificacaoByClassificadorDetalheView classificacao) {
		return PrincipalGerencial.PRINCIPAL.equals(principalGerencial) ? classificacao.getQtPrincipal().doubleValue() : classificacao.getQtGerencial().doubleValue();
	}

	/**
	 * Starts from zero and adds each view's chosen quantity through DecimalUtil.somar with scale
	 * argument 2. An empty list gives 0.
	 */
	private final Double calculaTotaisPorLista(List<ClassificacaoByClassificadorDetalheView> listaAgrupada,PrincipalGerencial principalGerencial) {
		Double qtTotal = new Double(0);
		for (ClassificacaoByClassificadorDetalheView view : listaAgrupada) {
			qtTotal = DecimalUtil.somar(qtTotal, getQuantidadeEscolhida(principalGerencial, view), 2);
		}
		return qtTotal;
	}
	
	/**
	 * The view's chosen quantity is related to the total through DecimalUtil.relacao with scale
	 * argument 3.
	 */
	protected final Double getPercentualCalculado(Double qtdeTotal,PrincipalGerencial principalGerencial,ClassificacaoByClassificadorDetalheView classificacao) {
		Double qtdeView = getQuantidadeEscolhida(principalGerencial, classificacao);
		return DecimalUtil.relacao(qtdeTotal, qtdeView, 3);
	}
	
	/**
	 * Every view gets its share of the whole list's total. With quantities 30 and 70 the total is
	 * 100, and the two views get relacao(100, 30) and relacao(100, 70).
	 */
	protected final void calculaPercentuaisSobreTotaisClassificadores(List<ClassificacaoByClassificadorDetalheView> listaAgrupadaPorClassificador,PrincipalGerencial dmPrincipalGerencial) {
		Double qtTotal = calculaTotaisPorLista(listaAgrupadaPorClassificador, dmPrincipalGerencial);
		for (ClassificacaoByClassificadorDetalheView view : listaAgrupadaPorClassificador) {
			view.setPeClassificador(getPercentualCalculado(qtTotal, dmPrincipalGerencial, view));
		}
	}
	
	/**
	 * Keys are the classifier code's string form, so a null classifier code throws
	 * NullPointerException at toString.
	 */
	protected final HashMap<String, List<ClassificacaoByClassificadorDetalheView>> criaHashAgrupadoPorClassificador(List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hash = new HashMap<String, List<ClassificacaoByClassificadorDetalheView>>();
		for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			String key = view.getCdClassificador().toString();
			if(hash.get(key) == null){
				hash.put(key,new ArrayList<ClassificacaoByClassificadorDetalheView>());
			}
			hash.get(key).add(view);
		}
		return hash;
	}

	/**
	 * Same computation as the classifier variant, but the result is stored in peProduto.
	 */
	protected final void calculaPercentuaisSobreTotaisProduto(List<ClassificacaoByClassificadorDetalheView> listaAgrupadaPorProduto,PrincipalGerencial dmPrincipalGerencial) {
		Double qtTotal = calculaTotaisPorLista(listaAgrupadaPorProduto, dmPrincipalGerencial);
		for (ClassificacaoByClassificadorDetalheView view : listaAgrupadaPorProduto) {
			view.setPeProduto(getPercentualCalculado(qtTotal, dmPrincipalGerencial, view));
		}
	}

	/**
	 * Keys are the product code's string form, so a null product code throws NullPointerException.
	 */
	protected final HashMap<String, List<ClassificacaoByClassificadorDetalheView>> criaHashAgrupadoPorProduto(List<ClassificacaoByClassificadorDetalheView> listClassificacoes) {
		HashMap<String, List<ClassificacaoByClassificadorDetalheView>> hash = new HashMap<String, List<ClassificacaoByClassificadorDetalheView>>();
		for (ClassificacaoByClassificadorDetalheView view : listClassificacoes) {
			String key = view.getCdProduto().toString();
			if(hash.get(key) == null){
				hash.put(key,new ArrayList<ClassificacaoByClassificadorDetalheView>());
			}
			hash.get(key).add(view);
		}
		return hash;
	}

	/**
	 * Collapses the list to one view per class through ClasseRepAgrupador with a null filter, then
	 * works out each class's share of the total. The share is stored as both peProduto and
	 * peClassificador, so either chart builder can plot it. Finally the list is sorted by nrOrdem.
	 */
	protected final List<ClassificacaoByClassificadorDetalheView> criaListaTotalizadoraAgrupadaPorClasse(List<ClassificacaoByClassificadorDetalheView> lista,PrincipalGerencial dmPrincipalGerencial) {
		List<ClassificacaoByClassificadorDetalheView> list = new ClasseRepAgrupador().agrupa(lista, null);
		Double qtTotal = calculaTotaisPorLista(list, dmPrincipalGerencial);
		for (ClassificacaoByClassificadorDetalheView view : list) {
			Double percentual = getPercentualCalculado(qtTotal, dmPrincipalGerencial, view);
			view.setPeProduto(percentual);
			view.setPeClassificador(percentual);
		}
    	Collections.sort(list, new Comparator<ClassificacaoByClassificadorDetalheView>() {
	            public int compare( ClassificacaoByClassificadorDetalheView o1, ClassificacaoByClassificadorDetalheView o2 ) {
	            	return o1.getNrOrdem().compareTo(o2.getNrOrdem());
	            }
	    });
		return list;
	}

}
