/*
 * Models a leather quality inspection that groups test items and holds the exit and entry stock
 * operations and locations used to move the inspected lot. Every setter except setSituacao stores
 * the value and then fires a property change event, so bound screen components follow edits. Items
 * are appended through addNovoTesteFisico, which links each one back to this header. Balances are
 * collected with addSaldoParaMovimentacao or the saldos list, and atualizaSaldoExpediente then
 * recomputes qtPrincipal and qtGerencial from them. The movement checks at the end require both
 * operations and two analytic locations before a lot can move.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.util.VerificadorSituacaoInspecaoQualidadeCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.ui.components.binding.ListWrapper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class InspecaoQualidadeCouro implements GrupoTesteBase, Serializable {

    private Long idInspecaoQualidadeCouro;
    private Empresa empresa;
    private GrupoTeste grupoTeste;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueSaida;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueEntrada;
    private Expediente expediente;
    /**
     * Inspection status; deveMovimentarLote decides from it alone, and that result in turn can
     * disable the action detail bar.
     */
    private SituacaoTesteFisico situacao;
    private LocalDate dataAvaliacao;
    private String nmUsuarioAvaliacao;
    /**
     * Totals derived from saldosParaMovimentacao by atualizaSaldoExpediente; they are not kept in
     * step when the list changes, so call that method after adding or replacing balances.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    private String usuarioStamp;
    private Date dataStamp;

    private List<InspecaoQualidadeCouroItem> inspecaoQualidadeCouroItens;
    /**
     * Set once a stock movement has been produced for this inspection; hasMovimentacaoProduto only
     * tests it for null.
     */
    private MovimentacaoProduto movimentacaoProdutoGerado;
    /**
     * Created lazily by both the getter and addSaldoParaMovimentacao, and neither fires a change
     * event when it creates the list.
     */
    private List<SaldoProdutoBatchLocalDTO> saldosParaMovimentacao;
    /**
     * Serves the four add and remove listener methods below. PropertyChangeSupport skips firing
     * when the old and new values are equal and non-null, so setting the same value again notifies
     * nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Registers a listener for one named property; the name must match the string the setter
     * passes, for example "qtPrincipal".
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(property, listener);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(property, listener);
    }

    public Long getIdInspecaoQualidadeCouro() {
        return idInspecaoQualidadeCouro;
    }

    public void setIdInspecaoQualidadeCouro(Long idInspecaoQualidadeCouro) {
        Long oldValue = this.idInspecaoQualidadeCouro;
        this.idInspecaoQualidadeCouro = idInspecaoQualidadeCouro;
        this.changeSupport.firePropertyChange("idInspecaoQualidadeCouro", oldValue, idInspecaoQualidadeCouro);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    @Override
    public GrupoTeste getGrupoTeste() {
        return grupoTeste;
    }

    public void setGrupoTeste(GrupoTeste grupoTeste) {
        GrupoTeste oldValue = this.grupoTeste;
        this.grupoTeste = grupoTeste;
        this.changeSupport.firePropertyChange("grupoTeste", oldValue, grupoTeste);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        OperacaoEstoque oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        this.changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueSaida() {
        return localizacaoEstoqueSaida;
    }

    public void setLocalizacaoEstoqueSaida(LocalizacaoEstoque localizacaoEstoqueSaida) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueSaida;
        this.localizacaoEstoqueSaida = localizacaoEstoqueSaida;
        this.changeSupport.firePropertyChange("localizacaoEstoqueSaida", oldValue, localizacaoEstoqueSaida);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        OperacaoEstoque oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        this.changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueEntrada() {
        return localizacaoEstoqueEntrada;
    }

    public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueEntrada;
        this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
        this.changeSupport.firePropertyChange("localizacaoEstoqueEntrada", oldValue, localizacaoEstoqueEntrada);
    }

    public Expediente getExpediente() {
        return expediente;
    }

    public void setExpediente(Expediente expediente) {
        Expediente oldValue = this.expediente;
        this.expediente = expediente;
        this.changeSupport.firePropertyChange("expediente", oldValue, expediente);
    }

    public LocalDate getDataAvaliacao() {
        return dataAvaliacao;
    }

    public void setDataAvaliacao(LocalDate dataAvaliacao) {
        LocalDate oldValue = this.dataAvaliacao;
        this.dataAvaliacao = dataAvaliacao;
        this.changeSupport.firePropertyChange("dataAvaliacao", oldValue, dataAvaliacao);
    }

    public String getNmUsuarioAvaliacao() {
        return nmUsuarioAvaliacao;
    }

    public void setNmUsuarioAvaliacao(String nmUsuarioAvaliacao) {
        String oldValue = this.nmUsuarioAvaliacao;
        this.nmUsuarioAvaliacao = nmUsuarioAvaliacao;
        this.changeSupport.firePropertyChange("nmUsuarioAvaliacao", oldValue, nmUsuarioAvaliacao);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        Double oldValue = this.qtPrincipal;
        this.qtPrincipal = qtPrincipal;
        this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<InspecaoQualidadeCouroItem> getInspecaoQualidadeCouroItens() {
        return inspecaoQualidadeCouroItens;
    }

    /**
     * Listeners hear only that the list reference was swapped; later adds or removes inside the
     * list fire nothing from this class.
     */
    public void setInspecaoQualidadeCouroItens(List<InspecaoQualidadeCouroItem> inspecaoQualidadeCouroItens) {
        List<InspecaoQualidadeCouroItem> oldValue = this.inspecaoQualidadeCouroItens;
        this.inspecaoQualidadeCouroItens = inspecaoQualidadeCouroItens;
        this.changeSupport.firePropertyChange("inspecaoQualidadeCouroItens", oldValue, inspecaoQualidadeCouroItens);
    }

    public MovimentacaoProduto getMovimentacaoProdutoGerado() {
        return movimentacaoProdutoGerado;
    }

    public void setMovimentacaoProdutoGerado(MovimentacaoProduto movimentacaoProdutoGerado) {
        MovimentacaoProduto oldValue = this.movimentacaoProdutoGerado;
        this.movimentacaoProdutoGerado = movimentacaoProdutoGerado;
        this.changeSupport.firePropertyChange("movimentacaoProdutoGerado", oldValue, movimentacaoProdutoGerado);
    }

    /**
     * Never returns null, so callers can add to the result directly.
     */
    public List<SaldoProdutoBatchLocalDTO> getSaldosParaMovimentacao() {
        if (null == this.saldosParaMovimentacao) {
            this.saldosParaMovimentacao = new ArrayList<>();
        }
        return saldosParaMovimentacao;
    }

    /**
     * Replacing the list leaves the totals untouched. A null argument is stored, and the next get
     * call replaces it with an empty list.
     */
    public void setSaldosParaMovimentacao(List<SaldoProdutoBatchLocalDTO> saldosParaMovimentacao) {
        Object oldValue = this.saldosParaMovimentacao;
        this.saldosParaMovimentacao = saldosParaMovimentacao;
        this.changeSupport.firePropertyChange("saldosParaMovimentacao", oldValue, saldosParaMovimentacao);
    }

    /**
     * Hands out the item list itself, so the result is null when no item list has been set.
     */
    @Override
    public List<? extends TesteFisicoBase> getListTesteFisico() {
        return getInspecaoQualidadeCouroItens();
    }

    @Override
    public SituacaoTesteFisico getSituacao() {
        return this.situacao;
    }

    /**
     * Unlike the other setters, this one assigns without firing a property change event, so
     * listeners bound to situacao are not told of the new value.
     */
    @Override
    public void setSituacao(SituacaoTesteFisico dmSituacaoTesteFisico) {
        this.situacao = dmSituacaoTesteFisico;
    }

    /**
     * Requires expediente to be set; with a null expediente the call throws NullPointerException.
     */
    @Override
    public String toFormattedString() {
        return this.expediente.toFormattedString();
    }

    /**
     * Requires the item list to be set: its getter is not lazy, and a null list fails the
     * instanceof check and then throws in the else branch. The new item is linked to this header
     * and gets the given user stamp and today's date in the default time zone. It is returned so
     * the caller can fill in the test.
     */
    @Override
    public TesteFisicoBase addNovoTesteFisico(final String usuarioStamp) {
        final InspecaoQualidadeCouroItem inspecaoQualidadeCouroItem = new InspecaoQualidadeCouroItem();
        inspecaoQualidadeCouroItem.setInspecaoQualidadeCouro(this);
        inspecaoQualidadeCouroItem.setUsuarioStamp(usuarioStamp);
        inspecaoQualidadeCouroItem.setDtTeste(new LocalDate());
        // A ListWrapper gets the item through its own two-argument add; any other list gets a
        // plain add.
        if (getInspecaoQualidadeCouroItens() instanceof ListWrapper) {
            final ListWrapper list = (ListWrapper) (Object) this.getInspecaoQualidadeCouroItens();
            list.add(inspecaoQualidadeCouroItem, true);
        } else {
            getInspecaoQualidadeCouroItens().add(inspecaoQualidadeCouroItem);
        }
        return inspecaoQualidadeCouroItem;
    }

    /**
     * True only when a test group is chosen and the status does not call for moving the lot. Any
     * status for which deveMovimentarLote is true disables the bar, even with a group set.
     */
    @Override
    public boolean canEnableActionDetailBar() {
        return getGrupoTeste() != null && !deveMovimentarLote();
    }

    public boolean deveMovimentarLote() {
        return VerificadorSituacaoInspecaoQualidadeCouro.deveMovimentarLote(this.situacao);
    }

    public boolean hasMovimentacaoProduto() {
        return this.movimentacaoProdutoGerado != null;
    }

    public void atualizaSaldoExpediente() {
        // Resets both totals before summing, so repeated calls do not accumulate. Each addition
        // fires change events, and the totals are rounded to three decimals. For example, balances
        // of 1.2345 and 2.0 give qtPrincipal 3.235 if DecimalUtil rounds half up. If
        // saldosParaMovimentacao was never created, the lazy getter creates it empty and both
        // totals stay zero.
        this.setQtPrincipal(0.0D);
        this.setQtGerencial(0.0D);
        this.getSaldosParaMovimentacao().forEach(saldo -> {
            this.setQtPrincipal(DecimalUtil.somar(3, new Number[]{getQtPrincipal(), saldo.getQtEstoque()}));
            this.setQtGerencial(DecimalUtil.somar(3, new Number[]{getQtGerencial(), saldo.getQtEstoqueGer()}));
        });
    }

    /**
     * Fills only what is missing: an existing date is kept. A name that is null, empty or only
     * whitespace is replaced by usuarioStamp, which may itself be null.
     */
    public void atualizaDadosAvaliacao() {
        if (this.getDataAvaliacao() == null) {
            this.setDataAvaliacao(LocalDate.now());
        }
        if (StringUtils.isBlank(this.getNmUsuarioAvaliacao())) {
            this.setNmUsuarioAvaliacao(this.getUsuarioStamp());
        }
    }

    public boolean hasOperacaoEstoqueEntrada() {
        return this.getOperacaoEstoqueEntrada() != null;
    }

    public boolean hasOperacaoEstoqueSaida() {
        return this.getOperacaoEstoqueSaida() != null;
    }

    /**
     * Both the entry and the exit operation must be non-null; one alone gives false.
     */
    public boolean possuiOperacoesPreenchidas() {
        return hasOperacaoEstoqueEntrada() && hasOperacaoEstoqueSaida();
    }

    public boolean isLocalizacaoEntradaPreenchidaEAnalitica() {
        // The null check runs first, so isAnalitica is never called on a missing location.
        return hasLocalizacaoEstoqueEntrada()
                && this.getLocalizacaoEstoqueEntrada().isAnalitica();
    }

    public boolean hasLocalizacaoEstoqueEntrada() {
        return this.getLocalizacaoEstoqueEntrada() != null;
    }

    public boolean isLocalizacaoSaidaPreenchidaEAnalitica() {
        return hasLocalizacaoEstoqueSaida()
                && this.getLocalizacaoEstoqueSaida().isAnalitica();
    }

    public boolean hasLocalizacaoEstoqueSaida() {
        return this.getLocalizacaoEstoqueSaida() != null;
    }

    /**
     * The lot can move only when all four fields are set and both locations are analytic. Because
     * evaluation short-circuits, a missing operation returns false before any location is
     * examined.
     */
    public boolean possuiOperacoesELocalizacoesPreenchidasEValidasParaMovimentacao() {
        return possuiOperacoesPreenchidas()
                && isLocalizacaoEntradaPreenchidaEAnalitica()
                && isLocalizacaoSaidaPreenchidaEAnalitica();
    }

    /**
     * Appends without firing a change event and without touching the totals, so call
     * atualizaSaldoExpediente afterwards. Duplicate entries are stored again. A null entry is also
     * stored, and it makes atualizaSaldoExpediente throw when it reads that entry's quantities.
     */
    public void addSaldoParaMovimentacao(SaldoProdutoBatchLocalDTO saldoParaMovimentacao) {
        if (this.saldosParaMovimentacao == null) {
            this.saldosParaMovimentacao = new ArrayList<>();
        }
        this.saldosParaMovimentacao.add(saldoParaMovimentacao);
    }
}
