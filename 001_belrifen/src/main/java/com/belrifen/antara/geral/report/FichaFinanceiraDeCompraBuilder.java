/*
 * Assembles the purchase financial-sheet report in memory. adicionaDadosGerais creates one
 * FichaFinanceiraDeCompraRepView per general-data record. Each other adiciona method then walks
 * those views and hands every item of its list to a view that equals it. The views live in one
 * list, which getFichasFinanceiras returns directly. The other methods only visit views that
 * already exist, so adicionaDadosGerais must be called before them. adicionaTotais returns void
 * and therefore ends a call chain.
 */
package com.belrifen.antara.geral.report;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FichaFinanceiraDeCompraBuilder {

	List<FichaFinanceiraDeCompraRepView> fichasFinanceiras = new ArrayList<FichaFinanceiraDeCompraRepView>();
	
	public FichaFinanceiraDeCompraBuilder() {
		super();
	}

	public FichaFinanceiraDeCompraBuilder adicionaDadosGerais(List<FichaFinanceiraDeCompraDadosGerais> dadosGerais) {
		FichaFinanceiraDeCompraRepView repFichaFinanceira;
		// Appends rather than replaces, so calling this twice with the same records gives
		// duplicate views.
		for (FichaFinanceiraDeCompraDadosGerais fichaFinanceiraDeCompraDadosGerais : dadosGerais) {
			repFichaFinanceira = new FichaFinanceiraDeCompraRepView(fichaFinanceiraDeCompraDadosGerais);
			fichasFinanceiras.add(repFichaFinanceira);
		}
		return this;
	}

	public List<FichaFinanceiraDeCompraRepView> getFichasFinanceiras() {
		return fichasFinanceiras;
	}

	public FichaFinanceiraDeCompraBuilder adicionaContatos(
			List<FichaFinanceiraDeCompraContatos> contatos) {
		// Each matched item is removed from the caller's list. As a result it is attached to at
		// most the first view that equals it, unmatched items stay in the list, and the list must
		// support Iterator.remove. Example: views A and B with contacts c1 (matches A), c2
		// (matches B) and c3 (matches A) leave A with c1 and c3, B with c2, and the list empty.
		for (FichaFinanceiraDeCompraRepView view : fichasFinanceiras) {
			for (Iterator<FichaFinanceiraDeCompraContatos> iterator = contatos.iterator(); iterator.hasNext();) {
				FichaFinanceiraDeCompraContatos contato = iterator.next();
				if ( view.equals(contato) ) {
					view.addContato(contato);
					iterator.remove();
				}
			}
		}
		return this;
	}

	public FichaFinanceiraDeCompraBuilder adicionaObservacoes(List<FichaFinanceiraDeCompraObservacao> observacoes) {
		for (FichaFinanceiraDeCompraRepView view : fichasFinanceiras) {
			for ( Iterator<FichaFinanceiraDeCompraObservacao> iterator = observacoes.iterator(); iterator.hasNext(); ) {
				FichaFinanceiraDeCompraObservacao observacao = iterator.next();
				if ( view.equals(observacao) ) {
					view.addObservacao(observacao);
					iterator.remove();
				}
			}
		}
		return this;
	}
	
	public FichaFinanceiraDeCompraBuilder adicionaItensNotas(List<FichaFinanceiraDeCompraNotaTituloRepView> itensNotas) {
		for (FichaFinanceiraDeCompraRepView view : fichasFinanceiras) {
			for (Iterator<FichaFinanceiraDeCompraNotaTituloRepView> iterator = itensNotas.iterator(); iterator.hasNext();) {
				FichaFinanceiraDeCompraNotaTituloRepView itemNota = iterator.next();
				if ( view.equals(itemNota) ) {
					view.addItemNotaTitulo(itemNota);
					iterator.remove();
				}
			}
		}
		return this;
	}
	

	/**
	 * Uses the same matching and removal as the other adiciona methods, but does not return the
	 * builder.
	 */
	public void adicionaTotais(List<FichaFinanceiraTotalDeCompra> valoresTotaisPorFornecedodr) {
		for (FichaFinanceiraDeCompraRepView view : fichasFinanceiras) {
			for (Iterator<FichaFinanceiraTotalDeCompra> iterator = valoresTotaisPorFornecedodr.iterator(); iterator.hasNext();) {
				FichaFinanceiraTotalDeCompra valorTotal = iterator.next();
				if ( view.equals(valorTotal) ) {
					view.addValorTotalGeral(valorTotal);
					iterator.remove();
				}
			}
		}
	}

	public FichaFinanceiraDeCompraBuilder adicionaTelefones(List<FichaFinanceiraTelefonePessoa> telefones) {
		for (FichaFinanceiraDeCompraRepView view : fichasFinanceiras) {
			for (Iterator<FichaFinanceiraTelefonePessoa> iterator = telefones.iterator(); iterator.hasNext();) {
				FichaFinanceiraTelefonePessoa telefone = iterator.next();
				if ( view.equals(telefone) ) {
					view.addTelefone(telefone);
					iterator.remove();
				}
			}
		}
		return this;
	}

}
