/*
 * Mutable bean that carries one record's values. These are numbers, strings and dates, domain
 * objects kept beside their numeric ids and, for some, code or name strings, and three child lists
 * of other DTO types. Every setter follows the same order: remember the old value, assign the
 * field, then pass both to the shared PropertyChangeSupport, which notifies registered listeners
 * synchronously with this object as the event source. Getters only return fields, so nothing is
 * computed and no setter touches any field but its own. Listeners see only changes made after they
 * register; earlier changes are not replayed.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.controleproducao.domain.GrupoTamanhoPrima;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCliente;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.materiais.comprascouro.domain.TamanhoAnimalBase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemPedidoCutoverDTO implements Serializable, CheckTableInterface {

    /**
     * No constructor or initializer sets any of these fields, so every getter returns null until
     * its setter has run, and code reading this object must allow for null in each property.
     */
    private Number idItemPedidoCutoverDTO;
    private Number sqItemPedido;
    private String nrPedidoCliente;
    private String nrNotaFiscal;
    private String dmSituacao;
    /**
     * Numeric values are typed as Number, so any subclass can be stored. Change detection uses
     * equals, which for the standard Number types also compares the type: replacing an Integer 5
     * with a Long 5 still fires an event.
     */
    private Number peQuebra;
    private Number qtPedido;
    /**
     * qtPedido and qtPedidoGer are separate fields with separate setters; nothing here converts or
     * links one to the other.
     */
    private Number qtPedidoGer;
    /**
     * Several dates are held twice, as a Joda LocalDate and as a java.util.Date, in separate
     * fields. Setting one leaves the other as it was, so a caller that needs both must set both.
     */
    private LocalDate dtEntrega;
    private Date dtEntregaDate;
    private LocalDate dtConfirmacaoPedido;
    private Date dtConfirmacaoPedidoDate;
    private LocalDate dtDeadLine;
    private Date dtDeadLineDate;
    private String dmForro;
    private String dmInspecaoFabrica;
    private String dmTipoAtendimento;
    private String dmLiberacaoIndustrial;
    private String txUsuarioLibIndustrial;
    private String txObsLibIndustrial;
    private LocalDate dtLiberacaoIndustrial;
    private Date dtLiberacaoIndustrialDate;
    /**
     * From here on most referenced objects sit next to a numeric id field, and some also have code
     * or name strings. The pairs are independent: setItemNatureza(x) leaves idItemNatureza
     * unchanged, and the reverse holds too.
     */
    private ItemNatureza itemNatureza;
    private Number idItemNatureza;
    private UnidadeMedida unidadeMedida;
    private Number idUnidadeMedida;
    private String cdUnidadeMedidaZim;
    /**
     * The second unit reference has its own object, id and code string (unidadeMedidaGer,
     * idUnidadeMedidaGer, cdUnidadeMedidaGer), kept apart from the first unit's trio.
     */
    private UnidadeMedida unidadeMedidaGer;
    private Number idUnidadeMedidaGer;
    private String cdUnidadeMedidaGer;
    private Cartela cartela;
    private Number idCartela;
    private Produto produto;
    private String cdProduto;
    private String cdProdutoZim;
    private Modulacao modulacao;
    private Number idModulacao;
    private RoteiroProducao roteiroProducao;
    private Number idRoteiroProducao;
    private Pais pais;
    private Number idPais;
    private TamanhoAnimalBase tamanhoAnimalBase;
    private Number idTamanhoAnimalBase;
    private ArtigoCliente artigoCliente;
    private Number idArtigoCliente;
    private Procedencia procedencia;
    private Number idProcedencia;
    private GrupoTamanhoPrima grupoTamanhoPrima;
    private Number idGrupoTamanhoPrima;
    /**
     * Many properties share the type DetalheCaracteristica and differ only by field name and event
     * name. Mixing up setCor and setCorFundo therefore compiles without complaint and stores the
     * value under the wrong property.
     */
    private DetalheCaracteristica cor;
    private String cdCorZim;
    private String nmCorZim;
    private Number idDcCor;
    private DetalheCaracteristica corFundo;
    private Number idDcCorFundo;
    private DetalheCaracteristica espessuraFinal;
    private Number idDcEspessuraFinal;
    private DetalheCaracteristica artigo;
    private String cdArtigoZim;
    private String nmArtigoZim;
    private Number idDcArtigo;
    private DetalheCaracteristica tamanho;
    private Number idDcTamanho;
    private DetalheCaracteristica qualidade;
    private Number idDcQualidade;
    private DetalheCaracteristica tipoAcabado;
    private Number idDcTipoAcabado;
    private DetalheCaracteristica grupoAnimal;
    private Number idDcGrupoAnimal;
    private DetalheCaracteristica modulo;
    private String cdModuloZim;
    private String nmModuloZim;
    private Number idDcModulo;
    private DetalheCaracteristica animalBase;
    private Number idDcAnimalBase;
    private DetalheCaracteristica pigmento;
    private Number idDcPigmento;
    private DetalheCaracteristica brilho;
    private Number idDcBrilho;
    private DetalheCaracteristica fixacao;
    private Number idDcFixacao;
    private DetalheCaracteristica toque;
    private Number idDcToque;
    private DetalheCaracteristica tingimento;
    private Number idDcTingimento;
    private String txObservacao;
    private String txCorCliente;
    private String txArtigoCliente;
    private String txModeloCliente;
    private String txUrlFoto;
    private Number nrPrioridade;
    private ToleranciaPedido toleranciaPedido;
    private Number idToleranciaPedido;
    /**
     * Selection flag required by CheckTableInterface. Like the other fields it starts null and
     * fires a "dmSelecionada" event when set.
     */
    private String dmSelecionada;

    /**
     * The three child lists are held by reference and start null. Replacing one through its setter
     * fires an event, but adding or removing elements in a list already stored here does not.
     */
    private List<ModulacaoItemPedidoCutoverDTO> modulacaoItemPedidoCutoverDTOs;
    private List<ItemPedidoIdxCutoverDTO> itemPedidoIdxCutoverDTOs;
    private List<RoteiroItemPedidoCutoverDTO> roteiroItemPedidoCutoverDTOs;

	/**
	 * Each instance gets its own PropertyChangeSupport in the field initializer, with this DTO as
	 * the source of every event, so listeners are never shared between DTOs. The field is not
	 * transient, and PropertyChangeSupport writes only listeners that are themselves Serializable
	 * when it is serialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers a listener for all properties of this instance. PropertyChangeSupport ignores a
	 * null listener. The same listener added twice is called twice per change and needs two
	 * removals.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener. A null listener, or one never added, is ignored
	 * without an exception.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Returns the flag exactly as stored, which may be null if setDmSelecionada was never called.
	 */
	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		// The old value is read before the assignment because it is the event's oldValue. If it
		// were read afterwards it would equal the new value, and PropertyChangeSupport would
		// suppress the event.
		Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        // No event fires when old and new are equal and both non-null: "S" replaced by "S" is
        // silent. A null replaced by null does fire, with both values null. The field is already
        // updated, so a listener calling the getter sees the new value.
        changeSupport.firePropertyChange("dmSelecionada", oldValue, this.dmSelecionada);
	}

	public Number getIdItemPedidoCutoverDTO() {
		return this.idItemPedidoCutoverDTO;
	}

	/**
	 * The id is stored as given, with no check for null, zero or a value already used elsewhere.
	 */
	public void setIdItemPedidoCutoverDTO(Number idItemPedidoCutoverDTO) {
		Object oldValue = this.idItemPedidoCutoverDTO;
        this.idItemPedidoCutoverDTO = idItemPedidoCutoverDTO;
        changeSupport.firePropertyChange("idItemPedidoCutoverDTO", oldValue, this.idItemPedidoCutoverDTO);
	}

	public Number getSqItemPedido() {
		return this.sqItemPedido;
	}

	/**
	 * Sequence number kept as a plain Number; nothing here orders or renumbers items.
	 */
	public void setSqItemPedido(Number sqItemPedido) {
		Object oldValue = this.sqItemPedido;
        this.sqItemPedido = sqItemPedido;
        changeSupport.firePropertyChange("sqItemPedido", oldValue, this.sqItemPedido);
	}

	public String getNrPedidoCliente() {
		return this.nrPedidoCliente;
	}

	/**
	 * Both strings are stored verbatim with no trimming or length check. Equality is exact, so
	 * "123 " replacing "123" fires an event.
	 */
	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
        this.nrPedidoCliente = nrPedidoCliente;
        changeSupport.firePropertyChange("nrPedidoCliente", oldValue, this.nrPedidoCliente);
	}

	public String getNrNotaFiscal() {
		return this.nrNotaFiscal;
	}

	public void setNrNotaFiscal(String nrNotaFiscal) {
		Object oldValue = this.nrNotaFiscal;
        this.nrNotaFiscal = nrNotaFiscal;
        changeSupport.firePropertyChange("nrNotaFiscal", oldValue, this.nrNotaFiscal);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	/**
	 * Strings compare with String.equals, so case matters: replacing "a" with "A" fires an event,
	 * while passing an equal string in a new instance does not.
	 */
	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}

	public Number getPeQuebra() {
		return this.peQuebra;
	}

	/**
	 * With BigDecimal values equals also compares scale, so 1.0 replaced by 1.00 fires an event
	 * even though the amounts are numerically the same. The value is not range-checked.
	 */
	public void setPeQuebra(Number peQuebra) {
		Object oldValue = this.peQuebra;
        this.peQuebra = peQuebra;
        changeSupport.firePropertyChange("peQuebra", oldValue, this.peQuebra);
	}

	public Number getQtPedido() {
		return this.qtPedido;
	}

	/**
	 * The quantity is not checked for zero, negative or overflowing values; whatever Number the
	 * caller passes is stored and reported.
	 */
	public void setQtPedido(Number qtPedido) {
		Object oldValue = this.qtPedido;
        this.qtPedido = qtPedido;
        changeSupport.firePropertyChange("qtPedido", oldValue, this.qtPedido);
	}

	public Number getQtPedidoGer() {
		return this.qtPedidoGer;
	}

	public void setQtPedidoGer(Number qtPedidoGer) {
		Object oldValue = this.qtPedidoGer;
        this.qtPedidoGer = qtPedidoGer;
        changeSupport.firePropertyChange("qtPedidoGer", oldValue, this.qtPedidoGer);
	}

	public LocalDate getDtEntrega() {
		return this.dtEntrega;
	}

	/**
	 * Joda LocalDate compares by value, so setting a new instance of the same calendar date fires
	 * no event.
	 */
	public void setDtEntrega(LocalDate dtEntrega) {
		Object oldValue = this.dtEntrega;
        this.dtEntrega = dtEntrega;
        changeSupport.firePropertyChange("dtEntrega", oldValue, this.dtEntrega);
	}

	/**
	 * Returns the stored Date itself. Date is mutable, so a caller that changes it alters this
	 * object's state without any property event.
	 */
	public Date getDtEntregaDate() {
		return this.dtEntregaDate;
	}

	/**
	 * The Date passed in is stored as the same instance, so later changes the caller makes to that
	 * Date also show through this getter, again without an event.
	 */
	public void setDtEntregaDate(Date dtEntregaDate) {
		Object oldValue = this.dtEntregaDate;
        this.dtEntregaDate = dtEntregaDate;
        changeSupport.firePropertyChange("dtEntregaDate", oldValue, this.dtEntregaDate);
	}

	public LocalDate getDtConfirmacaoPedido() {
		return this.dtConfirmacaoPedido;
	}

	/**
	 * Same pairing as the delivery date: this LocalDate and dtConfirmacaoPedidoDate are set
	 * independently and never reconciled.
	 */
	public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
		Object oldValue = this.dtConfirmacaoPedido;
        this.dtConfirmacaoPedido = dtConfirmacaoPedido;
        changeSupport.firePropertyChange("dtConfirmacaoPedido", oldValue, this.dtConfirmacaoPedido);
	}

	public Date getDtConfirmacaoPedidoDate() {
		return this.dtConfirmacaoPedidoDate;
	}

	public void setDtConfirmacaoPedidoDate(Date dtConfirmacaoPedidoDate) {
		Object oldValue = this.dtConfirmacaoPedidoDate;
        this.dtConfirmacaoPedidoDate = dtConfirmacaoPedidoDate;
        changeSupport.firePropertyChange("dtConfirmacaoPedidoDate", oldValue, this.dtConfirmacaoPedidoDate);
	}

	public LocalDate getDtDeadLine() {
		return this.dtDeadLine;
	}

	/**
	 * dtDeadLine and dtDeadLineDate follow the same split. A listener watching only "dtDeadLine"
	 * will miss changes made through setDtDeadLineDate.
	 */
	public void setDtDeadLine(LocalDate dtDeadLine) {
		Object oldValue = this.dtDeadLine;
        this.dtDeadLine = dtDeadLine;
        changeSupport.firePropertyChange("dtDeadLine", oldValue, this.dtDeadLine);
	}

	public Date getDtDeadLineDate() {
		return this.dtDeadLineDate;
	}

	public void setDtDeadLineDate(Date dtDeadLineDate) {
		Object oldValue = this.dtDeadLineDate;
        this.dtDeadLineDate = dtDeadLineDate;
        changeSupport.firePropertyChange("dtDeadLineDate", oldValue, this.dtDeadLineDate);
	}

	public String getDmForro() {
		return this.dmForro;
	}

	/**
	 * The dm-prefixed string fields are stored without checking against any set of allowed values;
	 * any string, including empty or null, is accepted.
	 */
	public void setDmForro(String dmForro) {
		Object oldValue = this.dmForro;
        this.dmForro = dmForro;
        changeSupport.firePropertyChange("dmForro", oldValue, this.dmForro);
	}

	public String getDmInspecaoFabrica() {
		return this.dmInspecaoFabrica;
	}

	public void setDmInspecaoFabrica(String dmInspecaoFabrica) {
		Object oldValue = this.dmInspecaoFabrica;
        this.dmInspecaoFabrica = dmInspecaoFabrica;
        changeSupport.firePropertyChange("dmInspecaoFabrica", oldValue, this.dmInspecaoFabrica);
	}

	public String getDmTipoAtendimento() {
		return this.dmTipoAtendimento;
	}

	public void setDmTipoAtendimento(String dmTipoAtendimento) {
		Object oldValue = this.dmTipoAtendimento;
        this.dmTipoAtendimento = dmTipoAtendimento;
        changeSupport.firePropertyChange("dmTipoAtendimento", oldValue, this.dmTipoAtendimento);
	}

	public String getDmLiberacaoIndustrial() {
		return this.dmLiberacaoIndustrial;
	}

	/**
	 * The industrial-release group has five independent fields: this string,
	 * txUsuarioLibIndustrial, txObsLibIndustrial and the LocalDate/Date pair. Setting this one
	 * does not stamp the user or dates.
	 */
	public void setDmLiberacaoIndustrial(String dmLiberacaoIndustrial) {
		Object oldValue = this.dmLiberacaoIndustrial;
        this.dmLiberacaoIndustrial = dmLiberacaoIndustrial;
        changeSupport.firePropertyChange("dmLiberacaoIndustrial", oldValue, this.dmLiberacaoIndustrial);
	}

	public String getTxUsuarioLibIndustrial() {
		return this.txUsuarioLibIndustrial;
	}

	/**
	 * Stored as given. Nothing here fills it from the session or requires it to be present when
	 * dmLiberacaoIndustrial is set.
	 */
	public void setTxUsuarioLibIndustrial(String txUsuarioLibIndustrial) {
		Object oldValue = this.txUsuarioLibIndustrial;
        this.txUsuarioLibIndustrial = txUsuarioLibIndustrial;
        changeSupport.firePropertyChange("txUsuarioLibIndustrial", oldValue, this.txUsuarioLibIndustrial);
	}

	public String getTxObsLibIndustrial() {
		return this.txObsLibIndustrial;
	}

	public void setTxObsLibIndustrial(String txObsLibIndustrial) {
		Object oldValue = this.txObsLibIndustrial;
        this.txObsLibIndustrial = txObsLibIndustrial;
        changeSupport.firePropertyChange("txObsLibIndustrial", oldValue, this.txObsLibIndustrial);
	}

	public LocalDate getDtLiberacaoIndustrial() {
		return this.dtLiberacaoIndustrial;
	}

	/**
	 * Kept separately from dtLiberacaoIndustrialDate, exactly like the other date pairs.
	 */
	public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
		Object oldValue = this.dtLiberacaoIndustrial;
        this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
        changeSupport.firePropertyChange("dtLiberacaoIndustrial", oldValue, this.dtLiberacaoIndustrial);
	}

	public Date getDtLiberacaoIndustrialDate() {
		return this.dtLiberacaoIndustrialDate;
	}

	public void setDtLiberacaoIndustrialDate(Date dtLiberacaoIndustrialDate) {
		Object oldValue = this.dtLiberacaoIndustrialDate;
        this.dtLiberacaoIndustrialDate = dtLiberacaoIndustrialDate;
        changeSupport.firePropertyChange("dtLiberacaoIndustrialDate", oldValue, this.dtLiberacaoIndustrialDate);
	}

	public ItemNatureza getItemNatureza() {
		return this.itemNatureza;
	}

	/**
	 * Whether replacing the object fires an event depends on how ItemNatureza defines equals. With
	 * Object's default, only the identical instance counts as unchanged.
	 */
	public void setItemNatureza(ItemNatureza itemNatureza) {
		Object oldValue = this.itemNatureza;
        this.itemNatureza = itemNatureza;
        changeSupport.firePropertyChange("itemNatureza", oldValue, this.itemNatureza);
	}

	public Number getIdItemNatureza() {
		return this.idItemNatureza;
	}

	/**
	 * The numeric id is not derived from itemNatureza; a caller that sets only the object leaves
	 * this null or stale.
	 */
	public void setIdItemNatureza(Number idItemNatureza) {
		Object oldValue = this.idItemNatureza;
        this.idItemNatureza = idItemNatureza;
        changeSupport.firePropertyChange("idItemNatureza", oldValue, this.idItemNatureza);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, this.unidadeMedida);
	}

	public Number getIdUnidadeMedida() {
		return this.idUnidadeMedida;
	}

	/**
	 * Independent of unidadeMedida and of cdUnidadeMedidaZim. Three fields can describe the unit,
	 * and nothing here keeps them consistent.
	 */
	public void setIdUnidadeMedida(Number idUnidadeMedida) {
		Object oldValue = this.idUnidadeMedida;
        this.idUnidadeMedida = idUnidadeMedida;
        changeSupport.firePropertyChange("idUnidadeMedida", oldValue, this.idUnidadeMedida);
	}

	public String getCdUnidadeMedidaZim() {
		return this.cdUnidadeMedidaZim;
	}

	/**
	 * Code string kept beside the unit object and id; set on its own, with its own event.
	 */
	public void setCdUnidadeMedidaZim(String cdUnidadeMedidaZim) {
		Object oldValue = this.cdUnidadeMedidaZim;
        this.cdUnidadeMedidaZim = cdUnidadeMedidaZim;
        changeSupport.firePropertyChange("cdUnidadeMedidaZim", oldValue, this.cdUnidadeMedidaZim);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, this.unidadeMedidaGer);
	}

	public Number getIdUnidadeMedidaGer() {
		return this.idUnidadeMedidaGer;
	}

	/**
	 * Belongs to the second unit trio; it does not follow idUnidadeMedida.
	 */
	public void setIdUnidadeMedidaGer(Number idUnidadeMedidaGer) {
		Object oldValue = this.idUnidadeMedidaGer;
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
        changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, this.idUnidadeMedidaGer);
	}

	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, this.cdUnidadeMedidaGer);
	}

	public Cartela getCartela() {
		return this.cartela;
	}

	/**
	 * Object reference for the cartela, paired with idCartela below; as with the other pairs,
	 * neither setter updates the other.
	 */
	public void setCartela(Cartela cartela) {
		Object oldValue = this.cartela;
        this.cartela = cartela;
        changeSupport.firePropertyChange("cartela", oldValue, this.cartela);
	}

	public Number getIdCartela() {
		return this.idCartela;
	}

	public void setIdCartela(Number idCartela) {
		Object oldValue = this.idCartela;
        this.idCartela = idCartela;
        changeSupport.firePropertyChange("idCartela", oldValue, this.idCartela);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
	}

	public String getCdProduto() {
		return this.cdProduto;
	}

	/**
	 * The product is held three ways: the Produto object, cdProduto and cdProdutoZim. Each has its
	 * own setter and event, and none is derived from another.
	 */
	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, this.cdProduto);
	}

	public String getCdProdutoZim() {
		return this.cdProdutoZim;
	}

	public void setCdProdutoZim(String cdProdutoZim) {
		Object oldValue = this.cdProdutoZim;
        this.cdProdutoZim = cdProdutoZim;
        changeSupport.firePropertyChange("cdProdutoZim", oldValue, this.cdProdutoZim);
	}

	public Modulacao getModulacao() {
		return this.modulacao;
	}

	/**
	 * This single reference is separate from the modulacaoItemPedidoCutoverDTOs list. Setting one
	 * does not affect the other.
	 */
	public void setModulacao(Modulacao modulacao) {
		Object oldValue = this.modulacao;
        this.modulacao = modulacao;
        changeSupport.firePropertyChange("modulacao", oldValue, this.modulacao);
	}

	public Number getIdModulacao() {
		return this.idModulacao;
	}

	public void setIdModulacao(Number idModulacao) {
		Object oldValue = this.idModulacao;
        this.idModulacao = idModulacao;
        changeSupport.firePropertyChange("idModulacao", oldValue, this.idModulacao);
	}

	public RoteiroProducao getRoteiroProducao() {
		return this.roteiroProducao;
	}

	/**
	 * Likewise separate from roteiroItemPedidoCutoverDTOs; replacing the route object leaves the
	 * list untouched.
	 */
	public void setRoteiroProducao(RoteiroProducao roteiroProducao) {
		Object oldValue = this.roteiroProducao;
        this.roteiroProducao = roteiroProducao;
        changeSupport.firePropertyChange("roteiroProducao", oldValue, this.roteiroProducao);
	}

	public Number getIdRoteiroProducao() {
		return this.idRoteiroProducao;
	}

	public void setIdRoteiroProducao(Number idRoteiroProducao) {
		Object oldValue = this.idRoteiroProducao;
        this.idRoteiroProducao = idRoteiroProducao;
        changeSupport.firePropertyChange("idRoteiroProducao", oldValue, this.idRoteiroProducao);
	}

	public Pais getPais() {
		return this.pais;
	}

	/**
	 * Country reference with idPais as its independent numeric twin.
	 */
	public void setPais(Pais pais) {
		Object oldValue = this.pais;
        this.pais = pais;
        changeSupport.firePropertyChange("pais", oldValue, this.pais);
	}

	public Number getIdPais() {
		return this.idPais;
	}

	public void setIdPais(Number idPais) {
		Object oldValue = this.idPais;
        this.idPais = idPais;
        changeSupport.firePropertyChange("idPais", oldValue, this.idPais);
	}

	public TamanhoAnimalBase getTamanhoAnimalBase() {
		return this.tamanhoAnimalBase;
	}

	/**
	 * This reference is a different field from animalBase, which is a DetalheCaracteristica; the
	 * two are not linked here.
	 */
	public void setTamanhoAnimalBase(TamanhoAnimalBase tamanhoAnimalBase) {
		Object oldValue = this.tamanhoAnimalBase;
        this.tamanhoAnimalBase = tamanhoAnimalBase;
        changeSupport.firePropertyChange("tamanhoAnimalBase", oldValue, this.tamanhoAnimalBase);
	}

	public Number getIdTamanhoAnimalBase() {
		return this.idTamanhoAnimalBase;
	}

	public void setIdTamanhoAnimalBase(Number idTamanhoAnimalBase) {
		Object oldValue = this.idTamanhoAnimalBase;
        this.idTamanhoAnimalBase = idTamanhoAnimalBase;
        changeSupport.firePropertyChange("idTamanhoAnimalBase", oldValue, this.idTamanhoAnimalBase);
	}

	public ArtigoCliente getArtigoCliente() {
		return this.artigoCliente;
	}

	/**
	 * artigoCliente, the artigo characteristic and the txArtigoCliente string are three unrelated
	 * fields; none is filled from another.
	 */
	public void setArtigoCliente(ArtigoCliente artigoCliente) {
		Object oldValue = this.artigoCliente;
        this.artigoCliente = artigoCliente;
        changeSupport.firePropertyChange("artigoCliente", oldValue, this.artigoCliente);
	}

	public Number getIdArtigoCliente() {
		return this.idArtigoCliente;
	}

	public void setIdArtigoCliente(Number idArtigoCliente) {
		Object oldValue = this.idArtigoCliente;
        this.idArtigoCliente = idArtigoCliente;
        changeSupport.firePropertyChange("idArtigoCliente", oldValue, this.idArtigoCliente);
	}

	public Procedencia getProcedencia() {
		return this.procedencia;
	}

	/**
	 * Procedencia object, paired only by convention with idProcedencia.
	 */
	public void setProcedencia(Procedencia procedencia) {
		Object oldValue = this.procedencia;
        this.procedencia = procedencia;
        changeSupport.firePropertyChange("procedencia", oldValue, this.procedencia);
	}

	public Number getIdProcedencia() {
		return this.idProcedencia;
	}

	public void setIdProcedencia(Number idProcedencia) {
		Object oldValue = this.idProcedencia;
        this.idProcedencia = idProcedencia;
        changeSupport.firePropertyChange("idProcedencia", oldValue, this.idProcedencia);
	}

	public GrupoTamanhoPrima getGrupoTamanhoPrima() {
		return this.grupoTamanhoPrima;
	}

	/**
	 * Same object-and-id pattern; the id field can be set while this stays null.
	 */
	public void setGrupoTamanhoPrima(GrupoTamanhoPrima grupoTamanhoPrima) {
		Object oldValue = this.grupoTamanhoPrima;
        this.grupoTamanhoPrima = grupoTamanhoPrima;
        changeSupport.firePropertyChange("grupoTamanhoPrima", oldValue, this.grupoTamanhoPrima);
	}

	public Number getIdGrupoTamanhoPrima() {
		return this.idGrupoTamanhoPrima;
	}

	public void setIdGrupoTamanhoPrima(Number idGrupoTamanhoPrima) {
		Object oldValue = this.idGrupoTamanhoPrima;
        this.idGrupoTamanhoPrima = idGrupoTamanhoPrima;
        changeSupport.firePropertyChange("idGrupoTamanhoPrima", oldValue, this.idGrupoTamanhoPrima);
	}

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	/**
	 * Colour is spread over four fields: this object, cdCorZim, nmCorZim and idDcCor. A listener
	 * that needs the full colour must watch all four property names.
	 */
	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, this.cor);
	}

	public String getCdCorZim() {
		return this.cdCorZim;
	}

	public void setCdCorZim(String cdCorZim) {
		Object oldValue = this.cdCorZim;
        this.cdCorZim = cdCorZim;
        changeSupport.firePropertyChange("cdCorZim", oldValue, this.cdCorZim);
	}

	public String getNmCorZim() {
		return this.nmCorZim;
	}

	/**
	 * Name string stored as given; it is not read from the cor object.
	 */
	public void setNmCorZim(String nmCorZim) {
		Object oldValue = this.nmCorZim;
        this.nmCorZim = nmCorZim;
        changeSupport.firePropertyChange("nmCorZim", oldValue, this.nmCorZim);
	}

	public Number getIdDcCor() {
		return this.idDcCor;
	}

	public void setIdDcCor(Number idDcCor) {
		Object oldValue = this.idDcCor;
        this.idDcCor = idDcCor;
        changeSupport.firePropertyChange("idDcCor", oldValue, this.idDcCor);
	}

	public DetalheCaracteristica getCorFundo() {
		return this.corFundo;
	}

	/**
	 * Background colour shares the DetalheCaracteristica type with cor, so only the setter name
	 * keeps them apart.
	 */
	public void setCorFundo(DetalheCaracteristica corFundo) {
		Object oldValue = this.corFundo;
        this.corFundo = corFundo;
        changeSupport.firePropertyChange("corFundo", oldValue, this.corFundo);
	}

	public Number getIdDcCorFundo() {
		return this.idDcCorFundo;
	}

	public void setIdDcCorFundo(Number idDcCorFundo) {
		Object oldValue = this.idDcCorFundo;
        this.idDcCorFundo = idDcCorFundo;
        changeSupport.firePropertyChange("idDcCorFundo", oldValue, this.idDcCorFundo);
	}

	public DetalheCaracteristica getEspessuraFinal() {
		return this.espessuraFinal;
	}

	public void setEspessuraFinal(DetalheCaracteristica espessuraFinal) {
		Object oldValue = this.espessuraFinal;
        this.espessuraFinal = espessuraFinal;
        changeSupport.firePropertyChange("espessuraFinal", oldValue, this.espessuraFinal);
	}

	public Number getIdDcEspessuraFinal() {
		return this.idDcEspessuraFinal;
	}

	public void setIdDcEspessuraFinal(Number idDcEspessuraFinal) {
		Object oldValue = this.idDcEspessuraFinal;
        this.idDcEspessuraFinal = idDcEspessuraFinal;
        changeSupport.firePropertyChange("idDcEspessuraFinal", oldValue, this.idDcEspessuraFinal);
	}

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	/**
	 * Like cor, artigo has a code string, a name string and an id beside the object, each set and
	 * announced separately.
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
	}

	public String getCdArtigoZim() {
		return this.cdArtigoZim;
	}

	public void setCdArtigoZim(String cdArtigoZim) {
		Object oldValue = this.cdArtigoZim;
        this.cdArtigoZim = cdArtigoZim;
        changeSupport.firePropertyChange("cdArtigoZim", oldValue, this.cdArtigoZim);
	}

	public String getNmArtigoZim() {
		return this.nmArtigoZim;
	}

	public void setNmArtigoZim(String nmArtigoZim) {
		Object oldValue = this.nmArtigoZim;
        this.nmArtigoZim = nmArtigoZim;
        changeSupport.firePropertyChange("nmArtigoZim", oldValue, this.nmArtigoZim);
	}

	public Number getIdDcArtigo() {
		return this.idDcArtigo;
	}

	public void setIdDcArtigo(Number idDcArtigo) {
		Object oldValue = this.idDcArtigo;
        this.idDcArtigo = idDcArtigo;
        changeSupport.firePropertyChange("idDcArtigo", oldValue, this.idDcArtigo);
	}

	public DetalheCaracteristica getTamanho() {
		return this.tamanho;
	}

	/**
	 * Characteristic for size, separate from tamanhoAnimalBase and grupoTamanhoPrima, which use
	 * other types.
	 */
	public void setTamanho(DetalheCaracteristica tamanho) {
		Object oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, this.tamanho);
	}

	public Number getIdDcTamanho() {
		return this.idDcTamanho;
	}

	public void setIdDcTamanho(Number idDcTamanho) {
		Object oldValue = this.idDcTamanho;
        this.idDcTamanho = idDcTamanho;
        changeSupport.firePropertyChange("idDcTamanho", oldValue, this.idDcTamanho);
	}

	public DetalheCaracteristica getQualidade() {
		return this.qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade) {
		Object oldValue = this.qualidade;
        this.qualidade = qualidade;
        changeSupport.firePropertyChange("qualidade", oldValue, this.qualidade);
	}

	public Number getIdDcQualidade() {
		return this.idDcQualidade;
	}

	public void setIdDcQualidade(Number idDcQualidade) {
		Object oldValue = this.idDcQualidade;
        this.idDcQualidade = idDcQualidade;
        changeSupport.firePropertyChange("idDcQualidade", oldValue, this.idDcQualidade);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return this.tipoAcabado;
	}

	/**
	 * The remaining characteristics from here down all follow the same object-plus-idDc pattern
	 * with no cross-field logic.
	 */
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		Object oldValue = this.tipoAcabado;
        this.tipoAcabado = tipoAcabado;
        changeSupport.firePropertyChange("tipoAcabado", oldValue, this.tipoAcabado);
	}

	public Number getIdDcTipoAcabado() {
		return this.idDcTipoAcabado;
	}

	public void setIdDcTipoAcabado(Number idDcTipoAcabado) {
		Object oldValue = this.idDcTipoAcabado;
        this.idDcTipoAcabado = idDcTipoAcabado;
        changeSupport.firePropertyChange("idDcTipoAcabado", oldValue, this.idDcTipoAcabado);
	}

	public DetalheCaracteristica getGrupoAnimal() {
		return this.grupoAnimal;
	}

	public void setGrupoAnimal(DetalheCaracteristica grupoAnimal) {
		Object oldValue = this.grupoAnimal;
        this.grupoAnimal = grupoAnimal;
        changeSupport.firePropertyChange("grupoAnimal", oldValue, this.grupoAnimal);
	}

	public Number getIdDcGrupoAnimal() {
		return this.idDcGrupoAnimal;
	}

	public void setIdDcGrupoAnimal(Number idDcGrupoAnimal) {
		Object oldValue = this.idDcGrupoAnimal;
        this.idDcGrupoAnimal = idDcGrupoAnimal;
        changeSupport.firePropertyChange("idDcGrupoAnimal", oldValue, this.idDcGrupoAnimal);
	}

	public DetalheCaracteristica getModulo() {
		return this.modulo;
	}

	/**
	 * Module has code and name strings beside the object and id, giving four independent fields as
	 * cor and artigo do.
	 */
	public void setModulo(DetalheCaracteristica modulo) {
		Object oldValue = this.modulo;
        this.modulo = modulo;
        changeSupport.firePropertyChange("modulo", oldValue, this.modulo);
	}

	public String getCdModuloZim() {
		return this.cdModuloZim;
	}

	public void setCdModuloZim(String cdModuloZim) {
		Object oldValue = this.cdModuloZim;
        this.cdModuloZim = cdModuloZim;
        changeSupport.firePropertyChange("cdModuloZim", oldValue, this.cdModuloZim);
	}

	public String getNmModuloZim() {
		return this.nmModuloZim;
	}

	public void setNmModuloZim(String nmModuloZim) {
		Object oldValue = this.nmModuloZim;
        this.nmModuloZim = nmModuloZim;
        changeSupport.firePropertyChange("nmModuloZim", oldValue, this.nmModuloZim);
	}

	public Number getIdDcModulo() {
		return this.idDcModulo;
	}

	public void setIdDcModulo(Number idDcModulo) {
		Object oldValue = this.idDcModulo;
        this.idDcModulo = idDcModulo;
        changeSupport.firePropertyChange("idDcModulo", oldValue, this.idDcModulo);
	}

	public DetalheCaracteristica getAnimalBase() {
		return this.animalBase;
	}

	/**
	 * Characteristic reference, distinct from the tamanhoAnimalBase field of another type.
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
        this.animalBase = animalBase;
        changeSupport.firePropertyChange("animalBase", oldValue, this.animalBase);
	}

	public Number getIdDcAnimalBase() {
		return this.idDcAnimalBase;
	}

	public void setIdDcAnimalBase(Number idDcAnimalBase) {
		Object oldValue = this.idDcAnimalBase;
        this.idDcAnimalBase = idDcAnimalBase;
        changeSupport.firePropertyChange("idDcAnimalBase", oldValue, this.idDcAnimalBase);
	}

	public DetalheCaracteristica getPigmento() {
		return this.pigmento;
	}

	public void setPigmento(DetalheCaracteristica pigmento) {
		Object oldValue = this.pigmento;
        this.pigmento = pigmento;
        changeSupport.firePropertyChange("pigmento", oldValue, this.pigmento);
	}

	public Number getIdDcPigmento() {
		return this.idDcPigmento;
	}

	public void setIdDcPigmento(Number idDcPigmento) {
		Object oldValue = this.idDcPigmento;
        this.idDcPigmento = idDcPigmento;
        changeSupport.firePropertyChange("idDcPigmento", oldValue, this.idDcPigmento);
	}

	public DetalheCaracteristica getBrilho() {
		return this.brilho;
	}

	/**
	 * Each characteristic setter fires under its own field name, so a listener filtering on
	 * "brilho" will not see changes to idDcBrilho.
	 */
	public void setBrilho(DetalheCaracteristica brilho) {
		Object oldValue = this.brilho;
        this.brilho = brilho;
        changeSupport.firePropertyChange("brilho", oldValue, this.brilho);
	}

	public Number getIdDcBrilho() {
		return this.idDcBrilho;
	}

	public void setIdDcBrilho(Number idDcBrilho) {
		Object oldValue = this.idDcBrilho;
        this.idDcBrilho = idDcBrilho;
        changeSupport.firePropertyChange("idDcBrilho", oldValue, this.idDcBrilho);
	}

	public DetalheCaracteristica getFixacao() {
		return this.fixacao;
	}

	public void setFixacao(DetalheCaracteristica fixacao) {
		Object oldValue = this.fixacao;
        this.fixacao = fixacao;
        changeSupport.firePropertyChange("fixacao", oldValue, this.fixacao);
	}

	public Number getIdDcFixacao() {
		return this.idDcFixacao;
	}

	public void setIdDcFixacao(Number idDcFixacao) {
		Object oldValue = this.idDcFixacao;
        this.idDcFixacao = idDcFixacao;
        changeSupport.firePropertyChange("idDcFixacao", oldValue, this.idDcFixacao);
	}

	public DetalheCaracteristica getToque() {
		return this.toque;
	}

	/**
	 * Same pattern; event suppression again depends on DetalheCaracteristica's equals.
	 */
	public void setToque(DetalheCaracteristica toque) {
		Object oldValue = this.toque;
        this.toque = toque;
        changeSupport.firePropertyChange("toque", oldValue, this.toque);
	}

	public Number getIdDcToque() {
		return this.idDcToque;
	}

	public void setIdDcToque(Number idDcToque) {
		Object oldValue = this.idDcToque;
        this.idDcToque = idDcToque;
        changeSupport.firePropertyChange("idDcToque", oldValue, this.idDcToque);
	}

	public DetalheCaracteristica getTingimento() {
		return this.tingimento;
	}

	public void setTingimento(DetalheCaracteristica tingimento) {
		Object oldValue = this.tingimento;
        this.tingimento = tingimento;
        changeSupport.firePropertyChange("tingimento", oldValue, this.tingimento);
	}

	public Number getIdDcTingimento() {
		return this.idDcTingimento;
	}

	/**
	 * Last of the characteristic ids; like the others it is set independently of its object.
	 */
	public void setIdDcTingimento(Number idDcTingimento) {
		Object oldValue = this.idDcTingimento;
        this.idDcTingimento = idDcTingimento;
        changeSupport.firePropertyChange("idDcTingimento", oldValue, this.idDcTingimento);
	}

	public String getTxObservacao() {
		return this.txObservacao;
	}

	/**
	 * Free-text fields are stored verbatim with no length or content checks.
	 */
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
	}

	public String getTxCorCliente() {
		return this.txCorCliente;
	}

	public void setTxCorCliente(String txCorCliente) {
		Object oldValue = this.txCorCliente;
        this.txCorCliente = txCorCliente;
        changeSupport.firePropertyChange("txCorCliente", oldValue, this.txCorCliente);
	}

	public String getTxArtigoCliente() {
		return this.txArtigoCliente;
	}

	public void setTxArtigoCliente(String txArtigoCliente) {
		Object oldValue = this.txArtigoCliente;
        this.txArtigoCliente = txArtigoCliente;
        changeSupport.firePropertyChange("txArtigoCliente", oldValue, this.txArtigoCliente);
	}

	public String getTxModeloCliente() {
		return this.txModeloCliente;
	}

	public void setTxModeloCliente(String txModeloCliente) {
		Object oldValue = this.txModeloCliente;
        this.txModeloCliente = txModeloCliente;
        changeSupport.firePropertyChange("txModeloCliente", oldValue, this.txModeloCliente);
	}

	public String getTxUrlFoto() {
		return this.txUrlFoto;
	}

	/**
	 * Stored as a plain string; nothing here parses or validates it as a URL.
	 */
	public void setTxUrlFoto(String txUrlFoto) {
		Object oldValue = this.txUrlFoto;
        this.txUrlFoto = txUrlFoto;
        changeSupport.firePropertyChange("txUrlFoto", oldValue, this.txUrlFoto);
	}

	public Number getNrPrioridade() {
		return this.nrPrioridade;
	}

	/**
	 * Priority is an unchecked Number; nothing here enforces a range or uniqueness among items.
	 */
	public void setNrPrioridade(Number nrPrioridade) {
		Object oldValue = this.nrPrioridade;
        this.nrPrioridade = nrPrioridade;
        changeSupport.firePropertyChange("nrPrioridade", oldValue, this.nrPrioridade);
	}

	public ToleranciaPedido getToleranciaPedido() {
		return this.toleranciaPedido;
	}

	/**
	 * Tolerance object, paired with idToleranciaPedido under the same independent-pair rule.
	 */
	public void setToleranciaPedido(ToleranciaPedido toleranciaPedido) {
		Object oldValue = this.toleranciaPedido;
        this.toleranciaPedido = toleranciaPedido;
        changeSupport.firePropertyChange("toleranciaPedido", oldValue, this.toleranciaPedido);
	}

	public Number getIdToleranciaPedido() {
		return this.idToleranciaPedido;
	}

	public void setIdToleranciaPedido(Number idToleranciaPedido) {
		Object oldValue = this.idToleranciaPedido;
        this.idToleranciaPedido = idToleranciaPedido;
        changeSupport.firePropertyChange("idToleranciaPedido", oldValue, this.idToleranciaPedido);
	}

	/**
	 * Returns the stored list itself, which may be null. Edits made through it change this DTO
	 * directly and fire no property event.
	 */
	public List<ModulacaoItemPedidoCutoverDTO> getModulacaoItemPedidoCutoverDTOs() {
		return modulacaoItemPedidoCutoverDTOs;
	}

	public void setModulacaoItemPedidoCutoverDTOs(
			List<ModulacaoItemPedidoCutoverDTO> modulacaoItemPedidoCutoverDTOs) {
		// Passing the list already stored fires no event because the values are equal. A different
		// list with equal elements is also silent, since List.equals compares elements: replacing
		// [a] with a new list holding just a gives no event. Going from null to an empty list does
		// fire.
		Object oldValue = this.modulacaoItemPedidoCutoverDTOs;
        this.modulacaoItemPedidoCutoverDTOs = modulacaoItemPedidoCutoverDTOs;
        changeSupport.firePropertyChange("modulacaoItemPedidoCutoverDTOs", oldValue, this.modulacaoItemPedidoCutoverDTOs);
	}

	/**
	 * Same live-reference behaviour as the modulation list: the caller's changes to the returned
	 * list bypass change notification.
	 */
	public List<ItemPedidoIdxCutoverDTO> getItemPedidoIdxCutoverDTOs() {
		return itemPedidoIdxCutoverDTOs;
	}

	public void setItemPedidoIdxCutoverDTOs(
			List<ItemPedidoIdxCutoverDTO> itemPedidoIdxCutoverDTOs) {
		// Replacement follows the same equals rule, so only a list whose contents differ, or a
		// change to or from null, reaches listeners.
		Object oldValue = this.itemPedidoIdxCutoverDTOs;
        this.itemPedidoIdxCutoverDTOs = itemPedidoIdxCutoverDTOs;
        changeSupport.firePropertyChange("itemPedidoIdxCutoverDTOs", oldValue, this.itemPedidoIdxCutoverDTOs);
	}

	/**
	 * Returns the live list or null; callers must check for null before iterating.
	 */
	public List<RoteiroItemPedidoCutoverDTO> getRoteiroItemPedidoCutoverDTOs() {
		return roteiroItemPedidoCutoverDTOs;
	}

	public void setRoteiroItemPedidoCutoverDTOs(
			List<RoteiroItemPedidoCutoverDTO> roteiroItemPedidoCutoverDTOs) {
		// Last setter, with the same capture-assign-fire order; the old list is passed to
		// listeners unchanged, so they can compare both.
		Object oldValue = this.roteiroItemPedidoCutoverDTOs;
        this.roteiroItemPedidoCutoverDTOs = roteiroItemPedidoCutoverDTOs;
        changeSupport.firePropertyChange("roteiroItemPedidoCutoverDTOs", oldValue, this.roteiroItemPedidoCutoverDTOs);
	}

}
