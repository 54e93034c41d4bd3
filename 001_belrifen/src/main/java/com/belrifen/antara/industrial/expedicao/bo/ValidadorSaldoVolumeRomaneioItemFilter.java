/*
 * Reads from a romaneio item its stock operation, its source location and the ids of its linked
 * volumes, and exposes them through the ValidadorSaldoVolumeFilter contract. All three values are
 * read once in the constructor and are final afterwards.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;

import java.util.HashSet;
import java.util.Set;

public class ValidadorSaldoVolumeRomaneioItemFilter implements ValidadorSaldoVolumeFilter {

    private final OperacaoEstoque operacaoEstoque;
    private final LocalizacaoEstoque localizacaoEstoqueOrigem;
    private final Set<Integer> idsVolumes;
    
    public ValidadorSaldoVolumeRomaneioItemFilter(RomaneioItem romaneioItem) {
        this.operacaoEstoque = romaneioItem.getOperacaoEstoque();
        this.localizacaoEstoqueOrigem = romaneioItem.getLocalizacaoEstoqueOrigem();
        this.idsVolumes = extraIdsVolumes(romaneioItem);
    }
    
    /**
     * Each linked RomaneioVolume adds its volume's id. A volume listed twice gives one entry, and
     * an item with no linked volumes gives an empty set.
     */
    private Set<Integer> extraIdsVolumes(RomaneioItem romaneioItem) {
        Set<Integer> idsVolumes = new HashSet<Integer>();
        for (RomaneioVolume romaneioVolume : romaneioItem.getRomaneiosVolumes()) {
            idsVolumes.add(romaneioVolume.getVolume().getIdVolume());
        }
        return idsVolumes;
    }

    @Override
    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    @Override
    public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
        return localizacaoEstoqueOrigem;
    }

    /**
     * Returns the very set built in the constructor, so any change a caller makes is seen by later
     * callers.
     */
    @Override
    public Set<Integer> getIdsVolumes() {
        return idsVolumes;
    }

}
