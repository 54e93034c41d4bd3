/*
 * Selects from a Volume the items that match a set of characteristic details and units, that have
 * positive balances, and that fit the movement quantities requested. Callers set the details and
 * units through the chained parameter methods, then call setQtPelesMovimento and
 * setQtGerencialMovimento, which also seed the running validation counters. They then call filter
 * and read the totals of the selected items. After setVolumeItemMovimento, the movement getters
 * cap the request at that item's balance, and atualizaQuantidadesMovimento subtracts the item's
 * balance from the remainder.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VolumeFilter
{
    private final Volume volume;
    /**
     * Null details are dropped in addParameter, so this list never holds null.
     */
    private List<DetalheCaracteristica> detalhesCaracteristicas = new ArrayList<DetalheCaracteristica>();
    /**
     * The result is a field kept between calls, and the volume totals are summed from it.
     */
    private List<VolumeItem> result = new ArrayList<VolumeItem>();
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    private Double qtPelesMovimento;
    private Double qtGerencialMovimento;
    /**
     * Both counters start at zero, so with validation on and no quantity set, every item is
     * rejected.
     */
    private Double qtPelesValidacao = 0d;
    private Double qtGerencialValidacao = 0d;
    private VolumeItem volumeItemMovimento;
    private boolean validarQuantidades = true;

    public VolumeFilter(Volume volume)
    {
        this.volume = volume;
    }

    public VolumeFilter addParameter(DetalheCaracteristica detalheCaracteristica)
    {
        if (detalheCaracteristica != null)
        {
            detalhesCaracteristicas.add(detalheCaracteristica);
        }
        return this;
    }

    public VolumeFilter unidadeMedidaParameter(UnidadeMedida unidadeMedida)
    {
        this.unidadeMedida = unidadeMedida;
        return this;
    }

    public VolumeFilter unidadeMedidaGerencialParameter(UnidadeMedida unidadeMedidaGer)
    {
        this.unidadeMedidaGer = unidadeMedidaGer;
        return this;
    }

    public List<VolumeItem> filter()
    {
        // This sorts the volume's own item list in place, ascending by skin balance, so smaller
        // items are taken first.
        this.sort();
        for (VolumeItem volumeItem : volume.getVolumesItens())
        {
            // Because && short-circuits, the counters go down only for items that already match.
            if (volumeItemSemelhante(volumeItem) && validaQuantidesMovimento(volumeItem))
            {
                result.add(volumeItem);
            }
        }
        return result;
    }

    public void sort()
    {
        Collections.sort(volume.getVolumesItens(), new Comparator<VolumeItem>()
        {
            @Override
            public int compare(VolumeItem o1, VolumeItem o2)
            {
                return o1.getQtPeleSaldo().compareTo(o2.getQtPeleSaldo());
            }
        });
    }

    private boolean volumeItemSemelhante(VolumeItem volumeItem)
    {
        // The list is copied so each item is tested against the full set of details. An item
        // matches when every requested detail equals one of its seven characteristics. Example:
        // with filters {class A, size M}, an item of class A, size M and article X matches; an
        // item of class B leaves class A behind and fails.
        List<DetalheCaracteristica> filtros = new ArrayList<DetalheCaracteristica>(detalhesCaracteristicas);

        if (volumeItem.getClasse() != null)
        {
            removeDetalhe(filtros, volumeItem.getClasse());
        }

        if (volumeItem.getTamanho() != null)
        {
            removeDetalhe(filtros, volumeItem.getTamanho());
        }

        if (volumeItem.getSubTipo() != null)
        {
            removeDetalhe(filtros, volumeItem.getSubTipo());
        }

        if (volumeItem.getTipoPelo() != null)
        {
            removeDetalhe(filtros, volumeItem.getTipoPelo());
        }

        if (volumeItem.getEstadoPele() != null)
        {
            removeDetalhe(filtros, volumeItem.getEstadoPele());
        }

        if (volumeItem.getArtigo() != null)
        {
            removeDetalhe(filtros, volumeItem.getArtigo());
        }

        if (volumeItem.getEspessura() != null)
        {
            removeDetalhe(filtros, volumeItem.getEspessura());
        }

        // Characteristics that were not requested are ignored. Units must match exactly, and both
        // the skin and area balances must be above zero.
        return filtros.isEmpty() && verificaUnidadeMedida(volumeItem) && verificaQuantidadesSaldo(volumeItem);
    }

    private boolean validaQuantidesMovimento(VolumeItem volumeItem)
    {
        if (validarQuantidades)
        {
            // An item is accepted while both remaining counters are above zero before it is
            // subtracted, so the last item taken can go past the request. Example: a request of 10
            // skins against items of 6, 6 and 6 accepts two, leaving minus 2, and rejects the
            // third.
            if (qtPelesValidacao > 0 && qtGerencialValidacao > 0)
            {
                qtPelesValidacao = DecimalUtil.subtrair(qtPelesValidacao, volumeItem.getQtPeleSaldo(), 3);
                qtGerencialValidacao = DecimalUtil.subtrair(qtGerencialValidacao, volumeItem.getQtAreaSaldo(), 3);
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return true;
        }
    }

    private boolean verificaQuantidadesSaldo(VolumeItem volumeItem)
    {
        return volumeItem.getQtPeleSaldo() > 0 && volumeItem.getQtAreaSaldo() > 0;
    }

    private boolean verificaUnidadeMedida(VolumeItem volumeItem)
    {
        return volumeItem.getUnidadeMedida().equals(unidadeMedida) && volumeItem.getUnidadeMedidaGer().equals(unidadeMedidaGer);
    }

    private void removeDetalhe(List<DetalheCaracteristica> filtros, DetalheCaracteristica detalheCaracteristica)
    {
        DetalheCaracteristica comparacao = retornaDetalhe(detalheCaracteristica);
        // retornaDetalhe returns null when nothing matches, and equals(null) is false, so nothing
        // is removed. Only one matching entry is removed per characteristic, so a detail added
        // twice still blocks an item that has it once.
        if (detalheCaracteristica.equals(comparacao))
        {
            filtros.remove(comparacao);
        }
    }

    private DetalheCaracteristica retornaDetalhe(DetalheCaracteristica detalheCaracteristicaComparacao)
    {
        for (DetalheCaracteristica detalheCaracteristica : detalhesCaracteristicas)
        {
            if (detalheCaracteristicaComparacao.equals(detalheCaracteristica))
            {
                return detalheCaracteristica;
            }
        }
        return null;
    }

    public Double getQtPelesVolume()
    {
        Double qtPelesVolume = 0d;
        for (VolumeItem volumeItem : result)
        {
            qtPelesVolume = qtPelesVolume + volumeItem.getQtPeleSaldo();
        }
        return qtPelesVolume;
    }

    public Double getQtAreaVolume()
    {
        Double value = 0d;
        for (VolumeItem volumeItem : result)
        {
            value = value + volumeItem.getQtAreaSaldo();
        }
        return value;
    }

    public Double getQtPelesMovimento()
    {
        // Caps the request at the current item's skin balance. Example: a request of 10 against an
        // item with 6 gives 6. setVolumeItemMovimento must be called first.
        if (qtPelesMovimento > volumeItemMovimento.getQtPeleSaldo())
        {
            return volumeItemMovimento.getQtPeleSaldo();
        }
        return qtPelesMovimento;
    }

    public void setQtPelesMovimento(Double qtPelesMovimento)
    {
        this.qtPelesMovimento = qtPelesMovimento;
        qtPelesValidacao = qtPelesMovimento;
    }

    public Double getQtGerencialMovimento()
    {
        if (qtGerencialMovimento > volumeItemMovimento.getQtAreaSaldo())
        {
            return volumeItemMovimento.getQtAreaSaldo();
        }
        return qtGerencialMovimento;
    }

    public void setQtGerencialMovimento(Double qtGerencialMovimento)
    {
        this.qtGerencialMovimento = qtGerencialMovimento;
        qtGerencialValidacao = qtGerencialMovimento;
    }

    public void atualizaQuantidadesMovimento()
    {
        // Going through the setters also resets the validation counters to the new remainder.
        // Example: 10 skins minus an item balance of 6 leaves 4.
        setQtPelesMovimento(qtPelesMovimento - volumeItemMovimento.getQtPeleSaldo());
        setQtGerencialMovimento(qtGerencialMovimento - volumeItemMovimento.getQtAreaSaldo());
    }

    public void setVolumeItemMovimento(VolumeItem volumeItem)
    {
        volumeItemMovimento = volumeItem;
    }

    public void setValidarQuantidades(boolean validarQuantidades)
    {
        // When this is false, every matching item is accepted and no counting is done.
        this.validarQuantidades = validarQuantidades;
    }
}
