/*
 * Presents a product and a stock-movement filter as a FormacaoPrecoVendaInterface, so
 * price-formation code can work from production-cost data. Units come from the product, while the
 * company and economic index come from the filter. The company index and the contracted index
 * value come from constructor arguments. Year, month and formation date are read from the current
 * local date on every call, and several members return a fixed null or false.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoFormacaoPrecoVenda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.controleproducao.domain.ItemGrupoTamPrima;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;

import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class CustoProducaoFormacaoPrecoVenda implements FormacaoPrecoVendaInterface {

    private Produto produto;
    private MovimentoProdutoFilter movimentoProdutoFilter;
    private IndiceEconomico indiceEconomicoEmpresa;
    private Double valorIndiceEconomico;

    /**
     * Stores the four arguments as given, with no null checks; vlIndiceEconomico is the value
     * getVlIndiceEconomicoContratato later returns.
     */
    public CustoProducaoFormacaoPrecoVenda(Produto produto, MovimentoProdutoFilter movimentoProdutoFilter, IndiceEconomico indiceEconomicoEmpresa, Double vlIndiceEconomico) {
        this.produto = produto;
        this.movimentoProdutoFilter = movimentoProdutoFilter;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        this.valorIndiceEconomico = vlIndiceEconomico;
    }

    @Override
    public UnidadeMedida getUnidadeMedida() {
        return produto.getUnidadeMedida();
    }

    @Override
    public UnidadeMedida getUnidadeMedidaKG() {
        // Answers the KG unit with the product's managerial unit rather than its main unit.
        return produto.getUnidadeMedidaGerencial();
    }

    @Override
    public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoMateriaPrima() {
        return null;
    }

    @Override
    public TipoValorCustoFormacaoPrecoVenda getDmTipoValorCustoQuimico() {
        // Maps the filter's text code: "1" gives average cost and "2" gives replacement price. Any
        // other value, such as "3" or null, gives last purchase; calling equals on the literal
        // keeps a null code from throwing.
        String dmTipoValorCusto = movimentoProdutoFilter.getDmTipoValorCusto();
        if ("1".equals(dmTipoValorCusto)) {
            return TipoValorCustoFormacaoPrecoVenda.CUSTO_MEDIO;
        } else if ("2".equals(dmTipoValorCusto)) {
            return TipoValorCustoFormacaoPrecoVenda.CUSTO_PRECO_REPOSICAO;
        } else {
            return TipoValorCustoFormacaoPrecoVenda.CUSTO_ULTIMA_COMPRA;
        }
    }

    @Override
    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    @Override
    public Empresa getEmpresa() {
        return movimentoProdutoFilter.getEmpresaLogada();
    }

    @Override
    public IndiceEconomico getIndiceEconomico() {
        return movimentoProdutoFilter.getIndiceEconomico();
    }

    @Override
    public Double getVlIndiceEconomicoContratato() {
        return valorIndiceEconomico;
    }

    @Override
    public Integer getNrAno() {
        // Each of these three date methods builds its own LocalDate from the system clock, so
        // nothing is cached and the answer follows the current day.
        return new LocalDate().getYear();
    }

    @Override
    public Integer getNrMes() {
        return new LocalDate().getMonthOfYear();
    }

    @Override
    public LocalDate getDtFormacaoPrecoVenda() {
        return new LocalDate();
    }

    @Override
    public List<FtEspessuraItem> getFtEspessurasItens() {
        return null;
    }

    @Override
    public boolean isTipoCustoOperacionalPorArea() {
        return false;
    }

    @Override
    public Map<IndiceEconomico, Double> getCotacaoPorIndiceEconomico() {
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
