/*
 * Tracks which CDB and which fund had the highest and the lowest gross monthly return, and renders
 * their rate, bank or fund name, date and a gain/loss text for a report. Callers pass each item
 * through updateCDBs or updateFundos. The getters then read the four slots, returning 0 or an
 * empty string for any slot that was never filled.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class RendaMensalAplicacaoView implements Serializable {
	private AplicCDBConsolidadaView maiorCDB;
	private AplicCDBConsolidadaView menorCDB;
	private FundoInvestimentoConsolidadoView maiorFundo;
	private FundoInvestimentoConsolidadoView menorFundo;

	/**
	 * A slot that is not yet filled reads as 0.
	 */
	public Double getPeRendMesBrutaMaiorCDB() {
		return maiorCDB == null ? 0D :
				maiorCDB.getPeRendMesBruta().doubleValue();
	}

	public Double getPeRendMesBrutaMenorCDB() {
		return menorCDB == null ? 0D :
				menorCDB.getPeRendMesBruta().doubleValue();
	}

	public Double getPeRendMesBrutaMaiorFundo() {
		return maiorFundo == null ? 0D :
				maiorFundo.getPeRendMesBruta().doubleValue();
	}

	public Double getPeRendMesBrutaMenorFundo() {
		return menorFundo == null ? 0D :
				menorFundo.getPeRendMesBruta().doubleValue();
	}

	/**
	 * The name and date getters give an empty string for an unfilled slot, just as the rate
	 * getters give 0.
	 */
	public String getNmFantasiaMaiorCDB() {
		return maiorCDB == null ? ""
				: maiorCDB.getNmFantasiaBanco();
	}

	public String getNmFantasiaMenorCDB() {
		return menorCDB == null ? ""
				: menorCDB.getNmFantasiaBanco();
	}

	public String getDtAplicacaoMaiorCDB() {
		return maiorCDB == null ? ""
				: maiorCDB.getDtAplicacaoFormatted();
	}

	public String getDtAplicacaoMenorCDB() {
		return menorCDB == null ? ""
				: menorCDB.getDtAplicacaoFormatted();
	}

	public String getNmFormattedMaiorFundo() {
		return maiorFundo == null ? ""
				: maiorFundo.getNmFundoInvestimento();
	}

	public String getNmFormattedMenorFundo() {
		return menorFundo == null ? ""
				: menorFundo.getNmFundoInvestimento();
	}

	public String getGanhoPerdaMaiorCDBFormatted() {
		return formatGanhoPerda(
				getPeRendMesBrutaMaiorCDB()
		);
	}

	public String getGanhoPerdaMenorCDBFormatted() {
		return formatGanhoPerda(
				getPeRendMesBrutaMenorCDB()
		);
	}

	public String getGanhoPerdaMaiorFundoFormatted() {
		return formatGanhoPerda(
				getPeRendMesBrutaMaiorFundo()
		);
	}

	public String getGanhoPerdaMenorFundoFormatted() {
		return formatGanhoPerda(
				getPeRendMesBrutaMenorFundo()
		);
	}

	private String formatGanhoPerda(Double peRend) {
		// Any negative rate yields the fixed loss text; zero and positive rates go on to the
		// percentage.
		if (peRend < 0D)
			return new String("PERDA!!!  PERDA!!!  PERDA!!!");

		// Percentual do rendimento em relação à taxa de referência de 0,9% ao mês
		Double peGanho = DecimalUtil.multiplicar(
				DecimalUtil.dividir(peRend, 0.009, 4),
				100, 1
		);
		return new String("Ganho  =  "
				.concat(peGanho.toString()).concat("% do CDI")
		);
	}


	/**
	 * An empty highest slot reads as 0, and the first fund always fills the lowest slot. With ties,
	 * the later fund replaces the earlier one.
	 */
	public void updateFundos(FundoInvestimentoConsolidadoView fundo) {
		if (getPeRendMesBrutaMaiorFundo() <= fundo.getPeRendMesBruta()) {
			this.maiorFundo = fundo;
		}

		if (menorFundo == null || getPeRendMesBrutaMenorFundo() >= fundo.getPeRendMesBruta()) {
			this.menorFundo = fundo;
		}
	}

	public void updateCDBs(AplicCDBConsolidadaView cdb) {
		// Same rules as updateFundos: because an empty highest slot is compared as 0, a CDB with a
		// negative rate never fills it, so if every CDB is negative that slot stays empty.
		if (getPeRendMesBrutaMaiorCDB() <= cdb.getPeRendMesBruta()) {
			this.maiorCDB = cdb;
		}

		if (menorCDB == null || getPeRendMesBrutaMenorCDB() >= cdb.getPeRendMesBruta()) {
			this.menorCDB = cdb;
		}
	}
}
