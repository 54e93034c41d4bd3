/*
 * Collects the criteria for selecting managerial entry values: an economic index, a date range,
 * accounting account ids, and sets of management structure ids to include or exclude. It can be
 * filled through setters after the no-argument constructor, or derived from an integrated fiscal
 * cost configuration item. In that case it copies the generator's index and dates and narrows the
 * selection by the item's account group and structure. A criterion that is left null is simply
 * absent from the object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Selects the managerial entry values of one item of an integrated fiscal cost generation: the
 * generation's index and period, the accounts of the item's account group and the item's
 * management structure.
 */
public class ValorLancamentosGerenciaisFilter implements Serializable {

	private IndiceEconomico indiceEconomico;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Set<Integer> idsContasContabeis;
	private Set<Integer> idsEstruturasGerenciaisIncluir;
	private Set<Integer> idsEstruturasGerenciaisExcluir;

	public ValorLancamentosGerenciaisFilter() {
	}

	/**
	 * Walks from the item to its configuration instance and then to the generator, so all three
	 * must be non-null or this throws NullPointerException. The account id set returned by the
	 * group is stored as it is, without a copy made here.
	 */
	public ValorLancamentosGerenciaisFilter(InstanciaConfiguracaoCustoIntegradoFiscalItem item) {
		GeradorCustoIntegradoFiscal gerador = item.getInstanciaConfiguracao().getGeradorCustoIntegradoFiscal();
		this.indiceEconomico = gerador.getIndiceEconomico();
		this.dtInicial = gerador.getDtInicial();
		this.dtFinal = gerador.getDtFinal();
		// Without an account group, idsContasContabeis stays null, not empty.
		if (item.getGrupoContaContabilFiscal() != null) {
			this.idsContasContabeis = item.getGrupoContaContabilFiscal().getIdsContasContabeis();
		}
		// With a structure, the include set holds exactly its one id; this constructor never fills
		// the exclude set.
		if (item.getEstruturaGerencial() != null) {
			this.idsEstruturasGerenciaisIncluir = new HashSet<>();
			this.idsEstruturasGerenciaisIncluir.add(item.getEstruturaGerencial().getIdEstruturaGerencial());
		}
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public Set<Integer> getIdsContasContabeis() {
		return idsContasContabeis;
	}

	public void setIdsContasContabeis(Set<Integer> idsContasContabeis) {
		this.idsContasContabeis = idsContasContabeis;
	}

	public Set<Integer> getIdsEstruturasGerenciaisIncluir() {
		return idsEstruturasGerenciaisIncluir;
	}

	public void setIdsEstruturasGerenciaisIncluir(Set<Integer> idsEstruturasGerenciaisIncluir) {
		this.idsEstruturasGerenciaisIncluir = idsEstruturasGerenciaisIncluir;
	}

	public Set<Integer> getIdsEstruturasGerenciaisExcluir() {
		return idsEstruturasGerenciaisExcluir;
	}

	public void setIdsEstruturasGerenciaisExcluir(Set<Integer> idsEstruturasGerenciaisExcluir) {
		this.idsEstruturasGerenciaisExcluir = idsEstruturasGerenciaisExcluir;
	}
}
