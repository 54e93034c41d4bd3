/*
 * Holds a product group record as a JavaBean: its code and name, hierarchy data (structure codes,
 * level, parent group and child list), stock and cost settings held as enums, integration codes,
 * characteristics and per-company entries. Each setter fires a PropertyChangeEvent through the
 * shared changeSupport. The add methods and the lazily created company list change collections in
 * place and fire nothing. Equality and hashing rest on cdGrupoProduto. Natural ordering instead
 * compares cdEstruturaEditado after it passes through GrupoProdutoBO.preencherComZeros with width
 * 12, so sorting and equality use different keys. A few helper methods turn flag fields into
 * booleans for callers.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAtualizacaoValorReposicaoEnum;
import com.belrifen.antara.enums.TipoCustoMedio;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoquecouro.domain.MetodoValorizacao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrupoProduto implements java.io.Serializable, Comparable<GrupoProduto> {

    /**
     * The lookup annotations give the code a length of 4 and the name a length of 65.
     */
    @LookupFilter(maxLenght = 4)
    private Integer cdGrupoProduto;
    @LookupProperty(maxLenght = 65)
    private String nmGrupoProduto;
    private Date dataStamp;
    private String dmAnaliticoSintetico;
    private String cdEstrutura;
    private String dmSituacao;
    private SimNao dmNumeracaoAutomatica;
    private Integer nrNivel;
    private String cdEstruturaEditado;
    private String usuarioStamp;
    /**
     * Link to another GrupoProduto. setGrupoProdutoOrigem does not add this group to that parent's
     * grupoProdutoFilhos list, so both sides must be set separately.
     */
    private GrupoProduto grupoProdutoOrigem;
    private GrupoEstoque grupoEstoque;
    private TipoProdutoEnum tipoProduto;
    private MetodoValorizacao metodoValorizacao;
    private PrincipalGerencial dmUnidadeControleEstoque;
    private String dmTipoGrupo;
    private LocalizacaoEstoque localizacaoEstoque;
    private SimNao dmCustoPorLocalizacao;
    private TipoAtualizacaoValorReposicaoEnum dmTipoAtualizacaoValorReposicao;
    private ProprioTerceiro proprioTerceiro;
    private String cdIntegracao;
    private String cdIntegracao2;
    private TipoCustoMedio tipoCustoMedio;
	private List<Caracteristica> caracteristicas;
	private List<GrupoProduto> grupoProdutoFilhos;
	/**
	 * Created on first read by getGrupoProdutoEmpresas or on first addGrupoProdutoEmpresa, so code
	 * inside this class may still see null before either runs.
	 */
	private List<GrupoProdutoEmpresa> grupoProdutoEmpresas;
	private GrupoProdutoExtension grupoProdutoExtension;
    
    /**
	 * Construtora vazia 
	 */
    public GrupoProduto() {
		super();
	}

   
    /**
     * Listener registry used by every setter below. Each setter reads the old value, assigns the
     * new one and only then fires. Equal non-null old and new values produce no event.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	  
    public List<Caracteristica> getCaracteristicas() {
		return caracteristicas;
	}

	/**
	 * Replacing the whole list fires "caracteristicas". Adding items through addCaracteristica
	 * changes the list in place and fires nothing.
	 */
	public void setCaracteristicas(List<Caracteristica> caracteristicas) {
		List<Caracteristica> oldValue = this.caracteristicas;
		this.caracteristicas = caracteristicas;
		changeSupport.firePropertyChange("caracteristicas", oldValue, caracteristicas);
	}
	
	public List<GrupoProduto> getGrupoProdutoFilhos() {
		return grupoProdutoFilhos;
	}
	/**
	 * Only reassigns the child list. The children's grupoProdutoOrigem fields are left untouched.
	 */
	public void setGrupoProdutoFilhos(List<GrupoProduto> grupoProdutoFilhos) {
		List<GrupoProduto> oldValue = this.grupoProdutoFilhos;
		this.grupoProdutoFilhos = grupoProdutoFilhos;
		changeSupport.firePropertyChange("grupoProdutoFilhos", oldValue, grupoProdutoFilhos);	
	}
		
	public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        Integer oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmAnaliticoSintetico() {
        return dmAnaliticoSintetico;
    }

    public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
        String oldValue = this.dmAnaliticoSintetico;
        this.dmAnaliticoSintetico = dmAnaliticoSintetico;
        changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
    }
    
    /**
     * Returns true only for SimNao.SIM. A null flag gives false, because SIM.equals(null) is
     * false.
     */
    public boolean isNumeracaoAutomatica(){
    	return SimNao.SIM.equals(getDmNumeracaoAutomatica());
    }

    public SimNao getDmNumeracaoAutomatica() {
		return dmNumeracaoAutomatica;
	}
	public void setDmNumeracaoAutomatica(SimNao dmNumeracaoAutomatica) {
		SimNao oldValue = this.dmNumeracaoAutomatica;
		this.dmNumeracaoAutomatica = dmNumeracaoAutomatica;
		changeSupport.firePropertyChange("dmNumeracaoAutomatica", oldValue, dmNumeracaoAutomatica);
	}

    
	public String getCdEstrutura() {
        return cdEstrutura;
    }

    public void setCdEstrutura(String cdEstrutura) {
        String oldValue = this.cdEstrutura;
        this.cdEstrutura = cdEstrutura;
        changeSupport.firePropertyChange("cdEstrutura", oldValue, cdEstrutura);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Integer getNrNivel() {
        return nrNivel;
    }

    public void setNrNivel(Integer nrNivel) {
        Integer oldValue = this.nrNivel;
        this.nrNivel = nrNivel;
        changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
    }
    
    /**
	 * @return the cdEstruturaEditado
	 */
	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	/**
	 * @param cdEstruturaEditado the cdEstruturaEditado to set
	 */
	public void setCdEstruturaEditado(String cdEstruturaEditado) {
        String oldValue = this.cdEstruturaEditado;
		this.cdEstruturaEditado = cdEstruturaEditado;
        changeSupport.firePropertyChange("cdEstruturaEditado", oldValue, cdEstruturaEditado);
	}

	public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public GrupoProduto getGrupoProdutoOrigem() {
        return grupoProdutoOrigem;
    }

    public void setGrupoProdutoOrigem(GrupoProduto grupoProdutoOrigem) {
        GrupoProduto oldValue = this.grupoProdutoOrigem;
        this.grupoProdutoOrigem = grupoProdutoOrigem;
        changeSupport.firePropertyChange("grupoProdutoOrigem", oldValue, grupoProdutoOrigem);
    }
    
    public GrupoEstoque getGrupoEstoque() {
        return grupoEstoque;
    }

    public void setGrupoEstoque(GrupoEstoque grupoEstoque) {
        GrupoEstoque oldValue = this.grupoEstoque;
        this.grupoEstoque = grupoEstoque;
        changeSupport.firePropertyChange("grupoEstoque", oldValue, grupoEstoque);
    }
    
    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        String oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
    }
    
    public String getDmTipoGrupo() {
		return dmTipoGrupo;
	}

	public void setDmTipoGrupo(String dmTipoGrupo) {
		String oldValue = this.dmTipoGrupo;
		this.dmTipoGrupo = dmTipoGrupo;
        changeSupport.firePropertyChange("dmTipoGrupo", oldValue, dmTipoGrupo);
	}

    /**
     * The hash comes from the class name and cdGrupoProduto, the same key that equals uses.
     */
    public int hashCode() {
        return com.belrifen.util.BeanUtils.calculateHashcode(getClass().getName(), this.cdGrupoProduto);
    }

    /**
     * Two groups are equal only when both codes are non-null and equal. Any group with a null code
     * is equal only to itself. The other fields, including the structure code used by compareTo,
     * play no part.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof GrupoProduto)) {
            return false;
        }
        GrupoProduto castedObj = (GrupoProduto) o;
        if ((this.cdGrupoProduto != null) && (castedObj.cdGrupoProduto != null)) {
        	return this.cdGrupoProduto.equals(castedObj.cdGrupoProduto);
        } else {
			return false;
        }
    }

    /**
     * Prints only the scalar fields. The parent group, child list, enums and company entries are
     * left out, so printing never walks into related groups.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[GrupoProduto:");
        buffer.append(" cdGrupoProduto: ");
        buffer.append(this.cdGrupoProduto);
        buffer.append(" nmGrupoProduto: ");
        buffer.append(this.nmGrupoProduto);
        buffer.append(" dmAnaliticoSintetico: ");
        buffer.append(this.dmAnaliticoSintetico);
        buffer.append(" nrNivel: ");
        buffer.append(this.nrNivel);
        buffer.append(" cdEstrutura: ");
        buffer.append(this.cdEstrutura);
        buffer.append(" cdEstruturaEditado: ");
        buffer.append(this.cdEstruturaEditado);
        buffer.append(" dmSituacao: ");
        buffer.append(this.dmSituacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }
    
    /**
     * Orders by the edited structure code, not by cdGrupoProduto. Both codes pass through
     * GrupoProdutoBO.preencherComZeros with width 12 and the results are compared as strings. Two
     * groups with different codes but the same edited structure code compare as 0 while equals is
     * false. A null other throws NullPointerException when its code is read.
     */
    public int compareTo(GrupoProduto other)
    {
		String cdEstruturado = GrupoProdutoBO.preencherComZeros(this.getCdEstruturaEditado(), 12);
		String otherCdEstruturado = GrupoProdutoBO.preencherComZeros(other.getCdEstruturaEditado(), 12);
		
		return cdEstruturado.compareTo(otherCdEstruturado);
    }

    /**
     * @param tipoProduto the tipoProduto to set
     */
    public void setTipoProduto(TipoProdutoEnum tipoProduto)
    {
        TipoProdutoEnum oldValue = this.tipoProduto;
        this.tipoProduto = tipoProduto;
        changeSupport.firePropertyChange("tipoProduto", oldValue, tipoProduto);
    }

    /**
     * @return the tipoProduto
     */
    public TipoProdutoEnum getTipoProduto()
    {
        return tipoProduto;
    }
    
    /**
     * A getter-style wrapper so that property-based readers can reach toFormattedString as the
     * property "toFormattedString".
     */
    public String getToFormattedString()
    {
    	return toFormattedString();
	}

	/**
	 * Joins the code and name with a hyphen. Code 12 with name "Couro" gives "12-Couro". Nulls
	 * appear as "null" through string concatenation, for example "null-null".
	 */
	public String toFormattedString()
	{
		return this.getCdGrupoProduto() + "-" + this.getNmGrupoProduto();
	}

	/**
	 * True only for exactly "S". A null value, lower-case "s" or any other text gives false.
	 */
	public boolean isSintetico() {
		return "S".equals(dmAnaliticoSintetico);
	}

	public MetodoValorizacao getMetodoValorizacao() {
		return metodoValorizacao;
	}

	public void setMetodoValorizacao(MetodoValorizacao metodoValorizacao) {
		MetodoValorizacao oldValue = this.metodoValorizacao;
        this.metodoValorizacao = metodoValorizacao;
        changeSupport.firePropertyChange("metodoValorizacao", oldValue, metodoValorizacao);
	}

	public PrincipalGerencial getDmUnidadeControleEstoque() {
		return dmUnidadeControleEstoque;
	}

	public void setDmUnidadeControleEstoque(PrincipalGerencial dmUnidadeControleEstoque) {
		PrincipalGerencial oldValue = this.dmUnidadeControleEstoque;
        this.dmUnidadeControleEstoque = dmUnidadeControleEstoque;
        changeSupport.firePropertyChange("dmUnidadeControleEstoque", oldValue, dmUnidadeControleEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	/**
	 * @param dmCustoPorLocalizacao the dmCustoPorLocalizacao to set
	 */
	public void setDmCustoPorLocalizacao(SimNao dmCustoPorLocalizacao) {
		SimNao oldValue = this.dmCustoPorLocalizacao;
        this.dmCustoPorLocalizacao = dmCustoPorLocalizacao;
        changeSupport.firePropertyChange("dmCustoPorLocalizacao", oldValue, dmCustoPorLocalizacao);
	}

	/**
	 * @return the dmCustoPorLocalizacao
	 */
	public SimNao getDmCustoPorLocalizacao() {
		return dmCustoPorLocalizacao;
	}
    	
	/**
	 * Enum identity check. A null flag counts as not using cost per location.
	 */
	public boolean utilizaCustoPorLocalizacao(){
		return SimNao.SIM == dmCustoPorLocalizacao;
	}

	/**
	 * @return the dmTipoAtualizacaoValorReposicao
	 */
	public TipoAtualizacaoValorReposicaoEnum getDmTipoAtualizacaoValorReposicao()
	{
		return dmTipoAtualizacaoValorReposicao;
	}

	/**
	 * @param dmTipoAtualizacaoValorReposicao the dmTipoAtualizacaoValorReposicao to set
	 */
	public void setDmTipoAtualizacaoValorReposicao(TipoAtualizacaoValorReposicaoEnum dmTipoAtualizacaoValorReposicao)
	{
		TipoAtualizacaoValorReposicaoEnum oldValue = this.dmTipoAtualizacaoValorReposicao;
		this.dmTipoAtualizacaoValorReposicao = dmTipoAtualizacaoValorReposicao;
        changeSupport.firePropertyChange("dmTipoAtualizacaoValorReposicao", oldValue, dmTipoAtualizacaoValorReposicao);
	}
	
	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		ProprioTerceiro oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
        changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}
	
	/**
	 * This and the next helper each test one constant. With a null update type, both return false.
	 */
	public boolean atualizaValorReposicaoConformeProdutoValorMoeda(){
		return TipoAtualizacaoValorReposicaoEnum.PRODUTO_VALOR_MOEDA == getDmTipoAtualizacaoValorReposicao();
	}

	public boolean atualizaValorReposicaoMediaDosMovimentosEstoque(){
		return TipoAtualizacaoValorReposicaoEnum.MEDIA_DOS_MOVIMENTOS_ESTOQUE == getDmTipoAtualizacaoValorReposicao();
	}

	/**
	 * @return the grupoProdutoEmpresas
	 */
	public List<GrupoProdutoEmpresa> getGrupoProdutoEmpresas()
	{
		// Never returns null. The first call on a null field stores a new empty ArrayList without
		// firing an event, so later adds to the returned list land in the bean's own list.
		if(grupoProdutoEmpresas != null)
			return grupoProdutoEmpresas;

		grupoProdutoEmpresas = new ArrayList<>();

		return grupoProdutoEmpresas;
	}

	/**
	 * @param grupoProdutoEmpresas the grupoProdutoEmpresas to set
	 */
	public void setGrupoProdutoEmpresas(List<GrupoProdutoEmpresa> grupoProdutoEmpresas)
	{
		List<GrupoProdutoEmpresa> oldValue = this.grupoProdutoEmpresas;
		this.grupoProdutoEmpresas = grupoProdutoEmpresas;
		changeSupport.firePropertyChange("grupoProdutoEmpresas", oldValue, grupoProdutoEmpresas);
	}

	/**
	 * @param grupoProdutoEmpresa the grupoProdutoEmpresa to set
	 */
	public void addGrupoProdutoEmpresa(GrupoProdutoEmpresa grupoProdutoEmpresa)
	{
		// Appends without a duplicate check and fires no change event.
		if(this.grupoProdutoEmpresas == null)
			this.grupoProdutoEmpresas = new ArrayList<>();

		this.grupoProdutoEmpresas.add(grupoProdutoEmpresa);
	}

	/**
	 * @return the grupoProdutoEmpresa para a empresa especificada
	 */
	public GrupoProdutoEmpresa getGrupoProdutoEmpresa(Empresa empresa)
	{
		// A null company gives null. Otherwise the entries are scanned in list order and the first
		// whose getEmpresa() is equal to the argument is returned, or null if none matches. The
		// scan goes through getGrupoProdutoEmpresas, so it creates the empty list as a side effect
		// when the field was null.
		if(empresa != null)
			for(GrupoProdutoEmpresa grupoProdutoEmpresa : getGrupoProdutoEmpresas())
				if(empresa.equals(grupoProdutoEmpresa.getEmpresa()))
					return grupoProdutoEmpresa;

		return null;
	}

	/**
	 * Creates the list on first use and appends the item. Duplicates are kept, and no event is
	 * fired, unlike setCaracteristicas.
	 */
	public void addCaracteristica(Caracteristica caracteristica)
	{
		if(caracteristicas == null)
			caracteristicas = new ArrayList<>();

		caracteristicas.add(caracteristica);
	}

	public String getCdIntegracao() {
		return cdIntegracao;
	}

	public void setCdIntegracao(String cdIntegracao) {
		String oldValue = this.cdIntegracao;
		this.cdIntegracao = cdIntegracao;
		changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
	}

    /**
     * A second integration code kept apart from cdIntegracao. Both have plain accessors that fire
     * events.
     */
    public String getCdIntegracao2() {
        return cdIntegracao2;
    }

    public void setCdIntegracao2(String cdIntegracao2) {
        String oldValue = this.cdIntegracao2;
        this.cdIntegracao2 = cdIntegracao2;
        changeSupport.firePropertyChange("cdIntegracao2", oldValue, cdIntegracao2);
    }

	public TipoCustoMedio getTipoCustoMedio() {
		return tipoCustoMedio;
	}

	public void setTipoCustoMedio(TipoCustoMedio tipoCustoMedio) {
		TipoCustoMedio oldValue = this.tipoCustoMedio;
		this.tipoCustoMedio = tipoCustoMedio;
		changeSupport.firePropertyChange("tipoCustoMedio", oldValue, tipoCustoMedio);
	}

	public GrupoProdutoExtension getGrupoProdutoExtension() {
		return grupoProdutoExtension;
	}

	/**
	 * Same pattern as the other setters: the old value is captured before assignment so the event
	 * carries both values.
	 */
	public void setGrupoProdutoExtension(GrupoProdutoExtension grupoProdutoExtension) {
		GrupoProdutoExtension oldValue = this.grupoProdutoExtension;
		this.grupoProdutoExtension = grupoProdutoExtension;
		changeSupport.firePropertyChange("grupoProdutoExtension", oldValue, grupoProdutoExtension);
	}
}
