/*
 * Carries one stock requisition request: header data (the view, operation, chosen destination
 * location, responsible user, stamp user and a flag) plus a list of item lines, each naming an
 * origin location and a quantity. Items are appended through add, which creates the list on first
 * use, and getQtdeTotalItens sums the item quantities. The class only holds and sums values; it
 * runs no checks of its own.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequisicaoEstoqueAlmoxarifadoDTO implements Serializable {

	private ControleAlmoxarifadoView controleAlmoxarifadoView;

	private OperacaoEstoque operacaoEstoque;

	private LocalizacaoEstoque localizacaoEstoqueDestinoSelecionada;

	private UsuarioAntara usuarioResponsavel;

	private String usuarioStamp;

	/**
	 * A primitive boolean, so it reads false until it is set.
	 */
	private boolean gerarNovaRequisicaoParaSaldoNaoAtendido;
	
	/**
	 * Stays null until add or setItens is called; setItens keeps the caller's list itself, so
	 * later add calls append to that same list.
	 */
	private List<RequisicaoEstoqueAlmoxarifadoItemDTO> itens;	

	public ControleAlmoxarifadoView getControleAlmoxarifadoView() {
		return controleAlmoxarifadoView;
	}

	public void setControleAlmoxarifadoView(ControleAlmoxarifadoView controleAlmoxarifadoView) {
		this.controleAlmoxarifadoView = controleAlmoxarifadoView;
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		this.operacaoEstoque = operacaoEstoque;
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestinoSelecionada() {
		return localizacaoEstoqueDestinoSelecionada;
	}

	public void setLocalizacaoEstoqueDestinoSelecionada(LocalizacaoEstoque localizacaoEstoqueDestinoSelecionada) {
		this.localizacaoEstoqueDestinoSelecionada = localizacaoEstoqueDestinoSelecionada;
	}

	public UsuarioAntara getUsuarioResponsavel() {
		return usuarioResponsavel;
	}

	public void setUsuarioResponsavel(UsuarioAntara usuarioResponsavel) {
		this.usuarioResponsavel = usuarioResponsavel;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public boolean isGerarNovaRequisicaoParaSaldoNaoAtendido() {
		return gerarNovaRequisicaoParaSaldoNaoAtendido;
	}

	public void setGerarNovaRequisicaoParaSaldoNaoAtendido(boolean gerarNovaRequisicaoParaSaldoNaoAtendido) {
		this.gerarNovaRequisicaoParaSaldoNaoAtendido = gerarNovaRequisicaoParaSaldoNaoAtendido;
	}

	public List<RequisicaoEstoqueAlmoxarifadoItemDTO> getItens() {
		return itens;
	}

	public void setItens(List<RequisicaoEstoqueAlmoxarifadoItemDTO> itens) {
		this.itens = itens;
	}
	
	/**
	 * Duplicates and null items are appended without any check; a null item makes
	 * getQtdeTotalItens throw when it reads the quantity.
	 */
	public void add(RequisicaoEstoqueAlmoxarifadoItemDTO item) {

		if (getItens() == null) {
			setItens(new ArrayList<RequisicaoEstoqueAlmoxarifadoItemDTO>());
		}

		getItens().add(item);

	}
	
	/**
	 * Needs itens to be non-null, otherwise the stream call throws NullPointerException; an empty
	 * list gives 0.0. Each quantity goes through DecimalUtil.arredondar with 3 before being added,
	 * so that step applies to each item rather than to the total.
	 */
	public Double getQtdeTotalItens() {
		return getItens().stream().mapToDouble(
				item-> DecimalUtil.arredondar(item.getQuantidade(), 3)
				).sum();
	}

}
