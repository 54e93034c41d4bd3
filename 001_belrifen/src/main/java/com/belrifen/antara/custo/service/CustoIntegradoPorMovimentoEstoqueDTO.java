/*
 * Carries one stock movement's integrated-cost job. It holds the movement id and date, the
 * generator's id and class name, the name of the CustoIntegradoService to run, and an optional
 * loader with its origin. compareTo sorts jobs chronologically. getGeradorClass resolves the class
 * name by reflection, and getCustoIntegradoService resolves the service name through
 * CustoIntegradoServiceFactory.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.rotina.loaders.GeradorCustoIntegradoLoader;
import com.belrifen.antara.custo.rotina.loaders.OrigemGeradorCustoIntegradoLoader;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class CustoIntegradoPorMovimentoEstoqueDTO implements Comparable<CustoIntegradoPorMovimentoEstoqueDTO> {

	private Integer idMovimentoEstoque;
	private LocalDate dtMovimento;
	private Serializable idGeradorDeCusto;
	private String custoIntegradoServiceAsString;
	private String geradorDeCustoClassName;
	private OrigemGeradorCustoIntegradoLoader origemGeradorDeCusto;
	private GeradorCustoIntegradoLoader geradorCustoIntegradoLoader;

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		this.idMovimentoEstoque = idMovimentoEstoque;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	/**
	 * Converts a java.util.Date to a Joda LocalDate through DateUtils, which drops the time of
	 * day, so ordering compares calendar days only.
	 */
	public void setDtMovimentoAsDate(Date date) {
		dtMovimento = DateUtils.convertDateToLocalDate(date);
	}

	public Serializable getIdGeradorDeCusto() {
		return idGeradorDeCusto;
	}

	public void setIdGeradorDeCusto(Serializable idGeradorDeCusto) {
		this.idGeradorDeCusto = idGeradorDeCusto;
	}

	public String getCustoIntegradoServiceAsString() {
		return custoIntegradoServiceAsString;
	}

	public void setCustoIntegradoServiceAsString(String custoIntegradoServiceAsString) {
		this.custoIntegradoServiceAsString = custoIntegradoServiceAsString;
	}

	public String getGeradorDeCustoClassName() {
		return geradorDeCustoClassName;
	}

	public void setGeradorDeCustoClassName(String geradorDeCustoClassName) {
		this.geradorDeCustoClassName = geradorDeCustoClassName;
	}

	/**
	 * Resolves the stored class name with Class.forName on every call; an unknown name is rethrown
	 * as an unchecked AntaraException that wraps the ClassNotFoundException.
	 */
	public Class<?> getGeradorClass() {
		try {
			return Class.forName(getGeradorDeCustoClassName());
		} catch (ClassNotFoundException e) {
			throw new AntaraException(e);
		}
	}

	public OrigemGeradorCustoIntegradoLoader getOrigemGeradorDeCusto() {
		return origemGeradorDeCusto;
	}

	public void setOrigemGeradorDeCusto(OrigemGeradorCustoIntegradoLoader origemGeradorDeCusto) {
		this.origemGeradorDeCusto = origemGeradorDeCusto;
	}

	public GeradorCustoIntegradoLoader getGeradorCustoIntegradoLoader() {
		return geradorCustoIntegradoLoader;
	}

	public void setGeradorCustoIntegradoLoader(GeradorCustoIntegradoLoader geradorCustoIntegradoLoader) {
		this.geradorCustoIntegradoLoader = geradorCustoIntegradoLoader;
	}

	// Orders by movement date, then by movement id; entries without id come last.
	@Override
	public int compareTo(CustoIntegradoPorMovimentoEstoqueDTO other) {
		// Example: two jobs on the same day with ids 5 and 9 fall through to the id comparison and
		// give a negative result.
		int result = getDtMovimento().compareTo(other.getDtMovimento());
		if (result == 0) {
			// Two null ids on the same date compare as equal, so their relative order depends on
			// whether the sort is stable.
			if (getIdMovimentoEstoque() == null && other.getIdMovimentoEstoque() == null) {
				return 0;
			}

			if (getIdMovimentoEstoque() == null) {
				return 1;
			} else if (other.getIdMovimentoEstoque() == null) {
				return -1;
			}

			result = getIdMovimentoEstoque().compareTo(other.getIdMovimentoEstoque());
		}

		return result;
	}

	/**
	 * The factory looks up the service by name on each call; the returned type parameter is
	 * unchecked and must match the generator passed to execute.
	 */
	public CustoIntegradoService getCustoIntegradoService(CustoIntegradoServiceFactory custoIntegradoServiceFactory) {
		return custoIntegradoServiceFactory.getCustoIntegradoService(getCustoIntegradoServiceAsString());
	}

	/**
	 * Only the loader is checked here; the origin may still be null when this returns true.
	 */
	public boolean possuiGeradorDeCustoLoader() {
		return getGeradorCustoIntegradoLoader() != null;
	}

}
