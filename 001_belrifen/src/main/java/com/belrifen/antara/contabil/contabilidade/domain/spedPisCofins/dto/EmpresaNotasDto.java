/*
 * Holds, for one company, the supplier and customer notes with and without fiscal bookkeeping
 * entries, fixed-asset installment movements and final-consumer sale views, plus sets of the codes
 * those notes refer to. Each add overload appends its argument to the matching list. The four note
 * overloads also walk the note's items and complementary information to fill the person, product,
 * unit, item-nature and text-code sets, so the sets reflect only notes passed through add, not
 * items put straight into a list got from a getter. Collection getters create an empty collection
 * on first use, so callers never get null. Equality is by company code, and ordering delegates to
 * Empresa.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo.AgrupadorAtividadeEconomica;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.VendaConsumidorFinalView;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmpresaNotasDto implements Serializable, Comparable<EmpresaNotasDto> {

	private Empresa empresa;
	private ParametroVenda parametroVenda;
	/**
	 * Codes of the persons of every note given to the four note add overloads; being a Set, a
	 * person on many notes is kept once.
	 */
	private Set<Integer> cdsPessoas;
	/**
	 * Product codes of every item of the added notes, with no repeats.
	 */
	private Set<String> cdsProdutos;
	/**
	 * Takes both the product's own unit and the unit used on the item line, so one item can add
	 * two different ids.
	 */
	private Set<Integer> idsUnidadesMedidas;
	private Set<Integer> idsItensNaturezas;
	/**
	 * Filled from getIdTextoGeral of each complementary information entry that has a TextoGeral;
	 * entries without one add nothing.
	 */
	private Set<Integer> cdsTextosGerais;

	/**
	 * Notes with no bookkeeping entry, filled by add(NotaFornecedor) and add(NotaCliente); these
	 * two lists and the four code sets have no setter, only the lazy getters.
	 */
	private List<NotaFornecedor> notasEntradaSemEscrita;
	private List<NotaCliente> notasSaidaSemEscrita;

	/**
	 * Filled by add(NotaEntradaEscrita) and add(NotaSaidaEscrita).
	 */
	private List<NotaEntradaEscrita> notasEntradasEscritas;
	private List<NotaSaidaEscrita> notasSaidasEscritas;

	/**
	 * Only appended to by add; no codes are gathered from these movements or from the sale views.
	 */
	private List<MovimentoParcelaItemImobilizado> movimentosParcelasItensImobilizados;

	private List<VendaConsumidorFinalView> vendasConsumidorFinal;

	/**
	 * Only stored and returned; no method here reads it.
	 */
	private AgrupadorAtividadeEconomica agrupadorAtividadeEconomica;
	
	
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}


	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}


	/**
	 * @return the parametroVenda
	 */
	public ParametroVenda getParametroVenda() {
		return parametroVenda;
	}


	/**
	 * @param parametroVenda
	 *            the parametroVenda to set
	 */
	public void setParametroVenda(ParametroVenda parametroVenda) {
		this.parametroVenda = parametroVenda;
	}


	/**
	 * @return the cdsPessoas
	 */
	public Set<Integer> getCdsPessoas() {
		// The first call creates an empty HashSet and stores it; later calls return that same
		// instance, so callers may add to it directly.
		return cdsPessoas != null ? cdsPessoas : (cdsPessoas = new HashSet<Integer>());
	}


	/**
	 * @return the cdsProdutos
	 */
	public Set<String> getCdsProdutos() {
		return cdsProdutos != null ? cdsProdutos : (cdsProdutos = new HashSet<String>());
	}


	/**
	 * @return the idsUnidadesMedidas
	 */
	public Set<Integer> getIdsUnidadesMedidas() {
		return idsUnidadesMedidas != null ? idsUnidadesMedidas : (idsUnidadesMedidas = new HashSet<Integer>());
	}


	/**
	 * @return the idsItensNaturezas
	 */
	public Set<Integer> getIdsItensNaturezas() {
		return idsItensNaturezas != null ? idsItensNaturezas : (idsItensNaturezas = new HashSet<Integer>());
	}


	/**
	 * @return the cdsTextosGerais
	 */
	public Set<Integer> getCdsTextosGerais() {
		return cdsTextosGerais != null ? cdsTextosGerais : (cdsTextosGerais = new HashSet<Integer>());
	}


	/**
	 * @return the notasSaidaSemEscrita
	 */
	public List<NotaCliente> getNotasSaidaSemEscrita() {
		// Same lazy creation as the sets: the stored list is returned, so additions through it
		// persist in this DTO.
		return notasSaidaSemEscrita != null ? notasSaidaSemEscrita : (notasSaidaSemEscrita = new ArrayList<NotaCliente>());
	}


	/**
	 * @return the notasEntradaSemEscrita
	 */
	public List<NotaFornecedor> getNotasEntradaSemEscrita() {
		return notasEntradaSemEscrita != null ? notasEntradaSemEscrita : (notasEntradaSemEscrita = new ArrayList<NotaFornecedor>());
	}


	/**
	 * @return the notasEntradasEscritas
	 */
	public List<NotaEntradaEscrita> getNotasEntradasEscritas() {
		return notasEntradasEscritas != null ? notasEntradasEscritas : (notasEntradasEscritas = new ArrayList<NotaEntradaEscrita>());
	}


	/**
	 * @return the notasSaidasEscritas
	 */
	public List<NotaSaidaEscrita> getNotasSaidasEscritas() {
		return notasSaidasEscritas != null ? notasSaidasEscritas : (notasSaidasEscritas = new ArrayList<NotaSaidaEscrita>());
	}


	/**
	 * @return the movimentosParcelasItensImobilizados
	 */
	public List<MovimentoParcelaItemImobilizado> getMovimentosParcelasItensImobilizados() {
		return movimentosParcelasItensImobilizados != null ? movimentosParcelasItensImobilizados : (movimentosParcelasItensImobilizados = new ArrayList<MovimentoParcelaItemImobilizado>());
	}


	/**
	 * @return the agrupadorAtividadeEconomica
	 */
	public AgrupadorAtividadeEconomica getAgrupadorAtividadeEconomica() {
		return agrupadorAtividadeEconomica;
	}


	/**
	 * @param agrupadorAtividadeEconomica
	 *            the agrupadorAtividadeEconomica to set
	 */
	public void setAgrupadorAtividadeEconomica(AgrupadorAtividadeEconomica agrupadorAtividadeEconomica) {
		this.agrupadorAtividadeEconomica = agrupadorAtividadeEconomica;
	}


	/**
	 * @return the vendasConsumidorFinal
	 */
	public List<VendaConsumidorFinalView> getVendasConsumidorFinal() {
		// Same lazy pattern; if the setter stores null, the next call makes a fresh empty list.
		return vendasConsumidorFinal == null ? (vendasConsumidorFinal = new ArrayList<VendaConsumidorFinalView>()) : vendasConsumidorFinal;
	}


	/**
	 * @param vendasConsumidorFinal
	 *            the vendasConsumidorFinal to set
	 */
	public void setVendasConsumidorFinal(List<VendaConsumidorFinalView> vendasConsumidorFinal) {
		// Keeps the given list itself, so later add(VendaConsumidorFinalView) calls append to the
		// caller's list.
		this.vendasConsumidorFinal = vendasConsumidorFinal;
	}


	/**
	 * Two DTOs are equal when their companies have equal codes, whatever notes they hold; for
	 * distinct instances both must have an empresa with a non-null code, else a
	 * NullPointerException is thrown.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o != null && o instanceof EmpresaNotasDto) {
			EmpresaNotasDto castedObj = (EmpresaNotasDto) o;

			return getEmpresa().getCdEmpresa().equals(castedObj.getEmpresa().getCdEmpresa());
		}

		return false;
	}


	/**
	 * Order comes only from Empresa.compareTo; empresa must be set on this instance.
	 */
	@Override
	public int compareTo(EmpresaNotasDto o) {
		return empresa.compareTo(o.getEmpresa());
	}


	/**
	 * Appends the note and records its person, each item's product, both units and item nature,
	 * and its general-text ids. For example, two items of product P, whose own unit is 1, in units
	 * 2 and 1 add one product code and the unit ids {1, 2}.
	 */
	public void add(NotaFornecedor notaEntradaSemEscrita) {
		getNotasEntradaSemEscrita().add(notaEntradaSemEscrita);

		getCdsPessoas().add(notaEntradaSemEscrita.getPessoa().getCdPessoa());

		for (ItemNotaFornecedor itemNotaFornecedor : notaEntradaSemEscrita.getItensNotasFornecedores()) {
			getCdsProdutos().add(itemNotaFornecedor.getProduto().getCdProduto());
			getIdsUnidadesMedidas().add(itemNotaFornecedor.getProduto().getUnidadeMedida().getIdUnidadeMedida());
			getIdsUnidadesMedidas().add(itemNotaFornecedor.getUnidadeMedida().getIdUnidadeMedida());
			getIdsItensNaturezas().add(itemNotaFornecedor.getItemNatureza().getIdItemNatureza());
		}

		// Complementary entries without a TextoGeral are skipped, so the text-code set only gets
		// ids that exist.
		for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : notaEntradaSemEscrita.getInformacoesComplementaresNotaFiscal()) {
			if (informacaoComplementarNotaFiscal.getTextoGeral() != null) {
				getCdsTextosGerais().add(informacaoComplementarNotaFiscal.getTextoGeral().getIdTextoGeral());
			}
		}
	}


	/**
	 * Customer-note counterpart of the supplier overload, collecting the same codes from the
	 * note's client items.
	 */
	public void add(NotaCliente notaSaidaSemEscrita) {
		getNotasSaidaSemEscrita().add(notaSaidaSemEscrita);

		getCdsPessoas().add(notaSaidaSemEscrita.getPessoa().getCdPessoa());

		for (ItemNotaCliente itemNotaCliente : notaSaidaSemEscrita.getItensNotasClientes()) {
			getCdsProdutos().add(itemNotaCliente.getProduto().getCdProduto());
			getIdsUnidadesMedidas().add(itemNotaCliente.getProduto().getUnidadeMedida().getIdUnidadeMedida());
			getIdsUnidadesMedidas().add(itemNotaCliente.getUnidadeMedida().getIdUnidadeMedida());
			getIdsItensNaturezas().add(itemNotaCliente.getItemNatureza().getIdItemNatureza());
		}

		for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : notaSaidaSemEscrita.getInformacoesComplementaresNotaFiscal()) {
			if (informacaoComplementarNotaFiscal.getTextoGeral() != null) {
				getCdsTextosGerais().add(informacaoComplementarNotaFiscal.getTextoGeral().getIdTextoGeral());
			}
		}
	}


	/**
	 * Items come from the bookkeeping entry itself, but the texts come from its linked
	 * NotaFornecedor, so that link must be set.
	 */
	public void add(NotaEntradaEscrita notaEntradaEscrita) {
		getNotasEntradasEscritas().add(notaEntradaEscrita);

		getCdsPessoas().add(notaEntradaEscrita.getPessoa().getCdPessoa());

		for (ItemEntradaEscrita itemEntradaEscrita : notaEntradaEscrita.getItensEntradasEscritas()) {
			getCdsProdutos().add(itemEntradaEscrita.getProduto().getCdProduto());
			getIdsUnidadesMedidas().add(itemEntradaEscrita.getProduto().getUnidadeMedida().getIdUnidadeMedida());
			getIdsUnidadesMedidas().add(itemEntradaEscrita.getUnidadeMedida().getIdUnidadeMedida());
			getIdsItensNaturezas().add(itemEntradaEscrita.getItemNatureza().getIdItemNatureza());
		}

		for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : notaEntradaEscrita.getNotaFornecedor().getInformacoesComplementaresNotaFiscal()) {
			if (informacaoComplementarNotaFiscal.getTextoGeral() != null) {
				getCdsTextosGerais().add(informacaoComplementarNotaFiscal.getTextoGeral().getIdTextoGeral());
			}
		}
	}


	/**
	 * As for entries, the texts come from the linked NotaCliente, which must be set.
	 */
	public void add(NotaSaidaEscrita notaSaidaEscrita) {
		getNotasSaidasEscritas().add(notaSaidaEscrita);

		getCdsPessoas().add(notaSaidaEscrita.getPessoa().getCdPessoa());

		for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
			getCdsProdutos().add(itemSaidaEscrita.getProduto().getCdProduto());
			getIdsUnidadesMedidas().add(itemSaidaEscrita.getProduto().getUnidadeMedida().getIdUnidadeMedida());
			getIdsUnidadesMedidas().add(itemSaidaEscrita.getUnidadeMedida().getIdUnidadeMedida());
			getIdsItensNaturezas().add(itemSaidaEscrita.getItemNatureza().getIdItemNatureza());
		}

		for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : notaSaidaEscrita.getNotaCliente().getInformacoesComplementaresNotaFiscal()) {
			if (informacaoComplementarNotaFiscal.getTextoGeral() != null) {
				getCdsTextosGerais().add(informacaoComplementarNotaFiscal.getTextoGeral().getIdTextoGeral());
			}
		}
	}


	/**
	 * Only appends; no code sets change.
	 */
	public void add(MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado) {
		getMovimentosParcelasItensImobilizados().add(movimentoParcelaItemImobilizado);
	}


	/**
	 * Only appends to the lazily created list or the list given to the setter.
	 */
	public void add(VendaConsumidorFinalView vendaConsumidorFinalView) {
		getVendasConsumidorFinal().add(vendaConsumidorFinalView);
	}

}
