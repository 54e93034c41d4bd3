package com.belrifen.antara.fiscal.escritafiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.Apuracao;
import com.belrifen.antara.fiscal.escritafiscal.domain.DFCFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the GI text from the apurações per state: interstate entries (CFOP 2xxx) go to quadro
 * "01" and interstate exits (CFOP 6xxx) to quadro "02", one line per state and column, the
 * columns being "01" valor contabil, "02" base de calculo, "03" isentas e outras and "04" ICMS
 * cobrado por substituicao tributaria.
 */
public class GIBuilder {

	private static final String QUADRO_ENTRADAS = "01";
	private static final String QUADRO_SAIDAS = "02";

	public String geraGI(DFCFilter dfcFilter, java.util.List<Apuracao> apuracoesEstado) {
		// The key is quadro + state + column: quadro "02", state "X" and column "04" give "02X04".
		// LinkedHashMap keeps the lines in first-seen order.
		Map<String, DetalhesGI> detalhes = new LinkedHashMap<String, DetalhesGI>();

		// apuracoesEstado must not be null. An apuracao whose CFOP does not start with 2 or 6 is
		// skipped.
		for (Apuracao apuracao : apuracoesEstado) {
			String quadro = getQuadro(apuracao.getCfop());
			if (quadro == null) {
				continue;
			}
			soma(detalhes, quadro, apuracao.getCdUf(), "01", apuracao.getValorContabil());
			soma(detalhes, quadro, apuracao.getCdUf(), "02", apuracao.getValorBase());
			// Column 03 is isentas plus outras, with each null counted as 0.
			soma(detalhes, quadro, apuracao.getCdUf(), "03", somaNula(apuracao.getValorBaseIsentas(), apuracao.getValorBaseOutras()));
			soma(detalhes, quadro, apuracao.getCdUf(), "04", apuracao.getValorIcmsSubstituicao());
		}

		// Lines are added to the filter passed in, which is not cleared here.
		for (DetalhesGI detalhe : detalhes.values()) {
			dfcFilter.add(detalhe);
		}
		return dfcFilter.toGI();
	}

	private String getQuadro(String cfop) {
		if (cfop == null || cfop.isEmpty()) {
			return null;
		}
		if (cfop.startsWith("2")) {
			return QUADRO_ENTRADAS;
		}
		if (cfop.startsWith("6")) {
			return QUADRO_SAIDAS;
		}
		return null;
	}

	private void soma(Map<String, DetalhesGI> detalhes, String quadro, String uf, String coluna, Double valor) {
		String chave = quadro + uf + coluna;
		DetalhesGI detalhe = detalhes.get(chave);
		if (detalhe == null) {
			detalhe = new DetalhesGI();
			detalhe.setQuadro(quadro);
			detalhe.setLinhaEstado(uf);
			detalhe.setColunaQuadro(coluna);
			// Starting at 0 means a state and column seen only with null values still gets a line
			// worth 0.
			detalhe.setValor(0d);
			detalhes.put(chave, detalhe);
		}
		detalhe.setValor(somaNula(detalhe.getValor(), valor));
	}

	private Double somaNula(Double a, Double b) {
		return (a == null ? 0d : a) + (b == null ? 0d : b);
	}
}
