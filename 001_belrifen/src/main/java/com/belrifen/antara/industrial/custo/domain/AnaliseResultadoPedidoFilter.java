/*
 * Extends the analysis filter with order-level criteria and turns them into report input. It adds
 * an order item, comma-separated code and id strings for production order types, articles,
 * colours, thicknesses, clients, order types and order ids, the layout and result enums, a monthly
 * expenses unit value and a flag for showing item values. Each setter fires through the inherited
 * changeSupport. getReportParameters renders the whole filter as labelled strings and band flags,
 * while the list getters split the two production order strings into lists.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.AnaliseResultadoPedidoTipoRelatorioEnum;
import com.belrifen.antara.enums.AnaliseResultadoPedidoTipoResultadoEnum;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class AnaliseResultadoPedidoFilter extends AnaliseResultadoFilter implements Serializable {

    /**
     * Only the item is stored, and getPedido reaches the order through it.
     */
    private ItemPedido itemPedido;
    /**
     * Free-form text. The two production order strings are split on commas below, while the others
     * go into report labels as written.
     */
    private String cdsTiposOrdensProducoes;
    private String cdsArtigos;
    private String cdsCores;
    private String cdsEspessuras;
    private String cdsClientes;
    private String cdsTiposPedidos;
    private String idsOrdensProducoes;
    /**
     * The default layout CLIENTE_ARTIGO_PEDIDO_OP turns on both the order and the article bands in
     * getReportParameters.
     */
    private AnaliseResultadoPedidoTipoRelatorioEnum dmAnaliseResultadoPedidoTipoRelatorio = AnaliseResultadoPedidoTipoRelatorioEnum.CLIENTE_ARTIGO_PEDIDO_OP;
    private AnaliseResultadoPedidoTipoResultadoEnum dmAnaliseResultadoPedidoTipoResultado = AnaliseResultadoPedidoTipoResultadoEnum.RESULTADO_PEDIDO;
    /**
     * Starts at 0.0, so the getter returns a number unless someone sets null.
     */
    private Double vlUnitarioGastosMensais = 0.0d;
    /**
     * Primitive, so it defaults to false and can never be null.
     */
    private boolean exibirValoresItensPedidos;

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        ItemPedido oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

    /**
     * Returns null when no item is set instead of throwing.
     */
    public Pedido getPedido() {
        return getItemPedido() != null ? getItemPedido().getPedido() : null;
    }

    public String getCdsTiposPedidos() {
        return cdsTiposPedidos;
    }

    public void setCdsTiposPedidos(String cdsTiposPedidos) {
        String oldValue = this.cdsTiposPedidos;
        this.cdsTiposPedidos = cdsTiposPedidos;
        changeSupport.firePropertyChange("cdsTiposPedidos", oldValue, cdsTiposPedidos);
    }

    public String getIdsOrdensProducoes() {
        return idsOrdensProducoes;
    }

    public void setIdsOrdensProducoes(String idsOrdensProducoes) {
        String oldValue = this.idsOrdensProducoes;
        this.idsOrdensProducoes = idsOrdensProducoes;
        changeSupport.firePropertyChange("idsOrdensProducoes", oldValue, idsOrdensProducoes);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        String oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getCdsArtigos() {
        return cdsArtigos;
    }

    public void setCdsArtigos(String cdsArtigos) {
        String oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
    }

    public String getCdsCores() {
        return cdsCores;
    }

    public void setCdsCores(String cdsCores) {
        String oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        changeSupport.firePropertyChange("cdsCores", oldValue, cdsCores);
    }

    public String getCdsEspessuras() {
        return cdsEspessuras;
    }

    public void setCdsEspessuras(String cdsEspessuras) {
        String oldValue = this.cdsEspessuras;
        this.cdsEspessuras = cdsEspessuras;
        changeSupport.firePropertyChange("cdsEspessuras", oldValue, cdsEspessuras);
    }

    public AnaliseResultadoPedidoTipoRelatorioEnum getDmAnaliseResultadoPedidoTipoRelatorio() {
        return dmAnaliseResultadoPedidoTipoRelatorio;
    }

    public void setDmAnaliseResultadoPedidoTipoRelatorio(AnaliseResultadoPedidoTipoRelatorioEnum dmAnaliseResultadoPedidoTipoRelatorio) {
        AnaliseResultadoPedidoTipoRelatorioEnum oldValue = this.dmAnaliseResultadoPedidoTipoRelatorio;
        this.dmAnaliseResultadoPedidoTipoRelatorio = dmAnaliseResultadoPedidoTipoRelatorio;
        changeSupport.firePropertyChange("dmAnaliseResultadoPedidoTipoRelatorio", oldValue, dmAnaliseResultadoPedidoTipoRelatorio);
    }

    public AnaliseResultadoPedidoTipoResultadoEnum getDmAnaliseResultadoPedidoTipoResultado() {
        return dmAnaliseResultadoPedidoTipoResultado;
    }

    public void setDmAnaliseResultadoPedidoTipoResultado(AnaliseResultadoPedidoTipoResultadoEnum dmAnaliseResultadoPedidoTipoResultado) {
        AnaliseResultadoPedidoTipoResultadoEnum oldValue = this.dmAnaliseResultadoPedidoTipoResultado;
        this.dmAnaliseResultadoPedidoTipoResultado = dmAnaliseResultadoPedidoTipoResultado;
        changeSupport.firePropertyChange("dmAnaliseResultadoPedidoTipoResultado", oldValue, dmAnaliseResultadoPedidoTipoResultado);
    }

    public Double getVlUnitarioGastosMensais() {
        return vlUnitarioGastosMensais;
    }

    public void setVlUnitarioGastosMensais(Double vlUnitarioGastosMensais) {
        Double oldValue = this.vlUnitarioGastosMensais;
        this.vlUnitarioGastosMensais = vlUnitarioGastosMensais;
        changeSupport.firePropertyChange("vlUnitarioGastosMensais", oldValue, vlUnitarioGastosMensais);
    }

    public boolean isExibirValoresItensPedidos() {
        return exibirValoresItensPedidos;
    }

    /**
     * The boolean overload of firePropertyChange fires only when the value actually changes.
     */
    public void setExibirValoresItensPedidos(boolean exibirValoresItensPedidos) {
        boolean oldValue = this.exibirValoresItensPedidos;
        this.exibirValoresItensPedidos = exibirValoresItensPedidos;
        changeSupport.firePropertyChange("exibirValoresItensPedidos", oldValue, exibirValoresItensPedidos);
    }

    /**
     * Repeats the parent's label unchanged, so it still needs empresa to be set.
     */
    @Override
    public String getFormattedEmpresa() {
        return getEmpresa().getCdEmpresa() + " - " + getEmpresa().getNmRazaoSocial();
    }

    @Override
    public String getFormattedIndiceEconomico() {
        return getIndiceEconomico().getIdIndiceEconomico() + " - " + getIndiceEconomico().getNmIndiceEconomico();
    }

    public Map<String, Object> getReportParameters() {
        Map<String, Object> reportParameters = new HashMap<String, Object>();
        reportParameters.put("EMPRESA_LOGADA", DefaultMessages.get("EMPRESA") + ": " + getFormattedEmpresa());
        reportParameters.put("INDICE_ECONOMICO", DefaultMessages.get("INDICE_ECONOMICO") + ": " + getFormattedIndiceEconomico());
        // Only the end date enters this year and month line, printed with pattern YYYY/MM, and
        // dtInicio is not reported.
        reportParameters.put("NR_ANO_MES", DefaultMessages.get("NR_ANO_MES") + ": " + DateTimeFormat.forPattern("YYYY/MM").print(getDtFim()));
        reportParameters.put("CLIENTES", DefaultMessages.get("CLIENTE") + ": " + (getCdsClientes() != null ? getCdsClientes() : DefaultMessages.get("TODOS")));
        reportParameters.put("ARTIGOS", DefaultMessages.get("ARTIGO") + ": " + (getCdsArtigos() != null ? getCdsArtigos() : DefaultMessages.get("TODOS")));
        reportParameters.put("CORES", DefaultMessages.get("COR") + ": " + (getCdsCores() != null ? getCdsCores() : DefaultMessages.get("TODOS")));
        reportParameters.put("ESPESSURAS", DefaultMessages.get("ESPESSURA") + ": " + (getCdsEspessuras() != null ? getCdsEspessuras() : DefaultMessages.get("TODOS")));
        reportParameters.put("TIPOS_OPS", DefaultMessages.get("TIPO_OP") + ": " + (getCdsTiposOrdensProducoes() != null ? getCdsTiposOrdensProducoes() : DefaultMessages.get("TODOS")));
        reportParameters.put("TIPOS_PEDIDOS", DefaultMessages.get("TIPO_PEDIDO") + ": " + (getCdsTiposPedidos() != null ? getCdsTiposPedidos() : DefaultMessages.get("TODOS")));
        // TIPO_RELATORIO and TIPO_RESULTADO print the enum constants through string concatenation,
        // so a null enum prints as null.
        reportParameters.put("TIPO_RELATORIO", DefaultMessages.get("TIPO_RELATORIO") + ": " + getDmAnaliseResultadoPedidoTipoRelatorio());
        reportParameters.put("TIPO_RESULTADO", DefaultMessages.get("OPCAO_RELATORIO") + ": " + getDmAnaliseResultadoPedidoTipoResultado());
        // TIPO_CUSTO comes from the inherited dmTipoValorCusto, not from a field of this class.
        reportParameters.put("TIPO_CUSTO", DefaultMessages.get("TIPO_DE_CUSTO") + ": " + getDmTipoValorCusto());
        reportParameters.put("UM", DefaultMessages.get("UNIDADE_MEDIDA") + ": " + getCdUnidadeMedida());
        // These two entries are booleans, not strings. The order band prints only for
        // CLIENTE_ARTIGO_PEDIDO_OP, and the article band for that layout or CLIENTE_ARTIGO, so any
        // other layout hides both.
        reportParameters.put("DM_IMPRIME_BANDA_PEDIDO", getDmAnaliseResultadoPedidoTipoRelatorio() == AnaliseResultadoPedidoTipoRelatorioEnum.CLIENTE_ARTIGO_PEDIDO_OP);
        reportParameters.put("DM_IMPRIME_BANDA_ARTIGO", getDmAnaliseResultadoPedidoTipoRelatorio() == AnaliseResultadoPedidoTipoRelatorioEnum.CLIENTE_ARTIGO || 
                                                        getDmAnaliseResultadoPedidoTipoRelatorio() == AnaliseResultadoPedidoTipoRelatorioEnum.CLIENTE_ARTIGO_PEDIDO_OP);
        return reportParameters;
    }

    /**
     * True for any non-null, non-empty string, even one of whitespace only, which then reaches
     * Integer.valueOf in getIdsOrdensProducoesList.
     */
    public boolean filtrarOrdensProducoes() {
        return StringUtils.isNotEmpty(getIdsOrdensProducoes());
    }

    /**
     * Applies the same test to the production order type codes.
     */
    public boolean filtrarTiposOrdensProducoes() {
        return StringUtils.isNotEmpty(getCdsTiposOrdensProducoes());
    }

    /**
     * Returns a new mutable list, empty when no ids are given. "10,20" becomes [10, 20], and a
     * trailing comma is dropped by split. Spaces, or an empty middle part as in "10,,20", make
     * Integer.valueOf throw NumberFormatException.
     */
    public List<Integer> getIdsOrdensProducoesList() {
        List<Integer> resultIdsOps = new ArrayList<Integer>();
        if (filtrarOrdensProducoes()) {
            // The commons-collections Transformer converts each split piece to an Integer, while
            // CollectionUtils.collect appends the results into resultIdsOps.
            Transformer integerTransformer = new Transformer() {

                @Override
                public Object transform(Object input) {
                    // toString lets the raw Transformer accept any element, and here each element
                    // is a String piece of the split.
                    return Integer.valueOf(input.toString());
                }
            };
            CollectionUtils.collect(Arrays.asList(getIdsOrdensProducoes().split(",")), integerTransformer, resultIdsOps);
        }
        return resultIdsOps;
    }

    /**
     * When filtering, returns the fixed-size Arrays.asList view, so add or remove throws
     * UnsupportedOperationException, while the empty case is a mutable ArrayList. "A,B" yields
     * ["A", "B"], with any surrounding spaces kept in each code.
     */
    public List<String> getCdsTiposOrdensProducoesList() {
        if (filtrarTiposOrdensProducoes()) {
            return Arrays.asList(getCdsTiposOrdensProducoes().split(","));
        }
        return new ArrayList<String>();
    }
}
