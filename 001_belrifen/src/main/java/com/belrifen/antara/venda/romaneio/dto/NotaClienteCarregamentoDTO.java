/*
 * Bundles the inputs for one client invoice produced from loading: the client, the romaneio, the
 * loading filter, the order volumes involved and the billing and financial economic indices. The
 * payment condition comes from the first involved volume's order when there is one, and from the
 * client otherwise. The company and the selected loadings are read through the filter, so it must
 * be set before those getters are called.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class NotaClienteCarregamentoDTO implements Serializable {

    private Pessoa cliente;
    private Romaneio romaneio;
    private CarregamentoFilterDTO carregamentoFilterDTO;
    /**
     * Only element 0 of this list matters to getCondicaoPagamento.
     */
    private List<PedidoVolume> pedidosVolumesEnvolvidos;
    private IndiceEconomico indiceEconomicoFaturamento;
    private IndiceEconomico indiceEconomicoFinanceiro;

    public NotaClienteCarregamentoDTO() {
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        this.cliente = cliente;
    }

    public Romaneio getRomaneio() {
        return romaneio;
    }

    public void setRomaneio(Romaneio romaneio) {
        this.romaneio = romaneio;
    }

    public CarregamentoFilterDTO getCarregamentoFilterDTO() {
        return carregamentoFilterDTO;
    }

    public void setCarregamentoFilterDTO(CarregamentoFilterDTO carregamentoFilterDTO) {
        this.carregamentoFilterDTO = carregamentoFilterDTO;
    }

    public List<PedidoVolume> getPedidosVolumesEnvolvidos() {
        return pedidosVolumesEnvolvidos;
    }

    public void setPedidosVolumesEnvolvidos(List<PedidoVolume> pedidosVolumesEnvolvidos) {
        this.pedidosVolumesEnvolvidos = pedidosVolumesEnvolvidos;
    }

    /**
     * Walks from the first volume through its routing item, order item and order, so every link in
     * that chain must be non-null. Later volumes are not consulted, even when they belong to
     * orders with other conditions. When the list is null or empty, the condition comes from
     * cliente, which must then be non-null.
     */
    public CondicaoPagamento getCondicaoPagamento(){
        if(this.validateCollection(pedidosVolumesEnvolvidos)){
            return pedidosVolumesEnvolvidos.get(0)
                    .getRoteiroItemPedido().getItemPedido().getPedido().getCondicaoPagamento();
        } else {
            return cliente.getCondicaoPagamento();
        }
    }

    /**
     * Returns false for both null and empty collections, which sends getCondicaoPagamento to the
     * client fallback.
     */
    private boolean validateCollection(Collection<?> collection){
        return collection != null && collection.size() > 0;
    }

    public IndiceEconomico getIndiceEconomicoFaturamento() {
        return indiceEconomicoFaturamento;
    }

    public void setIndiceEconomicoFaturamento(IndiceEconomico indiceEconomicoFaturamento) {
        this.indiceEconomicoFaturamento = indiceEconomicoFaturamento;
    }

    public IndiceEconomico getIndiceEconomicoFinanceiro() {
        return indiceEconomicoFinanceiro;
    }

    public void setIndiceEconomicoFinanceiro(IndiceEconomico indiceEconomicoFinanceiro) {
        this.indiceEconomicoFinanceiro = indiceEconomicoFinanceiro;
    }

    /**
     * Throws NullPointerException when no filter has been set.
     */
    public Empresa getEmpresa(){
        return getCarregamentoFilterDTO().getEmpresa();
    }

    /**
     * Builds a new list holding only the loadings whose dmSelecionada equals "S". Since equals is
     * called on the literal, a null flag counts as unselected instead of throwing. The filter and
     * its loading list must both be non-null.
     */
    public List<Romaneio> getCarregamentosSelecionados(){
        return getCarregamentoFilterDTO().getCarregamentos()
                .stream().filter(carregamento -> "S".equals(carregamento.getDmSelecionada()))
                .collect(Collectors.toList());
    }
}
