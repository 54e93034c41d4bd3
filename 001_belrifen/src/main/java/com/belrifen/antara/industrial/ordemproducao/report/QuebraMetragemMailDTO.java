/*
 * Carries the parameters for a mailed quebra metragem report, parsed from a positional string
 * array. Relative day offsets become absolute dates at construction. Company, locale and units are
 * not in the array. Callers set company and locale with the setters and resolve unit codes through
 * loadUnidades before transformQuebraMetragemFilter copies everything into a QuebraMetragemFilter.
 * Any of these left undone reaches the filter as null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.enums.TipoDataQuebraMetragem;
import com.belrifen.antara.enums.TipoFaseOPQuebraMetragem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.qualidade.reports.QuebraMetragemFilter;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Function;

import org.joda.time.LocalDate;

public class QuebraMetragemMailDTO implements Serializable {

	private Integer cdEmpresa;
	private TipoDataQuebraMetragem tipoData;
	private String cdsTipoOp;
	private String cdUnidadeMedida;
	private String cdUnidadePrincipal;
	private QuebraMetragemReportEnum tipoRelatorio;
	private TipoFaseOPQuebraMetragem tipoFaseOp;
	private LocalDate diaInicial;
	private LocalDate diaFinal;
	private Locale locale;
	private Empresa empresa;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaPrincipal;
	
	/**
	 * The array needs at least nine entries (indexes 0–8); a shorter one throws
	 * ArrayIndexOutOfBoundsException. A null entry leaves its field null.
	 */
	public QuebraMetragemMailDTO(String[] args) {
		// A non-numeric company code throws NumberFormatException from Integer.valueOf.
		this.cdEmpresa = Optional.ofNullable(args[0]).map(Integer::valueOf).orElse(null);
		this.tipoData = Optional.ofNullable(args[1]).map(TipoDataQuebraMetragem::value).orElse(null);
		this.cdsTipoOp = args[2];
		this.cdUnidadeMedida = args[3];
		this.cdUnidadePrincipal = args[4];
		this.tipoRelatorio = Optional.ofNullable(args[5]).map(QuebraMetragemReportEnum::value).orElse(null);
		this.tipoFaseOp = Optional.ofNullable(args[6]).map(TipoFaseOPQuebraMetragem::value).orElse(null);
		
		// Indexes 7 and 8 are days back from today, with null read as 0. For example, "7" and "1"
		// give diaInicial seven days ago and diaFinal yesterday. A negative value moves the date
		// forward.
		final Integer nrDiasRetrotivoInicial = Integer.parseInt(nvl(args[7],"0"));
		final Integer nrDiasRetrotivoFinal = Integer.parseInt(nvl(args[8],"0"));
		
		// A single now() call, in the JVM default time zone, is the base for both dates, so they
		// cannot straddle midnight.
		final LocalDate today = LocalDate.now();
		this.diaInicial = calcDate(today, nrDiasRetrotivoInicial);
		this.diaFinal = calcDate(today, nrDiasRetrotivoFinal);
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public TipoDataQuebraMetragem getTipoData() {
		return tipoData;
	}

	public String getCdsTipoOp() {
		return cdsTipoOp;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getCdUnidadePrincipal() {
		return cdUnidadePrincipal;
	}

	public QuebraMetragemReportEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	public TipoFaseOPQuebraMetragem getTipoFaseOp() {
		return tipoFaseOp;
	}
	
	public LocalDate getDiaFinal() {
		return diaFinal;
	}

	public LocalDate getDiaInicial() {
		return diaInicial;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public QuebraMetragemFilter transformQuebraMetragemFilter() {
		final QuebraMetragemFilter filter = new QuebraMetragemFilter();
		filter.setEmpresa(this.empresa);
		filter.setCdsTiposOrdensProducoes(this.cdsTipoOp);
		filter.setUnidadeMedida(this.unidadeMedida);
		filter.setUnidadePrincipal(this.unidadeMedidaPrincipal);
		filter.setTipoData(this.tipoData);
		filter.setTipoRelatorio(this.tipoRelatorio);
		filter.setTipoFaseOP(this.tipoFaseOp);
		filter.setLocale(this.locale);
		filter.setDataInicial(this.diaInicial);
		filter.setDataFinal(this.diaFinal);
		return filter;
	}

	/**
	 * The function is applied to both codes, even when a code is null. Whatever it returns, null
	 * included, is stored as given.
	 */
	public void loadUnidades(Function<String, UnidadeMedida> loadUnme) {
		this.unidadeMedida = loadUnme.apply(this.cdUnidadeMedida);
		this.unidadeMedidaPrincipal = loadUnme.apply(this.cdUnidadePrincipal);
	}
	
	private LocalDate calcDate(final LocalDate today, final Integer nrDiasRetrotivoInicial) {
		return today.minusDays(nrDiasRetrotivoInicial);
	}
	
	/**
	 * Returns the first non-null argument, or null when all are null.
	 */
	private static String nvl(String...args) {
		for(String s : args) {
			if (s != null) {
				return s;
			}
		}
		return null;
	}
	


}
