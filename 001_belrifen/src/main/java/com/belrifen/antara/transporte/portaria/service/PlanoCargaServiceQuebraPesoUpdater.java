/*
 * Refreshes the stored QuebraPeso records of a plano de carga item with the weighing data of its
 * vehicle entry. updateQuebraPeso loads the records linked to the item's LoteExpediente. On each
 * one it overwrites the curtume weight, arrival and unloading times, transporter, distance and
 * user stamp, then saves it individually through QuebraPesoDAO.
 */
package com.belrifen.antara.transporte.portaria.service;

import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItemVeiculo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PlanoCargaServiceQuebraPesoUpdater {

    @Resource(name = "quebraPesoDAOImpl")
    private QuebraPesoDAO quebraPesoDAO;

    /**
     * Does nothing when the item has no vehicle entry or no matching records. Each updated record
     * needs dtPesagemBruto to be set, because its date and time are read unconditionally.
     */
    public void updateQuebraPeso(PlanoCargaItem item, String txUsuarioStamp) {
        PlanoCargaItemVeiculo itemVeiculo = item.getPlanoCargaItemVeiculo();
        if (itemVeiculo != null) {
            List<QuebraPeso> quebrasPesos = getQuebrasPesos(item);
            if (CollectionsUtil.isNotEmpty(quebrasPesos)) {
                for (QuebraPeso quebraPeso : quebrasPesos) {
                    // The curtume weight becomes the vehicle's net weight, replacing the nota
                    // fiscal weight that the builder copied in.
                    quebraPeso.setVlPesoCurtume(itemVeiculo.getPesoLiquido());
                    quebraPeso.setDtChegadaCurtume(itemVeiculo.getDtPesagemBruto().toLocalDate());
                    quebraPeso.setHrChegadaCurtume(DateUtils.convertLocalDateTimeToDate(itemVeiculo.getDtPesagemBruto()));
                    quebraPeso.setHrInicioDescarga(DateUtils.convertLocalDateTimeToDate(itemVeiculo.getDtPesagemEscorrido()));
                    quebraPeso.setPessoaTransportador(itemVeiculo.getPlanoCargaItem().getPessoaTransportador());
                    quebraPeso.setQtDistanciaPercorrida(itemVeiculo.getQtDistanciaPercorrida());
                    quebraPeso.setUsuarioStamp(txUsuarioStamp);

                    // The final unloading time is written only when a tare weight exists, and it
                    // is then taken from the truck release time.
                    if(itemVeiculo.getPesoTara() != null){
                        quebraPeso.setHrFinalDescarga(DateUtils.convertLocalDateTimeToDate(itemVeiculo.getDtLiberacaoCaminhao()));
                    }
                    
                    // The slaughter date is copied only when the item is linked to a supplier's
                    // day on the escala de abate.
                    if(item.getEscalaAbateDiaFornecedor() != null){
                        quebraPeso.setDtAbate(item.getEscalaAbateDiaFornecedor().getEscalaAbateDia().getDtEscalaAbate());
                    }

                    quebraPesoDAO.save(quebraPeso);
                }
            }
        }
    }

    /**
     * An item without a LoteExpediente yields null instead of triggering a query, so records tied
     * only to an ordem de produção are not updated here.
     */
    protected List<QuebraPeso> getQuebrasPesos(PlanoCargaItem planoCargaItem) {
        if(planoCargaItem.getLoteExpediente() == null){
            return null;
        }
        return quebraPesoDAO.getQuebrasPesos(planoCargaItem.getLoteExpediente());
    }
}
