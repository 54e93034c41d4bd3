/*
 * Turns a box assembly into a new volume grouping in normal (not cancelled) state, with box
 * assembly as its origin. The header fields are copied from the assembly, and the assembly's
 * destination stock location becomes the grouping's location. Each assembly item becomes one
 * grouping item that points back to the header and carries the item's source location.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemAgrupadorVolume;
import com.belrifen.antara.industrial.expedicao.bean.ItemMontagemCaixa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;

import java.util.ArrayList;

public class AgrupadorVolumesMontagemCaixaBuilder {

    /**
     * Returns a new grouping on every call. Nothing is cached or persisted here.
     */
    public AgrupadorVolume build(MontagemCaixa montagemCaixa) {
        AgrupadorVolume agrupador = createAgrupador(montagemCaixa);
        return agrupador;
    }

    private AgrupadorVolume createAgrupador(MontagemCaixa montagemCaixa) {
        AgrupadorVolume agrupadorVolume = new AgrupadorVolume();
        agrupadorVolume.setDmSituacao(NormalCancelado.NORMAL);
        agrupadorVolume.setOrigemAgrupadorVolume(OrigemAgrupadorVolume.MONTAGEM_CAIXA);
        agrupadorVolume.setEmpresa(montagemCaixa.getEmpresa());
        agrupadorVolume.setVolumeDTO(montagemCaixa.getVolumeDTO());
        agrupadorVolume.setVolume(montagemCaixa.getVolume());
        agrupadorVolume.setDtAgrupamento(montagemCaixa.getDtMontagemCaixa());
        agrupadorVolume.setOperacaoEstoque(montagemCaixa.getOperacaoEstoque());
        agrupadorVolume.setLocalizacaoEstoque(montagemCaixa.getLocalizacaoEstoqueDestino());
        agrupadorVolume.setUsuarioStamp(montagemCaixa.getUsuarioStamp());
        // All four lists start empty so that code can add to them without null checks. Only itens
        // is filled in this builder.
        agrupadorVolume.setItens(new ArrayList<>());
        agrupadorVolume.setMovimentosEstoquesGerados(new ArrayList<>());
        agrupadorVolume.setPedidosVolumesAtuais(new ArrayList<>());
        agrupadorVolume.setPedidosVolumesNovos(new ArrayList<>());
        createItens(agrupadorVolume, montagemCaixa);
        return agrupadorVolume;
    }

    /**
     * Items keep the order of the assembly's item list, and an empty list gives a grouping with no
     * items. The user stamp comes from the assembly header, not from the item.
     */
    private void createItens(AgrupadorVolume agrupadorVolume, MontagemCaixa montagemCaixa) {
        for (ItemMontagemCaixa itemMontagemCaixa : montagemCaixa.getItensMontagemCaixa()) {
            AgrupadorVolumeItem item = new AgrupadorVolumeItem();
            item.setAgrupadorVolume(agrupadorVolume);
            item.setOperacaoEstoque(itemMontagemCaixa.getOperacaoEstoque());
            item.setLocalizacaoEstoque(itemMontagemCaixa.getLocalizacaoEstoqueOrigem());
            item.setVolume(itemMontagemCaixa.getVolume());
            item.setUsuarioStamp(montagemCaixa.getUsuarioStamp());
            agrupadorVolume.getItens().add(item);
        }
    }

}
