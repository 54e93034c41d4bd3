/*
 * Builds the loading report rows for a romaneio, choosing one DAO query by the filter's volume
 * mode and then shaping the rows that come back. The batch mode returns the query rows as they
 * are. The volume mode merges rows that share a key and sorts them. The three packing list modes
 * sort by volume and customer order, and the per-order mode also converts the managerial quantity
 * to the unit the industrial parameters give as M2. Each branch that runs a query links every row
 * to the whole returned list before handing it back.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.VolumeBatchVolumeEnum;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoFilterDTO;
import com.belrifen.antara.venda.romaneio.dto.CarregamentoRomaneioReportView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CarregamentoRomaneioReportFacade {


    @Resource
    private CarregamentoRomaneioDAO carregamentoRomaneioDAO;

    /**
     * Used only in the per-order packing list branch, together with the industrial parameters
     * below.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    /**
     * A null or unlisted mode matches none of the checks and yields a new empty list rather than
     * an exception.
     */
    public List<CarregamentoRomaneioReportView> reportQueryCarregamento(final CarregamentoFilterDTO carregamentoFilterDTO) {
        if (VolumeBatchVolumeEnum.VOLUME_BATCH.equals(carregamentoFilterDTO.getTipoVolumeBatchVolume())) {
            final List<CarregamentoRomaneioReportView> result = carregamentoRomaneioDAO.reportQueryAnaliticoRomaneio(carregamentoFilterDTO);
            pupolaListaTotais(result);
            return result;
        } else if (VolumeBatchVolumeEnum.VOLUME.equals(carregamentoFilterDTO.getTipoVolumeBatchVolume())) {
            final List<CarregamentoRomaneioReportView> result = carregamentoRomaneioDAO.reportQuerySinteticoRomaneio(carregamentoFilterDTO);
            // Keyed by buildKey. The first row seen for a key is kept and changed in place, and
            // later rows with an equal key add their principal and managerial quantities into it,
            // with 4 passed to DecimalUtil.somar. Example: rows with qtPrincipal 1.5 and 2.25
            // under one key leave a single row holding 3.75.
            final Map<GenericKey, CarregamentoRomaneioReportView> map = new HashMap<>();
            for (final CarregamentoRomaneioReportView view : result) {
                final GenericKey key = buildKey(view);
                CarregamentoRomaneioReportView example = null;
                if (!map.containsKey(key)) {
                    example = view;
                } else {
                    example = map.get(key);

                    example.setQtPrincipal(DecimalUtil.somar(example.getQtPrincipal(), view.getQtPrincipal(), 4));
                    example.setQtGerencial(DecimalUtil.somar(example.getQtGerencial(), view.getQtGerencial(), 4));
                }
                map.put(key, example);
            }
            // HashMap order is arbitrary, so the merged rows are sorted by these view property
            // names to give the report a fixed order.
            final List<CarregamentoRomaneioReportView> listaOrdenada = new ArrayList<>(map.values());
            CollectionsUtil.sortByFields(listaOrdenada, "idRomaneio", "idPedido", "sqItemPedido", "nrVolume");
            pupolaListaTotais(listaOrdenada);
            return listaOrdenada;

        } else if ((VolumeBatchVolumeEnum.PACKING_LIST == carregamentoFilterDTO.getTipoVolumeBatchVolume()
                || VolumeBatchVolumeEnum.PACKING_LIST_ARTIGO_COR_CLIENTE == carregamentoFilterDTO.getTipoVolumeBatchVolume())
                || VolumeBatchVolumeEnum.PACKING_LIST_PEDIDO == carregamentoFilterDTO.getTipoVolumeBatchVolume()) {

            final List<CarregamentoRomaneioReportView> result = carregamentoRomaneioDAO.reportQueryPackingList(carregamentoFilterDTO);
            if (CollectionsUtil.isNotEmpty(result)) {
                pupolaListaTotais(result);
                if (carregamentoFilterDTO.getTipoVolumeBatchVolume() == VolumeBatchVolumeEnum.PACKING_LIST_PEDIDO) {

                    // Company parameters are read only for the per-order mode. Each row is
                    // converted from its own managerial unit to the parameter's M2 unit, and the
                    // result is rounded to 2 decimals into qtdeMed.
                    final ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(carregamentoFilterDTO.getEmpresa());
                    final UnidadeMedida unidadeM2 = parametroIndustrial.getUnidadeMedidaM2();
                    result.forEach(view -> {
                        final Double convertido = fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGerencial(),
                                unidadeM2.getIdUnidadeMedida(), view.getQtGerencial());
                        view.setQtdeMed(DecimalUtil.roundDouble(convertido, 2));
                    });
                }
                // Nulls sort first for both volume number and customer order number. This sort
                // runs on the same list that was just attached to each row.
                result.sort((o1, o2) -> new CompareToAntaraBuilder(NullFirstLast.NULL_FIRST)
                        .append(o1.getNrVolume(), o2.getNrVolume())
                        .append(o1.getNrPedidoCliente(), o2.getNrPedidoCliente())
                        .toComparison());
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Seven fields form the merge key: romaneio, volume, product code, principal and managerial
     * units, packaging and order item. Rows that differ in any of them are kept separate.
     */
    private GenericKey buildKey(final CarregamentoRomaneioReportView view) {
        return new GenericKey(view.getIdRomaneio(), view.getIdVolume(), view.getCdProduto(),
                view.getIdUnidadeMedidaPrincipal(), view.getIdUnidadeMedidaGerencial(), view.getIdEmbalagem(),
                view.getIdItemPedido());
    }

    /**
     * Gives every row a reference to the whole result list so each row carries the full set the
     * report totals over.
     */
    private void pupolaListaTotais(final List<CarregamentoRomaneioReportView> result) {
        for (final CarregamentoRomaneioReportView carregamentoRomaneioReportView : result) {
            carregamentoRomaneioReportView.setList(result);
        }
    }

}
