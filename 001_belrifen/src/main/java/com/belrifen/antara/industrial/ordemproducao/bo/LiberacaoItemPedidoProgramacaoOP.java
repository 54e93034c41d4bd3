/*
 * Serializable bean whose properties are a roteiro item, an empresa, two units of measure, two
 * DetalheCaracteristica values, a list of ProgramacaoOPDetalhe, a user name, a programming day, a
 * limit flag and a release date. Each setter stores the new value and then fires a
 * PropertyChangeEvent named after the property through one shared PropertyChangeSupport. Listeners
 * registered through addPropertyChangeListener therefore see each change, for example bound form
 * fields. Getters only return the fields and fire nothing.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class LiberacaoItemPedidoProgramacaoOP implements Serializable{

    /**
     * Boolean wrappers let both flags hold null as well as true and false.
     */
    private Boolean sentidoProgramacao;
    private Boolean deveProgramar;
    private RoteiroItemPedido roteiroItemPedido;
    private Empresa empresa;
    /**
     * The event name string "proramacoesOPsDetalhes" must keep matching this field and its getter,
     * spelling included, for listeners keyed on that name.
     */
    private List<ProgramacaoOPDetalhe> proramacoesOPsDetalhes;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    private DetalheCaracteristica estadoPeleFinal;
    private DetalheCaracteristica espessuraFinal;
    private String nmUsuario;
    private String dmDiaProgramacao;
    private SimNao dmLimite;
    private LocalDate dtLiberacao;

    /**
     * Created with this bean as the event source; all setters share this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for every property; this class offers no per-property
     * registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public Boolean getSentidoProgramacao() {
        return sentidoProgramacao;
    }

    public void setSentidoProgramacao(Boolean sentidoProgramacao) {
        // The old value is captured before assignment so the event carries both values.
        // firePropertyChange sends nothing when old and new are equal and non-null, so setting the
        // same value twice notifies only once.
        Object oldValue = this.sentidoProgramacao;
        this.sentidoProgramacao = sentidoProgramacao;
        changeSupport.firePropertyChange("sentidoProgramacao", oldValue, sentidoProgramacao);
    }

    public Boolean getDeveProgramar() {
        return deveProgramar;
    }

    public void setDeveProgramar(Boolean deveProgramar) {
        Object oldValue = this.deveProgramar;
        this.deveProgramar = deveProgramar;
        changeSupport.firePropertyChange("deveProgramar", oldValue, deveProgramar);
    }

    public RoteiroItemPedido getRoteiroItemPedido() {
        return roteiroItemPedido;
    }

    public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
        Object oldValue = this.roteiroItemPedido;
        this.roteiroItemPedido = roteiroItemPedido;
        changeSupport.firePropertyChange("roteiroItemPedido", oldValue, roteiroItemPedido);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<ProgramacaoOPDetalhe> getProramacoesOPsDetalhes() {
        return proramacoesOPsDetalhes;
    }

    public void setProramacoesOPsDetalhes(List<ProgramacaoOPDetalhe> proramacoesOPsDetalhes) {
        // Passing the same list instance again, even after changing its contents, fires no event,
        // because the old value equals the new one.
        Object oldValue = this.proramacoesOPsDetalhes;
        this.proramacoesOPsDetalhes = proramacoesOPsDetalhes;
        changeSupport.firePropertyChange("proramacoesOPsDetalhes", oldValue, proramacoesOPsDetalhes);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public DetalheCaracteristica getEstadoPeleFinal() {
        return estadoPeleFinal;
    }

    public void setEstadoPeleFinal(DetalheCaracteristica estadoPeleFinal) {
        Object oldValue = this.estadoPeleFinal;
        this.estadoPeleFinal = estadoPeleFinal;
        changeSupport.firePropertyChange("estadoPeleFinal", oldValue, estadoPeleFinal);
    }

    public DetalheCaracteristica getEspessuraFinal() {
        return espessuraFinal;
    }

    public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
        Object oldValue = this.espessuraFinal;
        this.espessuraFinal = espessuraFinal;
        changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        Object oldValue = this.nmUsuario;
        this.nmUsuario = nmUsuario;
        changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
    }

    public String getDmDiaProgramacao() {
        return dmDiaProgramacao;
    }

    public void setDmDiaProgramacao(String dmDiaProgramacao) {
        // dmDiaProgramacao is a plain String here; this setter checks no value.
        Object oldValue = this.dmDiaProgramacao;
        this.dmDiaProgramacao = dmDiaProgramacao;
        changeSupport.firePropertyChange("dmDiaProgramacao", oldValue, dmDiaProgramacao);
    }

    public SimNao getDmLimite() {
        return dmLimite;
    }

    public void setDmLimite(SimNao dmLimite) {
        Object oldValue = this.dmLimite;
        this.dmLimite = dmLimite;
        changeSupport.firePropertyChange("dmLimite", oldValue, dmLimite);
    }

    public LocalDate getDtLiberacao() {
        return dtLiberacao;
    }

    /**
     * As with every setter, a change from null to null still fires, because PropertyChangeSupport
     * skips only equal non-null values.
     */
    public void setDtLiberacao(LocalDate dtLiberacao) {
        Object oldValue = this.dtLiberacao;
        this.dtLiberacao = dtLiberacao;
        changeSupport.firePropertyChange("dtLiberacao", oldValue, dtLiberacao);
    }
}
