/*
 * Shows a list of DesclassificacaoCouro rows as a four-column table: reason name, piece quantity,
 * area quantity and group name, each read from the row's bean by column index.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.ui.components.table.AbstractListTableModel;

public class DesclassificacaoCouroRepTableModel extends AbstractListTableModel {

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Each row must be a DesclassificacaoCouro, or this cast throws ClassCastException.
		final DesclassificacaoCouro bean = (DesclassificacaoCouro) getRow(rowIndex);
		switch (columnIndex) {
		case 0:
			return bean.getNmMotivoDesclassificacao();
		case 1:
			return bean.getQtDescPeca();
		case 2:
			return bean.getQtDescArea();
		case 3:
			return bean.getNmGrupoDesclassificacao();

		// Column indexes outside 0 to 3 yield null instead of throwing.
		default:
			return null;
		}
	}

}
