/*
 * Holds the criteria for the production-planning summary report. These are a date range and
 * free-text OP, order, customer-order, client, animal base, article, color and OP-type lists, plus
 * unit of measure, grouping, break choice and company. Each setter saves the previous value,
 * assigns the new one, then fires a bound property event named after the field through one
 * PropertyChangeSupport, so anything registered with addPropertyChangeListener sees every change.
 * PropertyChangeSupport sends no event when old and new are equal and non-null, so setting the
 * same value twice notifies only once.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.ArtigoGrupoArtigo;
import com.belrifen.antara.enums.GrupoArtigoGrupoFixacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoPlanificacaoOpsPedidosFilter implements Serializable {

    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * The list filters are plain Strings stored exactly as given. This class does no parsing,
     * trimming or validation of them.
     */
    private String strOps;
    private String strPedidos;
    private String strPedidosCliente;
    private String strClientes;
    private String strAnimalBase;
    private String strArtigo;
    private String strCor;
    private String strTipoOrdemProducao;
    private UnidadeMedida unidadeMedida;
    /**
     * Grouping and break are separate settings of different enum types. quebra uses
     * GrupoArtigoGrupoFixacao, the same type ResumoPlanificacaoOpsPedidos uses to pick its
     * grouping caption.
     */
    private ArtigoGrupoArtigo agrupacao;
    private GrupoArtigoGrupoFixacao quebra;

    private Empresa empresa;

    /**
     * Created once per filter with the filter as event source, and it owns the listener list. On
     * serialization PropertyChangeSupport writes out only listeners that are themselves
     * Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events for every bound property of the filter. There is no
     * per-property registration in this class.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        // The old value must be read before the assignment. Reading it afterwards would make old
        // equal new, and PropertyChangeSupport would suppress the event.
        LocalDate oldValue = this.dataInicial;
        this.dataInicial = dataInicial;
        // Listeners receive this literal as the event's property name, so it must be kept in step
        // with the field if a property is renamed.
        changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        LocalDate oldValue = this.dataFinal;
        this.dataFinal = dataFinal;
        changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
    }

    public String getStrOps() {
        return strOps;
    }

    public void setStrOps(String strOps) {
        String oldValue = this.strOps;
        this.strOps = strOps;
        changeSupport.firePropertyChange("strOps", oldValue, strOps);
    }

    public String getStrPedidos() {
        return strPedidos;
    }

    public void setStrPedidos(String strPedidos) {
        String oldValue = this.strPedidos;
        this.strPedidos = strPedidos;
        changeSupport.firePropertyChange("strPedidos", oldValue, strPedidos);
    }

    public String getStrPedidosCliente() {
        return strPedidosCliente;
    }

    public void setStrPedidosCliente(String strPedidosCliente) {
        String oldValue = this.strPedidosCliente;
        this.strPedidosCliente = strPedidosCliente;
        changeSupport.firePropertyChange("strPedidosCliente", oldValue, strPedidosCliente);
    }

    public String getStrAnimalBase() {
        return strAnimalBase;
    }

    public void setStrAnimalBase(String strAnimalBase) {
        String oldValue = this.strAnimalBase;
        this.strAnimalBase = strAnimalBase;
        changeSupport.firePropertyChange("strAnimalBase", oldValue, strAnimalBase);
    }

    public String getStrArtigo() {
        return strArtigo;
    }

    public void setStrArtigo(String strArtigo) {
        String oldValue = this.strArtigo;
        this.strArtigo = strArtigo;
        changeSupport.firePropertyChange("strArtigo", oldValue, strArtigo);
    }

    public String getStrCor() {
        return strCor;
    }

    public void setStrCor(String strCor) {
        String oldValue = this.strCor;
        this.strCor = strCor;
        changeSupport.firePropertyChange("strCor", oldValue, strCor);
    }

    public String getStrTipoOrdemProducao() {
        return strTipoOrdemProducao;
    }

    public void setStrTipoOrdemProducao(String strTipoOrdemProducao) {
        String oldValue = this.strTipoOrdemProducao;
        this.strTipoOrdemProducao = strTipoOrdemProducao;
        changeSupport.firePropertyChange("strTipoOrdemProducao", oldValue, strTipoOrdemProducao);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public ArtigoGrupoArtigo getAgrupacao() {
        return agrupacao;
    }

    public void setAgrupacao(ArtigoGrupoArtigo agrupacao) {
        ArtigoGrupoArtigo oldValue = this.agrupacao;
        this.agrupacao = agrupacao;
        changeSupport.firePropertyChange("agrupacao", oldValue, agrupacao);
    }

    public void setStrClientes(String strClientes) {
        String oldValue = this.strClientes;
        this.strClientes = strClientes;
        changeSupport.firePropertyChange("strClientes", oldValue, strClientes);
    }

    public String getStrClientes() {
        return strClientes;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // PropertyChangeSupport compares Empresa values with equals. Whether a different but equal
        // Empresa instance fires an event depends on Empresa's own equals.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setQuebra(GrupoArtigoGrupoFixacao quebra) {
        GrupoArtigoGrupoFixacao oldValue = this.quebra;
        this.quebra = quebra;
        changeSupport.firePropertyChange("quebra", oldValue, quebra);
    }

    public GrupoArtigoGrupoFixacao getQuebra() {
        return quebra;
    }
}
