/*
 * Base for grouping stock balances into one label view per volume id, held in a HashMap that
 * subclasses fill through add. addAll feeds each balance to add with no package measurement. The
 * vincula helpers enrich a new label with weights and order data from the two DAOs, and getResult
 * hands back the collected labels.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.ClienteEtiqueta;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAgrupadorEtiquetaClassificacao implements AgrupadorEtiquetaClassificacao {

    private final EtiquetaClassificacaoDAO etiquetaClassificacaoDAO;
    private final PesoVolumeDao pesoVolumeDao;
    private Map<Integer, EtiquetaClassificacaoWebBlueCrustRepView> etiquetas;

    public AbstractAgrupadorEtiquetaClassificacao(
            EtiquetaClassificacaoDAO etiquetaClassificacaoDAO,
            PesoVolumeDao pesoVolumeDao) {
        this.etiquetas = new HashMap<>();
        this.etiquetaClassificacaoDAO = etiquetaClassificacaoDAO;
        this.pesoVolumeDao = pesoVolumeDao;
    }

    /**
     * Returns the live map, not a copy, so subclasses insert and update labels directly in it.
     */
    protected final Map<Integer, EtiquetaClassificacaoWebBlueCrustRepView> etiquetas() {
        return etiquetas;
    }

    @Override
    public void addAll(List<SaldoVolumeBatchLocalizacaoDTO> saldos) {
        // A null list is ignored and leaves the map unchanged.
        if (saldos != null) {
            for (SaldoVolumeBatchLocalizacaoDTO saldo : saldos) {
                add(saldo, null);
            }
        }
    }

    protected final void vinculaPesoVolume(Volume volume, EtiquetaClassificacaoWebBlueCrustRepView tag) {
        PesoVolume pesoVolume = pesoVolumeDao.getPesoVolume(volume);
        // When no weight record exists, the label keeps whatever gross and net weights it already
        // had.
        if (pesoVolume != null) {
            tag.setPesoBruto(pesoVolume.getPesoBruto());
            tag.setPesoLiquido(pesoVolume.getPesoLiquido());
        }
    }

    protected final void vinculaRoteiroItemPedido(Integer idVolume, EtiquetaClassificacaoWebBlueCrustRepView tag) {
        RoteiroItemPedido roteiroItemPedido = etiquetaClassificacaoDAO.getRoteiroItemPedidoVinculadoAoVolume(idVolume);
        if (roteiroItemPedido != null) {
            // Walks item, order and customer to reach the customer code and fetch that customer's
            // label settings; nothing is linked when the volume has no route item.
            ClienteEtiqueta clienteEtiqueta = etiquetaClassificacaoDAO.getClienteEtiqueta(roteiroItemPedido.getItemPedido().getPedido().getCliente().getCdPessoa());
            tag.vinculaPedido(roteiroItemPedido, clienteEtiqueta);
        }
    }

    @Override
    public List<EtiquetaClassificacaoWebBlueCrustRepView> getResult() {
        // A fresh list lets callers change the result without touching the map; its order follows
        // HashMap iteration, not insertion.
        return new ArrayList<>(etiquetas.values());
    }

}
