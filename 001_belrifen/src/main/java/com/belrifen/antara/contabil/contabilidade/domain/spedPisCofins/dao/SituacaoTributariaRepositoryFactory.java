package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao;

/**
 * The PIS/COFINS tax situations (CST) that the EFD Contribuições takes from sales (revenue codes
 * 01 to 49 and 99) and from acquisitions (credit, no-credit and other entry codes 50 to 99).
 */
public final class SituacaoTributariaRepositoryFactory {

	private static final String[] CSTS_VENDAS = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "49", "99"};

	/**
	 * "99" is in both lists, so that code is offered for sales and for acquisitions.
	 */
	private static final String[] CSTS_AQUISICOES = {"50", "51", "52", "53", "54", "55", "56", "60", "61", "62", "63", "64", "65",
			"66", "67", "70", "71", "72", "73", "74", "75", "98", "99"};

	private SituacaoTributariaRepositoryFactory() {
	}

	/**
	 * Each call builds a new repository over the shared array.
	 */
	public static SituacaoTributariaRepository getVendasRepository() {
		return new SituacaoTributariaPisCofinsRepository(CSTS_VENDAS);
	}

	public static SituacaoTributariaRepository getAquisicoesRepository() {
		return new SituacaoTributariaPisCofinsRepository(CSTS_AQUISICOES);
	}
}
