/*
 * Builds new receivable installments with default flags and zeroed amounts, and merges receivable
 * titles that share a title number and client document. criaTituloParcelaReceber fills one
 * installment from the title and financial parameters. It then asks criaTituloParcelaReceberIdx
 * for one index entry per indexer parameter configured for the title's company, and links each
 * entry back to the installment. Index entries take their value from the economic-index quote on
 * the issue date when one applies. resumeParcelas groups titles by the key from buildKey and moves
 * the installments of repeated titles onto the first title kept for that key.
 */
package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.enums.SituacaoTituloParcelaPagarEnum;
import com.belrifen.antara.enums.TipoCobranca;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class TituloReceberFactory {

	/**
	 * Cria uma parcela de titulo a receber.
	 */
	public static TituloParcelaReceber criaTituloParcelaReceber(final TituloReceber tituloReceber,
					final ParametroFinanceiro parametroFinanceiro) {

		TituloParcelaReceber tituloParcelaReceber = new TituloParcelaReceber();
		tituloParcelaReceber.setDmImpressao("N");
		tituloParcelaReceber.setDmCobrancaBancaria("N");
		tituloParcelaReceber.setDmCobranca(TipoCobranca.NORMAL);
		tituloParcelaReceber.setDmLancamentoEfetivado("S");
		tituloParcelaReceber.setDmSituacao(SituacaoTituloParcelaPagarEnum.ABERTO.getValue());
		tituloParcelaReceber.setDmTipoParcela("N");
		tituloParcelaReceber.setDtCadastro(tituloReceber.getDtEmissao());
		tituloParcelaReceber.setPortador(parametroFinanceiro.getPortador());
		// The effective-posting user id is fixed at 1, while the stamp user is copied from the
		// title.
		tituloParcelaReceber.setUsuaIdLancamentoEfetivado(1);
		tituloParcelaReceber.setUsuarioStamp(tituloReceber.getUsuarioStamp());
		tituloParcelaReceber.setVlRecebido(0d);
		tituloParcelaReceber.setVlComissaoServico(0d);
		tituloParcelaReceber.setVlComissaoVenda(0d);
		tituloParcelaReceber.setVlDesconto(0d);
		tituloParcelaReceber.setVlFaturaServico(0d);
		tituloParcelaReceber.setVlFaturaVenda(0d);
		tituloParcelaReceber.setVlTitulo(0d);
		tituloParcelaReceber.setVlJurosAMais(0d);
		tituloParcelaReceber.setVlEncargoFinanceiro(0d);
		tituloParcelaReceber.setVlJuroDevido(0d);
		tituloParcelaReceber.setVlJuroPago(0d);
		tituloParcelaReceber.setVlIcmsApropriado(0d);
		tituloParcelaReceber.setVlPisApropriado(0d);
		tituloParcelaReceber.setVlCofinsApropriado(0d);
		tituloParcelaReceber.setVlImposto(0d);
		// Unlike every other amount, the index value starts at 1 rather than 0, the same default
		// used for entries built in criaTituloParcelaReceberIdx.
		tituloParcelaReceber.setVlIndEconomico(1d);
		tituloParcelaReceber.setVlRetencao(0d);
		tituloParcelaReceber.setTituloReceber(tituloReceber);
		
		// Both BOs are created by name through XMLBusinessFactory on every call, and the title's
		// issue date is the date used to look up index quotes.
		List<TituloParcelaRecebIdx> titulosParcelasReceberIdx = criaTituloParcelaReceberIdx(
				tituloReceber.getEmpresa(), tituloReceber.getDtEmissao(), (ParametroIndexadorBO)XMLBusinessFactory.create("ParametroIndexadorBO"), (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO"));
		
		// Entries come back without a parent installment, so the back-link and stamp user are set
		// here before the list is attached to the installment.
		for (TituloParcelaRecebIdx tituloParcelaPagarIdx : titulosParcelasReceberIdx) {
			tituloParcelaPagarIdx.setTituloParcelaReceber(tituloParcelaReceber);
			tituloParcelaPagarIdx.setUsuarioStamp(tituloReceber.getUsuarioStamp());
		}
		
		
		tituloParcelaReceber.setTitulosParcelasRecebIdx(titulosParcelasReceberIdx);
		
		return tituloParcelaReceber;
	}

	public static List<TituloParcelaRecebIdx> criaTituloParcelaReceberIdx(
			final Empresa empresa, final LocalDate dtEmissao,
			ParametroIndexadorBO parametroIndexadorBO,
			IndiceEconomicoBO indiceEconomicoBO) {

		// When no indexer parameters come back as null, an empty list is returned, so callers can
		// iterate the result without a null check.
		List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO
				.getParametrosIndexadores(empresa);
		List<TituloParcelaRecebIdx> tituloParcelaReceberIdx = new ArrayList<TituloParcelaRecebIdx>();
		if (parametrosIndexadores != null) {
			// The company's own index is fetched once, and entries for that index keep the value 1
			// because quotes are only looked up for other indices.
			IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
			
			for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
				TituloParcelaRecebIdx tipi = new TituloParcelaRecebIdx();
				tipi.setParametroIndexador(parametroIndexador);
				ValorIndiceEconomico idValorIndice = new ValorIndiceEconomico();
				idValorIndice.setDtValorIndEconomico(dtEmissao);
				idValorIndice.setIndiceEconomico(tipi.getParametroIndexador()
						.getIndiceEconomico());
				// For example, an entry for the company's own index stays at 1. Another index
				// quoted at 5.2 on the issue date gets 5.2, and an index with no quote stays at 1.
				Double vlIndEconomico = 1d;
				if (indiceEconomicoBO.existeValorIndiceParaData(dtEmissao)
						&& !(idValorIndice.getIndiceEconomico().equals(indiceEmpresa))) {
					// Whether an index value exists is checked only for the date, not for this
					// index, so get may find nothing for this index on that date.
					// When no value exists for this index on that date, the value stays 1.
					ValorIndiceEconomico valorIndice = indiceEconomicoBO.getCotacao(idValorIndice.getIndiceEconomico().getIdIndiceEconomico(), dtEmissao);
					if (valorIndice != null) {
						vlIndEconomico = valorIndice.getVlIndEconomico();
					}
				}
				tipi.setVlIndEconomico(vlIndEconomico);
				tipi.setVlDesconto(0d);
				tipi.setVlImposto(0d);
				tipi.setVlRecebido(0d);
				tipi.setVlRetencao(0d);
				tipi.setVlTitulo(0d);
				tipi.setVlComissaoServico(0d);
				tipi.setVlComissaoVenda(0d);
				tipi.setVlFaturaServico(0d);
				tipi.setVlFaturaVenda(0d);
				tipi.setVlJurosAMais(0d);
				tipi.setVlEncargoFinanceiro(0d);
				tipi.setVlVariacaoAtiva(0d);
				tipi.setVlVariacaoPassiva(0d);
				tipi.setVlJuroDevido(0d);
				tipi.setVlJuroPago(0d);
				tipi.setVlIcmsApropriado(0d);
				tipi.setVlPisApropriado(0d);
				tipi.setVlCofinsApropriado(0d);
				tituloParcelaReceberIdx.add(tipi);
			}

		}

		return tituloParcelaReceberIdx;
	}

	/**
	 * The first title seen for each key is kept. Later titles with the same key are merged into it
	 * only while the kept title has no id, and otherwise they are left out of the result.
	 */
	public static List<TituloReceber> resumeParcelas(
			List<TituloReceber> titulosReceber) {
		HashMap<String, TituloReceber> hash = new HashMap<String, TituloReceber>();
		for (TituloReceber tituloReceber : titulosReceber) {
			String key = buildKey(tituloReceber);
			if(hash.get(key) != null) {
				TituloReceber tituloAgrupado = hash.get(key);
				if(tituloAgrupado.getIdTituloReceber() == null) {
					tituloAgrupado.getTitulosParcelasReceber().addAll(tituloReceber.getTitulosParcelasReceber());
					
					for (TituloParcelaReceber tituloParcela : tituloAgrupado.getTitulosParcelasReceber()) {
						// An installment with a blank number gets its 1-based position in the
						// merged list from indexOf, so the third installment gets "3".
						if(StringUtils.isBlank(tituloParcela.getNrParcela())) {
							tituloParcela.setNrParcelaReceber(Integer.toString(tituloAgrupado.getTitulosParcelasReceber().indexOf(tituloParcela) + 1));
						}
						// Re-pointing every installment makes the moved ones belong to the kept
						// title instead of the title they came from.
						tituloParcela.setTituloReceber(tituloAgrupado);
					}
				}
			}else {
				hash.put(key, tituloReceber);
			}
		}
		// The result follows HashMap iteration order, not the input order.
		return new ArrayList<TituloReceber>(hash.values());
	}

	private static String buildKey(TituloReceber titulo) {
		// The key joins the title number and the client document with no separator, so titles
		// group only when the joined strings are equal.
		return titulo.getNrTituloReceber() + titulo.getCliente().getDmCnpjCpf();
	}
}
