/*
 * Spreads an expediente's tax over its lots. For each lot it rebuilds the tax entries from the
 * lot's index entries, using a CalculadoraImpostoExpediente. Then, for each expediente index, it
 * compares the expediente tax with the sum over the lots and adds the gap to the first lot.
 * montaLoteExpedienteImposto is the entry point and creates the calculator that geraImpostoPorLote
 * uses. The tax type comes from the ParametroCusto given at construction.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteImposto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class RateadorImpostoExpedienteService {

	private final ParametroCusto parametroCusto;

	/**
	 * Null until montaLoteExpedienteImposto runs, and replaced on every call, so
	 * geraImpostoPorLote cannot be called on its own before that.
	 */
	protected CalculadoraImpostoExpediente calculadoraImpostoExpediente;

	public RateadorImpostoExpedienteService(final ParametroCusto parametroCusto) {
		this.parametroCusto = parametroCusto;
	}

	public void montaLoteExpedienteImposto(final Expediente expediente) {
		calculadoraImpostoExpediente = new CalculadoraImpostoExpediente(expediente);
		// Lot taxes must exist before the difference step, which reads them back through
		// getLoteExpedienteImposto.
		insereImpostoPorLote(expediente);
		desfazDiferencaSomaImposto(expediente);
	}

	protected void desfazDiferencaSomaImposto(final Expediente expediente) {
		for (final ExpedienteIdx expedienteIdx : expediente.getExpedientesIdx()) {
			final IndiceEconomico indiceEconomico = expedienteIdx.getParametroIndexador().getIndiceEconomico();
			// The difference is worked out separately for each economic index. For example, an
			// expediente tax of 10.00 over lots of 3.33, 3.33 and 3.33 gives 0.01, which makes the
			// first lot 3.34.
			final Double vlDiferenca = buscaDivergenciaSomaImpostos(expedienteIdx.getVlImposto(), indiceEconomico, expediente.getLotesExpedientes());
			insereDiferenca(vlDiferenca, indiceEconomico, expediente.getLotesExpedientes());
		}
	}

	// A diferenca de arredondamento e lancada inteira no primeiro lote.
	private void insereDiferenca(final Double vlDiferenca, final IndiceEconomico indiceEconomico, final List<LoteExpediente> lotesExpedientes) {
		for (final LoteExpediente loteExpediente : lotesExpedientes) {
			final LoteExpedienteImposto loteExpedienteImposto = loteExpediente.getLoteExpedienteImposto(indiceEconomico, parametroCusto.getImpostoLoteExpediente());
			loteExpedienteImposto.setVlImposto(DecimalUtil.somar(loteExpedienteImposto.getVlImposto(), vlDiferenca, 8));
			// Stops after the first lot; with no lots the difference is not applied anywhere.
			break;
		}
	}

	/**
	 * Returns the expediente tax minus the sum of every lot's tax for this index and tax type. It
	 * is positive when the lots fall short and negative when they exceed it.
	 */
	protected Double buscaDivergenciaSomaImpostos(final Double vlImposto, final IndiceEconomico indiceEconomico, final List<LoteExpediente> list) {
		Double vlImpostoLotes = 0.0;
		for (final LoteExpediente loex : list) {
			final LoteExpedienteImposto loteExpedienteImposto = loex.getLoteExpedienteImposto(indiceEconomico, parametroCusto.getImpostoLoteExpediente());
			vlImpostoLotes = DecimalUtil.somar(vlImpostoLotes, loteExpedienteImposto.getVlImposto(), 8);
		}
		return DecimalUtil.subtrair(vlImposto, vlImpostoLotes, 2);
	}

	private void insereImpostoPorLote(final Expediente expediente) {
		for (final LoteExpediente loteExpediente : expediente.getLotesExpedientes()) {
			// Existing entries are dropped so that running the apportionment again replaces lot
			// taxes instead of duplicating them.
			if (CollectionsUtil.isNotEmpty(loteExpediente.getLotesExpedientesImpostos())) {
				loteExpediente.getLotesExpedientesImpostos().clear();
			}
			geraImpostoPorLote(loteExpediente);
		}
	}

	/**
	 * Creates one tax entry for each of the lot's index entries, valued by the calculator and
	 * typed with the cost parameter's lot tax.
	 */
	protected void geraImpostoPorLote(final LoteExpediente loteExpediente) {
		for (final LoteExpedienteIdx loteExpedienteIdx : loteExpediente.getLotesExpedientesIdx()) {
			final Double valorImposto = calculadoraImpostoExpediente.calcularValorImposto(loteExpedienteIdx);
			final LoteExpedienteImposto loteExpedienteImposto = new LoteExpedienteImposto();
			loteExpedienteImposto.setParametroIndexador(loteExpedienteIdx.getParametroIndexador());
			loteExpedienteImposto.setLoteExpediente(loteExpediente);
			loteExpedienteImposto.setUsuarioStamp(loteExpediente.getUsuarioStamp());
			loteExpedienteImposto.setVlIndEconomico(loteExpedienteIdx.getVlIndEconomico());
			loteExpedienteImposto.setVlImposto(valorImposto);
			loteExpedienteImposto.setImposto(parametroCusto.getImpostoLoteExpediente());
			loteExpediente.addLoteExpedienteImposto(loteExpedienteImposto);
		}

	}

}
