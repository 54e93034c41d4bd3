/*
 * Computes the exchange-rate variation of a receivable parcel produced from a shipment group,
 * measured against the opening movements of the parcels in that group. One constructor flattens a
 * VariacaoCambialEmbarqueGroupView into the opening movement of every parcel of every title in the
 * group and then resolves the company's economic index. The other constructor takes the variation
 * movement and the opening movements directly. The overrides give GeradorVariacaoCambial balances
 * and opening and current rates per index, read from the opening movements and the variation
 * movement. Only the variation movement's active and passive amounts are written back.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.financeiro.GeradorVariacaoCambial;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.VariacaoCambialEmbarqueGroupView;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;
import java.util.stream.Collectors;

public class GeracaoVariacaoCambialReceberEmbarque extends GeradorVariacaoCambial {

	private final TituloParcelaReceber tituloParcelaReceber;
	private final MovimentoCliente movimentoVariacao;
	/**
	 * Opening movements whose amounts are summed for every balance and, when there is more than
	 * one, for the derived opening rate.
	 */
	private final List<MovimentoCliente> movimentosAbertura;
	/**
	 * Company index, set by the group-view constructor and used by getTaxaAbertura to total the
	 * opening amounts when there are several openings.
	 */
	protected IndiceEconomico indiceEmpresa;

	public GeracaoVariacaoCambialReceberEmbarque(
			MovimentoCliente movimentoVariacao,
			VariacaoCambialEmbarqueGroupView groupView) {

		// The this(...) call must come first, so the company index is resolved only after the
		// final fields are set; the flattened list holds one entry per parcel, in group order.
		this(movimentoVariacao, groupView.getList().stream()
				.flatMap(view -> view.getTituloReceber().getTitulosParcelasReceber().stream())
				.map(tipr -> tipr.getMovimentoAbertura())
				.collect(Collectors.toList()));

		this.indiceEmpresa = getIndiceEmpresa(movimentoVariacao);
	}

	/**
	 * Loads the index at most once: a non-null field is returned as is; otherwise
	 * IndiceEconomicoBO, obtained from XMLBusinessFactory, is asked for the index of the company
	 * of the variation movement's title.
	 */
	private IndiceEconomico getIndiceEmpresa(MovimentoCliente movimentoVariacao) {
		if (this.indiceEmpresa == null) {
			IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
			this.indiceEmpresa = indiceEconomicoBO.get(
					movimentoVariacao.getTituloParcelaReceber().getTituloReceber().getEmpresa());
		}


		return this.indiceEmpresa;
	}


	public GeracaoVariacaoCambialReceberEmbarque(MovimentoCliente movimentoVariacao,
			List<MovimentoCliente> movimentosAbertura) {

		this.tituloParcelaReceber = movimentoVariacao.getTituloParcelaReceber();
		this.movimentoVariacao = movimentoVariacao;
		this.movimentosAbertura = movimentosAbertura;
	}


	/**
	 * Prefers the index recorded on the parcel's own opening movement and falls back to the
	 * title's index when that one is null.
	 */
	@Override
	protected IndiceEconomico getIndiceTitulo() {
		MovimentoCliente movimentoAbertura = this.tituloParcelaReceber.getMovimentoAbertura();
		if (movimentoAbertura.getIndiceEconomico() != null) {
			return movimentoAbertura.getIndiceEconomico();
		}

		return this.tituloParcelaReceber
				.getTituloReceber()
				.getIndiceEconomico();
	}


	/**
	 * A positive variation goes to the active amount; zero or negative goes to the passive amount
	 * as its absolute value. The other side is zeroed, so after the call at most one side is
	 * non-zero. For example, -150.0 gives passive 150.0 and active 0.
	 */
	@Override
	protected void atualizaVariacaoCambial(IndiceEconomico indice, Double vlVariacaoCambial) {
		if (vlVariacaoCambial > 0d) {
			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoAtiva(vlVariacaoCambial);

			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoPassiva(0d);

		} else {
			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoPassiva(Math.abs(vlVariacaoCambial));

			movimentoVariacao.getMovimentoClienteIdx(indice).setVlVariacaoAtiva(0d);
		}
	}


	@Override
	protected void atualizaVlLancamento(IndiceEconomico indice, Double vlLancamento) {
		/* O valor de lançamento não é alterado aqui */
	}


	/**
	 * With exactly one opening, its own rate for the index is returned. Otherwise the openings are
	 * totalled in the company index and divided by the balance converted into the requested index.
	 * For example, openings of 3000 and 2000 give 5000; if getVlLancamento(indice) is 1000, the
	 * rate is 5.00.
	 */
	@Override
	protected Double getTaxaAbertura(IndiceEconomico indice) {

		if (movimentosAbertura.size() == 1) {
			return movimentosAbertura.stream().findFirst().get().getMovimentoClienteIdx(indice).getVlIndEconomico();
		}

		Double vlTotalOriginal = movimentosAbertura.stream()
				.mapToDouble(mov -> mov.getMovimentoClienteIdx(indiceEmpresa).getVlLancamento())
				.reduce((v1, v2) -> DecimalUtil.somar(v1, v2, 2))
				.getAsDouble();

		MovimentoClienteIdx idx = movimentoVariacao.getMovimentoClienteIdx(indice);

		// A variation rate of exactly 1 is returned as it stands instead of the derived ratio.
		if (idx.getVlIndEconomico() == 1) {
			return idx.getVlIndEconomico();
		}

		return DecimalUtil.dividir(vlTotalOriginal, this.getVlLancamento(indice), 2);
	}


	@Override
	protected Double getTaxaAtual(IndiceEconomico indice) {
		return movimentoVariacao.getMovimentoClienteIdx(indice).getVlIndEconomico();
	}


	/**
	 * Converts the balance through the title's index: balance times the title's current rate,
	 * divided by the current rate of the target index. For example, 1000 at 5.00 gives 5000;
	 * divided by 2.50 this gives 2000. Each DecimalUtil call takes 2.
	 */
	@Override
	protected Double getVlLancamento(IndiceEconomico indice) {
		Double vlLancamento = DecimalUtil.multiplicar(this.getSaldo(this.getIndiceTitulo()), this.getTaxaAtual(this.getIndiceTitulo()), 2);
		return DecimalUtil.dividir(vlLancamento, this.getTaxaAtual(indice), 2);
	}


	/**
	 * Each distinct index that appears on any opening movement, in the order first met.
	 */
	@Override
	protected List<IndiceEconomico> getIndicesEconomicos() {

		return this.movimentosAbertura
				.stream()
				.flatMap(mov -> mov.getMovimentosClientesIdx().stream())
				.map(idx -> idx.getParametroIndexador().getIndiceEconomico()).distinct()
				.collect(Collectors.toList());
	}


	/**
	 * The balance in the variation movement's own index, totalled from the opening movements.
	 */
	@Override
	protected Double getVlLancamentoIndiceLiquidacao() {
		return this.getSaldo(this.movimentoVariacao.getIndiceEconomico());
	}


	@Override
	protected Double getTaxaAtualIndiceLiquidacao() {
		return this.movimentoVariacao.getMovimentoClienteIdx(this.movimentoVariacao.getIndiceEconomico())
				.getVlIndEconomico();
	}


	@Override
	protected Double getTaxaAberturaIndiceTitulo() {
		return getTaxaAbertura(this.getIndiceTitulo());
	}


	@Override
	protected Double getTaxaAtualIndiceTitulo() {
		return this.movimentoVariacao.getMovimentoClienteIdx(this.getIndiceTitulo())
				.getVlIndEconomico();
	}


	/**
	 * Sums the opening movements' amounts in the given index; an empty list makes getAsDouble
	 * throw NoSuchElementException.
	 */
	@Override
	protected Double getSaldo(IndiceEconomico indiceEconomico) {
		return this.movimentosAbertura
				.stream()
				.mapToDouble(mov -> mov.getMovimentoClienteIdx(indiceEconomico).getVlLancamento())
				.reduce((v1, v2) -> DecimalUtil.somar(v1, v2, 2)).getAsDouble();
	}

}
