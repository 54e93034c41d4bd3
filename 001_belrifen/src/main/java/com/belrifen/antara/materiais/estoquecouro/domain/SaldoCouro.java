/*
 * Holds one leather stock balance in memory. It carries a whole-number principal quantity and a
 * decimal managerial quantity, each with a committed counterpart. It also carries the product, the
 * skin characteristics, company, location and audit stamps, and the origin reference: a volume, a
 * production order or a lote expediente. Every setter except the two "original" ones records the
 * old value, assigns the new one and fires a PropertyChangeEvent through the shared changeSupport.
 * retiraEstoque and adicionaEstoque move both quantities through the null-safe getters and those
 * firing setters. equals and hashCode rest on idSaldoCouro alone, and the isSaldo* checks classify
 * the balance by which origin reference is set.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SaldoCouro implements Serializable {
	
    /**
     * Committed amounts are stored, fired and printed, but retiraEstoque and adicionaEstoque never
     * touch them; only qtPrincipal and qtGerencial move when stock is added or removed.
     */
    private Integer               qtComprometida;
    private Integer               idSaldoCouro;
    private LoteExpediente        loteExpediente;
    private Date                  dataStamp;
    
    private Double                qtComprometidaGer;
    private LocalDate             dtSaldo;
    /**
     * May hold null; getQtPrincipal reads null as 0, so stock arithmetic treats an unset count as
     * an empty balance.
     */
    private Integer               qtPrincipal;
    private OrdemProducao         ordemProducao;
    private DetalheCaracteristica tipoPelo;
    private String                dmTipoEstoque;
    /**
     * Decimal counterpart of qtPrincipal; it is changed through DecimalUtil, not plain double
     * arithmetic, and getQtGerencial reads null as 0.
     */
    private Double                qtGerencial;
    private String                usuarioStamp;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica classe;
    private Empresa               empresa;
    private UnidadeMedida         unidadeMedidaGer;
    private LocalizacaoEstoque    localizacaoEstoque;
    
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica ubicacao;
    private LocalDate dtEntradaEstoque;
    
    /**
     * Volume outranks the other origin references: when it is set, only isSaldoVolume is true.
     */
    private Volume                volume;
    /**
     * Shared by every firing setter. Per PropertyChangeSupport rules, no event is sent when old
     * and new values are equal and non-null, so setting a field to its current value notifies
     * nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
    private Produto               produto;
    /**
     * These two fields and qtGerencialOriginal below have setters that fire no event, and no
     * method here changes them, so they keep exactly what a caller stores.
     */
    private Integer               qtPelesOriginal;
    private Double                qtGerencialOriginal;
    
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica artigo;
    private UnidadeMedida unidadeMedida;
    
    public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		// The old value is captured before assignment so the event carries both values; the
		// capture-assign-fire order repeats in each firing setter.
		Produto oldValue = this.produto;
		this.produto = produto;
		
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
    
    /**
     * A registered listener also hears the quantity changes made indirectly by retiraEstoque and
     * adicionaEstoque, not only direct setter calls.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getQtComprometida()
    {
        return this.qtComprometida;
    }

    public void setQtComprometida(Integer newValue)
    {
        Integer oldValue = this.qtComprometida;

        this.qtComprometida = newValue;
        changeSupport.firePropertyChange("qtComprometida", oldValue, newValue);
    }

    /**
     * @return the idSaldoCouro
     */
    public Integer getIdSaldoCouro()
    {
        return this.idSaldoCouro;
    }

    /**
     * @param newValue
     *            the idSaldoCouro to set
     */
    public void setIdSaldoCouro(Integer newValue)
    {
        // Changing the id changes equals and hashCode results, so an instance already held in a
        // hash-based collection would sit under its old hash.
        Integer oldValue = this.idSaldoCouro;

        this.idSaldoCouro = newValue;
        changeSupport.firePropertyChange("idSaldoCouro", oldValue, newValue);
        
    }

    public LoteExpediente getLoteExpediente()
    {
        return this.loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente newValue)
    {
        LoteExpediente oldValue = this.loteExpediente;

        this.loteExpediente = newValue;
        changeSupport.firePropertyChange("loteExpediente", oldValue, newValue);
    }
    
    public Volume getVolume()
    {
        return this.volume;
    }

    public void setVolume(Volume newValue)
    {
    	Volume oldValue = this.volume;

        this.volume = newValue;
        changeSupport.firePropertyChange("volume", oldValue, newValue);
    }

    public Date getDataStamp()
    {
        return this.dataStamp;
    }

    public void setDataStamp(Date newValue)
    {
        Date oldValue = this.dataStamp;

        this.dataStamp = newValue;
        changeSupport.firePropertyChange("dataStamp", oldValue, newValue);
    }

    /**
     * @return the qtComprometidaGer
     */
    public Double getQtComprometidaGer()
    {
        return this.qtComprometidaGer;
    }

    /**
     * @param newValue
     *            the qtComprometidaGer to set
     */
    public void setQtComprometidaGer(Double newValue)
    {
        Double oldValue = this.qtComprometidaGer;

        this.qtComprometidaGer = newValue;
        changeSupport.firePropertyChange("qtComprometidaGer", oldValue, newValue);
        
    }

    /**
     * Data do saldo
     * 
     * @return the dtSaldo
     */
    public LocalDate getDtSaldo()
    {
        return this.dtSaldo;
    }

    /**
     * @param newValue
     *            the dtSaldo to set
     */
    public void setDtSaldo(LocalDate newValue)
    {
        LocalDate oldValue = this.dtSaldo;

        this.dtSaldo = newValue;
        changeSupport.firePropertyChange("dtSaldo", oldValue, newValue);
        
    }
    
    /**
     * @return the dtEntradaEstoque
     */
    public LocalDate getDtEntradaEstoque()
    {
        return this.dtEntradaEstoque;
    }

    /**
     * @param newValue
     *            the dtEntradaEstoque to set
     */
    public void setDtEntradaEstoque(LocalDate newValue)
    {
        LocalDate oldValue = this.dtEntradaEstoque;

        this.dtEntradaEstoque = newValue;
        changeSupport.firePropertyChange("dtEntradaEstoque", oldValue, newValue);
        
    }

    /**
     * Para acesso a getter direto quando o atributo pode ser null
     * 
     * @return 0 se for null
     */
    public Integer getQtPrincipal()
    {
        // Only the read is defaulted; the field stays null. toString therefore prints null, and
        // the next setQtPrincipal event reports null as its old value.
        if (this.qtPrincipal != null) {
            return this.qtPrincipal;
        }
        else {
            return new Integer(0);
        }
    }

    /**
     * @param newValue
     *            the qtPrincipal to set
     */
    public void setQtPrincipal(Integer newValue)
    {
        Integer oldValue = this.qtPrincipal;

        this.qtPrincipal = newValue;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, newValue);
        
    }

    /**
     * @return the ordemProducao
     */
    public OrdemProducao getOrdemProducao()
    {
        return this.ordemProducao;
    }

    /**
     * @param newValue
     *            the ordemProducao to set
     */
    public void setOrdemProducao(OrdemProducao newValue)
    {
        OrdemProducao oldValue = this.ordemProducao;

        this.ordemProducao = newValue;
        changeSupport.firePropertyChange("ordemProducao", oldValue, newValue);
    }

    public DetalheCaracteristica getTipoPelo()
    {
        return this.tipoPelo;
    }

    public void setTipoPelo(DetalheCaracteristica newValue)
    {
    	DetalheCaracteristica oldValue = this.tipoPelo;

        this.tipoPelo = newValue;
        changeSupport.firePropertyChange("tipoPelo", oldValue, newValue);
    }

    /**
     * @return the dmTipoEstoque
     */
    public String getDmTipoEstoque()
    {
        return this.dmTipoEstoque;
    }

    /**
     * @param newValue
     *            the dmTipoEstoque to set
     */
    public void setDmTipoEstoque(String newValue)
    {
        String oldValue = this.dmTipoEstoque;

        this.dmTipoEstoque = newValue;
        changeSupport.firePropertyChange("dmTipoEstoque", oldValue, newValue);
    }

    /**
     * Para acesso a getter direto quando o atributo pode ser null
     * 
     * @return 0 se for null
     */
    public Double getQtGerencial()
    {
        // As with getQtPrincipal, a null field reads as 0.0 here but stays null for toString and
        // for the old value of the next change event.
        if (this.qtGerencial != null) {
            return this.qtGerencial;
        }
        else {
            return new Double(0);
        }
    }

    /**
     * @param newValue
     *            the qtGerencial to set
     */
    public void setQtGerencial(Double newValue)
    {
        Double oldValue = this.qtGerencial;

        this.qtGerencial = newValue;
        changeSupport.firePropertyChange("qtGerencial", oldValue, newValue);
        
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    /**
     * @param newValue
     *            the usuarioStamp to set
     */
    public void setUsuarioStamp(String newValue)
    {
        String oldValue = this.usuarioStamp;

        this.usuarioStamp = newValue;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, newValue);
    }

    /**
     * @return the subTipo
     */
    public DetalheCaracteristica getSubTipo()
    {
        return this.subTipo;
    }

    /**
     * @param newValue
     *            the subTipo to set
     */
    public void setSubTipo(DetalheCaracteristica newValue)
    {
    	DetalheCaracteristica oldValue = this.subTipo;

        this.subTipo = newValue;
        changeSupport.firePropertyChange("subTipo", oldValue, newValue);
    }
    
    
    public DetalheCaracteristica getClasse()
    {
        return this.classe;
    }

    public void setClasse(DetalheCaracteristica newValue)
    {
    	DetalheCaracteristica oldValue = this.classe;

        this.classe = newValue;
        changeSupport.firePropertyChange("classe", oldValue, newValue);
    }

    /**
     * @return the empresa
     */
    public Empresa getEmpresa()
    {
        return this.empresa;
    }

    /**
     * @param newValue
     *            the empresa to set
     */
    public void setEmpresa(Empresa newValue)
    {
        Empresa oldValue = this.empresa;

        this.empresa = newValue;
        changeSupport.firePropertyChange("empresa", oldValue, newValue);
    }

    /**
     * @return the unidadeMedidaGer
     */
    public UnidadeMedida getUnidadeMedidaGer()
    {
        return this.unidadeMedidaGer;
    }

    /**
     * @param newValue
     *            the unidadeMedidaGer to set
     */
    public void setUnidadeMedidaGer(UnidadeMedida newValue)
    {
    	UnidadeMedida oldValue = this.unidadeMedidaGer;

        this.unidadeMedidaGer = newValue;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, newValue);
    }
    
    public LocalizacaoEstoque getLocalizacaoEstoque()
    {
        return this.localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque newValue)
    {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;

        this.localizacaoEstoque = newValue;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, newValue);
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

	/**
	 * Prints identity, date, product code, quantities, stock type and stamps; characteristics,
	 * location, origin references and the "original" amounts are left out.
	 */
	public String toString()
	{
	    StringBuffer buffer = new StringBuffer();
	
	    buffer.append("[SaldoCouro:");
	
	    buffer.append(" idSaldoCouro: ");
	    buffer.append(this.idSaldoCouro);
	
	    buffer.append(" dtSaldo: ");
	    buffer.append(this.dtSaldo);

	    buffer.append(" cdProduto: ");
	    // Prints the product code rather than the Produto object, and null when no product is set,
	    // so toString works on a partly filled record.
	    buffer.append(this.produto != null ? this.produto.getCdProduto() : null);
	
	    buffer.append(" qtPrincipal: ");
	    // Uses the raw fields, not the defaulting getters, so an unset quantity shows as null here
	    // rather than 0.
	    buffer.append(this.qtPrincipal);
	
	    buffer.append(" qtGerencial: ");
	    buffer.append(this.qtGerencial);
	
	    buffer.append(" dmTipoEstoque: ");
	    buffer.append(this.dmTipoEstoque);
	
	    buffer.append(" qtComprometida: ");
	    buffer.append(this.qtComprometida);
	
	    buffer.append(" qtComprometidaGer: ");
	    buffer.append(this.qtComprometidaGer);
	
	    buffer.append(" dataStamp: ");
	    buffer.append(this.dataStamp);
	
	    buffer.append(" usuarioStamp: ");
	    buffer.append(this.usuarioStamp);
	
	    buffer.append("]");
	
	    return buffer.toString();
	}
	
	/**
	 * Hashes only the class name and idSaldoCouro, matching equals, which compares ids only;
	 * records with the same id hash alike whatever their other fields.
	 */
	public int hashCode()
	{
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idSaldoCouro);
	}
	
	/**
	 * Metodo de igualdade.
	 * 
	 * @see Object#equals
	 */
	public boolean equals(Object obj)
	{
	    if (this == obj)
	    {
	        return true;
	    }
	
	    if (obj == null)
	    {
	        return false;
	    }
	
	    // instanceof also admits subclasses, so a subclass instance with the same id compares
	    // equal.
	    if (!(obj instanceof SaldoCouro))
	    {
	        return false;
	    }
	
	    SaldoCouro castedObj = (SaldoCouro) obj;
	
	    // Both ids must be non-null and equal. Two unsaved records with null ids are never equal;
	    // a record is equal to itself only through the identity check above.
	    if (this.getIdSaldoCouro() != null && castedObj.getIdSaldoCouro() != null)
	    {
	    	return this.getIdSaldoCouro().equals(castedObj.getIdSaldoCouro());
	    }
	
	    return false;
	}

	/**
	 * Informa que houve retirada no Estoque. Não altera nada no banco.
	 * 
	 * @param quantidade
	 * @param quantidadeGerencial
	 * @throws EstoqueException
	 */
	public void retiraEstoque(Integer quantidade, Double quantidadeGerencial) throws EstoqueException
	{
		// Unboxing both arguments throws NullPointerException on a null before any field changes,
		// so a null argument leaves the balance untouched.
		retiraEstoque(quantidade.intValue(), quantidadeGerencial.doubleValue());
	}
	
	/**
	 * Informa que houve retirada no Estoque. Não altera nada no banco.
	 * 
	 * @param quantidade
	 * @param quantidadeGerencial
	 * @throws EstoqueException
	 */
	public void retiraEstoque(int quantidade, double quantidadeGerencial) throws EstoqueException
	{
		// Reads through the defaulting getters, so an unset count starts at 0. The result may be
		// negative: a qtPrincipal of 5 minus 8 stores -3.
		int quantidadeNova            = getQtPrincipal().intValue() - quantidade;
		// Both operands are boxed and passed to DecimalUtil.subtrair together with the argument 3.
		double quantidadeGerencialNova = DecimalUtil.subtrair(Double.valueOf(getQtGerencial().doubleValue()), Double.valueOf(quantidadeGerencial), 3);
		
		// Each setter fires its own event, so listeners see qtPrincipal change before qtGerencial.
		// If a listener throws on the first event, qtGerencial is never updated.
		setQtPrincipal(new Integer(quantidadeNova));
		setQtGerencial(new Double(quantidadeGerencialNova));
	}
		
	/**
	 * Informa que houve entrada no estoque. Não altera nada no banco.
	 * 
	 * @param quantidade
	 * @param quantidadeGerencial
	 * @throws EstoqueException
	 */
	public void adicionaEstoque(Integer quantidade, Double quantidadeGerencial) throws EstoqueException
	{
		// Same null behaviour as the boxed retiraEstoque: a null argument fails on unboxing before
		// either quantity moves.
		adicionaEstoque(quantidade.intValue(), quantidadeGerencial.doubleValue());
	}
	
	/**
	 * Informa que houve entrada no estoque. Não altera nada no banco.
	 * 
	 * @param quantidade
	 * @param quantidadeGerencial
	 * @throws EstoqueException
	 */
	public void adicionaEstoque(int quantidade, double quantidadeGerencial) throws EstoqueException
	{
		// Null quantities count as 0 here too: an unset qtPrincipal plus 10 stores 10, and an
		// unset qtGerencial plus 2.5 goes into DecimalUtil.somar as 0.0 plus 2.5.
		int quantidadeNova            = getQtPrincipal().intValue() + quantidade;
		double quantidadeGerencialNova = DecimalUtil.somar(Double.valueOf(getQtGerencial().doubleValue()), Double.valueOf(quantidadeGerencial), 3);
		
		// Same event order as retiraEstoque: principal first, then managerial.
		setQtPrincipal(new Integer(quantidadeNova));
		setQtGerencial(new Double(quantidadeGerencialNova));
	}

	/**
	 * @return the qtGerencialOriginal
	 */
	public Double getQtGerencialOriginal()
	{
	    return this.qtGerencialOriginal;
	}

	/**
	 * @param qtGerencialOriginal the qtGerencialOriginal to set
	 */
	public void setQtGerencialOriginal(Double qtGerencialOriginal)
	{
	    // Plain assignment with no event, unlike most setters here, so listeners are never told
	    // about the original amounts.
	    this.qtGerencialOriginal = qtGerencialOriginal;
	}

	/**
	 * @return the qtPelesOriginal
	 */
	public Integer getQtPelesOriginal()
	{
	    return this.qtPelesOriginal;
	}

	/**
	 * @param qtPelesOriginal the qtPelesOriginal to set
	 */
	public void setQtPelesOriginal(Integer qtPelesOriginal)
	{
	    this.qtPelesOriginal = qtPelesOriginal;
	}

	public DetalheCaracteristica getEspessura()
	{
	    return this.espessura;
	}

	public void setEspessura(DetalheCaracteristica newValue)
	{
		DetalheCaracteristica oldValue = this.espessura;

	    this.espessura = newValue;
	    changeSupport.firePropertyChange("espessura", oldValue, newValue);
	}
	
	public DetalheCaracteristica getArtigo()
	{
	    return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica newValue)
	{
		DetalheCaracteristica oldValue = this.artigo;

	    this.artigo = newValue;
	    changeSupport.firePropertyChange("artigo", oldValue, newValue);
	}

	public UnidadeMedida getUnidadeMedida()
	{
	    return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida)
	{
		UnidadeMedida oldValue = this.unidadeMedida;
	    this.unidadeMedida = unidadeMedida;
	    changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);		
	}
	
	/**
	 * True whenever a volume is set, regardless of the production order or lote expediente.
	 */
	public Boolean isSaldoVolume(){
		return (this.volume != null);
	}
	
	/**
	 * With a production order, a lote expediente and no volume, both this and
	 * isSaldoLoteExpediente return true. With none of the three set, all three isSaldo* checks
	 * return false.
	 */
	public Boolean isSaldoOrdemProducao(){
		return (this.ordemProducao != null && this.volume == null);
	}
	
	public Boolean isSaldoLoteExpediente(){
		return (this.loteExpediente != null && this.volume == null);
	}
	
	
}
