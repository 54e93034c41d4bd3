/*
 * Finds the purchase tariff item for a cost allocation, keeping items loaded from TarifaCompraBO
 * on the instance between calls. Each lookup loads items for the allocation's company and year
 * when nothing is cached or no cached item matches that pair, appending them to the cache, then
 * returns the first cached item that fits. clearListItensTarifasCompras drops the cache so the
 * next lookup reloads.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.domain.RateioCustoCompraExpediente;
import com.belrifen.antara.materiais.comprascouro.bo.TarifaCompraBO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TarifaCompraHelperCache {


    @Resource(name="TarifaCompraBO")
    TarifaCompraBO tarifaCompraBO;

    /**
     * Null until the first lookup and after clearListItensTarifasCompras; afterwards holds items
     * for every company and year requested since.
     */
    private List<ItemTarifaCompra> listItensTarifasCompras;

    /**
     * Returns null when no cached item matches; list order settles ties, since the search stops at
     * the first hit.
     */
    public ItemTarifaCompra retornaItemTarifaCompra(RateioCustoCompraExpediente rateioExpediente) throws AntaraException {
        boolean encontrou = false;
        if (listItensTarifasCompras != null) {
            encontrou = false;
            // Only checks that some item for this company and year is cached, not that one fits
            // the product or other attributes.
            for(ItemTarifaCompra itemTC : listItensTarifasCompras){
                if(itemTC.getTarifaCompraVersao().getTarifaCompra().isEqualsEmpresaAno(rateioExpediente.getCdEmpresa(), rateioExpediente.getNrAno())){
                    encontrou = true;
                    break;
                }
            }

            if(!encontrou){
                // Fetched items are appended, so items for earlier company and year pairs stay
                // cached.
                List<ItemTarifaCompra> listItensTarifasComprasAux = tarifaCompraBO.getItemTarifaCompra(rateioExpediente.getCdEmpresa(), rateioExpediente.getNrAno(), null);
                for(ItemTarifaCompra tarifaCompraI : listItensTarifasComprasAux){
                    listItensTarifasCompras.add(tarifaCompraI);
                }
            }

        } else {
            listItensTarifasCompras = tarifaCompraBO.getItemTarifaCompra(rateioExpediente.getCdEmpresa(), rateioExpediente.getNrAno(), null);
        }

        ItemTarifaCompra itemTarifaCompra = null;

        for (ItemTarifaCompra itemTC : listItensTarifasCompras) {
            // First rule: same company and year with no product or the same product code matches
            // at once, so an item without a product wins for any request of that pair before the
            // attribute rule is tried.
            if (itemTC.getTarifaCompraVersao().getTarifaCompra().isEqualsEmpresaAno(rateioExpediente.getCdEmpresa(), rateioExpediente.getNrAno()) &&
                    (itemTC.getProduto() == null || itemTC.getProduto().getCdProduto().equals(rateioExpediente.getCdProduto()))) {
                itemTarifaCompra = itemTC;
                break;
            } else if (
                    itemTC.getTarifaCompraVersao().getTarifaCompra().isEqualsEmpresaAno(rateioExpediente.getCdEmpresa(), rateioExpediente.getNrAno()) &&
                    (itemTC.getAgenciador() == null || itemTC.getAgenciador().getIdAgenciador().equals(rateioExpediente.getIdAgenciador())) &&
                            (itemTC.getPais() == null || itemTC.getPais().getIdPais().equals(rateioExpediente.getIdPais())) &&
                            (itemTC.getEstadoPele() == null || itemTC.getEstadoPele().getIdDetalheCaracteristica().equals(rateioExpediente.getIdEstadoPele())) &&
                            (itemTC.getAnimalBase() == null || itemTC.getAnimalBase().getIdDetalheCaracteristica().equals(rateioExpediente.getIdAnimalBase())) &&
                            (itemTC.getCaracPele() == null || itemTC.getCaracPele().getIdDetalheCaracteristica().equals(rateioExpediente.getIdCaracteristicaPele())) &&
                            (itemTC.getTamanho() == null || itemTC.getTamanho().getIdDetalheCaracteristica().equals(rateioExpediente.getIdTamanho())) &&
                            itemTC.getModuloClasse().getIdDetalheCaracteristica().equals(rateioExpediente.getIdModuloClasse())) {
                // Second rule: same company and year, each optional attribute either unset on the
                // item or equal to the allocation's, and the module class always equal.
                itemTarifaCompra = itemTC;
                break;
            }
        }
        return itemTarifaCompra;
    }

    /**
     * After this the next lookup reloads from TarifaCompraBO.
     */
    public void clearListItensTarifasCompras(){
        listItensTarifasCompras = null;
    }
}
