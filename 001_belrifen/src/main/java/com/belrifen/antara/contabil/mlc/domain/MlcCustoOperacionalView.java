/*
 * Serves as a cost view for one operation structure. It holds vl and pe values for four cost
 * lines, MaoObraDireta, MaoObraIndireta, GastoGeralFabricacao and OutroGastoVariavel, each in an
 * Area and a Minuto variant, plus some quantities kept only for Area. Totals are not stored:
 * getVlTotalArea and getVlTotalMinuto recompute from the four vl fields on each call, so they
 * follow any later setter. The type also nests, since custoOperacoes holds child views of the same
 * class, added one at a time through addCustoOperacao. All other accessors are plain field reads
 * and writes with no checks.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MlcCustoOperacionalView implements Serializable {

	private Integer cdEstruturaOperacao;
	private String nmEstruturaOperacao;
	private Integer idIndiceEconomico;
	private String nmIndiceEconomico;
	private String cdUnidadeMedida;
	private String nmTipoArea;
	private String nmTipoMinuto;
	/**
	 * The Area cost lines come in vl/pe pairs. Only the four vl fields feed getVlTotalArea; the pe
	 * fields are carried but never combined in this class.
	 */
	private Double vlMaoObraDiretaArea;
	private Double peMaoObraDiretaArea;
	private Double vlMaoObraIndiretaArea;
	private Double peMaoObraIndiretaArea;
	private Double vlGastoGeralFabricacaoArea;
	private Double peGastoGeralFabricacaoArea;
	private Double vlOutroGastoVariavelArea;
	private Double peOutroGastoVariavelArea;
	private Double vlMaoObraDiretaMinuto;
	private Double peMaoObraDiretaMinuto;
	private Double vlMaoObraIndiretaMinuto;
	private Double peMaoObraIndiretaMinuto;
	private Double vlGastoGeralFabricacaoMinuto;
	private Double peGastoGeralFabricacaoMinuto;
	private Double vlOutroGastoVariavelMinuto;
	private Double peOutroGastoVariavelMinuto;
	/**
	 * These quantities exist only for Area, with no Minuto counterparts, and no method here
	 * derives them or includes them in a total.
	 */
	private Double quantidadeDiretoArea;
	private Double quantidadeIndiretoArea;
	private Double valorMensalArea;
	private Double quantidadeUTCArea;

	// custos da operacao como Area + Minuto
	private List<MlcCustoOperacionalView> custoOperacoes;

	public Integer getCdEstruturaOperacao() {
		return cdEstruturaOperacao;
	}

	public void setCdEstruturaOperacao(Integer cdEstruturaOperacao) {
		this.cdEstruturaOperacao = cdEstruturaOperacao;
	}

	public String getNmEstruturaOperacao() {
		return nmEstruturaOperacao;
	}

	public void setNmEstruturaOperacao(String nmEstruturaOperacao) {
		this.nmEstruturaOperacao = nmEstruturaOperacao;
	}

	public Integer getIdIndiceEconomico() {
		return idIndiceEconomico;
	}

	public void setIdIndiceEconomico(Integer idIndiceEconomico) {
		this.idIndiceEconomico = idIndiceEconomico;
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getNmTipoArea() {
		return nmTipoArea;
	}

	public void setNmTipoArea(String nmTipoArea) {
		this.nmTipoArea = nmTipoArea;
	}

	public String getNmTipoMinuto() {
		return nmTipoMinuto;
	}

	public void setNmTipoMinuto(String nmTipoMinuto) {
		this.nmTipoMinuto = nmTipoMinuto;
	}

	/**
	 * Stores the caller's list reference as given, so later changes made through either side are
	 * visible to both.
	 */
	public void setCustoOperacoes(List<MlcCustoOperacionalView> custoOperacoes) {
		this.custoOperacoes = custoOperacoes;
	}

	/**
	 * Returns the live list itself, which stays null until a list is set or the first child is
	 * added.
	 */
	public List<MlcCustoOperacionalView> getCustoOperacoes() {
		return custoOperacoes;
	}

	public void addCustoOperacao(MlcCustoOperacionalView custoOperacao) {
		// Whenever CollectionsUtil.isEmpty reports the current list empty, a new ArrayList
		// replaces it before the add. A caller-supplied empty list is then dropped, and the
		// element lands only in the new list.
		if (CollectionsUtil.isEmpty(getCustoOperacoes()))
			setCustoOperacoes(new ArrayList<MlcCustoOperacionalView>());

		// Appends in call order with no duplicate or null check, so adding the same child twice
		// lists it twice.
		getCustoOperacoes().add(custoOperacao);
	}

	public Double getVlMaoObraDiretaArea() {
		return vlMaoObraDiretaArea;
	}

	public void setVlMaoObraDiretaArea(Double vlMaoObraDiretaArea) {
		this.vlMaoObraDiretaArea = vlMaoObraDiretaArea;
	}

	public Double getPeMaoObraDiretaArea() {
		return peMaoObraDiretaArea;
	}

	public void setPeMaoObraDiretaArea(Double peMaoObraDiretaArea) {
		this.peMaoObraDiretaArea = peMaoObraDiretaArea;
	}

	public Double getVlMaoObraIndiretaArea() {
		return vlMaoObraIndiretaArea;
	}

	public void setVlMaoObraIndiretaArea(Double vlMaoObraIndiretaArea) {
		this.vlMaoObraIndiretaArea = vlMaoObraIndiretaArea;
	}

	public Double getPeMaoObraIndiretaArea() {
		return peMaoObraIndiretaArea;
	}

	public void setPeMaoObraIndiretaArea(Double peMaoObraIndiretaArea) {
		this.peMaoObraIndiretaArea = peMaoObraIndiretaArea;
	}

	public Double getVlGastoGeralFabricacaoArea() {
		return vlGastoGeralFabricacaoArea;
	}

	public void setVlGastoGeralFabricacaoArea(Double vlGastoGeralFabricacaoArea) {
		this.vlGastoGeralFabricacaoArea = vlGastoGeralFabricacaoArea;
	}

	public Double getPeGastoGeralFabricacaoArea() {
		return peGastoGeralFabricacaoArea;
	}

	public void setPeGastoGeralFabricacaoArea(Double peGastoGeralFabricacaoArea) {
		this.peGastoGeralFabricacaoArea = peGastoGeralFabricacaoArea;
	}

	public Double getVlOutroGastoVariavelArea() {
		return vlOutroGastoVariavelArea;
	}

	public void setVlOutroGastoVariavelArea(Double vlOutroGastoVariavelArea) {
		this.vlOutroGastoVariavelArea = vlOutroGastoVariavelArea;
	}

	public Double getPeOutroGastoVariavelArea() {
		return peOutroGastoVariavelArea;
	}

	public void setPeOutroGastoVariavelArea(Double peOutroGastoVariavelArea) {
		this.peOutroGastoVariavelArea = peOutroGastoVariavelArea;
	}

	public Double getVlTotalArea() {
		// Passes 4 and the four Area vl values to DecimalUtil.somar, in the order
		// GastoGeralFabricacao, MaoObraDireta, MaoObraIndireta, OutroGastoVariavel. The pe fields
		// and the quantities take no part, and how null components and the 4 are handled is left
		// to DecimalUtil.
		return DecimalUtil.somar(4, getVlGastoGeralFabricacaoArea(), getVlMaoObraDiretaArea(),
				getVlMaoObraIndiretaArea(), getVlOutroGastoVariavelArea());
	}

	public Double getVlMaoObraDiretaMinuto() {
		return vlMaoObraDiretaMinuto;
	}

	public void setVlMaoObraDiretaMinuto(Double vlMaoObraDiretaMinuto) {
		this.vlMaoObraDiretaMinuto = vlMaoObraDiretaMinuto;
	}

	public Double getPeMaoObraDiretaMinuto() {
		return peMaoObraDiretaMinuto;
	}

	public void setPeMaoObraDiretaMinuto(Double peMaoObraDiretaMinuto) {
		this.peMaoObraDiretaMinuto = peMaoObraDiretaMinuto;
	}

	public Double getVlMaoObraIndiretaMinuto() {
		return vlMaoObraIndiretaMinuto;
	}

	public void setVlMaoObraIndiretaMinuto(Double vlMaoObraIndiretaMinuto) {
		this.vlMaoObraIndiretaMinuto = vlMaoObraIndiretaMinuto;
	}

	public Double getPeMaoObraIndiretaMinuto() {
		return peMaoObraIndiretaMinuto;
	}

	public void setPeMaoObraIndiretaMinuto(Double peMaoObraIndiretaMinuto) {
		this.peMaoObraIndiretaMinuto = peMaoObraIndiretaMinuto;
	}

	public Double getVlGastoGeralFabricacaoMinuto() {
		return vlGastoGeralFabricacaoMinuto;
	}

	public void setVlGastoGeralFabricacaoMinuto(Double vlGastoGeralFabricacaoMinuto) {
		this.vlGastoGeralFabricacaoMinuto = vlGastoGeralFabricacaoMinuto;
	}

	public Double getPeGastoGeralFabricacaoMinuto() {
		return peGastoGeralFabricacaoMinuto;
	}

	public void setPeGastoGeralFabricacaoMinuto(Double peGastoGeralFabricacaoMinuto) {
		this.peGastoGeralFabricacaoMinuto = peGastoGeralFabricacaoMinuto;
	}

	public Double getVlOutroGastoVariavelMinuto() {
		return vlOutroGastoVariavelMinuto;
	}

	public void setVlOutroGastoVariavelMinuto(Double vlOutroGastoVariavelMinuto) {
		this.vlOutroGastoVariavelMinuto = vlOutroGastoVariavelMinuto;
	}

	public Double getPeOutroGastoVariavelMinuto() {
		return peOutroGastoVariavelMinuto;
	}

	public void setPeOutroGastoVariavelMinuto(Double peOutroGastoVariavelMinuto) {
		this.peOutroGastoVariavelMinuto = peOutroGastoVariavelMinuto;
	}

	public Double getVlTotalMinuto() {
		// Mirrors getVlTotalArea for the Minuto fields, again with 4 as the first argument. It is
		// recomputed on every call, so setting vlMaoObraDiretaMinuto changes the next result.
		return DecimalUtil.somar(4, getVlGastoGeralFabricacaoMinuto(), getVlMaoObraDiretaMinuto(),
				getVlMaoObraIndiretaMinuto(), getVlOutroGastoVariavelMinuto());
	}

	public Double getQuantidadeDiretoArea() {
		return quantidadeDiretoArea;
	}

	public void setQuantidadeDiretoArea(Double quantidadeDiretoArea) {
		this.quantidadeDiretoArea = quantidadeDiretoArea;
	}

	public Double getQuantidadeIndiretoArea() {
		return quantidadeIndiretoArea;
	}

	public void setQuantidadeIndiretoArea(Double quantidadeIndiretoArea) {
		this.quantidadeIndiretoArea = quantidadeIndiretoArea;
	}

	/**
	 * valorMensalArea is held alongside the Area quantities, but nothing in this class combines it
	 * with them or with the cost totals.
	 */
	public Double getValorMensalArea() {
		return valorMensalArea;
	}

	public void setValorMensalArea(Double valorMensalArea) {
		this.valorMensalArea = valorMensalArea;
	}

	public Double getQuantidadeUTCArea() {
		return quantidadeUTCArea;
	}

	public void setQuantidadeUTCArea(Double quantidadeUTCArea) {
		this.quantidadeUTCArea = quantidadeUTCArea;
	}

}
