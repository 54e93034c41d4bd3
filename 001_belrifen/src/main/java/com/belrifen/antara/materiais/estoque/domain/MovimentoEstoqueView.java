/*
 * Holds a display copy of one stock movement, built either empty or from a MovimentoEstoque plus
 * an IndiceEconomico. The two-argument constructor copies the movement's fields directly and
 * derives vlEstoque and vlUnitario from the movement's value record for that index. After
 * construction, every setter reports the change to listeners through one shared
 * PropertyChangeSupport. Read-only helpers turn codes, dates and batch numbers into display
 * strings. equals and hashCode rest only on idMovimentoEstoque.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * MovimentoEstoque view bean.
 */
public class MovimentoEstoqueView implements Serializable
{
     // - Fields --------------------------------------------------------------

    private Produto produto;
    
    /**
     * Movement value in the chosen index. The constructor sets it to 0 when the movement has no
     * value record for that index, and callers may replace it through setVlEstoque.
     */
    private Double vlEstoque = 0.0;

    /**
     * Unit value from the constructor, using scale 2. It can differ from getVlUnitarioCalculado,
     * which computes on the fly with scale 4 and other zero rules.
     */
    private Double vlUnitario = 0.0;
    
    private Double qtMovimento = 0.0;
    
    private String nrDocumento;
    
    private Date dataStamp;
    
    private String dmSituacao;
    
    private String dmTipoMovimento;
    
    private String dmAtualizaValor;
    
    private String dmAtualizaQtde;
    
    private OperacaoEstoque operacaoEstoque;
    
    /**
     * Starts at 0.0 but becomes whatever the source movement returns, null included, when the
     * two-argument constructor runs.
     */
    private Double qtMovimentoGer = 0.0;

    /**
     * Sole identity of the view. equals and hashCode look at nothing else.
     */
    private Integer idMovimentoEstoque;
    
    private String dmOrigemMovimento;
    
    private LocalDate dtMovimento;
    
    private String usuarioStamp; 
    
    private LocalDate dtProcessamento;

    private Empresa empresa;
    
    private String dmMovimento;
    
    private LocalizacaoEstoque localizacaoEstoque;
    
    private Batch batch;
    
    /**
     * Never filled by the constructor, so it stays null until setOrdemProducaoDestinoFormatted is
     * called.
     */
    private String ordemProducaoDestinoFormatted;
    
    /**
     * Like vlUltimaCompra below, the constructor never touches this value, so it stays 0.0 unless
     * a caller sets it.
     */
    private Double vlReposicao = 0.0;
    
    private Double vlUltimaCompra = 0.0;
    
    /**
     * The three chemical batch fields are filled only through their setters.
     * getChemicalBatchFormatted combines them.
     */
    private Long nrChemicalBatch;
    
    private Integer nrAnoChemicalBatch;
    
    private String nrLoteFornecedor;
    
    // - Event handling ------------------------------------------------------

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registered listeners get events from every setter of this class. PropertyChangeSupport skips
     * the event when old and new values are equal and non-null. The constructor assigns fields
     * directly, so building a view never fires events.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l)
    {
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener l)
    {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    // - Getter/Setter for Display Fields ------------------------------------
    
    public Produto getProduto()
    {
        return this.produto;
    }
    
    /**
     * Sets the produto value.
     */ 
    public void setProduto(final Produto produto)
    {
        // The old value is read before the assignment so the event can carry both values. The
        // other setters follow the same pattern.
        final Produto oldValue = this.produto;
        this.produto = produto;
        this.changeSupport.firePropertyChange("produto", oldValue, produto);
    }
    
    public Double getQtMovimento()
    {
        return this.qtMovimento;
    }
    
    /**
     * Sets the qtMovimento value.
     */ 
    public void setQtMovimento(final Double qtMovimento)
    {
        final Double oldValue = this.qtMovimento;
        this.qtMovimento = qtMovimento;
        this.changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
    }
    
    public String getNrDocumento()
    {
        return this.nrDocumento;
    }
    
    /**
     * Sets the nrDocumento value.
     */ 
    public void setNrDocumento(final String nrDocumento)
    {
        final String oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        this.changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }
    
    public Date getDataStamp()
    {
        return this.dataStamp;
    }
    
    /**
     * Sets the dataStamp value.
     */ 
    public void setDataStamp(final Date dataStamp)
    {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public String getDmSituacao()
    {
        return this.dmSituacao;
    }
    
    /**
     * Sets the dmSituacao value.
     */ 
    public void setDmSituacao(final String dmSituacao)
    {
        final String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    public String getDmTipoMovimento()
    {
        return this.dmTipoMovimento;
    }
    
    /**
     * Sets the dmTipoMovimento value.
     */ 
    public void setDmTipoMovimento(final String dmTipoMovimento)
    {
        final String oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        this.changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }
    
    public String getDmAtualizaValor()
    {
        return this.dmAtualizaValor;
    }
    
    /**
     * Sets the dmAtualizaValor value.
     */ 
    public void setDmAtualizaValor(final String dmAtualizaValor)
    {
        final String oldValue = this.dmAtualizaValor;
        this.dmAtualizaValor = dmAtualizaValor;
        this.changeSupport.firePropertyChange("dmAtualizaValor", oldValue, dmAtualizaValor);
    }
    
    public String getDmAtualizaQtde()
    {
        return this.dmAtualizaQtde;
    }
    
    /**
     * Sets the dmAtualizaQtde value.
     */ 
    public void setDmAtualizaQtde(final String dmAtualizaQtde)
    {
        final String oldValue = this.dmAtualizaQtde;
        this.dmAtualizaQtde = dmAtualizaQtde;
        this.changeSupport.firePropertyChange("dmAtualizaQtde", oldValue, dmAtualizaQtde);
    }
    
    public OperacaoEstoque getOperacaoEstoque()
    {
        return this.operacaoEstoque;
    }
    
    /**
     * Sets the operacaoEstoque value.
     */ 
    public void setOperacaoEstoque(final OperacaoEstoque operacaoEstoque)
    {
        final OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }
    
    public Double getQtMovimentoGer()
    {
        return this.qtMovimentoGer;
    }
    
    /**
     * Sets the qtMovimentoGer value.
     */ 
    public void setQtMovimentoGer(final Double qtMovimentoGer)
    {
        final Double oldValue = this.qtMovimentoGer;
        this.qtMovimentoGer = qtMovimentoGer;
        this.changeSupport.firePropertyChange("qtMovimentoGer", oldValue, qtMovimentoGer);
    }
    
    public Integer getIdMovimentoEstoque()
    {
        return this.idMovimentoEstoque;
    }
    
    /**
     * Sets the idMovimentoEstoque value.
     */ 
    public void setIdMovimentoEstoque(final Integer idMovimentoEstoque)
    {
        final Integer oldValue = this.idMovimentoEstoque;
        this.idMovimentoEstoque = idMovimentoEstoque;
        this.changeSupport.firePropertyChange("idMovimentoEstoque", oldValue, idMovimentoEstoque);
    }
    
    public String getDmOrigemMovimento()
    {
        return this.dmOrigemMovimento;
    }
    
    /**
     * Sets the dmOrigemMovimento value.
     */ 
    public void setDmOrigemMovimento(final String dmOrigemMovimento)
    {
        final String oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        this.changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
    }
    
    public LocalDate getDtMovimento()
    {
        return this.dtMovimento;
    }
    
    /**
     * Sets the dtMovimento value.
     */ 
    public void setDtMovimento(final LocalDate dtMovimento)
    {
        final LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        this.changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    /**
     * Sets the usuarioStamp value.
     */ 
    public void setUsuarioStamp(final String usuarioStamp)
    {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public LocalDate getDtProcessamento()
    {
        return this.dtProcessamento;
    }
    
    /**
     * Sets the dtProcessamento value.
     */ 
    public void setDtProcessamento(final LocalDate dtProcessamento)
    {
        final LocalDate oldValue = this.dtProcessamento;
        this.dtProcessamento = dtProcessamento;
        this.changeSupport.firePropertyChange("dtProcessamento", oldValue, dtProcessamento);
    }

    public Empresa getEmpresa()
    {
        return this.empresa;
    }

    /**
     * Sets the empresa value.
     */ 
    public void setEmpresa(final Empresa empresa)
    {
        final Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getDmMovimento()
    {
        return this.dmMovimento;
    }
    
    /**
     * Sets the dmMovimento value.
     */ 
    public void setDmMovimento(final String dmMovimento)
    {
        final String oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        this.changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque()
    {
        return this.localizacaoEstoque;
    }
    
    /**
     * Sets the localizacaoEstoque value.
     */ 
    public void setLocalizacaoEstoque(final LocalizacaoEstoque localizacaoEstoque)
    {
        final LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    /**
     * A view with a null id equals only itself, even when every other field matches another view.
     */
    public boolean equals(final Object object)
    {
        if (this == object)
        {
            return true;
        }
        if (object == null)
        {
            return false;
        }
        if ((object instanceof MovimentoEstoqueView) == false)
        { return false; }

        final MovimentoEstoqueView castedObj = (MovimentoEstoqueView) object;

        // Two views are equal only when both ids are non-null and equal. Same-class subclasses
        // count as well, because the check uses instanceof.
        if ((this.idMovimentoEstoque != null)
                && (castedObj.getIdMovimentoEstoque() != null))
        {
            return this.idMovimentoEstoque.equals(castedObj.getIdMovimentoEstoque());
        }

        return false;
    }

    public int hashCode()
    {
       // Built from the class name and the id alone, so views that are equal by id get the same
       // hash. Changing the id changes the hash, which matters for views stored in hash sets or
       // maps.
       return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovimentoEstoque); 
    }
     
    public String toString()
    {
        // Lists only identity, codes, dates and quantities. Produto, empresa, batch and the
        // monetary values are left out.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoEstoque:");
        buffer.append(" idMovimentoEstoque: ");
        buffer.append(this.idMovimentoEstoque);
        buffer.append(" nrDocumento: ");
        buffer.append(this.nrDocumento);
        buffer.append(" dmMovimento: ");
        buffer.append(this.dmMovimento);
        buffer.append(" dmTipoMovimento: ");
        buffer.append(this.dmTipoMovimento);
        buffer.append(" dtMovimento: ");
        buffer.append(this.dtMovimento);
        buffer.append(" qtMovimento: ");
        buffer.append(this.qtMovimento);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" qtMovimentoGer: ");
        buffer.append(this.qtMovimentoGer);
        buffer.append(" dmOrigemMovimento: ");
        buffer.append(this.dmOrigemMovimento);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dtProcessamento: ");
        buffer.append(this.dtProcessamento);
        buffer.append("]");
        return buffer.toString();
    }
    
    
    /**
     * Leaves the monetary fields at their 0.0 defaults and every reference field null.
     */
    public MovimentoEstoqueView() {}
    
    /**
     * movimentoEstoque must be non-null because it is dereferenced at once. indiceEconomico is
     * passed through to pick the value record for that index.
     */
    public MovimentoEstoqueView(final MovimentoEstoque movimentoEstoque, final IndiceEconomico indiceEconomico) {
        
        this.produto = movimentoEstoque.getProduto();
        this.qtMovimento = movimentoEstoque.getQtMovimento();
        this.nrDocumento = movimentoEstoque.getNrDocumento();
        this.dataStamp = movimentoEstoque.getDataStamp();
        this.dmSituacao = movimentoEstoque.getDmSituacao();
        this.dmTipoMovimento = movimentoEstoque.getDmTipoMovimento();
        this.dmAtualizaQtde = movimentoEstoque.getDmAtualizaQtde();
        this.dmAtualizaValor = movimentoEstoque.getDmAtualizaValor();
        this.operacaoEstoque = movimentoEstoque.getOperacaoEstoque();
        this.qtMovimentoGer = movimentoEstoque.getQtMovimentoGer();
        this.idMovimentoEstoque = movimentoEstoque.getIdMovimentoEstoque();
        this.dmOrigemMovimento = movimentoEstoque.getDmOrigemMovimento();
        this.dtMovimento = movimentoEstoque.getDtMovimento();
        this.usuarioStamp = movimentoEstoque.getUsuarioStamp();
        this.dtProcessamento = movimentoEstoque.getDtProcessamento();
        this.empresa = movimentoEstoque.getEmpresa();
        this.dmMovimento = movimentoEstoque.getDmMovimento();
        this.localizacaoEstoque = movimentoEstoque.getLocalizacaoEstoque();
        this.batch = movimentoEstoque.getBatch();
        
        // value of the movement in the given economic index (currency), if any
        MovimentoEstoqueMoeda movimentoEstoqueMoeda = (movimentoEstoque.getMovimentosEstoquesMoedas() != null ? movimentoEstoque.getMovimentoEstoqueMoeda(indiceEconomico) : null);
        
        // With no value record for the index, the movement is shown with value 0, not null.
        this.vlEstoque = (movimentoEstoqueMoeda != null ? movimentoEstoqueMoeda.getVlMovimento() : new Double(0d));
        
        // Gives 0 when the value or the quantity is null or zero, which also keeps the division
        // away from a zero divisor. Otherwise it divides with scale 2, so value 100 and quantity 4
        // give 25. A negative quantity still divides here, unlike in getVlUnitarioCalculado.
        this.vlUnitario = (this.vlEstoque == null || this.vlEstoque == 0.0d || this.qtMovimento == null || this.qtMovimento == 0.0d ? new Double(0d) : 
                           DecimalUtil.dividir(this.vlEstoque, this.qtMovimento, 2));
        
    }
    
    public boolean isNormal()
    {
        // Tests the situation code against "N". A null situation gives false.
        return "N".equals(getDmSituacao());
    }
    
    public boolean isEntrada()
    {
        // Entry and exit are read from dmMovimento, not dmSituacao. A null or other code makes
        // both isEntrada and isSaida false.
        return "E".equals(getDmMovimento());
    }
    
    public boolean isSaida()
    {
        return "S".equals(getDmMovimento());
    }
    
    public void setBatch(final Batch batch)
    {
        final Batch oldValue = this.batch;
        this.batch = batch;
        this.changeSupport.firePropertyChange("batch", oldValue, batch);
    }

    public Batch getBatch()
    {
        return this.batch;
    }
    
    public boolean possuiBatch()
    {
        // True whenever a Batch object is attached, whatever that batch holds.
        return getBatch() != null;
    }
    
    public boolean isCancelamento() {
        // Cancellation and reversal are both read from dmSituacao. "E" here means reversal, while
        // isEntrada tests "E" on the separate dmMovimento field.
        return "C".equals(getDmSituacao());
    }
    
    public boolean isEstorno() {
        return "E".equals(getDmSituacao());
    }

    public void setOrdemProducaoDestinoFormatted(final String ordemProducaoDestinoFormatted)
    {
        // The old value is held as Object, which is enough for firePropertyChange.
        final Object oldValue = this.ordemProducaoDestinoFormatted;
        this.ordemProducaoDestinoFormatted = ordemProducaoDestinoFormatted;
        this.changeSupport.firePropertyChange("ordemProducaoDestinoFormatted", oldValue, ordemProducaoDestinoFormatted);
    }

    public String getOrdemProducaoDestinoFormatted()
    {
        return this.ordemProducaoDestinoFormatted;
    }

    /**
     * @return the vlEstoque
     */
    public Double getVlEstoque() {
        return vlEstoque;
    }

    /**
     * @param vlEstoque the vlEstoque to set
     */
    public void setVlEstoque(Double vlEstoque) {
        Double oldValue = this.vlEstoque;
        this.vlEstoque = vlEstoque;
        this.changeSupport.firePropertyChange("vlEstoque", oldValue, vlEstoque);
    }

    /**
     * @return the vlUnitario
     */
    public Double getVlUnitario() {
        return vlUnitario;
    }

    /**
     * @param vlUnitario the vlUnitario to set
     */
    public void setVlUnitario(Double vlUnitario) {
        Double oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        this.changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
    }

    /**
     * @return the vlUltimaCompra
     */
    public Double getVlUltimaCompra() {
        return vlUltimaCompra;
    }

    /**
     * @param vlUltimaCompra the vlUltimaCompra to set
     */
    public void setVlUltimaCompra(Double vlUltimaCompra) {
        Double oldValue = this.vlUltimaCompra;
        this.vlUltimaCompra = vlUltimaCompra;
        this.changeSupport.firePropertyChange("vlUltimaCompra", oldValue, vlUltimaCompra);
    }
    
    /**
     * @return the vlReposicao
     */
    public Double getVlReposicao() {
        return vlReposicao;
    }

    /**
     * @param vlReposicao the vlReposicao to set
     */
    public void setVlReposicao(Double vlReposicao) {
        Double oldValue = this.vlReposicao;
        this.vlReposicao = vlReposicao;
        this.changeSupport.firePropertyChange("vlReposicao", oldValue, vlReposicao);
    }
    
    public String getDmOrigemMovimentoEstoqueFormattedString() {
        // A null origin gives an empty string. Otherwise the code is looked up in the origin
        // domain and the option's toString is shown.
        return (getDmOrigemMovimento() == null ? "" : DomainFactory.origemMovimentoEstoque().getDomainOption(getDmOrigemMovimento()).toString());
    }
    
    public String getDtMovimentoFormattedString() {
        // Prints the movement date with Joda's short date style for the default locale. A null
        // date gives an empty string.
        return (getDtMovimento() == null ? "" : DateTimeFormat.shortDate().print(getDtMovimento()));
    }
    
    public Double getVlMovimento() {
        // Null-safe read of vlEstoque, returning 0 when it is null.
        return (getVlEstoque() == null ? 0d : getVlEstoque().doubleValue());
    }
    
    public Double getVlUnitarioCalculado() {
        // Returns 0 when the value or quantity is null or the quantity is zero or negative.
        // Otherwise it divides the value by the quantity with scale 4, so value 10 over quantity 4
        // gives 2.5.
        return (getVlEstoque() == null || getQtMovimento() == null || getQtMovimento().doubleValue() <= 0 ? 0d : DecimalUtil.dividir(getVlMovimento(), getQtMovimento(), 4).doubleValue());
    }
    
    public String getDataStampFormattedString() {
        
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe and
        // must not be shared. The day-first pattern includes seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        
        return (getDataStamp() == null ? "" : sdf.format(getDataStamp()));
    }
    
    public Long getNrChemicalBatch() {
        return nrChemicalBatch;
    }
    
    public void setNrChemicalBatch(Long nrChemicalBatch) {
        Object oldValue = this.nrChemicalBatch;
        this.nrChemicalBatch = nrChemicalBatch;
        this.changeSupport.firePropertyChange("nrChemicalBatch", oldValue, nrChemicalBatch);
    }
    
    public Integer getNrAnoChemicalBatch() {
        return nrAnoChemicalBatch;
    }
    
    public void setNrAnoChemicalBatch(Integer nrAnoChemicalBatch) {
        Object oldValue = this.nrAnoChemicalBatch;
        this.nrAnoChemicalBatch = nrAnoChemicalBatch;
        this.changeSupport.firePropertyChange("nrAnoChemicalBatch", oldValue, nrAnoChemicalBatch);
    }
    
    public String getNrLoteFornecedor() {
        return nrLoteFornecedor;
    }
    
    public void setNrLoteFornecedor(String nrLoteFornecedor) {
        Object oldValue = this.nrLoteFornecedor;
        this.nrLoteFornecedor = nrLoteFornecedor;
        this.changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
    }
    
    public String getChemicalBatchFormatted() {
        
        // String concatenation turns a null part into "null", so an empty view gives "null/null".
        // Batch 15 with year 24 gives "15/24".
        String result = getNrChemicalBatch() + "/" + getNrAnoChemicalBatch();
        
        // A null or blank supplier lot is left out. Lot "L7" turns "15/24" into "15/24-L7".
        if (StringUtils.isNotBlank(getNrLoteFornecedor())) {
            result += "-"+getNrLoteFornecedor();
        }
        
        return result;
    }
    
}
