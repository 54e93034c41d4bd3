/*
 * Holds the criteria for a commission report broken down by leather type, as a JavaBean whose
 * setters announce changes. Each setter saves the previous value, stores the new one and passes
 * both to the shared PropertyChangeSupport, so listeners get the property name with old and new
 * values after the field has already changed. Selections are kept twice: as lists of domain
 * objects and as separate code strings, and nothing in this class keeps the two in step.
 * haFiltroClasse and haFiltroAnimalBase read only the code strings.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.enums.QuebraComissaoPorTipoCouroReport;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ComissaoPorTipoCouroFilter implements Serializable {

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private List<Pessoa> cliente;

    private List<Pessoa> representante;

    private List<DetalheCaracteristica> animalBase;

    private List<DetalheCaracteristica> classe;

    private List<Empresa> empresa;

    private List<LocalizacaoEstoque> localizacaoEstoque;

    private Integer nrNotaFiscal;

    private String cdsClientes;

    private String cdsRepresentantes;

    private String cdsAnimalBase;

    private String cdsClasses;

    private String cdsEmpresas;

    private String cdsLocalizacoesEstoque;

    private QuebraComissaoPorTipoCouroReport tipoQuebra;

    /**
     * Created with this filter as the event source, so listeners receive this object from
     * getSource. It keeps the listener list that every setter below notifies.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here learn only about changes made through the setters. Altering a list
     * obtained from a getter goes unnoticed, because the getters hand out the stored reference
     * itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The old value is read before the assignment because the event carries both values.
     * PropertyChangeSupport sends nothing when they are equal and non-null, so setting the same
     * date twice notifies once.
     */
    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial",oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal",oldValue, dtFinal);
    }

    public List<Pessoa> getCliente() {
        return cliente;
    }

    /**
     * The list reference is stored as given, not copied. Because the equality check uses equals,
     * passing a different list with the same elements in the same order fires no event.
     */
    public void setCliente(List<Pessoa> cliente) {
        List<Pessoa> oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente",oldValue, cliente);
    }

    public List<Pessoa> getRepresentante() {
        return representante;
    }

    public void setRepresentante(List<Pessoa> representante) {
        List<Pessoa> oldValue = this.representante;
        this.representante = representante;
        changeSupport.firePropertyChange("representante",oldValue, representante);
    }

    public List<DetalheCaracteristica> getAnimalBase() {
        return animalBase;
    }

    public void setAnimalBase(List<DetalheCaracteristica> animalBase) {
        List<DetalheCaracteristica> oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase",oldValue, animalBase);
    }

    public List<DetalheCaracteristica> getClasse() {
        return classe;
    }

    public void setClasse(List<DetalheCaracteristica> classe) {
        List<DetalheCaracteristica> oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe",oldValue, classe);
    }

    public List<Empresa> getEmpresa() {
        return empresa;
    }

    public void setEmpresa(List<Empresa> empresa) {
        List<Empresa> oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa",oldValue, empresa);
    }

    public List<LocalizacaoEstoque> getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(List<LocalizacaoEstoque> localizacaoEstoque) {
        List<LocalizacaoEstoque> oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque",oldValue, localizacaoEstoque);
    }

    public Integer getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(Integer nrNotaFiscal) {
        Integer oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        changeSupport.firePropertyChange("nrNotaFiscal",oldValue, nrNotaFiscal);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    /**
     * This code string is independent of the cliente list; setting one does not update the other.
     */
    public void setCdsClientes(String cdsClientes) {
        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes",oldValue, cdsClientes);
    }

    public String getCdsRepresentantes() {
        return cdsRepresentantes;
    }

    public void setCdsRepresentantes(String cdsRepresentantes) {
        String oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        changeSupport.firePropertyChange("cdsRepresentantes",oldValue, cdsRepresentantes);
    }

    public String getCdsAnimalBase() {
        return cdsAnimalBase;
    }

    public void setCdsAnimalBase(String cdsAnimalBase) {
        String oldValue = this.cdsAnimalBase;
        this.cdsAnimalBase = cdsAnimalBase;
        changeSupport.firePropertyChange("cdsAnimalBase",oldValue, cdsAnimalBase);
    }
    
    /**
     * True only when cdsClasses holds some non-blank text. For example, null, "" and "   " all
     * give false, because trim reduces the last one to empty. The classe list is not consulted, so
     * a caller that fills only the list still sees false.
     */
    public Boolean haFiltroClasse(){
        if(cdsClasses != null && !"".equals(cdsClasses.trim())) return true;
        return false;
    }
    
    /**
     * Same test as haFiltroClasse, applied to cdsAnimalBase. The result is never null even though
     * the return type is the boxed Boolean.
     */
    public Boolean haFiltroAnimalBase(){
        if(cdsAnimalBase != null && !"".equals(cdsAnimalBase.trim())) return true;
        return false;
    }

    public String getCdsClasses() {
        return cdsClasses;
    }

    public void setCdsClasses(String cdsClasses) {
        String oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        changeSupport.firePropertyChange("cdsClasses",oldValue, cdsClasses);
    }

    public String getCdsEmpresas() {
        return cdsEmpresas;
    }

    public void setCdsEmpresas(String cdsEmpresas) {
        String oldValue = this.cdsEmpresas;
        this.cdsEmpresas = cdsEmpresas;
        changeSupport.firePropertyChange("cdsEmpresas",oldValue, cdsEmpresas);
    }

    public String getCdsLocalizacoesEstoque() {
        return cdsLocalizacoesEstoque;
    }

    public void setCdsLocalizacoesEstoque(String cdsLocalizacoesEstoque) {
        String oldValue = this.cdsLocalizacoesEstoque;
        this.cdsLocalizacoesEstoque = cdsLocalizacoesEstoque;
        changeSupport.firePropertyChange("cdsLocalizacoesEstoque",oldValue, cdsLocalizacoesEstoque);
    }

    /**
     * Fires under the name tipoQuebra like the other setters. PropertyChangeSupport still sends an
     * event when both old and new values are null, so calling setTipoQuebra(null) twice notifies
     * listeners both times.
     */
    public void setTipoQuebra(QuebraComissaoPorTipoCouroReport tipoQuebra) {
        QuebraComissaoPorTipoCouroReport oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra",oldValue, tipoQuebra);
    }

    public QuebraComissaoPorTipoCouroReport getTipoQuebra() {
        return tipoQuebra;
    }

}
