/*
 * Keeps one cost simulation of a technical-sheet item and its co-products. It works out the
 * dependent costs from the entered values and reports every field change as a property event. Each
 * field has a hand-written setter that fires through one PropertyChangeSupport, so the Lombok
 * setter annotations generate nothing, and listeners see calculated values change as well as
 * entered ones. calcularCustos runs a fixed chain in which each step reads what the previous step
 * stored, and it ends by splitting the total over the co-products. The chemical, direct
 * operational and fixed costs are read here but never computed, so they are expected to be set
 * beforehand, as SimuladorCustoFTCoProdutoCustoService does.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.joda.time.LocalDate;

public class SimuladorCustoFTCoProduto implements Serializable {
    @Getter
    @Setter
    private Integer idSimuladorCustoMateriaPrima;

    @Getter
    @Setter
    private LocalDate dtSimulacao;

    /**
     * Parent simulation of a co-product; addCoProduto fills it when a child is attached.
     */
    @Getter
    @Setter
    private SimuladorCustoFTCoProduto origem;

    @Getter
    @Setter
    private Empresa empresa;

    @Getter
    @Setter
    private IndiceEconomico indiceEconomico;

    @Getter
    @Setter
    private UnidadeMedida unidadeMedida;

    @Getter
    @Setter
    private TipoSimuladorCustoFTCoProduto tipoSimulador;

    @Getter
    @Setter
    private TipoValorSimuladorCustoFTCoProduto tipoValorCustoMateriaPrima;

    @Getter
    @Setter
    private TipoValorQuimicoSimuladorCustoFTCoProduto tipoValorCustoQuimico;

    @Getter
    @Setter
    private TipoCustoOperacionalEnum tipoCustoOperacional;

    @Getter
    @Setter
    private FtEspessuraItem ftEspessuraItem;

    @Getter
    @Setter
    private Pessoa cliente;

    @Getter
    @Setter
    private Produto produto;

    /**
     * Percentages are kept as whole numbers, so 10 means 10 percent. Every use divides by 100
     * through dividir, and a value that cannot be divided counts as 0.
     */
    @Getter
    @Setter
    private Double peRendimento;

    @Getter
    @Setter
    private Double peDescarte;

    @Getter
    @Setter
    private Double peCoProduto;

    /**
     * Purchase rate of a co-product; only the parent's co-product split reads it, where it both
     * weights the total and sets each share.
     */
    @Getter
    @Setter
    private Double vlTarifaCompra;

    /**
     * Entered raw-material cost; null is read as 0. On a co-product, the parent's calcularCustos
     * overwrites it with that co-product's share of the parent total.
     */
    @Getter
    @Setter
    private Double vlCustoMateriaPrimaInformado;

    @Getter
    @Setter
    private Double vlCustoDescarteInformado;

    @Getter
    @Setter
    private Double vlCustoSubprodutoInformado;

    /**
     * Overwritten on every calcularCustos call, as are vlDesvalorizacaoDescarte,
     * vlRecuperacaoSubproduto, vlCustoTotalFabricacao and vlCustoTotal.
     */
    @Getter
    @Setter
    private Double vlCustoMateriaPrima;

    /**
     * This field, vlCustoOperacionalDireto and vlCustoFixo are inputs that no method here
     * computes. SimuladorCustoFTCoProdutoCustoService sets them, the first as the sum of the
     * acabamento and recurtimento chemical costs.
     */
    @Getter
    @Setter
    private Double vlCustoQuimico;

    @Getter
    @Setter
    private Double vlCustoOperacionalDireto;

    @Getter
    @Setter
    private Double vlDesvalorizacaoDescarte;

    @Getter
    @Setter
    private Double vlRecuperacaoSubproduto;

    @Getter
    @Setter
    private Double vlCustoTotalFabricacao;

    @Getter
    @Setter
    private Double vlCustoFixo;

    @Getter
    @Setter
    private Double vlCustoTotal;

    @Getter
    @Setter
    private String txObservacao;

    /**
     * Null until addCoProduto or setCoProdutos assigns it; a null or empty list skips the
     * co-product split.
     */
    @Getter
    @Setter
    private List<SimuladorCustoFTCoProduto> coProdutos;

    @Getter
    @Setter
    private Date dataStamp;

    @Getter
    @Setter
    private String usuarioStamp;

    /**
     * Shared by every setter; addPropertyChangeListener and removePropertyChangeListener manage
     * the listeners it notifies.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Creates the list lazily and links the child back through setOrigem, which fires an origem
     * event on the child. The list field is assigned and appended to directly, so no coProdutos
     * event reaches listeners of this instance.
     */
    public void addCoProduto(SimuladorCustoFTCoProduto coProduto) {
        if (coProdutos == null) {
            coProdutos = new ArrayList<SimuladorCustoFTCoProduto>();
        }

        coProduto.setOrigem(this);
        coProdutos.add(coProduto);
    }

    /**
     * The order matters. Discard devaluation reads vlCustoMateriaPrima from the first step, the
     * totals read the results of the first three steps, and the co-product split reads
     * vlCustoTotal from the totals.
     */
    public void calcularCustos() {
        calculaMateriaPrima();
        calculaDesvalorizacaoDescarte();
        calculaRecuperacaoSubproduto();
        calcularTotais();

        // Only the co-products' vlCustoMateriaPrimaInformado is written here. calcularCustos is
        // not invoked on them, so their own derived values change only when it is called on each
        // one.
        calcularCustoMateriaPrimaCoProdutos();
    }

    private void calcularCustoMateriaPrimaCoProdutos() {
        if (CollectionsUtil.isEmpty(coProdutos)) {
            return;
        }

        // First pass weights each co-product's purchase rate by its percentage: with A at 60
        // percent and rate 10, and B at 40 percent and rate 5, the total is 6 + 2 = 8.
        Double totalTarifaCompra = 0D;

        for (SimuladorCustoFTCoProduto coProduto : coProdutos) {
            Double percentualCoProduto = dividir(coProduto.getPeCoProduto(), 100D);
            Double tarifaCompraRelativo = DecimalUtil.multiplicar(percentualCoProduto, coProduto.getVlTarifaCompra(), 8);

            totalTarifaCompra = DecimalUtil.somar(8, totalTarifaCompra, tarifaCompraRelativo);
        }

        // Second pass gives each co-product its rate divided by the total, times this
        // vlCustoTotal. In the example above, with vlCustoTotal 100, A gets 10/8 times 100 = 125
        // and B gets 5/8 times 100 = 62.5. If the division throws, dividir yields 0 and that
        // co-product gets 0.
        for (SimuladorCustoFTCoProduto coProduto : coProdutos) {
            Double percentualAplicacao = dividir(coProduto.getVlTarifaCompra(), totalTarifaCompra);
            Double valorCustoAplicado = DecimalUtil.multiplicar(percentualAplicacao, getVlCustoTotal(), 8);

            coProduto.setVlCustoMateriaPrimaInformado(valorCustoAplicado);
        }
    }

    /**
     * Manufacturing cost is the sum of raw material, direct operational, chemical, discard
     * devaluation and by-product recovery; the total adds the fixed cost on top.
     */
    private void calcularTotais() {
        Double custoTotalFabricacao = DecimalUtil.somar(8, getVlCustoMateriaPrima(),
                getVlCustoOperacionalDireto(), getVlCustoQuimico(), getVlDesvalorizacaoDescarte(), getVlRecuperacaoSubproduto());

        setVlCustoTotalFabricacao(custoTotalFabricacao);
        setVlCustoTotal(DecimalUtil.somar(8, custoTotalFabricacao, getVlCustoFixo()));
    }

    /**
     * Copies the entered by-product value unchanged, with null read as 0.
     */
    private void calculaRecuperacaoSubproduto() {
        Double custoSubprodutoInformado = getVlCustoSubprodutoInformado() == null ? 0D : getVlCustoSubprodutoInformado().doubleValue();
        setVlRecuperacaoSubproduto(custoSubprodutoInformado);
    }

    /**
     * Raises the entered cost by the yield percentage: an entered 100 with peRendimento 10 gives
     * 100 + 0.10 times 100 = 110. A null entered cost counts as 0 and gives 0.
     */
    private void calculaMateriaPrima() {
        Double vlMateriaPrima = getVlCustoMateriaPrimaInformado() == null ? 0D : getVlCustoMateriaPrimaInformado().doubleValue();
        Double percentualRendimento = dividir(getPeRendimento(), 100D);

        setVlCustoMateriaPrima(DecimalUtil.somar(
                vlMateriaPrima,
                DecimalUtil.multiplicar(percentualRendimento, vlMateriaPrima, 8),
                8));
    }

    /**
     * Partial cost is the raw material just computed plus direct operational and chemical, without
     * the fixed cost.
     */
    private void calculaDesvalorizacaoDescarte() {
        Double custoTotal = DecimalUtil.somar(8, getVlCustoMateriaPrima(),
                getVlCustoOperacionalDireto(), getVlCustoQuimico());

        // Devaluation is the discard percentage of the partial cost, minus the same percentage of
        // the entered discard value. For example, partial cost 200, peDescarte 5 and entered
        // discard 40 give 0.05 times 200 = 10, minus 0.05 times 40 = 2, so 8.
        Double percentualDescarte = dividir(getPeDescarte(), 100D);
        Double desvalorizacao = DecimalUtil.multiplicar(percentualDescarte, custoTotal, 8);

        Double descarteInformado = getVlCustoDescarteInformado() == null ? 0D : getVlCustoDescarteInformado().doubleValue();
        Double descarte = DecimalUtil.multiplicar(descarteInformado, percentualDescarte, 8);

        setVlDesvalorizacaoDescarte(DecimalUtil.subtrair(desvalorizacao, descarte, 8));
    }

    /**
     * Turns any exception from DecimalUtil.dividir into 0, so a percentage or total that cannot be
     * divided drops out of the calculation instead of aborting calcularCustos.
     */
    private Double dividir(Double dividendo, Double divisor) {
        try {
            return DecimalUtil.dividir(dividendo, divisor, 8);
        } catch (Exception e) {
            return 0D;
        }
    }

    /**
     * Every setter below follows this pattern. PropertyChangeSupport notifies listeners only when
     * the old and new values differ, so setting an equal value is silent.
     */
    public void setIdSimuladorCustoMateriaPrima(Integer idSimuladorCustoMateriaPrima) {
        Object oldValue = this.idSimuladorCustoMateriaPrima;
        this.idSimuladorCustoMateriaPrima = idSimuladorCustoMateriaPrima;
        this.changeSupport.firePropertyChange("idSimuladorCustoMateriaPrima", oldValue, idSimuladorCustoMateriaPrima);
    }

    public void setDtSimulacao(LocalDate dtSimulacao) {
        Object oldValue = this.dtSimulacao;
        this.dtSimulacao = dtSimulacao;
        this.changeSupport.firePropertyChange("dtSimulacao", oldValue, dtSimulacao);
    }

    /**
     * Called by addCoProduto on each attached child.
     */
    public void setOrigem(SimuladorCustoFTCoProduto origem) {
        Object oldValue = this.origem;
        this.origem = origem;
        this.changeSupport.firePropertyChange("origem", oldValue, origem);
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        this.changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public void setPeRendimento(Double peRendimento) {
        Object oldValue = this.peRendimento;
        this.peRendimento = peRendimento;
        this.changeSupport.firePropertyChange("peRendimento", oldValue, peRendimento);
    }

    public void setPeDescarte(Double peDescarte) {
        Object oldValue = this.peDescarte;
        this.peDescarte = peDescarte;
        this.changeSupport.firePropertyChange("peDescarte", oldValue, peDescarte);
    }

    public void setPeCoProduto(Double peCoProduto) {
        Object oldValue = this.peCoProduto;
        this.peCoProduto = peCoProduto;
        this.changeSupport.firePropertyChange("peCoProduto", oldValue, peCoProduto);
    }

    /**
     * Also written by the parent's co-product split, which notifies listeners registered on the
     * child.
     */
    public void setVlCustoMateriaPrimaInformado(Double vlCustoMateriaPrimaInformado) {
        Object oldValue = this.vlCustoMateriaPrimaInformado;
        this.vlCustoMateriaPrimaInformado = vlCustoMateriaPrimaInformado;
        this.changeSupport.firePropertyChange("vlCustoMateriaPrimaInformado", oldValue, vlCustoMateriaPrimaInformado);
    }

    public void setVlCustoMateriaPrima(Double vlCustoMateriaPrima) {
        Object oldValue = this.vlCustoMateriaPrima;
        this.vlCustoMateriaPrima = vlCustoMateriaPrima;
        this.changeSupport.firePropertyChange("vlCustoMateriaPrima", oldValue, vlCustoMateriaPrima);
    }

    public void setVlCustoQuimico(Double vlCustoQuimico) {
        Object oldValue = this.vlCustoQuimico;
        this.vlCustoQuimico = vlCustoQuimico;
        this.changeSupport.firePropertyChange("vlCustoQuimico", oldValue, vlCustoQuimico);
    }

    public void setVlCustoOperacionalDireto(Double vlCustoOperacionalDireto) {
        Object oldValue = this.vlCustoOperacionalDireto;
        this.vlCustoOperacionalDireto = vlCustoOperacionalDireto;
        this.changeSupport.firePropertyChange("vlCustoOperacionalDireto", oldValue, vlCustoOperacionalDireto);
    }

    public void setVlDesvalorizacaoDescarte(Double vlDesvalorizacaoDescarte) {
        Object oldValue = this.vlDesvalorizacaoDescarte;
        this.vlDesvalorizacaoDescarte = vlDesvalorizacaoDescarte;
        this.changeSupport.firePropertyChange("vlDesvalorizacaoDescarte", oldValue, vlDesvalorizacaoDescarte);
    }

    public void setVlRecuperacaoSubproduto(Double vlRecuperacaoSubproduto) {
        Object oldValue = this.vlRecuperacaoSubproduto;
        this.vlRecuperacaoSubproduto = vlRecuperacaoSubproduto;
        this.changeSupport.firePropertyChange("vlRecuperacaoSubproduto", oldValue, vlRecuperacaoSubproduto);
    }

    /**
     * Replaces the list without setting origem on its entries, unlike addCoProduto.
     */
    public void setCoProdutos(List<SimuladorCustoFTCoProduto> coProdutos) {
        Object oldValue = this.coProdutos;
        this.coProdutos = coProdutos;
        this.changeSupport.firePropertyChange("coProdutos", oldValue, coProdutos);
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public void setCliente(Pessoa cliente) {
        Object oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public void setTipoCustoOperacional(TipoCustoOperacionalEnum tipoCustoOperacional) {
        Object oldValue = this.tipoCustoOperacional;
        this.tipoCustoOperacional = tipoCustoOperacional;
        this.changeSupport.firePropertyChange("tipoCustoOperacional", oldValue, tipoCustoOperacional);
    }

    public void setTipoValorCustoQuimico(TipoValorQuimicoSimuladorCustoFTCoProduto tipoValorCustoQuimico) {
        Object oldValue = this.tipoValorCustoQuimico;
        this.tipoValorCustoQuimico = tipoValorCustoQuimico;
        this.changeSupport.firePropertyChange("tipoValorCustoQuimico", oldValue, tipoValorCustoQuimico);
    }

    public void setTipoValorCustoMateriaPrima(TipoValorSimuladorCustoFTCoProduto tipoValorCustoMateriaPrima) {
        Object oldValue = this.tipoValorCustoMateriaPrima;
        this.tipoValorCustoMateriaPrima = tipoValorCustoMateriaPrima;
        this.changeSupport.firePropertyChange("tipoValorCustoMateriaPrima", oldValue, tipoValorCustoMateriaPrima);
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public void setTipoSimulador(TipoSimuladorCustoFTCoProduto tipoSimulador) {
        Object oldValue = this.tipoSimulador;
        this.tipoSimulador = tipoSimulador;
        this.changeSupport.firePropertyChange("tipoSimulador", oldValue, tipoSimulador);
    }

    public void setVlCustoFixo(Double vlCustoFixo) {
        Object oldValue = this.vlCustoFixo;
        this.vlCustoFixo = vlCustoFixo;
        this.changeSupport.firePropertyChange("vlCustoFixo", oldValue, vlCustoFixo);
    }

    public void setVlCustoSubprodutoInformado(Double vlCustoSubprodutoInformado) {
        Object oldValue = this.vlCustoSubprodutoInformado;
        this.vlCustoSubprodutoInformado = vlCustoSubprodutoInformado;
        this.changeSupport.firePropertyChange("vlCustoSubprodutoInformado", oldValue, vlCustoSubprodutoInformado);
    }

    public void setVlCustoDescarteInformado(Double vlCustoDescarteInformado) {
        Object oldValue = this.vlCustoDescarteInformado;
        this.vlCustoDescarteInformado = vlCustoDescarteInformado;
        this.changeSupport.firePropertyChange("vlCustoDescarteInformado", oldValue, vlCustoDescarteInformado);
    }

    /**
     * Written by calcularTotais, together with setVlCustoTotal, after the other derived values.
     */
    public void setVlCustoTotalFabricacao(Double vlCustoTotalFabricacao) {
        Object oldValue = this.vlCustoTotalFabricacao;
        this.vlCustoTotalFabricacao = vlCustoTotalFabricacao;
        this.changeSupport.firePropertyChange("vlCustoTotalFabricacao", oldValue, vlCustoTotalFabricacao);
    }

    public void setVlCustoTotal(Double vlCustoTotal) {
        Object oldValue = this.vlCustoTotal;
        this.vlCustoTotal = vlCustoTotal;
        this.changeSupport.firePropertyChange("vlCustoTotal", oldValue, vlCustoTotal);
    }

    public void setVlTarifaCompra(Double vlTarifaCompra) {
        Object oldValue = this.vlTarifaCompra;
        this.vlTarifaCompra = vlTarifaCompra;
        this.changeSupport.firePropertyChange("vlTarifaCompra", oldValue, vlTarifaCompra);
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }
}
