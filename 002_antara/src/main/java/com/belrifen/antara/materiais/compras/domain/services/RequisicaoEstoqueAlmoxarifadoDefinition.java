/*
 * Holds the inputs for building stock requisitions from warehouse balances: who requests, on what
 * date, for which company and cost structure, and which balances to consume. A service fills it
 * and a factory reads it. The factory uses the mapper to choose the stock operation for each
 * balance's location and turns each group into one requisition.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.joda.time.LocalDate;

public class RequisicaoEstoqueAlmoxarifadoDefinition {

	/**
	 * The factory sets this on items only when the chosen operation is an exit.
	 */
	private EstruturaGerencial estruturaGerencial;
	private Pessoa funcionario;
	private LocalDate dtRequisicao;
	private Empresa empresa;
	private String usuarioStamp;
	/**
	 * Copied onto every item the factory builds.
	 */
	private OrdemServicoManutencao ordemServicoManutencao;


	// Usado para transferencia
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	/**
	 * Stays null until the first add call or an explicit set. The factory treats null as having no
	 * balances.
	 */
	private List<SaldoProdutoLocalDTO> saldosConsumir;
	/**
	 * Called once per balance with that balance's location. Balances whose results are equal end
	 * up in the same requisition, and the mapper must be set whenever balances are present.
	 */
	private Function<LocalizacaoEstoque, OperacaoEstoque> localizacaoToOperacaoMapper;

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		this.funcionario = funcionario;
	}

	public LocalDate getDtRequisicao() {
		return dtRequisicao;
	}

	public void setDtRequisicao(LocalDate dtRequisicao) {
		this.dtRequisicao = dtRequisicao;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
	}

	public List<SaldoProdutoLocalDTO> getSaldosConsumir() {
		return saldosConsumir;
	}

	public void setSaldosConsumir(List<SaldoProdutoLocalDTO> saldosConsumir) {
		this.saldosConsumir = saldosConsumir;
	}

	/**
	 * Creates the list lazily so callers can add without setting it first. A list given through
	 * the setter is appended to directly.
	 */
	public void add(SaldoProdutoLocalDTO saldo) {
		if (getSaldosConsumir() == null) {
			setSaldosConsumir(new ArrayList<>());
		}

		getSaldosConsumir().add(saldo);
	}

	public Function<LocalizacaoEstoque, OperacaoEstoque> getLocalizacaoToOperacaoMapper() {
		return localizacaoToOperacaoMapper;
	}

	public void setLocalizacaoToOperacaoMapper(Function<LocalizacaoEstoque, OperacaoEstoque> localizacaoToOperacaoMapper) {
		this.localizacaoToOperacaoMapper = localizacaoToOperacaoMapper;
	}

	public OrdemServicoManutencao getOrdemServicoManutencao() {
		return ordemServicoManutencao;
	}

	public void setOrdemServicoManutencao(OrdemServicoManutencao ordemServicoManutencao) {
		this.ordemServicoManutencao = ordemServicoManutencao;
	}
}
