/*
 * Report table model over TempoExecucao beans. The base class receives the list, and getValue maps
 * column indexes 0 to 10 to bean values. It formats two date-time fields as separate date and time
 * columns.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.AbstractBeanJasperColumn;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class TempoExecucaoProducaoRepTableModel extends AbstractBeanJasperColumn<TempoExecucao> {

	private final DateFormat dateFormat;
	private final DateFormat timeFormat;
	
	/**
	 * Convenience constructor that uses the locale's SHORT date and time styles.
	 */
	public TempoExecucaoProducaoRepTableModel(List<TempoExecucao> listTemposExecucoes, Locale locale) {
		this(listTemposExecucoes, DateFormat.getDateInstance(DateFormat.SHORT, locale), DateFormat.getTimeInstance(DateFormat.SHORT, locale));
	}
	
	public TempoExecucaoProducaoRepTableModel(List<TempoExecucao> list, DateFormat dateFormat, DateFormat timeFormat) {
		super(list);
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
	}

	@Override
	protected Object getValue(TempoExecucao bean, int columnIndex) {
		switch (columnIndex) {
		case 0: return bean.toFormatedString();
		case 1: return bean.toArticleName();
		case 2: return bean.getArgrNmDetalheCaracteristica();
		case 3: return bean.getOrprQtExpedicaoGer();
		case 4: return bean.getOrprQtExpedicao();
		// A null date becomes an empty string, so the report shows a blank cell. Columns 5 and 6
		// split one value into its date and its time, and columns 7 and 8 do the same for another
		// value.
		case 5: return bean.getInfoDtPrimeiroInforme() == null ? "" : dateFormat.format(bean.getInfoDtPrimeiroInforme());
		case 6: return bean.getInfoDtPrimeiroInforme() == null ? "" : timeFormat.format(bean.getInfoDtPrimeiroInforme());
		case 7: return bean.getOpopDtRealizadoMaiorSequencia() == null ? "" :  dateFormat.format(bean.getOpopDtRealizadoMaiorSequencia());
	    case 8: return bean.getOpopDtRealizadoMaiorSequencia() == null ? "" : timeFormat.format(bean.getOpopDtRealizadoMaiorSequencia());
	    // Unboxed with intValue, so a null difference throws NullPointerException.
	    case 9: return bean.getDiferencaEmDias().intValue();
		case 10: return bean.getClieNmRazaoSocial();
		}
		// Any index outside 0 to 10 yields null.
		return null;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}
	
}
