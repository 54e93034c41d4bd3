/*
 * Holds one stock product as a JavaBean: scalar attributes, references to related entities and
 * lists of child records for characteristics, company links, currency values and quantities.
 * Almost every setter saves the old value, assigns the new one and reports the change through the
 * shared changeSupport, so a registered listener can follow edits. The remaining methods are
 * read-only lookups that walk those child lists linearly and return the first entry matching a
 * company, economic index, unit, location or characteristic. Equality rests only on cdProduto. A
 * few derived values, such as the PEPS decimal scale and the valuation unit, are chosen from the
 * product group's control-unit flag.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ProdutoExtension;
import com.belrifen.antara.industrial.controleproducao.domain.ConsumoAgua;
import com.belrifen.antara.materiais.compras.domain.FornecedorProduto;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Implements Serializable, and changeSupport is not transient, so the change-support object is
 * serialized together with the product's fields.
 */
public class Produto implements java.io.Serializable {
    
	/**
	 * cdProduto is the only field equals and hashCode read, so two instances with the same code
	 * are equal whatever else differs.
	 */
	@LookupFilter(maxLenght = 18)
	private String cdProduto;
	/**
	 * nmProduto is paired with cdProduto in getProdutoForTableModel, toFormattedString and
	 * toString.
	 */
	@LookupProperty(maxLenght = 150)
	private String nmProduto;
	
	private String nmComercial;
    private String dmSituacaoComercial;
	private String dmConsumoDireto;
	
	private String dmCalculaCofins;
	
	private com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal classificacaoFiscal;
	private org.joda.time.LocalDate dtCadastro;
	
	private String dmCalculaPis;
	
	private String dmMontaDescricao;
	
	private com.belrifen.antara.materiais.estoque.domain.GrupoProduto grupoProduto;
	private Double qtPesoBruto;
	private java.util.Date dataStamp;
	private com.belrifen.antara.materiais.estoque.domain.Produto produtoSuperior;
    /**
     * isActivated treats only the exact string "A" as active; a null or any other value counts as
     * inactive.
     */
    private java.lang.String dmSituacao;
	private java.lang.String dmOrigemProduto;
	private java.lang.String dmGeraMrp;
	
	/**
	 * controlaEstoque reads this flag and treats only "S" as yes.
	 */
	private java.lang.String dmControlaEstoque;
	
	private java.lang.String dmControlaPeps;
	/**
	 * Unlike the String flags nearby, this flag is a SimNao enum; isBatchManaged is true only for
	 * SimNao.SIM.
	 */
	private com.belrifen.antara.enums.SimNao dmControlaBatch;
	
	private String cdProdutoEan;
	
	private String dmCoProduto;
	
	private String cdProdutoZim;
	
	/**
	 * When the group's control unit is GERENCIAL, getScalePeps and getUnidadeMedidaValorizacao use
	 * this unit instead of unidadeMedida.
	 */
	private UnidadeMedida unidadeMedidaGerencial;
	
	/**
	 * isListaInventario is true only when this holds "S".
	 */
	private String dmListaInventario;
	
	private java.lang.String usuarioStamp;

	private FranquiaProduto franquiaProduto;
	
	private Double qtProduto;
	
	private String dmMontaComercial;
	
	private UnidadeMedida unidadeMedida;
	
	private Double qtPesoLiquido;
	
	private Double peIcms;
	
	private Integer cdServico;

	private LocalizacaoEstoque localizacaoEstoque;
	
	/**
	 * May be null. Every lookup over it checks for null first, and addProdutoDetalhe creates the
	 * list on first use.
	 */
	private List<ProdutoDetalhe> produtosDetalhes;
	
	private List<ProdutoEmpresa> produtosEmpresas;

    /**
     * The lookups that walk this list call getEmpresa() and
     * getParametroIndexador().getIndiceEconomico() on each entry without null checks, so each
     * entry needs those set.
     */
    private List<ProdutoValorMoeda> produtosValoresMoedas;
    
    /**
     * Entries are matched by company in getProdutoQuantidade, and by company plus stock location
     * in getProdutoQuantidadePorLocal.
     */
    private List<ProdutoQuantidade> produtosQuantidades;

    private List<FornecedorProduto> fornecedoresProduto;
    
    private List<ConsumoAgua> consumosAgua;
    
    private Integer nrDiasRessuprimento;
    
    /**
     * Negociação (S=Sim/N=Não)
     */
    private String dmNegociacao;
    
    /**
     * Risco (S=Sim/N=Não)
     */
    private String dmRisco;
    
    /**
     * Consumo Controlado (S=Sim/N=Não)
     */
    private String dmConsumoControlado;
    
    private TipoProdutoEnum tipoProduto;
    
    private String dmApresentacao;
    
    /**
     * Bonificação/Rappel (S=Sim/N=Não)
     */
    private String dmBonificacaoRappel;
    
    /**
     * Compared against CategoriaProdutoEnum values in isProdutoCouro and isProdutoQuimico.
     */
    private String dmCategoriaProduto;

    private Double vlDensidade;
    
    private Double vlEstoqueInicioMes;
    
    private Integer nrDiasPrevistos;
    
    private SimNao dmControlaValidade;
    
    /**
     * isProdutoElaboracao compares this by identity with SimNao.SIM, so null reads as false.
     */
    private SimNao dmProdutoElaboracao;
    
    private Integer codProdANP;
    
    private String descProdANP;
    
    /**
     * isProdutoSuperiorValorizavel compares this by identity with SimNao.SIM, so null reads as
     * false.
     */
    private SimNao dmProdutoSuperiorValorizavel;

    private Double qtAreaMaximaPeca; //Área máxima da peça

    private Double qtAreaMinimaPeca; //Área mínima da peça

    private String codigoFCI;

    private PosicaoDeposito posicaoDeposito;
    
    private SimNao dmUtilizaLoteFornecedor;
    
    private Integer nrDiasVencimento;
    
    private ProdutoExtension produtoExtension;
    
    private Integer nrCESTProd;
    
    private Integer nrCEnqProd;
    
    /**
     * Shared by the notifying setters, with this product as the event source.
     * PropertyChangeSupport skips the event when the old and new values are equal and both
     * non-null, so reassigning the same value notifies nobody.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);
    
    /**
     * Leaves every list null; the add methods and null-checking lookups are written to cope with
     * that.
     */
    public Produto(){
        
    }
    
    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list are seen here. No event is fired, since no listener can be registered yet.
     */
    public Produto(List<ProdutoDetalhe> pListProdutoDetalhe){
    	this.produtosDetalhes = pListProdutoDetalhe;
    }

    /**
     * Listeners hear from the setters that call firePropertyChange. setVlEstoqueInicioMes and
     * setDmCoProduto assign without calling it, and adding to a list through the add methods fires
     * nothing either.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDmCategoriaProduto() {
        return dmCategoriaProduto;
    }

    public void setDmCategoriaProduto(String dmCategoriaProduto) {
        // The old value is read before the assignment, so the event carries both values; reading
        // it afterwards would report the new value twice.
        String oldValue = this.dmCategoriaProduto;
        this.dmCategoriaProduto = dmCategoriaProduto;
        changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, dmCategoriaProduto);
    }

    public String getNmComercial() {
        return nmComercial;
    }

    public void setNmComercial(String nmComercial) {
        String oldValue = this.nmComercial;
        this.nmComercial = nmComercial;
        changeSupport.firePropertyChange("nmComercial", oldValue, nmComercial);
    }

    public String getDmSituacaoComercial() {

        return dmSituacaoComercial;
    }

    public void setDmSituacaoComercial(String dmSituacaoComercial) {
        String oldValue = this.dmSituacaoComercial;
        this.dmSituacaoComercial = dmSituacaoComercial;
        changeSupport.firePropertyChange("dmSituacaoComercial", oldValue, dmSituacaoComercial);
    }

    public String getDmBonificacaoRappel() {
        return dmBonificacaoRappel;
    }

    public void setDmBonificacaoRappel(String dmBonificacaoRappel) {
        String oldValue = this.dmBonificacaoRappel;
        this.dmBonificacaoRappel = dmBonificacaoRappel;
        changeSupport.firePropertyChange("dmBonificacaoRappel", oldValue, dmBonificacaoRappel);
    }

    public String getDmControlaEstoque() {
        return dmControlaEstoque;
    }

    public void setDmControlaEstoque(String dmControlaEstoque) {
        String oldValue = this.dmControlaEstoque;
        this.dmControlaEstoque = dmControlaEstoque;
        changeSupport.firePropertyChange("dmControlaEstoque", oldValue, dmControlaEstoque);
    }

    /**
     * Returns a boxed Boolean but never null: a null flag, or a lowercase "s", gives false.
     */
    public Boolean controlaEstoque(){
        return "S".equals(this.getDmControlaEstoque());
    }

    public String getDmControlaPeps() {
        return dmControlaPeps;
    }

    public void setDmControlaPeps(String dmControlaPeps) {
        String oldValue = this.dmControlaPeps;
        this.dmControlaPeps = dmControlaPeps;
        changeSupport.firePropertyChange("dmControlaPeps", oldValue, dmControlaPeps);
    }

    public SimNao getDmControlaBatch() {
        return dmControlaBatch;
    }

    public void setDmControlaBatch(SimNao dmControlaBatch) {
        SimNao oldValue = this.dmControlaBatch;
        this.dmControlaBatch = dmControlaBatch;
        changeSupport.firePropertyChange("dmControlaBatch", oldValue, dmControlaBatch);
    }

    public String getDmApresentacao() {
        return dmApresentacao;
    }

    public void setDmApresentacao(String dmApresentacao) {
        String oldValue = this.dmApresentacao;
        this.dmApresentacao = dmApresentacao;
        changeSupport.firePropertyChange("dmApresentacao", oldValue, dmApresentacao);
    }


    public String getDmNegociacao() {
        return dmNegociacao;
    }

    public void setDmNegociacao(String dmNegociacao) {
        String oldValue = this.dmNegociacao;
        this.dmNegociacao = dmNegociacao;
        changeSupport.firePropertyChange("dmNegociacao", oldValue, dmNegociacao);
    }

    public String getDmConsumoControlado() {
        return dmConsumoControlado;
    }

    public void setDmConsumoControlado(String dmConsumoControlado) {
        String oldValue = this.dmConsumoControlado;
        this.dmConsumoControlado = dmConsumoControlado;
        changeSupport.firePropertyChange("dmConsumoControlado", oldValue, dmConsumoControlado);
    }

    public String getDmRisco() {
        return dmRisco;
    }

    public void setDmRisco(String dmRisco) {
        String oldValue = this.dmRisco;
        this.dmRisco = dmRisco;
        changeSupport.firePropertyChange("dmRisco", oldValue, dmRisco);
    }

    public Integer getNrDiasRessuprimento() {
        return nrDiasRessuprimento;
    }

    public void setNrDiasRessuprimento(Integer nrDiasRessuprimento) {
        Integer oldValue = this.nrDiasRessuprimento;
        this.nrDiasRessuprimento = nrDiasRessuprimento;
        changeSupport.firePropertyChange("nrDiasRessuprimento", oldValue, nrDiasRessuprimento);
    }

    public String getDmConsumoDireto() {
        return dmConsumoDireto;
    }
    
    public void setDmConsumoDireto(String dmConsumoDireto) {
        String oldValue = this.dmConsumoDireto;
        this.dmConsumoDireto = dmConsumoDireto;
        changeSupport.firePropertyChange("dmConsumoDireto", oldValue, dmConsumoDireto);
    }

    public String getDmCalculaCofins() {
        return dmCalculaCofins;
    }
    
    public void setDmCalculaCofins(String dmCalculaCofins) {
        String oldValue = this.dmCalculaCofins;
        this.dmCalculaCofins = dmCalculaCofins;
        changeSupport.firePropertyChange("dmCalculaCofins", oldValue, dmCalculaCofins);
    }

    public ClassificacaoFiscal getClassificacaoFiscal() {
        return classificacaoFiscal;
    }
    
    public void setClassificacaoFiscal(ClassificacaoFiscal classificacaoFiscal) {
        ClassificacaoFiscal oldValue = this.classificacaoFiscal;
        this.classificacaoFiscal = classificacaoFiscal;
        changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
    }

    public LocalDate getDtCadastro() {
        return dtCadastro;
    }
    
    public void setDtCadastro(LocalDate dtCadastro) {
        LocalDate oldValue = this.dtCadastro;
        this.dtCadastro = dtCadastro;
        changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
    }

    public String getDmCalculaPis() {
        return dmCalculaPis;
    }
    
    public void setDmCalculaPis(String dmCalculaPis) {
        String oldValue = this.dmCalculaPis;
        this.dmCalculaPis = dmCalculaPis;
        changeSupport.firePropertyChange("dmCalculaPis", oldValue, dmCalculaPis);
    }

    public String getDmMontaDescricao() {
        return dmMontaDescricao;
    }
    
    public void setDmMontaDescricao(String dmMontaDescricao) {
        String oldValue = this.dmMontaDescricao;
        this.dmMontaDescricao = dmMontaDescricao;
        changeSupport.firePropertyChange("dmMontaDescricao", oldValue, dmMontaDescricao);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }
    
    public void setGrupoProduto(GrupoProduto grupoProduto) {
        GrupoProduto oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }

    public Double getQtPesoBruto() {
        return qtPesoBruto;
    }
    
    public void setQtPesoBruto(Double qtPesoBruto) {
        Double oldValue = this.qtPesoBruto;
        this.qtPesoBruto = qtPesoBruto;
        changeSupport.firePropertyChange("qtPesoBruto", oldValue, qtPesoBruto);
    }

    public Date getDataStamp() {
        return dataStamp;
    }
        
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public Produto getProdutoSuperior(){
        return produtoSuperior;
    }
    
    public void setProdutoSuperior(Produto produtoSuperior){
        Produto oldValue = this.produtoSuperior;
        this.produtoSuperior = produtoSuperior;
        changeSupport.firePropertyChange("produtoSuperior", oldValue, produtoSuperior);
    }
    
    public String getDmSituacao() {
        return dmSituacao;
    }
        
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }
    
    public String getNmProduto() {
        return nmProduto;
    }
        
	public void setNmProduto(String nmProduto) {
	    String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	
	public String getDmOrigemProduto() {
	    return dmOrigemProduto;
	}
	
	public void setDmOrigemProduto(String dmOrigemProduto) {
	    String oldValue = this.dmOrigemProduto;
        this.dmOrigemProduto = dmOrigemProduto;
        changeSupport.firePropertyChange("dmOrigemProduto", oldValue, dmOrigemProduto);
	}
	
	public String getDmGeraMrp() {
        return dmGeraMrp;
    }
    
    public void setDmGeraMrp(String dmGeraMrp) {
        String oldValue = this.dmGeraMrp;
        this.dmGeraMrp = dmGeraMrp;
        changeSupport.firePropertyChange("dmGeraMrp", oldValue, dmGeraMrp);
    }

	public String getCdProduto() {
        return cdProduto;
    }
    
    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }
    
    public String getCdProdutoEan() {
        return cdProdutoEan;
    }
    
    public void setCdProdutoEan(String cdProdutoEan) {
        String oldValue = this.cdProdutoEan;
        this.cdProdutoEan = cdProdutoEan;
        changeSupport.firePropertyChange("cdProdutoEan", oldValue, cdProdutoEan);
    }
    
    public String getCdProdutoZim() {
        return cdProdutoZim;
    }
    
    public void setCdProdutoZim(String cdProdutoZim) {
        String oldValue = this.cdProdutoZim;
        this.cdProdutoZim = cdProdutoZim;
        changeSupport.firePropertyChange("cdProdutoZim", oldValue, cdProdutoZim);
    }
    
    public UnidadeMedida getUnidadeMedidaGerencial() {
        return unidadeMedidaGerencial;
    }
    
    public void setUnidadeMedidaGerencial(UnidadeMedida unidadeMedidaGerencial) {
        UnidadeMedida oldValue = this.unidadeMedidaGerencial;
        this.unidadeMedidaGerencial = unidadeMedidaGerencial;
        changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
    }
    
    public String getDmListaInventario() {
        return dmListaInventario;
    }
    
    public void setDmListaInventario(String dmListaInventario) {
        String oldValue = this.dmListaInventario;
        this.dmListaInventario = dmListaInventario;
        changeSupport.firePropertyChange("dmListaInventario", oldValue, dmListaInventario);
    }
    
    /**
     * Same "S"-only rule as controlaEstoque, returned as a primitive boolean.
     */
    public boolean isListaInventario(){
       return "S".equals(getDmListaInventario()); 
    }
	
	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}	
	
	public FranquiaProduto getFranquiaProduto() {
		return franquiaProduto;
	}
	
	public void setFranquiaProduto(FranquiaProduto franquiaProduto) {
		FranquiaProduto oldValue = this.franquiaProduto;
        this.franquiaProduto = franquiaProduto;
        changeSupport.firePropertyChange("franquiaProduto", oldValue, franquiaProduto);
	}
	
	public Double getQtProduto() {
	    return qtProduto;
	}
	
	public void setQtProduto(Double qtProduto) {
        Double oldValue = this.qtProduto;
        this.qtProduto = qtProduto;
        changeSupport.firePropertyChange("qtProduto", oldValue, qtProduto);
	}

	public String getDmMontaComercial() {
		return dmMontaComercial;
	}

	public void setDmMontaComercial(String dmMontaComercial) {
	    String oldValue = this.dmMontaComercial;
        this.dmMontaComercial = dmMontaComercial;
        changeSupport.firePropertyChange("dmMontaComercial", oldValue, dmMontaComercial);
	}

	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	
	public Double getQtPesoLiquido() {
        return qtPesoLiquido;
    }
    
    public void setQtPesoLiquido(Double qtPesoLiquido) {
        Double oldValue = this.qtPesoLiquido;
        this.qtPesoLiquido = qtPesoLiquido;
        changeSupport.firePropertyChange("qtPesoLiquido", oldValue, qtPesoLiquido);
    }

	public Double getPeIcms() {
        return peIcms;
    }

	public void setPeIcms(Double peIcms) {
        Double oldValue = this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
	}
	
	public Integer getCdServico() {
        return cdServico;
    }
	
	public void setCdServico(Integer cdServico) {
        Integer oldValue = this.cdServico;
        this.cdServico = cdServico;
        changeSupport.firePropertyChange("cdServico", oldValue, cdServico);
	}
	
	/**
	 * Unlike getProdutoValorMoeda, this never returns null. When no entry matches both the company
	 * and the index, it returns a fresh, unpopulated ProdutoValorMoeda. The list is iterated
	 * without a null check, so produtosValoresMoedas must be set before calling.
	 */
	public ProdutoValorMoeda getProdutoValorMoedaDefault(Empresa empresa, 
                                                         IndiceEconomico indiceEconomico)
    {
        // Created before the loop as the fallback result and dropped when a match is found.
        ProdutoValorMoeda produtoValorMoeda = new ProdutoValorMoeda();
        // The break keeps the first matching entry in list order when several share the same
        // company and index, for example one per unit.
        for(ProdutoValorMoeda produtoValorMoedaAux : this.getProdutosValoresMoedas()){
            if(produtoValorMoedaAux.getEmpresa().equals(empresa) && 
               produtoValorMoedaAux.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)){
                produtoValorMoeda = produtoValorMoedaAux;
                break;
            }
        }
        
        return produtoValorMoeda;
    }
	
	/**
	 * Returns null when the list is null or no entry matches all three keys. The unit test calls
	 * equals on the argument, so unidadeMedida must be non-null, while an entry with a null unit
	 * simply fails to match.
	 */
	public ProdutoValorMoeda getProdutoValorMoeda(Empresa empresa, 
												  IndiceEconomico indiceEconomico,
												  UnidadeMedida unidadeMedida)
	{
		if(this.getProdutosValoresMoedas() == null) return null;
		
		for(ProdutoValorMoeda produtoValorMoeda : this.getProdutosValoresMoedas()){
			if(produtoValorMoeda.getEmpresa().equals(empresa) && 
			   produtoValorMoeda.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico) &&
			   unidadeMedida.equals(produtoValorMoeda.getUnidadeMedida()))
			{
			    return produtoValorMoeda;
			}
		}
		return null;
	}
	
	/**
	 * Matches on company and index only, so when entries exist for several units the first one in
	 * list order is returned. Returns null when nothing matches or the list is null.
	 */
	public ProdutoValorMoeda getProdutoValorMoeda(Empresa empresa, 
			  									  IndiceEconomico indiceEconomico)
	{
	    if(this.getProdutosValoresMoedas() == null) return null;
        
        for(ProdutoValorMoeda produtoValorMoeda : this.getProdutosValoresMoedas()){
            if(produtoValorMoeda.getEmpresa().equals(empresa) && 
               produtoValorMoeda.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico))
            {
                return produtoValorMoeda;
            }
        }
        return null;
	}
	
	

    public Double getVlEstoqueInicioMes() {
        return vlEstoqueInicioMes;
    }

    /**
     * Assigns without firing a property change, so listeners are not told about this field.
     */
    public void setVlEstoqueInicioMes(Double vlEstoqueInicioMes) {
        this.vlEstoqueInicioMes = vlEstoqueInicioMes;
    }

	public List<ProdutoDetalhe> getProdutosDetalhes() {
		return this.produtosDetalhes;
	}		

	/**
	 * Compares the whole Caracteristica with equals and returns the first matching detail's name.
	 * Returns an empty string rather than null when the list is null or nothing matches.
	 */
	public String getNmDetalheCaracteristica(Caracteristica caracteristica){
		if (produtosDetalhes != null){
			for (ProdutoDetalhe produtoDetalhe : this.getProdutosDetalhes()) {
				if (produtoDetalhe.getCaracteristica().equals(caracteristica))
					return produtoDetalhe.getDetalheCaracteristica().getNmDetalheCaracteristica();
			}
		}
		return "";
	}

	/**
	 * Matches by comparing characteristic ids with equals rather than whole objects; it returns an
	 * empty string in the same cases as the other overload.
	 */
	public String getNmDetalheCaracteristica(CaracteristicaEnum caracteristicaEnum){
		if (produtosDetalhes != null){
			for (ProdutoDetalhe produtoDetalhe : this.getProdutosDetalhes()) {
				if (produtoDetalhe.getCaracteristica().getIdCaracteristica().equals(caracteristicaEnum.getIdCaracteristica()))
					return produtoDetalhe.getDetalheCaracteristica().getNmDetalheCaracteristica();
			}
		}
		return "";
	}

	/**
	 * PropertyChangeSupport compares lists with equals, which compares contents. Replacing the
	 * list with a different instance holding equal elements therefore fires no event, and editing
	 * the current list in place never does.
	 */
	public void setProdutosDetalhes(List<ProdutoDetalhe> produtosDetalhes) {
		List<ProdutoDetalhe> oldValue = this.produtosDetalhes;
        this.produtosDetalhes = produtosDetalhes;
        changeSupport.firePropertyChange("produtosDetalhes", oldValue, produtosDetalhes);
	}
	
	public List<ProdutoEmpresa> getProdutosEmpresas() {
		return this.produtosEmpresas;
	}		
	
    /**
     * Returns null for a null company or a null list. Otherwise it returns the first link whose
     * company equals the argument; the call is made on the argument, so links with a null company
     * are skipped without error.
     */
    public ProdutoEmpresa getProdutoEmpresa(Empresa empresa){
        if(empresa != null && produtosEmpresas != null)
            for(ProdutoEmpresa produtoEmpresa : produtosEmpresas){
                if(empresa.equals(produtoEmpresa.getEmpresa()))
                    return produtoEmpresa;
            }
        return null;
    }
	
	public void setProdutosEmpresas(List<ProdutoEmpresa> produtosEmpresas) {
		List<ProdutoEmpresa> oldValue = this.produtosEmpresas;
        this.produtosEmpresas = produtosEmpresas;
        changeSupport.firePropertyChange("produtosEmpresas", oldValue, produtosEmpresas);
	}

	public List<ProdutoValorMoeda> getProdutosValoresMoedas() {
		return this.produtosValoresMoedas;
	}		
    
    /**
     * Builds a new list on each call and never returns null; entries keep their original order,
     * and a company with no values gives an empty list. Changing the returned list does not touch
     * the product.
     */
    public List<ProdutoValorMoeda> getProdutosValoresMoedas(Empresa empresa) {
        List<ProdutoValorMoeda> produtosValoresMoedasEmpresa = new ArrayList<ProdutoValorMoeda>();
        if (produtosValoresMoedas != null){
            for (ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas){
                if (produtoValorMoeda.getEmpresa().equals(empresa))
                    produtosValoresMoedasEmpresa.add(produtoValorMoeda);
            }
        }
        return produtosValoresMoedasEmpresa;
    }
	
	public void setProdutosValoresMoedas(List<ProdutoValorMoeda> produtosValoresMoedas) {
		List<ProdutoValorMoeda> oldValue = this.produtosValoresMoedas;
        this.produtosValoresMoedas = produtosValoresMoedas;
        changeSupport.firePropertyChange("produtosValoresMoedas", oldValue, produtosValoresMoedas);
	}
	
	/**
	 * Ignores the stock location and returns the first quantity for the company. With several
	 * locations, list order decides which one comes back; use getProdutoQuantidadePorLocal to pick
	 * one.
	 */
	public ProdutoQuantidade getProdutoQuantidade(Empresa empresa) {
	    if (produtosQuantidades != null){
	        for (ProdutoQuantidade produtoQuantidade : produtosQuantidades){
	            if (produtoQuantidade.getEmpresa().equals(empresa))
	                return produtoQuantidade;
	        }
	    }
		return null;
	}
	
	/**
	 * Both the company and the location must match. equals is called on each entry's own company
	 * and location, so every entry needs both set.
	 */
	public ProdutoQuantidade getProdutoQuantidadePorLocal(Empresa empresa, LocalizacaoEstoque localEstoque) {
        if (produtosQuantidades != null){
            for (ProdutoQuantidade produtoQuantidade : produtosQuantidades){
                if (produtoQuantidade.getEmpresa().equals(empresa) && 
                	produtoQuantidade.getLocalizacaoEstoque().equals(localEstoque))
                    return produtoQuantidade;
            }
        }
        return null;
    }
	
	public List<ProdutoQuantidade> getProdutosQuantidades() {
		return produtosQuantidades;
	}
	
	public void setProdutosQuantidades(List<ProdutoQuantidade> produtosQuantidades) {
		List<ProdutoQuantidade> oldValue = this.produtosQuantidades;
        this.produtosQuantidades = produtosQuantidades;
        changeSupport.firePropertyChange("produtosQuantidades", oldValue, produtosQuantidades);
	}
	
	/**
	 * Creates the list on first use by direct assignment, so no event fires either for the new
	 * list or for the add. No duplicate check is made.
	 */
	public void addProdutoEmpresa(ProdutoEmpresa produtoEmpresa){
    	if(produtosEmpresas == null){
            this.produtosEmpresas = new ArrayList<ProdutoEmpresa>();
    	}
    	this.produtosEmpresas.add(produtoEmpresa);
    }

    /**
     * Creates the list lazily like addProdutoEmpresa, with no event and no duplicate check.
     */
    public void addProdutoDetalhe(ProdutoDetalhe produtoDetalhe){
        if(produtosDetalhes == null){
            this.produtosDetalhes = new ArrayList<ProdutoDetalhe>();
        }
        this.produtosDetalhes.add(produtoDetalhe);
    }

	public List<FornecedorProduto> getFornecedoresProduto() {
		return fornecedoresProduto;
	}

	public void setFornecedoresProduto(List<FornecedorProduto> fornecedoresProduto) {
		List<FornecedorProduto> oldValue = this.fornecedoresProduto;
        this.fornecedoresProduto = fornecedoresProduto;
        changeSupport.firePropertyChange("fornecedoresProduto", oldValue, fornecedoresProduto);
	}

	public List<ConsumoAgua> getConsumosAgua() {
		return consumosAgua;
	}

	public void setConsumosAgua(List<ConsumoAgua> consumosAgua) {
		List<ConsumoAgua> oldValue = this.consumosAgua;
        this.consumosAgua = consumosAgua;
        changeSupport.firePropertyChange("consumosAgua", oldValue, consumosAgua);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// The identity shortcut is the only way an instance without a code can equal anything; it
		// equals itself.
		if(this == obj) return true;
		if(obj == null) return false;
		if(!(obj instanceof Produto)) return false;
		Produto castedObj = (Produto)obj;
		// When either code is null the result is false, even if both are null. Two distinct
		// unsaved products with no code are therefore never equal, and neither is a product with a
		// code compared to one without. With codes "P1" and "P1" the result is true.
		if(this.getCdProduto() == null || castedObj.getCdProduto() == null)
			return false;
		else
			return (this.getCdProduto().equals(castedObj.getCdProduto()));
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public java.lang.String toString()
	{
		// Output takes the form "[Produto: cdProduto: <code> nmProduto: <name> ...]", with null
		// fields printed as the text null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Produto:");
		buffer.append(" cdProduto: ");
		buffer.append(cdProduto);
		buffer.append(" nmProduto: ");
		buffer.append(nmProduto);
		buffer.append(" cdProdutoZim: ");
		buffer.append(cdProdutoZim);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public TipoProdutoEnum getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(TipoProdutoEnum tipoProduto) {
	    TipoProdutoEnum oldValue = this.tipoProduto;
        this.tipoProduto = tipoProduto;
        changeSupport.firePropertyChange("tipoProduto", oldValue, tipoProduto);
	}

	
	/**
	 * Only the class name and cdProduto are passed in, so no other field can affect the hash,
	 * which keeps it in step with equals for any two products sharing a code.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdProduto);
	}

    /**
     * Plain string concatenation, so with cdProduto "P1" and nmProduto "Couro" it returns "P1 -
     * Couro", and unset fields appear as "null".
     */
    public String getProdutoForTableModel() {
        return (cdProduto + " - " + nmProduto);
    }

    public String getDmCoProduto() {
        return dmCoProduto;
    }

    /**
     * Assigns without notifying listeners, unlike most setters in this class.
     */
    public void setDmCoProduto(String dmCoProduto) {
        this.dmCoProduto = dmCoProduto;
    }
    
    /**
     * Calls equals on unidadeMedida, so that unit must be set. A null gerencial unit gives false
     * under the equals contract.
     */
    public boolean hasUnidadesIguais(){
        return this.getUnidadeMedida().equals(this.getUnidadeMedidaGerencial());
    }

    /**
     * Produces one map entry per ParametroIndexador, and a later list entry with the same key
     * overwrites an earlier one. The value passes through double into new BigDecimal(double),
     * which keeps the exact binary value: 0.1 becomes
     * 0.1000000000000000055511151231257827021181583404541015625. The list and each vlReposicao
     * must be non-null.
     */
    public HashMap<ParametroIndexador,BigDecimal> getValorReposicao(){
        HashMap<ParametroIndexador,BigDecimal> values = new HashMap<ParametroIndexador,BigDecimal>();
        for(ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas){
            values.put(produtoValorMoeda.getParametroIndexador(), new BigDecimal(produtoValorMoeda.getVlReposicao().doubleValue()));
        }
        return values;
    }

    /**
     * Builds the map the same way as getValorReposicao, from vlUltimaCompra; later entries
     * overwrite earlier ones with the same indexer, and values keep their exact binary expansion.
     */
    public HashMap<ParametroIndexador,BigDecimal> getValorUltimaCompra(){
        HashMap<ParametroIndexador,BigDecimal> values = new HashMap<ParametroIndexador,BigDecimal>();
        for(ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas){
            values.put(produtoValorMoeda.getParametroIndexador(), new BigDecimal(produtoValorMoeda.getVlUltimaCompra().doubleValue()));
        }
        return values;
    }

    /**
     * Same construction from vlPrecoAVista, with the same overwrite rule and double-to-BigDecimal
     * conversion.
     */
    public HashMap<ParametroIndexador,BigDecimal> getValorPrecoAVista(){
        HashMap<ParametroIndexador,BigDecimal> values = new HashMap<ParametroIndexador,BigDecimal>();
        for(ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas){
            values.put(produtoValorMoeda.getParametroIndexador(), new BigDecimal(produtoValorMoeda.getVlPrecoAVista().doubleValue()));
        }
        return values;
    }

    /**
     * Same construction from vlPrecoLista, with the same overwrite rule and double-to-BigDecimal
     * conversion.
     */
    public HashMap<ParametroIndexador,BigDecimal> getValorPrecoLista(){
        HashMap<ParametroIndexador,BigDecimal> values = new HashMap<ParametroIndexador,BigDecimal>();
        for(ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas){
            values.put(produtoValorMoeda.getParametroIndexador(), new BigDecimal(produtoValorMoeda.getVlPrecoLista().doubleValue()));
        }
        return values;
    }

    /**
     * Same construction from vlPrecoEspecial, with the same overwrite rule and
     * double-to-BigDecimal conversion.
     */
    public HashMap<ParametroIndexador,BigDecimal> getValorPrecoEspecial(){
        HashMap<ParametroIndexador,BigDecimal> values = new HashMap<ParametroIndexador,BigDecimal>();
        for(ProdutoValorMoeda produtoValorMoeda : produtosValoresMoedas){
            values.put(produtoValorMoeda.getParametroIndexador(), new BigDecimal(produtoValorMoeda.getVlPrecoEspecial().doubleValue()));
        }
        return values;
    }

	/**
	 * Delegates with the enum's id, so the enum and Integer paths share one matching rule.
	 */
	public DetalheCaracteristica getDetalheCaracteristica(CaracteristicaEnum caracteristicaEnum) {
		return this.getDetalheCaracteristica(caracteristicaEnum.getIdCaracteristica());
	}
	
	/**
	 * Both sides are unboxed with intValue, so ids are compared numerically rather than as Integer
	 * objects. The argument must be non-null. The first matching detail wins, and null is returned
	 * when there is none.
	 */
	public DetalheCaracteristica getDetalheCaracteristica(Integer idCaracteristica) {
		if(this.produtosDetalhes != null){
			for(ProdutoDetalhe produtoDetalhe : this.produtosDetalhes){
				if(produtoDetalhe.getCaracteristica().getIdCaracteristica().intValue() == idCaracteristica.intValue()){
					return produtoDetalhe.getDetalheCaracteristica();
				}
			}
		}
		return null;
	}

	
	/**
	 * True only when the list exists and holds at least one entry.
	 */
	public boolean possuiValoresMoedas() {
		return (this.getProdutosValoresMoedas() != null && this.getProdutosValoresMoedas().size() > 0);
	}

	/**
	 * Uses the same company-and-index test as the two-argument getProdutoValorMoeda, so it is true
	 * exactly when that method would return non-null.
	 */
	public boolean possuiValorMoeda(Empresa empresa, 
									IndiceEconomico indiceEconomico)
	{
		if(this.getProdutosValoresMoedas() != null){
			for(ProdutoValorMoeda produtoValorMoeda : this.getProdutosValoresMoedas()){
				if(produtoValorMoeda.getEmpresa().equals(empresa) && 
				   produtoValorMoeda.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico))
				{
				    return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares units by getIdUnidadeMedida().equals, whereas getProdutoValorMoeda with a unit uses
	 * UnidadeMedida.equals. Each entry's unit and its id must be non-null, and so must the
	 * argument.
	 */
	public boolean possuiValorMoeda(Empresa empresa, 
									IndiceEconomico indiceEconomico,
									UnidadeMedida unidadeMedida)
	{
		if(this.getProdutosValoresMoedas() != null){
			for(ProdutoValorMoeda produtoValorMoeda : this.getProdutosValoresMoedas()){
				if(produtoValorMoeda.getEmpresa().equals(empresa) && 
				   produtoValorMoeda.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico) &&
				   produtoValorMoeda.getUnidadeMedida().getIdUnidadeMedida().equals(unidadeMedida.getIdUnidadeMedida()))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The HashSet removes repeated indexers using their own equals and hashCode. The result has no
	 * defined order and is empty when the list is null.
	 */
	public Set<ParametroIndexador> getParametrosIndexadoresDoProduto(){
		Set<ParametroIndexador> indices = new HashSet<ParametroIndexador>();
		if(this.getProdutosValoresMoedas() != null){
			for(ProdutoValorMoeda produtoValorMoeda : this.getProdutosValoresMoedas()){
				indices.add(produtoValorMoeda.getParametroIndexador());
			}
		}
		return indices;
	}

	/**
	 * A null argument is ignored. A missing list is created through the setter, so listeners get
	 * one event for the new list, but the add itself fires nothing. The back reference is set
	 * before the add, so the entry points to this product as soon as it is in the list.
	 */
	public void addProdutoValorMoeda(ProdutoValorMoeda produtoValorMoeda) {
		if(produtoValorMoeda == null) return;
		if(this.getProdutosValoresMoedas() == null){
			this.setProdutosValoresMoedas(new ArrayList<ProdutoValorMoeda>());
		}
		produtoValorMoeda.setProduto(this);
		this.getProdutosValoresMoedas().add(produtoValorMoeda);
	}

	/**
	 * Same "code - name" format as getProdutoForTableModel, read through the getters.
	 */
	public String toFormattedString() {
		return this.getCdProduto() + " - " + this.getNmProduto();
	}

	/**
	 * Only SimNao.SIM counts; NAO and null both give false.
	 */
	public boolean isBatchManaged() {
		return SimNao.SIM.equals(this.dmControlaBatch);
	}

	/**
	 * True when getProdutoEmpresa finds a link for the company; a null company or a missing list
	 * gives false.
	 */
	public boolean isLiberadoParaEmpresa(Empresa empresa) {
		return this.getProdutoEmpresa(empresa) != null;
	}

	public boolean isActivated() {
		return "A".equals(this.dmSituacao);
	}

	/**
	 * This getter and the ones after it each pass one CaracteristicaEnum constant to
	 * retornaDetalhe and return its result, possibly null.
	 */
	public DetalheCaracteristica getArtigo(){
		return this.retornaDetalhe(CaracteristicaEnum.ARTIGO);
	}

	public DetalheCaracteristica getCor(){
		return this.retornaDetalhe(CaracteristicaEnum.COR);
	}

	public DetalheCaracteristica getCorFundo(){
		return this.retornaDetalhe(CaracteristicaEnum.COR_FUNDO);
	}

	public DetalheCaracteristica getEstadoPele(){
		return this.retornaDetalhe(CaracteristicaEnum.ESTADO_PELE);
	}

	public DetalheCaracteristica getClasse(){
		return this.retornaDetalhe(CaracteristicaEnum.CLASSE);
	}

	public DetalheCaracteristica getTamanho(){
		return this.retornaDetalhe(CaracteristicaEnum.TAMANHO);
	}

	public DetalheCaracteristica getTingimento(){
		return this.retornaDetalhe(CaracteristicaEnum.TINGIMENTO);
	}

	public DetalheCaracteristica getSubTipo(){
		return this.retornaDetalhe(CaracteristicaEnum.SUB_TIPO);
	}

	public DetalheCaracteristica getTipoPelo(){
		return this.retornaDetalhe(CaracteristicaEnum.TIPO_PELO);
	}

	public DetalheCaracteristica getEspessura(){
		return this.retornaDetalhe(CaracteristicaEnum.ESPESSURA);
	}

	public DetalheCaracteristica getQualidade(){
		return this.retornaDetalhe(CaracteristicaEnum.QUALIDADE);
	}

	public DetalheCaracteristica getTipoAcabado(){
		return this.retornaDetalhe(CaracteristicaEnum.TIPO_ACABADO);
	}

	public DetalheCaracteristica getToque(){
		return this.retornaDetalhe(CaracteristicaEnum.TOQUE);
	}

	public DetalheCaracteristica getAnimalBase(){
		return this.retornaDetalhe(CaracteristicaEnum.ANIMAL_BASE);
	}

	public DetalheCaracteristica getFixacao(){
		return this.retornaDetalhe(CaracteristicaEnum.FIXACAO);
	}

	public DetalheCaracteristica getGrupoAnimal(){
		return this.retornaDetalhe(CaracteristicaEnum.GRUPO_ANIMAL);
	}

	public DetalheCaracteristica getBrilho(){
		return this.retornaDetalhe(CaracteristicaEnum.BRILHO);
	}

	public DetalheCaracteristica getConservacaoPele(){
		return this.retornaDetalhe(CaracteristicaEnum.CONSERVACAO_PELE);
	}

	public DetalheCaracteristica getSubCaracteristicaPele(){
		return this.retornaDetalhe(CaracteristicaEnum.SUB_CARAC_PELE);
	}

	public DetalheCaracteristica getCaracteristicaMedida(){
		return this.retornaDetalhe(CaracteristicaEnum.MEDIDA);
	}

	public DetalheCaracteristica getCaracteristicaPele(){
		return this.retornaDetalhe(CaracteristicaEnum.CARACTERISTICA_PELE);
	}

	public DetalheCaracteristica getModuloClasse(){
		return this.retornaDetalhe(CaracteristicaEnum.MODULO_CLASSE);
	}

	public DetalheCaracteristica getPigmento(){
		return this.retornaDetalhe(CaracteristicaEnum.PIGMENTO);
	}

	public DetalheCaracteristica getClassificacao(){
		return this.retornaDetalhe(CaracteristicaEnum.CLASSIFICACAO);
	}

	/**
	 * Matches on the characteristic attached to the DetalheCaracteristica itself, not on
	 * ProdutoDetalhe.getCaracteristica() as getDetalheCaracteristica does. The two paths can
	 * disagree if a detail's characteristic differs from its link's.
	 */
	private DetalheCaracteristica retornaDetalhe(CaracteristicaEnum caracteristica){
		if(this.produtosDetalhes != null){
			for(ProdutoDetalhe produtoDetalhe : this.produtosDetalhes){
				if(produtoDetalhe != null && produtoDetalhe.getDetalheCaracteristica() != null){
					// Calls equals on the enum's id, so only the product side's id may be null.
					if(caracteristica.getIdCaracteristica().equals(produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getIdCaracteristica())){
						return produtoDetalhe.getDetalheCaracteristica();
					}
				}else{
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Fires a property change, unlike setVlEstoqueInicioMes.
	 */
	public void setVlDensidade(Double vlDensidade) {
		Double oldValue = this.vlDensidade;
		this.vlDensidade = vlDensidade;
		this.changeSupport.firePropertyChange("vlDensidade", oldValue, vlDensidade);
	}

	public Integer getNrDiasPrevistos() {
		return this.nrDiasPrevistos;
	}

	public void setNrDiasPrevistos(Integer nrDiasPrevistos) {
		Object oldValue = this.nrDiasPrevistos;
        this.nrDiasPrevistos = nrDiasPrevistos;
        changeSupport.firePropertyChange("nrDiasPrevistos", oldValue, this.nrDiasPrevistos);
	}

	public Double getVlDensidade(){
		return this.vlDensidade;
	}
	
	/**
	 * True when the category string equals CategoriaProdutoEnum.MATERIA_PRIMA's value. equals is
	 * called on the enum value, so a null category gives false.
	 */
	public boolean isProdutoCouro(){
		return CategoriaProdutoEnum.MATERIA_PRIMA.getValue().equals(this.getDmCategoriaProduto());
	}

	/**
	 * Same test against CategoriaProdutoEnum.QUIMICO's value; a null category gives false.
	 */
	public boolean isProdutoQuimico() {
		return CategoriaProdutoEnum.QUIMICO.getValue().equals(this.getDmCategoriaProduto());
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

    /**
     * Chooses the decimal scale for PEPS quantities from the unit the group uses for stock
     * control.
     */
    public Integer getScalePeps()
    {
        // Stays 3 when the group or either unit is missing.
        Integer scale = 3;
        
        if(this.getGrupoProduto() != null && 
           this.getUnidadeMedida() != null &&
           this.getUnidadeMedidaGerencial() != null)
        {
            PrincipalGerencial dmUnidadeControleEstoque = this.getGrupoProduto().getDmUnidadeControleEstoque();
            
            // A null or any non-GERENCIAL flag falls to the else branch, so the principal unit is
            // used.
            if(PrincipalGerencial.GERENCIAL.equals(dmUnidadeControleEstoque)){
                // An explicit digit count wins; otherwise "N" in dmAceitaDecimais means 0 and
                // anything else means 3. For example, nrDigitoDecimal 2 gives 2; a null count with
                // "N" gives 0; a null count with "S" or null gives 3.
                scale = this.unidadeMedidaGerencial.getNrDigitoDecimal() == null
                      ? ("N".equals(this.unidadeMedidaGerencial.getDmAceitaDecimais()) ? 0 : 3)
                      : this.unidadeMedidaGerencial.getNrDigitoDecimal().intValue();
            }else{
                // Same rule applied to the principal unit.
                scale = this.unidadeMedida.getNrDigitoDecimal() == null
                      ? ("N".equals(this.unidadeMedida.getDmAceitaDecimais()) ? 0 : 3)
                      : this.unidadeMedida.getNrDigitoDecimal().intValue();
            }
        }
        
        return scale;
    }
    
    /**
     * Uses the same unit choice as getScalePeps but checks the group without a null test, so
     * grupoProduto must be set. The flag is compared with ==, and anything other than GERENCIAL,
     * including null, returns unidadeMedida.
     */
    public UnidadeMedida getUnidadeMedidaValorizacao()
    {
        if(PrincipalGerencial.GERENCIAL == this.getGrupoProduto().getDmUnidadeControleEstoque()){
            return this.getUnidadeMedidaGerencial();
        }
        return this.getUnidadeMedida();
    }

    public SimNao getDmControlaValidade() {
        return dmControlaValidade;
    }

    public void setDmControlaValidade(SimNao dmControlaValidade) {
        Object oldValue = this.dmControlaValidade;
        this.dmControlaValidade = dmControlaValidade;
        changeSupport.firePropertyChange("dmControlaValidade", oldValue, dmControlaValidade);
    }

    public SimNao getDmProdutoElaboracao() {
        return dmProdutoElaboracao;
    }

    public void setDmProdutoElaboracao(SimNao dmProdutoElaboracao) {
        Object oldValue = this.dmProdutoElaboracao;
        this.dmProdutoElaboracao = dmProdutoElaboracao;
        changeSupport.firePropertyChange("dmProdutoElaboracao", oldValue, dmProdutoElaboracao);
    }
    
    /**
     * Identity test against SimNao.SIM, so a null flag reads as false.
     */
    public boolean isProdutoElaboracao(){
        return SimNao.SIM == this.getDmProdutoElaboracao();
    }

    public Integer getCodProdANP() {
        return codProdANP;
    }

    public void setCodProdANP(Integer codProdANP) {
        Object oldValue = this.codProdANP;
        this.codProdANP = codProdANP;
        changeSupport.firePropertyChange("codProdANP", oldValue, codProdANP);
    }

    public SimNao getDmProdutoSuperiorValorizavel() {
        return dmProdutoSuperiorValorizavel;
    }

    public void setDmProdutoSuperiorValorizavel(SimNao dmProdutoSuperiorValorizavel) {
        Object oldValue = this.dmProdutoSuperiorValorizavel;
        this.dmProdutoSuperiorValorizavel = dmProdutoSuperiorValorizavel;
        changeSupport.firePropertyChange("dmProdutoSuperiorValorizavel", oldValue, dmProdutoSuperiorValorizavel);
    }
    
    /**
     * Identity test against SimNao.SIM, so a null flag reads as false.
     */
    public boolean isProdutoSuperiorValorizavel(){
        return SimNao.SIM == this.getDmProdutoSuperiorValorizavel();
    }
    
    public Double getQtAreaMaximaPeca() {
        return qtAreaMaximaPeca;
    }

    public void setQtAreaMaximaPeca(Double qtAreaMaximaPeca) {
        Double oldValue = this.qtAreaMaximaPeca;
        this.qtAreaMaximaPeca = qtAreaMaximaPeca;
        changeSupport.firePropertyChange("qtAreaMaximaPeca", oldValue, qtAreaMaximaPeca);
    }
    
    public String getCodigoFCI() {
        return codigoFCI;
    }

    public void setCodigoFCI(String codigoFCI) {
        Object oldValue = this.codigoFCI;
        this.codigoFCI = codigoFCI;
        changeSupport.firePropertyChange("codigoFCI", oldValue, codigoFCI);
    }
    
    public ProdutoExtension getProdutoExtension() {
        return produtoExtension;
    }

    public void setProdutoExtension(ProdutoExtension produtoExtension) {
        ProdutoExtension oldValue = this.produtoExtension;
        this.produtoExtension = produtoExtension;
        changeSupport.firePropertyChange("produtoExtension", oldValue, produtoExtension);
    }
    
    public PosicaoDeposito getPosicaoDeposito() {
        return posicaoDeposito;
    }

    public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
        Object oldValue = this.posicaoDeposito;
        this.posicaoDeposito = posicaoDeposito;
        changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
    }

    public SimNao getDmUtilizaLoteFornecedor() {
        return dmUtilizaLoteFornecedor;
    }

    public void setDmUtilizaLoteFornecedor(SimNao dmUtilizaLoteFornecedor) {
        Object oldValue = this.dmUtilizaLoteFornecedor;
        this.dmUtilizaLoteFornecedor = dmUtilizaLoteFornecedor;
        changeSupport.firePropertyChange("dmUtilizaLoteFornecedor", oldValue, dmUtilizaLoteFornecedor);
    }

    public Integer getNrDiasVencimento() {
        return nrDiasVencimento;
    }

    public void setNrDiasVencimento(Integer nrDiasVencimento) {
        Object oldValue = this.nrDiasVencimento;
        this.nrDiasVencimento = nrDiasVencimento;
        changeSupport.firePropertyChange("nrDiasVencimento", oldValue, nrDiasVencimento);
    }
    
    /**
     * Same test as hasUnidadesIguais: unidadeMedida must be set, and a null gerencial unit gives
     * false.
     */
    public boolean isUnidadesMedidasIguais(){
        return this.getUnidadeMedida().equals(this.getUnidadeMedidaGerencial());
    }
    
    public String getDescProdANP() {
        return descProdANP;
    }

    public void setDescProdANP(String descProdANP) {
        Object oldValue = this.descProdANP;
        this.descProdANP = descProdANP;
        changeSupport.firePropertyChange("descProdANP", oldValue, descProdANP);
    }

    public Double getQtAreaMinimaPeca() {
        return qtAreaMinimaPeca;
    }

    public void setQtAreaMinimaPeca(Double qtAreaMinimaPeca) {
        Object oldValue = this.qtAreaMinimaPeca;
        this.qtAreaMinimaPeca = qtAreaMinimaPeca;
        changeSupport.firePropertyChange("qtAreaMinimaPeca", oldValue, qtAreaMinimaPeca);
    }
    
    public Integer getNrCEnqProd() {
        return nrCEnqProd;
    }

    public void setNrCEnqProd(Integer nrCEnqProd) {
        Object oldValue = this.nrCEnqProd;
        this.nrCEnqProd = nrCEnqProd;
        changeSupport.firePropertyChange("nrCEnqProd", oldValue, nrCEnqProd);
    }
    
    public Integer getNrCESTProd() {
        return nrCESTProd;
    }

    public void setNrCESTProd(Integer nrCESTProd) {
        Object oldValue = this.nrCESTProd;
        this.nrCESTProd = nrCESTProd;
        changeSupport.firePropertyChange("nrCESTProd", oldValue, nrCESTProd);
    }
}
