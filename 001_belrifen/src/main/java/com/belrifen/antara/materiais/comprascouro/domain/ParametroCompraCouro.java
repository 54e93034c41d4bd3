/*
 * Holds a set of parameters keyed by cdEmpresa as a bean. Characteristic details are kept as
 * DetalheCaracteristica objects, each paired with a String flag, alongside SimNao and enum
 * switches, related entities and audit stamps. Most setters capture the old value, assign, then
 * hand both to one shared PropertyChangeSupport, so registered listeners hear each change under
 * the property's literal name. Two lookup methods turn a CaracteristicaEnum id into the matching
 * detail object or String flag through parallel if-else chains. Identity rests on cdEmpresa:
 * equals and hashCode read no other field.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.ControleNumeroPedidoCompraCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.romaneio.domain.FluxoAprovacao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Being Serializable, an instance is written with its whole field graph, including the
 * change-support object and every referenced entity, so each non-null referenced object must
 * itself be serializable for serialization to succeed.
 */
public class ParametroCompraCouro implements Serializable {

    /**
     * This is the only key read by equals and hashCode, and while it is null the instance equals
     * nothing but itself. Changing it after the bean has been placed in a HashSet or used as a
     * HashMap key changes its hash, so the collection can no longer find it.
     */
    private Integer cdEmpresa;
    /**
     * empresa and cdEmpresa are stored apart and neither setter touches the other, so they can
     * disagree unless callers set both.
     */
    private Empresa empresa;
    private Agenciador agenciador;
    
	/**
	 * Detail objects, one per characteristic. All but pais and subTipo are returned by
	 * getDetalheCaracteristica for their CaracteristicaEnum id; pais and subTipo are reachable
	 * only through their own accessors.
	 */
	private DetalheCaracteristica caracPele;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica conservPele;
	private Pais pais;
	private DetalheCaracteristica caracMedida;
	private DetalheCaracteristica subCaracPele;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica qualidade;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica subTipo;
	
	private FluxoAprovacao fluxoAprovacao;

	/**
	 * String flags, the first ones paired with the characteristic details above. The
	 * characteristic flags plus dmEspessura are what getDmCaracteristica returns, while dmPais and
	 * the flags from dmTransportador to dmReferenciaBancaria have no branch in any lookup method.
	 */
	private String dmAnimalBase;
	private String dmEstadoPele;
	private String dmPais;
	private String dmCaractPele;
	private String dmSubCaractPele;
	private String dmArtigo;
	private String dmCaractMedida;
	private String dmTipoPelo;
	private String dmConservPele;
	private String dmQualidade;
	private String dmTipoAcabado;
	private String dmCor;
	private String dmTransportador;
	private String dmModal;
	private String dmSiglaFrete;
	private String dmDocumentoRetirado;
	private String dmRecepcao;
	private String dmLocalCondExport;
	private String dmObservacao;
	private String dmReferenciaNota;
	private String dmReferenciaBancaria;
	/**
	 * Audit values held exactly as the caller last set them; nothing in this class fills them in,
	 * and both are printed by toString.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private String dmFornecedorLote;
	private String dmUtilizaProduto;
    /**
     * Field, accessors and fired property name all use the spelling fonecedorPadrao, so a listener
     * registered by name must use "fonecedorPadrao" exactly as written.
     */
    private Pessoa fonecedorPadrao;
    /**
     * Read as a boolean through calculaRendimento, which treats only the exact string "S" as true.
     */
    private String dmCalculaRendimento;
	/**
	 * Yes/no switches stored as SimNao, where null is a third state and is what a new instance
	 * holds. The setters for dmExigeNotaOrigem and dmSugereObservacao assign without firing an
	 * event, unlike the rest of this group.
	 */
	private SimNao dmExigeNotaOrigem;
	private SimNao dmSugereObservacao;
	private SimNao dmExigeQuebraPesoExtratoFicha;
	private SimNao dmExpedienteSugereNomenclator;
	private SimNao dmValidaVlUnitarioExpediente;
	private SimNao dmValidaSenhaAlteracao;
	private SimNao dmExigeCFOP;
	private SimNao dmExpedienteEmVolume;
	private ControleNumeroPedidoCompraCouro dmControleNrPedido;
	private String emailEmpresa;
	private PrincipalGerencial sugestaoTipoUnidadeMedidaCompraCouro;
	private SimNao geraFluxoCaixaPrevisto;
	private SimNao conferenciaParcialRecebimento;
    /**
     * The espessura pair is declared last but is mapped by the ESPESSURA id, the final branch in
     * both lookup methods.
     */
    private String dmEspessura;
    private DetalheCaracteristica espessura;


    /** support property change listeners */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    
    /** support property change listeners */

    public void addPropertyChangeListener(PropertyChangeListener l) {
         // Registers l for every property of this bean; events come from the change-support object
         // built with this bean as their source. A listener added twice is notified twice per
         // change, and a null listener is ignored by PropertyChangeSupport.
         changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Removes one registration of l added without a property name; if l was added twice one
        // copy remains, and registrations made under a name need the two-argument form.
        changeSupport.removePropertyChangeListener(l);
    }
 
    public void addPropertyChangeListener(String p, PropertyChangeListener l) {
        // Registers l only for events whose name equals p, which must match the literal strings
        // the setters pass, such as "dmCor" or "cdEmpresa".
        changeSupport.addPropertyChangeListener(p,l);
    }

    public void removePropertyChangeListener(String p, PropertyChangeListener l) {
        // Undoes one named registration of l for p; removing a pair that was never added does
        // nothing.
        changeSupport.removePropertyChangeListener(p,l);
    }
    
    /**
     * @return Returns the dmEspessura.
     */
    public String getDmEspessura() {
        return dmEspessura;
    }
    /**
     * @param dmEspessura The dmEspessura to set.
     */
    public void setDmEspessura(String dmEspessura) {
        // Capturing the old value before assignment lets the event carry both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // "S" over "S" is silent, while setting null over null still notifies.
        String old$dmEspessura$dmEspessura = this.dmEspessura;
        this.dmEspessura = dmEspessura;
        changeSupport.firePropertyChange("dmEspessura", old$dmEspessura$dmEspessura, dmEspessura);
    }
    /**
     * @return Returns the espessura.
     */
    public DetalheCaracteristica getEspessura() {
        return espessura;
    }
    /**
     * @param espessura The espessura to set.
     */
    public void setEspessura(DetalheCaracteristica espessura) {
        // Whether an event fires is decided by DetalheCaracteristica.equals, so a distinct object
        // that compares equal to the current one produces no event.
        DetalheCaracteristica old$espessura$espessura = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura", old$espessura$espessura, espessura);
    }
    
    public String getDmUtilizaProduto() {
		return dmUtilizaProduto;
	}

	public void setDmUtilizaProduto(String dmUtilizaProduto) {
		String old$dmUtilizaProduto$dmUtilizaProduto = this.dmUtilizaProduto;
        this.dmUtilizaProduto = dmUtilizaProduto;
        changeSupport.firePropertyChange("dmUtilizaProduto", old$dmUtilizaProduto$dmUtilizaProduto, dmUtilizaProduto);
	}

	public Integer getCdEmpresa() {
        return this.cdEmpresa;
    }
    
    public Empresa getEmpresa() {
        return this.empresa;
    }
    
    public void setEmpresa(Empresa empresa) {
        Empresa old$empresa$empresa = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", old$empresa$empresa, empresa);
    }
	
    public void setCdEmpresa(Integer cdEmpresa) {
    	// Changing the key alters the results of equals and hashCode. Listeners on "cdEmpresa" are
    	// told of the change, but collections already holding the instance are not.
    	Integer old$cdEmpresa$cdEmpresa = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", old$cdEmpresa$cdEmpresa, cdEmpresa);
    }
    
	/**
	 * caracPele pairs with dmCaractPele under the CARACTERISTICA_PELE id in the lookup methods.
	 * The differing spellings Carac and Caract are what the code uses.
	 */
	public DetalheCaracteristica getCaracPele() {
		return caracPele;
	}
	public void setCaracPele(DetalheCaracteristica caracPele) {
		DetalheCaracteristica old$caracPele$caracPele = this.caracPele;
		this.caracPele = caracPele;
		changeSupport.firePropertyChange("caracPele", old$caracPele$caracPele, caracPele);
	}
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica old$artigo$artigo = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", old$artigo$artigo, artigo);
	}
	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica old$tipoPelo$tipoPelo = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", old$tipoPelo$tipoPelo, tipoPelo);
	}
	public DetalheCaracteristica getConservPele() {
		return conservPele;
	}
	public void setConservPele(DetalheCaracteristica conservPele) {
		DetalheCaracteristica old$conservPele$conservPele = this.conservPele;
		this.conservPele = conservPele;
		changeSupport.firePropertyChange("conservPele", old$conservPele$conservPele, conservPele);
	}
	public Pais getPais() {
		return pais;
	}
	public void setPais(Pais pais) {
		Pais old$pais$pais = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", old$pais$pais, pais);
	}
	/**
	 * caracMedida pairs with dmCaractMedida under the MEDIDA id, again with differing spellings
	 * between the two names.
	 */
	public DetalheCaracteristica getCaracMedida() {
		return caracMedida;
	}
	public void setCaracMedida(DetalheCaracteristica caracMedida) {
		DetalheCaracteristica old$caracMedida$caracMedida = this.caracMedida;
		this.caracMedida = caracMedida;
		changeSupport.firePropertyChange("caracMedida", old$caracMedida$caracMedida, caracMedida);
	}
	/**
	 * subCaracPele pairs with dmSubCaractPele under the SUB_CARAC_PELE id.
	 */
	public DetalheCaracteristica getSubCaracPele() {
		return subCaracPele;
	}
	public void setSubCaracPele(DetalheCaracteristica subCaracPele) {
		DetalheCaracteristica old$subCaracPele$subCaracPele = this.subCaracPele;
		this.subCaracPele = subCaracPele;
		changeSupport.firePropertyChange("subCaracPele", old$subCaracPele$subCaracPele, subCaracPele);
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica old$estadoPele$estadoPele = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", old$estadoPele$estadoPele, estadoPele);
	}
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica old$animalBase$animalBase = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", old$animalBase$animalBase, animalBase);
	}
	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}
	public void setQualidade(DetalheCaracteristica qualidade) {
		DetalheCaracteristica old$qualidade$qualidade = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", old$qualidade$qualidade, qualidade);
	}
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica old$tipoAcabado$tipoAcabado = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", old$tipoAcabado$tipoAcabado, tipoAcabado);
	}
	public DetalheCaracteristica getCor() {
		return cor;
	}
	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica old$cor$cor = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", old$cor$cor, cor);
	}
	
	/**
	 * subTipo has no String partner and no branch in either lookup method.
	 */
	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}
	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica old$subTipo$subTipo = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", old$subTipo$subTipo, subTipo);
	}
	
	
	public FluxoAprovacao getFluxoAprovacao() {
		return fluxoAprovacao;
	}
	public void setFluxoAprovacao(FluxoAprovacao fluxoAprovacao) {
		FluxoAprovacao old$fluxoAprovacao$fluxoAprovacao = this.fluxoAprovacao;
		this.fluxoAprovacao = fluxoAprovacao;
		changeSupport.firePropertyChange("fluxoAprovacao", old$fluxoAprovacao$fluxoAprovacao, fluxoAprovacao);
	}
	/**
	 * Also returned by getDmCaracteristica for the ANIMAL_BASE id, so a change made here shows up
	 * through both paths.
	 */
	public String getDmAnimalBase() {
		return dmAnimalBase;
	}
	public void setDmAnimalBase(String dmAnimalBase) {
		String old$dmAnimalBase$dmAnimalBase = this.dmAnimalBase;
		this.dmAnimalBase = dmAnimalBase;
		changeSupport.firePropertyChange("dmAnimalBase", old$dmAnimalBase$dmAnimalBase, dmAnimalBase);
	}
	public String getDmEstadoPele() {
		return dmEstadoPele;
	}
	public void setDmEstadoPele(String dmEstadoPele) {
		String old$dmEstadoPele$dmEstadoPele = this.dmEstadoPele;
		this.dmEstadoPele = dmEstadoPele;
		changeSupport.firePropertyChange("dmEstadoPele", old$dmEstadoPele$dmEstadoPele, dmEstadoPele);
	}
	public String getDmPais() {
		return dmPais;
	}
	public void setDmPais(String dmPais) {
		String old$dmPais$dmPais = this.dmPais;
		this.dmPais = dmPais;
		changeSupport.firePropertyChange("dmPais", old$dmPais$dmPais, dmPais);
	}
	public String getDmCaractPele() {
		return dmCaractPele;
	}
	public void setDmCaractPele(String dmCaractPele) {
		String old$dmCaractPele$dmCaractPele = this.dmCaractPele;
		this.dmCaractPele = dmCaractPele;
		changeSupport.firePropertyChange("dmCaractPele", old$dmCaractPele$dmCaractPele, dmCaractPele);
	}
	public String getDmSubCaractPele() {
		return dmSubCaractPele;
	}
	public void setDmSubCaractPele(String dmSubCaractPele) {
		String old$dmSubCaractPele$dmSubCaractPele = this.dmSubCaractPele;
		this.dmSubCaractPele = dmSubCaractPele;
		changeSupport.firePropertyChange("dmSubCaractPele", old$dmSubCaractPele$dmSubCaractPele, dmSubCaractPele);
	}
	public String getDmArtigo() {
		return dmArtigo;
	}
	public void setDmArtigo(String dmArtigo) {
		String old$dmArtigo$dmArtigo = this.dmArtigo;
		this.dmArtigo = dmArtigo;
		changeSupport.firePropertyChange("dmArtigo", old$dmArtigo$dmArtigo, dmArtigo);
	}
	public String getDmCaractMedida() {
		return dmCaractMedida;
	}
	public void setDmCaractMedida(String dmCaractMedida) {
		String old$dmCaractMedida$dmCaractMedida = this.dmCaractMedida;
		this.dmCaractMedida = dmCaractMedida;
		changeSupport.firePropertyChange("dmCaractMedida", old$dmCaractMedida$dmCaractMedida, dmCaractMedida);
	}
	public String getDmTipoPelo() {
		return dmTipoPelo;
	}
	public void setDmTipoPelo(String dmTipoPelo) {
		String old$dmTipoPelo$dmTipoPelo = this.dmTipoPelo;
		this.dmTipoPelo = dmTipoPelo;
		changeSupport.firePropertyChange("dmTipoPelo", old$dmTipoPelo$dmTipoPelo, dmTipoPelo);
	}
	public String getDmConservPele() {
		return dmConservPele;
	}
	public void setDmConservPele(String dmConservPele) {
		String old$dmConservPele$dmConservPele = this.dmConservPele;
		this.dmConservPele = dmConservPele;
		changeSupport.firePropertyChange("dmConservPele", old$dmConservPele$dmConservPele, dmConservPele);
	}
	public String getDmQualidade() {
		return dmQualidade;
	}
	public void setDmQualidade(String dmQualidade) {
		String old$dmQualidade$dmQualidade = this.dmQualidade;
		this.dmQualidade = dmQualidade;
		changeSupport.firePropertyChange("dmQualidade", old$dmQualidade$dmQualidade, dmQualidade);
	}
	public String getDmTipoAcabado() {
		return dmTipoAcabado;
	}
	public void setDmTipoAcabado(String dmTipoAcabado) {
		String old$dmTipoAcabado$dmTipoAcabado = this.dmTipoAcabado;
		this.dmTipoAcabado = dmTipoAcabado;
		changeSupport.firePropertyChange("dmTipoAcabado", old$dmTipoAcabado$dmTipoAcabado, dmTipoAcabado);
	}
	public String getDmCor() {
		return dmCor;
	}
	public void setDmCor(String dmCor) {
		String old$dmCor$dmCor = this.dmCor;
		this.dmCor = dmCor;
		changeSupport.firePropertyChange("dmCor", old$dmCor$dmCor, dmCor);
	}
	/**
	 * From here to dmReferenciaBancaria the String flags have no characteristic id and no
	 * DetalheCaracteristica partner.
	 */
	public String getDmTransportador() {
		return dmTransportador;
	}
	public void setDmTransportador(String dmTransportador) {
		String old$dmTransportador$dmTransportador = this.dmTransportador;
		this.dmTransportador = dmTransportador;
		changeSupport.firePropertyChange("dmTransportador", old$dmTransportador$dmTransportador, dmTransportador);
	}
	public String getDmModal() {
		return dmModal;
	}
	public void setDmModal(String dmModal) {
		String old$dmModal$dmModal = this.dmModal;
		this.dmModal = dmModal;
		changeSupport.firePropertyChange("dmModal", old$dmModal$dmModal, dmModal);
	}
	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}
	public void setDmSiglaFrete(String dmSiglaFrete) {
		String old$dmSiglaFrete$dmSiglaFrete = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", old$dmSiglaFrete$dmSiglaFrete, dmSiglaFrete);
	}
	public String getDmDocumentoRetirado() {
		return dmDocumentoRetirado;
	}
	public void setDmDocumentoRetirado(String dmDocumentoRetirado) {
		String old$dmDocumentoRetirado$dmDocumentoRetirado = this.dmDocumentoRetirado;
		this.dmDocumentoRetirado = dmDocumentoRetirado;
		changeSupport.firePropertyChange("dmDocumentoRetirado", old$dmDocumentoRetirado$dmDocumentoRetirado, dmDocumentoRetirado);
	}
	public String getDmRecepcao() {
		return dmRecepcao;
	}
	public void setDmRecepcao(String dmRecepcao) {
		String old$dmRecepcao$dmRecepcao = this.dmRecepcao;
		this.dmRecepcao = dmRecepcao;
		changeSupport.firePropertyChange("dmRecepcao", old$dmRecepcao$dmRecepcao, dmRecepcao);
	}
	public String getDmLocalCondExport() {
		return dmLocalCondExport;
	}
	public void setDmLocalCondExport(String dmLocalCondExport) {
		String old$dmLocalCondExport$dmLocalCondExport = this.dmLocalCondExport;
		this.dmLocalCondExport = dmLocalCondExport;
		changeSupport.firePropertyChange("dmLocalCondExport", old$dmLocalCondExport$dmLocalCondExport, dmLocalCondExport);
	}
	public String getDmObservacao() {
		return dmObservacao;
	}
	public void setDmObservacao(String dmObservacao) {
		String old$dmObservacao$dmObservacao = this.dmObservacao;
		this.dmObservacao = dmObservacao;
		changeSupport.firePropertyChange("dmObservacao", old$dmObservacao$dmObservacao, dmObservacao);
	}
	public String getDmReferenciaNota() {
		return dmReferenciaNota;
	}
	public void setDmReferenciaNota(String dmReferenciaNota) {
		String old$dmReferenciaNota$dmReferenciaNota = this.dmReferenciaNota;
		this.dmReferenciaNota = dmReferenciaNota;
		changeSupport.firePropertyChange("dmReferenciaNota", old$dmReferenciaNota$dmReferenciaNota, dmReferenciaNota);
	}
	public String getDmReferenciaBancaria() {
		return dmReferenciaBancaria;
	}
	public void setDmReferenciaBancaria(String dmReferenciaBancaria) {
		String old$dmReferenciaBancaria$dmReferenciaBancaria = this.dmReferenciaBancaria;
		this.dmReferenciaBancaria = dmReferenciaBancaria;
		changeSupport.firePropertyChange("dmReferenciaBancaria", old$dmReferenciaBancaria$dmReferenciaBancaria, dmReferenciaBancaria);
	}
	/**
	 * The Date is stored and returned by reference, so mutating that same Date object elsewhere
	 * changes this bean without any property event.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date old$dataStamp$dataStamp = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old$dataStamp$dataStamp, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String old$usuarioStamp$usuarioStamp = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old$usuarioStamp$usuarioStamp, usuarioStamp);
	}
	public String getDmFornecedorLote() {
		return dmFornecedorLote;
	}
	public void setDmFornecedorLote(String dmFornecedorLote) {
		String old$dmFornecedorLote$dmFornecedorLote = this.dmFornecedorLote;
		this.dmFornecedorLote = dmFornecedorLote;
		changeSupport.firePropertyChange("dmFornecedorLote", old$dmFornecedorLote$dmFornecedorLote, dmFornecedorLote);
	}
    
    public Pessoa getFonecedorPadrao() {
        return this.fonecedorPadrao;
    }
    
    public void setFonecedorPadrao(Pessoa fonecedorPadrao) {
        Pessoa old$fonecedorPadrao$fonecedorPadrao = this.fonecedorPadrao;
        this.fonecedorPadrao = fonecedorPadrao;
        changeSupport.firePropertyChange("fonecedorPadrao", old$fonecedorPadrao$fonecedorPadrao, fonecedorPadrao);
    }
    
    public String getDmCalculaRendimento() {
		return dmCalculaRendimento;
	}
    
    public void setDmCalculaRendimento(String dmCalculaRendimento) {
		String old$dmCalculaRendimento$dmCalculaRendimento = this.dmCalculaRendimento;
		this.dmCalculaRendimento = dmCalculaRendimento;
		changeSupport.firePropertyChange("dmCalculaRendimento", old$dmCalculaRendimento$dmCalculaRendimento, dmCalculaRendimento);
	}
    
    /**
     * Returns true only for exactly "S": null, "N", "s" or " S" all give false, and "S".equals
     * accepts a null argument without throwing.
     */
    public boolean calculaRendimento(){
    	return "S".equals(getDmCalculaRendimento());
    }
    
    
    
	/**
	 * Passes the class name and cdEmpresa to BeanUtils and reads no other field, so two instances
	 * that equals accepts, which share a non-null cdEmpresa, hand it the same inputs.
	 */
	public int hashCode()
    {
        return BeanUtils.calculateHashcode(getClass().getName(), getCdEmpresa());
    }
    
    public boolean equals(Object o)
    {
        // The identity shortcut is the only path by which an instance whose cdEmpresa is null can
        // be equal to anything.
        if(this == o)
            return true;
        if(o == null)
            return false;

        // instanceof also admits subclass instances, which are then compared by cdEmpresa like any
        // other.
        if(!(o instanceof ParametroCompraCouro))
            return false;

        ParametroCompraCouro castedObj = (ParametroCompraCouro)o;
        // Both keys must be non-null. For example, 7 against 7 gives true, while 7 against null,
        // or null against null on two distinct objects, gives false whatever the other fields
        // hold.
        if(cdEmpresa != null && castedObj.cdEmpresa != null) {
            return cdEmpresa.equals(castedObj.cdEmpresa);
        } else {
            return false;
        }
    }
    
   
    public String toString()
    {
        // Labels are appended directly after the previous value with no separator, giving text
        // like "[ParametroCompraCouro:cdEmpresa:7dmAnimalBase:null...", and null fields print as
        // "null". The detail objects, SimNao switches, enums, entities, dmUtilizaProduto,
        // dmCalculaRendimento, dmEspessura and emailEmpresa are not printed.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ParametroCompraCouro:");
       
        buffer.append("cdEmpresa:");
        buffer.append(cdEmpresa);
        buffer.append("dmAnimalBase:");
        buffer.append(dmAnimalBase);
        buffer.append("dmEstadoPele:");
        buffer.append(dmEstadoPele);
        buffer.append("dmPais:");
        buffer.append(dmPais);
        buffer.append("dmCaractPele:");
        buffer.append(dmCaractPele);
        buffer.append("dmSubCaractPele:");
        buffer.append(dmSubCaractPele);
        buffer.append("dmArtigo:");
        buffer.append(dmArtigo);
        buffer.append("dmCaractMedida:");
        buffer.append(dmCaractMedida);
        buffer.append("dmTipoPelo:");
        buffer.append(dmTipoPelo);
        buffer.append("dmConservPele:");
        buffer.append(dmConservPele);
        buffer.append("dmQualidade:");
        buffer.append(dmQualidade);
        buffer.append("dmTipoAcabado:");
        buffer.append(dmTipoAcabado);
        buffer.append("dmCor:");
        buffer.append(dmCor);
        buffer.append("dmTransportador:");
        buffer.append(dmTransportador);
        buffer.append("dmModal:");
        buffer.append(dmModal);
        buffer.append("dmSiglaFrete:");
        buffer.append(dmSiglaFrete);
        buffer.append("dmDocumentoRetirado:");
        buffer.append(dmDocumentoRetirado);
        buffer.append("dmRecepcao:");
        buffer.append(dmRecepcao);
        buffer.append("dmLocalCondExport:");
        buffer.append(dmLocalCondExport);
        buffer.append("dmObservacao:");
        buffer.append(dmObservacao);
        buffer.append("dmReferenciaNota:");
        buffer.append(dmReferenciaNota);
        buffer.append("dmReferenciaBancaria:");
        buffer.append(dmReferenciaBancaria);
        buffer.append("dataStamp:");
        buffer.append(dataStamp);
        buffer.append("usuarioStamp:");
        buffer.append(usuarioStamp);
        buffer.append("dmFornecedorLote:");
        buffer.append(dmFornecedorLote);
        buffer.append("]");
        
        return buffer.toString();
    }

   
	/**
	 * @param dmExigeNotaOrigem the dmExigeNotaOrigem to set
	 */
	public void setDmExigeNotaOrigem(SimNao dmExigeNotaOrigem) {
		// Assigns with no firePropertyChange call, so a listener on "dmExigeNotaOrigem" hears
		// nothing from this setter.
		this.dmExigeNotaOrigem = dmExigeNotaOrigem;
	}

	/**
	 * @return the dmExigeNotaOrigem
	 */
	public SimNao getDmExigeNotaOrigem() {
		return dmExigeNotaOrigem;
	}

	/**
	 * @param dmSugereObservacao the dmSugereObservacao to set
	 */
	public void setDmSugereObservacao(SimNao dmSugereObservacao) {
		// As with dmExigeNotaOrigem, this assignment notifies no listener.
		this.dmSugereObservacao = dmSugereObservacao;
	}

	/**
	 * @return the dmSugereObservacao
	 */
	public SimNao getDmSugereObservacao() {
		return dmSugereObservacao;
	}
    
    public SimNao getDmExigeQuebraPesoExtratoFicha() {
        return dmExigeQuebraPesoExtratoFicha;
    }
    
    public void setDmExigeQuebraPesoExtratoFicha( SimNao dmExigeQuebraPesoExtratoFicha ) {
        // Because SimNao is an enum, setting the constant already held fires nothing, whereas
        // changing to or from null does fire.
        SimNao old$dmExigeQuebraPesoExtratoFicha$dmExigeQuebraPesoExtratoFicha = this.dmExigeQuebraPesoExtratoFicha;
        this.dmExigeQuebraPesoExtratoFicha = dmExigeQuebraPesoExtratoFicha;
        changeSupport.firePropertyChange("dmExigeQuebraPesoExtratoFicha", old$dmExigeQuebraPesoExtratoFicha$dmExigeQuebraPesoExtratoFicha, dmExigeQuebraPesoExtratoFicha);
    }

	/**
	 * @return the dmExpedienteSugereNomenclator
	 */
	public SimNao getDmExpedienteSugereNomenclator() {
		return dmExpedienteSugereNomenclator;
	}

	/**
	 * @param dmExpedienteSugereNomenclator the dmExpedienteSugereNomenclator to set
	 */
	public void setDmExpedienteSugereNomenclator( SimNao dmExpedienteSugereNomenclator ) {
	    SimNao old$dmExpedienteSugereNomenclator$dmExpedienteSugereNomenclator = this.dmExpedienteSugereNomenclator;
		this.dmExpedienteSugereNomenclator = dmExpedienteSugereNomenclator;
		changeSupport.firePropertyChange("dmExpedienteSugereNomenclator", old$dmExpedienteSugereNomenclator$dmExpedienteSugereNomenclator, dmExpedienteSugereNomenclator);
		
	}

	/**
	 * @return the dmValidaVlUnitarioExpediente
	 */
	public SimNao getDmValidaVlUnitarioExpediente() {
		return dmValidaVlUnitarioExpediente;
	}

	/**
	 * @param dmValidaVlUnitarioExpediente the dmValidaVlUnitarioExpediente to set
	 */
	public void setDmValidaVlUnitarioExpediente(SimNao dmValidaVlUnitarioExpediente) {
		SimNao old$dmValidaVlUnitarioExpediente$dmValidaVlUnitarioExpediente = this.dmValidaVlUnitarioExpediente;
		this.dmValidaVlUnitarioExpediente = dmValidaVlUnitarioExpediente;
		changeSupport.firePropertyChange("dmValidaVlUnitarioExpediente", old$dmValidaVlUnitarioExpediente$dmValidaVlUnitarioExpediente, dmValidaVlUnitarioExpediente);
	}

	/**
	 * @return the dmValidaSenhaAlteracao
	 */
	public SimNao getDmValidaSenhaAlteracao() {
		return dmValidaSenhaAlteracao;
	}

	/**
	 * @param dmValidaSenhaAlteracao the dmValidaSenhaAlteracao to set
	 */
	public void setDmValidaSenhaAlteracao(SimNao dmValidaSenhaAlteracao) {
		SimNao old$dmValidaSenhaAlteracao$dmValidaSenhaAlteracao = this.dmValidaSenhaAlteracao;
		this.dmValidaSenhaAlteracao = dmValidaSenhaAlteracao;
		changeSupport.firePropertyChange("dmValidaSenhaAlteracao", old$dmValidaSenhaAlteracao$dmValidaSenhaAlteracao, dmValidaSenhaAlteracao);
	}

    public Agenciador getAgenciador() {
        return agenciador;
    }

    public void setAgenciador(Agenciador agenciador) {
        Agenciador old$agenciador$agenciador = this.agenciador;
		this.agenciador = agenciador;
		changeSupport.firePropertyChange("agenciador", old$agenciador$agenciador, agenciador);
    }
	/**
	 * @return the dmControleNrPedido
	 */
	public ControleNumeroPedidoCompraCouro getDmControleNrPedido() {
		return dmControleNrPedido;
	}

	/**
	 * @param dmControleNrPedido the dmControleNrPedido to set
	 */
	public void setDmControleNrPedido(
			ControleNumeroPedidoCompraCouro dmControleNrPedido) {
		// Setting the enum constant already held is silent, since equal non-null values suppress
		// the event.
		ControleNumeroPedidoCompraCouro old$dmControleNrPedido$dmControleNrPedido = this.dmControleNrPedido;
		this.dmControleNrPedido = dmControleNrPedido;
		changeSupport.firePropertyChange("dmControleNrPedido", old$dmControleNrPedido$dmControleNrPedido, dmControleNrPedido);
	}

	public void setDmExigeCFOP( SimNao dmExigeCFOP ) {
		// Java evaluates arguments left to right, so this.dmExigeCFOP is read as the old value
		// before the third argument assigns the new one and yields it. Swapping the last two
		// arguments would send the new value as both old and new, and the event would then be
		// suppressed.
		this.changeSupport.firePropertyChange("dmExigeCFOP", this.dmExigeCFOP, this.dmExigeCFOP = dmExigeCFOP );
	}

	public SimNao getDmExigeCFOP() {
		return dmExigeCFOP;
	}
	
	/**
	 * @return the dmExpedienteEmVolume
	 */
	public SimNao getDmExpedienteEmVolume() {
		return dmExpedienteEmVolume;
	}

	/**
	 * @param dmExpedienteEmVolume the dmExpedienteEmVolume to set
	 */
	public void setDmExpedienteEmVolume( SimNao dmExpedienteEmVolume ) {
	    SimNao old$dmExpedienteEmVolume$dmExpedienteEmVolume = this.dmExpedienteEmVolume;
		this.dmExpedienteEmVolume = dmExpedienteEmVolume;
		changeSupport.firePropertyChange("dmExpedienteEmVolume", old$dmExpedienteEmVolume$dmExpedienteEmVolume, dmExpedienteEmVolume);
	}

	public void setEmailEmpresa( String emailEmpresa ) {
		// Uses the same inline form as setDmExigeCFOP; a String equal to the current one fires
		// nothing.
		this.changeSupport.firePropertyChange("emailEmpresa", this.emailEmpresa, this.emailEmpresa = emailEmpresa );
	}

	public String getEmailEmpresa() {
		return this.emailEmpresa ;
	}
	/**
	 * @return the sugestaoTipoUnidadeMedidaCompraCouro
	 */
	public PrincipalGerencial getSugestaoTipoUnidadeMedidaCompraCouro() {
		return sugestaoTipoUnidadeMedidaCompraCouro;
	}

	/**
	 * @param sugestaoTipoUnidadeMedidaCompraCouro the sugestaoTipoUnidadeMedidaCompraCouro to set
	 */
	public void setSugestaoTipoUnidadeMedidaCompraCouro(
			PrincipalGerencial sugestaoTipoUnidadeMedidaCompraCouro) {
		// Same old-then-assign-then-fire order as the other setters, under the property name
		// "sugestaoTipoUnidadeMedidaCompraCouro".
		PrincipalGerencial old$sugestaoTipoUnidadeMedidaCompraCouro$sugestaoTipoUnidadeMedidaCompraCouro = this.sugestaoTipoUnidadeMedidaCompraCouro;
		this.sugestaoTipoUnidadeMedidaCompraCouro = sugestaoTipoUnidadeMedidaCompraCouro;
		changeSupport.firePropertyChange("sugestaoTipoUnidadeMedidaCompraCouro", old$sugestaoTipoUnidadeMedidaCompraCouro$sugestaoTipoUnidadeMedidaCompraCouro, sugestaoTipoUnidadeMedidaCompraCouro);
	}
	
	public SimNao getGeraFluxoCaixaPrevisto() {
		return geraFluxoCaixaPrevisto;
	}
	
	public void setGeraFluxoCaixaPrevisto(SimNao geraFluxoCaixaPrevisto) {
		// geraFluxoCaixaPrevisto fires under its own field name, with no dm prefix, unlike most
		// SimNao switches here.
		SimNao old$geraFluxoCaixaPrevisto$geraFluxoCaixaPrevisto = this.geraFluxoCaixaPrevisto;
		this.geraFluxoCaixaPrevisto = geraFluxoCaixaPrevisto;
		changeSupport.firePropertyChange("geraFluxoCaixaPrevisto", old$geraFluxoCaixaPrevisto$geraFluxoCaixaPrevisto, geraFluxoCaixaPrevisto);
	}

	/**
	 * Compares each CaracteristicaEnum id with idCaracteristica in a fixed order and returns the
	 * String flag of the first match. It lists the same twelve ids, in the same order, as
	 * getDetalheCaracteristica, so adding a characteristic means a field pair, accessors and one
	 * branch in each chain.
	 */
	public String getDmCaracteristica( Integer idCaracteristica ){
	    if( CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica() == idCaracteristica )
	        return getDmEstadoPele();
	    else if( CaracteristicaEnum.ARTIGO.getIdCaracteristica() == idCaracteristica )
	        return getDmArtigo();
	    else if( CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica() == idCaracteristica )
	        return getDmAnimalBase();
	    else if( CaracteristicaEnum.TIPO_ACABADO.getIdCaracteristica() == idCaracteristica )
	        return getDmTipoAcabado();
	    else if( CaracteristicaEnum.CARACTERISTICA_PELE.getIdCaracteristica() == idCaracteristica )
	        return getDmCaractPele();
	    else if( CaracteristicaEnum.MEDIDA.getIdCaracteristica() == idCaracteristica )
	        return getDmCaractMedida();
	    else if( CaracteristicaEnum.CONSERVACAO_PELE.getIdCaracteristica() == idCaracteristica )
	        return getDmConservPele();
	    else if( CaracteristicaEnum.COR.getIdCaracteristica() == idCaracteristica )
	        return getDmCor();
	    else if( CaracteristicaEnum.SUB_CARAC_PELE.getIdCaracteristica() == idCaracteristica )
	        return getDmSubCaractPele();
	    else if( CaracteristicaEnum.TIPO_PELO.getIdCaracteristica() == idCaracteristica )
	        return getDmTipoPelo();
	    else if( CaracteristicaEnum.QUALIDADE.getIdCaracteristica() == idCaracteristica )
	        return getDmQualidade();
	    else if( CaracteristicaEnum.ESPESSURA.getIdCaracteristica() == idCaracteristica )
	        return getDmEspessura();
	    
	    // Reached when no branch matches, and callers cannot tell this apart from a matched flag
	    // whose value is null.
	    return null;
	}
	
	/**
	 * The detail counterpart of getDmCaracteristica. For example, the ESTADO_PELE id yields
	 * estadoPele here and dmEstadoPele there, and MEDIDA yields caracMedida and dmCaractMedida.
	 */
	public DetalheCaracteristica getDetalheCaracteristica( Integer idCaracteristica ){
	    if( CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica() == idCaracteristica )
	        return getEstadoPele();
	    else if( CaracteristicaEnum.ARTIGO.getIdCaracteristica() == idCaracteristica )
	        return getArtigo();
	    else if( CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica() == idCaracteristica )
	        return getAnimalBase();
	    else if( CaracteristicaEnum.TIPO_ACABADO.getIdCaracteristica() == idCaracteristica )
	        return getTipoAcabado();
	    else if( CaracteristicaEnum.CARACTERISTICA_PELE.getIdCaracteristica() == idCaracteristica )
	        return getCaracPele();
	    else if( CaracteristicaEnum.MEDIDA.getIdCaracteristica() == idCaracteristica )
	        return getCaracMedida();
	    else if( CaracteristicaEnum.CONSERVACAO_PELE.getIdCaracteristica() == idCaracteristica )
	        return getConservPele();
	    else if( CaracteristicaEnum.COR.getIdCaracteristica() == idCaracteristica )
	        return getCor();
	    else if( CaracteristicaEnum.SUB_CARAC_PELE.getIdCaracteristica() == idCaracteristica )
	        return getSubCaracPele();
	    else if( CaracteristicaEnum.TIPO_PELO.getIdCaracteristica() == idCaracteristica )
	        return getTipoPelo();
	    else if( CaracteristicaEnum.QUALIDADE.getIdCaracteristica() == idCaracteristica )
	        return getQualidade();
	    else if( CaracteristicaEnum.ESPESSURA.getIdCaracteristica() == idCaracteristica )
	        return getEspessura();
	    
	    // As in the String lookup, null here means either no matching id or a matched detail that
	    // was never set.
	    return null;
	}

    public SimNao getConferenciaParcialRecebimento() {
        return conferenciaParcialRecebimento;
    }

    public void setConferenciaParcialRecebimento(SimNao conferenciaParcialRecebimento) {
        // Last property setter; it fires under the name "conferenciaParcialRecebimento", which a
        // named listener must match exactly.
        SimNao old$conferenciaParcialRecebimento$conferenciaParcialRecebimento = this.conferenciaParcialRecebimento;
        this.conferenciaParcialRecebimento = conferenciaParcialRecebimento;
        changeSupport.firePropertyChange("conferenciaParcialRecebimento", old$conferenciaParcialRecebimento$conferenciaParcialRecebimento, conferenciaParcialRecebimento);
    }
}
