/*
 * Presents a co-product simulator as a FormacaoPrecoVendaInterface, so sale-price formation code
 * can read it. Most getters delegate to the wrapped simulator, and the year, month and date all
 * come from its simulation date. The KG unit and the company's economic index are not taken from
 * the simulator. They stay null until their setters are called. Several interface methods always
 * return null, so callers must handle that.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class SimuladorCustoFTCoProdutoFormacaoPrecoVenda implements FormacaoPrecoVendaInterface {

    /**
     * Set only in the constructor. No setter replaces it.
     */
    private SimuladorCustoFTCoProduto simuladorCustoFTCoProduto;
    private UnidadeMedida             unidadeMedidaKG;
    private IndiceEconomico           indiceEconomicoEmpresa;

    public SimuladorCustoFTCoProdutoFormacaoPrecoVenda(SimuladorCustoFTCoProduto simuladorCustoFTCoProduto) {
        this.simuladorCustoFTCoProduto = simuladorCustoFTCoProduto;
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return simuladorCustoFTCoProduto.getUnidadeMedida();
    }

    public void setUnidadeMedidaKG(UnidadeMedida unidadeMedidaKG) {
        this.unidadeMedidaKG = unidadeMedidaKG;
    }

    public UnidadeMedida getUnidadeMedidaKG() {
        return unidadeMedidaKG;
    }

    @Override
    public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima() {
        // Always null. Only the chemical value type has a mapping to
        // TipoValorCustoFormacaoPrecoVenda.
        return null;
    }

    @Override
    public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoQuimico() {
        // The chemical enum maps itself, for example VALOR_REPOSICAO becomes
        // CUSTO_PRECO_REPOSICAO. A null chemical type on the simulator throws NullPointerException
        // here.
        TipoValorQuimicoSimuladorCustoFTCoProduto tipo = simuladorCustoFTCoProduto.getTipoValorCustoQuimico();
        return tipo.getTipoCustoFormacaoPrecoVenda();
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;

    }

    @Override
    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    @Override
    public Empresa getEmpresa() {
        return simuladorCustoFTCoProduto.getEmpresa();
    }

    @Override
    public IndiceEconomico getIndiceEconomico() {
        return simuladorCustoFTCoProduto.getIndiceEconomico();
    }

    @Override
    public Double getVlIndiceEconomicoContratato() {
        return null;
    }

    @Override
    public Integer getNrAno() {
        // Joda's getYear and getMonthOfYear, where the month runs from 1 to 12. A null simulation
        // date throws NullPointerException in these getters.
        return simuladorCustoFTCoProduto.getDtSimulacao().getYear();
    }

    @Override
    public Integer getNrMes() {
        return simuladorCustoFTCoProduto.getDtSimulacao().getMonthOfYear();
    }

    @Override
    public LocalDate getDtFormacaoPrecoVenda() {
        return simuladorCustoFTCoProduto.getDtSimulacao();
    }

    @Override
    public List<FtEspessuraItem> getFtEspessurasItens() {
        // Arrays.asList returns a fixed-size list holding exactly one element, the simulator's
        // thickness item.
        return Arrays.asList(simuladorCustoFTCoProduto.getFtEspessuraItem());
    }

    @Override
    public boolean isTipoCustoOperacionalPorArea() {
        // True only for CUSTO_POR_AREA. This flag reads the simulator's type even though
        // getDmTipoCustoOperacional returns null.
        return simuladorCustoFTCoProduto.getTipoCustoOperacional() == TipoCustoOperacionalEnum.CUSTO_POR_AREA;
    }

    @Override
    public Map<IndiceEconomico, Double> getCotacaoPorIndiceEconomico() {
        // Always null, like the other unimplemented getters below.
        return null;
    }

    @Override
    public TipoCustoOperacionalEnum getDmTipoCustoOperacional() {
        return null;
    }

    @Override
    public ItemGrupoTamPrima getItemGrupoTamanhoPrima() {
        return null;
    }

}
