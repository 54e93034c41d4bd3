/*
 * Stock-item bean tying an ItemNotaCliente to its source (OrdemProducao, LoteExpediente or
 * Volume), to a batch, characteristic details, quantities in two units, a stock operation with
 * origin and destination locations, and the MovimentoEstoque list. Every setter fires a
 * PropertyChangeEvent through changeSupport, so bound listeners, whether global or registered per
 * property, follow each change. The ItemEstoqueItf methods at the end give fixed answers:
 * committed quantities are zero, total balance write-off is false, no EstruturaGerencial, and the
 * same chemical batch serves as origin and destination. The two configWith methods copy quantities
 * and product units from a balance or from another item, leaving fields alone where the source is
 * null. Equality and hashing rest only on idItemNotaOrdemProducao.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements ItemEstoqueItf, so stock code reads quantities, batches and movements through the
 * interface methods near the end instead of through the plain getters.
 */
public class ItemNotaOrdemProducao implements ItemEstoqueItf, Serializable, CheckTableInterface {

	private Integer idItemNotaOrdemProducao;
	private ItemNotaCliente itemNotaCliente;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private Volume volume;
	private Batch batch;
	private ChemicalBatch chemicalBatch;
	/**
	 * qtPrincipal is set alongside unidadeMedida, and qtGerencial alongside unidadeMedidaGer, in
	 * both configWith methods.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica artigo;
	private UnidadeMedida unidadeMedidaGer;
	private UnidadeMedida unidadeMedida;
	private List<VolumeItemNotaOP> volumesItensNotaOP;
	private List<Batch> listaBatch;
	private String usuarioStamp;
	private Date dataStamp;
	private Produto produto;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	/**
	 * Also reached through buscaMovimentosEstoques and defineMovimentosEstoques, which only
	 * forward to the plain getter and setter.
	 */
	private List<MovimentoEstoque> movimentosEstoques;
	/**
	 * Protected, so subclasses can fire their own property events through the same listener list.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private String dmSelecionada;
	/**
	 * Starts false; read through wasModified and changed only by setModified, which fires a
	 * "modified" event.
	 */
	private boolean modified = false;

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    /**
     * Listeners added here receive only events whose name matches propertyName, for example
     * "qtPrincipal" from setQtPrincipal.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
    	changeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
    	changeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		ChemicalBatch oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}

	public Integer getIdItemNotaOrdemProducao() {
		return this.idItemNotaOrdemProducao;
	}
	
	public void setIdItemNotaOrdemProducao(Integer value){
		Integer oldValue = this.idItemNotaOrdemProducao;
		this.idItemNotaOrdemProducao = value;
		changeSupport.firePropertyChange("idItemNotaOrdemProducao", oldValue, value);
	}

	public ItemNotaCliente getItemNotaCliente() {
		return this.itemNotaCliente;
	}
	
	public void setItemNotaCliente(ItemNotaCliente value){
		ItemNotaCliente oldValue = this.itemNotaCliente;
		this.itemNotaCliente = value;
		changeSupport.firePropertyChange("itemNotaCliente", oldValue, value);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}
	
	public void setOrdemProducao(OrdemProducao value){
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = value;
		changeSupport.firePropertyChange("ordemProducao", oldValue, value);
	}

	public Volume getVolume() {
		return this.volume;
	}
	
	public void setVolume(Volume value){
		Volume oldValue = this.volume;
		this.volume = value;
		changeSupport.firePropertyChange("volume", oldValue, value);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String value){
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	public void setDataStamp(Date value){
		Date oldValue = this.dataStamp;
		this.dataStamp = value;
		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}
		
	public DetalheCaracteristica getClasse() {
		return this.classe;
	}
	
	public void setClasse(DetalheCaracteristica value){
		DetalheCaracteristica oldValue = this.classe;
		this.classe = value;
		changeSupport.firePropertyChange("classe", oldValue, value);
	}

	public DetalheCaracteristica getEstadoPele() {
		return this.estadoPele;
	}
	
	public void setEstadoPele(DetalheCaracteristica value){
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = value;
		changeSupport.firePropertyChange("estadoPele", oldValue, value);
	}
		
	public Double getQtGerencial() {
		return this.qtGerencial;
	}
	
	public void setQtGerencial(Double value){
		Double oldValue = this.qtGerencial;
		this.qtGerencial = value;
		changeSupport.firePropertyChange("qtGerencial", oldValue, value);
	}

	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}
	
	public void setQtPrincipal(Double value){
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = value;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, value);
	}

	public DetalheCaracteristica getSubTipo() {
		return this.subTipo;
	}
	
	public void setSubTipo(DetalheCaracteristica value){
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = value;
		changeSupport.firePropertyChange("subTipo", oldValue, value);
	}

	public DetalheCaracteristica getTamanho() {
		return this.tamanho;
	}
	
	public void setTamanho(DetalheCaracteristica value){
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = value;
		changeSupport.firePropertyChange("tamanho", oldValue, value);
	}
	
	public DetalheCaracteristica getTipoPelo() {
		return this.tipoPelo;
	}
	
	public void setTipoPelo(DetalheCaracteristica tipoPele){
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPele;
		// The event name is "tipoPelo", matching the field and getter, even though the parameter
		// is called tipoPele.
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPele);
	}
	
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedida);
	}
	
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}
	
	public void setArtigo(DetalheCaracteristica value){
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = value;
		changeSupport.firePropertyChange("artigo", oldValue, value);
	}

	public DetalheCaracteristica getEspessura() {
		return this.espessura;
	}
	
	public void setEspessura(DetalheCaracteristica value){
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = value;
		changeSupport.firePropertyChange("espessura", oldValue, value);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida value){
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = value;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, value);
	}
	
	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}
	
	public void setLoteExpediente(LoteExpediente value){
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = value;
		changeSupport.firePropertyChange("loteExpediente", oldValue, value);
	}

	public List<VolumeItemNotaOP> getVolumesItensNotaOP() {
		return this.volumesItensNotaOP;
	}
	
	public void setVolumesItensNotaOP(List<VolumeItemNotaOP> value){
		List<VolumeItemNotaOP> oldValue = this.volumesItensNotaOP;
		this.volumesItensNotaOP = value;
		changeSupport.firePropertyChange("volumesItensNotaOP", oldValue, value);
	}
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}	
	
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}
	
    /**
     * Compara a igualdade de um objeto. Para duas instancias serem iguais devem possuir o atributo
     * tecnico preenchido e igual.
     * @param obj O objeto a que deve ser comparado
     * @return true se os objetos possuirem o mesmo valor para o idItemNotaOrdemProducao
     */
    public boolean equals(Object obj){
        if (this == obj) return true;
        if((obj == null) || (!(obj instanceof ItemNotaOrdemProducao))) return false;

        ItemNotaOrdemProducao castedObj = (ItemNotaOrdemProducao) obj;
        // An unsaved item with a null id is equal only to itself, so two new items with the same
        // data stay distinct.
        if ((this.idItemNotaOrdemProducao == null) || (castedObj.getIdItemNotaOrdemProducao() == null)) return false;
 
        return ((this.idItemNotaOrdemProducao.equals(castedObj.getIdItemNotaOrdemProducao())));
    }
    
    /**
     * Calcula o hashcode pela regra do identificador tecnico
     * @return o hashcode do identificador tecnico utilizado nas transferencia de dados entre camadas
     */
    public int hashCode() {
        // Built from the class name and the id, in step with equals, which also looks only at the
        // id.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idItemNotaOrdemProducao);
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString() {
        // Prints the id, the two quantities and the stamps; none of the linked objects are
        // included.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(" [ItemNotaOrdemProducao: ")
        .append(" idItemNotaOrdemProducao: ").append(idItemNotaOrdemProducao)
        .append(" qtPrincipal: ").append(qtPrincipal)
        .append(" qtGerencial: ").append(qtGerencial)
        .append(" dataStamp: ").append(dataStamp)
        .append(" usuarioStamp: ").append(usuarioStamp)
        .append("]");
        return buffer.toString();
    }

	/**
	 * Always false, so stock code treats this item as never writing off the whole balance.
	 */
	public Boolean isBaixaTotalSaldo() {
		return false;
	}

	/**
	 * Always true, whatever the quantities hold.
	 */
	public Boolean hasQtGerDiferenteDoSaldo() {
		return true;
	}
	
	public EstruturaGerencial getEstruturaGerencial() {
		return null;
	}

	/**
	 * Delegates to the linked ItemNotaCliente, so itemNotaCliente must be set first, or the call
	 * throws NullPointerException.
	 */
	@Override
	public List getListIdx() {
		return getItemNotaCliente().getItensNotasClientesIdx();
	}

	public List<MovimentoEstoque> buscaMovimentosEstoques() {
		return getMovimentosEstoques();
	}

	public void defineMovimentosEstoques(List<MovimentoEstoque> list) {
		setMovimentosEstoques(list);
	}

	public Double getQtComprometida() {
		//itens de nota nao comprometem os saldos
		return new Double(0D);
	}

	public Double getQtComprometidaGer() {
		//itens de nota nao comprometem os saldos
		return new Double(0D);
	}

	/**
	 * A null qtPrincipal is reported as 0.0, e.g. null gives 0.0 and 12.5 gives 12.5;
	 * getQtMovimentoGer below does no such substitution and can return null.
	 */
	public Double getQtMovimento() {
		return getQtPrincipal() == null ? 0D :  getQtPrincipal().doubleValue();
	}

	public Double getQtMovimentoGer() {
		return getQtGerencial();
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public boolean wasModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		boolean old = this.modified;
		this.modified = modified;
		changeSupport.firePropertyChange("modified", old, modified);
	}

	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	/**
	 * True only when both a product and a batch are set; either one missing gives false.
	 */
	public boolean isNotNullBatchProduto() {
		return this.produto != null && this.batch != null;
	}
	
	/**
	 * This test and the two below each look at their own reference only, so more than one of them
	 * can be true for the same item.
	 */
	public boolean ehVolume(){
		return this.volume != null;
	}
	
	public boolean ehOp(){
		return this.ordemProducao != null;
	}

	public boolean ehLoteExpediente() {
		return this.loteExpediente != null;
	}

	/**
	 * The event is skipped when the new list equals the old one, so mutating the current list in
	 * place and passing it back notifies no one.
	 */
	public void setMovimentosEstoques(List<MovimentoEstoque> movimentosEstoques) {
		Object oldValue = this.movimentosEstoques;
		this.movimentosEstoques = movimentosEstoques;
		changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
	}

	public List<MovimentoEstoque> getMovimentosEstoques() {
		return movimentosEstoques;
	}

	public List<Batch> getListaBatch() {
		return listaBatch;
	}

	/**
	 * The event carries the field after assignment, which is the same list as the parameter.
	 */
	public void setListaBatch(List<Batch> listaBatch) {
		Object oldValue = this.listaBatch;
		this.listaBatch = listaBatch;
		changeSupport.firePropertyChange("listaBatch", oldValue, this.listaBatch);
	}

	/**
	 * False, so movement values never update the replacement value for this item.
	 */
	@Override
	public boolean atualizarVlReposicaoConformeVlMovimento() {
		return false;
	}
	
	/**
	 * A null balance does nothing, and each null quantity leaves the current value in place. For
	 * example, qtEstoque 40.0 with qtEstoqueGer null sets qtPrincipal to 40.0 and keeps
	 * qtGerencial. Units are taken from the balance's product, and this.produto itself is not
	 * changed.
	 */
	public void configWithSaldoBatch(SaldoProdutoDTO saldoBatch) {
		if(saldoBatch != null) {
			if(saldoBatch.getQtEstoque() != null)
				this.setQtPrincipal(saldoBatch.getQtEstoque()); 
			if(saldoBatch.getQtEstoqueGer() != null)
				this.setQtGerencial(saldoBatch.getQtEstoqueGer());
			if(saldoBatch.getProduto() != null) {
				this.setUnidadeMedida(saldoBatch.getProduto().getUnidadeMedida());
				this.setUnidadeMedidaGer(saldoBatch.getProduto().getUnidadeMedidaGerencial());
			}
		}
	}

	/**
	 * Same copy rule as configWithSaldoBatch, but the argument is not null-checked, so it must not
	 * be null. The product of the argument supplies the units, while this.produto stays as it was.
	 */
	public void configWithItemNotaOpRetorno(ItemNotaOrdemProducao itemNotaOPRetorno) {
		if(itemNotaOPRetorno.getQtPrincipal() != null)
			this.setQtPrincipal(itemNotaOPRetorno.getQtPrincipal());
		if(itemNotaOPRetorno.getQtGerencial() != null)
			this.setQtGerencial(itemNotaOPRetorno.getQtGerencial());
		if(itemNotaOPRetorno.getProduto() != null) {
			this.setUnidadeMedida(itemNotaOPRetorno.getProduto().getUnidadeMedida());
			this.setUnidadeMedidaGer(itemNotaOPRetorno.getProduto().getUnidadeMedidaGerencial());
		}
	}

	/**
	 * Same test as the first half of isNotNullBatchProduto, without requiring a product.
	 */
	public boolean possuiBatch() {
		return this.getBatch() != null;
	}

	/**
	 * Returns the single chemicalBatch field, so destination and origin (below) are always the
	 * same batch.
	 */
	@Override
	public ChemicalBatch getChemicalBatchDestino() {
		return this.getChemicalBatch();
	}

	@Override
	public ChemicalBatch getChemicalBatchOrigem() {
		return this.getChemicalBatch();
	}
}
