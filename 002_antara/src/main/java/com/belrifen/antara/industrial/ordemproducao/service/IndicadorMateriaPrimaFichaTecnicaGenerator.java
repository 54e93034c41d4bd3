/*
 * Rebuilds an order's raw-material indicator from its technical sheet. It first deletes the
 * order's old indicators and then stamps a new header with the order's company and user. One item
 * is added for each qualifying FtMateriaPrima under the tonality's operational items, and the
 * header is saved. The quantity of each item comes from IndicadorMateriaPrimaItemBuilder.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItemDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class IndicadorMateriaPrimaFichaTecnicaGenerator implements IndicadorMateriaPrimaGenerator {

    @Resource
    protected IndicadorMateriaPrimaItemBuilder indicadorMateriaPrimaItemBuilder;

    @Resource(name = "indicadorMateriaPrimaDAOImpl")
    protected IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;


    @Override
    @AntaraTransactional
    public IndicadorMateriaPrima generate(OrdemProducao ordemProducao) {
        // Deleting first means a rerun replaces the order's earlier indicators instead of adding
        // to them.
        indicadorMateriaPrimaDAO.deleteFromOp(ordemProducao);

        IndicadorMateriaPrima indicadorMateriaPrima = new IndicadorMateriaPrima();
        indicadorMateriaPrima.setOrdemProducao(ordemProducao);
        indicadorMateriaPrima.setEmpresa(ordemProducao.getEmpresa());
        indicadorMateriaPrima.setUsuarioStamp(ordemProducao.getUsuarioStamp());
        // If no material qualifies, the header is still saved with this empty list.
        indicadorMateriaPrima.setIndicadoresMateriasPrimasItens(new ArrayList<>());

        for (FtOperacionalItem ftoperacionalItem : getFtOperacionaisItens(ordemProducao)) {
            for (FtMateriaPrima ftMateriaPrima : ftoperacionalItem.getFtMateriasPrimas()) {
                // A material is skipped when it has no produto, or when its operational item
                // reports that it needs no raw material.
                if ((ftMateriaPrima.getProduto() != null) && (ftoperacionalItem.necessitaMateriaPrima())) {
                    IndicadorMateriaPrimaItemDTO indicadorMateriaPrimaItemDTO = IndicadorMateriaPrimaItemDTO.createFromFtMateriaPrima(ftMateriaPrima);
                    IndicadorMateriaPrimaItem item = indicadorMateriaPrimaItemBuilder.create(ordemProducao, indicadorMateriaPrimaItemDTO);
                    item.setUsuarioStamp(ordemProducao.getUsuarioStamp());
                    indicadorMateriaPrima.addIndicadorMateriaPrimaItem(item);
                }
            }
        }

        indicadorMateriaPrimaDAO.save(indicadorMateriaPrima);

        return indicadorMateriaPrima;
    }

    private List<FtOperacionalItem> getFtOperacionaisItens(OrdemProducao ordemProducao) {
        // Without a FtEspessuraItem or FtEspessura, the loop gets an empty list; cor and
        // tonalidade are not null-checked, so they must be present once an espessura exists.
        if((ordemProducao.getFtEspessuraItem() != null) && ordemProducao.getFtEspessuraItem().getFtEspessura() != null)
            return ordemProducao.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtOperacionaisItens();
        return new ArrayList<>();
    }


}
