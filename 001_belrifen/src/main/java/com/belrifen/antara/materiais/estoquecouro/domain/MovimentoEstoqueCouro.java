/*
 * A serializable bean that records one leather stock movement: document and type codes, a hide
 * count and a managerial quantity with units, the hide characteristics, and links to production
 * orders, lots, volumes and lists of related movements. Every setter stores the new value and then
 * reports the old and new values through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener see each change made through a setter. Identity in equals rests only
 * on idMovtoEstoqueCouro. setMovimentoReferenciado links two movements in both directions.
 * numberOfMovimentoEstoque and getOpsMovimentoCouro derive a display number and a set of distinct
 * production orders from the linked data.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds state only; the linking and derived values come from the few non-accessor methods near the
 * end, and the rest are bound property accessors.
 */
public class MovimentoEstoqueCouro implements Serializable {

   private String nrDocumento;
   private LoteExpediente loteExpediente;
   /**
    * Audit timestamp as a java.util.Date, while the movement date in dtMovimento is a Joda
    * LocalDate with no time part; both print in toString.
    */
   private java.util.Date dataStamp;
   private String dmSituacao;
   /**
    * Of the three production order references, only ordemProducao is read elsewhere in this class,
    * by numberOfMovimentoEstoque; ordemProducaoDestino and ordemProducaoEstornoVolume are only
    * stored and reported.
    */
   private OrdemProducao ordemProducaoDestino;
   private String dmTipoMovimento;
   private OperacaoEstoque operacaoEstoque;
   /**
    * Whole count of hides, kept apart from qtGerencial, which is a Double measured in
    * unidadeMedidaGer.
    */
   private Integer qtPeles;
   private OrdemProducao ordemProducao;
   private com.belrifen.antara.industrial.expedicao.domain.Volume volume;
   private VolumeItem volumeItem;
   private String dmTipoEstoque;
   private DetalheCaracteristica tipoPelo;
   private DetalheCaracteristica subTipo;
   private DetalheCaracteristica classe;
   private DetalheCaracteristica estadoPele;
   private DetalheCaracteristica tamanho;
   private DetalheCaracteristica espessura;
   private DetalheCaracteristica artigo;
   private Produto produto;
   private Double qtGerencial;
   private String dmOrigemMovimento;
   private org.joda.time.LocalDate dtMovimento;
   private String usuarioStamp;
   private Long idMovtoEstoqueCouro;
   private com.belrifen.antara.geral.domain.Empresa empresa;
   private String dmMovimento;
   private String dmTipoMovimentoOp;
   private String dmOrigem;
   private UnidadeMedida unidadeMedidaGer;
   private UnidadeMedida unidadeMedida;
   private LocalizacaoEstoque localizacaoEstoque;
   private DetalheCaracteristica ubicacao;
   private FaseDesclassificacao faseDesclassificacao;
   private MotivoDesclassificacao motivoDesclassificacao;
   /**
    * The three lists stay null until a setter or setMovimentoReferenciado assigns one, so callers
    * must check for null before iterating.
    */
   private java.util.List<com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque> movimentosEstoques;
   private java.util.List<MovimentoEstoqueCouro> movimentosReferencia;
   private java.util.List<ItemMovimentoCouro> movimentosEstoquesCourosItens;
   private OrdemProducao ordemProducaoEstornoVolume;
   private DetalheCaracteristica estadoPeleSeguinte;
   /**
    * Created with this bean as the event source. PropertyChangeSupport is Serializable and writes
    * only those listeners that are themselves Serializable when the bean is serialized.
    */
   private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

   /**
    * The listener receives an event from every setter in the class, with the property name passed
    * to firePropertyChange.
    */
   public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
      changeSupport.addPropertyChangeListener(l);
   }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
    }

   public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {

        // The old value is read before assignment so that the event carries both values.
        // firePropertyChange sends nothing when both values are non-null and equal by equals:
        // setting "X" over "X" is silent, while setting null over null still fires.
        String oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }

    public com.belrifen.antara.industrial.expedicao.domain.Volume getVolume() {
        return volume;
    }

    public void setVolume(com.belrifen.antara.industrial.expedicao.domain.Volume volume) {

        com.belrifen.antara.industrial.expedicao.domain.Volume oldValue = this.volume;
        this.volume = volume;
        changeSupport.firePropertyChange("volume", oldValue, volume);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {

        LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {

        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {

        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public OrdemProducao getOrdemProducaoDestino() {
        return ordemProducaoDestino;
    }

    public void setOrdemProducaoDestino(OrdemProducao ordemProducaoDestino) {

        OrdemProducao oldValue = this.ordemProducaoDestino;
        this.ordemProducaoDestino = ordemProducaoDestino;
        changeSupport.firePropertyChange("ordemProducaoDestino", oldValue, ordemProducaoDestino);
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    public void setDmTipoMovimento(String dmTipoMovimento) {

        String oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {

        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public Integer getQtPeles() {
        return qtPeles;
    }

    public void setQtPeles(Integer qtPeles) {

        Integer oldValue = this.qtPeles;
        this.qtPeles = qtPeles;
        changeSupport.firePropertyChange("qtPeles", oldValue, qtPeles);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {

        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public String getDmTipoEstoque() {
        return dmTipoEstoque;
    }

    public void setDmTipoEstoque(String dmTipoEstoque) {

        String oldValue = this.dmTipoEstoque;
        this.dmTipoEstoque = dmTipoEstoque;
        changeSupport.firePropertyChange("dmTipoEstoque", oldValue, dmTipoEstoque);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {

        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public String getDmOrigemMovimento() {
        return dmOrigemMovimento;
    }

    public void setDmOrigemMovimento(String dmOrigemMovimento) {

        String oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
    }

    public org.joda.time.LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(org.joda.time.LocalDate dtMovimento) {

        org.joda.time.LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Long getIdMovtoEstoqueCouro() {
        return idMovtoEstoqueCouro;
    }

    public void setIdMovtoEstoqueCouro(Long idMovtoEstoqueCouro) {

        Long oldValue = this.idMovtoEstoqueCouro;
        this.idMovtoEstoqueCouro = idMovtoEstoqueCouro;
        changeSupport.firePropertyChange("idMovtoEstoqueCouro", oldValue, idMovtoEstoqueCouro);
    }

    public com.belrifen.antara.geral.domain.Empresa getEmpresa() {
       return empresa;
    }

    public void setEmpresa(com.belrifen.antara.geral.domain.Empresa empresa) {

        com.belrifen.antara.geral.domain.Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {

        String oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }

    public String getDmTipoMovimentoOp() {
        return dmTipoMovimentoOp;
    }

    public void setDmTipoMovimentoOp(String dmTipoMovimentoOp) {

        String oldValue = this.dmTipoMovimentoOp;
        this.dmTipoMovimentoOp = dmTipoMovimentoOp;
        changeSupport.firePropertyChange("dmTipoMovimentoOp", oldValue, dmTipoMovimentoOp);
    }

    public String getDmOrigem() {
        return dmOrigem;
    }

    public void setDmOrigem(String dmOrigem) {

        String oldValue = this.dmOrigem;
        this.dmOrigem = dmOrigem;
        changeSupport.firePropertyChange("dmOrigem", oldValue, dmOrigem);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    /**
     * The parameter hides the field unidadeMedida, so the body names unidadeMedidaGer without
     * this; only the managerial unit changes, and the event is named "unidadeMedidaGer".
     */
    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = unidadeMedidaGer;
        unidadeMedidaGer = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedida);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {

        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public DetalheCaracteristica getEstadoPeleSeguinte() {
        return estadoPeleSeguinte;
    }

    /**
     * The parameter hides the field estadoPele, so the assignment goes to estadoPeleSeguinte and
     * fires "estadoPeleSeguinte"; the current state in estadoPele is left as it was.
     */
    public void setEstadoPeleSeguinte(DetalheCaracteristica estadoPele) {

    	DetalheCaracteristica oldValue = this.estadoPeleSeguinte;
    	this.estadoPeleSeguinte = estadoPele;
        changeSupport.firePropertyChange("estadoPeleSeguinte", oldValue, estadoPele);
    }

    public DetalheCaracteristica getTipoPelo() {
        return tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica tipoPelo) {

        DetalheCaracteristica oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
    }

    public DetalheCaracteristica getSubTipo() {
        return subTipo;
    }

    public void setSubTipo(DetalheCaracteristica subTipo) {

        DetalheCaracteristica oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    public void setClasse(DetalheCaracteristica classe) {

        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getEstadoPele() {
        return estadoPele;
    }

    public void setEstadoPele(DetalheCaracteristica estadoPele) {

        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    public void setTamanho(DetalheCaracteristica tamanho) {

        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    public DetalheCaracteristica getUbicacao() {
        return ubicacao;
    }

    public void setUbicacao(DetalheCaracteristica ubicacao) {

        DetalheCaracteristica oldValue = this.ubicacao;
        this.ubicacao = ubicacao;
        changeSupport.firePropertyChange("ubicacao", oldValue, ubicacao);
    }

    public FaseDesclassificacao getFaseDesclassificacao() {
        return faseDesclassificacao;
    }

    public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {

        FaseDesclassificacao oldValue = this.faseDesclassificacao;
        this.faseDesclassificacao = faseDesclassificacao;
        changeSupport.firePropertyChange("faseDesclassificacao", oldValue, faseDesclassificacao);
    }

    public MotivoDesclassificacao getMotivoDesclassificacao() {
        return motivoDesclassificacao;
    }

    public void setMotivoDesclassificacao(MotivoDesclassificacao motivoDesclassificacao) {

        MotivoDesclassificacao oldValue = this.motivoDesclassificacao;
        this.motivoDesclassificacao = motivoDesclassificacao;
        changeSupport.firePropertyChange("motivoDesclassificacao", oldValue, motivoDesclassificacao);
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean directly and fires no property event.
     */
    public java.util.List<com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque> getMovimentosEstoques() {
        return movimentosEstoques;
    }

    /**
     * Also the live list. After setMovimentoReferenciado it holds exactly one element.
     */
    public java.util.List<MovimentoEstoqueCouro> getMovimentosReferencia() {
    	return movimentosReferencia;
    }

    /**
     * If the same list instance is passed again, old and new are equal and no event fires, even
     * when its contents changed in the meantime.
     */
    public void setMovimentosEstoques(java.util.List<com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque> lMovimentosEstoques) {

        java.util.List<com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque> oldValue = movimentosEstoques;
        movimentosEstoques = lMovimentosEstoques;
        changeSupport.firePropertyChange("movimentosEstoques", oldValue, movimentosEstoques);
    }

    public java.util.List<ItemMovimentoCouro> getMovimentosEstoquesCourosItens() {
        return movimentosEstoquesCourosItens;
    }

    /**
     * getOpsMovimentoCouro iterates this list, so it must be set before that method is called.
     */
    public void setMovimentosEstoquesCourosItens(java.util.List<ItemMovimentoCouro> lMovimentosEstoquesCouro) {

        java.util.List<ItemMovimentoCouro> oldValue = this.movimentosEstoquesCourosItens;
        this.movimentosEstoquesCourosItens = lMovimentosEstoquesCouro;
        changeSupport.firePropertyChange("movimentosEstoquesCourosItens", oldValue, lMovimentosEstoquesCouro);
    }

    /**
     * Replaces the whole list and fires "movimentosReferencia". setMovimentoReferenciado writes
     * the field directly and therefore fires no event.
     */
    public void setMovimentosReferencia( List<MovimentoEstoqueCouro> lMovimentosReferencia ){
    	java.util.List<MovimentoEstoqueCouro> oldValue = movimentosReferencia;
    	movimentosReferencia = lMovimentosReferencia;
        changeSupport.firePropertyChange("movimentosReferencia", oldValue, movimentosReferencia);
    }

    /**
     * Prints only the id, the code and quantity fields, and the two dates and stamps. Related
     * objects and lists are left out, so printing never walks the links between movements. Null
     * fields appear as the text "null".
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();

        buffer.append("[MovimentoEstoqueCouro:");
        buffer.append(" idMovtoEstoqueCouro: ");buffer.append(idMovtoEstoqueCouro);
        buffer.append(" nrDocumento: ");buffer.append(nrDocumento);
        buffer.append(" dmSituacao: ");buffer.append(dmSituacao);
        buffer.append(" dmTipoMovimento: ");buffer.append(dmTipoMovimento);
        buffer.append(" qtPeles: ");buffer.append(qtPeles);
        buffer.append(" dmTipoEstoque: ");buffer.append(dmTipoEstoque);
        buffer.append(" qtGerencial: ");buffer.append(qtGerencial);
        buffer.append(" dmOrigemMovimento: ");buffer.append(dmOrigemMovimento);
        buffer.append(" dtMovimento: ");buffer.append(dtMovimento);
        buffer.append(" dmMovimento: ");buffer.append(dmMovimento);
        buffer.append(" dmTipoMovimentoOp: ");buffer.append(dmTipoMovimentoOp);
        buffer.append(" dmOrigem: ");buffer.append(dmOrigem);
        buffer.append(" dataStamp: ");buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");buffer.append(usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

    public int hashCode() {
        // The only inputs are the runtime class name and idMovtoEstoqueCouro, the same id that
        // equals compares, so equal objects receive the same inputs.
        return BeanUtils.calculateHashcode(getClass().getName(), idMovtoEstoqueCouro);
    }

    /**
     * Two instances are equal only when both have a non-null id and the ids match. For example,
     * ids 5L and 5L are equal. Two unsaved movements whose ids are both null are unequal, so each
     * is equal only to itself through the reference check.
     */
    public boolean equals(Object obj) {

        if ( this == obj ) return true;
        if ( obj == null ) return false;
        if ( !(obj instanceof MovimentoEstoqueCouro) )  return false;

        MovimentoEstoqueCouro castedObj = (MovimentoEstoqueCouro)obj;

        // A null id on either side makes the result false rather than comparing nulls, so unsaved
        // instances never collapse into one another.
        if ( this.getIdMovtoEstoqueCouro() == null || castedObj.getIdMovtoEstoqueCouro() == null)
            return false;
        else
            return this.getIdMovtoEstoqueCouro().equals(castedObj.getIdMovtoEstoqueCouro());
    }

    /**
     * Links this movement and the given one to each other. Any earlier reference list on this
     * object is discarded, and a null argument throws a NullPointerException at the
     * getMovimentosReferencia call after the list is built. Trace for
     * a.setMovimentoReferenciado(b) with b unlinked: a's list becomes [b]; b's list is null, so
     * b.setMovimentoReferenciado(a) runs and b's list becomes [a]; a's first entry is b, and
     * b.equals(b) is true, so the recursion stops.
     */
    public void setMovimentoReferenciado( MovimentoEstoqueCouro movimentoReferencia ){
    	// A fresh one-element list, not the list held before, so another holder of the old list
    	// keeps its own entries.
    	movimentosReferencia = new ArrayList<MovimentoEstoqueCouro>(1);
    	movimentosReferencia.add(movimentoReferencia);

    	// The back-link is written when the referenced movement has a null or empty reference
    	// list, or one whose first entry is not this one, so the link is two-way. Once this
    	// object is first in the other's list, the recursive call stops and cannot loop back
    	// and forth.
    	if( movimentoReferencia.getMovimentosReferencia() == null ||
    	    movimentoReferencia.getMovimentosReferencia().size() == 0 ||
    	    !this.equals(movimentoReferencia.getMovimentosReferencia().get(0)) ){
        	// The recursive call also replaces the other movement's whole reference list with a
        	// one-element list, dropping whatever it held. The stop test uses equals, so another
        	// instance with the same non-null id also ends the recursion.
        	movimentoReferencia.setMovimentoReferenciado(this);
    	}
    }

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue =this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public OrdemProducao getOrdemProducaoEstornoVolume() {
		return ordemProducaoEstornoVolume;
	}

	public void setOrdemProducaoEstornoVolume(OrdemProducao ordemProducaoEstornoVolume) {
		OrdemProducao oldValue =this.ordemProducaoEstornoVolume;
		this.ordemProducaoEstornoVolume = ordemProducaoEstornoVolume;
        changeSupport.firePropertyChange("ordemProducaoEstornoVolume", oldValue, ordemProducaoEstornoVolume);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public VolumeItem getVolumeItem() {
		return volumeItem;
	}

	public void setVolumeItem(VolumeItem volumeItem) {
		VolumeItem oldValue = this.volumeItem;
		this.volumeItem = volumeItem;
		changeSupport.firePropertyChange("volumeItem", oldValue, volumeItem);
	}

	/**
	 * Chooses a display number from the first source that is set, in this order: lot, then
	 * production order, then volume. It returns null when all three are null.
	 */
	public String numberOfMovimentoEstoque() {

		String number = null;

		if ( loteExpediente != null ){
			// Uses the lot number when present. Otherwise it joins the expediente number and the
			// lot sequence with a hyphen, so expediente 120 with sequence 3 gives "120-3". In that
			// case getExpediente must return a non-null value.
			number = loteExpediente.getNrLote() == null ? loteExpediente.getExpediente().getNrExpediente().toString() + "-" + loteExpediente.getSqLoteExpediente() : loteExpediente.getNrLote();
		}
		else if ( ordemProducao != null){
			// Joins company code, year number, order number and order type code with single
			// spaces. For example, 7, 24, 150 and A give "7 24 150 A". The company, year and type
			// objects must all be non-null.
			number = ordemProducao.getEmpresa().getCdEmpresa() + " " + ordemProducao.getLetraAno().getNrAno() + " " + ordemProducao.getNrOrdemProducao() + " " + ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao();
		}
		else if ( volume != null){
			// Reached only when there is no lot and no order. A null volume number throws a
			// NullPointerException here.
			number = volume.getNrVolume().toString();
		}
		return number;
	}

	/**
	 * Collects the production orders of the movements that the item lines point to, which are read
	 * through each item rather than from this.ordemProducao. Null orders are skipped, and the
	 * HashSet drops duplicates according to OrdemProducao equals and hashCode. An empty item list
	 * gives an empty set, and a null item list throws a NullPointerException at the loop.
	 */
	public java.util.Set<OrdemProducao> getOpsMovimentoCouro(){
		java.util.Set<OrdemProducao> result = new java.util.HashSet<OrdemProducao>();
		for ( ItemMovimentoCouro itemMov : getMovimentosEstoquesCourosItens() ){
			// getMovimentoCouro must be non-null for every item, because it is dereferenced before
			// the null check on the order.
			if ( itemMov.getMovimentoCouro().getOrdemProducao() != null ){
				result.add(itemMov.getMovimentoCouro().getOrdemProducao());
			}
		}
		return result;
	}

}
