/*
 * Records a serializable snapshot of a ProdutoValorMoeda's pricing fields at one point in time. It
 * implements Versao, so generic versioning code can stamp it with a version date-time and ask
 * whether the live entity has moved away from it. The copying constructor takes the replacement
 * value, index value, index date, origin code and user stamp from the entity. It leaves the id,
 * version date-time and data stamp for the caller to set. Setters notify per-property listeners
 * through one shared PropertyChangeSupport, and isDifferent looks only at the replacement value.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Versao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ProdutoValorMoedaVersao implements Serializable, Versao<ProdutoValorMoeda> {

    private Long idProdutoValorMoedaVersao;
    private ProdutoValorMoeda produtoValorMoeda;
    private LocalDateTime dtHrVersao;
    private Double vlReposicao;
    private Double vlIndEconomico;
    private LocalDate dtIndEconomico;
    private String dmOrigemAtualizacao;
    private Date dataStamp;
    private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Leaves every field null. Calling isDifferent on such an instance throws NullPointerException
     * until vlReposicao is set.
     */
    public ProdutoValorMoedaVersao() {

    }

    /**
     * The source entity must be non-null, because its getters are called directly. Copying goes
     * through the setters, but no listener can be registered yet during construction, so no events
     * reach anyone. dataStamp, dtHrVersao and the id are not copied.
     */
    public ProdutoValorMoedaVersao(ProdutoValorMoeda produtoValorMoeda) {
        setProdutoValorMoeda(produtoValorMoeda);
        setDmOrigemAtualizacao(produtoValorMoeda.getDmOrigemAtualizacao());
        setDtIndEconomico(produtoValorMoeda.getDtIndEconomico());
        setVlIndEconomico(produtoValorMoeda.getVlIndEconomico());
        setVlReposicao(produtoValorMoeda.getVlReposicao());
        setUsuarioStamp(produtoValorMoeda.getUsuarioStamp());
    }

    /**
     * Listeners here are keyed by property name, so one only hears setters that pass exactly that
     * string. For example, a listener on "vlReposicao" ignores changes to "vlIndEconomico".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public Long getIdProdutoValorMoedaVersao() {
        return this.idProdutoValorMoedaVersao;
    }

    public void setIdProdutoValorMoedaVersao(Long idProdutoValorMoedaVersao) {
        final Object old = this.idProdutoValorMoedaVersao;
        this.idProdutoValorMoedaVersao = idProdutoValorMoedaVersao;
        changeSupport.firePropertyChange("idProdutoValorMoedaVersao", old, idProdutoValorMoedaVersao);
    }

    public ProdutoValorMoeda getProdutoValorMoeda() {
        return produtoValorMoeda;
    }

    public void setProdutoValorMoeda(ProdutoValorMoeda produtoValorMoeda) {
        // The old value is typed as Object because firePropertyChange only needs Object. Equal
        // non-null old and new values fire no event.
        final Object old = this.produtoValorMoeda;
        this.produtoValorMoeda = produtoValorMoeda;
        changeSupport.firePropertyChange("produtoValorMoeda", old, produtoValorMoeda);
    }

    public LocalDateTime getDtHrVersao() {
        return this.dtHrVersao;
    }

    /**
     * Part of the Versao contract: versioning code sets the moment this snapshot represents
     * through this method, not through the constructor.
     */
    @Override
    public void setDtHrVersao(LocalDateTime dtHrVersao) {
        final Object old = this.dtHrVersao;
        this.dtHrVersao = dtHrVersao;
        changeSupport.firePropertyChange("dtHrVersao", old, dtHrVersao);
    }

    public Double getVlReposicao() {
        return vlReposicao;
    }

    public void setVlReposicao(Double vlReposicao) {
        final Object old = this.vlReposicao;
        this.vlReposicao = vlReposicao;
        changeSupport.firePropertyChange("vlReposicao", old, vlReposicao);
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        final Object old = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", old, vlIndEconomico);
    }

    public LocalDate getDtIndEconomico() {
        return dtIndEconomico;
    }

    public void setDtIndEconomico(LocalDate dtIndEconomico) {
        final Object old = this.dtIndEconomico;
        this.dtIndEconomico = dtIndEconomico;
        changeSupport.firePropertyChange("dtIndEconomico", old, dtIndEconomico);
    }

    public String getDmOrigemAtualizacao() {
        return dmOrigemAtualizacao;
    }

    public void setDmOrigemAtualizacao(String dmOrigemAtualizacao) {
        final Object old = this.dmOrigemAtualizacao;
        this.dmOrigemAtualizacao = dmOrigemAtualizacao;
        changeSupport.firePropertyChange("dmOrigemAtualizacao", old, dmOrigemAtualizacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Object old = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", old, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
    }

    /**
     * The output leaves out the produtoValorMoeda reference, so printing a version does not also
     * render the whole entity.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ProdutoValorMoedaVersao [idProdutoValorMoedaVersao=");
        builder.append(idProdutoValorMoedaVersao);
        builder.append(", dtHrVersao=");
        builder.append(dtHrVersao);
        builder.append(", vlReposicao=");
        builder.append(vlReposicao);
        builder.append(", vlIndEconomico=");
        builder.append(vlIndEconomico);
        builder.append(", dtIndEconomico=");
        builder.append(dtIndEconomico);
        builder.append(", dmOrigemAtualizacao=");
        builder.append(dmOrigemAtualizacao);
        builder.append(", dataStamp=");
        builder.append(dataStamp);
        builder.append(", usuarioStamp=");
        builder.append(usuarioStamp);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Only vlReposicao decides whether the entity counts as different. Changes to the index value,
     * index date or origin alone return false. Example: snapshot 10.0 against entity 10.0 gives
     * false, and against 12.5 gives true. Because Double.equals compares bit patterns, 0.0 and
     * -0.0 count as different. This snapshot's vlReposicao must be non-null or the call throws
     * NullPointerException. A null value on the entity side simply returns true.
     */
    @Override
    public boolean isDifferent(ProdutoValorMoeda versionavel) {
        return !this.getVlReposicao().equals(versionavel.getVlReposicao());
    }


}
