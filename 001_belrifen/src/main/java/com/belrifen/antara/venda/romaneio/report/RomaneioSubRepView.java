/*
 * Table model for the volumes subreport, where each row is a RomaneioVolume. getValueAt maps
 * column indexes 0 to 22 to volume, packaging, product-characteristic, quantity, unit, weight and
 * classification values. Column 18 returns a nested JRTableModelDataSource built from the volume's
 * characteristics, so the template can render them as their own subreport. A DecimalFormat is
 * created lazily on first use and reused for every later row of the same instance.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.ui.components.table.AbstractListTableModel;

import java.text.DecimalFormat;
import java.util.List;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.joda.time.format.DateTimeFormat;

public class RomaneioSubRepView extends AbstractListTableModel {

    private DecimalFormat df;

    public RomaneioSubRepView() {

    }

    @Override
    public int getColumnCount() {
        // The reported count is 23, so Jasper can ask for indexes 0 to 22. Index 19 has no case
        // and returns null.
        return 23;
    }


    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        RomaneioVolume bean = (RomaneioVolume) getRow(rowIndex);
        switch (columnIndex) {
            case 0:
                // Columns 0 to 4 and 15 read the volume and its packaging without null checks.
                // Each row must therefore carry a volume, and columns 2 and 15 also need a
                // packaging.
                return bean.getVolume().getNrVolume();
            case 1:
                return bean.getVolume().getNrAno();
            case 2:
                return bean.getVolume().getEmbalagem().getNmEmbalagem();
            case 3:
                return (bean.getVolume().getDtVolume() != null) ? DateTimeFormat.shortDate().print(bean.getVolume().getDtVolume()) : "";
            case 4:
                return bean.getVolume().getIdVolume();
            case 5:
                // The product characteristics in columns 5 to 9 and 14 return null when either the
                // product or that characteristic is missing.
                return (bean.getRomaneioItem().getProduto() != null && bean.getRomaneioItem().getProduto().getClasse() != null) ? bean.getRomaneioItem().getProduto().getClasse().getCdDetalheCaracteristica() : null;
            case 6:
                return (bean.getRomaneioItem().getProduto() != null && bean.getRomaneioItem().getProduto().getTamanho() != null) ? bean.getRomaneioItem().getProduto().getTamanho().getNmDetalheCaracteristica() : null;
            case 7:
                return (bean.getRomaneioItem().getProduto() != null && bean.getRomaneioItem().getProduto().getEstadoPele() != null) ? bean.getRomaneioItem().getProduto().getEstadoPele().getNmDetalheCaracteristica() : null;
            case 8:
                return (bean.getRomaneioItem().getProduto() != null && bean.getRomaneioItem().getProduto().getSubTipo() != null) ? bean.getRomaneioItem().getProduto().getSubTipo().getNmDetalheCaracteristica() : null;
            case 9:
                return (bean.getRomaneioItem().getProduto() != null && bean.getRomaneioItem().getProduto().getTipoPelo() != null) ? bean.getRomaneioItem().getProduto().getTipoPelo().getNmDetalheCaracteristica() : null;
            case 10:
                // intValue drops any fractional part of the quantity, so 12.7 prints as 12.
                return bean.getQtItem().intValue();
            case 11:
                return bean.getQtGerencial();
            case 12:
                // The unit columns return an empty string rather than null when no unit is set.
                return bean.getUnidadeMedida()==null? "" : bean.getUnidadeMedida().getCdUnidadeMedida();
            case 13:
                return bean.getUnidadeMedidaGer()==null? "" : bean.getUnidadeMedidaGer().getCdUnidadeMedida();
            case 14:
                return (bean.getRomaneioItem().getProduto() != null && bean.getRomaneioItem().getProduto().getEspessura() != null) ? bean.getRomaneioItem().getProduto().getEspessura().getNmDetalheCaracteristica() : null;
            case 15:
                return bean.getVolume().getEmbalagem().getCdEmbalagem();
            case 16:
                return bean.getVlPesoLiquido();
            case 17:
                return bean.getVlPesoBruto();

            //Classificacao
            case 18:
                // A new model is built on each call, so every volume row gets its own
                // characteristics data source.
                RomaneioSubRepCaracteristicaView tableModel = new RomaneioSubRepCaracteristicaView();
                tableModel.setData(bean.getCaracteristicasVolume());
                return new JRTableModelDataSource(tableModel);
            // Comentario
            case 20:
                return bean.getVolume().getTxObservacao();
            // Classificado na produção
            case 21:
                return bean.getVolume().foiClassificadoPorPeles();
            //Areas Classificadas na Producao
            case 22:
                // Lists the area of each skin that was not reclassified, formatted with exactly
                // two fraction digits in the default locale. For example, areas 3 and 12.5 become
                // "3.00" and "12.50" in a locale that uses a dot. Each area is left-padded to 8
                // characters, the pieces are joined, and the outer spaces are trimmed.
                if(bean.getVolume().foiClassificadoPorPeles()){

                    List<VolumePele> peles = bean.getVolume().getPelesNaoReclassificadas();
                    StringBuilder builder = new StringBuilder();
                    for(VolumePele volumePele : peles){
                        builder.append(StrUtil.lpad(getDecimalFormat().format(volumePele.getQtArea()), 8, " "));
                    }
                    return builder.toString().trim();
                }
                // Volumes not classified by skins fall through to the final null.
                break;
        }

        return null;
    }

    /**
     * Minimum and maximum fraction digits are both 2, so every area has exactly two decimals.
     * Grouping and separators come from the default locale's pattern.
     */
    private DecimalFormat getDecimalFormat(){
        if(df == null){
            df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
        }
        return df;
    }
}
