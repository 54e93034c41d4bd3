/*
 * Holds the criteria for a purchase-order report as a bean that notifies registered listeners on
 * each property change. Every setter stores the new value and then fires an event with the old and
 * new values through one shared PropertyChangeSupport. Setters for entity objects, except the two
 * company ones, then pass the entity's key to that key's own setter. That keeps, for example,
 * cdFornecedor in step with fornecedor and fires a second event. Setting a key directly leaves its
 * entity untouched. The two Tx getters turn the issue-date bounds into short display strings.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMoedaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.domain.RequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.TipoPedidoCompra;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable, so changeSupport is written along with the criteria. By the standard library's
 * rules, PropertyChangeSupport keeps only those listeners that are themselves Serializable.
 */
public class PedidoCompraReportFilter implements Serializable{
	/**
	 * Lower and upper issue-date bounds. Either may be null, which the Tx getters render as an
	 * empty string.
	 */
	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	
	/**
	 * The only entity fields with no derived key field: their setters fire one event and nothing
	 * else.
	 */
	private Empresa empresa;
	private Empresa empresaDestino;
	
	/**
	 * Written by both setItemPedidoCompra and setPedidoCompra, so the value comes from whichever
	 * of the two ran last.
	 */
	private Integer idPedidoCompra;
	private Integer nrPedidoCompra;
        /**
         * Only its order's id and number are copied out. Setting it does not change the
         * pedidoCompra field.
         */
        private ItemPedidoCompra itemPedidoCompra;
	private PedidoCompra pedidoCompra;
	/**
	 * Each code or id field below pairs with the entity after it and is overwritten whenever that
	 * entity's setter runs, including with null.
	 */
	private Integer cdFornecedor;
	private Pessoa fornecedor;
	private Integer cdComprador;
	private Pessoa comprador;
	private Integer cdRequisitante;
	private Pessoa requisitante;
	/**
	 * Three independent index pairs: a general one, one tied to the order and one tied to the
	 * company. Each key is read with getIdIndiceEconomico.
	 */
	private Integer idIndiceEconomico;
	private IndiceEconomico indiceEconomico;
        private Integer idIndiceEconomicoPedCompra;
        private IndiceEconomico indiceEconomicoPedCompra;
        private Integer idIndiceEconomicoEmpresa;
        private IndiceEconomico indiceEconomicoEmpresa;
	private Integer idUsuarioAntara;
	private UsuarioAntara usuarioAntara;
	private Integer idRequisicaoMaterial;
	private RequisicaoMaterial requisicaoMaterial;
	private Integer idCotacao;
	private Cotacao cotacao;
	private Integer cdTipoEstruturaGerencial;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private Integer idEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	private String cdProduto;
	private Produto produto;
    
	/**
	 * Domain strings stored exactly as given. No value is checked or restricted in this class.
	 */
	private String dmSituacao;
	private String dmSituacaoRequisicao;
	private String dmVencedoras;
	private String dmOrdenarPor;
	private String dmOrigem;
	private String dmImpresso;
	private String dmEnviado;
	private String dmTipoReport;
	/**
	 * Plain booleans default to false. Their setters box old and new values, so an unchanged value
	 * fires no event.
	 */
	private boolean mostraMensagem = false;
	private boolean tipoSave = false;
        private Integer idTipoPedidoCompra;
        private TipoPedidoCompra tipoPedidoCompra;
        /**
         * Enum-typed flag with no key field. It stays null until set.
         */
        private SimNao dmConsideraUsuarioFiltro;
	
        private TipoMoedaEnum tipoMoeda;
	
        /**
         * Stored as a single string. This class does not split or parse it.
         */
        private String idsPedidosCompras;
        
	/**
	 * Events carry this filter as their source. PropertyChangeSupport suppresses an event when old
	 * and new values are equal and non-null, so re-setting the same value notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners are called synchronously inside each setter, on the caller's thread. One entity
	 * setter can therefore call the same listener more than once, e.g. for "fornecedor" and then
	 * "cdFornecedor".
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * Unlike the other entity setters, it derives no key, so a listener sees exactly one "empresa"
	 * event.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public Empresa getEmpresaDestino() {
		return empresaDestino;
	}
	public void setEmpresaDestino(Empresa empresaDestino) {
		Object oldValue = this.empresaDestino;
		this.empresaDestino = empresaDestino;
		changeSupport.firePropertyChange("empresaDestino", oldValue, empresaDestino);
	}
	
	public String getIdsPedidosCompras() {
		return idsPedidosCompras;
	}

	/**
	 * Accepts any string, including null or empty. The value is kept as is for later use by
	 * whatever reads the filter.
	 */
	public void setIdsPedidosCompras(String idsPedidosCompras) {
		Object oldValue = this.idsPedidosCompras;
		this.idsPedidosCompras = idsPedidosCompras;
		changeSupport.firePropertyChange("idsPedidosCompras", oldValue, idsPedidosCompras);
	}

	public SimNao getDmConsideraUsuarioFiltro() {
            return dmConsideraUsuarioFiltro;
        }

        /**
         * Null is allowed and fires an event when the previous value was non-null.
         */
        public void setDmConsideraUsuarioFiltro(SimNao dmConsideraUsuarioFiltro) {
            Object oldValue = this.dmConsideraUsuarioFiltro;
            this.dmConsideraUsuarioFiltro = dmConsideraUsuarioFiltro;
            changeSupport.firePropertyChange("dmConsideraUsuarioFiltro", oldValue, dmConsideraUsuarioFiltro);
        }

    public LocalDate getDtEmissaoDe() {
        return dtEmissaoDe;
    }

    /**
     * The bounds are independent. Nothing here checks that the lower bound is on or before the
     * upper bound.
     */
    public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
        Object oldValue = this.dtEmissaoDe;
        this.dtEmissaoDe = dtEmissaoDe;
        changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
    }

    public LocalDate getDtEmissaoAte() {
        return dtEmissaoAte;
    }

    public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
        Object oldValue = this.dtEmissaoAte;
        this.dtEmissaoAte = dtEmissaoAte;
        changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
    }

    public Integer getIdPedidoCompra() {
        return idPedidoCompra;
    }

    /**
     * Called directly, it changes only the id. pedidoCompra and itemPedidoCompra keep whatever
     * they held, so the key and the entity can diverge.
     */
    public void setIdPedidoCompra(Integer idPedidoCompra) {
        Object oldValue = this.idPedidoCompra;
        this.idPedidoCompra = idPedidoCompra;
        changeSupport.firePropertyChange("idPedidoCompra", oldValue, idPedidoCompra);
    }

    public Integer getNrPedidoCompra() {
        return nrPedidoCompra;
    }

    public void setNrPedidoCompra(Integer nrPedidoCompra) {
        Object oldValue = this.nrPedidoCompra;
        this.nrPedidoCompra = nrPedidoCompra;
        changeSupport.firePropertyChange("nrPedidoCompra", oldValue, nrPedidoCompra);
    }

    public Integer getCdFornecedor() {
        return cdFornecedor;
    }

    /**
     * Also called by setFornecedor with fornecedor.getCdPessoa(). A direct call leaves fornecedor
     * as it was.
     */
    public void setCdFornecedor(Integer cdFornecedor) {
        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    public Integer getCdComprador() {
        return cdComprador;
    }

    public void setCdComprador(Integer cdComprador) {
        Object oldValue = this.cdComprador;
        this.cdComprador = cdComprador;
        changeSupport.firePropertyChange("cdComprador", oldValue, cdComprador);
    }

    public Integer getCdRequisitante() {
        return cdRequisitante;
    }

    public void setCdRequisitante(Integer cdRequisitante) {
        Object oldValue = this.cdRequisitante;
        this.cdRequisitante = cdRequisitante;
        changeSupport.firePropertyChange("cdRequisitante", oldValue, cdRequisitante);
    }
    
    public String getCdProduto() {
		return cdProduto;
	}
	/**
	 * Also called by setProduto. The code is a String here, unlike the Integer keys of the other
	 * entities.
	 */
	public void setCdProduto(String cdProduto) {
                Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
                changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        Object oldValue = this.idIndiceEconomico;
        this.idIndiceEconomico = idIndiceEconomico;
        changeSupport.firePropertyChange("idIndiceEconomico", oldValue, idIndiceEconomico);
    }

    public Integer getIdIndiceEconomicoPedCompra() {
        return idIndiceEconomicoPedCompra;
    }

    public void setIdIndiceEconomicoPedCompra(Integer idIndiceEconomicoPedCompra) {
        Object oldValue = this.idIndiceEconomicoPedCompra;
        this.idIndiceEconomicoPedCompra = idIndiceEconomicoPedCompra;
        changeSupport.firePropertyChange("idIndiceEconomicoPedCompra", oldValue, idIndiceEconomicoPedCompra);
    }

    public Integer getIdUsuarioAntara() {
        return idUsuarioAntara;
    }

    /**
     * Also called by setUsuarioAntara with getIdUsuario(), so it holds that user's id after the
     * entity setter.
     */
    public void setIdUsuarioAntara(Integer idUsuarioAntara) {
        Object oldValue = this.idUsuarioAntara;
        this.idUsuarioAntara = idUsuarioAntara;
        changeSupport.firePropertyChange("idUsuarioAntara", oldValue, idUsuarioAntara);
    }

    public Integer getIdRequisicaoMaterial() {
        return idRequisicaoMaterial;
    }

    public void setIdRequisicaoMaterial(Integer idRequisicaoMaterial) {
        Object oldValue = this.idRequisicaoMaterial;
        this.idRequisicaoMaterial = idRequisicaoMaterial;
        changeSupport.firePropertyChange("idRequisicaoMaterial", oldValue, idRequisicaoMaterial);
    }

    public Integer getIdCotacao() {
        return idCotacao;
    }

    public void setIdCotacao(Integer idCotacao) {
        Object oldValue = this.idCotacao;
        this.idCotacao = idCotacao;
        changeSupport.firePropertyChange("idCotacao", oldValue, idCotacao);
    }

    public Integer getCdTipoEstruturaGerencial() {
        return cdTipoEstruturaGerencial;
    }

    /**
     * Also called by setTipoEstruturaGerencial, which passes getCdTipoEstrutura().
     */
    public void setCdTipoEstruturaGerencial(Integer cdTipoEstruturaGerencial) {
        Object oldValue = this.cdTipoEstruturaGerencial;
        this.cdTipoEstruturaGerencial = cdTipoEstruturaGerencial;
        changeSupport.firePropertyChange("cdTipoEstruturaGerencial", oldValue, cdTipoEstruturaGerencial);
    }

    public Integer getIdEstruturaGerencial() {
        return idEstruturaGerencial;
    }

    public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
        Object oldValue = this.idEstruturaGerencial;
        this.idEstruturaGerencial = idEstruturaGerencial;
        changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmSituacaoRequisicao() {
        return dmSituacaoRequisicao;
    }

    public void setDmSituacaoRequisicao(String dmSituacaoRequisicao) {
        Object oldValue = this.dmSituacaoRequisicao;
        this.dmSituacaoRequisicao = dmSituacaoRequisicao;
        changeSupport.firePropertyChange("dmSituacaoRequisicao", oldValue, dmSituacaoRequisicao);
    }

    public String getDmVencedoras() {
        return dmVencedoras;
    }

    public void setDmVencedoras(String dmVencedoras) {
        Object oldValue = this.dmVencedoras;
        this.dmVencedoras = dmVencedoras;
        changeSupport.firePropertyChange("dmVencedoras", oldValue, dmVencedoras);
    }

    public String getDmOrdenarPor() {
        return dmOrdenarPor;
    }

    public void setDmOrdenarPor(String dmOrdenarPor) {
        Object oldValue = this.dmOrdenarPor;
        this.dmOrdenarPor = dmOrdenarPor;
        changeSupport.firePropertyChange("dmOrdenarPor", oldValue, dmOrdenarPor);
    }

    public String getDmOrigem() {
        return dmOrigem;
    }

    public void setDmOrigem(String dmOrigem) {
        Object oldValue = this.dmOrigem;
        this.dmOrigem = dmOrigem;
        changeSupport.firePropertyChange("dmOrigem", oldValue, dmOrigem);
    }

    public String getDmImpresso() {
        return dmImpresso;
    }

    public void setDmImpresso(String dmImpresso) {
        Object oldValue = this.dmImpresso;
        this.dmImpresso = dmImpresso;
        changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
    }

    public String getDmEnviado() {
        return dmEnviado;
    }

    public void setDmEnviado(String dmEnviado) {
        Object oldValue = this.dmEnviado;
        this.dmEnviado = dmEnviado;
        changeSupport.firePropertyChange("dmEnviado", oldValue, dmEnviado);
    }

    public String getDmTipoReport() {
        return dmTipoReport;
    }

    public void setDmTipoReport(String dmTipoReport) {
        Object oldValue = this.dmTipoReport;
        this.dmTipoReport = dmTipoReport;
        changeSupport.firePropertyChange("dmTipoReport", oldValue, dmTipoReport);
    }

    public boolean isMostraMensagem() {
        return mostraMensagem;
    }

    /**
     * The boolean is widened to Object through oldValue. The Object overload of firePropertyChange
     * is therefore used and receives boxed values. For example, false to true fires one event, and
     * true to true fires none.
     */
    public void setMostraMensagem(boolean mostraMensagem) {
		Object oldValue = this.mostraMensagem;
        this.mostraMensagem = mostraMensagem;
        changeSupport.firePropertyChange("mostraMensagem", oldValue, mostraMensagem);
	}

    public boolean isTipoSave() {
        return tipoSave;
    }

    /**
     * Same boxing and no-event-on-equal behaviour as setMostraMensagem.
     */
    public void setTipoSave(boolean tipoSave) {
		Object oldValue = this.tipoSave;
        this.tipoSave = tipoSave;
        changeSupport.firePropertyChange("tipoSave", oldValue, tipoSave);
	}

        public Integer getIdIndiceEconomicoEmpresa() {
            return idIndiceEconomicoEmpresa;
        }

        public void setIdIndiceEconomicoEmpresa(Integer idIndiceEconomicoEmpresa) {
            Object oldValue = this.idIndiceEconomicoEmpresa;
            this.idIndiceEconomicoEmpresa = idIndiceEconomicoEmpresa;
            changeSupport.firePropertyChange("idIndiceEconomicoEmpresa", oldValue, idIndiceEconomicoEmpresa);
        }

        public Integer getIdTipoPedidoCompra() {
            return idTipoPedidoCompra;
        }

        public void setIdTipoPedidoCompra(Integer idTipoPedidoCompra) {
            Object oldValue = this.idTipoPedidoCompra;
            this.idTipoPedidoCompra = idTipoPedidoCompra;
            changeSupport.firePropertyChange("idTipoPedidoCompra", oldValue, idTipoPedidoCompra);
        }
        
    public ItemPedidoCompra getItemPedidoCompra() {
        return itemPedidoCompra;
    }

    /**
     * Fires up to three events in order: "itemPedidoCompra", then "idPedidoCompra", then
     * "nrPedidoCompra". For example, an item whose order has id 42 and number 7 leaves
     * idPedidoCompra=42 and nrPedidoCompra=7. A non-null item must already have its order set,
     * because getPedidoCompra() is dereferenced before either key is read.
     */
    public void setItemPedidoCompra(ItemPedidoCompra itemPedidoCompra) {
        Object oldValue = this.itemPedidoCompra;
        this.itemPedidoCompra = itemPedidoCompra;
        changeSupport.firePropertyChange("itemPedidoCompra", oldValue, itemPedidoCompra);
        // Runs after the item event has fired. A listener on "itemPedidoCompra" still sees the
        // previous id and number when it reads them.
        setIdPedidoCompra(itemPedidoCompra==null ? null : itemPedidoCompra.getPedidoCompra().getIdPedidoCompra());
        setNrPedidoCompra(itemPedidoCompra==null ? null : itemPedidoCompra.getPedidoCompra().getNrPedidoCompra());
    }

    public PedidoCompra getPedidoCompra() {
        return pedidoCompra;
    }

    /**
     * Overwrites the same two keys as setItemPedidoCompra. itemPedidoCompra is not cleared, so
     * after this call the item and the keys may refer to different orders.
     */
    public void setPedidoCompra(PedidoCompra pedidoCompra) {
        Object oldValue = this.pedidoCompra;
        this.pedidoCompra = pedidoCompra;
        changeSupport.firePropertyChange("pedidoCompra", oldValue, pedidoCompra);
        // Passing null clears both id and number, firing events for each only if they were
        // non-null before.
        setIdPedidoCompra(pedidoCompra==null ? null : pedidoCompra.getIdPedidoCompra());
        setNrPedidoCompra(pedidoCompra==null ? null : pedidoCompra.getNrPedidoCompra());
    }

    public Pessoa getFornecedor() {
        return fornecedor;
    }

    /**
     * The "fornecedor" event fires before cdFornecedor is updated. Setting null clears both
     * fields.
     */
    public void setFornecedor(Pessoa fornecedor) {
        Object oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
        setCdFornecedor(fornecedor==null ? null : fornecedor.getCdPessoa());
    }

    public Pessoa getComprador() {
        return comprador;
    }

    /**
     * Same pattern as setFornecedor: the person's cdPessoa becomes cdComprador after the
     * "comprador" event.
     */
    public void setComprador(Pessoa comprador) {
        Object oldValue = this.comprador;
        this.comprador = comprador;
        changeSupport.firePropertyChange("comprador", oldValue, comprador);
        setCdComprador(comprador==null ? null : comprador.getCdPessoa());
    }

    public Pessoa getRequisitante() {
        return requisitante;
    }

    /**
     * The person's cdPessoa is copied into cdRequisitante. A null person leaves cdRequisitante
     * null.
     */
    public void setRequisitante(Pessoa requisitante) {
        Object oldValue = this.requisitante;
        this.requisitante = requisitante;
        changeSupport.firePropertyChange("requisitante", oldValue, requisitante);
        setCdRequisitante(requisitante==null ? null : requisitante.getCdPessoa());
    }
    
    /**
     * Joda's shortDate style uses the default locale, so the text varies by JVM locale. A null
     * bound yields "" rather than null.
     */
    public String getTxDtEmissaoDe(){
		return getDtEmissaoDe() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissaoDe());
    }
    
    /**
     * Same formatting and null handling as getTxDtEmissaoDe, applied to the upper bound.
     */
    public String getTxDtEmissaoAte(){
		return getDtEmissaoAte() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissaoAte());
    }
    
    public Produto getProduto() {
        return produto;
    }

    /**
     * Copies produto.getCdProduto() into cdProduto after the "produto" event. A null product
     * clears the code.
     */
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
        setCdProduto(produto==null ? null : produto.getCdProduto());
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    /**
     * Updates idIndiceEconomico only. The company and order index pairs are separate fields and
     * are not touched.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
        setIdIndiceEconomico(indiceEconomico==null ? null : indiceEconomico.getIdIndiceEconomico());
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    /**
     * Fills idIndiceEconomicoEmpresa from the index's getIdIndiceEconomico(), after the
     * "indiceEconomicoEmpresa" event.
     */
    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
        setIdIndiceEconomicoEmpresa(indiceEconomicoEmpresa==null ? null : indiceEconomicoEmpresa.getIdIndiceEconomico());
    }

    public IndiceEconomico getIndiceEconomicoPedCompra() {
        return indiceEconomicoPedCompra;
    }

    /**
     * Fills idIndiceEconomicoPedCompra the same way. It does not depend on the pedidoCompra field.
     */
    public void setIndiceEconomicoPedCompra(IndiceEconomico indiceEconomicoPedCompra) {
        Object oldValue = this.indiceEconomicoPedCompra;
        this.indiceEconomicoPedCompra = indiceEconomicoPedCompra;
        changeSupport.firePropertyChange("indiceEconomicoPedCompra", oldValue, indiceEconomicoPedCompra);
        setIdIndiceEconomicoPedCompra(indiceEconomicoPedCompra==null ? null : indiceEconomicoPedCompra.getIdIndiceEconomico());
    }

    public TipoPedidoCompra getTipoPedidoCompra() {
        return tipoPedidoCompra;
    }

    /**
     * Copies getIdTipoPedidoCompra() into idTipoPedidoCompra after the entity event fires.
     */
    public void setTipoPedidoCompra(TipoPedidoCompra tipoPedidoCompra) {
        Object oldValue = this.tipoPedidoCompra;
        this.tipoPedidoCompra = tipoPedidoCompra;
        changeSupport.firePropertyChange("tipoPedidoCompra", oldValue, tipoPedidoCompra);
        setIdTipoPedidoCompra(tipoPedidoCompra==null ? null : tipoPedidoCompra.getIdTipoPedidoCompra());
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    /**
     * The key comes from getIdUsuario(). dmConsideraUsuarioFiltro is stored separately and is not
     * read or changed here.
     */
    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
        setIdUsuarioAntara(usuarioAntara==null ? null : usuarioAntara.getIdUsuario());
    }

    public RequisicaoMaterial getRequisicaoMaterial() {
        return requisicaoMaterial;
    }

    /**
     * Fills idRequisicaoMaterial from the entity. A null argument clears it.
     */
    public void setRequisicaoMaterial(RequisicaoMaterial requisicaoMaterial) {
        Object oldValue = this.requisicaoMaterial;
        this.requisicaoMaterial = requisicaoMaterial;
        changeSupport.firePropertyChange("requisicaoMaterial", oldValue, requisicaoMaterial);
        setIdRequisicaoMaterial(requisicaoMaterial==null ? null : requisicaoMaterial.getIdRequisicaoMaterial());
    }

    public Cotacao getCotacao() {
        return cotacao;
    }

    /**
     * Fills idCotacao from the entity. A direct setIdCotacao call later would leave cotacao
     * unchanged.
     */
    public void setCotacao(Cotacao cotacao) {
        Object oldValue = this.cotacao;
        this.cotacao = cotacao;
        changeSupport.firePropertyChange("cotacao", oldValue, cotacao);
        setIdCotacao(cotacao==null ? null : cotacao.getIdCotacao());
    }

    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return tipoEstruturaGerencial;
    }

    /**
     * Reads getCdTipoEstrutura() as the key. Setting the type does not clear estruturaGerencial or
     * its id.
     */
    public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
        Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = tipoEstruturaGerencial;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);
        setCdTipoEstruturaGerencial(tipoEstruturaGerencial == null ? null : tipoEstruturaGerencial.getCdTipoEstrutura());
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    /**
     * Fills idEstruturaGerencial. It does not check that the structure matches the chosen
     * tipoEstruturaGerencial.
     */
    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
        setIdEstruturaGerencial(estruturaGerencial == null ? null : estruturaGerencial.getIdEstruturaGerencial());
    }

    public TipoMoedaEnum getTipoMoeda() {
        return tipoMoeda;
    }

    /**
     * Enum with no derived key, so this setter fires one event at most.
     */
    public void setTipoMoeda(TipoMoedaEnum tipoMoeda) {
        Object oldValue = this.tipoMoeda;
        this.tipoMoeda = tipoMoeda;
        changeSupport.firePropertyChange("tipoMoeda", oldValue, tipoMoeda);
    }
  
}
