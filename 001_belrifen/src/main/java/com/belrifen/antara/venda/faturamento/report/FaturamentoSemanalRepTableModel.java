/*
 * Adapts a list of ResumoVenda rows to a Swing table model so a report can read them. Its budget
 * columns are derived from working-day totals held in the CompactoVendaReportFilter passed at
 * construction. setData must supply the list before getRowCount or getValueAt is called;
 * getValueAt fetches the row and maps the column index to a getter or to a computed figure.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.venda.faturamento.domain.CompactoVendaReportFilter;
import com.belrifen.antara.venda.faturamento.domain.ResumoVenda;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class FaturamentoSemanalRepTableModel extends AbstractTableModel {

	private CompactoVendaReportFilter filter ;
	private List<ResumoVenda> data;
	/**
	 * The column names are the placeholders COLUMN_0 to COLUMN_10, and their count sets
	 * getColumnCount.
	 */
	private String[] columns = { 
			"COLUMN_0", 
			"COLUMN_1",
			"COLUMN_2",
			"COLUMN_3",
			"COLUMN_4",
			"COLUMN_5",
			"COLUMN_6",
			"COLUMN_7",
			"COLUMN_8",
			"COLUMN_9",
			"COLUMN_10" 
			};

	public FaturamentoSemanalRepTableModel(CompactoVendaReportFilter filter){
		this.filter = filter;
	}
			
	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ResumoVenda bean = getRow(rowIndex);

		switch (columnIndex) {
		case 0:
			return bean.getCdUnidadeMedida();
		case 1:
			return bean.getNmUnidadeMedida();
		case 2:
			return bean.getIdEstadoPele();
		case 3:
			return bean.getNmTipoVenda();
		case 4:
			return bean.getQtRealAno();
		case 5:
			return bean.getVlRealAno();
		case 6:
			return bean.getNmEstadoPele();
		case 7:
			// Math.abs shows returns as magnitudes, so a value of -150 becomes 150.0.
			return Math.abs(bean.getQtDevolucaoAno().doubleValue());
		case 8:
			return Math.abs(bean.getVlDevolucaoAno().doubleValue());
		case 9:
			// Prorates the yearly budget by the working days elapsed: 2500 / 250 * 20 = 200.0.
			// Because the numerator is a double, a zero yearly day count gives Infinity or NaN
			// rather than an exception.
			return new Double((bean.getQtPressupostoAno().doubleValue() / filter.getTotalDiasUteisAno()) * filter.getTotalDiasPercorridos());
		case 10:
			return new Double((bean.getVlPressupostoAno().doubleValue() / filter.getTotalDiasUteisAno()) * filter.getTotalDiasPercorridos());
		case 11:
			return new Double(bean.getQtRealAno().doubleValue() - bean.getQtDevolucaoAno().doubleValue());
		case 12:
			return new Double(bean.getVlRealAno().doubleValue() - bean.getVlDevolucaoAno().doubleValue());
		case 13:
			return 0.0 ;//realizado em ponta ajuste
		case 14:
			return 0.0 ;//realizado em ponta liquidos
		case 15:
			return 0.0 ;//realizado em contrato
		case 16:
			return 0.0;// realizado em contrato liquido
		default:
			return null;
		}
	}

	private ResumoVenda getRow(int rowIndex) {
		return data.get(rowIndex);
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public int getRowCount() {
		// Throws NullPointerException until setData has supplied a list.
		return data.size();
	}
	
	public void setData(List<ResumoVenda> listVendasResumo) {
		data = listVendasResumo ;

		
	}

}
