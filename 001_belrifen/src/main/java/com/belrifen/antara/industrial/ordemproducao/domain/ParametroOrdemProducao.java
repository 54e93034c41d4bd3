/*
 * Holds the production-order settings for one Empresa as a JavaBean. Most fields are SimNao flags,
 * alongside a few other enums, two day counts, an id and an audit user and timestamp. Every setter
 * follows one pattern: keep the old value, store the new one, then fire a change through the
 * shared changeSupport under the property's name, so bound forms or views follow each edit. A set
 * of boolean helpers turns selected flags into plain conditions, and each helper has its own
 * reading of an unset flag. Listeners only see changes made after they are added; nothing is
 * replayed.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.OrigemModeloClassificacao;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SimOuNaoComSenhaEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * No constructor is declared, so a new instance starts with every property null, and each helper
 * below decides what null means for its flag. The class defines no equals or hashCode, so two
 * instances with the same id are still distinct objects in collections.
 */
public class ParametroOrdemProducao implements Serializable {

    /**
     * Audit timestamp set only through its setter; nothing in this class fills it automatically.
     */
    private Date dataStamp;
    /**
     * Null until assigned; its setter fires an event like any other property, so listeners also
     * see an identifier being assigned.
     */
    private Integer idParametroOrdemProducao;
    private SimNao dmValidaItemGrupoTamPrima;
    private SimNao imprimiPreOPPrevista;
    private SimNao dmBloqueiaEncerramentoSemPesagemEfetivada;
    private SimNao dmBloqueiaEncerramentoSemMisturaEfetivada;
    private SimNao dmBloqueiaEncerramentoComInformeAberto;
    private SimNao validaQuantidadesLiberacao;
    private SimNao validaQuantidadesEncerramento;
    private SimNao dmPermiteAlteracaoTxObservacao;
    private SimNao dmUtilizaUltimaVersaoFichaTecnica;
    private SimNao dmValidaPesagemNaoEfetivadaEnviaEmail;
    private String usuarioStamp;
    private Empresa empresa;
    /**
     * Boxed Integer, so it can be null; the setter does no range check, and zero or negative
     * counts are stored as given.
     */
    private Integer nrDiasLimiteProgramacao;
    private SimNao alteraBrilhoDtCurtimentoOPAberta;
    private SimNao alteraQuantidadePreOP;
    private SimNao dmIndicaMateriaPrima;
    /**
     * Uses SimOuNaoComSenhaEnum instead of SimNao, so the SimNao-based helpers do not apply and
     * callers compare its constants themselves.
     */
    private SimOuNaoComSenhaEnum dmPermiteAlterarProdutoLiberacaoOp;
    private SimNao dmControlaTempoSemUtilizacaoArtigo;
    /**
     * Kept independently of dmControlaTempoSemUtilizacaoArtigo; neither setter checks the other
     * field, so any pairing is left to callers.
     */
    private Integer nrDiasControleSemUtilizacaoArtigo;
    private SimNao dmObservacaoPedido;
    private SimNao dmObservacaoItemPedido;
    private SimNao dmObservacaoRoteiroItemPedido;
    private SimNao dmObservacaoFichaTecnica;
    private SimNao dmSugereProdutoFinalDesclassificacao;
    /**
     * Stored exactly as given; no helper interprets it, and null is allowed.
     */
    private PrincipalGerencial dmQuantidadeCalculoConsumo;
    private SimNao dmPermiteAlteracaoProdutoAposCriada;
    private OrigemModeloClassificacao dmOrigemModeloClassificacao;
    private SimNao dmPermiteOrdenarSequenciaProgramacao;
    private SimNao dmPermiteConverterMeios;
    private SimNao dmPedeSenha403opComFichaTecnicaDesatualizada;
    private SimNao dmListaComponentesObrigatoriaConsumoMateriaPrima;
    private SimNao dmPermiteCancelarMPComPesagemNaoEfetivada;
    private SimNao dmPermiteAlteracaoFtEspessuraItem;
    private SimNao dmSugereMateriaPrimaAberturaOp;

    /**
     * <code>PropertyChangeSupport</code> attribute.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * @param pcl
     * @see
     * java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        // The listener receives every property of this object; one that filters by name must use
        // the exact strings the setters pass to firePropertyChange.
        this.changeSupport.addPropertyChangeListener(pcl);
    }

    /**
     * @param pcl
     * @see
     * java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        // PropertyChangeSupport allows the same listener to be added more than once, and each
        // removal drops only one registration.
        this.changeSupport.removePropertyChangeListener(pcl);
    }

    public SimNao getDmPedeSenha403opComFichaTecnicaDesatualizada() {
        return dmPedeSenha403opComFichaTecnicaDesatualizada;
    }

    public void setDmPedeSenha403opComFichaTecnicaDesatualizada(SimNao dmPedeSenha403opComFichaTecnicaDesatualizada) {
        // Captured before the assignment so the event can report the previous value; the local is
        // typed Object because firePropertyChange takes Object arguments.
        Object oldValue = this.dmPedeSenha403opComFichaTecnicaDesatualizada;
        this.dmPedeSenha403opComFichaTecnicaDesatualizada = dmPedeSenha403opComFichaTecnicaDesatualizada;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // SIM twice notifies once, while null to null still fires.
        changeSupport.firePropertyChange("dmPedeSenha403opComFichaTecnicaDesatualizada", oldValue, dmPedeSenha403opComFichaTecnicaDesatualizada);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Keeps the caller's Date reference as is, so later changes to that Date object alter this
     * value without any event being fired.
     */
    public void setDataStamp(final Date dataStamp) {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public SimNao getDmValidaItemGrupoTamPrima() {
        return dmValidaItemGrupoTamPrima;
    }

    public void setDmValidaItemGrupoTamPrima(final SimNao dmValidaItemGrupoTamPrima) {
        final SimNao oldValue = this.dmValidaItemGrupoTamPrima;
        this.dmValidaItemGrupoTamPrima = dmValidaItemGrupoTamPrima;
        // The property name must match the bean name derived from the getter, or name-filtered
        // listeners and binding code will miss the change.
        changeSupport.firePropertyChange("dmValidaItemGrupoTamPrima", oldValue, dmValidaItemGrupoTamPrima);
    }

    public SimNao getImprimiPreOPPrevista() {
        return imprimiPreOPPrevista;
    }

    /**
     * Same store-then-fire pattern; the event is raised only after the field already holds the new
     * value, so a listener reading the getter sees the new state.
     */
    public void setImprimiPreOPPrevista(final SimNao imprimiPreOPPrevista) {
        final SimNao oldValue = this.imprimiPreOPPrevista;
        this.imprimiPreOPPrevista = imprimiPreOPPrevista;
        changeSupport.firePropertyChange("imprimiPreOPPrevista", oldValue, imprimiPreOPPrevista);
    }

    public SimNao getDmBloqueiaEncerramentoSemPesagemEfetivada() {
        return dmBloqueiaEncerramentoSemPesagemEfetivada;
    }

    /**
     * Follows the common pattern; the flag is only stored here and has no boolean helper in this
     * class.
     */
    public void setDmBloqueiaEncerramentoSemPesagemEfetivada(SimNao dmBloqueiaEncerramentoSemPesagemEfetivada) {
        Object oldValue = this.dmBloqueiaEncerramentoSemPesagemEfetivada;
        this.dmBloqueiaEncerramentoSemPesagemEfetivada = dmBloqueiaEncerramentoSemPesagemEfetivada;
        changeSupport.firePropertyChange("dmBloqueiaEncerramentoSemPesagemEfetivada", oldValue, dmBloqueiaEncerramentoSemPesagemEfetivada);
    }

    public SimNao getValidaQuantidadesLiberacao() {
        return validaQuantidadesLiberacao;
    }

    public void setValidaQuantidadesLiberacao(final SimNao validaQuantidadesLiberacao) {
        // Java evaluates arguments left to right: the second argument reads the field before the
        // third assigns the new value and yields it. With the field at NAO and a call passing SIM,
        // the event carries (NAO, SIM) and the field ends as SIM.
        this.changeSupport.firePropertyChange("validaQuantidadesLiberacao",
                this.validaQuantidadesLiberacao, this.validaQuantidadesLiberacao = validaQuantidadesLiberacao);
    }

    public SimNao getValidaQuantidadesEncerramento() {
        return validaQuantidadesEncerramento;
    }

    public void setValidaQuantidadesEncerramento(final SimNao validaQuantidadesEncerramento) {
        // Same inline form as the previous setter. Swapping the last two arguments would make both
        // values the new one, and the event would then be suppressed for non-null values.
        this.changeSupport.firePropertyChange("validaQuantidadesEncerramento",
                this.validaQuantidadesEncerramento, this.validaQuantidadesEncerramento = validaQuantidadesEncerramento);
    }

    /**
     * Any string is stored, empty or null included; the event uses the same pattern as the other
     * setters.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /**
     * Returns the same Empresa type that is imported above, written with its full name.
     */
    public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Fires "idParametroOrdemProducao", so a listener watching the id sees when an identifier is
     * assigned to the instance.
     */
    public void setIdParametroOrdemProducao(Integer idParametroOrdemProducao) {
        Integer oldValue = this.idParametroOrdemProducao;
        this.idParametroOrdemProducao = idParametroOrdemProducao;
        changeSupport.firePropertyChange("idParametroOrdemProducao", oldValue, idParametroOrdemProducao);
    }

    public Integer getIdParametroOrdemProducao() {
        return idParametroOrdemProducao;
    }

    /**
     * Calling equals on the constant keeps this null-safe: a null flag yields false instead of
     * throwing, so only an explicit SIM turns on the quantity check during pre-OP release.
     */
    public boolean validaQuantidadesDuranteLiberacaoPreOP() {
        return SimNao.SIM.equals(getValidaQuantidadesLiberacao());
    }

    /**
     * Same null-safe rule for the closing flag: null or any constant other than SIM means no
     * quantity check when the order is closed.
     */
    public boolean validaQuantidadesDuranteEncerramentoOP() {
        return SimNao.SIM.equals(getValidaQuantidadesEncerramento());
    }

    public void setDmPermiteAlteracaoTxObservacao(SimNao dmPermiteAlteracaoTxObservacao) {
        Object oldValue = this.dmPermiteAlteracaoTxObservacao;
        this.dmPermiteAlteracaoTxObservacao = dmPermiteAlteracaoTxObservacao;
        changeSupport.firePropertyChange("dmPermiteAlteracaoTxObservacao", oldValue, dmPermiteAlteracaoTxObservacao);
    }

    public SimNao getDmPermiteAlteracaoTxObservacao() {
        return dmPermiteAlteracaoTxObservacao;
    }

    /**
     * Stored without validation; whether the latest technical-sheet version is used is decided by
     * callers reading the getter.
     */
    public void setDmUtilizaUltimaVersaoFichaTecnica(SimNao dmUtilizaUltimaVersaoFichaTecnica) {
        Object oldValue = this.dmUtilizaUltimaVersaoFichaTecnica;
        this.dmUtilizaUltimaVersaoFichaTecnica = dmUtilizaUltimaVersaoFichaTecnica;
        // Passes the field after the assignment, which equals the parameter here, so the event
        // carries the same values as in the other setters.
        changeSupport.firePropertyChange("dmUtilizaUltimaVersaoFichaTecnica", oldValue, this.dmUtilizaUltimaVersaoFichaTecnica);
    }

    public SimNao getDmUtilizaUltimaVersaoFichaTecnica() {
        return dmUtilizaUltimaVersaoFichaTecnica;
    }

    public Integer getNrDiasLimiteProgramacao() {
        return nrDiasLimiteProgramacao;
    }

    /**
     * No bounds check; null, zero or negative values go straight to the field and the event.
     */
    public void setNrDiasLimiteProgramacao(Integer nrDiasLimiteProgramacao) {
        Integer oldValue = this.nrDiasLimiteProgramacao;
        this.nrDiasLimiteProgramacao = nrDiasLimiteProgramacao;
        changeSupport.firePropertyChange("nrDiasLimiteProgramacao", oldValue, nrDiasLimiteProgramacao);
    }

    /**
     * The fired name follows the getter below, not the parameter name, because listeners key on
     * the property name.
     */
    public void setDmValidaPesagemNaoEfetivadaEnviaEmail(SimNao dmValidaPesagemNaoEfetivaEnviaEmail) {
        Object oldValue = this.dmValidaPesagemNaoEfetivadaEnviaEmail;
        this.dmValidaPesagemNaoEfetivadaEnviaEmail = dmValidaPesagemNaoEfetivaEnviaEmail;
        changeSupport.firePropertyChange("dmValidaPesagemNaoEfetivadaEnviaEmail", oldValue, dmValidaPesagemNaoEfetivaEnviaEmail);
    }

    public SimNao getDmValidaPesagemNaoEfetivadaEnviaEmail() {
        return dmValidaPesagemNaoEfetivadaEnviaEmail;
    }

    public void setAlteraBrilhoDtCurtimentoOPAberta(SimNao alteraDtCurtimentoOPAberta) {
        // Reads the field without "this", which still refers to the field because the parameter
        // has a different name.
        Object oldValue = alteraBrilhoDtCurtimentoOPAberta;
        this.alteraBrilhoDtCurtimentoOPAberta = alteraDtCurtimentoOPAberta;
        changeSupport.firePropertyChange("alteraBrilhoDtCurtimentoOPAberta", oldValue, alteraDtCurtimentoOPAberta);
    }

    public SimNao getAlteraBrilhoDtCurtimentoOPAberta() {
        return alteraBrilhoDtCurtimentoOPAberta;
    }

    public SimNao getAlteraQuantidadePreOP() {
        return alteraQuantidadePreOP;
    }

    /**
     * Old value is taken before the store, so the event reports the previous quantity-change flag.
     */
    public void setAlteraQuantidadePreOP(SimNao alteraQuantidadePreOP) {
        Object oldValue = this.alteraQuantidadePreOP;
        this.alteraQuantidadePreOP = alteraQuantidadePreOP;
        changeSupport.firePropertyChange("alteraQuantidadePreOP", oldValue, alteraQuantidadePreOP);
    }

    public SimNao getDmIndicaMateriaPrima() {
        return dmIndicaMateriaPrima;
    }

    public void setDmIndicaMateriaPrima(SimNao dmIndicaMateriaPrima) {
        Object oldValue = this.dmIndicaMateriaPrima;
        this.dmIndicaMateriaPrima = dmIndicaMateriaPrima;
        changeSupport.firePropertyChange("dmIndicaMateriaPrima", oldValue, dmIndicaMateriaPrima);
    }

    public SimOuNaoComSenhaEnum getDmPermiteAlterarProdutoLiberacaoOp() {
        return dmPermiteAlterarProdutoLiberacaoOp;
    }

    /**
     * Any SimOuNaoComSenhaEnum constant, or null, is accepted and fired; interpreting it is up to
     * the caller.
     */
    public void setDmPermiteAlterarProdutoLiberacaoOp(SimOuNaoComSenhaEnum dmPermiteAlterarProdutoLiberacaoOp) {
        Object oldValue = this.dmPermiteAlterarProdutoLiberacaoOp;
        this.dmPermiteAlterarProdutoLiberacaoOp = dmPermiteAlterarProdutoLiberacaoOp;
        changeSupport.firePropertyChange("dmPermiteAlterarProdutoLiberacaoOp", oldValue, dmPermiteAlterarProdutoLiberacaoOp);
    }

    public SimNao getDmObservacaoPedido() {
        return dmObservacaoPedido;
    }

    /**
     * The four observation flags that follow share this pattern, and each has its own is-helper
     * further down.
     */
    public void setDmObservacaoPedido(SimNao dmObservacaoPedido) {
        Object oldValue = this.dmObservacaoPedido;
        this.dmObservacaoPedido = dmObservacaoPedido;
        changeSupport.firePropertyChange("dmObservacaoPedido", oldValue, dmObservacaoPedido);
    }

    public SimNao getDmObservacaoItemPedido() {
        return dmObservacaoItemPedido;
    }

    public void setDmObservacaoItemPedido(SimNao dmObservacaoItemPedido) {
        Object oldValue = this.dmObservacaoItemPedido;
        this.dmObservacaoItemPedido = dmObservacaoItemPedido;
        changeSupport.firePropertyChange("dmObservacaoItemPedido", oldValue, dmObservacaoItemPedido);
    }

    public SimNao getDmObservacaoRoteiroItemPedido() {
        return dmObservacaoRoteiroItemPedido;
    }

    public void setDmObservacaoRoteiroItemPedido(SimNao dmObservacaoRoteiroItemPedido) {
        Object oldValue = this.dmObservacaoRoteiroItemPedido;
        this.dmObservacaoRoteiroItemPedido = dmObservacaoRoteiroItemPedido;
        changeSupport.firePropertyChange("dmObservacaoRoteiroItemPedido", oldValue, dmObservacaoRoteiroItemPedido);
    }

    public SimNao getDmObservacaoFichaTecnica() {
        return dmObservacaoFichaTecnica;
    }

    public void setDmObservacaoFichaTecnica(SimNao dmObservacaoFichaTecnica) {
        Object oldValue = this.dmObservacaoFichaTecnica;
        this.dmObservacaoFichaTecnica = dmObservacaoFichaTecnica;
        changeSupport.firePropertyChange("dmObservacaoFichaTecnica", oldValue, dmObservacaoFichaTecnica);
    }

    /**
     * This flag is the only one whose helper treats null as enabled; see sugerirProdutoFinalOP.
     */
    public void setDmSugereProdutoFinalDesclassificacao(SimNao dmSugereProdutoFinalDesclassificacao) {
        Object oldValue = this.dmSugereProdutoFinalDesclassificacao;
        this.dmSugereProdutoFinalDesclassificacao = dmSugereProdutoFinalDesclassificacao;
        changeSupport.firePropertyChange("dmSugereProdutoFinalDesclassificacao", oldValue, dmSugereProdutoFinalDesclassificacao);
    }

    public SimNao getDmSugereProdutoFinalDesclassificacao() {
        return dmSugereProdutoFinalDesclassificacao;
    }

    /**
     * Identity comparison is valid for enum constants and is null-safe. An unset flag returns
     * false, so a fresh instance reports false until the flag is set to SIM.
     */
    public boolean isObservacaoPedido() {
        return getDmObservacaoPedido() == SimNao.SIM;
    }

    /**
     * Same rule: only SIM returns true, and null or any other constant returns false.
     */
    public boolean isObservacaoItemPedido() {
        return getDmObservacaoItemPedido() == SimNao.SIM;
    }

    /**
     * Same rule for the routing observation flag: only SIM returns true.
     */
    public boolean isObservacaoRoteiroItemPedido() {
        return getDmObservacaoRoteiroItemPedido() == SimNao.SIM;
    }

    /**
     * Same rule for the technical-sheet observation flag: only SIM returns true.
     */
    public boolean isObservacaoFichaTecnica() {
        return getDmObservacaoFichaTecnica() == SimNao.SIM;
    }

    /**
     * Unlike the other helpers, a null flag counts as yes. Null or SIM returns true, and any other
     * constant returns false. For example, a new instance returns true here but false from
     * isObservacaoPedido.
     */
    public boolean sugerirProdutoFinalOP() {
        return (getDmSugereProdutoFinalDesclassificacao() == null || getDmSugereProdutoFinalDesclassificacao() == SimNao.SIM);
    }

    public SimNao getDmBloqueiaEncerramentoSemMisturaEfetivada() {
        return dmBloqueiaEncerramentoSemMisturaEfetivada;
    }

    /**
     * Independent of the weighing flag above; setting one does not change the other.
     */
    public void setDmBloqueiaEncerramentoSemMisturaEfetivada(SimNao dmBloqueiaEncerramentoSemMisturaEfetivada) {
        Object oldValue = this.dmBloqueiaEncerramentoSemMisturaEfetivada;
        this.dmBloqueiaEncerramentoSemMisturaEfetivada = dmBloqueiaEncerramentoSemMisturaEfetivada;
        changeSupport.firePropertyChange("dmBloqueiaEncerramentoSemMisturaEfetivada", oldValue, dmBloqueiaEncerramentoSemMisturaEfetivada);
    }

    public SimNao getDmBloqueiaEncerramentoComInformeAberto() {
        return dmBloqueiaEncerramentoComInformeAberto;
    }

    /**
     * Store-then-fire, with no check against the other closing-block flags.
     */
    public void setDmBloqueiaEncerramentoComInformeAberto(SimNao dmBloqueiaEncerramentoComInformeAberto) {
        Object oldValue = this.dmBloqueiaEncerramentoComInformeAberto;
        this.dmBloqueiaEncerramentoComInformeAberto = dmBloqueiaEncerramentoComInformeAberto;
        changeSupport.firePropertyChange("dmBloqueiaEncerramentoComInformeAberto", oldValue, dmBloqueiaEncerramentoComInformeAberto);
    }

    public PrincipalGerencial getDmQuantidadeCalculoConsumo() {
        return dmQuantidadeCalculoConsumo;
    }

    /**
     * Accepts any PrincipalGerencial constant or null; no helper here interprets it.
     */
    public void setDmQuantidadeCalculoConsumo(PrincipalGerencial dmQuantidadeCalculoConsumo) {
        Object oldValue = this.dmQuantidadeCalculoConsumo;
        this.dmQuantidadeCalculoConsumo = dmQuantidadeCalculoConsumo;
        changeSupport.firePropertyChange("dmQuantidadeCalculoConsumo", oldValue, dmQuantidadeCalculoConsumo);
    }

    public SimNao getDmPermiteAlteracaoProdutoAposCriada() {
        return dmPermiteAlteracaoProdutoAposCriada;
    }

    /**
     * Stored and fired only; the rule it governs is applied by callers reading the getter.
     */
    public void setDmPermiteAlteracaoProdutoAposCriada(SimNao dmPermiteAlteracaoProdutoAposCriada) {
        Object oldValue = this.dmPermiteAlteracaoProdutoAposCriada;
        this.dmPermiteAlteracaoProdutoAposCriada = dmPermiteAlteracaoProdutoAposCriada;
        changeSupport.firePropertyChange("dmPermiteAlteracaoProdutoAposCriada", oldValue, dmPermiteAlteracaoProdutoAposCriada);
    }

    public SimNao getDmControlaTempoSemUtilizacaoArtigo() {
        return dmControlaTempoSemUtilizacaoArtigo;
    }

    /**
     * Changing this flag does not clear or adjust nrDiasControleSemUtilizacaoArtigo.
     */
    public void setDmControlaTempoSemUtilizacaoArtigo(SimNao dmControlaTempoSemUtilizacaoArtigo) {
        Object oldValue = this.dmControlaTempoSemUtilizacaoArtigo;
        this.dmControlaTempoSemUtilizacaoArtigo = dmControlaTempoSemUtilizacaoArtigo;
        changeSupport.firePropertyChange("dmControlaTempoSemUtilizacaoArtigo", oldValue, dmControlaTempoSemUtilizacaoArtigo);
    }

    public Integer getNrDiasControleSemUtilizacaoArtigo() {
        return nrDiasControleSemUtilizacaoArtigo;
    }

    /**
     * Old value is held as Object although the field is Integer; firePropertyChange compares with
     * equals, so equal counts do not fire.
     */
    public void setNrDiasControleSemUtilizacaoArtigo(Integer nrDiasControleSemUtilizacaoArtigo) {
        Object oldValue = this.nrDiasControleSemUtilizacaoArtigo;
        this.nrDiasControleSemUtilizacaoArtigo = nrDiasControleSemUtilizacaoArtigo;
        changeSupport.firePropertyChange("nrDiasControleSemUtilizacaoArtigo", oldValue, nrDiasControleSemUtilizacaoArtigo);
    }

    public OrigemModeloClassificacao getDmOrigemModeloClassificacao() {
        return dmOrigemModeloClassificacao;
    }

    /**
     * Accepts any OrigemModeloClassificacao constant or null without checking.
     */
    public void setDmOrigemModeloClassificacao(OrigemModeloClassificacao dmOrigemModeloClassificacao) {
        Object oldValue = this.dmOrigemModeloClassificacao;
        this.dmOrigemModeloClassificacao = dmOrigemModeloClassificacao;
        changeSupport.firePropertyChange("dmOrigemModeloClassificacao", oldValue, dmOrigemModeloClassificacao);
    }

    public SimNao getDmPermiteOrdenarSequenciaProgramacao() {
        return dmPermiteOrdenarSequenciaProgramacao;
    }

    public void setDmPermiteOrdenarSequenciaProgramacao(SimNao dmPermiteOrdenarSequenciaProgramacao) {
        Object oldValue = this.dmPermiteOrdenarSequenciaProgramacao;
        this.dmPermiteOrdenarSequenciaProgramacao = dmPermiteOrdenarSequenciaProgramacao;
        changeSupport.firePropertyChange("dmPermiteOrdenarSequenciaProgramacao",
                oldValue, dmPermiteOrdenarSequenciaProgramacao);
    }

    /**
     * Null-safe identity check: null or any non-SIM value returns false, so reordering stays off
     * until the flag is explicitly SIM.
     */
    public boolean permiteOrdenarSequenciaProgramacao() {
        return SimNao.SIM == getDmPermiteOrdenarSequenciaProgramacao();
    }


    public SimNao getDmPermiteConverterMeios() {
        return dmPermiteConverterMeios;
    }

    public void setDmPermiteConverterMeios(SimNao dmPermiteConverterMeios) {
        Object oldValue = this.dmPermiteConverterMeios;
        this.dmPermiteConverterMeios = dmPermiteConverterMeios;
        changeSupport.firePropertyChange("dmPermiteConverterMeios",
                oldValue, dmPermiteConverterMeios);
    }

    /**
     * Same rule as permiteOrdenarSequenciaProgramacao: only SIM returns true.
     */
    public boolean permiteConverterMeios() {
        return SimNao.SIM == getDmPermiteConverterMeios();
    }

    public SimNao getDmListaComponentesObrigatoriaConsumoMateriaPrima() {
        return dmListaComponentesObrigatoriaConsumoMateriaPrima;
    }

    public void setDmListaComponentesObrigatoriaConsumoMateriaPrima(SimNao dmListaComponentesObrigatoriaConsumoMateriaPrima) {
        Object oldValue = this.dmListaComponentesObrigatoriaConsumoMateriaPrima;
        this.dmListaComponentesObrigatoriaConsumoMateriaPrima = dmListaComponentesObrigatoriaConsumoMateriaPrima;
        changeSupport.firePropertyChange("dmListaComponentesObrigatoriaConsumoMateriaPrima", oldValue, dmListaComponentesObrigatoriaConsumoMateriaPrima);
    }

    /**
     * Only SIM makes the component list required; null returns false.
     */
    public boolean isListaComponentesObrigatoriaConsumoMateriaPrima() {
        return SimNao.SIM == getDmListaComponentesObrigatoriaConsumoMateriaPrima();
    }

    public SimNao getDmPermiteCancelarMPComPesagemNaoEfetivada() {
        return dmPermiteCancelarMPComPesagemNaoEfetivada;
    }

    /**
     * Fires through this.changeSupport, the same instance the other setters use.
     */
    public void setDmPermiteCancelarMPComPesagemNaoEfetivada(SimNao dmPermiteCancelarMPComPesagemNaoEfetivada) {
        Object oldValue = this.dmPermiteCancelarMPComPesagemNaoEfetivada;
        this.dmPermiteCancelarMPComPesagemNaoEfetivada = dmPermiteCancelarMPComPesagemNaoEfetivada;
        // No boolean helper exists for this flag, so callers compare the getter with SimNao
        // themselves.
        this.changeSupport.firePropertyChange("dmPermiteCancelarMPComPesagemNaoEfetivada", oldValue, dmPermiteCancelarMPComPesagemNaoEfetivada);
    }

    public SimNao getDmPermiteAlteracaoFtEspessuraItem() {
        return dmPermiteAlteracaoFtEspessuraItem;
    }

    /**
     * Store-then-fire like the rest; no dependency on other flags is enforced.
     */
    public void setDmPermiteAlteracaoFtEspessuraItem(SimNao dmPermiteAlteracaoFtEspessuraItem) {
        Object oldValue = this.dmPermiteAlteracaoFtEspessuraItem;
        this.dmPermiteAlteracaoFtEspessuraItem = dmPermiteAlteracaoFtEspessuraItem;
        this.changeSupport.firePropertyChange("dmPermiteAlteracaoFtEspessuraItem", oldValue, dmPermiteAlteracaoFtEspessuraItem);
    }

    public SimNao getDmSugereMateriaPrimaAberturaOp() {
        return dmSugereMateriaPrimaAberturaOp;
    }

    /**
     * Last setter of the class; like every other setter it accepts null, and null gets no special
     * treatment here.
     */
    public void setDmSugereMateriaPrimaAberturaOp(SimNao dmSugereMateriaPrimaAberturaOp) {
        Object oldValue = this.dmSugereMateriaPrimaAberturaOp;
        this.dmSugereMateriaPrimaAberturaOp = dmSugereMateriaPrimaAberturaOp;
        this.changeSupport.firePropertyChange("dmSugereMateriaPrimaAberturaOp", oldValue, dmSugereMateriaPrimaAberturaOp);
    }
}
