/*
 * Table model behind the characteristics subreport data source. Each row is a
 * CaracteristicaVolume, and it exposes two columns: class and thickness, each as formatted text.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.venda.romaneio.domain.CaracteristicaVolume;
import com.belrifen.ui.components.table.AbstractListTableModel;

public class RomaneioSubRepCaracteristicaView extends AbstractListTableModel {

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        CaracteristicaVolume bean = (CaracteristicaVolume) getRow(rowIndex);
        switch (columnIndex) {
            case 0:
                // A missing class or thickness is shown as an empty string. Any column index other
                // than 0 or 1 yields null.
                return (bean.getClasse() != null)? bean.getClasse().toFormattedString() : "";
            case 1:
                return (bean.getEspessura() != null)? bean.getEspessura().toFormattedString() : "";
        }
        return null;
    }
}
